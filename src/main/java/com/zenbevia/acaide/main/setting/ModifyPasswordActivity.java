/*
 * Lets the signed-in user reset their password: it requests an SMS code for the stored mobile
 * number, then submits that code with a new password. Clicks in onClick start one of two requests
 * through MainBizImpl, each tagged with a request code, and the RequestInterface callbacks route
 * the results back by that tag. The TimeCount countdown starts only after a code request succeeds.
 * It is cancelled on errors, on code-request failures and on destroy, so it decides when the code
 * button becomes usable again. The TextWatcher callbacks keep the submit button enabled only while
 * every field has text.
 */
package com.zenbevia.acaide.main.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.shop.AgreementActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.KeyBordUtils;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity implements
        View.OnClickListener, RequestInterface,TextWatcher {
    /**
     * Request tags passed to onComomReq and switched on in onRequestSucesss and onRequestFail, so
     * the code request and the password update can be told apart.
     */
    private static final int CODE_SUCESS = 256;
    private static final int REGSTER_SUCESS = 258;
    private static final int REGSTER_FAIL = 259;
    private static final String SCENETYPE = "2";
    private EditText edtNewPass;
    private EditText passwordComit;
    private Button nextRetrievePassword;
    private TimeCount time;
    /**
     * vfcode, password and confirmPwd are snapshots taken in onClick at submit time and are then
     * read by checkRegisterInfo and updatePassword.
     */
    private String vfcode = "";
    /**
     * Read from tools under the key "mobile"; both requests send this stored number, and the user
     * never types it on this screen.
     */
    private String registerphone;
    private TextView phoneHasRegister;
    private EditText edtMsgCode;
    private Button btnMsgCode;
    private String password;
    private String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_findpassword);
        initView();
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        // 60-second countdown ticking once a second; onTick divides the remaining milliseconds by
        // 1000, so 59,400 ms is shown as 59.
        time = new TimeCount(60000, 1000);
        //注册的手机号
        registerphone =  tools.getValue("mobile");
        CommonTopView topView = findViewById(R.id.topView);
        topView.init(this);

        btnMsgCode = findView(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        phoneHasRegister = findViewById(R.id.userName);
        phoneHasRegister.setText(AbStrUtil.conterPhone(registerphone));//获取注册手机号
        edtMsgCode = findViewById(R.id.edt_msg_code);

        nextRetrievePassword = findView(R.id.sumbmit);
        nextRetrievePassword.setOnClickListener(this);
        edtNewPass = findView(R.id.password);//新密码
        passwordComit = findView(R.id.password_comit);//再次输入密码

        // One watcher is shared by the three edit fields, so an edit to any of them reruns
        // afterTextChanged.
        edtMsgCode.addTextChangedListener(this);
        passwordComit.addTextChangedListener(this);
        edtNewPass.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_msg_code:
                // Only the length of the trimmed stored number is checked; a 10-character number
                // shows the toast and sends nothing.
                if (registerphone.trim().length() != 11) {
                    ToastUtils.showToast(this, "手机号码只能为11位");
                } else {
                    sendverificationinit();
                    // Disabled at once so repeated taps don't send duplicate code requests; it is
                    // re-enabled by TimeCount.onFinish, onRequestErro or a CODE_SUCESS failure.
                    btnMsgCode.setEnabled(false);
                }
                break;
            case R.id.sumbmit:
                // Values are trimmed here, so the checks and the request see the same strings, and
                // spaces around a password are dropped before it is validated and encrypted.
                vfcode = edtMsgCode.getText().toString().trim();
                password = edtNewPass.getText().toString().trim();
                confirmPwd = passwordComit.getText().toString().trim();
                if (checkRegisterInfo()) {
                    // The dialog is shown before the request goes out; every callback starts with
                    // dismissdialog().
                    showCaclebleDialog(this);
                    updatePassword();
                }
                break;
            case R.id.agreement:
                // 服务条款
                Intent agreementIntent = new Intent(this, AgreementActivity.class);
                startActivity(agreementIntent);
                break;
            default:
                break;
        }
    }
    /**
     * 检查用户输入内容是否为空
     *
     * @return
     */
    private boolean allFieldsFilled() {
        // Includes the displayed phone label as well as the three edit fields; if any one of them
        // is empty after trimming, submit stays disabled.
        return !AbStrUtil.isEmpty(phoneHasRegister.getText().toString().trim())
                && !AbStrUtil.isEmpty(edtMsgCode.getText().toString().trim())
                && !AbStrUtil.isEmpty(edtNewPass.getText().toString().trim())
                && !AbStrUtil.isEmpty(passwordComit.getText().toString().trim());
    }
    /**
     * 检查用户输入内容是否合法
     *
     * @return
     */
    private boolean checkRegisterInfo() {
        // Rules run in order and only the first one that fails shows a toast; for example, a
        // 5-character password that also differs from the confirmation reports only the length
        // rule.
        boolean ischeck = false;
        if (registerphone.trim().length() != 11) { // 如果手机号码的长度不符合
            ToastUtils.showToast(this, "手机号码不正确");
        } else if (AbStrUtil.isEmpty(vfcode)) {
            ToastUtil.showMessage("请输入验证码");
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.str_the_password_length));
        } else if (!RegexUtils.isPassword(password)) {
            ToastUtils.showToast(this, getString(R.string.the_password_is_too_simple));
        } else if (!password.equals(confirmPwd)) { // 密码与确认密码不一致
            ToastUtils.showToast(this, "两次密码不一致！");
        }else {
            ischeck = true;
        }
        return ischeck;
    }
    /**
     * 修改密码
     */
    private void updatePassword() {
        JSONObject job = new JSONObject();
        // If a put throws, the exception is only printed, and the request below is still sent with
        // the fields added so far.
        try {
            job.put("userName", registerphone.trim());
            // The password goes out encrypted through RSAUtil; the user name and code are sent as
            // plain fields.
            job.put("userPwd", RSAUtil.getEncryptStr(password));
            job.put("code", vfcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This activity is both the context and the callback target; the result comes back tagged
        // REGSTER_SUCESS.
        MainBizImpl.getInstance().onComomReq(this,
                this, REGSTER_SUCESS, job, "user/updateUserPasswordV2");
    }

    /**
     * 获取验证码
     */
    private void sendverificationinit() {
        JSONObject job = new JSONObject();
        try {
            job.put("mobile", registerphone.trim());
            job.put("sceneType", SCENETYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code request passes the application context instead of this activity; its result is
        // tagged CODE_SUCESS.
        MainBizImpl.getInstance().onComomReq(this,
                MyAppliaction.getContext(), CODE_SUCESS, job, "common/sendValidCode");

        // Placeholder label that stays until a countdown tick or an error handler replaces it.
        btnMsgCode.setText("获取中...");
    }

    /**
     * Non-static inner class, so it can reach btnMsgCode; it keeps a reference to the activity,
     * and that is why onDestroy cancels it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            btnMsgCode.setText("获取验证码");
            btnMsgCode.setEnabled(true);
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so the button stays locked for the whole countdown.
            btnMsgCode.setEnabled(false);
            String secondNum = getString(R.string.second_num);
            // Fills the second_num string with whole seconds; integer division truncates, so 4,999
            // ms shows as 4.
            secondNum = String.format(secondNum, millisUntilFinished / 1000);
            btnMsgCode.setText("已发送(" + secondNum + ")");

        }

    }

    private void setCodeResult(JSONObject jsonObject) {
        ToastUtil.showMessage(jsonObject.optString("msg"));

    }

    /**
     * 修改密码返回结果
     *
     * @param jsonObject
     */
    private void setRgisterResult(JSONObject jsonObject) {
        // Stored user state is cleared through UserUtis before the login screen opens; this
        // activity is not finished here.
        UserUtis.clearEditorRes(this);
        // 修改成功后跳转到登录界面
        Intent intent = new Intent(this, LoginAndRigisterActivity.class);
        startActivity(intent);
        ToastUtils.showToast(mcontext, jsonObject.optString("msg"));
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // Called before branching, so the dialog closes whichever request has returned.
        dismissdialog();
        switch (requestCode) {
            case CODE_SUCESS:
                dismissdialog();
                // The countdown begins only once the server has answered the code request, which
                // keeps the button locked for about 60 seconds.
                time.start();
                setCodeResult(jsonObject);
                break;
            case REGSTER_SUCESS://修改密码成功
                setRgisterResult(jsonObject);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestErro(String str) {
        dismissdialog();
        ToastUtil.showMessage(str);
        btnMsgCode.setText("获取验证码");
        btnMsgCode.setEnabled(true);
        time.cancel();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        switch (requestCode) {
            case CODE_SUCESS:
                // When the code request fails, the button is usable again straight away rather
                // than after the countdown.
                btnMsgCode.setText("获取验证码");
                btnMsgCode.setEnabled(true);
                time.cancel();
                break;
            case REGSTER_SUCESS:
                ToastUtils.showToast(this, "修改密码失败！");
                break;
            default:
                // Reached only for tags other than the two handled above.
                ToastUtils.showToast(mcontext, "网络不顺畅，请稍后再试");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy() so no later tick touches the views of a destroyed
        // activity.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The button's background and its enabled state are switched together, so how it looks always
     * matches whether it can be tapped.
     */
    @Override
    public void afterTextChanged(Editable s) {
            if (allFieldsFilled()) {
                nextRetrievePassword.setBackgroundResource(R.drawable.btn_feedback_bg_sel);
                nextRetrievePassword.setEnabled(true);
            } else {
                nextRetrievePassword.setBackgroundResource(R.drawable.btn_feedback_bg_nol);
                nextRetrievePassword.setEnabled(false);
            }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // btnMsgCode and three view ids go to KeyBordUtils together with the superclass result;
        // super.dispatchTouchEvent runs first because it is evaluated as an argument.
        View[] v1 = {btnMsgCode};
        int[] ids = {R.id.userName, R.id.password,  R.id.edt_msg_code};
        return KeyBordUtils.onViewDispatch(
                this, ev, super.dispatchTouchEvent(ev), v1,
                ids);
    }
}
