/*
 * A Button that drops clicks arriving within three seconds of the last accepted one.
 */
package com.zenbevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 防止重复点击
 */
@SuppressLint("AppCompatCustomView")
public class NoMultiClickButton extends Button {


    public NoMultiClickButton(Context context) {
        super(context);
    }

    public NoMultiClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMultiClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    @Override
    public boolean performClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; after an accepted click at t, a
        // click at t+3000 is dropped and one at t+3001 passes.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = super.performClick();
        }
        // Returns false for a dropped click, so no click listener runs.
        return flag;
    }
}
