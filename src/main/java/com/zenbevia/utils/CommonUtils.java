package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenbevia.base.MyAppliaction;

public class CommonUtils {

    /**
     * Calls (ACTION_CALL) or opens the dialer (ACTION_DIAL) with the number. When a direct call
     * is not allowed, the dialer is opened instead.
     */
    public static void callServiceTell(Context context, String phone, String action) {
        Uri uri = Uri.parse("tel:" + AbStrUtil.getNotNullStr(phone).trim());
        try {
            context.startActivity(newTask(context, new Intent(action, uri)));
        } catch (Exception e) {
            try {
                context.startActivity(newTask(context, new Intent(Intent.ACTION_DIAL, uri)));
            } catch (Exception e1) {
                ToastUtil.showMessage("无法拨打电话");
            }
        }
    }

    private static Intent newTask(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static String getString(int resId) {
        return MyAppliaction.getContext().getString(resId);
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
