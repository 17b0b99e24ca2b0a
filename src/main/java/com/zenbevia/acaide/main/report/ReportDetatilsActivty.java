/*
 * Shows a notice that the report is too large to view on the device, using the "title" intent
 * extra as the screen title. Part of the notice is recolored and the feedback label is underlined.
 * Tapping the generate-report label returns RESULT_OK to the caller and closes the screen. Tapping
 * feedback opens the web activity on the customer URL.
 */
package com.zenbevia.acaide.main.report;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.WorkWebActivity;

public class ReportDetatilsActivty extends BaseActivity implements View.OnClickListener {
    CommonTopView                 commonTopView;
    TextView tvFeedback;
    TextView tvGenerateReport;
    TextView tvMoving;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detatils_activity);
        initView();
    }

  
    private void initView() {
        commonTopView = findView(R.id.commontopview);
        commonTopView.init(this);
        commonTopView.setTitle(getIntent().getStringExtra("title"));

        tvMoving = findView(R.id.tv_moving);
        tvGenerateReport = findView(R.id.tv_generate_report);
        tvFeedback = findView(R.id.tv_feedback);

        String text = "该报告内容较多\n请移步 工作间电脑后台—基础管理 打开";
        // The colored span runs from the index of 工 to one past the index of 理, so both end
        // characters of the back-office path are included. text must stay identical to this
        // builder's string, or the indices will point at the wrong characters.
        SpannableStringBuilder style = new SpannableStringBuilder("该报告内容较多\n请移步 工作间电脑后台—基础管理 打开");
        //设置字体颜色
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.top_color)), text.lastIndexOf("工"), text.lastIndexOf("理") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMoving.setText(style);

        // setFlags replaces the whole flag set with underline alone, which clears anti-aliasing,
        // so the next line turns it back on.
        tvFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvFeedback.getPaint().setAntiAlias(true);//抗锯齿

        tvGenerateReport.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_generate_report:
                // This is set before finish so that an activity that started this one for a result
                // receives RESULT_OK.
                setResult(RESULT_OK);
                finish();

                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, WorkWebActivity.class)
                        .putExtra("url", WebUrl.MY_CUSTOMER_URL)
                );
                break;
        }
    }
}
