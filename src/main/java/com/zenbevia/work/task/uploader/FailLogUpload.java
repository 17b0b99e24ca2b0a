package com.zenbevia.work.task.uploader;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.server.MainBizImpl;

import org.json.JSONObject;

/**
 * Reports a task that keeps failing to upload: its JSON goes to handHygiene/addFailLog with the
 * user and hospital, so the failure can be looked into (blocking).
 */
public class FailLogUpload {
    private static final FailLogUpload INSTANCE = new FailLogUpload();

    public static FailLogUpload getUpload() {
        return INSTANCE;
    }

    public boolean upload(String json) {
        try {
            JSONObject body = new JSONObject();
            body.put("comId", MyAppliaction.getConstantValue("hospital"));
            body.put("userId", MyAppliaction.getConstantValue("user_id"));
            body.put("log", json);
            return "0".equals(MainBizImpl.getInstance().sendSyncRequest("handHygiene/addFailLog", body).optString("code"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
