/*
 * Shows the signed-in user's profile page: name, hospital, job, district, avatar and olive points,
 * all read by key from tools, above three menus built in initdata whose taps onItemClick routes by
 * list id and position. The profile views are refreshed from stored values on every onResume, and
 * also when a get_user_info_sc broadcast delivers new user JSON, which is saved before the
 * refresh. The organization entry sends a permission request, and onRequestSucesss then opens the
 * unit screen for a single branch, shows a branch-picking dialog, or shows a message. The
 * broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.ColophonActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.ShareActivity;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.acaide.main.setting.school_of_information.SchoolOfInformationActivity;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.adapter.HosptionAdapter;
import com.zenbevia.adapter.SecurityItemAdapter;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitReciever;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.MeasureListView;
import com.zenbevia.view.ScrollViewIncludeGridView;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面
 */
public class UserCenterFragment extends BaseServerFragment implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragenmt_user_center_new;
    }

    private ImageView headImg;

    TextView nameTv;
    private TextView hospitalTv, jobTv;

    TextView tvEdit;
    private HosAreaDialog hosAreaDialog;
    private BaseDataInitReciever reciever;

    ImageView vipImg;
    TextView tvOlive;

    private ScrollViewIncludeGridView gridView;
    private MeasureListView lv_item;
    private MeasureListView lv_about_item;
    /**
     * Filled from the stored is_admin and state values in setEditorRes; state gates the first two
     * grid entries in onItemClick, so it holds whatever the last onResume loaded.
     */
    int isAdimin;
    int state;
    /**
     * Copy of the branch list given to hosAreaDialog; the dialog's click position indexes into it,
     * so both must come from the same getHospitalAreaVoList result order.
     */
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();

    /**
     * Four menu labels; the fourth (index 3) is rewritten in setEditorRes whenever the olive count
     * changes.
     */
    List<String> aList;

    /**
     * Converts dp to pixels by multiplying by screen density and truncating toward zero, e.g. 10dp
     * at density 2.75 gives 27.5, which becomes 27.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.0F);
    }


    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
    }

    @Override
    public void initView() {
        initdata();
        // Image options for the avatar, using men_defult as the fallback drawable; used by
        // onResume when loading the avatar.
        optionsSquare = AbViewUtil.getOptions(R.drawable.men_defult);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.me_scorll));
        nameTv = findView(R.id.name_txt);
        headImg = findView(R.id.head_img);
        hospitalTv = findView(R.id.hopital_txt);
        jobTv = findView(R.id.job_txt);
        districtTv = findView(R.id.tv_district);
        findView(R.id.tv_edit).setOnClickListener(this);
        vipImg = findView(R.id.vip_img);
        tvEdit = findView(R.id.tv_edit);
        tvOlive = findView(R.id.tv_olive);
        tools = new Tools(getActivity(), "yunnangk");
        initReciever();
        findView(R.id.tv_edit).setOnClickListener(this);
        headImg.setOnClickListener(this);
        findView(R.id.btn_school_information).setOnClickListener(this);
        findView(R.id.head_layout).setOnClickListener(this);

        // Fills hosAreaList so the dialog callback below can turn a row position into a branch
        // name and id.
        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(getActivity()));
        hosAreaDialog = new HosAreaDialog(getActivity(), "选择分院",
                HospitalAreaVo.getHospitalAreaVoList(getActivity()), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses the picker, then opens the unit screen for the chosen branch, passing
                // its name and id as string extras.
                hosAreaDialog.dismiss();
                Intent intent = new Intent(getActivity(), OrganizationUnitActivity.class);
                intent.putExtra("branchName", "" + hosAreaList.get(position).getDeptName());
                intent.putExtra("branchId", "" + hosAreaList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        gridView = findView(R.id.gv_hosption_item);
        lv_item = findView(R.id.lv_security_item);
        lv_about_item = findView(R.id.lv_about_item);
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.my_hospital));
        list.add(getString(R.string.str_organization));
        list.add(getString(R.string.str_invite_to_join));
        HosptionAdapter hosptionAdapter = new HosptionAdapter(getActivity(), list);
        gridView.setAdapter(hosptionAdapter);
        // The package name is needed to look up this app's versionName for the third security row;
        // if the lookup throws, none of the lists below get adapters or click listeners.
        String pkName = getActivity().getPackageName();
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
            List<String> lvList = new ArrayList<>();
            lvList.add(getString(R.string.str_account_security));
            lvList.add(getString(R.string.str_system_module));
            // The version is appended to the label, so the row reads as the current-version text
            // followed by e.g. 2.3.1.
            lvList.add(getString(R.string.str_current_version) + versionName);
            // The same isNew flag goes to both list adapters.
            boolean isNew = tools.getValue_boolean("isNew");
            SecurityItemAdapter securityItemAdapter = new SecurityItemAdapter(getActivity(), lvList, isNew);
            lv_item.setAdapter(securityItemAdapter);
            aList = new ArrayList<>();
            aList.add(getString(R.string.str_my_share_service));
            aList.add(getString(R.string.str_my_customer_service));
            aList.add(getString(R.string.str_about));
            // Shows "橄榄 " plus the points when integral_user parses to more than zero, e.g. "橄榄
            // 120"; otherwise the fixed "橄榄商城" label.
            aList.add(AbStrUtil.getNotNullInt(tools.getValue("integral_user")) > 0
                    ? "橄榄 " + tools.getValue("integral_user") : "橄榄商城");
            securityItemAdapter1 = new SecurityItemAdapter(getActivity(), aList, isNew);
            lv_about_item.setAdapter(securityItemAdapter1);
            gridView.setOnItemClickListener(this);
            lv_item.setOnItemClickListener(this);
            lv_about_item.setOnItemClickListener(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    void initReciever() {
        // Only the get_user_info_sc action is handled: its data extra is parsed as JSON and passed
        // to setInfoRes; a parse failure is only printed and the views stay as they were.
        reciever = new BaseDataInitReciever() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (intent.getAction().equals("get_user_info_sc")) {
                    try {
                        JSONObject jsonObject = new JSONObject(intent.getStringExtra("data"));
                        Log.i("SystemSettingFragment", jsonObject.toString());
                        setInfoRes(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_user_info_sc");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it; earlier versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(reciever, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(reciever, intentFilter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_img:
                // Opens an image browser holding just the stored avatar path.
                NetWorkUtils.imageBrower(getActivity(), 1, new String[]{tools.getValue("avatar")});
                break;

            case R.id.tv_edit:
            case R.id.head_layout:
                // The profile editor opens only when isShowWelcomeDialog returns false for the
                // stored hospital id and name.
                if (!isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name")))
                    StartActivity(PerfectInformationActivity.class);
                break;
            case R.id.btn_school_information:
                StartActivity(SchoolOfInformationActivity.class);
                break;

        }
    }


    public void showWelcomeDialog(String str) {
        DyUtils.showTips(getActivity(), str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds the invite text from the sender's display name and passes it, with content and the
     * URL, to showShareDialog; medias is built but not passed on.
     */
    private void showShare(String shareUrl, boolean isHos, String content) {
        SHARE_MEDIA[] medias = new SHARE_MEDIA[]{SHARE_MEDIA.SMS, SHARE_MEDIA.SINA,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE};
        StringBuffer str = new StringBuffer();
        // A name that looks like an email is replaced by the stored username as the inviter's
        // name.
        str.append(AbStrUtil.isEmail(tools.getValue("name")) ?
                tools.getValue("username") : tools.getValue("name"));
        // When isHos is true the hospital name sits between "邀请您加入" and the app name; otherwise
        // the app name directly follows it.
        str.append("邀请您加入" + (isHos ? tools.getValue("hospital_name") : "") + getString(R.string.app_name));
        showShareDialog(str.toString(), content, shareUrl);
    }

    public DisplayImageOptions optionsSquare;

    private TextView districtTv;

    @Override
    public void onResume() {
        super.onResume();
        // An empty token means no session: MainActivity's relogin is started and a login toast
        // shown, and the profile is not refreshed.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity());
            ToastUtil.showMessage("请登录！");
        } else {
            setEditorRes();
            if (!AbStrUtil.isEmpty(tools.getValue("avatar"))) {
                // The stored avatar value is a path appended to PIC_DOWNLOAD_URL; with no avatar
                // the image view is left as it is.
                ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + tools.getValue("avatar"), headImg, optionsSquare);
            }
        }
    }

    /**
     * Copies every stored profile value into the views and into the admin and state fields.
     */
    protected void setEditorRes() {
        isAdimin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));

        String districtName = AbStrUtil.getNotNullStr(tools.getValue("locationBranchName"));
        hospitalTv.setText(AbStrUtil.isEmpty(hospitalName) ? "" : hospitalName);

        // A district named "本院" is never written, so the district view keeps its earlier text in
        // that case.
        if (!districtName.equals("本院")) {
            districtTv.setText(AbStrUtil.isEmpty(districtName) ? "" : districtName);
        }

        // The olive badge is visible only when the points parse to more than zero, but its text is
        // set either way.
        tvOlive.setVisibility(AbStrUtil.getNotNullInt(tools.getValue("integral_user")) > 0 ? View.VISIBLE : View.GONE);
        tvOlive.setText("橄榄 " + tools.getValue("integral_user"));


        String hospitalJob = tools.getValue("postName");
        jobTv.setText(AbStrUtil.isEmpty(hospitalJob) ? "" : hospitalJob);
        nameTv.setText(AbStrUtil.isEmpty(tools.getValue("nick_name")) ? tools.getValue("name") :
                tools.getValue("nick_name"));
        // The adapter is null when the version lookup in initdata failed; then aList was never
        // built, so this guard also keeps set(3) from running on it.
        if (securityItemAdapter1 != null) {
            aList.set(3, AbStrUtil.getNotNullInt(tools.getValue("integral_user")) > 0
                    ? "橄榄 " + tools.getValue("integral_user") : "橄榄商城");
            securityItemAdapter1.notifyDataSetChanged();
        }
    }

    protected void setInfoRes(JSONObject response) {
        // The data object is saved before setEditorRes runs, because the refresh reads back only
        // stored values.
        UserUtis.saveUserInfo(response.optJSONObject("data"));
        setEditorRes();
    }

    @Override
    public void onDestroy() {
        if (reciever != null) getActivity().unregisterReceiver(reciever);
        super.onDestroy();
    }

    /**
     * Flag passed to onComomReq by checkUserPermissions and matched in onRequestSucesss to
     * recognise the permission reply.
     */
    private static final int UPDATE_USERINFO = 0x220;
    private static final int SAUSERADMINSTATEOK = 0x1;

    @Override
    public void onRequestSucesss(int flag, JSONObject response) {
        // Every request started here first shows a progress dialog, so each callback dismisses it
        // before handling the result.
        dismissdialog();
        switch (flag) {
            case UPDATE_USERINFO:
                String data = response.optString("data");
                // A data value other than 1 means the user lacks permission; otherwise the branch
                // count decides the next step: zero shows a setup message, one opens that branch
                // using the stored current-branch values, and more shows the picker.
                if (AbStrUtil.getNotNullInt(data) != 1) {
                    showWelcomeDialog(getString(R.string.str_not_administrator));
                } else {
                    if (HospitalAreaVo.getHospitalAreaVoList(getActivity()).size() > 0) {
                        if (HospitalAreaVo.getHospitalAreaVoList(getActivity()).size() == 1) {
                            Intent intent = new Intent(getActivity(), OrganizationUnitActivity.class);
                            intent.putExtra("branchName", tools.getValue("currentBranchName"));
                            intent.putExtra("branchId", tools.getValue("currentBrachId"));
                            startActivity(intent);
                        } else {
                            hosAreaDialog.show();
                        }
                    } else {
                        showWelcomeDialog("贵院未设置院区，请联系管理员到后台“院区管理”进行设置!");
                    }
                }
                break;
            // The reply's data is a URL, opened in ReportWebViewDemo under the "橄榄商城" title.
            case HospitalServer.KNOWLEDGEINFO_SUCESS:
                String url = response.optString("data");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "橄榄商城");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void checkUserPermissions() {
        JSONObject object = new JSONObject();
        // Sends an empty JSON body to user/checkUserPermissions; the reply arrives in
        // onRequestSucesss under UPDATE_USERINFO.
        MainBizImpl.getInstance().onComomReq(UserCenterFragment.this, getActivity(), UPDATE_USERINFO, object, "user/checkUserPermissions");
    }

    /**
     * Adapter for the about list; kept as a field so setEditorRes can refresh the olive row.
     */
    SecurityItemAdapter securityItemAdapter1;

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.gv_hosption_item:
                if (position == 0) {
                    // The hospital lookup opens only when the isDayz flag is false, the stored
                    // hospital is empty or "999", and state is 0; otherwise the hospital screen
                    // opens, subject to isShowWelcomeDialog.
                    if (!WebUrl.isDayz && (AbStrUtil.isEmpty(tools.getValue("hospital")) || tools.getValue("hospital").equals("999")) && state == 0) {
                        StartActivity(HospitalQuiryActivity.class);
                    } else {
                        if (!isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name")))
                            StartActivity(EstablishingHospitalActivity.class);
                    }

                } else if (position == 1) {
                    // When state is 1 but the post or default department is missing, the
                    // first-time dialog is shown instead of the permission check.
                    if ((state == 1) && (AbStrUtil.isEmpty(tools.getValue("postid")) ||
                            AbStrUtil.isEmpty(tools.getValue("defult_depart_id")))) {
                        String hospitalName = tools.getValue("hospital_name");
                        showFirstDialog(hospitalName, getActivity());

                    } else {
                        showprocessdialog();
                        checkUserPermissions();
                    }
                } else if (position == 2) {
                    if (!isShowWelcomeDialog(getActivity(), tools.getValue("hospital"), tools.getValue("hospital_name"))) {
                        // Invite URL parameters: the user id plus fixed entryId and appCode
                        // values, combined with INVITE_TO_JOIN by getUrl.
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", tools.getValue("user_id"));
                        map.put("entryId", "Invite");
                        map.put("appCode", "yunnangk");
                        showShare(AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, map, true), true, "我们在用" + getString(R.string.app_name) + "进行医院感控管理，快来加入吧!");

                    }
                }
                break;
            case R.id.lv_security_item:
                if (position == 0) {
                    StartActivity(BindListActivity.class);
                } else if (position == 1) {
                    StartActivity(SystemModuleActivity.class);
                } else if (position == 2) {
                    StartActivity(ColophonActivity.class);
                }

                break;
            case R.id.lv_about_item:
                if (position == 0) {
                    StartActivity(ShareActivity.class);
                } else if (position == 1) {
                    // Opens the customer-service page in WebMainActivity.
                    Intent toWeb = new Intent(getActivity(), WebMainActivity.class);
                    toWeb.putExtra("url", WebUrl.MY_CUSTOMER_URL);
                    getActivity().startActivity(toWeb);
                } else if (position == 2) {
                    StartActivity(VipTipsActivity.class);
                } else if (position == 3) {
                    // Starts the olive mall login-URL request with the stored user id; the
                    // progress dialog shown here is dismissed in the request callbacks.
                    showprocessdialog();
                    HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"), "");
                }
                break;
        }
    }


}
