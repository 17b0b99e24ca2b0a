/*
 * Hosts the hand-hygiene tools screen, with two tab rows. The top row (orderTab) swaps three
 * report fragments inside R.id.framelayout through switchFragment. The bottom row (tablelay) has
 * four entries, and each one carries a prepared Intent that it starts when clicked. When the
 * stored isSign value is not positive, the top row is hidden and only ProductionReportFragment is
 * shown. Two stored values are shared across launches through tools: who_sel, the last selected
 * top tab, and is_buddle, which records whether the bubble hint was closed. initView must run
 * before getTabsList, because it assigns tablelay, toolsId and toolsCode, which getTabsList reads.
 */
package com.zenbevia.work.handwash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.business.ExistingReportFragment;
import com.zenbevia.acaide.main.business.SampleReportFragment;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.task.HistoryTaskActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 手卫生入口
 */
public class HandHygieneActivity extends BaseFragmentActivity {
    /**
     * The fragment now shown in R.id.framelayout; switchFragment hides it before showing the next
     * one, so it must always be the last fragment switched to.
     */
    Fragment currentFragment;
    ExistingReportFragment existingReportFragment;
    ViewHolder holder;
    SampleReportFragment mSamp;
    /**
     * Icons for the bottom tabs, matched to titles by index; getTabsList loops over imags.length,
     * so titles needs at least as many entries.
     */
    int[] imags = new int[]{R.drawable.data, R.drawable.record, R.drawable.remind, R.drawable.shouldmeet};
    /**
     * orderTab selects fragments in this screen, while tablelay launches other activities.
     */
    public TabLayout orderTab, tablelay;
    ProductionReportFragment productionReportFragment;
    String[] titleTop;
    String[] titles = new String[]{"数据统计", "历史记录", "改进提醒", "应知应会"};
    public CommonTopView topview;


    /**
     * Stays non-null from the first showBubblesDialog call until dismiss(); onWindowFocusChanged
     * checks for null so the hint is not built again on every focus gain.
     */
    public BubblePopupWindow popupWindow = null;
    /**
     * 工具ID
     */
    private int toolsId;
    /**
     * 工具Code
     */
    private String toolsCode;

