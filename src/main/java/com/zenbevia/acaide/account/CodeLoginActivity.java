/*
 * Drives an SMS-code login through two requests that share one RequestInterface callback. The code
 * button posts common/sendValidCode, and the 60-second CountDownTimer starts only once the server
 * answers; the submit button sends the login through submit(). Responses are told apart by the
 * request code passed to onComomReq, either CODE_SUCESS or SUBMIT_SUCESS. Subclasses override
 * initScreen, submit and onSubmitSuccess to reuse the same layout, phone and code fields and timer
 * for another flow. getPhone and getCode read the fields fresh on each call.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log in with the phone number and an SMS code: common/sendValidCode, then account/checkAccountV2
 * with loginType "1". The user is saved as on a password login and the main screen opens.
 * FindPasswordActivity reuses the phone and code part.
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener, RequestInterface {
    /**
     * Request codes handed to onComomReq and echoed back to onRequestSucesss and onRequestFail, so
     * one callback can tell the code request from the submit.
     */
    protected static final int CODE_SUCESS = 0x100;
    protected static final int SUBMIT_SUCESS = 0x102;
    /**
     * The two password fields belong to the shared layout. This screen hides them in initScreen,
     * and subclasses can still read them.
     */
    protected EditText phoneEt, codeEt, passwordEt, passwordComitEt;
    private Button btnMsgCode;
    private CountDownTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_code_activity);
        phoneEt = findView(R.id.et_phone);
        codeEt = findView(R.id.edt_msg_code);
        passwordEt = findView(R.id.password);
        passwordComitEt = findView(R.id.password_comit);
        btnMsgCode = findView(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        findView(R.id.sumbmit).setOnClickListener(this);
        findView(R.id.tv_back).setOnClickListener(this);
        // Counts 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left by integer
        // division, so 42500 ms left reads as 已发送(42s). The button is re-enabled in onFinish.
        time = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnMsgCode.setEnabled(false);
                btnMsgCode.setText("已发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };
        // Called last so that every field found above exists when an override touches it.
        initScreen();
    }

    /**
     * Title and fields of this screen: the password fields are not used for a code login.
     */
    protected void initScreen() {
        ((TextView) findView(R.id.phone_title)).setText("验证码登录");
        ((TextView) findView(R.id.sumbmit)).setText("登录");
        passwordEt.setVisibility(View.GONE);
        passwordComitEt.setVisibility(View.GONE);
    }

    protected String getPhone() {
        return phoneEt.getText().toString().trim();
    }

    protected String getCode() {
        return codeEt.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_code:
                // Only the length is checked, after trimming, so any 11 characters pass.
                if (getPhone().length() != 11) {
                    ToastUtil.showMessage("请输入11位手机号");
                } else {
                    // The button is disabled before the request so a second tap cannot ask for
                    // another code while the first is pending. The error and failure callbacks
                    // re-enable it.
                    btnMsgCode.setEnabled(false);
                    btnMsgCode.setText("获取中...");
                    JSONObject job = new JSONObject();
                    try {
                        job.put("mobile", getPhone());
                        job.put("sceneType", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, job, "common/sendValidCode");
                }
                break;
            case R.id.sumbmit:
                if (getPhone().length() != 11) {
                    ToastUtil.showMessage("请输入11位手机号");
                } else if (AbStrUtil.isEmpty(getCode())) {
                    ToastUtil.showMessage("请输入验证码");
                } else {
                    submit();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone as userName together with the code and loginType "1". The fields are
     * validated by onClick before this is called, not here.
     */
    protected void submit() {
        JSONObject job = new JSONObject();
        try {
            job.put("userName", getPhone());
            job.put("verifycode", getCode());
            job.put("loginType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is closed by whichever of the three callbacks arrives.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, SUBMIT_SUCESS, job, "account/checkAccountV2");
    }

    protected void onSubmitSuccess(JSONObject json) {
        // A response without a "data" object counts as a refused login, and only its msg is shown.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            ToastUtil.showMessage(json.optString("msg"));
            return;
        }
        tools.putValue("useraccount", getPhone());
        // The token is read from the top level of the response, not from data.
        tools.putValue("token", json.optString("token"));
        // optInt gives 0 when comId is missing, so a missing comId also stores experience_with 3.
        if (data.optInt("comId") != 999) {
            tools.putValue("experience_with", 3);
        }
        UserUtis.saveUserInfo(data);
        // Reset to false on every successful code login.
        tools.putValue("secret_related_boolean", false);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops this screen and every screen below it, so
        // pressing back on the main screen does not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void resetCodeButton() {
        btnMsgCode.setText("获取验证码");
        btnMsgCode.setEnabled(true);
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        if (code == CODE_SUCESS) {
            // The countdown starts only after a successful send, so a failed request never locks
            // the button for a minute.
            time.start();
            ToastUtil.showMessage(jsonObject.optString("msg"));
        } else if (code == SUBMIT_SUCESS) {
            onSubmitSuccess(jsonObject);
        }
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
        // An error callback carries no request code, so the timer is cancelled and the button
        // reset whichever request failed.
        time.cancel();
        resetCodeButton();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
        // Only a failed code request frees the button; a failed submit just closes the dialog.
        if (code == CODE_SUCESS) {
            time.cancel();
            resetCodeButton();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer reach the button once the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }
}
