package com.zenbevia.acaide.pushReceiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Push消息处理receiver。 onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class MyPushMessageReceiver extends PushMessageReceiver implements RequestInterface {
    /** TAG to Log */
    public static final String TAG = "testPush";
    /**
     * Request codes passed to onComomReq and echoed back to onRequestSucesss, which tells replies
     * apart by them. They must stay distinct from each other and from the unread-count code
     * 131143.
     */
    public static final int BIND_SERVIE = 0x77771;
    private static final int UPDATE_STATE = 0x77772;

    /**
     * 绑定请求的结果通过onBind返回，成功时把channel id上传到应用server。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.i(TAG, responseString);

        // The channel id is registered with the app server only on errorCode 0. bindService sends
        // channelId as "pushId" and does not send userId.
        if (errorCode == 0) {
            // 绑定成功
            this.bindService(userId,channelId);
            Log.i(TAG,"绑定成功");
        }
        updateContent(context, responseString);
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        Log.i(TAG, messageString);

        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                // isNull is true both for a missing key and for an explicit JSON null, so
                // getString is reached only when a value is present.
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                // Malformed custom content is only logged. The callback still goes on to
                // updateContent.
                e.printStackTrace();
            }

        }

        updateContent(context, messageString);
    }

    /**
     * 接收通知到达的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.i(TAG, notifyString);

        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        updateContent(context, notifyString);

        // 刷新角标未读数
        updateMessageNum();

    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.i(TAG, notifyString);

        if (!AbStrUtil.isEmpty(title)){
            // Only clicks with a non-empty title are acted on. customContentString must then parse
            // as a MsgDataBean, whose objId is marked read on the server before any screen opens.
            MessageDetailListVo.DataBean.MsgDataBean msgDataBean = TaskUtils.gson.fromJson(customContentString, MessageDetailListVo.DataBean.MsgDataBean.class);
            updateMessageStatus(msgDataBean.getObjId());
             new Thread(()-> {
                //MARK:  "AUTH_001" "EDU_TYPE_1" "EDU_TYPE_2" "TASK_003" "TASK_004" "SYS_001" "WORK_001" "WORK_003" "WORK_004" "WORK_INDEX_001" "TAG_001"
                 Intent[] intents=new Intent[2];
                 intents[0]=new Intent(context.getApplicationContext(), MainActivity.class);
                 intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 intents[1]=new Intent();

                    // With an empty or unlisted tag, intents[1] never gets a class and nothing is
                    // started, so the click only marks the message read.
                    if (!AbStrUtil.isEmpty(msgDataBean.getMsgTag())){
                        switch (msgDataBean.getMsgTag()){
                            case "AUTH_001":    //用户状态相关(需要objID)
                                intents[1].setClass(context.getApplicationContext(),  AuthorInformationActivity.class);
                                // This screen takes objId as a String under "data". The WORK cases
                                // below pass an object with only its id filled in.
                                intents[1].putExtra("data",msgDataBean.getObjId()+"");
                                context.getApplicationContext().startActivities(intents);
                                break;
                            case "EDU_TYPE_1" :  //学习平台
                                intents[1].setClass(context.getApplicationContext(), WebMainActivity.class);
                                // The "url" extra is added only when openUrl is non-empty.
                                // Otherwise WebMainActivity starts without one.
                                if (!AbStrUtil.isEmpty(msgDataBean.getOpenUrl())) {
                                    intents[1].putExtra("url", msgDataBean.getOpenUrl());
                                }
                                context.getApplicationContext().startActivities(intents);
                                break;
                            case "EDU_TYPE_2":  //探索课堂
                                intents[1].setClass(context.getApplicationContext(), WebMainActivity.class);
                                if (!AbStrUtil.isEmpty(msgDataBean.getOpenUrl())) {
                                    intents[1].putExtra("url", msgDataBean.getOpenUrl());
                                }
                                context.getApplicationContext().startActivities(intents);
                                break;
                            case "TASK_004":     //任务
                            case "TASK_003":    //任务
                                intents[1].setClass(context.getApplicationContext(), MessageListActivity.class);
                                intents[1].putExtra("messageType", msgDataBean.getMsgType());
                                context.getApplicationContext().startActivities(intents);
                                break;

                            case "WORK_001":
                            case "WORK_003": //督导提出问题
                                intents[1].setClass(context.getApplicationContext(), SupervisorQesDetitalActivity.class);
                                SupervisorQestionVo.DataBean dataBean=new SupervisorQestionVo.DataBean();
                                dataBean.setId(msgDataBean.getObjId());
                                intents[1].putExtra("data",dataBean);
                                context.getApplicationContext().startActivities(intents);
                                break;
                            case "WORK_004"://我整改的问题
                                intents[1].setClass(context.getApplicationContext(),  ProblemProgressAcivity.class);
                                ProblemDataVo problemData=new ProblemDataVo();
                                problemData.setId(msgDataBean.getObjId());
                                intents[1].putExtra("data",problemData);
                               context.getApplicationContext().getApplicationContext().startActivities(intents);
                                break;
                            case "WORK_INDEX_001"://工作流动态
                            case "TAG_001": // 新版header 格式
                            case "SYS_001":   //  工作平台首页
                                intents[1].setClass(context.getApplicationContext(), WebMainActivity.class);
                                if (!AbStrUtil.isEmpty(msgDataBean.getOpenUrl())) {
                                    intents[1].putExtra("url", msgDataBean.getOpenUrl());
                                }
                                context.getApplicationContext().startActivities(intents);
                                 break;

                            default:
                                break;
                        }
                    }
            }).start();

        }

    }

    /**
     * 更新消息状态
     * @param id
     */
    public void updateMessageStatus(long id){
        JSONObject json= new JSONObject();
        try {
            json.put("messageId",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to onRequestSucesss with code UPDATE_STATE, and no case there acts
        // on it.
        MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE,json,"message/readMessage");
    }
    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param successTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.i(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param successTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.i(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.i(TAG, responseString);

        updateContent(context, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.i(TAG, responseString);

        if (errorCode == 0) {
            // 解绑定成功
            Log.i(TAG,"解绑成功");
        }
        updateContent(context, responseString);
    }

    private void updateContent(Context context, String content) {
        Log.i(TAG, "updateContent");
        String logText = "";

        if (!logText.equals("")) {
            logText += "\n";
        }
    }
    public void bindService(String userId,String pushId) {
        try {
            JSONObject  job=new JSONObject();
            job.put("deviceType","android");
            job.put("malVersion","A0");
            job.put("pushId",pushId);
            // Uses the application context rather than the receiver's, since this runs after the
            // broadcast context has been handed in. Replies return with code BIND_SERVIE, which
            // onRequestSucesss has no case for.
            MainBizImpl.getInstance().onComomReq(this, MyAppliaction.getContext(), BIND_SERVIE, job, "common/addBindDevice");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateMessageNum(){
        JSONObject  job=new JSONObject();
        // 131143 is the request code matched in onRequestSucesss. An empty JSON body is sent.
        MainBizImpl.getInstance().onComomReq(this,131143,job,"message/getUnreadMessageCount");
    }
    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        Log.i(TAG,jsonObject.toString());
        switch (code){
            case 131143:
                if (jsonObject != null && jsonObject.has("data")) {
                    try {
                        // optInt yields 0 when "data" is not a number, so a malformed reply sets
                        // the badge count to 0.
                        ShortcutBadger.applyCount(MyAppliaction.getContext(),jsonObject.optInt("data"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {

    }

    @Override
    public void onRequestFail(int code) {

    }
}
