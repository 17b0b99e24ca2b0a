/*
 * Collects a feedback message and an 11-character phone number and posts them as JSON to the
 * feedback/submitFeedback endpoint. Text watchers on both fields enable the submit button, and
 * switch its background, only while both hold text. The click handler then checks the trimmed
 * phone length before sending. A progress dialog opens when the request starts. A success reply
 * shows the server's msg and closes the screen, while an error or a failure dismisses the dialog
 * and leaves the form for another try.
 */
package com.zenbevia.acaide.main.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈信息
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher, RequestInterface {

	/**
	 * Request code passed with the submit call; the callbacks here do not check it.
	 */
	public final static int SUBMIT_FEEDBACK = 0x110;// 反馈信息请求

	private CommonTopView commontopview;
	private Button accept_btn;
	private EditText et_feedback;
	private EditText et_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		commontopview = findView(R.id.commontopview);
		commontopview.init(this);
		accept_btn = findView(R.id.accept_btn);
		et_feedback = findView(R.id.et_feedback);
		et_phone = findView(R.id.et_phone);

		accept_btn.setOnClickListener(this);
		// Both fields share this one watcher, so the button state is worked out again after an
		// edit in either field.
		et_feedback.addTextChangedListener(this);
		et_phone.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accept_btn:
			// Only the length is checked. For example, 13800000000 passes, while a 10-character
			// number is rejected with a toast and nothing is sent.
			if (et_phone.getText().toString().trim().length() != 11) {
				ToastUtil.showMessage("您的手机号码输入有误!");
			} else {
				toFeedback(et_feedback.getText().toString().trim(), et_phone
						.getText().toString().trim());
			}
			break;
		}
	}

	// 反馈信息
	private void toFeedback(String feedback, String mobile) {
		// The dialog stays up until one of the three request callbacks runs.
		showprocessdialog();
		JSONObject job = new JSONObject();
		try {
			job.put("feedback", feedback);
			job.put("mobile", mobile);
			MainBizImpl.getInstance().onComomReq(this, SUBMIT_FEEDBACK, job,
					"feedback/submitFeedback");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the raw, untrimmed text, so a field holding only spaces counts as filled here even
	 * though the click handler trims it.
	 */
	public boolean bothFieldsFilled() {
		return !AbStrUtil.isEmpty(et_phone.getText().toString())
				&& !AbStrUtil.isEmpty(et_feedback.getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (bothFieldsFilled()) {
			accept_btn.setBackgroundResource(R.drawable.btn_feedback_bg_sel);
			accept_btn.setEnabled(true);
		} else {
			accept_btn.setBackgroundResource(R.drawable.btn_feedback_bg_nol);
			accept_btn.setEnabled(false);
		}
	}

	@Override
	public void onRequestSucesss(int code, JSONObject jsonObject) {
		// optString gives an empty string when msg is absent, so the toast can be blank before the
		// screen closes.
		String msg = jsonObject.optString("msg");
		ToastUtil.showMessage(msg);
		finish();
	}

	@Override
	public void onRequestErro(String message) {
		ToastUtil.showMessage(message);
		dismissdialog();
	}

	@Override
	public void onRequestFail(int code) {
		dismissdialog();
	}

}
