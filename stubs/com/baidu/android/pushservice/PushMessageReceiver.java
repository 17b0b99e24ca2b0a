/*
 * Turns a received intent into one abstract callback chosen by its action: RECEIVE goes to onBind
 * or onUnbind by its method extra, MESSAGE goes to onMessage, and the two notification actions go
 * to their own callbacks; other actions and methods are ignored, and nothing here calls onSetTags,
 * onDelTags or onListTags.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for Baidu push's PushMessageReceiver (the SDK is not served). onReceive turns the
 * intents described in PushConstants into the callbacks below.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConstants.ACTION_RECEIVE.equals(action)) {
            int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            if (PushConstants.METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            }
        } else if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        } else if (PushConstants.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        } else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);
}
