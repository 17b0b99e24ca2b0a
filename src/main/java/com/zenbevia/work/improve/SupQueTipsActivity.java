/*
 * Picks its title and message from the intent's tipIndex: 2 means ended, 1 means sent on for
 * follow-up, and any other value gets a plain success text. The left button opens the detail
 * screen for the intent's id. The right button just closes this screen.
 */
package com.zenbevia.work.improve;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SupervisorQestionVo;

/**
 * Result of a supervisor-question commit. tipIndex 1: the question moved on (confirmed or sent
 * back for improvement); 2: the supervision ended. "id" is the question, which can be opened
 * again from here.
 */
public class SupQueTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_tips_activity);
        int tipIndex = getIntent().getIntExtra("tipIndex", 0);
        String id = getIntent().getStringExtra("id");
        ((TextView) findView(R.id.tips_title)).setText(tipIndex == 2 ? "督导已结束" : "提交成功");
        ((TextView) findView(R.id.tips_content)).setText(tipIndex == 2
                ? "本次督导问题已结束，感谢您的参与。"
                : tipIndex == 1 ? "提交成功，已通知相关人员继续跟进改进。" : "提交成功。");
        Button detail = findView(R.id.tips_left);
        detail.setText("查看详情");
        // The button is disabled when no id was passed, so the Long.parseLong in the click handler
        // is never reached with an empty id.
        detail.setEnabled(!AbStrUtil.isEmpty(id));
        detail.setOnClickListener(v -> {
            // The detail screen receives a bean that carries only the id, under the "data" extra.
            SupervisorQestionVo.DataBean bean = new SupervisorQestionVo.DataBean();
            bean.setId(Long.parseLong(id));
            startActivity(new Intent(this, SupervisorQesDetitalActivity.class).putExtra("data", bean));
            // finish removes this tip screen, so going back from the detail screen does not return
            // here.
            finish();
        });
        Button done = findView(R.id.tips_right);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
    }
}
