/*
 * Fills the shared tips layout with the about text, built from the app name and the installed
 * versionName. Only the right-hand button is kept, as a back button.
 */
package com.zenbevia.acaide.main.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;

/**
 * "About us": the app's name, version and purpose.
 */
public class VipTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_tips_activity);
        // Starts empty so that a failed package lookup still shows the app name, just without a
        // version. A null versionName is shown the same way.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findView(R.id.tips_title)).setText(R.string.str_about);
        ((TextView) findView(R.id.tips_content)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version)
                + "\n\n医院感染管理工作平台：感控督导、手卫生观察、问题闭环改进与消息提醒。");
        TextView back = findView(R.id.tips_right);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        findView(R.id.tips_left).setVisibility(android.view.View.GONE);
    }
}
