package com.zenbevia.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.logic.UserUtis;

/**
 * Logout confirmation. Confirm clears the stored user, cookies, analytics profile and push, then
 * opens the login screen on a new task so no logged-in screen stays behind.
 */
public class MyDialog extends ComomDialog {

    public MyDialog(Context context, int themeResId) {
        super(context, "确定退出当前账号吗？", themeResId, null);
    }

    @Override
    protected void onConfirm(View v) {
        dismiss();
        UserUtis.clearEditorRes(context);
        MyAppliaction.clearCookies(context);
        MobclickAgent.onProfileSignOff();
        PushManager.stopWork(context.getApplicationContext());
        Intent intent = new Intent(context, LoginAndRigisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
