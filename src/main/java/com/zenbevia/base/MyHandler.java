package com.zenbevia.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its activity weakly, so a pending message does not keep a
 * finished activity alive. Subclasses check mactivity.get() before touching it.
 */
public class MyHandler extends Handler {

    public WeakReference<Activity> mactivity;

    public MyHandler(Activity activity) {
        super(Looper.getMainLooper());
        mactivity = new WeakReference<>(activity);
    }
}
