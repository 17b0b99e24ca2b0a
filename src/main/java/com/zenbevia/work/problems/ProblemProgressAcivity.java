/*
 * Shows the step-by-step progress of one supervision problem record as a row of tabs over a pager
 * of step pages. The record comes from the intent as is, from a local cache draft by dbId, or from
 * the server by id; setView then picks the tabs and pages from the record's tool type and
 * superState, while a blank record gets only the first step. Page index i always belongs to tab i,
 * and tabs past the last page are shown as upcoming and cannot be selected. Pages report progress
 * through EventManager with the tags below, and notifyLis reacts by appending pages or adding and
 * removing tabs. On leaving, a record without a server id gets a prompt to save a local draft.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问题整改过程
 */
public class ProblemProgressAcivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, RequestInterface {

    CommonTopView topView;

    /**
     * Pages in step order, where index i is the page for tab i; its size shows how far the record
     * has got, since the last page is the current step and later tabs are placeholders. The
     * adapter holds this same list object, so appending here only needs notifyDataSetChanged.
     */
    List<Fragment> list;
    LayoutInflater inflater;
    TabLayout tableLay;
    ViewPager viewpager;
    /**
     * Tab labels in the order getTab built them; tabs inserted at an index still append here, so
     * this order can differ from the bar's order.
     */
    List<String> titles;
    MyAdapter adapter;
    /**
     * Rebuilt on each getTab call to size that tab's two connector lines.
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * The record every page is built from; cache and server loads replace it whole, and its id
     * decides on back whether the save prompt shows (id <= 0 means there is no server copy).
     */
    ProblemDataVo problemDataVo;
    /**
     * 保存框
     */
    private TipsDialogRigister baseTipsDialog;

    /**
     * Event tags handled by notifyLis; each one drives a single change to the tabs or the page
     * list.
     */
    public static final String IS_FEED_TO_DEPART = "is_feed_to_dep";
    public static final String JUM_TO_PINGJIA = "jum_to_pingjia";
    public static final String IS_FEED_TO_YG = "is_feed_to_yg";
    public static final String TO_HOSPTION_PROPOSAL = "to_hosption_proposal";
    public static final String TO_NEXT = "to_next";

    /**
     * First-step page kept apart so the save dialog can read its data; only addFragment and the
     * state 0/1 branches of setView assign it.
     */
    DiscoverProblemsFragment discoverFragment;

