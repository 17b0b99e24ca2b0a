package com.zenbevia.server;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.version.WebUrl;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Sends the app's requests: JSON bodies POSTed to WebUrl.LEFT_URL + "/" + path with the user's
 * token added as "authent", and file uploads to WebUrl.FILE_UPLOAD_URL. The transport and the
 * reply envelope are HttpUtils'.
 */
public class MainBizImpl {

    private static final MainBizImpl INSTANCE = new MainBizImpl();

    public static MainBizImpl getInstance() {
        return INSTANCE;
    }

    /** Asynchronous request; the reply comes back to ri on the main thread with code. */
    public void onComomReq(RequestInterface ri, int code, JSONObject body, String path) {
        HttpUtils.startRequest(ri, code, jsonParams(body), path.trim());
    }

    public void onComomReq(RequestInterface ri, Context context, int code, JSONObject body, String path) {
        onComomReq(ri, code, body, path);
    }

    /**
     * Blocking request (call it off the main thread). Returns the reply, or an empty object when
     * the request or its reply fails.
     */
    public JSONObject sendSyncRequest(String path, JSONObject body) {
        path = path.trim();
        String base = path.contains("getPersonCertList") ? WebUrl.EDUCATION_URL : WebUrl.LEFT_URL;
        return syncJson(base + "/" + path, jsonParams(body));
    }

    /** Uploads a local file; the reply (data.fileId) comes back to ri with code. */
    public void CommonUpload(RequestInterface ri, int code, String localPath) {
        HttpUtils.startUpload(ri, code, fileParams(localPath));
    }

    /** Blocking upload of a local file; the reply carries data.fileId ({} on failure). */
    public JSONObject syncUploadPicture(String localPath) {
        return syncJson(WebUrl.FILE_UPLOAD_URL, fileParams(localPath));
    }

    private RequestParams jsonParams(JSONObject body) {
        if (body == null) {
            body = new JSONObject();
        }
        try {
            if (!body.has("authent")) {
                body.put("authent", MyAppliaction.getConstantValue("token"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        StringEntity entity = new StringEntity(body.toString(), "UTF-8");
        entity.setContentType("application/json");
        params.setBodyEntity(entity);
        return params;
    }

    private RequestParams fileParams(String localPath) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", new File(localPath));
        return params;
    }

    private JSONObject syncJson(String url, RequestParams params) {
        try {
            ResponseStream stream = HttpUtils.startRequestDate(url, params);
            return new JSONObject(stream.readString());
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
