package com.zenbevia.tencentUtils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared "please wait" dialog for the third-party binding screens.
 */
public class Util {

    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        dismissDialog();
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage("请稍候...");
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
