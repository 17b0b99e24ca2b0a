/*
 * Lets a user rate an overall rectification through a two-column grid of four outcomes, a remark
 * editor and an attachment grid, all reading and writing one evaluation bean taken from the
 * fragment arguments. Tapping an outcome stores its position plus one as the bean's evaluate state
 * and reveals the bottom bar. Submitting copies the remark into the bean and sends it on a pool
 * thread, then opens the parent problem's progress screen and finishes the host activity. A bean
 * that already has a positive evaluate state is shown read-only.
 */
package com.zenbevia.work.problems;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SimpleSwitchButton;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 整体整改评价
 */

public class OverallEvaluationFragment extends ProblemBaseFragment implements ImagWithAddAdapter.AdapterInter, View.OnClickListener {
    private AssessmentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private MyGridView mygridview_upload_attachments;
    private ImagWithAddAdapter adapter;
    private TextView userNameTxt, supTimeTxt;
    private LinearLayout ll_improvement_problem;
    ProblemEditorView problemEditorView;
    LinearLayout bottomLay;
    ProblemDataVo.EvaluateListBean evaluateListBean;
    LinearLayout sup_person_lay;

    SimpleSwitchButton switchButton;
    private Button btn_comit;

    private List<Attachments> list = new ArrayList<>();

    private List<String> mList = new ArrayList<String>();

    /**
     * Both objects go into the arguments as Serializable; initView reads them back under "data"
     * and getWattinVo under "waittingVo".
     */
    public static OverallEvaluationFragment newInstance(ProblemDataVo.EvaluateListBean evaluateListBean, ProblemWaittingVo problemWaittingVo) {
        OverallEvaluationFragment myf = new OverallEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", evaluateListBean);
        bundle.putSerializable("waittingVo", problemWaittingVo);
        myf.setArguments(bundle);
        return myf;
    }

    @Override
    protected void onChooseSuc(String productName, String filepath) {

    }

    /**
     * Each key becomes an attachment with state "1" appended to the bean's attachment list, the
     * list the image adapter was built on, so one refresh after the loop shows all of them.
     */
    @Override
    public void AddImgFiles(List<String> filekeys) {
        for (String file : filekeys) {
            Attachments attachments = new Attachments();
            attachments.setState("1");
            attachments.setFile_name(file);
            evaluateListBean.getAttachmentList().add(attachments);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void AddImgFile(String key) {
        Attachments attachments = new Attachments();
        attachments.setState("1");
        attachments.setFile_name(key);
        evaluateListBean.getAttachmentList().add(attachments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        isMuti = true;
        evaluateListBean = (ProblemDataVo.EvaluateListBean) getArguments().get("data");
        bottomLay = findView(R.id.bottm_view);
        mRecyclerView = findView(R.id.recyclerview_upload_attachments);
        ll_improvement_problem = findView(R.id.ll_improvement_problem);
        problemEditorView = findView(R.id.improve_lay);
        problemEditorView.setText1("备注");

        switchButton = findView(R.id.switchView);

        btn_comit = findView(R.id.btn_comit);
        sup_person_lay = findView(R.id.sup_person_lay);
        userNameTxt = findView(R.id.user_name_txt);
        supTimeTxt = findView(R.id.sup_time_txt);
        // The confirmer row appears only when a feedback user name exists; otherwise the whole
        // row, time included, is hidden.
        if (!AbStrUtil.isEmpty(evaluateListBean.getInfectionDeptFeedbackUserName())) {
            userNameTxt.setText("院感确认人:" + evaluateListBean.getInfectionDeptFeedbackUserName());
            supTimeTxt.setText("时间:" + evaluateListBean.getInfectionDeptFeedbackTime());
        } else {
            sup_person_lay.setVisibility(View.GONE);
        }
        // 设置排列方式
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        mAdapter = new AssessmentAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mList.add("完全达标");
        mList.add("部分达标");
        mList.add("完全不达标");
        mList.add("未整改");
        mAdapter.setDataSource(mList);
        // Option positions run 0 to 3 and evaluate states 1 to 4, so the saved state is shifted
        // down by one; an unevaluated bean with state 0 passes -1.
        mAdapter.setCheckPos(evaluateListBean.getEvaluateState() - 1);

        //遮挡
        bottomLay.setVisibility(View.GONE);

        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);

        adapter = new ImagWithAddAdapter(getActivity(), evaluateListBean.getAttachmentList(), this);
        // Attachments can be added or removed only while the bean's id is 0 or less.
        adapter.setEnable(evaluateListBean.getId() > 0 ? false : true);
        mygridview_upload_attachments.setAdapter(adapter);

        //显示不同的布局
        mAdapter.setOnItemClickLitener(new AssessmentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                findView(R.id.tip_view).setVisibility(View.GONE);
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        bottomLay.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
                evaluateListBean.setEvaluateState(position + 1);
            }
        });

        btn_comit.setOnClickListener(this);
        // Runs after the click listener is set so that, for a bean that already has a state, it
        // can remove that listener again.
        setViewData();
    }

