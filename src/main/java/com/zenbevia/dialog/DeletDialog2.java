package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;

import com.zenbevia.gk.R;

/**
 * Delete confirmation for a list row: the row position is stored with setDeletPosition (after
 * show) and handed back on confirm. The callback closes the dialog.
 */
public class DeletDialog2 extends ComomDialog {
    private final OnDeletListener onDeletListener;
    private int deletPosition;

    public DeletDialog2(Context context, String content, OnDeletListener onDeletListener) {
        super(context, content, R.style.SelectDialog, null);
        this.onDeletListener = onDeletListener;
    }

    public void setDeletPosition(int deletPosition) {
        this.deletPosition = deletPosition;
    }

    @Override
    protected void onConfirm(View v) {
        if (onDeletListener != null)
            onDeletListener.onDelet(deletPosition);
    }

    public interface OnDeletListener {
        void onDelet(int position);
    }
}
