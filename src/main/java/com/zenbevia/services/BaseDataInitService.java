package com.zenbevia.services;

import android.app.IntentService;
import android.content.Intent;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.version.WebUrl;

import org.json.JSONObject;

/**
 * Refreshes the signed-in user's data in the background. With "intentCode" GET_USER_INFO it
 * fetches the user's info and, when the reply is good, saves it and broadcasts action
 * ACTION_USER_INFO with extra "data" = the whole reply as text (UserCenterFragment listens).
 */
public class BaseDataInitService extends IntentService {

    public static final int GET_USER_INFO = 0x7000;
    public static final String ACTION_USER_INFO = "get_user_info_sc";

    public BaseDataInitService() {
        super("BaseDataInitService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getIntExtra("intentCode", 0) != GET_USER_INFO) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("id", MyAppliaction.getConstantValue("user_id"));
            JSONObject reply = MainBizImpl.getInstance().sendSyncRequest(
                    WebUrl.isControl ? "qcCenter/getQcCenterUserInfo" : "user/getUserInfo", body);
            if (reply == null || !"0".equals(reply.optString("code")) || reply.optJSONObject("data") == null) {
                return;
            }
            UserUtis.saveUserInfo(reply.optJSONObject("data"));
            Intent result = new Intent(ACTION_USER_INFO);
            result.setPackage(getPackageName());
            result.putExtra("data", reply.toString());
            sendBroadcast(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
