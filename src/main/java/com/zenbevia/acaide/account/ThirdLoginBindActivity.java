/*
 * Binds a third-party login to a phone account. The third-party auth result comes in as the JSON
 * string extra "responsObj", with its type in "appType". A code request (scene type "0") returns
 * data.isRegister, which decides whether the password row is shown. Submit validates the input,
 * then adds phone, encrypted password, type, token, openId and code to the auth JSON and posts it
 * to account/bindAccount. On success the token and user data are saved and MainActivity opens.
 * Every callback first dismisses the progress dialog.
 */
package com.zenbevia.acaide.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录绑定页面
 */
public class ThirdLoginBindActivity extends BaseActivity implements
        View.OnClickListener, RequestInterface, View.OnFocusChangeListener {
    /**
     * Scene type for code requests from this screen; the switch-phone screen sends "1".
     */
    private static final String SCENETYPE = "0";
    private TimeCount time;
    private ClearableEditText phoneHasRegister;
    private ClearableEditText edtNewPass;
    private ClearableEditText edtMsgCode;
    private TextView btnMsgCode;
    private Button nextRetrievePassword;
    private static final int CODE_SUCESS = 0x100;
    /**
     * Request codes matched in the callbacks to tell the code request from the bind request.
     */
    private static final int REGSTER_SUCESS = 0x102;
    CommonTopView topView;

    private String registerphone;
    private String vfcode = "";
    boolean isAccept = true;
    private String password;
    LinearLayout passWordLay;
    private CheckBox cb_seepsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_loginbind_activity);
        initView();
    }

    public void initView() {
        topView = findView(R.id.topView);
        topView.setTitle("手机账号绑定");
        topView.init(this);
        // 60 seconds with one-second ticks; started only after the code request succeeds.
        time = new TimeCount(60000, 1000);
        btnMsgCode = findView(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        phoneHasRegister = findView(R.id.mobile); // 手机号码输入框
        edtMsgCode = findView(R.id.edt_msg_code); // 验证码输入框

        nextRetrievePassword = findView(R.id.sumbmit); // 完成按钮
        nextRetrievePassword.setOnClickListener(this);
        nextRetrievePassword.setText("完成");
        edtNewPass = findView(R.id.password); // 新密码
        passWordLay = findView(R.id.linlayou_3);
        // The password row starts hidden and is shown by setCodeResult only when the server does
        // not report the number as registered.
        passWordLay.setVisibility(View.GONE);
        edtNewPass.setOnFocusChangeListener(this);
        cb_seepsw = findView(R.id.cb_seepsw);
        cb_seepsw.setOnClickListener(this);
        phoneHasRegister.setType(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_msg_code: // 发送验证码
                registerphone = phoneHasRegister.getPhoneText().toString()
                        .trim();
                if (AbStrUtil.isEmpty(registerphone)) {
                    ToastUtil.showMessage("请输入手机号码");
                    return;
                }
                // Only the length is checked, so a 10-character entry is rejected here without any
                // request.
                if (registerphone.length() != 11) {
                    ToastUtil.showMessage("手机号码不正确");
                    return;
                } else {

                    sendverificationinit();
                    // Disabled immediately; re-enabled by the countdown's onFinish or by an error
                    // or failure callback.
                    btnMsgCode.setEnabled(false);
                }
                break;
            case R.id.sumbmit: // 提交绑定

                registerphone = phoneHasRegister.getPhoneText().toString()
                        .trim();
                vfcode = edtMsgCode.getText().toString().trim();
                password = edtNewPass.getText().toString().trim();
                if (checkRegisterInfo()) {

                    // The progress dialog shown here is dismissed in whichever callback answers
                    // the bind request.
                    showprocessdialog();
                    bind();
                }

                break;
            case R.id.cb_seepsw:
                String psw = edtNewPass.getText().toString().trim();
                if (cb_seepsw.isChecked()) {
                    edtNewPass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Puts the caret back after the last character once the visible or hidden text
                    // mode is switched.
                    edtNewPass.setSelection(psw.length());

                } else {
                    edtNewPass.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    edtNewPass.setSelection(psw.length());

                }

                break;
        }
    }

    /**
     * Phone must be non-empty and exactly 11 characters. If a password is typed, it must be at
     * least 6 characters and pass RegexUtils.isPassword, and the code is not checked. If no
     * password is typed, the code is required. For example, password "abc12" fails on length, and
     * an empty password with an empty code shows the code message.
     */
    private boolean checkRegisterInfo() {
        boolean flag = false;
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtil.showMessage("请输入手机号码");
        } else if (registerphone.trim().length() != 11) {
            ToastUtil.showMessage("手机号码不正确");
        } else {
            if (!AbStrUtil.isEmpty(password)) {
                if (password.length() < 6) {
                    ToastUtil.showMessage(getString(R.string.str_the_password_length));
                    return flag;
                } else if (!RegexUtils.isPassword(password)) {
                    ToastUtil.showMessage(getString(R.string.the_password_is_too_simple));
                    return flag;
                }
            } else {
                if (AbStrUtil.isEmpty(vfcode)) {
                    ToastUtil.showMessage("请输入验证码");
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Builds on the passed auth JSON, so every field it already holds is sent along with the added
     * ones.
     */
    private void bind() {
        JSONObject job = null;
        try {
            if (!getIntent().hasExtra("responsObj"))
                return;
            job = new JSONObject(getIntent().getStringExtra("responsObj"));

            job.put("userName", registerphone.trim()); // 要绑定的账号
            job.put("passWord", RSAUtil.getEncryptStr(password)); // 密码
            job.put("appType", getIntent().getStringExtra("appType")); // 第三方类型

            // getString throws JSONException when "accessToken" or "openid" is absent, skipping
            // the later puts; the lower-case "openid" value is resent under "openId".
            job.put("accessToken", job.getString("accessToken"));
            job.put("openId", job.getString("openid"));
            // isTaste=1 is added only when both WebUrl flags are false.
            if (!WebUrl.isDayz && !WebUrl.isControl) {
                job.put("isTaste", 1);
            }
            job.put("verifycode", vfcode);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, job,
                "account/bindAccount");

    }

    private void sendverificationinit() {
        JSONObject job = new JSONObject();
        try {
            // mobile, sceneType
            job.put("mobile", registerphone);
            job.put("sceneType", SCENETYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, job,
                "common/sendValidCode");
        btnMsgCode.setText("获取中...");
    }

    @Override
    public void onDestroy() {
        // time is always set, since initView runs from onCreate.
        time.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnMsgCode.setText("获取验证码");
            btnMsgCode.setEnabled(true);

        }

        /**
         * The format string receives a long here, and this annotation silences the lint check on
         * format argument types.
         */
        @SuppressLint("StringFormatMatches")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnMsgCode.setEnabled(false);
            String secondNum = getString(R.string.second_num);
            secondNum = String.format(secondNum, millisUntilFinished / 1000);
            btnMsgCode.setText("已发送(" + secondNum + ")");
        }
    }

    /**
     * Shows or hides the password row on the UI thread and then toasts the server's "msg". An
     * isRegister value of 1 under "data" hides the row; a missing key or any other value shows it,
     * so a new user can set a password.
     */
    private void setCodeResult(final JSONObject jsonObject) {
        passWordLay.post(new Runnable() {

            @Override
            public void run() {
                if (jsonObject.optJSONObject("data").has("isRegister")
                        && jsonObject.optJSONObject("data").optInt("isRegister", 0) == 1) {// 已经注册了，隐藏密码框
                    passWordLay.setVisibility(View.GONE);
                } else {// 未注册
                    passWordLay.setVisibility(View.VISIBLE);

                }
            }
        });
        ToastUtil.showMessage(jsonObject.optString("msg"));
    }

    /**
     * Stores the typed number as "useraccount", the top-level "token", and the "data" object as
     * user info. It then opens MainActivity and finishes, so back does not return to this screen.
     */
    private void setRgisterResult(JSONObject json) {
        tools.putValue("useraccount", phoneHasRegister.getPhoneText()
                .toString());
        tools.putValue("token", json.optString("token"));
        UserUtis.saveUserInfo(json.optJSONObject("data"));// 保存用户信息
        Intent intent = new Intent(mcontext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog(btnMsgCode);
        switch (requestCode) {
            case CODE_SUCESS:
                time.start();
                setCodeResult(jsonObject);
                break;
            case REGSTER_SUCESS:// 绑定账号成功
                setRgisterResult(jsonObject);
                break;
            default:
                break;
        }

    }

    /**
     * A dialog is shown only when the message contains "绑定"; in every case the code button is
     * reset and the countdown is stopped.
     */
    @Override
    public void onRequestErro(String message) {
        dismissdialog(btnMsgCode);
        btnMsgCode.setText("获取验证码");
        if (message.contains("绑定"))
            showWelcomedialog(this, "绑定失败", message, null);
        btnMsgCode.setEnabled(true);
        time.cancel();
    }

    /**
     * A failed code request resets the button and saves the typed number as "useraccount"; a
     * failed bind request only dismisses the dialog.
     */
    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog(btnMsgCode);
        switch (requestCode) {
            case CODE_SUCESS:
                btnMsgCode.setText("获取验证码");
                btnMsgCode.setEnabled(true);
                time.cancel();
                tools.putValue("useraccount", phoneHasRegister.getPhoneText()
                        .toString().trim());

                break;

            default:
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.password:
                // The show-password checkbox is visible only while the password field has focus.
                cb_seepsw.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;

        }
    }

}
