package com.zenbevia.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of a work tool: status tabs over a pager of list pages (one per status2 entry) and a
 * bottom row of action tabs that open the tool's screens.
 */
public abstract class BaseWorkActivty extends BaseFragmentActivity implements View.OnClickListener {

    /** Status pages: 0 all, 1 and 2 waiting for infection control / the unit, then superState. */
    public String[] status2 = new String[]{"全部", "待院感处理", "待单元处理", "发现问题", "问题分析", "院感确认",
            "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};
    public CommonTopView topview;
    public TabLayout mTab;
    public TabLayout tablelay;
    public ViewPager mViewPager;
    public List<Fragment> listfragment = new ArrayList<>();
    public int toolsId;
    public String toolsCode;

    public abstract void getTabsList();

    public abstract int getTaskType();

    public abstract int getOrigin();

    public abstract String getWorkTitle();

    public abstract void getFragmentList();

    public abstract void getTypeDataCount();

    public abstract int getTopColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_work_activity);
        topview = findView(R.id.work_topview);
        topview.setTitle(getWorkTitle());
        topview.setBackgroupColor(getTopColor());
        topview.setTitleColor(this, R.color.white);
        topview.setLeftClick(this);
        mTab = findView(R.id.work_status_tab);
        tablelay = findView(R.id.work_action_tab);
        mViewPager = findView(R.id.work_viewpager);

        getFragmentList();
        mViewPager.setAdapter(new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment));
        for (int i = 0; i < listfragment.size() && i < status2.length; i++) {
            mTab.addTab(mTab.newTab().setText(status2[i]));
        }
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        mTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        getTabsList();
        initChild();
        getTypeDataCount();
    }

    /** The right of the title bar opens the filter. */
    public void initChild() {
        topview.setRigtext("筛选");
    }

    /** A bottom action tab: icon over text; a tap opens in, or the login screen when signed out. */
    public TabLayout.Tab getTablView(String txt, int img, Intent in) {
        TabLayout.Tab tab = tablelay.newTab();
        View view = getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ((ImageView) view.findViewById(R.id.img)).setImageResource(img);
        ((TextView) view.findViewById(R.id.txt)).setText(txt);
        tab.setTag(in);
        tab.setCustomView(view);
        view.setOnClickListener(v -> {
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                StartActivity(this, LoginAndRigisterActivity.class);
            } else {
                startActivity(in);
            }
        });
        return tab;
    }
}
