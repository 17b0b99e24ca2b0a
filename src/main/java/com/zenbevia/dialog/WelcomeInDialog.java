/*
 * A dialog with a title, a content text, an optional label and one button, which cannot be
 * dismissed with back or an outside touch. Its views are looked up in onCreate, which runs on the
 * first show(). The setters must therefore be called after show(), or titleTv and the other views
 * are still null. Callers either pass their own button listener or call initDimiss so that the
 * button just closes the dialog.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class WelcomeInDialog extends BaseDialog {

    private Button btn_canel;
    private TextView tv_dia_content, tv_classified;

    public WelcomeInDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    private Context mContext;
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome_in);
        btn_canel = findView(R.id.btn_canel);
        tv_dia_content = findView(R.id.tv_dia_content);
        tv_classified = findView(R.id.tv_classified);
        titleTv = findView(R.id.titleTv);
        // Only the button, through the listener that the caller sets, can close the dialog.
        setCancelable(false);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    /**
     * Only 1 shows the label; any other value hides it with GONE.
     */
    public void setClassifiedVisi(int vis) {
        tv_classified.setVisibility(vis == 1 ? View.VISIBLE : View.GONE);
    }

    public void setTitleNoBacBackground() {
        // Resource id 0 clears the title's background.
        titleTv.setBackgroundResource(0);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        titleTv.setCompoundDrawables(left, top, right, bottom);
    }

    public void setContent(String str) {
        tv_dia_content.setText(str);
        // Content holding this phrase is aligned to the left and centred vertically instead of
        // using the layout's gravity.
        if (str.contains("多个督导本")) {
            tv_dia_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    public void setContent(SpannableStringBuilder str) {
        tv_dia_content.setText(str);
    }

    public void setBtnText(String str) {
        btn_canel.setText(str);
    }

    /**
     * 回调
     *
     * @param dialogCallback
     */
    public void initListener(View.OnClickListener dialogCallback) {
        // The caller's listener replaces any earlier one and must close the dialog itself.
        btn_canel.setOnClickListener(dialogCallback);
    }

    public void initDimiss() {
        // Replaces any listener set through initListener with one that only dismisses the dialog.
        btn_canel.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.btn_canel:
                    //取消
                    dismiss();
                    break;
            }
        });
    }
}
