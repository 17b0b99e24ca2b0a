package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;

import com.zenbevia.base.LosetokenDialogActivity;

/**
 * Logout confirmation. Confirm signs out as a lost session does (LosetokenDialogActivity.relogin):
 * stored user, cookies, analytics profile and push cleared, the login screen on a new task.
 */
public class MyDialog extends ComomDialog {

    public MyDialog(Context context, int themeResId) {
        super(context, "确定退出当前账号吗？", themeResId, null);
    }

    @Override
    protected void onConfirm(View v) {
        dismiss();
        LosetokenDialogActivity.relogin(context);
    }
}
