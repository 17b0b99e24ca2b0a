/*
 * A modal prompt with a message, an optional title and two buttons. Callers fill it with one of
 * the setContentView overloads and get the taps through ButtomClick. The views are looked up in
 * onCreate, so the overloads have to be called after the dialog has been created.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class FristDialog extends BaseDialog implements View.OnClickListener {
    private Button btn_first, btn_query;
    private TextView tv_content;
    private TextView titleTv;

    public FristDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maib_frist);
        // setCancelable(false) means back and outside taps do nothing; the only way out is through
        // the buttons.
        setCancelable(false);
        titleTv = findView(R.id.titleTv);
        btn_first = findView(R.id.btn_first);
        btn_query = findView(R.id.btn_query);
        tv_content = findView(R.id.tv_content);
        initListener();
    }

    public void setContentView(String string, String leftButton, String rightButton) {
        // An empty left label hides the left button and its divider, which leaves just the right
        // button.
        if (AbStrUtil.isEmpty(leftButton)) {
            btn_first.setVisibility(View.GONE);
            findView(R.id.conter_line).setVisibility(View.GONE);
        }
        tv_content.setText(string);
        btn_first.setText(leftButton);
        btn_query.setText(rightButton);

    }

    public void setContentView(String title, String string, String leftButton, String rightButton) {
        if (AbStrUtil.isEmpty(leftButton)) {
            btn_first.setVisibility(View.GONE);
            findView(R.id.conter_line).setVisibility(View.GONE);
        }
        titleTv.setText(title);
        tv_content.setText(string);
        btn_first.setText(leftButton);
        btn_query.setText(rightButton);

    }

    public void initListener() {
        btn_first.setOnClickListener(this);
        btn_query.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tap is passed to buttomClick. The dialog does not dismiss itself, so the listener
        // has to do that, and it must be set before a button is tapped.
        switch (view.getId()) {
            case R.id.btn_first:
                buttomClick.onLeftLienster();
                break;
            case R.id.btn_query:
                buttomClick.onRightLienster();
                break;
        }
    }
    ButtomClick buttomClick;

    public interface ButtomClick {
        void onLeftLienster();
        void onRightLienster();
    }

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }
}
