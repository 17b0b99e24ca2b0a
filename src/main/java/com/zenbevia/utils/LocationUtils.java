package com.zenbevia.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

import com.zenbevia.gk.R;

public class LocationUtils {

    /**
     * Status bar styling. darkIcons asks for dark status bar icons (API 23+); topColor paints the
     * status bar in the app's title colour, otherwise the theme's colour stays.
     */
    public static void setStatusBar(Activity activity, boolean darkIcons, boolean topColor) {
        Window window = activity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (topColor) {
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.top_color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
