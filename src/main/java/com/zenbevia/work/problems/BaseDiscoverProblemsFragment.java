/*
 * Shows and edits one problem-and-suggestion record held in a ProblemDataVo, which a subclass
 * supplies through getProblemDataVo together with a tools type. initView binds the views and then
 * calls setdata, which fills the basic-information rows and, depending on id, dbId, uploadState
 * and superState, switches the form between read-only and editable. Photo and file callbacks add
 * to or remove from the record's answer attachment list, which both attachment adapters display,
 * and then refresh both adapters. The staging and next buttons go through ToNext, which checks the
 * input and copies it into the record. For self-check it posts an event; otherwise doSubmits sends
 * the record on a pool thread, and showTips may ask for confirmation and resubmit. Question types
 * come from a cached preference or a server request, and the user picks them in
 * SelectTypeActivity.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.adapter.DiscoverProblemsAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.DateTimePicDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypeDetailsPop;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ScrollLinearLayoutManager;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SwitchButton;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 :问题及建议
 */
public class BaseDiscoverProblemsFragment extends BaseAddFileFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, RequestInterface, ProblemSeverUtils.RequestInter {
    /**
     * Flag matched in onRequestSucesss to recognise the question-type response; it must differ
     * from NEXT_SUCCES so the switch there stays unambiguous.
     */
    public static final int QUESTION_TYPE_SUCCES = 7829367;


    /**
     * Adapter for mygridview_upload_attachments over the record's attachment list, created once in
     * initView and notified after every attachment change.
     */
    private ImagWithAddAdapter adapter;
    private DiscoverProblemsAdapter discoverProblemsAdapter;
    private Button btn_next;
    private Button btn_staging;

    private TextView tv_title;
    private TextView textview_title;
    private TextView tv_time;
    private TextView tv_dept;
    private TextView tv_type;
    private TextView tv_top_title;

    private TextView tv_name;
    private TextView tv_problem;
    private TextView tv_description_problem;
    private TextView tv_proposal;

    private LinearLayout ll_dept_problem;
    private LinearLayout ll_problem_type;
    private LinearLayout ll_time;
    private LinearLayout ll_dept;

    private SwitchButton btn_steering;
    private SwitchButton btn_feedback;

    private MyGridView mygridview_upload_attachments;
    private RecyclerView recyclerview_upload_attachments;
    private MyGridView recyclerview_photo_attachment;
    /**
     * Adapter for the photo grid. It stays null until setToolsData runs, which is why
     * notifyPhotoGrid checks for null before notifying it.
     */
    private ImagWithAddAdapter mAdapter;


    /**
     * Rows shown by discoverProblemsAdapter; initDatas appends to this list and does not clear it
     * first.
     */
    private List<BasicInformationBean> list = new ArrayList<BasicInformationBean>();
    /**
     * All question types, filled from the cached preference by getTypeList or from the server
     * response; while it is empty, clicking the type row starts a request.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    /**
     * Current type selection. It is sent to SelectTypeActivity and replaced by the list that
     * activity returns.
     */
    private List<JobListVo> sJobListVos = new ArrayList<>();
    private View off_no_layout;
    TheProblemView existAnswerView;
    TheProblemView suggestView;
    TheProblemView userDefined;

    BottomMenuDialog mBottomMenuDialog;
    LinearLayout userDefinedLay;
    TextView userDefinedTv;
    TextView reformerdate;
    TextView reformUser;
    FragmentManager fm;
    ProblemDataVo problemDataVo;
    /**
     * Tools type from the subclass, compared with ProblemConstants.ToolsType_CHOUCHA and
     * ToolsType_ZICHA to choose between the spot-check and self-check flows.
     */
    private int toolsType;

