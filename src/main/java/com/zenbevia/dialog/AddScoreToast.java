/*
 * Shows a centred short toast with a score and a message, and can be called from any thread
 * because the work is posted to the main looper. The first call inflates the custom view and
 * builds one Toast from the application context. Later calls reuse that Toast, changing only the
 * two texts before showing it again.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;

/**
 * Points toast ("+5  event name"). Callable from any thread: the work is posted to the main
 * looper, and one toast is reused.
 */
public class AddScoreToast {
    /**
     * Toast and view work needs a thread with a looper; posting to the main looper provides one
     * for callers on background threads.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static TextView scoreTv, messageTv;

    public static void showToast(final String score, final String message) {
        handler.post(() -> {
            // The static toast and its text views are touched only inside posted runnables on the
            // main thread, so the lazy build needs no lock.
            if (toast == null) {
                Context ctx = MyAppliaction.getContext();
                View root = LayoutInflater.from(ctx).inflate(R.layout.toast_add_score, null);
                scoreTv = root.findViewById(R.id.tv_score);
                messageTv = root.findViewById(R.id.tv_score_msg);
                toast = new Toast(ctx);
                toast.setView(root);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            scoreTv.setText(score);
            messageTv.setText(message);
            toast.show();
        });
    }
}
