package com.baidu.android.pushservice;

/**
 * Stand-in for Baidu push's PushConstants (the SDK is not served): the login type and the intent
 * protocol between PushManager (or a run that delivers a push) and PushMessageReceiver.
 * <ul>
 * <li>ACTION_RECEIVE with EXTRA_METHOD METHOD_BIND (EXTRA_ERROR_CODE, EXTRA_APP_ID, EXTRA_USER_ID,
 * EXTRA_CHANNEL_ID, EXTRA_REQUEST_ID) or METHOD_UNBIND (EXTRA_ERROR_CODE, EXTRA_REQUEST_ID);</li>
 * <li>ACTION_MESSAGE with EXTRA_MESSAGE and EXTRA_CUSTOM_CONTENT;</li>
 * <li>ACTION_NOTIFICATION_ARRIVED and ACTION_NOTIFICATION_CLICK with EXTRA_TITLE,
 * EXTRA_DESCRIPTION and EXTRA_CUSTOM_CONTENT.</li>
 * </ul>
 */
public class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "notification_title";
    public static final String EXTRA_DESCRIPTION = "notification_content";
}
