/*
 * Shows a message in one custom-layout Toast that is shared across the whole process. Each call
 * posts to the main thread; the first builds the Toast from the modify_success layout and later
 * calls only replace the text. The Toast and its text view are static, so every instance reuses
 * the same view.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.view.DrawHookView;

public class AuthorToast {

    /**
     * Bound to the main looper, so showToast may be called from any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static TextView textView;
    /**
     * Created once and reused, so repeated calls update a single toast instead of stacking new
     * ones.
     */
    private static Toast toastStart = null;
    private static Object synObj = new Object();
    public static final int DEFAULT_STYLE = R.style.DialogTheme;
    Context context;
    DrawHookView progress;
    LinearLayout ll_close;

    public void showToast(String message) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Guards the check-and-build step so that only one Toast is ever built.
                synchronized (synObj) {

                    if (toastStart == null) {
                        toastStart = new Toast(MyAppliaction.getContext());
                        View toastRoot = LayoutInflater.from(MyAppliaction.getContext()).inflate(R.layout.modify_success, null);
                        textView = toastRoot.findViewById(R.id.text_message);
                        textView.setText(message);
                        // These are instance fields, so they are set only on the instance that
                        // built the shared toast.
                        progress = toastRoot.findViewById(R.id.progress);
                        ll_close = toastRoot.findViewById(R.id.ll_close);
                        ll_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        progress.setmCallBack(new DrawHookView.CallBack() {

                            @Override
                            public void doSomeThing() {

                            }
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll_close.setLayoutParams(params);
                        toastStart.setGravity(Gravity.CENTER, 0, 0);
                        toastStart.setDuration(Toast.LENGTH_LONG);

                        toastStart.setView(toastRoot);
                    } else
                        textView.setText(message);
                    toastStart.show();

                }
            }
        });
    }

    /**
     * dp转换成px
     */
    private static int dp2px(int dp) {
        // Converts using the display density; at density 2.0, 10dp gives 20px, and the cast drops
        // any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyAppliaction.getContext().getResources().getDisplayMetrics());
    }

}
