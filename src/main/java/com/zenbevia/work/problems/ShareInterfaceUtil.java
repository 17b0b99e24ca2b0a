/*
 * A lazily created singleton that sends a "SHARE" event to the "common/addInteral" endpoint
 * through MainBizImpl, registering itself as the request callback. getInstance uses a
 * double-checked null test, with creation locked on EventManager.class.
 */
package com.zenbevia.work.problems;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.EventManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInterfaceUtil implements RequestInterface {

    public static ShareInterfaceUtil instance;


    public static ShareInterfaceUtil getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new ShareInterfaceUtil();
                }
            }
        }
        return instance;
    }


    public void share() {
        // The request body is {"eventCode":"SHARE"}, sent with calling code 0. A JSONException can
        // only come from put, and it is printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventCode", "SHARE");
            MainBizImpl.getInstance().onComomReq(this, 0, jsonObject, "common/addInteral");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int callingCode, JSONObject data) {

    }

    @Override
    public void onRequestErro(String code) {

    }

    @Override
    public void onRequestFail(int callingCode) {

    }
}
