/*
 * A TextView that ignores clicks arriving within three seconds of the last accepted one.
 */
package com.zenbevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 防止重复点击
 */
@SuppressLint("AppCompatCustomView")
public class NoMultiClickTextView extends TextView {


    public NoMultiClickTextView(Context context) {
        super(context);
    }

    public NoMultiClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMultiClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    @Override
    public boolean performClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // With lastClickTime at 0 the first click passes; after one accepted at t, a click at
        // t+2500 is ignored and one at t+3001 goes through.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = super.performClick();
        }
        // A dropped click returns false without calling the click listener.
        return flag;
    }
}