    @Override
    public void initView() {
        // Runs first so that cached question types are already in jobListVos when the type row is
        // tapped.
        getTypeList();
        // The base method returns null, so a subclass must override it; the code below
        // dereferences the record without a null check.
        problemDataVo = getProblemDataVo();
        toolsType = getToolsType();
        isMuti = true;
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.problems_scroll));//弹性滚动

        btn_next = findView(R.id.btn_next);
        btn_staging = findView(R.id.btn_staging);

        tv_time = findView(R.id.tv_time);
        tv_dept = findView(R.id.tv_dept);


        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        ll_problem_type = findView(R.id.ll_problem_type);
        btn_feedback = findView(R.id.btn_feedback);
        // Feedback defaults to on unless the tools value "hospital" equals "999". The check
        // listener is registered later, so this default is not written into the record;
        // setToolsData may replace it from the record.
        btn_feedback.setChecked(!tools.getValue("hospital").equals("999"));

        btn_steering = findView(R.id.btn_steering);
        // The steering switch is hidden, but its listener still toggles ll_time, and ToNext
        // demands a reinspection time only while ll_time is visible.
        btn_steering.setVisibility(View.GONE);
        ll_dept_problem = findView(R.id.ll_dept_problem);
        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);
        ll_dept = findView(R.id.ll_dept);
        ll_dept.setVisibility(View.GONE);
        tv_title = findView(R.id.tv_title);
        ll_time = findView(R.id.ll_time);
        off_no_layout = findView(R.id.off_no_layout);
        tv_type = findView(R.id.tv_type);
        existAnswerView = findView(R.id.tv_exist_answer);
        userDefined = findView(R.id.tv_me_answer);
        suggestView = findView(R.id.tv_suggest);
        tv_top_title = findView(R.id.tv_top_title);

        tv_name = findView(R.id.tv_name);
        tv_problem = findView(R.id.tv_problem);
        tv_description_problem = findView(R.id.tv_description_problem);
        tv_proposal = findView(R.id.tv_proposal);


        btn_next.setOnClickListener(this);
        btn_staging.setOnClickListener(this);

        ll_problem_type.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_dept.setOnClickListener(this);

        userDefinedLay = findView(R.id.ll_user_defined);
        userDefinedTv = findView(R.id.tv_user_defined);


        tv_top_title.setText("问题及建议");
        tv_name.setText("存在问题");
        tv_problem.setText("建议/管理要求");
        // This adapter and mAdapter both wrap the record's attachment list. The add, delete and
        // photo callbacks notify both.
        adapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getAnswerAttachmentList(), this);
        mygridview_upload_attachments.setAdapter(adapter);
        recyclerview_upload_attachments = findView(R.id.recyclerview_upload_attachments);
        ScrollLinearLayoutManager scrollLinearLayoutManager = new ScrollLinearLayoutManager(getActivity());
        // Scrolling is turned off so the list lays out its full height inside the outer ScrollView
        // instead of scrolling on its own.
        scrollLinearLayoutManager.setScrollEnabled(false);
        recyclerview_upload_attachments.setLayoutManager(scrollLinearLayoutManager);
        discoverProblemsAdapter = new DiscoverProblemsAdapter(getActivity());
        recyclerview_upload_attachments.setAdapter(discoverProblemsAdapter);
        discoverProblemsAdapter.setDataSource(list);
        findView(R.id.tv_in_content).setVisibility(View.GONE);
        textview_title = findView(R.id.textview_title);
        textview_title.setText("存在问题");

        tv_title.setText("基础信息");
        reformUser = findView(R.id.reformUser);
        reformerdate = findView(R.id.reformerdate);
        reformerdate.setOnClickListener(this);

        btn_steering.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ll_time.setVisibility(View.VISIBLE);
            } else {
                ll_time.setVisibility(View.GONE);
            }
        });
        btn_feedback.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes the flag into the record as soon as the switch changes; getData and ToNext
            // also read the switch again before saving.
            problemDataVo.setIsFeedbackDept(isChecked ? 1 : 0);
        });
        // The layout may not contain this view, so the lookup is null-checked before it is hidden.
        if (findView(R.id.re_supervision) != null)
            findView(R.id.re_supervision).setVisibility(View.GONE);
        // Runs last because it reads and changes almost every view bound above.
        setdata();
    }


    @Override
    public String getToolsShort() {
        return "WS";
    }

    /**
     * Hook for subclasses to provide the record; initView relies on a non-null result.
     */
    public ProblemDataVo getProblemDataVo() {
        return null;
    }


    /**
     * Hook for subclasses to choose the flow; the default 0 matches neither constant unless
     * ProblemConstants defines one as 0.
     */
    public int getToolsType() {
        return 0;
    }

    /*
  对应标准检查类型
  */
    public int getCheckType() {
        // Maps the stored post id to a check type: postid 1 or 2 gives 2 and any other value gives
        // 1. For example, postid "3" returns 1, and isCanEditor then denies editing of spot-check
        // records.
        int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        return (postid == 1 || postid == 2) ? 2 : 1;
    }

    private void setdata() {


        // In spot-check mode a new record (id not positive) also shows the department-problem and
        // off blocks. Staging is hidden once superState is above 1.
        if (toolsType == ProblemConstants.ToolsType_CHOUCHA) {
            //抽查且为新增时显示此模块
            if (problemDataVo.getId() <= 0) {
                ll_dept_problem.setVisibility(View.VISIBLE);
                off_no_layout.setVisibility(View.VISIBLE);
            }
            suggestView.setVisibility(View.VISIBLE);
            btn_staging.setVisibility(problemDataVo.getSuperState() > 1 ? View.GONE : View.VISIBLE);
            btn_next.setText("提交");
            suggestView.setEditorText(problemDataVo.getSuggest());
        }

        // All three branches build the information rows. A positive dbId also unlocks the reform
        // fields. Only the last branch calls setToolsData, so in the first two mAdapter stays null
        // and the photo grid is never filled.
        if (problemDataVo.getUploadState() == 2 && problemDataVo.getDbId() <= 0) {
            initDatas(toolsType);
        } else if (problemDataVo.getDbId() > 0) {
            initDatas(toolsType);
            reformUser.setEnabled(true);
            reformerdate.setEnabled(true);
        } else {
            initDatas(toolsType);
            setToolsData();

        }
    }

    public void setToolsData() {
        // The photo grid shares the same attachment list as the upload grid, so removing or adding
        // through either one changes both.
        mAdapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getAnswerAttachmentList(), this);
        recyclerview_photo_attachment.setAdapter(mAdapter);
        // The ward is appended only when present; department "Dept A" with ward "Ward 3" shows
        // "Dept A-Ward 3", and with no ward shows "Dept A".
        tv_dept.setText(problemDataVo.getDeptName() + (AbStrUtil.isEmpty(problemDataVo.getWardName()) ? "" : "-" + problemDataVo.getWardName()));
        // A superState above 1 locks the reform person, reform date and feedback switch.
        if (problemDataVo.getSuperState() > 1) {
            reformUser.setEnabled(false);
            reformerdate.setEnabled(false);
            btn_feedback.setEnabled(false);
        }
        // An existing value is shown; when the record is locked and has no value, the hint is
        // cleared so the empty field does not look like an invitation to type.
        if (!AbStrUtil.isEmpty(problemDataVo.getReformUser())) {
            reformUser.setText(problemDataVo.getReformUser());
        } else if (problemDataVo.getSuperState() > 1) {
            reformUser.setHint("");
        }
        if (!AbStrUtil.isEmpty(problemDataVo.getReformDate())) {
            reformerdate.setText(problemDataVo.getReformDate());
        } else if (problemDataVo.getSuperState() > 1) {
            reformerdate.setHint("");
        }
        tv_type.setText(problemDataVo.getAnswerTypeNames());
        // Read-only mode needs superState other than 1, a saved record (id above 0), and
        // isCanEditor false. For example, id 10 with superState 3 fails isCanEditor because
        // superState is above 2, so the details view replaces the input area.
        if (!isWhohh() && problemDataVo.getId() > 0 && !isCanEditor()) {
            findView(R.id.details).setVisibility(View.VISIBLE);
            findView(R.id.ll_add_content).setVisibility(View.GONE);
            // With no attachments, the photo section is hidden entirely in read-only mode.
            if (problemDataVo.getAnswerAttachmentList().size() <= 0) {
                findView(R.id.update_photo).setVisibility(View.GONE);
            }
            mAdapter.setEnable(false);
            existAnswerView.setText(problemDataVo.getExistAnswer());
            suggestView.setText(problemDataVo.getSuggest());
            tv_description_problem.setText(problemDataVo.getExistAnswer());
            tv_proposal.setText(problemDataVo.getSuggest());
            btn_staging.setVisibility(View.GONE);
            btn_next.setText("下一步");
        } else {
            findView(R.id.details).setVisibility(View.GONE);
            findView(R.id.ll_add_content).setVisibility(View.VISIBLE);
            // Editable mode replaces the adapter created at the top of this method with a new one
            // over the same list, enabled for adding and deleting.
            mAdapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getAnswerAttachmentList(), this);
            recyclerview_photo_attachment.setAdapter(mAdapter);
            mAdapter.setEnable(true);
            suggestView.setEditorText(problemDataVo.getSuggest());
            existAnswerView.setVisibility(View.VISIBLE);
            existAnswerView.setEditorText(problemDataVo.getExistAnswer());
            // Only spot-check shows the suggestion editor; in other modes ToNext never reads it
            // for validation.
            if (toolsType == ProblemConstants.ToolsType_CHOUCHA) {
                suggestView.setVisibility(View.VISIBLE);
                off_no_layout.setVisibility(View.VISIBLE);
                btn_staging.setVisibility(problemDataVo.getSuperState() > 1 ? View.GONE : View.VISIBLE);
                btn_next.setText("提交");
            } else {
                suggestView.setVisibility(View.GONE);
            }
            //给手卫生的其他 增加输入框
            if (AbStrUtil.getNotNullStr(problemDataVo.getAnswerSubTypeName()).contains("手卫生") && problemDataVo.getAnswerType() == 1) {
                userDefined.setVisibility(View.VISIBLE);
                userDefined.setEditorText(problemDataVo.getCustomProblemContent());
            } else {
                userDefined.setVisibility(View.GONE);
            }
        }
        // Self-check hides the problem block regardless of which mode was chosen above.
        if (toolsType == ProblemConstants.ToolsType_ZICHA) {
            findView(R.id.ll_problem).setVisibility(View.GONE);
        }
        // The null check comes first because toolsShort may be missing; when it equals "WHOHH",
        // the custom problem text is shown in its own row.
        if (problemDataVo.getToolsShort() != null && problemDataVo.getToolsShort().equals("WHOHH")) {
            userDefinedLay.setVisibility(View.VISIBLE);
            userDefinedTv.setText(problemDataVo.getCustomProblemContent());
        }

        // From superState 2 upward the next button is hidden unless isCanEditor allows editing;
        // superState 2 on a saved record that passes the check keeps it.
        if (problemDataVo.getSuperState() >= 2) {
            if (!isCanEditor())
                btn_next.setVisibility(View.GONE);
        }

        // The saved feedback choice is restored only for records with a positive userId; the
        // listener is already attached, so this also writes the same value back into the record.
        if (problemDataVo.getUserId() > 0) {
            btn_feedback.setChecked(problemDataVo.getIsFeedbackDept() != 0);
        }
    }


    /**
     * Reads the cached type JSON. If parsing fails, the exception is printed and jobListVos stays
     * empty, so the type row later falls back to a server request.
     */
    private void getTypeList() {
        String str = SharedPreferencesUtil.getString(getActivity(), "ddb_type_data", "");
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jobj != null && jobj.has("data")) {
            JSONArray jsonArray = jobj.optJSONArray("data");
            jobListVos = GsonUtils.getList(jsonArray.toString(), JobListVo.class);
        }
    }

    /**
     * True only when superState equals 1.
     */
    private boolean isWhohh() {
        return problemDataVo.getSuperState() == 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getFragmentManager();
    }

    /**
     * Row order is fixed: the book code (saved records only), then unit, time, name, identity and
     * supervision mode.
     */
    private void initDatas(int toolsType) {
        // The bottom bar is hidden for saved records whose superState is not 1, then shown again
        // when isCanEditor allows editing, so the editor check wins.
        if (problemDataVo.getId() > 0 && !isWhohh()) {
            //已保存的问题及建议隐藏底部操作栏
            findView(R.id.bottm_view).setVisibility(View.GONE);
        }

        if (isCanEditor()) {
            findView(R.id.bottm_view).setVisibility(View.VISIBLE);
        }

        BasicInformationBean model = new BasicInformationBean();
        model.setTitle("单元");
        BasicInformationBean model1 = new BasicInformationBean();
        model1.setTitle("督导时间");
        BasicInformationBean model2 = new BasicInformationBean();
        model2.setTitle("姓名");
        BasicInformationBean model3 = new BasicInformationBean();
        model3.setTitle("身份");

        model.setName(AbStrUtil.strContactStr(problemDataVo.getWardName(), "-", problemDataVo.getDeptName()));
        model1.setName(problemDataVo.getTaskTime());
        // A record with neither a server id nor a dbId is new. It takes the current user's name
        // and post from the tools store, and uploadState is set to 2.
        if (problemDataVo.getId() <= 0 && problemDataVo.getDbId() <= 0) {
            model2.setName(tools.getValue("name"));
            model3.setName(tools.getValue("postName"));
            problemDataVo.setUserName(tools.getValue("name"));
            problemDataVo.setPositionName(tools.getValue("postName"));
            problemDataVo.setUploadState(2);
        } else {
            if (problemDataVo.getId() > 0) {
                //已提交的显示督导本编号
                BasicInformationBean m1 = new BasicInformationBean();
                m1.setTitle("督导本编号");
                m1.setName(problemDataVo.getEvafeedbackCode() + "");
                list.add(m1);
            }
            // An older record without a user name falls back to the current user's name for
            // display only; the record itself is not changed here.
            model2.setName(AbStrUtil.isEmpty(problemDataVo.getUserName()) ? tools.getValue("name") : problemDataVo.getUserName());
            model3.setName(problemDataVo.getPositionName() + "");

        }
        list.add(model);
        list.add(model1);
        list.add(model2);
        list.add(model3);

        // Reform fields are filled here for every path; setToolsData may set them again or clear
        // their hints.
        reformerdate.setText(problemDataVo.getReformDate());
        reformUser.setText(problemDataVo.getReformUser());

        BasicInformationBean m2 = new BasicInformationBean();
        m2.setTitle("督导方式");
        m2.setName(toolsType == ProblemConstants.ToolsType_CHOUCHA ? "抽查" : "自查");
        list.add(m2);
        // A null type list leaves the type label untouched; setToolsData may still set it from
        // getAnswerTypeNames.
        if (problemDataVo.getAnswerTypeList() == null) {
            return;
        }
        // One type shows its name; three types whose first is "A" show "A等3个类别".
        if (problemDataVo.getAnswerTypeList().size() == 1) {
            tv_type.setText(problemDataVo.getAnswerTypeList().get(0).getName());
        } else if (problemDataVo.getAnswerTypeList().size() > 1) {
            tv_type.setText(problemDataVo.getAnswerTypeList().get(0).getName() + "等" + problemDataVo.getAnswerTypeList().size() + "个类别");
        }
    }


    /**
     * Uses the record's own toolsType, not the fragment's. A saved record with superState at most
     * 2 is editable, and spot-check also requires getCheckType 2. For example, a spot-check with
     * id 5, superState 2 and postid 3 returns false.
     */
    private boolean isCanEditor() {
        if (problemDataVo.getToolsType() == ProblemConstants.ToolsType_CHOUCHA) {
            return problemDataVo.getId() > 0 && problemDataVo.getSuperState() <= 2 && getCheckType() == 2;
        } else {
            return problemDataVo.getId() > 0 && problemDataVo.getSuperState() <= 2;
        }
    }


    public void showDialog() {
        // The picked value goes straight into tv_time, which ToNext and getData store as the
        // reinspection time.
        DateTimePicDialog dateTimePicKDialog = new DateTimePicDialog(getActivity(), str -> tv_time.setText(str));
        dateTimePicKDialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高

        // The dialog window is resized to the full display width and height after it is shown.
        android.view.WindowManager.LayoutParams p = dateTimePicKDialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth(); // 宽度设置为屏幕宽度

        p.height = d.getHeight(); // 高度设置为屏幕高度

        dateTimePicKDialog.getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_problems_fragment;
    }


    @Override
    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean childrenBean) {
        super.onChooseSuc(childrenBean);
        problemDataVo.setDeptId(childrenBean.getId());
        problemDataVo.setWardId(childrenBean.getWordDepartId());
        tv_dept.setText(childrenBean.getName() + (AbStrUtil.isEmpty(childrenBean.getWordName()) ? "" : "-" + childrenBean.getWordName()));
    }

    @Override
    protected void onChooseSuc(String names, String ids) {
        tv_dept.setText(names);
        problemDataVo.setDeptId(AbStrUtil.getNotNullInt(ids));
    }

    @Override
    public void AddImgFiles(List<String> paths) {
        for (String path : paths) {
            addAttachments(path);
        }
        adapter.notifyDataSetChanged();
        notifyPhotoGrid();
    }

    @Override
    protected void onAreaChooseSuc(String names, String ids) {
        super.onAreaChooseSuc(names, ids);
        String str = tv_dept.getText().toString().trim() + "-";
        tv_dept.setText(str + names);
        problemDataVo.setWardId(AbStrUtil.getNotNullInt(ids));
    }

    /**
     * Set while a placeholder photo entry is waiting for its real path. showProgress must run
     * before AddImgFile for the same photo, because AddImgFile fills the last list entry instead
     * of appending.
     */
    boolean isCrame = false;

    @Override
    public void showProgress() {//拍照时先添加占位附件
        isCrame = true;
        // The placeholder is appended at the end of the list so the grid shows a tile at once;
        // AddImgFile later renames this last entry.
        addAttachments("demo");
        adapter.notifyDataSetChanged();
        notifyPhotoGrid();
    }

    private void notifyPhotoGrid() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every attachment added here carries state "1" and media type "1"; only the file name
     * differs.
     */
    public void addAttachments(String name) {
        Attachments attachments = new Attachments();

        attachments.setState("1");

        attachments.setMediaType("1");
        attachments.setFile_name(name);
        problemDataVo.getAnswerAttachmentList().add(attachments);
    }

    @Override
    public void AddImgFile(String path) {
        if (isCrame) {
            // Replaces the placeholder's name with the real path. Any attachment appended between
            // showProgress and this call would be renamed instead.
            problemDataVo.getAnswerAttachmentList().get(problemDataVo.getAnswerAttachmentList().size() - 1).setFile_name(path);
            isCrame = false;
        } else {
            addAttachments(path);
        }
        adapter.notifyDataSetChanged();
        notifyPhotoGrid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time://时间的点击事件
                showDialog();

                break;
            case R.id.reformerdate://日期的点击事件
                DyUtils.showDatePicDialog(getActivity(), date -> {
                    // Accepts today or a later date. For example, choosing yesterday shows the
                    // toast and leaves the previous value in the field.
                    if (DateUtil.compareDate(date, TaskUtils.getLoacalDate()) >= 0) {
                        reformerdate.setText(date);
                    } else {
                        ToastUtil.showMessage("不能选择当前日期之前的日期!");
                    }

                });
                break;
            case R.id.ll_problem_type:
                // Records past superState 1 can only view their chosen types. Otherwise the
                // selection screen opens, and when no types are cached a request is sent first;
                // its success handler opens the screen.
                if (problemDataVo.getSuperState() > 1) {
                    showTypePop(problemDataVo.getAnswerTypeList());
                } else {
                    if (jobListVos.size() > 0) {
                        showQuestionTypePop(sJobListVos, jobListVos);
                    } else {
                        showprocessdialog();
                        HospitalServer.getQuestionTypeData(this);
                    }
                }
                break;
            case R.id.btn_staging:
                // Both menu entries mark the record as a temporary save with confirm "1" and
                // differ only in sharing. The dialog is dismissed before ToNext starts validation.
                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                        .setTitle("确认暂存？")
                        .addMenu("暂存，并分享给同事确认", v12 -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setIsTemporarySave(1);
                            problemDataVo.setIsConfirmSubmit("1");
                            problemDataVo.setShare(true);
                            ToNext();
                        })
                        .addMenu("仅暂存", v1 -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setIsTemporarySave(1);
                            problemDataVo.setIsConfirmSubmit("1");
                            problemDataVo.setShare(false);
                            ToNext();
                        })
                        .create();
                mBottomMenuDialog.show();
                break;
            case R.id.btn_next:
                // A full submit clears the temporary and share flags, so ToNext applies every
                // required-field check.
                problemDataVo.setIsTemporarySave(0);
                problemDataVo.setIsConfirmSubmit("0");
                problemDataVo.setShare(false);
                ToNext();
                break;
        }
    }


    /**
     * Copies all current inputs into the record and sets uploadState to 2 without any validation.
     * Unlike ToNext, it stores the type text as answerTypeName, not answerSubTypeName.
     */
    public ProblemDataVo getData() {
        String type = tv_type.getText().toString().trim();
        problemDataVo.setAnswerTypeName(type);
        String Content_problem = existAnswerView.getEdittext();
        int isFeedbackDept = btn_feedback.isChecked() ? 1 : 0;
        int steerknow = btn_steering.isChecked() ? 1 : 0;
        problemDataVo.setIsFeedbackDept(isFeedbackDept);
        problemDataVo.setReSuperRemind(steerknow);
        problemDataVo.setReSuperTime(tv_time.getText().toString().trim());
        problemDataVo.setSuggest(suggestView.getEdittext());
        problemDataVo.setUploadState(2);
        problemDataVo.setExistAnswer(Content_problem);
        problemDataVo.setCustomProblemContent(userDefined.getEdittext());
        problemDataVo.setReformUser(reformUser.getText().toString());
        problemDataVo.setReformDate(reformerdate.getText().toString());
        return problemDataVo;
    }

    @Override
    public void onResume() {
        super.onResume();
            // Editors are refilled from the record only when empty, so text typed before the
            // fragment paused is kept.
            if (AbStrUtil.isEmpty(existAnswerView.getEdittext())) {
                existAnswerView.setEditorText(problemDataVo.getExistAnswer());
            }
            if (AbStrUtil.isEmpty(userDefined.getEdittext())) {
                userDefined.setEditorText(problemDataVo.getCustomProblemContent());
            }
    }

    /**
     * Checks run in order: type, problem text, then reinspection time. A temporary save skips only
     * the first two. For example, staging with an empty type and problem text passes while ll_time
     * is hidden.
     */
    private void ToNext() {
        //存在问题
        String type = tv_type.getText().toString().trim();
        String Content_problem = existAnswerView.getEdittext();
        String definedContent = userDefined.getEdittext();
        int isFeedbackDept = btn_feedback.isChecked() ? 1 : 0;
        int steerknow = btn_steering.isChecked() ? 1 : 0;

        if (AbStrUtil.isEmpty(type) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtil.showMessage("请选择问题类别！");
        } else if (AbStrUtil.isEmpty(Content_problem) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtil.showMessage("请输入存在问题！");
        } else if (ll_time.getVisibility() == View.VISIBLE && AbStrUtil.isEmpty(tv_time.getText().toString().trim())) {
            ToastUtil.showMessage("请选择再次督导时间！");
        } else {
            problemDataVo.setAnswerSubTypeName(type);
            problemDataVo.setExistAnswer(Content_problem);
            problemDataVo.setCustomProblemContent(definedContent);
            problemDataVo.setPositionId(AbStrUtil.getNotNullInt(tools.getValue("postid")));
            // The task time is overwritten with the current local time on every successful
            // validation, and superState is reset to 1.
            problemDataVo.setTaskTime(TaskUtils.getLoaclTime());
            problemDataVo.setSuperState(1);
            problemDataVo.setToolsType(toolsType);
            problemDataVo.setReformUser(reformUser.getText().toString());
            problemDataVo.setReformDate(reformerdate.getText().toString());
            // Self-check only posts the "to_next" event and does not check the suggestion or
            // submit from here.
            if (toolsType == ProblemConstants.ToolsType_ZICHA) {//自查
                EventManager.getInstance().notify(getActivity(), "to_next");
            } else {
                // Spot-check requires a suggestion unless it is a temporary save; returning here
                // leaves no progress dialog open because it is shown only after this check.
                if (AbStrUtil.isEmpty(suggestView.getEdittext()) && problemDataVo.getIsTemporarySave() != 1) {
                    ToastUtil.showMessage("请填写建议内容！");
                    return;
                }
                problemDataVo.setIsFeedbackDept(isFeedbackDept);
                problemDataVo.setReSuperRemind(steerknow);
                problemDataVo.setReSuperTime(tv_time.getText().toString().trim());
                problemDataVo.setSuggest(suggestView.getEdittext());
                showprocessdialog();
                doSubmits();
            }
        }
    }

    private void doSubmits() {
        // The submit call blocks, so it runs on a pool thread. Passing this fragment lets
        // ProblemSeverUtils call showTips while the request is in progress. A null result only
        // closes the progress dialog.
        ThreadPoolUtil.getInstant().execute(() -> {
            ProblemDataVo problemDataVo1 = ProblemSeverUtils.getInstace().submitDiscoverProblems2(problemDataVo, BaseDiscoverProblemsFragment.this);
            if (problemDataVo1 != null) {
                Activity activity = getActivity();
                // After a temporary save, sharing opens the web detail page for the returned id.
                // Both cases end with result 1 and close the host activity.
                if (problemDataVo.getIsTemporarySave() == 1) {
                    if (activity != null && problemDataVo.isShare()) {
                        Intent intent = new Intent(activity,
                                ReportWebViewDemo.class);
                        intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
                        intent.putExtra("id", problemDataVo1.getId() + "");
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    if (getActivity() instanceof Activity) {
                        getActivity().setResult(1);
                        getActivity().finish();
                    }
                } else {
                    // 新增且非兼职时按抽查处理
                    if (BaseDiscoverProblemsFragment.this.problemDataVo.getId() == 0 && !TaskUtils.isPartTimeJob(getActivity())) {
                        BaseDiscoverProblemsFragment.this.problemDataVo.setToolsType(2);
                    }
                    // Only spot-check records that do not send feedback to the department open the
                    // progress screen. It receives a fresh ProblemDataVo that carries only the
                    // returned id; the local variable shadows the field, hence the qualified field
                    // access.
                    if (activity != null && BaseDiscoverProblemsFragment.this.problemDataVo.getToolsType() == ProblemConstants.ToolsType_CHOUCHA && BaseDiscoverProblemsFragment.this.problemDataVo.getIsFeedbackDept() == 0) {//不反馈科室时直接进入问题进度
                        Intent intent = new Intent(activity, ProblemProgressAcivity.class);
                        ProblemDataVo problemDataVo = new ProblemDataVo();
                        problemDataVo.setId(problemDataVo1.getId());
                        intent.putExtra("data", problemDataVo);
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    if (getActivity() instanceof Activity) {
                        getActivity().setResult(1);
                        getActivity().finish();
                    }
                }
            } else {
                dismissdialog();
            }
        });
    }

    //问题类型弹窗
    public void showTypePop(List<JobListVo> mList) {
        // A null list or a list of exactly one type shows nothing, since the label already names
        // that single type.
        if (mList != null && mList.size() != 1) {
            QuestionTypeDetailsPop questionTypeDetailsPop = new QuestionTypeDetailsPop(getActivity(), mList);
            questionTypeDetailsPop.show();
        }
    }

    //--问题类型弹窗
    public void showQuestionTypePop(List<JobListVo> sJobListVo, List<JobListVo> jobListVo) {
        // The full type list and the current selection travel as serializable extras, and isAll
        // false is passed along; the result comes back in onActivityResult under
        // SelectTypeActivity.REQUEST.
        Intent intent = new Intent(getActivity(), SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) jobListVo);
        bundle.putSerializable("s_data", (Serializable) sJobListVo);
        bundle.putBoolean("isAll", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject jobj) {
        super.onRequestSucesss(flag, jobj);
        // NEXT_SUCCES shows the server message and closes the activity. QUESTION_TYPE_SUCCES
        // stores the fetched list in jobListVos, so later clicks skip the request, and then opens
        // the selection screen.
        switch (flag) {
            case NEXT_SUCCES:
                dismissdialog();
                ToastUtil.showMessage(jobj.optString("msg"));
                getActivity().finish();
                break;
            case QUESTION_TYPE_SUCCES:
                JSONArray jsonArray = jobj.optJSONArray("data");
                jobListVos = GsonUtils.getList(jsonArray.toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The label uses the same rule as initDatas, and the selection
        // becomes the record's type list.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == -1) {
            sJobListVos = (List<JobListVo>) data.getExtras().getSerializable("s_data");
            if (sJobListVos.size() == 1) {
                //只选中一个类别
                tv_type.setText(sJobListVos.get(0).getName());

            } else {
                tv_type.setText(sJobListVos.get(0).getName() + "等" + sJobListVos.size() + "个类别");
            }
            problemDataVo.setAnswerTypeList(sJobListVos);
        }
    }

    @Override
    public void onRequestErro(String msg) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int flag) {
        super.onRequestFail(flag);
        dismissdialog();
    }

    @Override
    public void onDelet(int posttion) {
        problemDataVo.getAnswerAttachmentList().remove(posttion);
        adapter.notifyDataSetChanged();
        notifyPhotoGrid();
    }

    @Override
    public void onAddPhoto(int pos) {
        // Passes the current attachment count to the base class before showing its photo dialog.
        setImageSize(problemDataVo.getAnswerAttachmentList().size());
        takePhotoDialog.show();
    }


    /**
     * One title-and-value row of the basic-information list rendered by DiscoverProblemsAdapter.
     */
    public static class BasicInformationBean {
        String title;
        String name;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Flag matched in onRequestSucesss for the submit success response.
     */
    private static final int NEXT_SUCCES = 6;

    @Override
    public void showTips(String code, String msg) {
        // May be called from the submit thread, so the dialog work is posted to the UI thread
        // through tv_dept. Code "101401" asks whether to continue: "否" resets confirm to "0" and
        // closes the progress dialog, while "继续提交" sets confirm to "1" and resubmits. Any other
        // code shows the message, and confirming posts "update_one_listdata" with the record and
        // closes the activity.
        tv_dept.post(() -> {
            if (code.equals("101401")) {
                showFirstDialog(msg, "否", "继续提交", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                        problemDataVo.setIsConfirmSubmit("0");
                        dismissdialog();
                    }

                    @Override
                    public void onRightLienster() {
                        fristDialog.dismiss();
                        problemDataVo.setIsConfirmSubmit("1");
                        doSubmits();
                    }
                });
            } else {
                showFirstDialog("无法操作", msg, "", "确定", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {

                    }

                    @Override
                    public void onRightLienster() {
                        EventManager.getInstance().notify(problemDataVo, "update_one_listdata");
                        getActivity().finish();
                    }
                });
            }
        });

    }

}
