/*
 * Lets the user confirm a phone number, passed in as the "phone" extra, by requesting an SMS code
 * and then submitting it. Both requests go through MainBizImpl.onComomReq with a request code, and
 * the reply comes back through the RequestInterface callbacks, which branch on that code. A
 * successful code request starts a 60-second TimeCount that keeps the resend button disabled and
 * counting down. A successful check stores the account, token and user info, then restarts
 * MainActivity as the root of a new task. Errors and failures re-enable the code button.
 */
package com.zenbevia.acaide.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAuthenticationActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
	TextView tvBack;
	private static final String SCENETYPE = "1";
	private TextView btnMsgCode;
	private Button nextRetrievePassword;
	private EditText edtMsgCode;
	private TimeCount time;
	/**
	 * Request codes are passed to onComomReq and handed back to onRequestSucesss and onRequestFail
	 * so each reply can be matched to the request that caused it.
	 */
	private final static int CODE_SUCESS = 0x100;
	private final static int REGSTER_SUCESS = 0x102;
	private String vfcode = "";//验证码
	private String registerphone;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		LocationUtils.setStatusBar(this, false, false);
		// Both requests call trim() on this value, so the launching screen has to supply the
		// "phone" extra.
		registerphone = getIntent().getStringExtra("phone");
		initView();
	}

	public void initView() {
		// Runs for 60000 ms and ticks about every 1000 ms. Each tick shows the whole seconds left,
		// for example 45500 ms left shows 45.
		time = new TimeCount(60000, 1000);
		btnMsgCode = findView(R.id.btn_msg_code);
		btnMsgCode.setOnClickListener(this);
		tvBack = findView(R.id.tv_back);
		tvBack.setOnClickListener(this);
		edtMsgCode = findView(R.id.edt_msg_code);
		nextRetrievePassword = findView(R.id.sumbmit);
		nextRetrievePassword.setOnClickListener(this);
	}

	public int getLayoutId() {
		return R.layout.login_activity_authentication;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_msg_code:
				sendverificationinit();
				// The button is disabled before any reply arrives so repeated taps cannot queue
				// more code requests. On success the timer keeps it disabled; on error or failure,
				// or when the timer ends, it is enabled again.
				btnMsgCode.setEnabled(false);
				break;
			case R.id.sumbmit:
				vfcode = edtMsgCode.getText().toString().trim();

				// Only a non-empty trimmed code gets through. The progress dialog opened here is
				// dismissed by whichever callback answers.
				if (checkRegisterInfo()) {
					showprocessdialog(this);
					verifyCode();
				}
				break;
			case R.id.tv_back:
				finish();
				break;
		}
	}

	/**
	 * 检验填写的信息
	 */
	private boolean checkRegisterInfo() {
		boolean flag = true;
		if (AbStrUtil.isEmpty(vfcode)) {
			ToastUtil.showMessage("请输入验证码");
			flag = false;
		}
		return flag;
	}

	private void verifyCode() {
		JSONObject job = new JSONObject();
		try {
			job.put("userName", registerphone.trim());
			job.put("verifycode", vfcode);
			// loginType is always sent as "1" from this screen, alongside the phone number and the
			// typed code.
			job.put("loginType", "1");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply arrives in onRequestSucesss under REGSTER_SUCESS, and setRgisterResult
		// finishes the login from there.
		MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, job,
				"account/checkAccountV2");
	}

	/**
	 * 发送验证码
	 */
	private void sendverificationinit() {
		JSONObject job = new JSONObject();
		try {
			job.put("mobile", registerphone.trim());
			job.put("sceneType", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, job,
				"common/sendValidCode");
		// This placeholder text is replaced by onTick once the send succeeds, or reset to the
		// default label by onRequestErro or onRequestFail.
		btnMsgCode.setText("获取中...");
	}

	@Override
	public void onDestroy() {
		// The countdown is cancelled so no further onTick or onFinish calls touch the views of a
		// destroyed activity.
		time.cancel();
		super.onDestroy();
	}


    /*设置短信验证码的结果*/

	private void setCodeResult(JSONObject jsonObject) {
		ToastUtil.showMessage(jsonObject.optString("msg"));
	}

	/*设置注册的结果*/
	private void setRgisterResult(JSONObject json) {
		tools.putValue("useraccount", registerphone);
		tools.putValue("token", json.optString("token"));
		// When the reply has no comId, optInt returns 0, so experience_with is still stored as 3.
		// Only an explicit 999 skips it.
		if (json.optInt("comId") != 999)
			tools.putValue("experience_with", 3);

		UserUtis.saveUserInfo(json.optJSONObject("data"));
		Intent intent = new Intent(this, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK removes this screen and everything below it, so Back
		// from MainActivity cannot return to the verification flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();

	}

	@Override
	public void onRequestSucesss(int code, JSONObject jsonObject) {
		// The dialog is dismissed before branching because both request kinds open or share it.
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
			// The second_num resource is formatted with a long seconds value, and the result is
			// wrapped in the "sent (...)" label.
			secondNum = String.format(secondNum, millisUntilFinished / 1000);
			btnMsgCode.setText("已发送(" + secondNum + ")");
		}
	}

	@Override
	public void onRequestErro(String message) {
		dismissdialog(btnMsgCode);
		btnMsgCode.setText("获取验证码");
		btnMsgCode.setEnabled(true);
		// This callback gets no request code, so it resets the code button and timer whatever
		// request failed.
		time.cancel();
	}

	@Override
	public void onRequestFail(int code) {
		dismissdialog(btnMsgCode);
		// Only a failed code request resets the button. A failed verification just drops the
		// dialog and leaves the entered code in place.
		switch (code) {
			case CODE_SUCESS:
				btnMsgCode.setText("获取验证码");
				btnMsgCode.setEnabled(true);
				time.cancel();

				break;
		}

	}
}
