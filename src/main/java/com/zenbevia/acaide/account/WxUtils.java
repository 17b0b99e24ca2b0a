/*
 * Builds OAuth authorization-code query parameters. getWxInfo also writes appid and grant_type
 * into the caller's JSON and takes the code from it. getWxUserinfo copies access_token and openid
 * from a token response.
 */
package com.zenbevia.acaide.account;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WxUtils {

    /**
     * Missing "code" becomes an empty string through optString rather than an exception.
     */
    public static RequestParams getWxInfo(JSONObject respons) {
        try {
            respons.put("appid",
                    "YOUR_WX_APP_ID");
            respons.put("grant_type", "authorization_code");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams requestParam = new RequestParams();
        requestParam.addQueryStringParameter("appid",
                "YOUR_WX_APP_ID");
        requestParam.addQueryStringParameter("grant_type",
                "authorization_code");
        requestParam.addQueryStringParameter("secret",
                "YOUR_WX_APP_SECRET");
        requestParam.addQueryStringParameter("code", respons.optString("code"));
        return requestParam;
    }

    /**
     * Missing keys become empty-string parameters.
     */
    public static RequestParams getWxUserinfo(JSONObject respons) {
        RequestParams requestParam = new RequestParams();
        requestParam.addQueryStringParameter("access_token", respons.optString("access_token"));
        requestParam.addQueryStringParameter("openid", respons.optString("openid"));
        return requestParam;
    }
}
