/*
 * Builds a scrolling screen with a collapsing app bar, and below it a ViewPager of tab pages with
 * a title strip bound to that pager. The toolbar is hidden while the app bar is fully expanded and
 * shown when it collapses. Each initView creates the page fragments again and hands them to an
 * adapter that takes its tab titles from tabTitle by position.
 */
package com.zenbevia.acaide.main.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenbevia.acaide.message.MessageMainFragment;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AppBarStateChangeListener;
import com.zenbevia.view.ViewPagerTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作空间
 * 第一个 table 收藏  第二个问答  第三个兑换  第四个服务
 */
public class WorkSpaceFragment extends BaseTableFragment {

    /**
     * getPageTitle reads this array by page position, so each position in the pager needs a
     * matching entry here.
     */
    String[] tabTitle = {"我的收藏", "问答", "兑换", "服务"};

    ViewPager viewPager;
    ViewPagerTitle viewPagerTitle;
    private MyfragementAdapter myadapter;
    List<Fragment> listfragment;
    BaseFragment fragment1;
    BaseFragment fragment2;
    BaseFragment fragment3;
    BaseFragment fragment4;
    AppBarLayout appBar;


    public void initView() {
        appBar = (AppBarLayout) findView(R.id.app_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        toolbar1.setNavigationIcon(R.drawable.btn_back_style);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        // A final copy so the anonymous listener below can refer to the toolbar.
        final Toolbar finalToolbar = toolbar1;
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Any other state leaves the toolbar as it was.
                switch (state) {
                    case EXPANDED:
                        finalToolbar.setVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        finalToolbar.setVisibility(View.VISIBLE);
                        break;

                }

            }
        });

        // The list is new on every initView, but the fragment fields survive, so the four guarded
        // pages are added only while their field is still null. Their list order is fragment1,
        // fragment2, fragment4, fragment3, and that order sets the tab positions.
        listfragment = new ArrayList<>();
        if (fragment1 == null) {
            fragment1 = new MessageMainFragment();
            listfragment.add(fragment1);
        }
        if (fragment2 == null) {
            fragment2 = new MessageMainFragment();
            listfragment.add(fragment2);
        }
        if (fragment4 == null) {
            fragment4 = new MessageMainFragment();
            listfragment.add(fragment4);
        }
        if (fragment3 == null) {
            fragment3 = new MessageMainFragment();
            listfragment.add(fragment3);
        }
        listfragment.add(new MessageMainFragment());
        listfragment.add(new MessageMainFragment());
        listfragment.add(new MessageMainFragment());
        listfragment.add(new MessageMainFragment());
        viewPagerTitle = (ViewPagerTitle) findById(R.id.indicator);
        viewPager = (ViewPager) findById(R.id.viewpager);
        // The child fragment manager is used because the pages live inside this fragment.
        myadapter = new MyfragementAdapter(getChildFragmentManager(), listfragment);
        viewPager.setAdapter(myadapter);
        // Binds the title strip to the pager and starts it on tab 0.
        viewPagerTitle.initData(tabTitle, viewPager, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scrolling;
    }

    @Override
    public void onDestroy() {
        // Clears the pager reference before the base class tears the fragment down.
        if (viewPager != null)
            viewPager = null;
        super.onDestroy();
    }

    private class MyfragementAdapter extends SurroundFragemtsAdapter {

        public MyfragementAdapter(FragmentManager fm, List<Fragment> fragemts) {
            super(fm, fragemts);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

    }
}
