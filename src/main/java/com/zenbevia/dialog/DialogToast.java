package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;

import com.zenbevia.gk.R;

/**
 * One-button message dialog: showTips sets the title and content and shows it; the button closes
 * it.
 */
public class DialogToast extends ComomDialog {

    public DialogToast(Context context) {
        super(context, null, R.style.SelectDialog, null);
        oneButton = true;
    }

    public void showTips(String title, String content) {
        this.title = title;
        this.content = content;
        show();
        bindText();
    }

    @Override
    protected void onConfirm(View v) {
        dismiss();
    }
}
