/*
 * Centered confirm dialog whose texts live in fields and are copied into the views by bindText.
 * Subclasses change title, content or oneButton and override onConfirm; the base onConfirm
 * forwards to the listener given to the constructor. bindText does nothing until onCreate has
 * looked up the views, so calling it earlier is harmless, and onCreate calls it once the views
 * exist.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

/**
 * Centered confirm dialog: optional title, content text, cancel (closes) and confirm. Confirm
 * only calls the listener; the caller closes the dialog. Views exist after the first show(), so
 * texts set before that are applied in onCreate.
 */
public class ComomDialog extends Dialog {
    protected Context context;
    protected String title;
    protected String content;
    protected View.OnClickListener onConfirm;
    /**
     * When true, bindText hides the cancel button and the divider next to it.
     */
    protected boolean oneButton;
    protected TextView titleTv, contentTv, cancelBtn, okBtn;

    public ComomDialog(Context context, String content, int themeResId, View.OnClickListener onConfirm) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_confirm);
        titleTv = findViewById(R.id.tv_dialog_title);
        contentTv = findViewById(R.id.tv_dialog_content);
        cancelBtn = findViewById(R.id.btn_dialog_cancel);
        okBtn = findViewById(R.id.btn_dialog_ok);
        cancelBtn.setOnClickListener(v -> dismiss());
        // Routed through the overridable method rather than the field, so subclasses can replace
        // what confirm does.
        okBtn.setOnClickListener(this::onConfirm);
        bindText();
    }

    protected void onConfirm(View v) {
        if (onConfirm != null)
            onConfirm.onClick(v);
    }

    protected void bindText() {
        // contentTv is assigned only in onCreate, so this guards calls made before the first show.
        if (contentTv == null)
            return;
        titleTv.setVisibility(AbStrUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        contentTv.setVisibility(AbStrUtil.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentTv.setText(content);
        cancelBtn.setVisibility(oneButton ? View.GONE : View.VISIBLE);
        // Looked up on each call rather than cached. The line is hidden together with the cancel
        // button so that only one button remains.
        findViewById(R.id.v_dialog_line).setVisibility(oneButton ? View.GONE : View.VISIBLE);
    }
}
