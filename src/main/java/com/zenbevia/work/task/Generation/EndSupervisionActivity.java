/*
 * Shows the result of generating supervision books, using intent extras: groupNum counts
 * successes, total counts failures, and json holds comma-separated tool data. With no successes it
 * shows a failure message and a retry button that closes the screen. Some failures bring up a
 * partial-success panel, and full success shows a two-column grid of four action buttons. Each
 * button either finishes the activity or opens SupervisorHomeActivity or WebMainActivity with a
 * built URL.
 */
package com.zenbevia.work.task.Generation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problems.SupervisorHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生成成功/失败页面
 */

public class EndSupervisionActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivType;
    CommonTopView commontopview;
    RecyclerView rcl_rclyview;
    TextView tvSucces;
    TextView tvSuccesNumber;
    Button btnSuppser;
    /**
     * Successful count from "groupNum"; a missing extra gives 0, which selects the failure layout.
     */
    private int number;
    List<String> list;
    Adapter adapter;
    String json;//点击数据层级数据
    int failureNumber;//失败本数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_supervision_activity);
        initView();
    }

    private void initView() {
        // Four labels in grid order. Their positions drive both the click switch below and the
        // styling in Adapter.convert.
        list = new ArrayList<>();
        list.add("查看督导本");
        list.add("分享本次查核");
        list.add("查看应知应会");
        list.add("去学习课程");
        number = getIntent().getIntExtra("groupNum", 0);
        // Only grid item 2 reads this. Its first three comma-separated parts become the tool code,
        // name and id.
        json = getIntent().getStringExtra("json");
        failureNumber = getIntent().getIntExtra("total", 0);
        ivType = findView(R.id.iv_type);
        commontopview = findView(R.id.commontopview);
        rcl_rclyview = findView(R.id.rcl_rclyview);
        commontopview.init(this);
        tvSucces = findView(R.id.tv_succes);
        tvSuccesNumber = findView(R.id.tv_succes_number);
        btnSuppser = findView(R.id.btn_suppser);
        btnSuppser.setOnClickListener(this);
        findView(R.id.btn_guide_book).setOnClickListener(this);
        findView(R.id.btn_rebuild).setOnClickListener(this);
        // There are three cases: successes with failures show the partial panel, successes alone
        // show the grid, and zero or fewer successes show the failure branch.
        if (number > 0) {
            btnSuppser.setVisibility(View.GONE);
            ivType.setImageResource(R.drawable.icon_dui);
            // Both success branches build their message here, and it is shown once after them.
            StringBuffer stringBuffer = new StringBuffer();
            if (failureNumber > 0) {
                rcl_rclyview.setVisibility(View.GONE);
                // For example, 3 successes and 2 failures give "3个成功，2个督导本 未成功".
                stringBuffer.append(number).append("个成功，").append(failureNumber).append("个督导本 未成功");
                tvSucces.setText("生成部分督导本成功");
                findView(R.id.ll_part_of_the).setVisibility(View.VISIBLE);
            } else {
                stringBuffer.append("本轮督导一共生成").append(number).append("个督导本");
                tvSucces.setText("生成督导本成功");
                rcl_rclyview.setVisibility(View.VISIBLE);
                findView(R.id.ll_part_of_the).setVisibility(View.GONE);
                adapter = new Adapter(this, list, R.layout.button_endsupervision);
                rcl_rclyview.setLayoutManager(new GridLayoutManager(this, 2));
                rcl_rclyview.setAdapter(adapter);
                // Position 0 opens the book list, 1 closes this screen, 2 opens the need-to-know
                // web page, and 3 (the default) opens the study page.
                adapter.setOnItemClickListener((position, holder) -> {
                    switch (position) {
                        case 0:
                            StartActivity(this, SupervisorHomeActivity.class);
                            break;
                        case 1:
                            finish();
                            break;
                        case 2:
                            Intent intent = new Intent();
                            // json must have at least three comma-separated parts. split[2] goes
                            // both into the URL query as toolsCode and into the extras as toolsId.
                            String[] split = json.split(",");
                            intent.setClass(mcontext, WebMainActivity.class);
                            Map<String, String> map = new HashMap<>();
                            map.put("toolCode", "WS");
                            map.put("toolsCode", split[2]);
                            map.put("userId", tools.getValue("user_id"));
                            map.put("source", "0");
                            // The query values gathered in map are passed with the base address to
                            // AbStrUtil.getUrl, and the result goes to WebMainActivity as the
                            // "url" extra.
                            String url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true);
                            intent.putExtra("url", url);
                            intent.putExtra("toolCode", split[0]);
                            intent.putExtra("toolName", split[1]);
                            intent.putExtra("toolsId", split[2]);
                            intent.putExtra("isOpen", false);
                            startActivity(intent);
                            break;
                        default:
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("userId", tools.getValue("user_id"));
                            map1.put("source", "0");
                            String url1 = AbStrUtil.getUrl(WebUrl.STUDY_KS, map1, true);
                            Intent intent1 = new Intent(this, WebMainActivity.class);
                            intent1.putExtra("url", url1);
                            startActivity(intent1);
                            break;
                    }
                });

            }
            // When the stored hospital value is "999", experience_with is raised to at least 2 and
            // is never lowered.
            if (tools.getValue("hospital").equals("999")) {
                if (tools.getValue_int("experience_with") < 2) {
                    tools.putValue("experience_with", 2);
                }
            }
            tvSuccesNumber.setText(stringBuffer.toString());
            tvSuccesNumber.setTextColor(ContextCompat.getColor(this, R.color.color_ED483F));
        } else {
            btnSuppser.setVisibility(View.VISIBLE);
            findView(R.id.ll_part_of_the).setVisibility(View.GONE);
            ivType.setImageResource(R.drawable.icon_shibai);
            tvSucces.setText("生成失败");
            btnSuppser.setText("重新生成");
            tvSuccesNumber.setText("因网络或数据异常，生成失败");
            tvSuccesNumber.setTextColor(ContextCompat.getColor(this, R.color.list_content));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // btn_suppser and btn_rebuild both just finish; btn_guide_book opens
        // SupervisorHomeActivity and keeps this screen.
        switch (v.getId()) {
            case R.id.btn_suppser:
                finish();
                break;
            case R.id.btn_guide_book:
                StartActivity(this, SupervisorHomeActivity.class);
                break;
            case R.id.btn_rebuild:
                finish();
                break;

        }
    }

    /**
     * Renders one button per label. Positions 1 and 2 use color_1c88ec text on
     * btn_endsupervision_bg, while 0 and 3 use color_ff5353 on btn_endsupervision_sel.
     */
    public class Adapter extends CommonRecyclerAdapter<String> {
        Context mContext;

        public Adapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
            mContext = context;
        }

        @Override
        public void convert(CViewHolder holder, String item, int position) {
            LinearLayout ll_mian = holder.getView(R.id.ll_mian);
            Button button = holder.getView(R.id.btn_suppser);
            button.setText(item);
            if (position == 1 || position == 2) {
                button.setTextColor(ContextCompat.getColor(mContext, R.color.color_1c88ec));
                ll_mian.setBackgroundResource(R.drawable.btn_endsupervision_bg);
            } else {
                button.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5353));
                ll_mian.setBackgroundResource(R.drawable.btn_endsupervision_sel);

            }

        }

    }
}
