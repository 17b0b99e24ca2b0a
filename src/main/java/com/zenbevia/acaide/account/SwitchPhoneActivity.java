/*
 * Changes the account's bound phone number in two server steps. The first button click sends the
 * 11-character number with scene type "1" to common/sendValidCode. The submit click sends the new
 * number, the typed code and the stored user id to user/changeMobile. Each request carries its own
 * request code, and the callbacks switch on it. The code button stays disabled from the click
 * until the countdown ends or a request comes back as an error or failure.
 */
package com.zenbevia.acaide.account;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchPhoneActivity extends BaseCommonTopActivity implements
		View.OnClickListener, RequestInterface {
	/**
	 * Scene type sent with every code request from this screen; the binding screen sends "0"
	 * instead.
	 */
	private static final String SCENETYPE = "1";
	/**
	 * Request codes passed with each request and matched again in the callbacks to tell the code
	 * request from the change request.
	 */
	private static final int CODE_SUCESS = 0x100;
	private static final int REGSTER_SUCESS = 0x101;
	private ClearableEditText phoneHasRegister;
	private TextView btn_msg_code;
	/**
	 * Re-read from the input on every click, so submit uses whatever number is in the field at
	 * that moment.
	 */
	private String registerphone = "";
	private TimeCount time;
	EditText edt_msg_code;

	@Override
	public String getTopTitle() {
		return "换绑手机";
	}

	@Override
	public int getLayoutId() {
		return R.layout.bind_switch_phone;
	}

	@Override
	public void back() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks that would otherwise keep touching the button after the
		// screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void initBaseData() {

	}

	@Override
	public void initView() {
		phoneHasRegister = findView(R.id.userName);
		edt_msg_code = findView(R.id.edt_msg_code);
		btn_msg_code = findView(R.id.btn_msg_code);
		btn_msg_code.setOnClickListener(this);
		phoneHasRegister.setType(1);
		findViewById(R.id.btn_comit).setOnClickListener(this);
		// 60000 ms in total with a 1000 ms interval gives about one tick per second for a minute;
		// the timer is only started once the code request succeeds.
		time = new TimeCount(60000, 1000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comit:
			registerphone = phoneHasRegister.getPhoneText().toString().trim();
			if (checkInfo())
				doSwitch();
			break;
		case R.id.btn_msg_code:
			registerphone = phoneHasRegister.getPhoneText().toString().trim();
			// Only the length is checked, so any 11-character string passes and a 10-digit entry
			// shows the toast without a request.
			if (registerphone.trim().length() != 11) {
				ToastUtils.showToast(this, "手机号码只能为11位");
			} else {
				sendverificationinit();
				// Disabled before any response, so repeated taps cannot send several code
				// requests.
				btn_msg_code.setEnabled(false);
			}
			break;

		default:
			break;
		}
	}

	private void sendverificationinit() {
		JSONObject job = new JSONObject();
		try {
			// mobile, sceneType
			job.put("mobile", registerphone.trim());
			job.put("sceneType", SCENETYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("1111", WebUrl.CODE_URL);
		MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, job,
				"common/sendValidCode");
		btn_msg_code.setText("获取中...");
	}

	/**
	 * Returns true only when the number is non-empty, exactly 11 characters long, and the code
	 * field is non-empty; otherwise it shows the first failing message and returns false.
	 */
	private boolean checkInfo() {
		boolean flag = false;
		if (AbStrUtil.isEmpty(registerphone)) {
			ToastUtil.showMessage("请输入手机号码");
		} else {
			if (registerphone.trim().length() != 11) {
				ToastUtil.showMessage("手机号码不正确");
			} else {
				if (AbStrUtil.isEmpty(edt_msg_code.getText().toString())) {
					ToastUtil.showMessage("请输入验证码");
				} else {
					flag = true;
				}
			}
		}
		return flag;

	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
		switch (requestCode) {
		case CODE_SUCESS:
			dismissdialog();
			time.start();
			break;
		case REGSTER_SUCESS:
			// Saves the new number under "mobile" in the inherited tools store before closing.
			tools.putValue("mobile", phoneHasRegister.getPhoneText());
			finish();
			break;
		}
	}

	@Override
	public void onRequestErro(String message) {
		// The dialog dismissal is queued on the button's thread, while the toast and button reset
		// below run directly.
		btn_msg_code.post(new Runnable() {

			@Override
			public void run() {
				dismissdialog();
			}
		});
		ToastUtils.showToast(this, message);
		btn_msg_code.setText("获取验证码");
		btn_msg_code.setEnabled(true);

		// cancel() does not call onFinish, so the button text and enabled state are restored by
		// hand above.
		time.cancel();
	}

	private void doSwitch() {
		JSONObject job = new JSONObject();
		try {
			job.put("newMobile", registerphone.trim());
			job.put("code", edt_msg_code.getText().toString());
			job.put("userId", tools.getValue("user_id"));
		} catch (JSONException e) {

			e.printStackTrace();

		}

		MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, job,
				"user/changeMobile");
	}

	@Override
	public void onRequestFail(int requestCode) {
		switch (requestCode) {
		// Only a failed code request resets the button; a failed change request shows a generic
		// network toast.
		case CODE_SUCESS:
			btn_msg_code.setText("获取验证码");
			btn_msg_code.setEnabled(true);

			time.cancel();
			break;

		default:
			ToastUtils.showToast(mcontext, "网络不顺畅，请稍后再试");
			break;
		}

	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_msg_code.setText("获取验证码");
			btn_msg_code.setEnabled(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_msg_code.setEnabled(false);
			String secondNum = getString(R.string.second_num);
			// Integer division truncates, e.g. 45300 ms left gives "45", which is placed into the
			// second_num format string.
			secondNum = String.format(secondNum, (millisUntilFinished / 1000)
					+ "");
			btn_msg_code.setText("已发送(" + secondNum + ")");
		}
	}

}
