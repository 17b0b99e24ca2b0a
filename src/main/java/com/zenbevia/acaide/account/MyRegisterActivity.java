/*
 * Registers a new account from a phone number, an SMS code and a password. The user first requests
 * a code for the typed number; the request uses SCENETYPE and is answered through the
 * RequestInterface callbacks keyed by request code. A successful send starts a 60-second TimeCount
 * on the code button. Submitting validates all fields, then sends the RSA-encrypted password with
 * the code. On success the screen saves account, token and user info, then either starts
 * BaseDataInitService and closes (when launched with an "institute" extra) or restarts
 * MainActivity as a new task. The same screen also links to the login screen, two social-login
 * buttons, a password-visibility toggle and a call-confirmation dialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegisterActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnFocusChangeListener, RequestInterface {
    /**
     * getPhoneText on this field supplies the number for both requests and for the stored account.
     */
    private ClearableEditText phoneHasRegister;//手机号
    /**
     * Sent as the sceneType of the code request. It is a string here, not a number.
     */
    private static final String SCENETYPE = "1";
    private TextView btnMsgCode;
    private Button nextRetrievePassword;
    private EditText edtNewPass, edtMsgCode;
    private TimeCount time;

    private final static int CODE_SUCESS = 0x100;
    private final static int REGSTER_SUCESS = 0x102;
    private String password;
    private String vfcode = "";//验证码
    private String registerphone;//注册手机号
    private TextView tvBack;

    private CheckBox cb_seepsw;
    private TextView tvRigist;
    private TextView telTv;
    ImageView login_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        LocationUtils.setStatusBar(this, false, false);
        initView();
    }

    public void initView() {
        // Counts down 60 s in 1 s ticks. Each tick shows millisUntilFinished / 1000 seconds, so
        // 30999 ms shows 30.
        time = new TimeCount(60000, 1000);
        btnMsgCode = findView(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        phoneHasRegister = findView(R.id.mobile);
        edtMsgCode = findView(R.id.edt_msg_code);
        tvRigist = findView(R.id.tv_rigist);
        tvBack = findView(R.id.tv_back);
        tvRigist.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        findView(R.id.qq_login_btn).setOnClickListener(this);
        findView(R.id.wx_login_btn).setOnClickListener(this);
        nextRetrievePassword = findView(R.id.sumbmit);
        nextRetrievePassword.setOnClickListener(this);
        edtNewPass = findView(R.id.password);
        phoneHasRegister.setType(1);
        edtNewPass.setOnFocusChangeListener(this);
        cb_seepsw = findView(R.id.cb_seepsw);
        cb_seepsw.setOnClickListener(this);
        telTv = findView(R.id.telTv);
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is captured when the text is tapped, so the dialog dials exactly what
                // was shown at that moment.
                final String string = telTv.getText().toString();

                showFirstDialog(MyRegisterActivity.this, "拨打电话？", string, "取消", "拨打", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {

                        // The right-hand button dials the number through CommonUtils with
                        // ACTION_CALL, then closes the dialog. The left-hand button only closes
                        // it.
                        CommonUtils.callServiceTell(MyRegisterActivity.this, string, Intent.ACTION_CALL);
                        fristDialog.dismiss();
                    }
                });
            }
        });
        login_head = findViewById(R.id.login_head);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // The header image fills the device width and takes width / 2.1 as its height. For
        // example, a 1080-pixel-wide screen gives 514 after the int cast.
        params.width = AbViewUtil.getDeviceWH(mcontext)[0];
        params.height = (int) (params.width / 2.1);

        login_head.setLayoutParams(params);
    }

    public int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_code:
                // The number is re-read on every tap. After trimming it must be exactly 11
                // characters, so 10 or 12 digits only produce a toast.
                registerphone = phoneHasRegister.getPhoneText().toString().trim();
                if (AbStrUtil.isEmpty(registerphone)) {
                    ToastUtil.showMessage("请输入手机号码");
                } else {
                    if (registerphone.trim().length() != 11) {
                        ToastUtil.showMessage("手机号码不正确");
                    } else {
                        sendverificationinit();
                        // The button stays disabled until the timer ends or an error or failure
                        // callback re-enables it.
                        btnMsgCode.setEnabled(false);
                    }
                }
                break;
            case R.id.sumbmit:
                // All three fields are read again here, so checkRegisterInfo and Register always
                // use the current text rather than values from an earlier tap.
                registerphone = phoneHasRegister.getPhoneText().toString().trim();
                vfcode = edtMsgCode.getText().toString().trim();
                password = edtNewPass.getText().toString().trim();

                if (checkRegisterInfo()) {
                    showprocessdialog(this);
                    Register();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_rigist:
                // Opens LoginAndRigisterActivity and closes this screen, so Back does not return
                // to registration.
                StartActivity(this, LoginAndRigisterActivity.class);
                finish();
                break;
            case R.id.cb_seepsw:
                String nowPass = edtNewPass.getText().toString().trim();
                if (cb_seepsw.isChecked()) {
                    edtNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end. The trimmed length is used, so with trailing spaces the cursor
                    // lands before them.
                    edtNewPass.setSelection(nowPass.length());
                } else {
                    edtNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtNewPass.setSelection(nowPass.length());
                }
                break;
            case R.id.qq_login_btn:
                // The two social-login buttons only delegate to onTencentLogin and wxLogin;
                // nothing else on this screen is involved.
                onTencentLogin();
                break;
            case R.id.wx_login_btn:
                wxLogin();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.password:
                // The visibility checkbox is shown only while the password field has focus.
                cb_seepsw.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 检验填写的信息
     */
    private boolean checkRegisterInfo() {
        // Checks run in a fixed order: number present, number of 11 characters, password present,
        // password of at least 6 characters, code present. The first failure shows its own toast
        // and returns false, so the user sees one message per tap.
        boolean flag = false;
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtil.showMessage("请输入手机号码");
        } else {
            if (registerphone.trim().length() != 11) {
                ToastUtil.showMessage("手机号码不正确");
            } else {
                if (AbStrUtil.isEmpty(password)) {
                    ToastUtil.showMessage("请设置密码");
                } else {
                    if (password.length() < 6) {
                        ToastUtil.showMessage(getString(R.string.str_the_password_length));
                    } else {
                        if (AbStrUtil.isEmpty(vfcode)) {
                            ToastUtil.showMessage("请输入验证码");
                        } else {
                            flag = true;
                        }
                    }
                }

            }
        }
        return flag;
    }

    private void Register() {
        JSONObject job = new JSONObject();
        try {
            job.put("userName", registerphone.trim());
            // Only the password is encrypted with RSAUtil. The number and the code are sent as
            // typed.
            job.put("userPwd", RSAUtil.getEncryptStr(password));
            job.put("code", vfcode);

            // isTaste = 1 is added only when both WebUrl.isDayz and WebUrl.isControl are false.
            if (!WebUrl.isDayz && !WebUrl.isControl)
                job.put("isTaste", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives in onRequestSucesss under REGSTER_SUCESS, which hands it to
        // setRgisterResult.
        MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, job,
                "user/addUserV2");
    }

    /**
     * 发送验证码
     */
    private void sendverificationinit() {
        JSONObject job = new JSONObject();
        try {
            job.put("mobile", registerphone.trim());
            job.put("sceneType", SCENETYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, job,
                "common/sendValidCode");
        // This text is replaced by the countdown on success, or restored to the default label on
        // error or failure.
        btnMsgCode.setText("获取中...");
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so its callbacks stop touching views after the activity is
        // destroyed.
        time.cancel();

        super.onDestroy();
    }


    /*设置短信验证码的结果*/

    private void setCodeResult(JSONObject jsonObject) {
        ToastUtil.showMessage(jsonObject.optString("msg"));
    }

    /*设置注册的结果*/
    private void setRgisterResult(JSONObject json) {
        // The account is saved from the field's current text at reply time, not from registerphone
        // captured at submit.
        tools.putValue("useraccount", phoneHasRegister.getPhoneText());
        tools.putValue("token", json.optString("token"));
        UserUtis.saveUserInfo(json.optJSONObject("data"));
        // Only the presence of the "institute" extra matters; its value is never read. The service
        // is started with intentCode 28672, any exception from startService is printed, and the
        // screen closes either way.
        if (getIntent().hasExtra("institute")) {
            Intent intentServer = new Intent(this, BaseDataInitService.class);
            intentServer.putExtra("intentCode", 28672);
            //启动服务
            try {
                startService(intentServer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // Clearing the task makes MainActivity the only activity left, so Back cannot reach
            // registration or login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The dialog is dismissed first because both request kinds reply here.
        dismissdialog(btnMsgCode);
        switch (code) {
            case CODE_SUCESS:
                time.start();
                setCodeResult(jsonObject);
                break;
            case REGSTER_SUCESS:
                setRgisterResult(jsonObject);

                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnMsgCode.setText("获取验证码");
            btnMsgCode.setEnabled(true);
        }

        @Override
        @SuppressLint("StringFormatMatches")
        public void onTick(long millisUntilFinished) {
            btnMsgCode.setEnabled(false);
            String secondNum = getString(R.string.second_num);
            secondNum = String.format(secondNum, millisUntilFinished / 1000);
            btnMsgCode.setText("已发送(" + secondNum + ")");
        }
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog(btnMsgCode);
        btnMsgCode.setText("获取验证码");
        btnMsgCode.setEnabled(true);
        // This callback has no request code, so any error resets the code button and stops the
        // countdown.
        time.cancel();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog(btnMsgCode);
        switch (code) {
            case CODE_SUCESS:
                btnMsgCode.setText("获取验证码");
                btnMsgCode.setEnabled(true);
                time.cancel();
                // A failed code request also saves the number currently in the field as
                // useraccount.
                tools.putValue("useraccount", phoneHasRegister.getPhoneText());
                break;
        }

    }
}
