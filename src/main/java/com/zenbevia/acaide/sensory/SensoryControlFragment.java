/*
 * A fragment that shows a banner pager, a four-entry shortcut grid and a notice list loaded from
 * the server, all inside a pull-to-refresh scroll view. initView builds the views and starts the
 * banner and notice requests, passing this fragment as the receiver of the replies.
 * onRequestSucesss routes each reply by its request code: code 2 fills the notice list, and the
 * banner code keeps only position-3 banners and restarts the pager. onStart reads stored account
 * flags to choose which dialog to show. Taps on the grid and the list open activities or web
 * pages, with parameters built from stored user data and the tapped item.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.baidu.android.pushservice.PushManager;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.adapter.ListOfProvincesAdapter;
import com.zenbevia.acaide.sensory.adapter.TypeGvAdapter;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.GpsUtils;
import com.zenbevia.utils.ParamsUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.BannerUtils;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.comon.BannerServer;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance listens for the more row and dialog button clicks, for item taps on both the grid
 * and the list, and for banner callbacks through BannerUtils.OnTypeLiseter.
 */
public class SensoryControlFragment extends BaseServerFragment implements View.OnClickListener, BannerUtils.OnTypeLiseter, AdapterView.OnItemClickListener {

    GridView typeGv;
    /**
     * The order of these labels matters, because onItemClick maps grid positions 0 to 3 to actions
     * by index.
     */
    List<String> gvList;
    ListView listOfProvincesLv;
    ListOfProvincesAdapter adapter;
    /**
     * Each successful load replaces this list. onItemClick indexes it by row position, so it must
     * be the same list the adapter shows.
     */
    List<ProvincesBean> lvList  = new ArrayList<ProvincesBean>();

    PullToRefreshScrollView me_scorll;
    LinearLayout moreLl;
    ViewGroup.LayoutParams layoutParams;

