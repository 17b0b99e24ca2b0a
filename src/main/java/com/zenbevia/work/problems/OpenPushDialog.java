/*
 * Shows a centered dialog about nine tenths of the screen wide that back presses and outside taps
 * cannot dismiss. Both its close icon and its open button go to one click listener given by the
 * caller, which must tell them apart by view id and dismiss the dialog itself.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

public class OpenPushDialog extends BaseDialog {

    ImageView iv_close;
    Button btn_open;
    View.OnClickListener clickListener;

    public OpenPushDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_push_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int[] wh = AbViewUtil.getDeviceWH(context);
        // Width comes from the device width, e.g. 1080 px gives 1080 * 9 / 10 = 972 px, with
        // integer division rounding down.
        lp.width = wh[0] * 9 / 10;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        initView();
        setCancelable(false);
    }

    private void initView() {
        iv_close = findView(R.id.iv_close);
        btn_open = findView(R.id.btn_open);
        iv_close.setOnClickListener(clickListener);
        btn_open.setOnClickListener(clickListener);
    }


}
