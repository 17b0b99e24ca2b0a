/*
 * Shows another user's account details so they can be approved or rejected, then sends the
 * decision. initView looks up the views and requests the user's info for the id given in the
 * "data" extra. onRequestSucesss parses the reply into the shared data field through setUser,
 * which fills the screen and uses the auth status to choose between a status label and the
 * accept/refuse bar. The buttons confirm through dialogs and call authUser, and a successful
 * AUTH_STATUS reply sets RESULT_OK and closes the screen. data stays null until the first reply,
 * so the click handlers that read it check for null first.
 */
package com.zenbevia.acaide.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.UserInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorInformationActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {


    /**
     * Request codes that onRequestSucesss uses to route each reply; a reply carrying OUTHER_USER
     * is accepted but ignored.
     */
    private static final int GET_AUTHOR_INFO = 0x5001;
    private static final int OUTHER_USER = 0x5002;
    private static final int AUTH_STATUS = 0x1001;
    /**
     * Status strings sent as "authStatus" by authUser; this screen sends only CERTIFIED (accept)
     * and FAIL_CERTIFIED (refuse).
     */
    public static final String USER_AUTH_CERTIFIED = "1";        //认证通过
    public static final String USER_AUTH_CERTIFING = "2";        //认证中
    public static final String USER_AUTH_FAIL_CERTIFIED = "3";    //认证失败
    public static final String USER_AUTH_NOT_CERTIFICATION = "0";    //未认证
    ImageView head_img;
    private TextView tvSex,supervision;
    private ImageView image_work_photo;
    private TextView tv_photo;
    TextView stateTv,tips;

    private TextView tv_area;

    private TextView tv_for_depet;
    private TextView tv_post;
    private TextView tv_post_nature_sex;
    private EditText et_name;
    EditText suggestEdt;
    private TextView defultdeparTv;
    /**
     * Filled by setUser from the info reply; null before that.
     */
    UserInfoVo data;
    /**
     * Used as "id" in the info request and as "userId" in the auth request.
     */
    private String objID;
    private Button accept_btn;
    private Button refuse_btn;
    private View rl_post_nature;
    private View ll_for_depet;
    private View ll_dept_area, ll_area_part;
    View ll_post;
    View ll_defultdepartlay;
    LinearLayout bootomView;
    CommonTopView topView;
    ImageView postWarming,unitWarming;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_information_activity);
        initView();
    }

    private void initView() {
        tips=((TextView) findView(R.id.tips));
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView)findView(R.id.auth_scroll));
        bootomView = ((LinearLayout) findView(R.id.bootomView ));
        accept_btn = ((Button) findView(R.id.accept_btn));
        refuse_btn = ((Button) findView(R.id.refuse_btn));
        topView= findView(R.id.topView);
        topView.init(this);
        tv_for_depet = ((TextView) findView(R.id.tv_for_depet));
        et_name = ((EditText) findView(R.id.et_name));
        tv_area = ((TextView) findView(R.id.tv_area));
        head_img = ((ImageView) findView(R.id.head_img));
        defultdeparTv = ((TextView) findView(R.id.defultdeparTv));
        tvSex = ((TextView) findView(R.id.sex));
        supervision= ((TextView) findView(R.id.supervision));
        stateTv = ((TextView) findView(R.id.stateTv));
        tv_post = ((TextView) findView(R.id.tv_post));
        accept_btn .setOnClickListener(this);
        tv_post_nature_sex = ((TextView) findView(R.id.tv_post_nature_sex));
        refuse_btn .setOnClickListener(this);
        ll_defultdepartlay = findView(R.id.ll_defultdepartlay);
        rl_post_nature = findView(R.id.rl_post_nature);
        ll_post = findView(R.id.ll_post);
        suggestEdt = ((EditText) findView(R.id.suggestEdt));
        // The inline suggestion block is hidden from the start; a refusal reason is collected by
        // the editor dialog in onClick instead.
        findView(R.id.sugesstLay).setVisibility(View.GONE);
        image_work_photo = ((ImageView) findView(R.id.image_work_photo));
        tv_photo = ((TextView) findView(R.id.tv_photo));
        if (getIntent().hasExtra("data")) {
            objID = getIntent().getStringExtra("data");
        }
        try {
            JSONObject js = new JSONObject();
            js.put("id", objID);
            // The endpoint depends on WebUrl.isControl; both replies are handled by the same
            // GET_AUTHOR_INFO branch.
            MainBizImpl.getInstance().onComomReq(this, GET_AUTHOR_INFO, js,WebUrl.isControl?  "qcCenter/getQcCenterUserInfo":"user/getUserInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ll_dept_area = findView(R.id.ll_dept_area);
        ll_for_depet = findView(R.id.ll_for_depet);
        ll_area_part = findView(R.id.ll_area_part);
        postWarming= findView(R.id.postWarming);
        unitWarming= findView(R.id.unitWarming);
        postWarming.setOnClickListener(this);
        unitWarming.setOnClickListener(this);
        tv_for_depet.setOnClickListener(this);
    }
    /**
     * Hides tips first, then shows it together with the post warning only when the status is 6 and
     * a new post id is present. setUser calls this before setUnitWarming, so the unit check can
     * show tips again but cannot hide it.
     */
    private void setPostWarming(int isAuth) {
        tips.setVisibility(View.GONE);
        if (isAuth == 6) {
            if (!AbStrUtil.isEmpty(data.getNewPostId())) {
                postWarming.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            } else {
                postWarming.setVisibility(View.GONE);
            }
        } else
            postWarming.setVisibility(View.GONE);
    }

    /**
     * Returns 0 when no unit warning is shown. When the status is 6 and a new ward or dept id
     * exists, it returns 1 if the user already had a ward or dept id above 0, else 2. For example,
     * wardId 0, deptId 5 and a new dept id give 1. onClick calls it again and uses 2 to report
     * that no earlier unit existed, which also re-applies the visibility.
     */
    private int setUnitWarming(int isAuth) {
        int unitType=0;
        if (isAuth == 6) {
            if (AbStrUtil.isEmpty(data.getNewDeptId())&&AbStrUtil.isEmpty(data.getNewWardId()))
                unitWarming.setVisibility(View.GONE);
            else {
                unitWarming.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
                unitType=(data.getWardId()>0||data.getDeptId()>0)?1:2;
            }

        } else
            unitWarming.setVisibility(View.GONE);
        return unitType;
    }
    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // The progress dialog is dismissed for every request code, including the info load that
        // never showed one.
        dismissdialog();
        switch (requestCode) {
            case GET_AUTHOR_INFO:
                try {
                    // Any parse failure is only printed, which leaves the screen unfilled and data
                    // possibly null.
                    setUser(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AUTH_STATUS:
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                ToastUtil.showMessage(jsonObject.optString("msg"));
                break;
            case OUTHER_USER:
                break;

        }
    }

    private void setUser(JSONObject jsonObject) throws Exception {
        // A reply without a "data" field throws here; onRequestSucesss catches it.
        data = TaskUtils.gson.fromJson(jsonObject.opt("data").toString(), UserInfoVo.class);
       // All view updates are posted to et_name's queue so they run on the UI thread after
       // parsing.
       et_name.post(()->{
            // The post id decides which sections stay visible: 1 and 4 hide the department row, 5
            // hides five sections, and 3, 6, 7 and unlisted ids keep everything.
            switch (data.getPostId()){
                case 1:
                    ll_for_depet.setVisibility(View.GONE);
                    break;
                case 3:
                case 6:
                case 7:
                    break;
                case 4:
                    ll_for_depet.setVisibility(View.GONE);
                    break;
                case 5:
                    ll_for_depet.setVisibility(View.GONE);
                    ll_area_part.setVisibility(View.GONE);
                    rl_post_nature.setVisibility(View.GONE);
                    ll_post.setVisibility(View.GONE);
                    ll_defultdepartlay.setVisibility(View.GONE);
                    break;
            }
            
            et_name.setText(data.getCnName());
            // "0" shows the first label, and any other value shows the second.
            tvSex.setText(data.getSex().equals("0") ? "男" : "女");

            defultdeparTv.setText(AbStrUtil.strContactStr(data.getWardName() + "", "-", data.getDeptName()));  //默认科室
            tv_area.setText(AbStrUtil.getNotNullStr(data.getLocationBranchName()));  //所在院区
            supervision.setText(AbStrUtil.getNotNullStr(data.getPostName() + ""));       //主管岗位
            tv_post.setText(AbStrUtil.getNotNullStr(data.getPositionName() + ""));      //职称
            tv_post_nature_sex.setText(AbStrUtil.getNotNullStr(data.getPostNatureName() + ""));  //岗位性质
            String str = AbStrUtil.getNotNullStr(data.getWardNames());
            if (!AbStrUtil.isEmpty(str)) {
                String[] strings = str.split(",");
                // More than three comma-separated names collapse into a count: "A,B,C,D" becomes
                // 已选择4个科室, while three or fewer are shown as they are.
                tv_for_depet.setText(strings.length > 3 ? "已选择" + strings.length + "个科室" : AbStrUtil.getNotNullStr(data.getWardNames()));
            }
            ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + data.getAvatar(), head_img);
            // Status 1 and 3 show a fixed label with a read-only suggestion field; 2 and 6 show
            // the accept/refuse bar; anything else shows the trial label.
            if (data.getIsAuth() == 1) {
                bootomView.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText("认证成功");
                suggestEdt.setEnabled(false);
            } else if ( data.getIsAuth()==2||data.getIsAuth()==6) {
                bootomView.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.GONE);
                // The pending post name replaces the current one only when the new post id,
                // compared as a string, differs from the current post id.
                if (data.getNewPostId()!=null&&!data.getNewPostId().equals(data.getPostId()+""))
               supervision.setText(AbStrUtil.getNotNullStr(data.getNewPostName() + ""));
                suggestEdt.setVisibility(View.GONE);
                // When either new unit id is set, the pending ward-dept pair replaces the current
                // default department text.
                if (data.getNewWardId() != null ||  data.getNewDeptId() != null)
                    defultdeparTv.setText(AbStrUtil.strContactStr(data.getNewWardName() + "", "-", data.getNewDeptName()));  //默认科室
            } else if (data.getIsAuth() == 3) {
                bootomView.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText("认证失败");
                suggestEdt.setEnabled(false);
            } else {
                bootomView.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText("试用中");
                suggestEdt.setVisibility(View.GONE);
            }
            setPostWarming(data.getIsAuth());
            setUnitWarming(data.getIsAuth());
            // A read-only field with no reason gets an empty hint, so no placeholder text shows.
            if (!suggestEdt.isEnabled()&&AbStrUtil.isEmpty(data.getReason())){
                suggestEdt.setHint("");
            }
            suggestEdt.setText(AbStrUtil.getNotNullStr(data.getReason()));
            // The badge photo loads only when its string form is non-empty, and only then is the
            // image resized.
            if (data.getAuthPhoto() != null && !AbStrUtil.isEmpty(data.getAuthPhoto().toString())) {
                ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + data.getAuthPhoto().toString(), image_work_photo, AbViewUtil.getOptions(R.drawable.ic_checkimg));
                setLayoutParams(image_work_photo, tv_photo);
            }
        });
    }

    public void setLayoutParams(ImageView image_work_photo,TextView tv_photo){
        tv_photo.setText("工牌照片");
        // A 110dp square with a 10dp top margin; FrameLayout params are used, so the image is
        // expected to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this,110.0f),AbViewUtil.dip2px(this,110.0f));
        layoutParams.topMargin=AbViewUtil.dip2px(this,10.0f);
        image_work_photo.setLayoutParams(layoutParams);
    }

    @Override
    public void onRequestErro(String erromsg) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
    }

    /**
     * Holds the refusal text between the dialog and authUser; only the refuse dialog ever sets it.
     */
    String reson ="";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse_btn:
                // Confirming the dialog always submits the refusal, even with empty text, and
                // unlike accept it shows no progress dialog.
                showEditorDialog(this, "确认拒绝申请?", "请输入审核意见,非必填", 100, new MyDialogInterface.OnEditorConfirm() {
                    @Override
                    public void onEditorConfirm(int cliPosition, String conetnt) {
                        reson = conetnt;
                        authUser(USER_AUTH_FAIL_CERTIFIED);
                    }
                });
                break;
            case R.id.postWarming:
                // Warning icons and the department row do nothing until the user info has loaded.
                if (data == null)
                    break;
                if (!AbStrUtil.isEmpty(data.getPostName()))
                ToastUtil.showMessage("原为:"+data.getPostName());
                break;
            case R.id.unitWarming:
                if (data == null)
                    break;
                if (mcontext instanceof Activity){
                    // A return value of 2 means a new unit is pending with no previous one to
                    // show.
                    if (setUnitWarming(data.getIsAuth())==2){
                        ToastUtil.showMessage("该用户之前未选择单元");
                        return;
                    }
                    ToastUtil.showMessage("原为:"+ AbStrUtil.strContactStr(data.getWardName() + "", "-", data.getDeptName()));
                }
                break;
            case R.id.tv_for_depet:
                if (data == null)
                    break;
                Intent forDeptIn = new Intent(mcontext, ForDeptActivity.class);
                forDeptIn.putExtra("comId",data.getComId()+"");
                // Post ids 3, 6 and 7, the ones that keep the department row in setUser, also open
                // the list with haveManagerDept set.
                if (data.getPostId()==3||data.getPostId()==6||data.getPostId()==7){
                    forDeptIn.putExtra("haveManagerDept",1);
                }
                forDeptIn.putExtra("userId",data.getUserId());
                // The department list is opened read-only for the viewed user's company and id.
                forDeptIn.putExtra("isEnable",false);
                startActivity(forDeptIn);

                break;
            case R.id.accept_btn:
                DyUtils.showFirstDialog(this, "确认通过", "取消", "确认", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        DyUtils.dismissDialog();

                    }

                    @Override
                    public void onRightLienster() {
                        // Dismissed by whichever of the three request callbacks fires.
                        showprocessdialog(AuthorInformationActivity.this);
                        authUser(USER_AUTH_CERTIFIED);
                    }
                });
                break;

        }

    }

    /**
     * @param type auth status to submit
     */
    public void authUser(String type) {
        // "reason" is added only when the stored text is not blank after trimming; JSON errors are
        // printed and no request is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", objID);
            jsonObject.put("authStatus", type);
            if (reson.trim().length() > 0)
                jsonObject.put("reason", reson);
            MainBizImpl.getInstance().onComomReq(this, AUTH_STATUS, jsonObject, "user/authUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
