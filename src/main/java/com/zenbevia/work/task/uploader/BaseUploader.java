package com.zenbevia.work.task.uploader;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.vo.TaskVo;

import org.json.JSONObject;

/**
 * Uploads a locally recorded hand-hygiene task to handHygiene/addTask (blocking: call it off the
 * main thread). One uploader serves every tool; the task's taskType travels in the body.
 */
public class BaseUploader {

    public static BaseUploader getUploader(TaskVo tv) {
        return new BaseUploader();
    }

    /**
     * Sends the task with the current hospital. On success the task gets its server id and
     * status 0 (uploaded); the caller stores it. A task that already has a server id is sent with
     * it as "id", so the server replaces that task.
     */
    public boolean Upload(TaskVo tv) {
        try {
            JSONObject body = new JSONObject(TaskUtils.gson.toJson(tv));
            body.remove("dbId");
            body.remove("mobile");
            body.remove("status");
            body.remove("failNum");
            body.remove("task_id");
            if (tv.getTask_id() > 0) {
                body.put("id", tv.getTask_id());
            } else {
                body.remove("id");
            }
            body.put("comId", MyAppliaction.getConstantValue("hospital"));
            JSONObject reply = MainBizImpl.getInstance().sendSyncRequest("handHygiene/addTask", body);
            if (!"0".equals(reply.optString("code"))) {
                return false;
            }
            JSONObject data = reply.optJSONObject("data");
            if (data != null && data.optInt("id") > 0) {
                tv.setTask_id(data.optInt("id"));
            }
            tv.setStatus(0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
