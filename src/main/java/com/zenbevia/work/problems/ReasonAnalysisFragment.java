/*
 * A form screen where a department records the cause analysis and improvement measures for a
 * problem record, adds image attachments, chooses whether to report to the infection department,
 * and can set a re-supervision reminder time. initView reads the ProblemDataVo from the arguments,
 * or builds a default one, and wires up the views. setdata and setToolsData then use the record's
 * superState to decide whether the fields can be edited or are shown read-only. The commit and
 * stage buttons both go through toSumit, which checks the input and copies the view state into the
 * shared problemDataVo. doSubmits then posts that record on a pool thread and navigates according
 * to the outcome. Server tips come back through showTips, which can resubmit the record with a
 * confirmation flag.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.DateTimePicDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SwitchButton;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * One instance serves as the click listener, the attachment-grid callback and the request
 * callback, so view events and server replies all act on the same problemDataVo.
 */
public class ReasonAnalysisFragment extends ProblemBaseFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {


    TextView tv_title;
    private SwitchButton btn_steering, btn_feedback;
    private TextView tv_time;
    private TextView tv_add_name;
    ProblemDataVo.ProblemListBean problemListBean;
    ProblemDataVo problemDataVo;
    private Button btn_comit;
    private Button btn_the_staging;

    TextView userNameTxt;
    TextView supTimeTxt;
    private LinearLayout ll_time;   // 整改后再次督导
    TheProblemView causeView;//分析原因和措施
    TheProblemView improveView;//持续改进措施和预防措施
    private MyGridView mygridview_upload_attachments;
    private ImagWithAddAdapter adapter;

    /**
     * Value 2 is the superState written on every submit. setToolsData treats any state above it as
     * past this step; for example, superState 3 takes the read-only branch unless isCanEditor
     * allows editing.
     */
    private static final int REASONANALYSIS = 0X02;
    /**
     * onRequestSucesss handles only this calling tag; any other tag is ignored there.
     */
    private static final int NEXT_SUCCES = 0X06;

    private static final int maxImgNum = 8;
    private List<String> mList = new ArrayList<>();