    /**
     * 放图片的Pager
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<BannerVo.DataBean>();
    /**
     * Pager图片的辅助类
     */
    BannerUtils bannerLogic;
    /**
     * ViewPager
     */
    ViewPager viewPager;
    /**
     * 导航点的容器
     */
    private LinearLayout group;
    /**
     * This is the message code that the handler answers by showing the welcome dialog.
     */
    private static final int KNOW = 4132;
    /**
     * A Handler built with no Looper binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KNOW:

                    // The welcome dialog is created only on the first message and reused after
                    // that. Its listener is rewired to this fragment on each show.
                    if (welcomeInDialog == null) {
                        welcomeInDialog = new WelcomeInDialog(getActivity());
                    }
                    welcomeInDialog.show();
                    welcomeInDialog.initListener(SensoryControlFragment.this);
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public void initView() {
        moreLl = findView(R.id.more_ll);
        listOfProvincesLv = findView(R.id.list_of_provinces_lv);

        me_scorll = findView(R.id.me_scorll);

        // This call must come before the layout-params step below, because it assigns viewPager.
        initViewPage();

        typeGv = findView(R.id.type_gv);
        gvList = new ArrayList<>();
        gvList.add(ModuUtils.modueStr5);
        gvList.add("感控学院");
        gvList.add("感控同行");
        gvList.add("调查问卷");
        typeGv.setAdapter(new TypeGvAdapter(getActivity(),gvList));

        moreLl.setOnClickListener(this);
        typeGv.setOnItemClickListener(this);
        listOfProvincesLv.setOnItemClickListener(this);

        SensoryServer.notice(5,this);

        int[] wh = AbViewUtil.getDeviceWH(getActivity());
        // The banner height keeps a 720:200 ratio to the screen width. For example, a width of
        // 1080 gives 1080*200/720 = 300. Multiplying before dividing avoids losing precision to
        // integer division.
        layoutParams = new LinearLayout.LayoutParams(wh[0], wh[0]*200/720);
        viewPager.setLayoutParams(layoutParams);

        // A pull from the top only re-requests the notice list. Banners are not reloaded.
        me_scorll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        me_scorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                SensoryServer.notice(5,SensoryControlFragment.this);
            }

        });
    }


    public void initViewPage( ) {
        viewPager = findView(R.id.supervision_image_vp);
        group = findView(R.id.group);

        bannerLogic = new BannerUtils(getActivity(), viewPager, this);
        bannerLogic.setIndicator(group);
        // The pager starts with the still-empty pagerList. It is restarted once the banner reply
        // arrives.
        bannerLogic.startBanner(pagerList,"sensory_contol");
        bannerLogic.init();

        int[] wh = AbViewUtil.getDeviceWH(getActivity());
        layoutParams = new LinearLayout.LayoutParams(wh[0], wh[0]*200/720);
        viewPager.setLayoutParams(layoutParams);

        // The reply to this request is handled under BannerServer.GET_BANNER in onRequestSucesss.
        BannerServer.getBanner(this, tools.getValue("user_id"), tools.getValue("hospital"), 3);
    }



    public void isFirstDialog() {

        // Missing stored values come through AbStrUtil.getNotNullInt, so each flag is read as an
        // int even when it is absent.
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        int hospitalComeFrom=AbStrUtil.getNotNullInt(tools.getValue("hospitalComeFrom"));
        int hospitalIsVerify =AbStrUtil.getNotNullInt(tools.getValue("hospitalIsVerify"));

        // Example: hospitalComeFrom 2 with hospitalIsVerify 0 shows the review dialog. Its left
        // button logs out through MainActivity, and its right button dials the credit_tel number.
        if(hospitalComeFrom==2 && hospitalIsVerify==0){
            showFirstDialog("您所在的医院" + AbStrUtil.getNotNullStr(tools.getValue("hospital_name")) + "系统正在审核中，请联系客服处理", "取消", "联系客服", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    ((MainActivity)getActivity()).relogin(getActivity());
                }
                @Override
                public void onRightLienster() {
                    String tell =   getResources().getString(R.string.credit_tel);
                    CommonUtils.callServiceTell(getActivity(), tell,"android.intent.action.CALL");

                }
            });
        }else {
            if (state == 1) {
                dissmisDiaLog();
                // The push prompt appears only while notifications are disabled and the "notice"
                // flag is still 0. Setting the flag to 1 right after showing the prompt stops it
                // from returning on later starts.
                if (!GpsUtils.isNotificationEnabled(getActivity()) && tools.getValue_int("notice") == 0) {
                    showProblemDetailDialog(getActivity(), this);
                    tools.putValue("notice", 1);
                } else {
                    if (openPushDialog != null && openPushDialog.isShowing()) {
                        openPushDialog.dismiss();
                    }
                }
            } else {
                dissmisDiaLog();
            }
        }
    }




    /**
     * Each dialog is null-checked because any of them may never have been created.
     */
    private void dissmisDiaLog() {
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
        if (openPushDialog != null) {
            openPushDialog.dismiss();
        }
        if (welcomeInDialog != null) {
            welcomeInDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the dialog state follows the latest stored values.
        isFirstDialog();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestErro(String erro) {
        super.onRequestErro(erro);
        // Both failure callbacks close the progress dialog and end the refresh. Without this, the
        // pull-to-refresh header would keep spinning.
        dismissdialog(me_scorll);
        me_scorll.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int result) {
        super.onRequestFail(result);
        dismissdialog(me_scorll);
        me_scorll.onRefreshComplete();
    }

    @Override
    public void onRequestSucesss(int what, JSONObject rootjson) {
        super.onRequestSucesss(what, rootjson);
        // The refresh is ended before dispatching, so any successful reply stops the spinner
        // whatever its code.
        me_scorll.onRefreshComplete();
        switch (what) {
            case 2:
                // A reply with no data array leaves the current list and adapter unchanged.
                if(rootjson.optJSONArray("data") != null) {
                    lvList = TaskUtils.gson.fromJson(rootjson.optJSONArray("data").toString(), new TypeToken<List<ProvincesBean>>() {
                    }.getType());
                    // The adapter is created on the first load only. Later loads pass the new list
                    // through setList, and the ListView keeps the same adapter.
                    if(adapter == null) {
                        adapter = new ListOfProvincesAdapter(getActivity(), lvList);
                        listOfProvincesLv.setAdapter(adapter);
                    }else {
                        adapter.setList(lvList);
                    }
                }
                break;

            case BannerServer.GET_BANNER:
                // pagerList is emptied before parsing. If getData returns null, the loop throws
                // inside the try and is caught, leaving the list empty and the pager not
                // restarted.
                pagerList.clear();
                BannerVo dateVo2 = TaskUtils.gson.fromJson(rootjson.toString(), BannerVo.class);
                try {
                    for (BannerVo.DataBean data : dateVo2.getData()) {
                        // Only entries whose advertising position id is 3 are shown in this pager.
                        if (data.getAdvertisingPositionId() == 3) {
                            pagerList.add(data);
                        }
                    }
                    bannerLogic.startBanner(pagerList, "sensory_contol");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The try keeps a failure here from breaking destruction, for example when bannerLogic
            // was never set because initView did not run.
            bannerLogic.cacle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.sensory_control_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // iv_close and btn_open are buttons of the push-permission dialog, which is opened
                // with this fragment as its click listener.
                openPushDialog.dismiss();
                break;
            case R.id.btn_open:
                AbStrUtil.goToSet(getActivity());
                break;
            case R.id.more_ll:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                intent.putExtra("url", WebUrl.SDGK_URL);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves both the grid and the list, so the adapter view's id decides which
        // branch runs.
        switch (adapterView.getId()){
            case R.id.type_gv:
                if (i == 0) {
                    // Position 0 opens only when WebUrl.isOpenZLXC is true. Otherwise a "under
                    // development" toast is shown.
                    if (WebUrl.isOpenZLXC) {
                        Intent intent6 = new Intent(getActivity(), WebMainActivity.class);
                        intent6.putExtra("toolsId", getToolsId(ModuUtils.keys5));
                        intent6.putExtra("toolName", ModuUtils.modueStr5);
                        intent6.putExtra("toolCode", ModuUtils.keys5);
                        intent6.putExtra("url",WebUrl.ZLXC_URL);
                        startActivity(intent6);
                    } else {
                        ToastUtil.showMessage("功能正在开发中...");
                    }
                } else if (i == 1) {
                    // The URL carries the stored user id along with a fixed appCode and source.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userId", tools.getValue("user_id"));
                    params.put("appCode", "yunnangk");
                    params.put("source", "0");
                    String url = AbStrUtil.getUrl(WebUrl.SHANDONG_UNIVERSITY, params, true);
                    Intent intent = new Intent(getActivity(), WebMainActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (i == 2) {
                    StartActivity(OrganizationFilesActivity.class);
                }else {
                    StartActivity(QuestionnaireActivity.class);
                }
                break;
            case R.id.list_of_provinces_lv:
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("entryId", "Province_show");
                // Position i indexes lvList directly. This relies on the list holding the same
                // rows, in the same order, that the adapter displays.
                map.put("id", lvList.get(i).getId());
                map.put("title", lvList.get(i).getNoticeTitle());
                map.put("signUp", lvList.get(i).getSignUp());
                map.put("noticeType", lvList.get(i).getNoticeType());
                map.put("endTime", lvList.get(i).getEndTimeStr());
                map.put("back",1);
                map.put("source", "0");
                // The map mixes String and Integer values, and ParamsUtil.getUrl turns them into
                // the province-show URL.
                String proUrl = ParamsUtil.getUrl(WebUrl.PROVINCE_SHOW_URL, map);
                Intent intentz = new Intent();
                intentz.setClass(getActivity(), WebMainActivity.class);
                intentz.putExtra("url", proUrl);
                startActivity(intentz);
                break;
        }
    }

    /**
     * Logging out clears the stored user data and cookies, signs out the analytics profile and
     * stops push work.
     */
    private void clearUser() {
        UserUtis.clearEditorRes(getActivity());
        MyAppliaction.clearCookies(getActivity());
        MobclickAgent.onProfileSignOff();
        PushManager.stopWork(getActivity().getApplicationContext());
    }
    private void relogin() {
        clearUser();
        // If the first startActivity throws, the same intent is started once more. The host
        // activity is finished either way.
        Intent inten = new Intent(getActivity(), LoginAndRigisterActivity.class);
        try {
            startActivity(inten);
        } catch (Exception ex) {
            startActivity(inten);
        }
        getActivity().finish();
    }

    @Override
    public void onOmliDetails(String hospitalDetailPageUrl) {
        // A progress dialog is shown before the hospital login-URL request, and the failure
        // callbacks above dismiss it.
        showprocessdialog();
        HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"), hospitalDetailPageUrl);
    }
}