    private void setViewData() {
        // Any positive state means the evaluation exists: the remark is shown but locked, the
        // switch, tip and bottom bar are hidden, and option taps stop changing the state.
        if (evaluateListBean.getEvaluateState() > 0) {
            problemEditorView.setEnable(false);
            problemEditorView.setEditText(evaluateListBean.getImproveAnswer());
            switchButton.setVisibility(View.GONE);
            mAdapter.setOnItemClickLitener(null);
            findView(R.id.tip_view).setVisibility(View.GONE);
            findView(R.id.bottm_view).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.overall_evaluation_fragment;
    }


    /**
     * Spaces the cells of the two-column grid: every cell gets a bottom gap, and only right-column
     * cells get a left gap, so with a 10 px space position 0 has left 0 and position 1 has left
     * 10.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {

            this.space = space;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;

            outRect.bottom = space;

            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The recorded super state depends on the button: submit stores state 0 and close
            // stores state 1 before the same commit path runs.
            case R.id.btn_comit:
                evaluateListBean.setSuperState(ProblemConstants.SUPER_STATE_0);
                doCommit();
                break;
            case R.id.btn_close:
                evaluateListBean.setSuperState(ProblemConstants.SUPER_STATE_1);
                doCommit();
                break;


        }
    }

    void doCommit() {
        // The remark is read on the calling thread before the background task starts, so edits
        // made after this point are not sent.
        evaluateListBean.setImproveAnswer(problemEditorView.getEditText());
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                // A positive returned id counts as success; anything else only closes the progress
                // dialog and leaves the form as it is.
                long id = ProblemSeverUtils.getInstace().submitFeedbackEvaluate(evaluateListBean);
                if (id > 0) {
                    Activity activity = getActivity();
                    // The progress screen opens only when the fragment is still attached and the
                    // bean has a parent, and it gets a fresh problem object carrying just that
                    // parent id.
                    if (activity != null && evaluateListBean.getParentId() > 0) {
                        Intent intent = new Intent(activity, ProblemProgressAcivity.class);
                        ProblemDataVo problemDataVo = new ProblemDataVo();
                        problemDataVo.setId(evaluateListBean.getParentId());
                        intent.putExtra("data", problemDataVo);
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    if (getActivity() instanceof Activity) {
                        getActivity().setResult(1);
                        getActivity().finish();
                    }
                } else {
                    dismissdialog();
                }
            }
        });
    }

    @Override
    public void onDelet(int pos) {
        // Removes by adapter position from the same attachment list the grid shows, then refreshes
        // it.
        evaluateListBean.getAttachmentList().remove(pos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int pos) {
        takePhotoDialog.show();
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // Never returns null: without a "waittingVo" argument a default object is created, which
        // the base class consults before choosing a layout.
        ProblemWaittingVo problemWaittingVo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (problemWaittingVo == null) {
            problemWaittingVo = new ProblemWaittingVo();
        }
        return problemWaittingVo;
    }
}
