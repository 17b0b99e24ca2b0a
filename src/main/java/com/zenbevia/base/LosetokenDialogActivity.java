package com.zenbevia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;

/**
 * Shown when the session is lost (lose_token / other_device_login): the message of extra
 * "content" and a button that signs the user out and opens the login screen.
 */
public class LosetokenDialogActivity extends Activity {

    /** The one on screen; a second launch while it is shown only updates its message. */
    private static LosetokenDialogActivity showing;

    private TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showing != null && !showing.isFinishing()) {
            showing.setContent(getIntent());
            finish();
            return;
        }
        showing = this;
        setContentView(R.layout.losetoken_dialog_activity);
        setFinishOnTouchOutside(false);
        contentTv = findViewById(R.id.tv_content);
        setContent(getIntent());
        findViewById(R.id.btn_relogin).setOnClickListener(v -> {
            relogin(this);
            finish();
        });
    }

    private void setContent(Intent intent) {
        String content = intent.getStringExtra("content");
        if (content != null) {
            contentTv.setText(content);
        }
    }

    /** The session cannot go on: only the button leaves this screen. */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        if (showing == this) {
            showing = null;
        }
        super.onDestroy();
    }

    /**
     * Signs the user out (stored user, cookies, analytics profile, push) and opens the login
     * screen on a fresh task.
     */
    public static void relogin(Context context) {
        UserUtis.clearEditorRes(context);
        MyAppliaction.clearCookies(context);
        MobclickAgent.onProfileSignOff();
        PushManager.stopWork(context.getApplicationContext());
        Intent intent = new Intent(context, LoginAndRigisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
