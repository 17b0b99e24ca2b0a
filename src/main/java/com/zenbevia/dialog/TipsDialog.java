package com.zenbevia.dialog;

import android.content.Context;

/**
 * Plain one-button tips dialog (see DialogToast.showTips).
 */
public class TipsDialog extends DialogToast {

    public TipsDialog(Context context) {
        super(context);
    }
}
