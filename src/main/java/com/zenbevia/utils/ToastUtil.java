package com.zenbevia.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenbevia.base.MyAppliaction;

/**
 * Short toasts that may be requested from any thread; they are shown on the main thread.
 * An empty message shows nothing.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        show(MyAppliaction.getContext(), message);
    }

    static void show(Context context, String message) {
        if (context == null || AbStrUtil.isEmpty(message)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
