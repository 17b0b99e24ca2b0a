/*
 * Reuses the generic tips layout for the terms of service. It sets the title and content in code,
 * turns the right-hand button into a back button that finishes the screen, and hides the left
 * button.
 */
package com.zenbevia.acaide.main.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;

/**
 * The terms of service, as text.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_tips_activity);
        ((TextView) findView(R.id.tips_title)).setText("服务条款");
        ((TextView) findView(R.id.tips_content)).setText(
                "1. 本平台为医疗机构感染管理工作提供服务，用户应使用真实手机号注册并妥善保管账号与密码。\n\n"
                        + "2. 用户在平台中录入的督导、观察等数据归所在医疗机构所有，仅用于本机构的感染管理工作。\n\n"
                        + "3. 平台不会向第三方出售或泄露用户的个人信息，法律法规另有规定的除外。\n\n"
                        + "4. 用户不得利用本平台发布违法或与感染管理无关的内容。\n\n"
                        + "5. 继续使用本平台即表示您同意以上条款。");
        TextView back = findView(R.id.tips_right);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        // GONE removes the left button from the layout instead of leaving an empty gap, as
        // INVISIBLE would.
        findView(R.id.tips_left).setVisibility(View.GONE);
    }
}
