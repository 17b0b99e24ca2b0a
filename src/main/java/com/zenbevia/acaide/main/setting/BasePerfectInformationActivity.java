/*
 * Base screen for filling in and submitting a staff profile. onCreate settles the hospital id
 * comID and applyType, either from a RowsVo intent extra or from stored values, then requests
 * branches, departments and infection departments and builds the branch and sex dialogs. Each
 * reply comes back through onRequestSucesss under the request code it was sent with; dictionary
 * replies fill a list and open the shared questionTypePop picker, while branch and department
 * replies update hosBranchId, wardsList and the shared bean. Subclasses supply the layout, views,
 * initData and onSwitchSuc, and submit through toSign.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ContactBean;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.InfectionDeptVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.RowsVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePerfectInformationActivity extends BaseAddFileActivity implements View.OnClickListener, RequestInterface, MyDialogInterface.DepartChoos, AdapterView.OnItemClickListener, QuestionTypePop.OnJobID, BootomSelectDialog.BottomDialogInter {

    /**
     * Request codes for getPost; both fetch the same post dictionary, but a GET_NATURE reply shows
     * the children of the entry at sumPosition instead of the posts.
     */
    public static final int GET_POST = 5;

    public static final int GET_NATURE = 7;

    public BootomSelectDialog sexDilog;

    QuestionTypePop questionTypePop;

    /**
     * Request code passed to getJobLists; its reply opens the role picker.
     */
    public static final int JOB_SUCESS = 2;

    public static final int UPDATE_USERINFO = 1;

    /**
     * Request codes for the branch, department, ward-list and infection-department calls; each
     * picks a case in onRequestSucesss.
     */
    public final static int GET_NEW_DEPARTMENT = 28711;

    public final static int GET_FOR_DEPT = 28721;

    public final static int GETHOSAREA = 28722;

    public final static int GETINPATIENTAREALIST = 28720;

    private final static int GET_INFECTION_DEPART = 28724;

    /**
     * Request codes passed to getJobLists for the major and title pickers.
     */
    public static final int MAJOR_SUCESS = 23;

    public static final int TITLE_SUCESS = 24;

    public static final int HOSPITAL_BYPARAM = 9;

    /**
     * initView must assign this, because the GETHOSAREA reply hides it when there are zero or one
     * branches.
     */
    public LinearLayout hosAreaLL;

    List<ContactBean> contactList = new ArrayList<>();

    /**
     * Last post dictionary loaded by a GET_POST or GET_NATURE reply; sumPosition indexes into it.
     */
    List<JobListVo> list = new ArrayList<>();

    List<JobListVo> joblist = new ArrayList<>();

    public DatePickPop datePicDialog;

    public CommonTopView topView;

    /**
     * Stored "state"; with no RowsVo extra, 5 or 0 makes applyType 2, and any other value makes it
     * 0.
     */
    int state;

    String fileName = "";

    /**
     * Hospital id sent with the branch, department, infection-department and post requests; it
     * stays empty when the RowsVo extra has id -1.
     */
    String comID = "";

    /**
     * Chosen branch id, set by the branch dialog or automatically when only one branch exists;
     * getInfectionDeptVo matches against it.
     */
    String hosBranchId = "";

    public HosAreaDialog hosAreaDialog;

    int applyType;

    List<JobListVo> majorList = new ArrayList<>();

    List<JobListVo> titleList = new ArrayList<>();

    /**
     * Index of the chosen post in list; -1 means no post chosen yet, so a GET_NATURE reply only
     * shows a toast.
     */
    int sumPosition = -1;

    /**
     * Profile being built on this screen; branch, ward, comId, applyType and sex are written into
     * it here.
     */
    PersonnelInformationBean bean = new PersonnelInformationBean();


    /**
     * Wards of the department whose id equals bean's deptId, rebuilt on every department reply and
     * handed to areaChoosePop.
     */
    List<NewDepartVos.DataBean.ChildrenBean> wardsList = new ArrayList<>();

    public boolean isHerd = true;

    /**
     * Shared by reference with hosAreaDialog, so it is cleared and refilled in place, never
     * replaced.
     */
    public List<HospitalAreaVo.DataBean> hospitalAreaVoList = new ArrayList<>();

    /**
     * Appended to on every infection-department reply and never cleared.
     */
    public List<InfectionDeptVo.DataBean> infectionDeptList = new ArrayList<>();

    /**
     * Non-null only when the screen was opened with the "hosption_sech_vo" extra; toSign then
     * posts KNOW instead of opening MainActivity.
     */
    RowsVo rowsVo;

    public abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * Called with the branch name after the user picks a branch in hosAreaDialog.
     */
    abstract void onSwitchSuc(String name);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        disableSubControls((ViewGroup) findView(R.id.ll_content));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        intSexDilog();
        questionTypePop = new QuestionTypePop(this, this, "选择角色");
        initView();

        // With the extra, applyType is 2 and comID comes from the RowsVo id unless that id is -1;
        // without it, comID comes from the stored "hospital" value.
        if (getIntent().getSerializableExtra("hosption_sech_vo") != null) {
            applyType = 2;
            rowsVo = (RowsVo) getIntent().getSerializableExtra("hosption_sech_vo");
            if (rowsVo.getId() != -1) {
                comID = rowsVo.getId() + "";
            }
        } else {
            if (state == 5 || state == 0) {
                applyType = 2;
            } else {
                applyType = 0;
            }
            comID = tools.getValue("hospital");
        }


        // These run after comID is settled, because the branch, department and
        // infection-department requests all send comID.
        // Sex defaults to "0" until the stored profile (initData) or sexDilog sets it.
        bean.setSex("0");
        initData();
        getHotAreData();
        // A stored branch id loads departments early; a GETHOSAREA reply with a single branch
        // loads them again for that branch.
        if (!AbStrUtil.isEmpty(tools.getValue("locationBranchId"))) {
            getNewDepartMentList(tools.getValue("locationBranchId"));
        }
        // Picking a branch stores its id in hosBranchId and the bean, reports its name, then
        // reloads departments for it; the size check ignores clicks on an empty list.
        hosAreaDialog = new HosAreaDialog(mcontext, "选择分院", hospitalAreaVoList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hosAreaDialog.dismiss();
                if (hospitalAreaVoList.size() > 0) {
                    hosBranchId = hospitalAreaVoList.get(position).getId() + "";
                    bean.setLocationBranchId(hosBranchId);
                    onSwitchSuc(hospitalAreaVoList.get(position).getDeptName());
                    getNewDepartMentList(hosBranchId);
                }
            }
        });

        // Written after initData, so these values replace whatever initData put in the bean.
        bean.setApplyType(applyType);
        bean.setComId(AbStrUtil.getNotNullInt(comID));
        getInfectionDepart();
    }


    public void intSexDilog() {
        String[] husarray = {"男", "女"};
        // Two-option sex picker; the choice is delivered through the BottomDialogInter callback
        // this class registers.
        sexDilog = new BootomSelectDialog(mcontext, husarray, BasePerfectInformationActivity.this);
    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddImgFile(String path) {
        // The upload reply arrives under UPLOAD_SUC and its "data" object goes to upImgage.
        fileName = path;
        showProgressVisiin(View.VISIBLE);
        MainBizImpl.getInstance().CommonUpload(this, UPLOAD_SUC, path);
    }

    /**
     * Empty hook; called with VISIBLE when an upload starts and with GONE on any request error or
     * failure, so subclasses can override it to drive an upload indicator.
     */
    public void showProgressVisiin(int visibile) {

    }

    /**
     * 获取分院列表
     */
    private void getHotAreData() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", comID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reply is handled under GETHOSAREA.
        MainBizImpl.getInstance().onComomReq(this, GETHOSAREA, json, "dept/getAreaHospitalByParam");
    }

    @Override
    public void onAreaChooseSuc(String name, String id) {
        // Forwards to the base handler, then to the one-argument hook below, then stores the ward
        // id in the bean.
        super.onAreaChooseSuc(name, id);
        onAreaChooseSuc(name);
        bean.setWardId(id);
    }

    /**
     * Empty hook that receives the chosen ward name.
     */
    public void onAreaChooseSuc(String name) {

    }

    /**
     * 上传提交资料
     */
    public void toSign(PersonnelInformationBean informationBean) {
        showprocessdialog(this);
        // The submit call blocks, so it runs on a pool thread; the dialog is dismissed after
        // success and after failure alike, and a failure does nothing else.
        ThreadPoolUtil.getInstant().execute(new Runnable() {

                                                @Override
                                                public void run() {
                                                    boolean success = HospitalServer.sumitInformation(informationBean);
                                                    if (success) {
                                                        if (rowsVo != null) {
                                                            Message msg = new Message();
                                                            msg.what = KNOW;
                                                            // The KNOW message carries the stored admin name, or
                                                            // the result of getNotNullStr when none is stored.
                                                            msg.obj = AbStrUtil.getNotNullStr(tools.getValue("adminName"));
                                                            baseFileHandler.sendMessage(msg);
                                                        } else {
                                                            StartActivity(BasePerfectInformationActivity.this, MainActivity.class);
                                                        }
                                                    }
                                                    dismissdialog();
                                                }
                                            }
        );
    }

    /**
     * 获取字典列表
     */

    public void getJobLists(String code, int method) {
        JSONObject json = new JSONObject();
        try {
            json.put("authent", tools.getValue("token"));
            json.put("classCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, method, json, "common/getDictList");
    }

    public void getInfectionDepart() {
        JSONObject json = new JSONObject();
        try {
            json.put("authent", tools.getValue("token"));
            json.put("comId", comID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reply entries are appended to infectionDeptList.
        MainBizImpl.getInstance().onComomReq(this, this, GET_INFECTION_DEPART, json, "dept/getInfectionDept");
    }

    /**
     * 获取岗位
     */

    public void getPost(int method) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", comID);
            json.put("classCode", "POST_TYPE_CONTROL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pass GET_POST to pick a post, or GET_NATURE to pick the nature of the post at
        // sumPosition.
        MainBizImpl.getInstance().onComomReq(this, this, method, json, "common/getDictListByComId");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        // Replies are ignored unless mcontext is an Activity.
        if (!(mcontext instanceof Activity)) {
            return;
        }
        // Any reply closes the progress dialog before it is dispatched.
        dismissdialog();
        switch (requestCode) {
            case UPLOAD_SUC:
                JSONObject object = jsonObject.optJSONObject("data");
                upImgage(object);
                break;
            case GET_NEW_DEPARTMENT:
                Log.d("jsonObject", jsonObject.toString());
                setNewDepartMentList(jsonObject);
                break;

            case JOB_SUCESS:
                // org.json's optJSONArray returns null when "data" is missing, so toString throws;
                // only this case catches that, and then no picker opens.
                try {
                    joblist = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_POST:
                list = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                showPop(questionTypePop, "选择岗位", list, "亲，暂无岗位！");
                break;

            case GET_NATURE:
                list = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                if (sumPosition < 0) {
                    ToastUtil.showMessage("亲，请您先选择岗位！");
                    break;
                }
                // The post list is reloaded first, then sumPosition selects from it; e.g.
                // sumPosition 2 shows the children of the third post.
                if (!ListUtils.isEmpty(list.get(sumPosition).getChildren())) {
                    showPop(questionTypePop, "选择岗位性质", list.get(sumPosition).getChildren(), "亲，暂无岗位性质！");
                } else {
                    ToastUtil.showMessage("亲，此岗位没有岗位性质！");
                }
                break;

            case MAJOR_SUCESS:
                majorList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                showPop(questionTypePop, "选择专业", majorList, "亲，暂无专业！");
                break;

            case TITLE_SUCESS:
                titleList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                showPop(questionTypePop, "选择职称", titleList, "亲，暂无职称！");
                break;
            case GETINPATIENTAREALIST:
                Log.d("jsonObject", "单元---" + jsonObject.toString());
                saveAreaChache(jsonObject);
                break;

            case GETHOSAREA:
                hospitalAreaVoList.clear();
                HospitalAreaVo areaVo = TaskUtils.gson.fromJson(jsonObject.toString(), HospitalAreaVo.class);
                if (areaVo != null && areaVo.getData() != null) {
                    hospitalAreaVoList.addAll(areaVo.getData());
                }
                // One branch is chosen automatically and its row hidden; no branches also hides
                // the row; otherwise the dialog is refreshed, including in the one-branch case.
                if (hospitalAreaVoList.size() == 1) {
                    hosAreaLL.setVisibility(View.GONE);
                    hosBranchId = hospitalAreaVoList.get(0).getId() + "";
                    bean.setLocationBranchId(hosBranchId);
                    getNewDepartMentList(hosBranchId);
                }
                if (hospitalAreaVoList.size() == 0) {
                    hosAreaLL.setVisibility(View.GONE);
                } else {
                    hosAreaDialog.refesh();
                }
                break;
            case GET_INFECTION_DEPART:
                InfectionDeptVo vo = TaskUtils.gson.fromJson(jsonObject.toString(), InfectionDeptVo.class);
                if (vo != null && vo.getData() != null) {
                    infectionDeptList.addAll(vo.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search for the first infection department whose hcId equals hosBranchId; returns null
     * when none matches.
     */
    public InfectionDeptVo.DataBean getInfectionDeptVo() {
        InfectionDeptVo.DataBean dataBean = null;
        for (InfectionDeptVo.DataBean temBean : infectionDeptList) {
            if (hosBranchId.equals(temBean.getHcId())) {
                dataBean = temBean;
                break;
            }
        }
        return dataBean;
    }


    /**
     * Empty hook; receives the upload reply's "data" object, which optJSONObject leaves null when
     * it is absent.
     */
    public void upImgage(JSONObject object) {

    }

    /**
     * 获取科室数据
     */
    public void getNewDepartMentList(final String branchId) {
        // Posted to the UI thread so the progress dialog can be shown even when this is called
        // from elsewhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showprocessdialog(BasePerfectInformationActivity.this, false);
                JSONObject json = new JSONObject();
                try {
                    json.put("comId", comID);
                    // secondNodeID is sent only for a non-empty branch id, so an empty id asks for
                    // departments across the whole hospital.
                    if (!AbStrUtil.isEmpty(branchId)) {
                        json.put("secondNodeID", branchId);
                    }
                    json.put("userStatisticsByType", 1);
                    json.put("showBrancArea", 1);
                    MainBizImpl.getInstance().onComomReq(BasePerfectInformationActivity.this, GET_NEW_DEPARTMENT, json, "dept/getDeptList");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Raw text of the last department reply.
     */
    String departString = "";

    private void setNewDepartMentList(JSONObject jsonObject) {
        departString = jsonObject.toString();
        if (AbStrUtil.isEmpty(departString)) {
            return;
        }
        NewDepartVos newDepartVos = (NewDepartVos) GsonUtils.JsonToObject(departString, NewDepartVos.class);
        // Stops early, leaving wardsList and areaChoosePop unchanged, when the first data entry
        // has no children.
        if (newDepartVos.getData().size() <= 0 || newDepartVos.getData().get(0).getChildren() == null || newDepartVos.getData().get(0).getChildren().size() <= 0) {
            return;
        }
        List<NewDepartVos.DataBean.ChildrenBean> one = newDepartVos.getData().get(0).getChildren();
        wardsList.clear();

        // Searches three levels below the first entry for bean's deptId; a match at the top level
        // breaks to the final setdata, while deeper matches set and return; with no match the
        // picker gets an empty list.
        for (NewDepartVos.DataBean.ChildrenBean two : one) {
            if (two.getId() == AbStrUtil.getNotNullInt(bean.getDeptId())) {
                wardsList.addAll(two.getWards());
                break;
            }
            for (NewDepartVos.DataBean.ChildrenBean three : two.getChildren()) {
                if (three.getId() == AbStrUtil.getNotNullInt(bean.getDeptId())) {
                    wardsList.addAll(three.getWards());
                    areaChoosePop.setdata(wardsList);
                    return;
                }
                for (NewDepartVos.DataBean.ChildrenBean four : three.getChildren()) {
                    if (four.getId() == AbStrUtil.getNotNullInt(bean.getDeptId())) {
                        wardsList.addAll(four.getWards());
                        areaChoosePop.setdata(wardsList);
                        return;
                    }
                }
            }
        }
        areaChoosePop.setdata(wardsList);
    }

    private void saveAreaChache(JSONObject jsonObject) {
        // Stores the raw ward-list reply under "area_chache".
        SharedPreferencesUtil.saveString(mcontext, "area_chache", jsonObject.toString());
    }


    @Override
    public void onRequestErro(String erroinfo) {
        // Error and failure are handled the same way: the upload indicator and both dialogs are
        // closed.
        showProgressVisiin(View.GONE);
        dismissdialog(topView);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        showProgressVisiin(View.GONE);
        dismissdialog(topView);
        dismissdialog();
    }


    @Override
    protected void onDestroy() {
        // Dismisses the picker and date dialog before the base teardown.
        AbViewUtil.dissmissDialogs(questionTypePop, datePicDialog);
        super.onDestroy();
    }

    public void showPop(QuestionTypePop questionTypePop, String titleTv, List<JobListVo> jobListVo, String noString) {
        // Shown first, then filled with the list, the empty-list text and the title.
        questionTypePop.show();
        questionTypePop.setList(jobListVo);
        questionTypePop.setTvText(noString);
        questionTypePop.setTvTitle(titleTv);
    }

    public void setLayoutParams(ImageView ivZheng, TextView tvLogoZheng) {

        tvLogoZheng.setText("工牌照片");
        // FrameLayout params, so ivZheng is expected inside a FrameLayout; sets a 110dp square
        // with a 10dp top margin.
        FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(AbViewUtil.dip2px(this, 110), AbViewUtil.dip2px(this, 110));
        parm.topMargin = AbViewUtil.dip2px(this, 10);
        ivZheng.setLayoutParams(parm);
    }

    /**
     * Appends five label/value rows from the bean; each call adds five more rows.
     */
    public void initContactData() {

        contactList.add(new ContactBean("手机号码", bean.getMobile()));
        contactList.add(new ContactBean("邮箱", bean.getEmail()));
        contactList.add(new ContactBean("性别", bean.getSex()));
        contactList.add(new ContactBean("出生日期", bean.getBirthday()));
        contactList.add(new ContactBean("从事院感时间", bean.getEngageTime()));
    }

    public boolean needReviewe(PersonnelInformationBean bean) {
        // True only when the post id matches the stored "postid" and, if no ward id is stored, the
        // department matches the stored "defult_depart_id", otherwise the ward matches the stored
        // "wardId"; e.g. postId 3, stored postid "3", no wardId, stored and bean dept both "12"
        // gives true.
        boolean isMatch = (bean.getPostId() + "").equals(AbStrUtil.getNotNullStr(tools.getValue("postid")));
        if (AbStrUtil.isEmpty(tools.getValue("wardId"))) {
            if (isMatch && AbStrUtil.getNotNullStr(tools.getValue("defult_depart_id")).equals(bean.getDeptId() + "")) {
                return true;
            }
        } else {
            if (isMatch && AbStrUtil.getNotNullStr(tools.getValue("wardId")).equals(bean.getWardId() + "")) {
                return true;
            }
        }
        return false;
    }

    public void showDatePicDialog(DatePickPop dpp, DatePickPop.OnDatePopuClick onDatePopuClick) {
        if (dpp == null) {
            // Builds a picker when none is passed; setMaxDate runs after showDate on each call.
            dpp = new DatePickPop(mcontext, onDatePopuClick);
        }
        dpp.showDate(onDatePopuClick);
        dpp.setMaxDate();
    }
}
