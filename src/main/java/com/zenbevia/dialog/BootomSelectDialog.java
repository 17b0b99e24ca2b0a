package com.zenbevia.dialog;

import android.content.Context;

/**
 * Bottom sheet with two choices: items[0] calls onClick1, items[1] calls onClick2. The sheet
 * closes before the callback runs.
 */
public class BootomSelectDialog extends BottomMenuDialog {

    public BootomSelectDialog(Context context, String[] items, final BottomDialogInter inter) {
        super(context);
        for (int i = 0; i < items.length && i < 2; i++) {
            final boolean first = i == 0;
            addMenuItem(items[i], v -> {
                dismiss();
                if (first)
                    inter.onClick1();
                else
                    inter.onClick2();
            });
        }
    }

    public interface BottomDialogInter {
        void onClick1();

        void onClick2();
    }
}
