/*
 * Shows a department's recorded feedback on one problem (cause, improvement, photo attachments,
 * analyst name and time) and lets the user confirm it, optionally with a suggestion. initView
 * reads the ProblemDataVo argument, binds the views and calls initDatas. initDatas fills the views
 * and then calls setdata, which picks the visible controls from the tools type and superState. The
 * confirm button leads to toSumit, which writes the suggestion fields onto that same ProblemDataVo
 * and sends it on a pool thread. A content conflict reported by the request comes back through
 * showTips.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ConfirmationOfHospitalFeeling extends ProblemBaseFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {
    private Button btnComit;
    private TextView tvTitle, tv_time;
    private TextView tvName;
    private TextView tvProblem;
    private TextView tvPhoto;
    private TextView tvDescription, tvProposal;
    private TheProblemView advice;
    private Button btnProposal;
    private ImagWithAddAdapter MAdapter;
    private MyGridView recyclerview_photo_attachment;

    /**
     * The one record behind the whole screen: initView loads it from the arguments, initDatas
     * displays and changes it, and toSumit changes it again before it is sent.
     */
    ProblemDataVo problemDataVo;
    BottomMenuDialog mBottomMenuDialog;
    private TextView tv_username;


    /**
     * Both objects are stored under the keys "data" and "waittingVo", which initView and
     * getWattinVo read back; either may be null at that point.
     */
    public static ConfirmationOfHospitalFeeling newInstance(ProblemDataVo vo, ProblemWaittingVo waittingVo) {

        ConfirmationOfHospitalFeeling fragment = new ConfirmationOfHospitalFeeling();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", vo);
        bundle.putSerializable("waittingVo", waittingVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        // A missing argument is replaced with an empty ProblemDataVo, so the getter calls that
        // follow still have an object to work on.
        if (problemDataVo == null)
            problemDataVo = new ProblemDataVo();
        btnComit = findView(R.id.btn_comit);
        advice = findView(R.id.advice);
        btnProposal = findView(R.id.btn_proposal);

        // The confirmation_scroll view must be a ScrollView in the layout, or this cast throws.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.confirmation_scroll));
        setTitle("单元反馈", "分析原因", "整改措施", "照片附件");
        tvDescription = findView(R.id.tv_description);
        tv_username = findView(R.id.tv_username);
        tv_time = findView(R.id.tv_time);
        tvProposal = findView(R.id.tv_proposal);

        recyclerview_photo_attachment = findView(R.id.recyclerview_photo_attachment);
        btnProposal.setOnClickListener(this);
        btnComit.setOnClickListener(this);
        // Must run after every findView above, since initDatas and setdata write into those
        // fields.
        initDatas();

    }

    private void initDatas() {
        //设置gridview数据
        MAdapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getDeptAttachmentList(), this);
        recyclerview_photo_attachment.setAdapter(MAdapter);
        MAdapter.setEnable(false);
        tvDescription.setText(problemDataVo.getDeptResource());
        tvProposal.setText(problemDataVo.getDeptImprove());
        // The analyst name is shown first and only then replaced with the stored "name" value. The
        // screen therefore shows the original analyst, while the vo sent by toSumit carries the
        // stored value; swapping these two lines would change what is displayed.
        tv_username.setText("分析人:"+problemDataVo.getDeptFeedbackUserName());
        problemDataVo.setDeptFeedbackUserName(tools.getValue("name"));
        tv_time.setText("分析时间:"+problemDataVo.getDeptFeedbackTime());

        setdata();

    }

    private void setdata() {
        // For any tools type other than ZICHA the suggestion view is shown and the proposal button
        // hidden; the confirm branch in onClick uses the same test.
        if (problemDataVo.getToolsType() != ProblemConstants.ToolsType_ZICHA) {
            advice.setVisibility(View.VISIBLE);
            btnProposal.setVisibility(View.GONE);
        }
        // A superState of 4 or more is treated as already submitted, so setToolsData hides the
        // bottom button bar and shows the saved suggestion.
        if (problemDataVo.getSuperState() > 3) {//查看已提交的
            setToolsData();

        }

    }

    private void setToolsData() {
        findView(R.id.ll_buttom_button).setVisibility(View.GONE);
        // An empty saved suggestion is replaced by a fixed placeholder text rather than shown
        // blank.
        advice.setText(AbStrUtil.isEmpty(problemDataVo.getSupplySuggest())?"暂无！":problemDataVo.getSupplySuggest());

    }

    @Override
    public int getLayoutId() {
        return R.layout.confirmation_of_hospital_feeling;
    }

    @Override
    protected void onChooseSuc(String way, String path) {


    }

    @Override
    public void AddImgFiles(List<String> names) {

    }


    @Override
    public void AddImgFile(String name) {

    }

    /**
     * 设置title 布局显示
     *
     * @param title
     * @param name
     * @param problem
     * @param photo
     */
    public void setTitle(String title, String name, String problem, String photo) {
        // Sets tvTitle, which showTips later uses to post onto the UI thread, so this must run
        // before any showTips call.
        tvTitle = findView(R.id.tv_title);
        tvName = findView(R.id.tv_name);
        tvProblem = findView(R.id.tv_problem);
        tvPhoto = findView(R.id.tv_photo);
        tvTitle.setText(title);
        tvName.setText(name);
        tvProblem.setText(problem);
        tvPhoto.setText(photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                // Non-ZICHA types confirm at once with suggest "3" and confirm type 1. ZICHA shows
                // a bottom menu that either goes to write a proposal or confirms with those same
                // values.
                if (problemDataVo.getToolsType() != ProblemConstants.ToolsType_ZICHA) {
                    toSumit("3", 1);
                    return;
                }
                // Kept in a field so the menu listeners below can dismiss it.
                mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                        .setTitle("您未填写建议/管理要求？")
                        .addMenu("去填写", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBottomMenuDialog.dismiss();
                                // Posts the "to_hosption_proposal" event with the hosting
                                // activity, the same event the proposal button sends.
                                EventManager.getInstance().notify(getActivity(), "to_hosption_proposal");

                            }
                        })
                        .addMenu("仅确认，不填写建议/管理要求", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBottomMenuDialog.dismiss();

                                toSumit("3", 1);

                            }
                        })
                        .create();

                mBottomMenuDialog.show();

                break;

            case R.id.btn_proposal:
                EventManager.getInstance().notify(getActivity(), "to_hosption_proposal");
                break;

            default:
                break;
        }
    }

    /**
     * Copies the suggestion text, suggest code and confirm type onto problemDataVo on the calling
     * thread, then runs deptConfirmFeedback on a pool thread with this fragment as its
     * RequestInter. The progress dialog is dismissed in both outcomes. On success the activity is
     * finished only if getActivity() is still non-null.
     */
    public void toSumit(String suggest, int confirmType) {
        problemDataVo.setSupplySuggest(advice.getEdittext());
        problemDataVo.setSuggest(suggest);
        problemDataVo.setConfirmType(confirmType);
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(() -> {
            if (ProblemSeverUtils.getInstace().deptConfirmFeedback(problemDataVo, ConfirmationOfHospitalFeeling.this)) {
                dismissdialog();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                dismissdialog();
            }
        });
    }

    /**
     * Opens ImagePagerActivity with the URL array and the index to start at; position 2 opens the
     * third URL.
     */
    private void imageBrower(int position, String[] urls2) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public ProblemWaittingVo getWattinVo() {

        // Returns an empty ProblemWaittingVo when that argument was not supplied.
        ProblemWaittingVo vo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (vo == null)
            vo = new ProblemWaittingVo();
        return vo;
    }

    @Override
    public void onDelet(int pos) {

    }

    @Override
    public void onAddPhoto(int pos) {

    }


    /**
     * Reached through RequestInter, possibly from the pool thread started in toSumit, so the
     * dialog is posted through tvTitle to run on the UI thread.
     */
    @Override
    public void showTips(String code, String msg) {
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                showFirstDialog("该问题内容有更新", msg, "", "确定", new FristDialog.ButtomClick() {

                    @Override
                    public void onRightLienster() {
                        // Confirming the dialog broadcasts the current problemDataVo under
                        // "update_one_listdata" and closes the activity.
                        EventManager.getInstance().notify(problemDataVo, "update_one_listdata");
                        getActivity().finish();
                    }

                    @Override
                    public void onLeftLienster() {

                    }
                });
            }
        });

    }

}