    @Override
    protected void onCreate(Bundle bundle) {
        // initView adds the pages again, so pages saved before a recreation are not restored.
        super.onCreate(null);
        //5.0以上的API修改状态栏的方法
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(Integer.MIN_VALUE);
            // Colour 0 is fully transparent ARGB, so with the full-screen layout flags above, the
            // page content shows under the status bar.
            window.setStatusBarColor(0);
        }
        // The layout must be set first, because initView looks up its views with findView.
        setContentView(R.layout.hand_hygiene_activity);
        LocationUtils.setStatusBar(this, false, true);
        initView();
        getTabsList();
    }

    /**
     * Builds one Intent for each index from 0 to 3, picking the target screen and its extras in
     * the switch. getTablView stores the Intent as the tab tag and starts it on click, so the
     * extras are fixed when the tabs are made, not when they are clicked.
     */
    public void getTabsList() {
        for (int i = 0; i < imags.length; i++) {
            Intent intent = new Intent();
            switch (i) {
                case 0:
                    intent.setClass(this.mcontext, WebMainActivity.class);
                    intent.putExtra("url", WebUrl.HAND_CACULATE_URL);
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("title_gone", true);
                    break;
                case 1:
                    intent.setClass(this.mcontext, HistoryTaskActivity.class);
                    intent.putExtra("type", getTaskType());
                    break;
                case 2:
                    intent.setClass(this.mcontext, ProblemRemindActivity.class);
                    intent.putExtra("type", getTaskType());
                    intent.putExtra("toolsShort", "WHOHH");
                    break;
                case 3:
                    // The query map holds toolsId as text (for example "-1" when the launch intent
                    // had no toolsId), the stored user_id and source 0, and AbStrUtil.getUrl joins
                    // them to NEED_KNOW_URL.
                    Map<String, String> map = new HashMap<>();
                    map.put("toolsCode", "" + toolsId);
                    map.put("userId", tools.getValue("user_id"));
                    map.put("source", "0");
                    String url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true);
                    intent.setClass(this.mcontext, WebMainActivity.class);
                    intent.putExtra("origin", getOrigin());
                    intent.putExtra("url", url);
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("isOpen", false);
                    break;
            }
            tablelay.addTab(getTablView(titles[i], imags[i], intent));
        }
    }

    /**
     * Sent as the "type" extra to the history and remind screens; it is public and non-final, so a
     * subclass can return another value.
     */
    public int getTaskType() {
        return 1;
    }

    public int getOrigin() {
        return 1;
    }

    /**
     * setIntent makes later getIntent calls see the new extras. For report 1, selecting tab 0 goes
     * through the tab listener, which shows the existing-report fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //外部打开的时候做的刷新
        setIntent(intent);
        //切换到某个Fragment
        int report = intent.getIntExtra("report", 0);
        if (report == 1) {
            if (null != orderTab) {
                orderTab.getTabAt(0).select();
            }
        }

    }

    private void initView() {
        topview = findView(R.id.commontopview);
        topview.init(this);
        topview.setTitleColor(this, R.color.white);
        tablelay = findView(R.id.tablelay);
        orderTab = findView(R.id.order_tab);
        topview.setTitle("手卫生");
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setBackgroupColor(R.color.top_color);
        // Defaults to -1 when the launch intent has no toolsId.
        toolsId = this.getIntent().getIntExtra("toolsId", -1);
        toolsCode = this.getIntent().getStringExtra("toolCode");
        // A positive isSign builds all three fragments and the top tab row; otherwise only the
        // production fragment is built and the row is hidden.
        if (tools.getValue_int("isSign") > 0) {
            existingReportFragment = ExistingReportFragment.newInstance(toolsId, toolsCode);
            mSamp = SampleReportFragment.newInstance(toolsId, toolsCode);
            productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode);
            titleTop = new String[]{"现有报告", "报告样例", "督导工具"};
            initTabView(titleTop);
            AbViewUtil.setIndicator(this, orderTab);
            int who_sel = tools.getValue_int("who_sel");
            // A stored 0 takes the else branch because tab 0 is already selected after addTab, so
            // calling select() on it would only fire onTabReselected and no fragment would be
            // shown. A stored 2, by contrast, fires onTabSelected, then selTab(2), then shows
            // productionReportFragment.
            if (who_sel > 0) {
                orderTab.getTabAt(tools.getValue_int("who_sel")).select();
            } else {
                switchFragment(existingReportFragment);
            }
        } else {
            productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode);
            titleTop = null;
            orderTab.setVisibility(View.GONE);
            switchFragment(productionReportFragment);
        }
    }

    /**
     * Builds one custom-view tab per title. The listener is attached after the tabs are added, so
     * the automatic selection of tab 0 does not reach it, which is why the first tab is enlarged
     * by hand. From then on, the selected tab's text is set to 20 and an unselected tab's text to
     * 16.
     */
    private void initTabView(final String[] strArr) {
        holder = null;
        for (int i = 0; i < strArr.length; i++) {
            TabLayout.Tab check = orderTab.newTab();
            check.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(check.getCustomView());
            holder.mTabItemName.setText(strArr[i]);
            //第一个tab默认选中，字体放大
            if (i == 0) {
                holder.mTabItemName.setTextSize(20);
            }
            orderTab.addTab(check);
        }
        orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                selTab(tab.getPosition());
                holder.mTabItemName.setTextSize(20);
                // Saving the position lets initView reopen the same fragment on the next launch.
                tools.putValue("who_sel", tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTextSize(16);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Maps a top-tab position to its fragment; any position other than 0, 1 or 2 changes nothing.
     */
    public void selTab(int position) {
        switch (position) {
            case 0:
                switchFragment(existingReportFragment);
                break;
            case 1:
                switchFragment(mSamp);
                break;
            case 2:
                switchFragment(productionReportFragment);
                break;

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hint shows only when the top row is visible, no popup has been created yet, and
        // is_buddle is below 1. Only the close icon sets is_buddle to 1, so the hint comes back on
        // each launch until the user closes it.
        if (hasFocus && orderTab.getVisibility() == View.VISIBLE) {
            //第一次进入时显示气泡提示
            if (popupWindow == null && tools.getValue_int("is_buddle") < 1) {
                // The bubble is anchored under the tab at position 1, which is the report-sample
                // tab.
                showBubblesDialog(this, getTabView(1));
            }

        }
    }

    /**
     * 根据 tab 位置获取控件
     */
    public View getTabView(int position) {
        // Reads the private mView field of the support library's TabLayout.Tab by reflection,
        // because Tab has no public getter for its view. An IllegalAccessException is printed and
        // the method returns null.
        View view = null;
        TabLayout.Tab tab = orderTab.getTabAt(position);

        Field field = null;
        try {
            field = TabLayout.Tab.class.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            view = (View) field.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 显示气泡弹窗
     */
    protected void showBubblesDialog(Context context, View target) {

        // The popup object is reused, but its content view is inflated again on every call.
        if (popupWindow == null) {
            popupWindow = new BubblePopupWindow(context);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.bubbles_dialog, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> {
            tools.putValue("is_buddle", 1);
            dismiss();
        });
        tvContent.setText("点击这里，可直接督导");
        popupWindow.setBubbleView(view);

        // The third argument is the popup's measured width minus a fifth of it, using integer
        // division; for example, 503 becomes 503 - 100 = 403.
        popupWindow.show(target, Gravity.BOTTOM, popupWindow.getMeasuredWidth() - popupWindow.getMeasuredWidth() / 5);
    }

    /**
     * A fragment is added only the first time it is shown; after that, switching is a hide and a
     * show, so each fragment keeps its view and state. commitAllowingStateLoss lets a switch run
     * even after the activity state is saved, for example from onNewIntent or onActivityResult,
     * without throwing; such a change is simply not kept in the saved state.
     */
    private void switchFragment(Fragment jumpfragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (!jumpfragment.isAdded()) { // 先判断是否被add过
            if (currentFragment != null) {
                transaction.hide(currentFragment); // 隐藏当前的fragment，add下一个到Activity中
            }
            transaction.add(R.id.framelayout, jumpfragment).commitAllowingStateLoss();
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(jumpfragment).commitAllowingStateLoss();
        }
        currentFragment = jumpfragment;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 273 with RESULT_OK switches to tab 2, the production report
        // fragment.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            orderTab.getTabAt(2).select();
        }
    }

    /**
     * 切换到指定位置的tab
     */
    public void startSmple(int postion) {
        orderTab.getTabAt(postion).select();
    }

    /**
     * The tab gets its text and icon both on the Tab itself and in the inflated custom view; the
     * custom view's click listener is what acts.
     */
    public TabLayout.Tab getTablView(String txt, int img, Intent in) {
        TabLayout.Tab tab = tablelay.newTab();
        View check = getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView imgview = check.findViewById(R.id.img);
        TextView txview = check.findViewById(R.id.txt);
        txview.setText(txt);
        imgview.setImageResource(img);
        tab.setTag(in);
        tab.setText(txt);
        tab.setIcon(img);
        tab.setCustomView(check);
        tab.getCustomView().setOnClickListener(v -> {
            // An empty stored token sends the user to the login screen instead of the tab's
            // target. An Intent with a "close" extra shows a notice, and any other Intent is
            // started.
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                StartActivity(this, LoginAndRigisterActivity.class);
            } else {
                if (in.hasExtra("close")) {
                    showDialogToast("温馨提示", "正在排队上线中");
                } else {
                    // Only Intents whose url starts with NEED_KNOW_URL, such as the one built in
                    // case 3, log the analytics event before starting.
                    if (in.hasExtra("url") && in.getStringExtra("url").startsWith(WebUrl.NEED_KNOW_URL)) {

                        MobclickAgent.onEvent(mcontext, "hand_know_shoulds", "手卫生_应知应会");
                    }
                    this.startActivity(in);
                }
            }

        });

        return tab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup from staying attached to the window of a destroyed
        // activity.
        dismiss();
    }

    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Resetting to null lets onWindowFocusChanged build and show the hint again.
            popupWindow = null;
        }
    }


    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View v) {
            mTabItemName = v.findViewById(R.id.tab_item_name);
        }
    }


}
