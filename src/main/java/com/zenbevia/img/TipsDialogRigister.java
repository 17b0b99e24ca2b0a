/*
 * Keeps the message and both button labels in fields and copies them to the views through
 * applyTexts, which only works once onCreate has found the views. Setters called before show just
 * store their text, and onCreate applies whatever was stored. Either button first closes the
 * dialog, then calls the listener if one was given.
 */
package com.zenbevia.img;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * A question with two buttons. The confirm button (setButton) closes the dialog and calls
 * onEnter, the other one (setCancleButton) closes it and calls onCancle. The texts may be set
 * before or after show().
 */
public class TipsDialogRigister extends BaseDialog {

    private final MyDialogInterface listener;
    private TextView contentTv;
    private Button enterBtn;
    private Button cancelBtn;
    private String content;
    private String enterText;
    private String cancelText;

    public TipsDialogRigister(Context context, MyDialogInterface listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog_rigister);
        contentTv = findViewById(R.id.tv_tips_content);
        enterBtn = findViewById(R.id.btn_tips_enter);
        cancelBtn = findViewById(R.id.btn_tips_cancel);
        enterBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onEnter();
            }
        });
        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        });
        // Shows any texts that were set before the dialog was first shown.
        applyTexts();
    }

    public void setContent(String content) {
        this.content = content;
        applyTexts();
    }

    public void setButton(String text) {
        this.enterText = text;
        applyTexts();
    }

    public void setCancleButton(String text) {
        this.cancelText = text;
        applyTexts();
    }

    private void applyTexts() {
        // Before onCreate the views are not found yet; the stored texts wait for the call at the
        // end of onCreate.
        if (contentTv == null) {
            return;
        }
        // A text left null keeps the label from the layout.
        if (content != null) {
            contentTv.setText(content);
        }
        if (enterText != null) {
            enterBtn.setText(enterText);
        }
        if (cancelText != null) {
            cancelBtn.setText(cancelText);
        }
    }
}
