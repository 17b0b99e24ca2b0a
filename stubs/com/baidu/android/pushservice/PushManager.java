package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;

/**
 * Stand-in for Baidu push's PushManager (the SDK and its push service are not served). startWork
 * binds at once: it gives this app install a channel id and user id (kept in preferences, so they
 * stay the same), then hands a bind intent to every receiver of the app's manifest that declares
 * PushConstants.ACTION_RECEIVE. stopWork hands them an unbind intent.
 */
public class PushManager {

    private static final String PREFS = "baidu_push_standin";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        String userId = prefs.getString("user_id", null);
        if (channelId == null || userId == null) {
            channelId = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
            userId = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("channel_id", channelId).putString("user_id", userId).apply();
        }
        prefs.edit().putBoolean("bound", true).apply();
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE)
                .putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
                .putExtra(PushConstants.EXTRA_APP_ID, apiKey)
                .putExtra(PushConstants.EXTRA_USER_ID, userId)
                .putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId)
                .putExtra(PushConstants.EXTRA_REQUEST_ID, requestId());
        deliver(app, intent);
    }

    public static void stopWork(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean("bound", false)) {
            return;
        }
        prefs.edit().putBoolean("bound", false).apply();
        deliver(app, new Intent(PushConstants.ACTION_RECEIVE)
                .putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_UNBIND)
                .putExtra(PushConstants.EXTRA_ERROR_CODE, 0)
                .putExtra(PushConstants.EXTRA_REQUEST_ID, requestId()));
    }

    private static String requestId() {
        return String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE));
    }

    /** Runs onReceive of each PushMessageReceiver that the manifest registers for the action. */
    private static void deliver(final Context app, final Intent intent) {
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        final Handler main = new Handler(Looper.getMainLooper());
        for (ResolveInfo info : receivers) {
            try {
                Object receiver = Class.forName(info.activityInfo.name, true, app.getClassLoader()).newInstance();
                if (receiver instanceof PushMessageReceiver) {
                    main.post(() -> ((PushMessageReceiver) receiver).onReceive(app, new Intent(intent)));
                }
            } catch (ReflectiveOperationException e) {
                Log.w("PushManager", "cannot create receiver " + info.activityInfo.name, e);
            }
        }
    }
}
