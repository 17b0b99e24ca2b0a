/*
 * Screen where a user completes a personal profile (name, nickname, sex, avatar, work-badge photo,
 * role, post, post nature, default unit, responsible units, title, major and hospital area) and
 * then submits it. initView routes every clickable row to onClick and registers an EventManager
 * listener that updates the responsible-unit label; onDestroy removes that listener. initData
 * fills the form from bean, which is parsed from the "userInfo" preference when rowsVo is null,
 * and isVisibleAndGone shows or hides rows according to the chosen role. Picker callbacks
 * (getIdandName, onActivityResult, onMutiChoose, upImgage, SelectionSex) write both a label and
 * the matching bean field. checkInfo validates the visible rows and copies the remaining inputs
 * into bean before toSign is called.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.adapter.ListViewEditeAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.ViewGroupUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ContactBean;
import com.zenbevia.vo.DepartVo;
import com.zenbevia.vo.InfectionDeptVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/***
 * 完善信息
 */

public class PerfectInformationActivity extends BasePerfectInformationActivity {

    /**
     * Request code shared by the SelectedCellActivity and ForDeptActivity launches, so
     * onActivityResult handles a result from either one the same way, by reading
     * "radio_unit_list".
     */
    public static final int IS_RADIO_NUMBER_SEL = 0x0110;//选择科室返回
    /**
     * Event tag matched in notifyListener; the payload sent with it must be a DepartVo, because
     * the listener casts it without checking.
     */
    public static final String REFRESH_FOR_DEPT_NUM = "refresh_for_dept_num";//选择负责单元个数刷新
    TextView supervision, tv_post, tv_for_depet, tvMajor, tvTitle;
    EditText et_name, et_nickname;
    LinearLayout ll_supervision, rl_post_nature, ll_my_photo, defultdepartlay, ll_for_depet_parent, ll_sex,
            ll_post_nature, ll_for_depet, ll_post, llMajor, llTitle, ll_area;
    /**
     * head_img pairs with the progress spinner and image_work_photo with progress01;
     * showProgressVisiin picks between them using isHerd.
     */
    ImageView head_img, image_work_photo;
    TextView defultdeparTv, tvSex, tv_photo, tv_post_nature_sex, hosAreaTxt,tips;
    Button accept_btn;
    EventManager.OnNotifyListener notifyListener;
    ProgressBar progress01, progress;
    ListView contactLv;
    /**
     * Created in initData only after bean has loaded. It stays null when "userInfo" is empty or
     * when an earlier step throws, and checkInfo checks for that before reading rows.
     */
    ListViewEditeAdapter mAdapter;

