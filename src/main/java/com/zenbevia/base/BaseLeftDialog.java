/*
 * Dialog docked to the right edge, filling the full screen height and 80% of the device width,
 * shown with the LeftIn_RightOut window animation.
 */
package com.zenbevia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

/**
 * 靠右显示的对话框
 */
public class BaseLeftDialog extends BaseDialog {
    public Context mcontext;
    public BaseLeftDialog(Context context) {
        super(context);
        mcontext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindow();
    }

    /**
     * Multiplies before dividing so integer math keeps precision: a device 1080 pixels wide gives
     * 1080*8/10 = 864.
     */
    void setWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int[] devewh = AbViewUtil.getDeviceWH(mcontext);
        lp.width = devewh[0]*8/10;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // The animation style is reapplied on every show.
        getWindow().setWindowAnimations(R.style.LeftIn_RightOut);
    }

}
