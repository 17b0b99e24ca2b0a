/*
 * Static helpers that build JSON request bodies for message and user endpoints.
 * updateMessageStatus waits for the reply and returns whether it succeeded. The other helpers send
 * through onComomReq, and the reply reaches the caller's RequestInterface under the request code
 * passed in. Callers tell replies apart by that code, so each call needs a code its receiver
 * handles.
 */
package com.zenbevia.acaide.message;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageServer {
    /**
     * 更新阅读数据
     */
    public static boolean updateMessageStatus(long id) {
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = MainBizImpl.getInstance()
                .sendSyncRequest("message/readMessage", json);
        return jsonObject.has("code") &&
                jsonObject.optString("code").equals("0");
    }


    /**
     * The send sits inside the try, so if building the body fails nothing is sent, unlike
     * updateMessageStatus, which sends anyway.
     */
    public static void deletMessage(RequestInterface requestInterface, int code, long id) {
        JSONObject job = new JSONObject();
        try {
            job.put("id", id);
            MainBizImpl.getInstance().onComomReq(requestInterface, code, job, "message/deletMessage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The tags come before the type in this signature, the reverse of getMessage's order.
     */
    public static void ignoreAllMessage(RequestInterface requestInterface, int code, String msgtype, String msgTags) {
        JSONObject job = new JSONObject();
        try {
            job.put("msgTags", msgTags);
            job.put("msgType", msgtype);
            MainBizImpl.getInstance().onComomReq(requestInterface, code, job, "message/ignoreAllMessage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取消息
     */
    public static void getMessage(String msgType, int page, String tag, int req_code, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgType", msgType);
            json.put("page", page);
            // An empty tag puts null, which removes the key in org.json, so the request carries no
            // tagCode at all.
            json.put("tagCode", AbStrUtil.isEmpty(tag) ? null : tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, req_code, json, "message/getMessageList");
    }

    /**
     * 根据消息查看的日志内容
     */
    public static void getLogByMessageInfo(long time, String taskType, int userId, int req_code, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            json.put("userId", userId);
            json.put("taskType", taskType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, req_code, json, "task/getLogByMessageInfo");
    }


    public static void getUserCountByAuthorState(String comId, String userId, int req_code,
                                                 RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", comId);
            json.put("userId", userId);
            // Sends the two states 2 and 6 as one comma-separated string, not as a JSON array.
            json.put("isAuth", "2,6");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, req_code, json, "user/getUserCountByAuthorState");
    }

}
