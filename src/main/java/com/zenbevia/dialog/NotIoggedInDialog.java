/*
 * Shows a full-width prompt that offers one of two trial steps and cannot be dismissed by the back
 * key or an outside touch. setTextNumber picks the step: 0 shows the first step together with an
 * existing-account option, and any other value shows the second. It then updates the texts, the
 * two step circles and the button label. Taps on the two buttons are forwarded to the
 * ButtonOnClick set through setButtomClick. The close icon dismisses the dialog and stores a value
 * through the inherited tools helper. setTextNumber touches views found in onCreate, so it must be
 * called only after the dialog is shown.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class NotIoggedInDialog extends BaseDialog implements View.OnClickListener {
  private   Button btnExistingAccount, btnGoto;
  private   TextView tvStepNumber, tvToNumber, tvDiaContent, tvStepContent;
  LinearLayout llExistingAccount;
  ImageView iv_dimiss;
    ButtonOnClick buttomClick;
    /**
     * Context kept for the colour lookups in setTextType.
     */
    private Context mContext;
    /**
     * The step last passed to setTextNumber, or 0 if it was never called. It is handed back to the
     * callback when the go button is tapped.
     */
    int number;
    public NotIoggedInDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_iogged);
        tvStepNumber = findView(R.id.tv_step_number);
        tvToNumber = findView(R.id.tv_to_number);
        btnExistingAccount = findView(R.id.btn_existing_account);
        btnGoto = findView(R.id.btn_goto);
        tvDiaContent = findView(R.id.tv_dia_content);
        llExistingAccount = findView(R.id.ll_existing_account);
        tvStepContent = findView(R.id.tv_step_content);
        iv_dimiss = findView(R.id.iv_dimiss);
        Window window = getWindow();

        // Widens the dialog window to the full screen width, while the height follows the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        btnExistingAccount.setOnClickListener(this);
        iv_dimiss.setOnClickListener(this);
        btnGoto.setOnClickListener(this);
       // The back key and outside touches no longer close the dialog, so it closes only through
       // explicit dismiss calls such as the close icon's.
       this.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dimiss:
                dismiss();
                // Records 3 under the key experience_with after closing.
                tools.putValue("experience_with",3);
                break;
            case R.id.btn_existing_account:
                // buttomClick has no default, so setButtomClick must be called before either
                // button can be tapped.
                buttomClick.onLeftLienster();
                break;
            case R.id.btn_goto:
                // Passes the current step so the callback knows which trial was chosen.
                buttomClick.onRightLienster(number);
                break;
        }
    }

    /**
     * Any non-zero value takes the second branch. For example, setTextNumber(2) shows the
     * second-step texts and hides the existing-account row.
     */
    public void setTextNumber(int number) {
        this.number = number;
        if (number == 0) {
            tvDiaContent.setText("开始体验  感控之旅");
            tvStepContent.setText("手卫生的线上督查如何做");
            tvStepNumber.setBackgroundResource(R.drawable.ll_crcile_from_bg);
            tvToNumber.setBackgroundResource(R.drawable.ll_crcile_to_bg);
            llExistingAccount.setVisibility(View.VISIBLE);
            setTextType(tvToNumber,false);
            setTextType(tvStepNumber,true);
            btnGoto.setText("去体验手卫生");

        } else {
            tvDiaContent.setText("开启我的感控旅程");
            tvStepContent.setText("各单元的感控工作如何高效开展");
            setTextType(tvToNumber,true);
            llExistingAccount.setVisibility(View.GONE);
            setTextType(tvStepNumber,false);
            btnGoto.setText("去体验查核表");
        }
    }

    /**
     * Passing true gives the "from" circle background with white text. Passing false gives the
     * "to" background with grey text. This is how the current step circle is told apart from the
     * other one.
     */
    public void setTextType(TextView tv,boolean bool){
        tv.setBackgroundResource(bool ? R.drawable.ll_crcile_from_bg : R.drawable.ll_crcile_to_bg);
        tv.setTextColor(bool ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.color_9e9e9e));
    }

    public void setButtomClick(ButtonOnClick buttomClick){
        this.buttomClick=buttomClick;
    }

    /**
     * The left call is for the existing-account button. The right call is for the go button and
     * receives the current step number.
     */
    public interface ButtonOnClick {
        void onLeftLienster();

       void onRightLienster(int number);
    }
}
