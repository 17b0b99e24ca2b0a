package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in backend routes of messages (lists and their actions, task reminders, push devices).
 * message/getMessageSummary and message/getUnreadMessageCount are in Api.messages().
 *
 * <p>Table "messages", one row per message to one user (the app's MessageDetailListVo.DataBean):
 * <pre>
 * id          number, given by Store.insert (seed ids start at 1001, so they never meet an objId)
 * userId      the receiver's users.id
 * msgType     "0" system, "1" people (join/authentication), "2" work (supervision), "3" study/exam,
 *             "4" infection-control task; a type listed in table msgTypes shows on the messages tab
 * msgTag      what a tap opens (MessageListActivity.onMessageClick, MyPushMessageReceiver):
 *             AUTH_001 (msgData.objId = the applicant's users.id), AUTH_002/AUTH_003 (own account
 *             changed: log in again), WORK_001/WORK_003 (objId = the supervision question's id),
 *             WORK_004 (objId = the problem's id), SYS_001/TAG_001 (msgUrl page), WORK_INDEX_001
 *             (msgUrl), EDU_TYPE_1/EDU_TYPE_2 (msgData.openUrl), TASK_HAND/TASK_CHECK/TASK_STUDY/
 *             TASK_EXZAM (msgData.time, taskType, userId: see taskLogs)
 * msgTagName  the tag's name; msgTitle, msgInfo: texts ("#...#" is shown highlighted)
 * msgUrl      page for SYS_001/TAG_001/WORK_INDEX_001, else ""
 * sendTime    epoch ms; sendTimeStr "yyyy-MM-dd HH:mm" (newest first in lists)
 * readState   "0" unread, "1" read
 * msgData     object, at least {"objId": ...}; type "1" rows add avatar, reason; type "2" rows add
 *             evafeedbackCode (else id: the number shown), msgInfo; type "3" rows add deptName, addUserNameCN, msgContent,
 *             taskName, taskTypeCN, taskRangCN, beginTimeStr, endTimeStr
 * </pre>
 * send(...) below fills such a row (now, unread, tag name) and queues its push; every area stores
 * its messages through it.
 *
 * <p>Table "taskLogs" (task reminders behind a TASK_* message): {userId, taskType ("hand", "check",
 * "study", "exzam"), time (epoch ms), title, content}; a message's msgData {time, taskType, userId}
 * lists the logs of that user and type on the day of time (UTC+8).
 *
 * <p>Table "pushDevices": {pushId (Baidu channel id), deviceType, malVersion, userId}, from
 * common/addBindDevice. Table "pushes": {pushId, userId, messageId, title, description,
 * customContent}: what the push service is to deliver to that device as a notification, also printed
 * on the console ("[backend] push for <pushId>: ...").
 */
public final class MessageApi {
    private MessageApi() {
    }

    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    static void register() {
        // msgType, tagCode (optional), page: the user's messages of that type, newest first
        Api.on("message/getMessageList", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : r.store.find("messages", "userId", r.user.get("id"))) {
                if (Store.eq(m.get("msgType"), r.str("msgType")) && (!r.has("tagCode") || Store.eq(m.get("msgTag"), r.str("tagCode")))) {
                    rows.add(m);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("sendTimeStr")))
                    .thenComparing(m -> ((Number) m.get("id")).longValue()).reversed());
            return Api.page(r, rows);
        });
        // messageId is a message's id (the list) or, from a push click, its msgData.objId
        Api.on("message/readMessage", true, r -> {
            List<Map<String, Object>> mine = r.store.find("messages", "userId", r.user.get("id"));
            List<Map<String, Object>> hit = new ArrayList<>();
            for (Map<String, Object> m : mine) {
                if (Store.eq(m.get("id"), r.str("messageId"))) {
                    hit.add(m);
                }
            }
            for (Map<String, Object> m : hit.isEmpty() ? mine : new ArrayList<Map<String, Object>>()) {
                if (m.get("msgData") instanceof Map && Store.eq(((Map<?, ?>) m.get("msgData")).get("objId"), r.str("messageId"))) {
                    hit.add(m);
                }
            }
            if (hit.isEmpty()) {
                throw Api.fail("1", "消息不存在");
            }
            hit.forEach(m -> m.put("readState", "1"));
            return null;
        });
        Api.on("message/deletMessage", true, r -> {
            Map<String, Object> m = r.store.byId("messages", r.str("id"));
            if (m == null || !Store.eq(m.get("userId"), r.user.get("id"))) {
                throw Api.fail("1", "消息不存在");
            }
            r.store.delete("messages", m.get("id"));
            r.msg = "删除成功";
            return null;
        });
        // every unread message of msgType (and of the tags in msgTags, comma separated, if any) read
        Api.on("message/ignoreAllMessage", true, r -> {
            List<String> tags = Arrays.asList(r.str("msgTags").split(","));
            int n = 0;
            for (Map<String, Object> m : r.store.find("messages", "userId", r.user.get("id"))) {
                if (Store.eq(m.get("msgType"), r.str("msgType")) && Store.eq(m.get("readState"), "0")
                        && (!r.has("msgTags") || tags.contains(String.valueOf(m.get("msgTag"))))) {
                    m.put("readState", "1");
                    n++;
                }
            }
            return n;
        });
        // how many users of hospital comId are in one of the states isAuth ("2,6": waiting for review)
        Api.on("user/getUserCountByAuthorState", true, r -> {
            List<String> states = Arrays.asList(r.str("isAuth").split(","));
            int n = 0;
            for (Map<String, Object> u : r.store.find("users", "comId", r.str("comId"))) {
                n += states.contains(String.valueOf(u.get("isAuth"))) ? 1 : 0;
            }
            return n;
        });
        Api.on("task/getLogByMessageInfo", true, r -> {
            String day = day(r.num("time", 0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : r.store.find("taskLogs", "userId", r.str("userId"))) {
                if (Store.eq(t.get("taskType"), r.str("taskType")) && day.equals(day(((Number) t.get("time")).longValue()))) {
                    rows.add(t);
                }
            }
            return Api.page(r, rows);
        });
        // a device's push channel; bound to the signed-in user when the request carries a session
        Api.on("common/addBindDevice", false, r -> {
            if (!r.has("pushId")) {
                throw Api.fail("1", "缺少pushId");
            }
            Map<String, Object> d = r.store.first("pushDevices", "pushId", r.str("pushId"));
            if (d == null) {
                d = r.store.insert("pushDevices", Api.map("pushId", r.str("pushId")));
            }
            d.put("deviceType", r.str("deviceType"));
            d.put("malVersion", r.str("malVersion"));
            d.put("userId", r.user == null ? null : r.user.get("id"));
            return null;
        });
    }

    /**
     * Stores an unread message for userId, now, and queues it as a notification for each device bound
     * to that user. msgData may be null. Returns the stored row.
     */
    public static Map<String, Object> send(Store store, Object userId, String msgType, String msgTag,
                                           String msgTitle, String msgInfo, String msgUrl, Map<String, Object> msgData) {
        String tagName = "";
        for (Map<String, Object> t : store.find("msgTypes", "msgType", msgType)) {
            for (Object tag : t.get("msgTags") instanceof List ? (List<?>) t.get("msgTags") : new ArrayList<>()) {
                if (tag instanceof Map && Store.eq(((Map<?, ?>) tag).get("tagCode"), msgTag)) {
                    tagName = String.valueOf(((Map<?, ?>) tag).get("tagName"));
                }
            }
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setTimeZone(ZONE);
        Map<String, Object> data = msgData == null ? new LinkedHashMap<>() : msgData;
        Map<String, Object> m = store.insert("messages", Api.map("userId", userId, "msgType", msgType, "msgTag", msgTag,
                "msgTagName", tagName, "msgTitle", msgTitle, "msgInfo", msgInfo, "msgUrl", msgUrl == null ? "" : msgUrl,
                "sendTime", now, "sendTimeStr", f.format(new Date(now)), "readState", "0", "msgData", data));
        // the notification's custom content is what MyPushMessageReceiver reads as a MsgDataBean; its
        // click sends objId to message/readMessage, which finds this message by it (its msgData.objId,
        // or its own id when msgData has none)
        Map<String, Object> custom = new LinkedHashMap<>(data);
        custom.put("msgTag", msgTag);
        custom.put("msgType", msgType);
        custom.putIfAbsent("objId", m.get("id"));
        custom.putIfAbsent("openUrl", m.get("msgUrl"));
        custom.put("id", m.get("id"));
        for (Map<String, Object> d : store.find("pushDevices", "userId", userId)) {
            Map<String, Object> push = store.insert("pushes", Api.map("pushId", d.get("pushId"), "userId", userId, "messageId", m.get("id"),
                    "title", msgTitle, "description", msgInfo, "customContent", Store.GSON.toJson(custom)));
            System.out.println("[backend] push for " + d.get("pushId") + ": " + Store.GSON.toJson(push));
        }
        return m;
    }

    private static String day(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date(time));
    }
}
