/*
 * Reuses the code-login screen for a password reset. The inherited code button and timer fetch the
 * SMS code, while the screen texts, the submit body and the success step are replaced. The
 * password fields stay visible because this initScreen does not hide them.
 */
package com.zenbevia.acaide.account;

import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Reset a forgotten password while logged out: phone, SMS code (common/sendValidCode) and the new
 * password twice, sent to user/updateUserPasswordV2 like ModifyPasswordActivity does. Back to the
 * login screen on success.
 */
public class FindPasswordActivity extends CodeLoginActivity {

    /**
     * Does not call super, so the code-login title and the hiding of the password fields are both
     * skipped.
     */
    @Override
    protected void initScreen() {
        ((TextView) findView(R.id.phone_title)).setText("找回密码");
        ((TextView) findView(R.id.sumbmit)).setText("提交");
    }

    @Override
    protected void submit() {
        String password = passwordEt.getText().toString().trim();
        // The checks run in order and stop at the first failure: a length of at least 6 after
        // trimming, then RegexUtils.isPassword, then a match with the confirmation field.
        if (password.length() < 6) {
            ToastUtil.showMessage(getString(R.string.str_the_password_length));
        } else if (!RegexUtils.isPassword(password)) {
            ToastUtil.showMessage(getString(R.string.the_password_is_too_simple));
        } else if (!password.equals(passwordComitEt.getText().toString().trim())) {
            ToastUtil.showMessage("两次密码不一致！");
        } else {
            JSONObject job = new JSONObject();
            try {
                job.put("userName", getPhone());
                // Only the encrypted form of the password goes into the body, and the code is sent
                // under "code" instead of "verifycode".
                job.put("userPwd", RSAUtil.getEncryptStr(password));
                job.put("code", getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            showprocessdialog();
            MainBizImpl.getInstance().onComomReq(this, SUBMIT_SUCESS, job, "user/updateUserPasswordV2");
        }
    }

    @Override
    protected void onSubmitSuccess(JSONObject json) {
        // Any successful response shows its msg and closes the screen, whatever that msg says.
        ToastUtil.showMessage(json.optString("msg"));
        finish();
    }
}