    /**
     * Both objects are stored as Serializable under the keys "data" and "waittingVo", which
     * initView and getWattinVo read back.
     */
    public static ReasonAnalysisFragment newInstance(ProblemDataVo problemDataVo, ProblemWaittingVo wattingVo) {
        ReasonAnalysisFragment userFragment = new ReasonAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataVo);
        bundle.putSerializable("waittingVo", wattingVo);
        userFragment.setArguments(bundle);
        return userFragment;
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // When the key is absent, this returns an empty ProblemWaittingVo instead of null, so
        // callers get an object in every case.
        ProblemWaittingVo vo=( ProblemWaittingVo)getArguments().getSerializable("waittingVo");
        if(vo==null){
            vo=new ProblemWaittingVo();
            return vo;
        }
        else
            return vo;
    }

    @Override
    public void initView() {
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        // A record built here as a default starts with the infection-department feedback flag set
        // to 1.
        if (problemDataVo == null) {
            problemDataVo = new ProblemDataVo();
            problemDataVo.setIsFeedbackInfectionDept(1);
        }
        isMuti = true;

        btn_comit = findView(R.id.btn_comit);
        btn_comit.setOnClickListener(this);
        btn_the_staging = findView(R.id.btn_the_staging);
        btn_the_staging.setOnClickListener(this);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.analysis_scroll));
        tv_add_name = findView(R.id.tv_add_name);

        tv_title = findView(R.id.tv_title);
        causeView = findView(R.id.the01);
        improveView = findView(R.id.the02);
        btn_steering = findView(R.id.btn_steering);

        ll_time = findView(R.id.ll_time);
        btn_feedback = findView(R.id.btn_feedback);
        // The switch starts on unless the stored "hospital" value equals "999". setToolsData may
        // override this for a loaded record.
        btn_feedback.setChecked(!tools.getValue("hospital").equals("999")? true : false);

        tv_time = findView(R.id.tv_time);

        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        // The adapter is given the record's own attachment list, so AddImgFile, AddImgFiles and
        // onDelet only change that list and call notifyDataSetChanged.
        adapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getDeptAttachmentList(), this);
        mygridview_upload_attachments.setAdapter(adapter);
        userNameTxt = findView(R.id.user_name_txt);
        supTimeTxt = findView(R.id.sup_time_txt);


        // The switch section is hidden for an existing record that is not of the self-check type,
        // or once superState is above 2. For example, id 5 with type CHOUCHA hides it.
        if ((problemDataVo.getId() > 0 && problemDataVo.getToolsType() != ProblemConstants.ToolsType_ZICHA) || problemDataVo.getSuperState() > 2) {
            findView(R.id.include_switch).setVisibility(View.GONE);
        }

        if (problemDataVo.getId() == 0) {
            findView(R.id.sup_person_lay).setVisibility(View.GONE);
        }

        tv_add_name.setText("再次督导提醒");
        tv_title.setText("是否上报院感科");

        ll_time.setOnClickListener(this);

        // setdata runs before the switch listeners below are attached, so its setChecked calls
        // cannot reach those listeners. For that reason setToolsData shows ll_time directly.
        setdata();
        btn_steering.setOnCheckedChangeListener((v, isOpen) -> {
            if (isOpen) {
                ll_time.setVisibility(View.VISIBLE);
            } else {
                ll_time.setVisibility(View.GONE);
            }
        });
        btn_feedback.setOnCheckedChangeListener((v, isOpen) -> {
            // Toggling writes the flag into the record at once and broadcasts "is_feed_to_yg" with
            // this screen as the payload.
            problemDataVo.setIsFeedbackInfectionDept(isOpen ? 1 : 0);
            EventManager.getInstance().notify(getActivity(), "is_feed_to_yg");
        });

        // Staging is offered only for records that are not spot-check type and whose superState is
        // 1 or lower.
        if (problemDataVo.getToolsType() == ProblemConstants.ToolsType_CHOUCHA || problemDataVo.getSuperState() > 1) {
            btn_the_staging.setVisibility(View.GONE);
        } else {
            btn_the_staging.setVisibility(View.VISIBLE);
        }
        if (findView(R.id.re_supervision) != null)
            findView(R.id.re_supervision).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestFail(int callingTag) {
        // Every failure path closes the progress dialog that toSumit opened.
        super.onRequestFail(callingTag);
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int callingTag, JSONObject data) {
        super.onRequestSucesss(callingTag, data);
        switch (callingTag) {
            // The server's "msg" field is shown as a toast, and then the host activity closes.
            case NEXT_SUCCES:
                dismissdialog();
                ToastUtil.showMessage(data.optString("msg"));
                getActivity().finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestErro(String code) {
        super.onRequestErro(code);
        dismissdialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.reason_analysis_fragment;
    }

    @Override
    protected void onChooseSuc(String tag, String filepath) {

    }

    @Override
    public void AddImgFiles(List<String> fileName) {
        // Each picked file becomes an attachment with state "1". Unlike AddImgFile, no media type
        // is set here.
        for (String name : fileName) {
            Attachments attachments = new Attachments();
            attachments.setState("1");
            attachments.setFile_name(name);
            problemDataVo.getDeptAttachmentList().add(attachments);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void AddImgFile(String fileName) {
        Attachments attachments = new Attachments();
        attachments.setState("1");
        attachments.setMediaType("1");
        attachments.setFile_name(fileName);
        problemDataVo.getDeptAttachmentList().add(attachments);
        adapter.notifyDataSetChanged();
    }

    private DateTimePicDialog datePicDialog;

    public void showDialog() {
        // The picked text goes into tv_time, which toSumit and getData later read as reSuperTime.
        DateTimePicDialog dateTimePicKDialog = new DateTimePicDialog(getActivity(), text -> tv_time.setText(text));
        dateTimePicKDialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window size is set after show() to the display's full width and height, so the
        // picker fills the screen.
        WindowManager.LayoutParams lp = dateTimePicKDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.height = display.getHeight(); //设置高度
        dateTimePicKDialog.getWindow().setAttributes(lp);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                showDialog();
                break;


            case R.id.btn_comit://分析原因和改进措施
                //暂存状态
                problemDataVo.setShare(false);
                problemDataVo.setIsTemporarySave(0);
                toSumit();
                break;
            case R.id.btn_the_staging:
                // Both menu options stage the record with isTemporarySave 1. They differ only in
                // the share flag, which decides whether doSubmits opens the shared detail page.
                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity()).setTitle("确认暂存？")
                        .addMenu("暂存，并分享给同事确认", firstView -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setShare(true);
                            problemDataVo.setIsTemporarySave(1);
                            toSumit();
                        })
                        .addMenu("仅暂存", firstView -> {
                            mBottomMenuDialog.dismiss();
                            problemDataVo.setShare(false);
                            problemDataVo.setIsTemporarySave(1);
                            toSumit();
                        }).create();
                mBottomMenuDialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * The switches are turned into 0/1 flags. The two text checks are skipped when staging, so
     * staging with both fields empty still submits. superState is set to 2 before every submit.
     */
    private void toSumit() {
        int isFeedbackInfectionDept;
        int reSuperRemind;
        String reSuperTime = tv_time.getText().toString().trim();//再次督导提醒

        if (btn_feedback.isChecked()) {
            isFeedbackInfectionDept = 1;
        } else {
            isFeedbackInfectionDept = 0;
        }
        if (btn_steering.isChecked()) {
            reSuperRemind = 1;
        } else {
            reSuperRemind = 0;
        }

        if (AbStrUtil.isEmpty(causeView.getEdittext()) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtil.showMessage("请填写分析原因！");
        } else if (AbStrUtil.isEmpty(improveView.getEdittext()) && problemDataVo.getIsTemporarySave() != 1) {
            ToastUtil.showMessage("请填写整改措施！");
        } else {
            problemDataVo.setIsFeedbackInfectionDept(isFeedbackInfectionDept);
            problemDataVo.setReSuperRemind(reSuperRemind);
            problemDataVo.setReSuperTime(reSuperTime);
            problemDataVo.setDeptResource(causeView.getEdittext());
            problemDataVo.setDeptImprove(improveView.getEdittext());
            problemDataVo.setSuperState(REASONANALYSIS);

            // The progress dialog opens before the background submit. doSubmits dismisses it on
            // each of its branches, and the failure callbacks dismiss it too.
            showprocessdialog();
            doSubmits();

        }

    }

    private void doSubmits() {
        // The blocking submitDiscoverProblems2 call runs on a pool thread, and a null result
        // counts as failure. showTips also calls this method again after the user confirms.
        ThreadPoolUtil.getInstant().execute(() -> {
            // Passing this as the callback lets the request reach showTips and the onRequest
            // callbacks while the submit is running.
            ProblemDataVo vo = ProblemSeverUtils.getInstace().submitDiscoverProblems2(problemDataVo, ReasonAnalysisFragment.this);
            if (vo != null) {
                Activity activity = getActivity();
                if (problemDataVo.getIsTemporarySave() == 1) {//暂存
                    // For a shared staged record, the web detail page opens with the returned id
                    // as a string, for example "42".
                    if (activity != null && problemDataVo.isShare()) {


                        Intent intent = new Intent(activity, ReportWebViewDemo.class);
                        intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
                        intent.putExtra("id", vo.getId() + "");
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    // instanceof is also false for null, so finish is skipped once the fragment
                    // has left its activity.
                    if (getActivity() instanceof Activity) {
                        getActivity().finish();
                    }
                } else {   //存在进度页面

                    // After a final submit, the progress page opens only for a self-check record
                    // with infection feedback 0, or a spot-check record with dept feedback 0. Its
                    // payload is a new ProblemDataVo that carries only the id.
                    if (activity != null && problemDataVo.getToolsType() == ProblemConstants.ToolsType_ZICHA && problemDataVo.getIsFeedbackInfectionDept() == 0) {
                        Intent intent = new Intent(activity, ProblemProgressAcivity.class);
                        ProblemDataVo dataVo = new ProblemDataVo();
                        dataVo.setId(vo.getId());
                        intent.putExtra("data", dataVo);
                        activity.startActivity(intent);
                    } else if (activity != null && problemDataVo.getToolsType() == ProblemConstants.ToolsType_CHOUCHA && problemDataVo.getIsFeedbackDept() == 0) {
                        Intent intent = new Intent(activity, ProblemProgressAcivity.class);
                        ProblemDataVo dataVo = new ProblemDataVo();
                        dataVo.setId(vo.getId());
                        intent.putExtra("data", dataVo);
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    if (getActivity() instanceof Activity) {
                        getActivity().finish();
                    }
                }
            } else {
                dismissdialog();
            }
        });
    }

    private boolean isCanEditor() {
        // True only for a saved record (id > 0) with superState 3 or lower and user type 1. For
        // example, id 7 with state 3 gives true, and state 4 gives false.
        return problemDataVo.getId() > 0 && problemDataVo.getSuperState() <= 3 && getUserType() == 1 ? true : false;
    }


    @Override
    public void onDelet(int position) {
        // Removes the attachment from the same list the grid displays.
        problemDataVo.getDeptAttachmentList().remove(position);
        adapter.notifyDataSetChanged();
    }

    private void setdata() {
        // From superState 2 upward, the supervisor's name and task time are shown; below that, the
        // row is hidden.
        if (problemDataVo.getSuperState() >= 2) {
            userNameTxt.setText("督导人:" + problemDataVo.getUserName());
            supTimeTxt.setText("督导时间:" + problemDataVo.getTaskTime());
        } else
            findView(R.id.sup_person_lay).setVisibility(View.GONE);
        setToolsData();
    }

    public void setToolsData() {
        // A record past state 2 is shown read-only (setText, commit bar hidden, adapter disabled)
        // unless isCanEditor allows editing. In both cases the feedback switch is locked.
        if (problemDataVo.getSuperState() > REASONANALYSIS) {


            if (!isCanEditor()) {
                causeView.setText(problemDataVo.getDeptResource());
                improveView.setText(problemDataVo.getDeptImprove());
                findView(R.id.ll_comit).setVisibility(View.GONE);
                adapter.setEnable(false);
            } else {
                causeView.setEditorText(problemDataVo.getDeptResource());
                improveView.setEditorText(problemDataVo.getDeptImprove());
            }
            btn_feedback.setEnabled(false);

            // A reminder that has already been set is shown but locked, so it cannot be turned off
            // or given a new time.
            if (problemDataVo.getReSuperRemind() == 1) {
                btn_steering.setChecked(true);
                ll_time.setEnabled(false);
                btn_steering.setEnabled(false);
                ll_time.setVisibility(View.VISIBLE);
                tv_time.setText(problemDataVo.getReSuperTime());
            }
            // With no attachments, the upload area is hidden, because it would stay empty in this
            // state.
            if (problemDataVo.getDeptAttachmentList().size() <= 0) {
                findView(R.id.upload).setVisibility(View.GONE);
            }

        } else {

            causeView.setEditorText(problemDataVo.getDeptResource());
            improveView.setEditorText(problemDataVo.getDeptImprove());

            if (problemDataVo.getReSuperRemind() == 1) {
                btn_steering.setChecked(true);
                ll_time.setVisibility(View.VISIBLE);
                tv_time.setText(problemDataVo.getReSuperTime());
            }
        }
        // Only a record with userId > 0 restores the feedback switch from its flag, where any
        // nonzero value means on. Otherwise the default set in initView stays.
        if (problemDataVo.getUserId() > 0) {
            btn_feedback.setChecked(problemDataVo.getIsFeedbackInfectionDept() == 0 ? false : true);
        }
    }


    //返回数据
    public ProblemDataVo getData() {
        int isFeedbackInfectionDept;
        int reSuperRemind;
        String reSuperTime = tv_time.getText().toString().trim();//再次督导提醒


        if (btn_feedback.isChecked()) {
            isFeedbackInfectionDept = 1;
        } else {
            isFeedbackInfectionDept = 0;
        }
        if (btn_steering.isChecked()) {
            reSuperRemind = 1;
        } else {
            reSuperRemind = 0;
        }

        problemDataVo.setIsFeedbackInfectionDept(isFeedbackInfectionDept);
        problemDataVo.setReSuperRemind(reSuperRemind);
        problemDataVo.setReSuperTime(reSuperTime);
        problemDataVo.setDeptResource(causeView.getEdittext());
        problemDataVo.setDeptImprove(improveView.getEdittext());
        problemDataVo.setSuperState(REASONANALYSIS);
        return problemDataVo;

    }

    @Override
    public void onAddPhoto(int position) {

        // Passes the current attachment count to setImageSize before opening the photo picker.
        setImageSize(problemDataVo.getDeptAttachmentList().size());
        takePhotoDialog.show();
    }


    @Override
    public void showTips(String code, String toast) {

        // The handling is posted through tv_title so that it runs on the UI thread, since
        // submission happens on a pool thread.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                // Code "101401" asks the user to confirm. "No" only closes the dialogs, while
                // "continue" sets isConfirmSubmit to "1" and submits the same record again.
                if (code.equals("101401")) {
                    fristDialog.setCancelable(true);
                    showFirstDialog(toast, "否", "继续提交", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            fristDialog.dismiss();
                            dismissdialog();
                        }

                        @Override
                        public void onRightLienster() {
                            fristDialog.dismiss();
                            problemDataVo.setIsConfirmSubmit("1");
                            doSubmits();
                        }
                    });
                } else if (code.equals("104002")) {
                    showFirstDialog("无法操作", toast, "", "确定", new FristDialog.ButtomClick() {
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
            }
        });


    }
}
