/*
 * Converts dp to pixels, reads the screen size, shows and hides the soft keyboard, builds
 * image-loader options, dismisses dialogs and narrows TabLayout tabs. The helpers are independent
 * statics, except that setIndicator uses dip2px and waits until the TabLayout has its children.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * View helpers: sizes, keyboard, image options, dialogs and tab indicators.
 */
public class AbViewUtil {

    /**
     * Image options with one placeholder for loading, empty url and failure; cached in memory and
     * on disk.
     */
    public static DisplayImageOptions getOptions(int defaultDrawable) {
        // RGB_565 uses two bytes per pixel, compared with four for ARGB_8888, and drops alpha, so
        // images lose any transparency.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2Px(Context context, int dp) {
        return dip2px(context, dp);
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getDeviceWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Hides the soft keyboard of the activity's focused view (or its window).
     */
    public static void colseVirtualKeyboard(Context context) {
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, which still belongs to the
        // activity's window.
        if (focus == null && activity.getWindow() != null)
            focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void openVirtualKeyboard(Context context, EditText editText) {
        // Focus is requested first so the input method attaches to this editor.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void dissmissDialogs(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            // Skips null entries and dialogs that are not showing.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Gives every tab a 10dp side margin, so the selected-tab indicator is narrower than the
     * full tab width.
     */
    public static void setIndicator(final Context context, final TabLayout tabLayout) {
        // Posted so it runs after layout, when the tab views exist.
        tabLayout.post(() -> {
            if (tabLayout.getChildCount() == 0)
                return;
            // The first child is taken to be the strip that holds one view per tab.
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            int margin = dip2px(context, 10);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                // Tabs whose layout params are not LinearLayout params are left unchanged.
                if (!(tab.getLayoutParams() instanceof LinearLayout.LayoutParams))
                    continue;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                tab.setLayoutParams(params);
            }
            tabLayout.invalidate();
        });
    }
}