    /**
     * Inflates the layout, then initView wires the views and starts loading the record.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_layout_progress);
        initView();
    }

    /**
     * Order matters: the tab listener, pager and adapter must exist before the record is loaded,
     * because setView and addFragment add tabs and pages straight away; the event listener and
     * save dialog are set up last.
     */
    private void initView() {
        topView = findView(R.id.topView);
        topView.onbackClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A record with no server id asks whether to keep a local draft; one already on
                // the server just closes.
                if (problemDataVo.getId() <= 0)
                    showSaveTips();
                else finish();
            }
        });

        topView.setRigtext("分享");
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web report page for this record, passing its id as a string.
                Intent intent = new Intent(ProblemProgressAcivity.this, ReportWebViewDemo.class);
                intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
                intent.putExtra("id", "" + problemDataVo.getId());
                startActivity(intent);
            }
        });

        list = new ArrayList<>();
        titles = new ArrayList<>();

        inflater = LayoutInflater.from(mcontext);
        tableLay = findView(R.id.tablelay);

        tableLay.setWillNotCacheDrawing(true);
        tableLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs that already have a page can be chosen: with 3 pages, tapping tab 5
                // (position 4 > 2) sends the selection back to lastTabPos.
                if (tab.getPosition() > list.size() - 1) {
                    tableLay.getTabAt(lastTabPos).select();
                } else {
                    // Highlights the chosen tab with yellow 18sp text and the filled dot, then
                    // moves the pager to the matching page.
                    View view = tab.getCustomView();
                    if (view != null) {
                        ImageView img = view.findViewById(R.id.dian);
                        TextView textView = view.findViewById(R.id.text);
                        textView.setTextColor(ContextCompat.getColor(mcontext, R.color.color_FFFF0B));
                        textView.setTextSize(18);
                        img.setImageResource(R.drawable.progress_after);

                        viewpager.setCurrentItem(tab.getPosition());
                    }

                    lastTabPos = tab.getPosition();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Tabs past the last page were never highlighted, so they keep their upcoming
                // look.
                if (tab.getPosition() <= list.size() - 1) {
                    View view = tab.getCustomView();
                    ImageView img = view.findViewById(R.id.dian);
                    TextView textView = view.findViewById(R.id.text);

                    img.setImageResource(R.drawable.progress_before);
                    textView.setTextColor(ContextCompat.getColor(ProblemProgressAcivity.this, R.color.white));
                    textView.setTextSize(13);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Swipes reach onPageSelected, which selects the matching tab and so restyles it through
        // the listener above.
        viewpager = findView(R.id.viewpager);
        viewpager.addOnPageChangeListener(this);

        // The adapter shares titles and list by reference, so later appends to list show up after
        // a notify.
        adapter = new MyAdapter(getSupportFragmentManager(), titles, list);
        viewpager.setAdapter(adapter);

        if (getIntent().hasExtra("data")) {

            // id > 0 fetches details from the server and builds the steps in onRequestSucesss;
            // else dbId > 0 loads a local draft; else the intent's object is used as passed.
            problemDataVo = (ProblemDataVo) getIntent().getSerializableExtra("data");
            if (problemDataVo.getId() > 0) {
                showprocessdialog(this);
                ProblemSeverUtils.getInstace().getProblemDetailsById(problemDataVo.getId(), this);

            } else if (problemDataVo.getDbId() > 0) {
                // The draft is stored as JSON in the cache row; the row's dbid is set back on the
                // parsed object so the save dialog later hands that same dbid to saveCache.
                BaseCacheVo cache = ToolsCacheUtil.getCatheById(mcontext, problemDataVo.getDbId());
                problemDataVo = TaskUtils.gson.fromJson(cache.getData(), ProblemDataVo.class);
                problemDataVo.setDbId(cache.getDbid());
                setView();
            } else {
                problemDataVo = (ProblemDataVo) getIntent().getSerializableExtra("data");
                setView();
            }

        } else {
            // Nothing passed: start a blank record that shows only the first step page.
            problemDataVo = new ProblemDataVo();
            addFragment();
        }

        notifyLis = (object, eventTag) -> {
            // Page events come with the screen whose fragment fired them; other screens ignore them.
            if (object != this) return;
            switch (eventTag) {
                case TO_NEXT://下一个页面
                    // Posted to the tab bar so it runs on the UI thread's queue after the current
                    // event is done; it appends the analysis page and moves the pager one step on,
                    // which also selects the next tab.
                    tableLay.post(new Thread() {
                        @Override
                        public void run() {
                            list.add(ReasonAnalysisFragment.newInstance(problemDataVo, new ProblemWaittingVo()));
                            adapter.notifyDataSetChanged();
                            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                        }
                    });
                    break;

                case TO_HOSPTION_PROPOSAL://跳转到院感整改反馈界面
                    // Same as TO_NEXT but for the proposal page, and done at once rather than
                    // posted.
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, new ProblemWaittingVo()));
                    adapter.notifyDataSetChanged();
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    break;

                case IS_FEED_TO_YG://是否要反馈给院感 1反馈  0 不反馈
                    // Removing at index 2 three times takes out the tabs then at 2, 3 and 4, since
                    // each removal shifts later tabs down; in the seven-tab layout these are 院感确认,
                    // 建议/管理要求 and 单元确认. The else branch inserts the same three back at those
                    // indexes.
                    if (problemDataVo.getIsFeedbackInfectionDept() == 0) {
                        tableLay.removeTabAt(2);
                        tableLay.removeTabAt(2);
                        tableLay.removeTabAt(2);
                    } else {
                        tableLay.addTab(getTab("院感确认"), 2);
                        tableLay.addTab(getTab("建议/管理要求"), 3);
                        tableLay.addTab(getTab("单元确认"), 4);
                    }
                    break;

                case IS_FEED_TO_DEPART://是否要反馈给部门
                    // Adds or removes the single 院感确认 tab at index 2 of the five-step flow.
                    if (problemDataVo.getIsFeedbackDept() == 1) {
                        tableLay.addTab(getTab("院感确认"), 2);
                    } else tableLay.removeTabAt(2);
                    break;

                case JUM_TO_PINGJIA://跳到问题评价
                    tableLay.post(new Thread() {
                        @Override
                        public void run() {
                            // Builds a new evaluation page for this record, carrying the
                            // infection-control feedback user and time, and moves to it.
                            ProblemDataVo.EvaluateListBean evaluateListBean = new ProblemDataVo.EvaluateListBean();
                            evaluateListBean.setResultId(problemDataVo.getId());
                            setInfecUserAndTime(evaluateListBean);
                            list.add(OverallEvaluationFragment.newInstance(evaluateListBean, null));
                            adapter.notifyDataSetChanged();
                            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);//跳到下一页

                        }
                    });

                    break;

            }

        };

        EventManager.getInstance().registerListener(notifyLis);

        // Prompt shown when leaving a record with no server id: 保存 writes a local draft, 不保存 just
        // closes.
        baseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onItemSelect(int postion) {

            }

            @Override
            public void onEnter() {

                try {
                    if (problemDataVo.getId() > 0)
                        finish();
                    else {
                        // ZICHA records that already reached analysis save the analysis page's
                        // data; otherwise the first step page's data is saved. When the second
                        // page is not a ReasonAnalysisFragment nothing is saved, yet the notify
                        // and finish below still run.
                        if (problemDataVo.getToolsType() == ProblemConstants.ToolsType_ZICHA) {
                            if (list.size() > 1) {
                                if (list.get(1) instanceof ReasonAnalysisFragment) {
                                    ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(((ReasonAnalysisFragment) list.get(1)).getData()));
                                }
                            } else {
                                ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(discoverFragment.getData()));
                            }
                        } else {
                            ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(discoverFragment.getData()));
                        }
                        // Passes the record to listeners under the add_listdata tag and closes; an
                        // exception anywhere above skips finish, so the screen stays open.
                        EventManager.getInstance().notify(problemDataVo, "add_listdata");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancle() {
                finish();
            }
        });

    }

    /**
     * Registered at the end of initView and removed in onDestroy.
     */
    EventManager.OnNotifyListener notifyLis;

    /**
     * Copies the infection-control feedback user name and time onto an evaluation, turned into
     * strings by concatenation.
     */
    private void setInfecUserAndTime(ProblemDataVo.EvaluateListBean evaluateListBean) {
        evaluateListBean.setInfectionDeptFeedbackUserName(problemDataVo.getInfectionDeptFeedbackUserName() + "");
        evaluateListBean.setInfectionDeptFeedbackTime(problemDataVo.getInfectionDeptFeedbackTime() + "");
    }

    /**
     * Same test as the back key: drafts get the save prompt, records with a server id close.
     */
    private void showSaveTips() {

        if (problemDataVo.getId() <= 0) {
            baseTipsDialog.show();
            baseTipsDialog.setContent("是否保存?");
            baseTipsDialog.setButton("保存");
            baseTipsDialog.setCancleButton("不保存");
        } else finish();
    }

    /**
     * Handles only the first back press (repeat count 0) and returns true so the system does not
     * also close the screen; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        // 捕获返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // Closes any progress dialog before prompting or finishing.
            dismissdialog();
            if (problemDataVo.getId() <= 0) {
                baseTipsDialog.show();
                baseTipsDialog.setContent("是否保存?");
                baseTipsDialog.setButton("保存");
                baseTipsDialog.setCancleButton("不保存");
            } else finish();

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Restyles every tab from the page count: tabs before the last page look done (white 13sp,
     * progress_before), the last page's tab is current (yellow 18sp, progress_after), and later
     * tabs show the upcoming icon. With 7 tabs and 3 pages, tabs 0-1 are done, tab 2 is current
     * and tabs 3-6 are upcoming.
     */
    public void setTableLay() {
        for (int i = 0; i < tableLay.getTabCount(); i++) {
            TabLayout.Tab tab = tableLay.getTabAt(i);

            View view = tab.getCustomView();
            ImageView img = view.findViewById(R.id.dian);
            TextView textView = view.findViewById(R.id.text);
            View rightLine = view.findViewById(R.id.right_line);

            if (i < list.size() - 1) {
                if (view != null) {
                    textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    textView.setTextSize(13);
                    img.setImageResource(R.drawable.progress_before);
                }

            } else if (i == list.size() - 1) {
                img.setImageResource(R.drawable.progress_after);
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_FFFF0B));
                textView.setTextSize(18);
            } else {
                img.setImageResource(R.drawable.icon_supervisor_guide_button_current);
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                textView.setTextSize(13);
            }

            // The final tab has no line on its right.
            if (i == tableLay.getTabCount() - 1)
                rightLine.setVisibility(View.GONE);

            // Selects the current step's tab on every loop pass; selection fires the tab listener,
            // which also moves the pager there.
            tableLay.getTabAt(list.size() - 1).select();
            tableLay.setSelected(true);
        }

    }

    /**
     * Lays out a new record: seven steps when TaskUtils.isPartTimeJob is true, five otherwise,
     * with only the first page created so every later tab is a placeholder.
     */
    private void addFragment() {
        if (TaskUtils.isPartTimeJob(mcontext)) {
            tableLay.addTab(getTab("发现问题"));
            tableLay.addTab(getTab("问题分析"));
            tableLay.addTab(getTab("院感确认"));
            tableLay.addTab(getTab("建议/管理要求"));
            tableLay.addTab(getTab("单元确认"));
            tableLay.addTab(getTab("改进评价"));
            tableLay.addTab(getTab("结束"));
        } else {
            tableLay.addTab(getTab("发现问题"));
            tableLay.addTab(getTab("问题分析"));
            tableLay.addTab(getTab("院感确认"));
            tableLay.addTab(getTab("改进评价"));
            tableLay.addTab(getTab("结束"));
        }

        topView.setTitle("添加督导");

        discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
        list.add(0, discoverFragment);
        adapter.notifyDataSetChanged();
        setTableLay();
    }

    /**
     * Builds a tab whose custom view has a dot, a label and a line on each side, and records the
     * label in titles; it does not add the tab, so callers pass it to addTab.
     */
    private TabLayout.Tab getTab(String text) {
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TabLayout.Tab tab = tableLay.newTab();
        titles.add(text);

        tab.setText("");
        tab.setIcon(null);
        View view = inflater.inflate(R.layout.tab_progress, null);
        View leftLine = view.findViewById(R.id.left_line);
        View rLine = view.findViewById(R.id.right_line);

        //每个tab两侧连线的宽度为屏幕宽度的1/8
        int[] w = AbViewUtil.getDeviceWH(mcontext);
        // On a 1080px-wide screen, for example, each line is 135px wide and 1dp high.
        layoutParams.width = w[0] / 8;
        layoutParams.height = AbViewUtil.dip2px(mcontext, 1);

        leftLine.setLayoutParams(layoutParams);
        rLine.setLayoutParams(layoutParams);

        // getTabCount is read before this tab is added, so only the first tab built while the bar
        // is empty hides its left line; tabs inserted later at an index keep theirs.
        if (tableLay.getTabCount() == 0) {
            leftLine.setVisibility(View.INVISIBLE);
        }

        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);
        tab.setCustomView(view);

        return tab;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab bar in step with swipes; the tab listener then restyles the tab.
     */
    @Override
    public void onPageSelected(int position) {
        tableLay.getTabAt(position).select();
    }

    /**
     * Position of the last tab that had a page, used to undo taps on placeholder tabs; starts at
     * 0.
     */
    int lastTabPos;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter over the activity's own lists; getCount follows the page list, so tabs with no
     * page never get one.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Looks titles up by page index, in the order getTab created them.
            return titleList.get(position);
        }
    }


    /**
     * Handles the detail request started in initView. A missing or null data object is treated as
     * a deleted record: the dialog closes and a toast says so. Only code 131073 is acted on; it
     * replaces the record and posts setView to the pager so the tabs and pages are built on the UI
     * thread.
     */
    @Override
    public void onRequestSucesss(int code, JSONObject data) {

        if (data == null || !data.has("data") || data.optJSONObject("data") == null) {
            dismissdialog();
            ToastUtil.showMessage("该记录已被删除!");
            return;
        }

        dismissdialog();
        switch (code) {

            case 131073:
                problemDataVo = (ProblemDataVo) GsonUtils.JsonToObject(data.optJSONObject("data").toString(), ProblemDataVo.class);
                // Skipped once onDestroy has cleared the pager.
                if (viewpager != null)
                    viewpager.post(new Runnable() {
                        @Override
                        public void run() {
                            setView();
                        }
                    });
                break;
        }
    }

    /**
     * Builds the tabs and pages for a loaded record. The tool type picks the flow (ZICHA has seven
     * steps, others five), and superState picks how many pages exist: each state adds the pages of
     * all finished steps plus the current one, the current page may carry a waiting panel, and
     * later tabs stay placeholders. ZICHA state 3, for example, makes 7 tabs and 3 pages, ending
     * on 院感确认.
     */
    void setView() {
        if (problemDataVo.getToolsType() == ProblemConstants.ToolsType_ZICHA) {
            switch (problemDataVo.getSuperState()) {
                case 0:
                case 1:
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    // States 0 and 1 show only the first step, kept in discoverFragment for the
                    // save dialog.
                    discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
                    list.add(0, discoverFragment);
                    break;

                case 2://待督导记录填写问题分析
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, new ProblemWaittingVo()));//原因分析
                    break;

                case 3://院感确认状态

                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    // When isInspection() is false the confirmation page gets a waiting panel with
                    // a reminder for infection-control staff; otherwise the plain page is shown.
                    if (!isInspection())//当前用户不是感控人员
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, getProblemWaittingVo("等待感控科确认", "", true, "提醒院感人员", problemDataVo.getId())));// 院感确认
                    else
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院感确认

                    break;

                case 4://院感建议状态


                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院感确认
                    // When isPartTimeJob() is true the proposal page shows a waiting panel for the
                    // infection-control reply.
                    if (isPartTimeJob())
                        list.add(HosptionProposalFragment.newInstance(problemDataVo, getProblemWaittingVo("等待感控科反馈", "", true, "提醒院感人员", problemDataVo.getId())));// 院感反馈意见
                    else
                        list.add(HosptionProposalFragment.newInstance(problemDataVo, null));// 院感反馈意见

                    break;

                case 5://科室确认状态
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, null));//院赣意见反馈
                    // When isPartTimeJob() is false the department page shows the wait for unit
                    // confirmation.
                    if (!isPartTimeJob())
                        list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId())));//部门反馈意见
                    else
                        list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));//部门反馈意见
                    break;

                case 6: //待督导进行改进评价

                    // Tabs are built only as far as the record went: 院感确认 only with infection
                    // feedback, and the proposal and unit tabs only when a suggestion text exists;
                    // setEvaluation then adds the evaluation rounds, followed by the end tab.
                    if (problemDataVo.getIsFeedbackInfectionDept() == 1) {
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        tableLay.addTab(getTab("院感确认"));

                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                        if (!AbStrUtil.isEmpty(problemDataVo.getSuggest())) {
                            tableLay.addTab(getTab("建议/管理要求"));
                            tableLay.addTab(getTab("单元确认"));
                            list.add(HosptionProposalFragment.newInstance(problemDataVo, null));// 院赣意见反馈
                            list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));//部门反馈意见
                        }
                    } else {
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    }
                    setEvaluation();

                    tableLay.addTab(getTab("结束"));

                    break;

                case 7://待单元自动评价
                case 8://待院感自动评价
                    // States 7 and 8 follow the state 6 layout but use setEndEvaluation, which
                    // adds no waiting panels, and append the closing page, so the end tab becomes
                    // the current step.
                    if (problemDataVo.getIsFeedbackInfectionDept() == 1) {//需要反馈给院感
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        tableLay.addTab(getTab("院感确认"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                        if (!AbStrUtil.isEmpty(problemDataVo.getSuggest())) {
                            tableLay.addTab(getTab("建议/管理要求"));
                            tableLay.addTab(getTab("单元确认"));
                            list.add(HosptionProposalFragment.newInstance(problemDataVo, null));// 院赣意见反馈
                            list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));//部门反馈意见
                        }
                        setEndEvaluation();

                        tableLay.addTab(getTab("结束"));
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));

                    } else {//不反馈给院感
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));

                        setEndEvaluation();
                        tableLay.addTab(getTab("结束"));
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));
                    }


                    break;
            }

        } else {
            // Five-step flow for every tool type other than ZICHA.
            switch (problemDataVo.getSuperState()) {
                case 0:
                case 1:
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
                    list.add(0, discoverFragment);
                    break;

                case 2://待记录填写问题分析
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题

                    // 院感确认 is inserted at index 2 only when the department gets feedback; in that
                    // case isInspection() users see the analysis page with a wait for unit
                    // confirmation.
                    if (problemDataVo.getIsFeedbackDept() == 1) {//需要反馈给部门
                        tableLay.addTab(getTab("院感确认"), 2);
                        if (isInspection())//当前是检查人，一般是管理人员
                            list.add(ReasonAnalysisFragment.newInstance(problemDataVo, getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId())));//原因分析
                        else
                            list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    } else
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析

                    break;

                case 3://院感待确认状态

                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析

                    // isInspection() users get the plain confirmation page; others see the wait
                    // for infection-control confirmation.
                    if (isInspection())
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                    else
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, getProblemWaittingVo("等待感控科确认", "", true, "提醒院感人员", problemDataVo.getId())));// 院赣确认记录

                    break;

                case 4://科室待确认状态

                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, null));// 院赣意见反馈

                    break;

                // Six tabs over four pages, so the proposal tab at index 3 is current and 改进评价 and
                // 结束 are upcoming.
                case 5://评价

                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));

                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, null));//院赣意见反馈

                    break;

                case 6://待督导评价院感反馈内容
                    // With department feedback the confirmation step stays and setEvaluation adds
                    // the evaluation rounds.
                    if (problemDataVo.getIsFeedbackDept() == 1) {//反馈给科室

                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        tableLay.addTab(getTab("院感确认"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录

                        setEvaluation();

                        tableLay.addTab(getTab("结束"));

                    } else {//不反馈给科室
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));

                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析

                        // Without department feedback a single evaluation page is built by hand:
                        // the department part hidden, marked as not fed back to the department,
                        // and parented to this record.
                        ProblemDataVo.EvaluateListBean evaluateListBean = new ProblemDataVo.EvaluateListBean();
                        evaluateListBean.setShowDepartEva(false);
                        evaluateListBean.setResultId(problemDataVo.getId());
                        evaluateListBean.setIsFeedBackDepart(0);//不需要反馈给部门
                        evaluateListBean.setParentId(problemDataVo.getId());

                        addEvaluate2(0, evaluateListBean, false);

                        tableLay.addTab(getTab("结束"));

                    }
                    break;
                case 7://待部门自动评价
                case 8://待院感自动评价
                    // Closed states: past rounds come from setEndEvaluation, then the closing
                    // page; the department branch also keeps the confirmation step.
                    if (problemDataVo.getIsFeedbackDept() == 1) {//反馈给科室
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        tableLay.addTab(getTab("院感确认"));

                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));//发现问题
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));// 院赣确认记录
                        setEndEvaluation();
                        tableLay.addTab(getTab("结束"));
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));

                    } else {//不反馈给科室
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));//原因分析
                        setEndEvaluation();
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));
                        tableLay.addTab(getTab("结束"));
                    }

                    break;

            }
        }
        // Shows the newest page: pager and tab bar both move to the last page index.
        adapter.notifyDataSetChanged();

        viewpager.setCurrentItem(list.size() - 1);
        tableLay.getTabAt(list.size() - 1).select();

        if (tableLay != null) {
            // Posted so the bar scrolls only after it has laid out the new tabs, keeping the
            // current tab in view.
            tableLay.post(new Runnable() {
                @Override
                public void run() {
                    if (list != null && list.size() > 0)
                        tableLay.setScrollPosition(list.size() - 1, 0f, false);
                }
            });

            setTableLay();
        }

    }


    /**
     * Adds one tab and page per evaluation round. With no rounds it opens the first; otherwise
     * earlier rounds are read-only and the last round either waits or, when both sides have
     * evaluated it, is followed by a new round.
     */
    private void setEvaluation() {
        ProblemDataVo.EvaluateListBean evaluateListBean;

        // No rounds yet: one blank evaluation page, with a wait for unit confirmation when
        // isPartTimeJob() is false. Without infection feedback the round is marked as such and
        // parented to the record.
        if (problemDataVo.getEvaluateList().size() == 0) {
            evaluateListBean = new ProblemDataVo.EvaluateListBean();
            evaluateListBean.setResultId(problemDataVo.getId());
            setInfecUserAndTime(evaluateListBean);

            if (problemDataVo.getIsFeedbackInfectionDept() == 0) {//不反馈给院感
                evaluateListBean.setIsFeedBackYgDepart(0);
                evaluateListBean.setParentId(problemDataVo.getId());
            }

            if (isPartTimeJob())
                addEvaluate1(0, evaluateListBean, false);
            else
                addEvaluate1(0, evaluateListBean, true);
        }

        for (int i = 0; i < problemDataVo.getEvaluateList().size(); i++) {
            evaluateListBean = (ProblemDataVo.EvaluateListBean) problemDataVo.getEvaluateList().get(i);
            setInfecUserAndTime(evaluateListBean);
            evaluateListBean.setResultId(problemDataVo.getId());

            // Only the last round may wait or open a new one; when its evaluateState is 0, neither
            // branch below matches and it adds no page.
            if (i < problemDataVo.getEvaluateList().size() - 1) {
                addEvaluate2(i, evaluateListBean, false);

            } else if (evaluateListBean.getEvaluateState() != 0 && evaluateListBean.getInfectionEvaluateState() == 0) {
                if (isPartTimeJob())
                    addEvaluate2(i, evaluateListBean, true);
                else
                    addEvaluate2(i, evaluateListBean, false);

            } else if (evaluateListBean.getEvaluateState() != 0 && evaluateListBean.getInfectionEvaluateState() != 0) {
                // Both sides evaluated: show the finished round and open a new one at i + 1, so
                // with two rounds done the tabs read 改进评价, 改进评价2, 改进评价3.
                if (isPartTimeJob()) {
                    addEvaluate2(i, evaluateListBean, false);
                    ProblemDataVo.EvaluateListBean evaluateListBean2 = new ProblemDataVo.EvaluateListBean();
                    evaluateListBean2.setResultId(problemDataVo.getId());
                    addEvaluate1(i + 1, evaluateListBean2, false);
                } else {
                    addEvaluate2(i, evaluateListBean, false);
                    ProblemDataVo.EvaluateListBean evaluateListBean2 = new ProblemDataVo.EvaluateListBean();
                    evaluateListBean2.setResultId(problemDataVo.getId());
                    addEvaluate1(i + 1, evaluateListBean2, true);
                }
            }

        }
    }

    /**
     * Adds every recorded round as a finished page for closed records. Non-ZICHA records without
     * department feedback hide the department part; ZICHA records without infection feedback use
     * the general evaluation page, all others the infection-control one.
     */
    private void setEndEvaluation() {
        ProblemDataVo.EvaluateListBean evaluateListBean;
        for (int i = 0; i < problemDataVo.getEvaluateList().size(); i++) {
            evaluateListBean = (ProblemDataVo.EvaluateListBean) problemDataVo.getEvaluateList().get(i);
            setInfecUserAndTime(evaluateListBean);

            evaluateListBean.setResultId(problemDataVo.getId());
            if (problemDataVo.getToolsType() != ProblemConstants.ToolsType_ZICHA && problemDataVo.getIsFeedbackDept() != 1)
                evaluateListBean.setShowDepartEva(false);

            if (problemDataVo.getToolsType() != ProblemConstants.ToolsType_ZICHA || problemDataVo.getIsFeedbackInfectionDept() == 1) {
                addEvaluate2(i, evaluateListBean, false);

            } else addEvaluate1(i, evaluateListBean, false);

        }
    }

    /**
     * Adds an evaluation tab and an OverallEvaluationFragment; the label gets pos + 1 after the
     * first, so pos 0 reads 改进评价 and pos 1 reads 改进评价2. With isWaitting the page shows the wait
     * for unit confirmation.
     */
    public void addEvaluate1(int pos, ProblemDataVo.EvaluateListBean evaluateListBean, boolean isWaitting) {

        if (!isWaitting) {
            tableLay.addTab(getTab("改进评价" + (pos == 0 ? "" : pos + 1)));
            list.add(OverallEvaluationFragment.newInstance(evaluateListBean, null));
        } else {
            tableLay.addTab(getTab("改进评价" + (pos == 0 ? "" : pos + 1)));
            list.add(OverallEvaluationFragment.newInstance(evaluateListBean, getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId())));
        }
    }

    /**
     * Same labelling as addEvaluate1 but with a ProblemEvaluatByYg page, whose waiting panel is
     * for infection-control evaluation.
     */
    public void addEvaluate2(int pos, ProblemDataVo.EvaluateListBean evaluateListBean, boolean isWaitting) {

        if (!isWaitting) {
            tableLay.addTab(getTab("改进评价" + (pos == 0 ? "" : pos + 1)));
            list.add(ProblemEvaluatByYg.newInstance(evaluateListBean, null));
        } else {
            tableLay.addTab(getTab("改进评价" + (pos == 0 ? "" : pos + 1)));
            list.add(ProblemEvaluatByYg.newInstance(evaluateListBean, getProblemWaittingVo("等待感控科评价", "", true, "提醒院感人员", problemDataVo.getId())));
        }
    }

    /**
     * Model for a page's waiting panel: always shown, with the given title, content, button text
     * and record id.
     */
    private ProblemWaittingVo getProblemWaittingVo(String title, String content, boolean showButton, String btnTxt, long id) {
        ProblemWaittingVo problemWaittingVo = new ProblemWaittingVo();
        problemWaittingVo.setTitle(title);
        problemWaittingVo.setContent(content);
        problemWaittingVo.setShowButton(showButton);
        problemWaittingVo.setShowWattingView(true);
        problemWaittingVo.setButtonTxt(btnTxt);
        problemWaittingVo.setId(id);
        return problemWaittingVo;
    }


    /**
     * A failed request only closes the progress dialog; a record loaded by id then has no tabs or
     * pages.
     */
    @Override
    public void onRequestErro(String data) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {

    }

    /**
     * Unregisters the event listener before releasing the pager and page list, so no event reaches
     * this screen after it is gone; a late server reply then finds viewpager null and skips
     * setView.
     */
    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(notifyLis);
        viewpager.removeAllViews();
        viewpager = null;
        list.clear();
        list = null;
        super.onDestroy();
    }
}
