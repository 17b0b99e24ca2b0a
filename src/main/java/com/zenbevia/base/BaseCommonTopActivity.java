/*
 * Base activity that builds each screen in a fixed order. It sets a shared layout with a top bar,
 * wires the title and back button, inflates the subclass body into a container, then calls
 * initView and initBaseData. Subclasses supply the title, the body layout id and the back action.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

public abstract class BaseCommonTopActivity extends BaseActivity {

    public CommonTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseContentView();
        initBaseView();
        initView();
        initBaseData();
    }

    /**
     * Can be overridden, but the layout must still contain topView and layout, because
     * initBaseView looks them up.
     */
    public void getBaseContentView() {
        setContentView(R.layout.comon_activity_lay);
    }

    protected void initBaseView() {
        topView = findViewById(R.id.topView);
        topView.setTitle(getTopTitle());
        topView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // A layout id of 0 means no body is added.
        if (getLayoutId() != 0) {
            View v = LayoutInflater.from(mcontext).inflate(getLayoutId(), null);
            LinearLayout vg = findViewById(R.id.layout);
            vg.addView(v);
            // Only this one body layout gets a white container background.
            if (getLayoutId() == R.layout.bind_switch_phone) {
                vg.setBackgroundResource(R.color.white);
            }
        }
    }

    public abstract String getTopTitle();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void back();

    public abstract void initBaseData();
}