    @Override
    protected void initView() {
        // questionTypePop is the one popup reused by every showPop call below; getIdandName tells
        // the choices apart by the popup title.
        questionTypePop.setOpen(true);

        ScrollView perfect_info_scroll = findView(R.id.perfect_info_scroll);
        // Adds an over-scroll bounce effect to the form's scroll container.
        OverScrollDecoratorHelper.setUpOverScroll(perfect_info_scroll);

        progress = findView(R.id.progress);
        progress01 = findView(R.id.progress01);
        tvMajor = findView(R.id.tv_major);
        tvTitle = findView(R.id.tv_title);
        accept_btn = findView(R.id.accept_btn);
        tv_photo = findView(R.id.tv_photo);
        image_work_photo = findView(R.id.image_work_photo);
        contactLv = findView(R.id.contact_lv);
        ll_sex = findView(R.id.ll_sex);
        topView = findView(R.id.topView);
        llMajor = findView(R.id.ll_major);
        llTitle = findView(R.id.ll_title);

        topView.init(this);
        ll_area = findView(R.id.ll_area);
        tvSex = findView(R.id.sex);

        ll_for_depet = findView(R.id.ll_for_depet);
        tv_for_depet = findView(R.id.tv_for_depet);
        et_name = findView(R.id.et_name);
        et_nickname = findView(R.id.et_nickname);
        ll_my_photo = findView(R.id.ll_my_photo);
        head_img = findView(R.id.head_img);
        defultdeparTv = findView(R.id.defultdeparTv);
        ll_post_nature = findView(R.id.ll_post_nature);
        tv_post_nature_sex = findView(R.id.tv_post_nature_sex);
        supervision = findView(R.id.supervision);
        tv_post = findView(R.id.tv_post);
        defultdepartlay = findView(R.id.defultdepartlay);
        rl_post_nature = findView(R.id.rl_post_nature);
        ll_post = findView(R.id.ll_post);
        ll_for_depet_parent = findView(R.id.ll_for_depet_parent);
        ll_supervision = findView(R.id.ll_supervision);
        hosAreaLL = findView(R.id.ll_hos_area);
        hosAreaTxt = findView(R.id.hos_area_txt);

        // Every row sends its clicks to this activity's onClick, which dispatches on the view id.
        accept_btn.setOnClickListener(this);
        ll_supervision.setOnClickListener(this);
        rl_post_nature.setOnClickListener(this);
        image_work_photo.setOnClickListener(this);
        defultdepartlay.setOnClickListener(this);
        ll_post.setOnClickListener(this);
        ll_my_photo.setOnClickListener(this);
        ll_for_depet.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        contactLv.setOnItemClickListener(this);
        llMajor.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        hosAreaLL.setOnClickListener(this);
        tips=findView(R.id.tips);
        // setTips switches on state, so state must already hold its value when initView runs.
        setTips();

        //添加监听返回
        notifyListener = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object object, String eventTag) {
                switch (eventTag) {
                    case REFRESH_FOR_DEPT_NUM://选择负责科室个数
                        DepartVo departVo = (DepartVo) object;
                        // Worked example: "A,B,C,D" splits into 4 names, more than 3, so the label
                        // shows a count ("已选择4个单元"); "A,B" is shown as it is. The else branch
                        // copies the raw value, which clears the label when it is empty.
                        if (!AbStrUtil.isEmpty(departVo.getWardNames())) {
                            String[] strings = departVo.getWardNames().split(",");
                            tv_for_depet.setText(strings.length > 3 ? "已选择" + strings.length + "个单元" : departVo.getWardNames());
                        } else {
                            tv_for_depet.setText(departVo.getWardNames());

                        }
                        break;
                }
            }
        };
        // This registration is paired with unRegisterListener in onDestroy, so the listener does
        // not outlive the screen.
        EventManager.getInstance().registerListener(notifyListener);
    }


    @Override
    protected void initData() {
        // Runs before anything else so the control/non-control layout is set even when no stored
        // user data exists.
        isContorVisible();
        try {
            // State 6 disables every control under ll_content and turns the accept button into a
            // disabled grey "审核中" (under review) label. This happens before the early return
            // below, so it applies even without stored data.
            if (state == 6) {
                ViewGroupUtils.disableSubControls((ViewGroup) findView(R.id.ll_content), false);
                accept_btn.setText("审核中");
                accept_btn.setEnabled(false);
                accept_btn.setTextColor(ContextCompat.getColor(this, R.color.d5_gray));
            }
            String userData = SharedPreferencesUtil.getString(this, "userInfo", "");
            // An empty preference returns from the whole method. That skips the form fill, adapter
            // creation and the hospital-area text at the end.
            if (AbStrUtil.isEmpty(userData)) {
                return;
            }
            // Only when rowsVo is null is bean replaced by the parsed preference JSON; otherwise
            // the bean already held is displayed.
            if (rowsVo == null) {
                bean = TaskUtils.gson.fromJson(userData, PersonnelInformationBean.class);
            }
            et_name.setText(AbStrUtil.getNotNullStr(bean.getCnName()));
            // positionId counts from 1, while sumPosition is a 0-based index into the post list
            // used by the post-nature row. A positionId of "3" therefore gives index 2.
            if (!AbStrUtil.isEmpty(bean.getPositionId())) {//设置岗位选择position哦
                sumPosition = (AbStrUtil.getNotNullInt(bean.getPositionId()) - 1);
            }
            String dutyUnit = AbStrUtil.getNotNullStr(bean.getWardNames());
            if (!AbStrUtil.isEmpty(dutyUnit)) {
                String[] units = dutyUnit.split(",");
                // Same rule as the event listener: more than three comma-separated units are shown
                // as a count instead of the names.
                tv_for_depet.setText(units.length > 3 ? "已选择" + units.length + "个单元" : AbStrUtil.getNotNullStr(bean.getWardNames()));
            }
            tv_post.setText(AbStrUtil.getNotNullStr(bean.getPositionName()));
            if (!AbStrUtil.isEmpty(bean.getPostNatureName())) {
                tv_post_nature_sex.setText(AbStrUtil.getNotNullStr(bean.getPostNatureName()));
                ll_post_nature.setVisibility(View.VISIBLE);
            }
            tvMajor.setText(bean.getMajorName());
            tvTitle.setText(bean.getTitleName());
            supervision.setText(AbStrUtil.getNotNullStr(bean.getPostName()));
            if (!AbStrUtil.isEmpty(bean.getPostName())) {
                // Role-based row visibility is applied only when a role name is stored; otherwise
                // every row keeps its layout default.
                isVisibleAndGone(bean.getPostId());
            }
            // The default unit is shown as ward name and department name joined by "-".
            defultdeparTv.setText(AbStrUtil.strContactStr(bean.getWardName(), "-", bean.getDeptName()));
            et_nickname.setText(AbStrUtil.getNotNullStr(bean.getNickName()));
            if (!AbStrUtil.isEmpty(bean.getSex())) {
                // "1" is shown as female (女); any other non-empty value is shown as male (男).
                // onClick1 and onClick2 write the same codes.
                if (bean.getSex().equals("1"))
                    tvSex.setText("女");
                else
                    tvSex.setText("男");
            }
            if (!AbStrUtil.isEmpty(bean.getAvatar()))
                ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + bean.getAvatar(), head_img, optionsSquare);
            if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
                ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto(), image_work_photo, optionsSquare);
                // setLayoutParams is called whenever a badge photo is shown, both here and after
                // an upload in upImgage.
                setLayoutParams(image_work_photo, tv_photo);
            }
            // initContactData must fill contactList before the adapter wraps it. Rows 2, 3 and 4
            // are later replaced by SelectionSex.
            initContactData();
            mAdapter = new ListViewEditeAdapter(contactList);
            contactLv.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hospital area text is read from the stored "locationBranchName" value, except when
        // applyType is 2.
        if (applyType != 2) {
            String areaStr = tools.getValue("locationBranchName");
            hosAreaTxt.setText(AbStrUtil.getNotNullStr(areaStr));
        }
    }

    /**
     * WebUrl.isControl chooses between the contact list (where sex is row 2) and the separate sex
     * row group; exactly one of the two is shown.
     */
    private void isContorVisible() {
        if (WebUrl.isControl) {
            contactLv.setVisibility(View.VISIBLE);
            findView(R.id.ll_sex_group).setVisibility(View.GONE);
            findView(R.id.ll_control).setVisibility(View.VISIBLE);
        } else {
            contactLv.setVisibility(View.GONE);
            findView(R.id.ll_sex_group).setVisibility(View.VISIBLE);
            findView(R.id.ll_control).setVisibility(View.GONE);

        }
    }


    /**
     * Role 5 hides the area, post, post-nature, responsible-unit and default-unit rows. Roles 2,
     * 3, 6 and 7 show all of them. Any other role shows all except the responsible-unit row.
     * checkInfo only requires rows that are visible.
     */
    public void isVisibleAndGone(int post) {
        switch (post) {
            case 2:
                findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
                ll_post_nature.setVisibility(View.VISIBLE);
                ll_post.setVisibility(View.VISIBLE);
                ll_for_depet_parent.setVisibility(View.VISIBLE);
                defultdepartlay.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
            case 3:
                findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
                ll_post_nature.setVisibility(View.VISIBLE);
                ll_post.setVisibility(View.VISIBLE);
                ll_for_depet_parent.setVisibility(View.VISIBLE);
                defultdepartlay.setVisibility(View.VISIBLE);
                break;
            case 5:
                findView(R.id.ll_defult_area).setVisibility(View.GONE);
                ll_post.setVisibility(View.GONE);
                ll_post_nature.setVisibility(View.GONE);
                ll_for_depet_parent.setVisibility(View.GONE);
                defultdepartlay.setVisibility(View.GONE);
                break;
            default:
                findView(R.id.ll_defult_area).setVisibility(View.VISIBLE);
                ll_post_nature.setVisibility(View.VISIBLE);
                ll_post.setVisibility(View.VISIBLE);
                ll_for_depet_parent.setVisibility(View.GONE);
                defultdepartlay.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddRecordFile(String urs, double times) {

    }


    @Override
    public void onClick(View v) {
        // Parsed on every click, but only the two unit rows read departVos.
        NewDepartVos departVos = (NewDepartVos) GsonUtils.JsonToObject(departString, NewDepartVos.class);
        switch (v.getId()) {
            case R.id.ll_my_photo://选择头像
                isHerd = true;
                bootomSelectDialog.show();
                break;
            case R.id.ll_supervision: // 选择身份
                // When more than one hospital area exists and none is chosen (neither hosBranchId
                // nor bean's locationBranchId), role selection is blocked until an area is picked.
                if (hospitalAreaVoList.size() > 1 && AbStrUtil.isEmpty(hosBranchId) && AbStrUtil.isEmpty(bean.getLocationBranchId())) {
                    com.zenbevia.utils.ToastUtil.showMessage("请先选择院区");
                    return;
                }
                // The role list is cached after it is fetched; on an empty cache it is requested
                // under "REGIS_JOB_LIST" with the JOB_SUCESS tag while a progress dialog is shown.
                if (joblist != null && joblist.size() > 0) {
                    showPop(questionTypePop, "选择角色", joblist, "亲，暂无角色！");
                } else {
                    showprocessdialog(this);
                    getJobLists("REGIS_JOB_LIST", JOB_SUCESS);
                }
                break;

            case R.id.ll_post://选择岗位
                // The post row and the post-nature row share the cached post list; getPost is
                // called with 5 or 7 depending on which row asked.
                if (ListUtils.isEmpty(list)) {
                    showprocessdialog(this);
                    getPost(5);
                } else
                    showPop(questionTypePop, "选择岗位", list, "亲，暂无岗位！");
                break;

            case R.id.rl_post_nature:// 选择岗位性质
                if (list == null || list.size() <= 0) {
                    showprocessdialog(this);
                    getPost(7);
                    return;
                }
                // sumPosition of -1 means no post has been chosen yet. Post natures are the
                // children of the post at index sumPosition.
                if (sumPosition == -1) {
                    com.zenbevia.utils.ToastUtil.showMessage("亲，您还没有选择岗位！");
                    return;
                }
                if (!ListUtils.isEmpty(list.get(sumPosition).getChildren()))
                    showPop(questionTypePop, "选择岗位性质", list.get(sumPosition).getChildren(), "亲，暂无岗位性质！");
                else {
                    com.zenbevia.utils.ToastUtil.showMessage("亲，此岗位没有岗位性质！");
                    return;
                }
                break;
            case R.id.defultdepartlay://选择默认科室
                // Both unit rows require a non-empty departString with at least one data entry
                // before opening a picker.
                if (AbStrUtil.isEmpty(departString) || departVos.getData().size() <= 0) {
                    showDialog(this, "亲，暂无单元数据！", false);
                    return;
                }
                Intent intent = new Intent(PerfectInformationActivity.this, SelectedCellActivity.class);
                // Opens the unit picker in single-choice mode over the full department data; the
                // first returned unit becomes the default unit.
                intent.putExtra("is_radio", true);
                intent.putExtra("is_all", true);
                intent.putExtra("new_depart_data", departString);
                startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
                break;
            case R.id.ll_for_depet://选择负责科室
                if (AbStrUtil.isEmpty(departString) || departVos.getData().size() <= 0) {
                    showDialog(this, "亲，暂无单元数据！", false);
                    return;
                }
                Intent forDeptIn = new Intent(mcontext, ForDeptActivity.class);
                forDeptIn.putExtra("comId", comID);
                // Roles 3, 6 and 7 pass haveManagerDept=1; every role passes its post id as
                // selectPostId.
                if (bean.getPostId() == 3 || bean.getPostId() == 6 || bean.getPostId() == 7) {
                    forDeptIn.putExtra("haveManagerDept", 1);
                }
                forDeptIn.putExtra("selectPostId", bean.getPostId());
                startActivityForResult(forDeptIn, IS_RADIO_NUMBER_SEL);
                break;
            case R.id.ll_sex://性别
                sexDilog.show();
                break;
            case R.id.image_work_photo:
                isHerd = false;
                bootomSelectDialog.show();
                break;
            case R.id.accept_btn:
                // Submission has three paths. When rowsVo is set, a confirm-joining-hospital
                // dialog is shown. When state is 1 and needReviewe(bean) is false, the user first
                // confirms that changed role and unit need re-review. Otherwise toSign runs at
                // once.
                if (checkInfo()) {
                    if (rowsVo != null) {
                        showDialog("是否确认申请加入当前所选医院？", "取消", "确定");
                    } else if (!needReviewe(bean) && state == 1) {
                        showFirstDialog(this, "修改了角色和单元需要重新审核,确认提交审核?", "取消", "确认", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                if (fristDialog != null)
                                    fristDialog.dismiss();
                                toSign(bean);
                            }
                        });
                    } else {
                        toSign(bean);
                    }
                }
                break;
            case R.id.btn_canel:
                // Goes to MainActivity.
                StartActivity(this, MainActivity.class);
                break;
            case R.id.ll_hos_area:
                if (hospitalAreaVoList.size() >= 1)
                    hosAreaDialog.show();
                hosAreaDialog.setList(hospitalAreaVoList);
                break;
            case R.id.ll_title:
                // Title and major lists work like the role list: cached once loaded, otherwise
                // fetched under their own keys and success tags.
                if (titleList == null || titleList.size() <= 0) {
                    showprocessdialog(this);
                    getJobLists("QC_CENTER_USER_TITLE_LIST", TITLE_SUCESS);
                } else {
                    showPop(questionTypePop, "选择职称", titleList, "亲，暂无职称！");
                }
                break;
            case R.id.ll_major:
                if (majorList == null || majorList.size() <= 0) {
                    showprocessdialog(this);
                    getJobLists("QC_CENTER_USER_MAJOR_LIST", MAJOR_SUCESS);
                } else {
                    showPop(questionTypePop, "选择专业", majorList, "亲，暂无专业！");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requstCode, resultCode, intent);
        // Only the first returned unit is used. It sets the default-unit label together with
        // bean's deptId and wardId.
        if (requstCode == IS_RADIO_NUMBER_SEL && resultCode == RESULT_OK) {
            List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>) intent.getSerializableExtra("radio_unit_list");
            if (list == null || list.size() == 0) {
                return;
            }
            NewDepartVos.DataBean.ChildrenBean defultDepartment = list.get(0);
            defultdeparTv.setText(AbStrUtil.strContactStr(defultDepartment.getWordName(), "-", defultDepartment.getName()));
            bean.setDeptId(defultDepartment.getId() + "");

            if (!AbStrUtil.isEmpty(defultDepartment.getWordDepartId() + "")) {
                bean.setWardId(defultDepartment.getWordDepartId() + "");
            }
            // For role 3 with no responsible unit chosen yet, the default unit also becomes the
            // responsible unit (deptIds), so that required row is filled.
            if (AbStrUtil.isEmpty(tv_for_depet.getText().toString()) && bean.getPostId() == 3) {
                tv_for_depet.setText(AbStrUtil.strContactStr(defultDepartment.getWordName(), "-", defultDepartment.getName()));
                bean.setDeptIds(defultDepartment.getId() + "");
            }
        }
    }

    /**
     * Checks run in order and only the first failure is shown. On success the form values are
     * copied into bean, with the contact rows (when their adapter exists) read by fixed position:
     * 0 mobile, 1 email, 2 sex, 3 birthday, 4 engage time.
     */
    public boolean checkInfo() {
        // An empty error string after the chain means every check passed.
        String error = "";
        if (AbStrUtil.isEmpty(et_name.getText().toString().trim())) {
            error = "亲，请输入姓名！";
        } else if (AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            error = "亲，请上传工牌照片！";
        } else if (state == 4 && rowsVo == null) {// 此时跳过其余校验
        } else if (AbStrUtil.isEmpty(supervision.getText().toString())) {
            error = "亲，请选择角色！";
        } else if (ll_post.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tv_post.getText().toString())) {
            error = "亲，请选择岗位！";
        } else if (defultdepartlay.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(defultdeparTv.getText().toString())) {
            error = "亲，请选择单元！";
        } else if (ll_post_nature.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tv_post_nature_sex.getText().toString())) {
            error = "亲，请选择岗位性质!";
        } else if (ll_for_depet_parent.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tv_for_depet.getText().toString())) {
            error = "亲，请选择负责单元!";
        }
        if (!AbStrUtil.isEmpty(error)) {
            ToastUtils.showToast(this, error);
            return false;
        } else {
            bean.setCnName(et_name.getText().toString().trim());
            bean.setNickName(et_nickname.getText().toString().trim());
            if (mAdapter != null) {
                bean.setMobile((String) mAdapter.getContents().get(0));
                bean.setEmail((String) mAdapter.getContents().get(1));
                if (WebUrl.isControl)
                    bean.setSex(contactList.get(2).getRuslt());
                bean.setSex(bean.getSex());
                bean.setBirthday(contactList.get(3).getRuslt());
                bean.setEngageTime(contactList.get(4).getRuslt());
            }
            return true;
        }
    }

    void setTips() {
        // State 1 tells the user the profile was approved and that changing role or unit needs
        // re-review; states 2 and 6 say review is in progress; any other state asks the user to
        // complete the profile.
        switch (state) {
            case 1:
                tips.setText("  身份信息已审核通过，如修改角色和单元，需重新审核，\n 审核通过之前，可依照之前角色和单元使用产品");
                break;
            case 2:
            case 6:
                tips.setText("身份信息审核中，通过之前，可依照之前角色和单元使用产品");
                break;
            default:
                tips.setText("为了确保您申请加入的审核通过,请完善您的个人信息");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.perfect_information_activity;
    }

    @Override
    protected void rightClick() {
        super.rightClick();
        // Submits the current bean through toSign directly; checkInfo is not called on this path.
        toSign(bean);
    }

    @Override
    public void onSingleChoose(NewDepartVos.DataBean.ChildrenBean depart) {
        // A single chosen unit is handed to onChooseDepartWithWardLis.
        onChooseDepartWithWardLis(depart);
    }

    @Override
    public void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> depart) {
        // Builds comma-joined names and ids with no trailing comma. Units [A id 5, B id 9] give
        // "A,B" and "5,9". An empty list gives "" for both, and onChoose then clears the label and
        // deptIds.
        String wordnames = "";
        String ids = "";
        for (int i = 0; i < depart.size(); i++) {
            NewDepartVos.DataBean.ChildrenBean wardDepart = depart.get(i);
            if (i == depart.size() - 1) {
                wordnames += wardDepart.getName();
                ids += wardDepart.getId();
            } else {
                wordnames += wardDepart.getName() + ",";
                ids += wardDepart.getId() + ",";
            }

        }
        onChoose(wordnames, ids);
    }

    @Override
    public void getIdandName(JobListVo job, JobListVo post, String titlename) {
        // Dispatches on the popup title, so each case must match the title string passed to
        // showPop in onClick exactly.
        switch (titlename) {
            case "选择岗位":
                // Changing the post clears the post-nature id and label, because natures belong to
                // the previous post.
                sumPosition = AbStrUtil.getNotNullInt(job.getId()) - 1;
                bean.setPositionId(job.getId());
                tv_post.setText(job.getName());
                bean.setPostNatureId("");
                tv_post_nature_sex.setText("");
                break;
            case "选择角色":
                bean.setPostId(AbStrUtil.getNotNullInt(job.getId()));
                supervision.setText(job.getName());
                // Roles 1 and 2 prefill the default unit from getInfectionDeptVo when its deptId
                // is above 0. Inside this block the local bean shadows the field, so the field is
                // reached through this.bean.
                switch (bean.getPostId()) {
                    case 1:
                    case 2:
                        InfectionDeptVo.DataBean bean = getInfectionDeptVo();
                        if (bean != null && bean.getDeptId() > 0) {
                            defultdeparTv.setText(AbStrUtil.strContactStr(bean.getWardName(), "-", bean.getDeptName()));
                            this.bean.setDeptId(bean.getDeptId() + "");
                            this.bean.setWardId(bean.getWardId() + "");
                        }
                        break;
                    default:
                        break;
                }
                // Row visibility is refreshed for the newly chosen role.
                isVisibleAndGone(AbStrUtil.getNotNullInt(job.getId()));
                break;
            case "选择岗位性质":
                bean.setPostNatureId(job.getId());
                tv_post_nature_sex.setText(job.getName());
                break;
            case "选择职称":
                bean.setTitleCode(AbStrUtil.getNotNullInt(job.getId()));
                tvTitle.setText(job.getName());
                break;
            case "选择专业":
                bean.setMajorCode(AbStrUtil.getNotNullInt(job.getId()));
                tvMajor.setText(job.getName());
                break;
            default:
                break;
        }
    }

    //设置单元
    protected void onChoose(String name, String ids) {
        // "".split(",") yields one empty element, so an empty selection shows an empty label
        // rather than a count.
        String[] strings = name.split(",");
        tv_for_depet.setText(strings.length > 3 ? "已选择" + strings.length + "个单元" : name);
        bean.setDeptIds(ids);
    }

    @Override
    public void onAreaChooseSuc(String s) {

    }

    @Override
    void onSwitchSuc(String s) {
        // Switching to a different area clears only the default-unit label; choosing the same area
        // keeps it.
        if (!hosAreaTxt.getText().toString().equals(s))
            defultdeparTv.setText("");
        hosAreaTxt.setText(s);
    }

    @Override
    public void showProgressVisiin(int visina) {
        super.showProgressVisiin(visina);
        // isHerd is true for an avatar upload and false for a badge-photo upload, and it picks
        // which spinner to toggle.
        if (!isHerd)
            progress01.setVisibility(visina);
        else
            progress.setVisibility(visina);
    }

    @Override
    public void onClick1() {
        // In control mode the sex code goes into contact row 2, which checkInfo reads; otherwise
        // it is written to bean and the sex label directly. "0" means male here.
        if (WebUrl.isControl) {
            SelectionSex("性别", "0", 2);
        } else {
            bean.setSex("0");
            tvSex.setText("男");
        }
    }

    @Override
    public void onClick2() {
        // Same as onClick1 with code "1", shown as female.
        if (WebUrl.isControl) {
            SelectionSex("性别", "1", 2);

        } else {
            bean.setSex("1");
            tvSex.setText("女");
        }
    }

    /**
     * Replaces contact row position with a new ContactBean (key name, value personalData) and
     * pushes the list back to the adapter. The positions used (2 sex, 3 birthday, 4 engage time)
     * match the rows checkInfo reads.
     */
    public void SelectionSex(String name, String personalData, int position) {
        ContactBean mContactBean = new ContactBean();
        mContactBean.setKey(name);
        mContactBean.setRuslt(personalData);
        contactList.set(position, mContactBean);
        mAdapter.setList(contactList);
    }


    @Override
    public void upImgage(JSONObject reponse) {
        // The returned fileId is stored as authPhoto or avatar depending on isHerd. The view shows
        // the local file at fileName, and View.post runs the UI work on the main thread.
        if (!isHerd) {
            image_work_photo.post(() -> {
                bean.setAuthPhoto(reponse.optString("fileId").toString());
                ImageLoader.getInstance().displayImage("file://" + fileName, image_work_photo, AbViewUtil.getOptions(R.drawable.men_defult));
                setLayoutParams(image_work_photo, tv_photo);
                showProgressVisiin(View.GONE);
            });

            return;
        }
        head_img.post(() -> {
            try {
                bean.setAvatar(reponse.optString("fileId").toString());
                ImageLoader.getInstance().displayImage("file://" + fileName, head_img, AbViewUtil.getOptions(R.drawable.men_defult));
                showProgressVisiin(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(notifyListener);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> perant, View view, int position, long arg3) {
        // Only rows 2 to 4 react here: row 2 opens the sex dialog, and rows 3 and 4 open a date
        // picker whose result is written back into the same row.
        switch (position) {
            case 2:
                sexDilog.show();
                break;
            case 3:
                showDatePicDialog(datePicDialog, s -> {
                    SelectionSex("出生日期", s, 3);
                });
                break;
            case 4:
                showDatePicDialog(datePicDialog, s -> {
                    SelectionSex("从事院感时间", s, 4);
                });
                break;

        }
    }


}
