/*
 * Shows one problem evaluation with two grades: a unit grade that is read-only here, and an
 * infection-control grade that the user picks and submits. newInstance packs the evaluation bean
 * and the waiting record into the arguments. initView reads the bean back, binds two photo grids
 * and two four-option grade grids, and then calls setViewData, which freezes anything already
 * graded. Tapping an infection grade writes position + 1 into the bean and chooses which buttons
 * show. Either button sets the bean's super state and calls doCommit, which sends the whole bean
 * from a pool thread.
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
 * Every view handler reads and mutates the single evaluateListBean field, so the bean is the
 * shared state between the grids, the buttons and the submit call.
 */
public class ProblemEvaluatByYg extends ProblemBaseFragment implements View.OnClickListener {
    private AssessmentAdapter mEvalueAdapter;
    private AssessmentAdapter mEvalueAdapterYg;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewYg;
    private ImagWithAddAdapter adapter;
    private ImagWithAddAdapter unitAttAdapter;
    private MyGridView mygridview_upload_attachments;
    private MyGridView unit_upload;
    private List<String> mList = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();
    private Button btn_close;
    private Button btn_comit;
    ProblemEditorView problemEditorView;
    ProblemEditorView problemEditorViewYg;
    ProblemDataVo.EvaluateListBean evaluateListBean;
    TextView user_name_txt;
    TextView sup_time_txt;
    TextView user_name_txt2;
    TextView sup_time_txt2;
    LinearLayout sup_person_lay;
    LinearLayout sup_person_lay2;
    LinearLayout bottomLay;
    SimpleSwitchButton switchButton;

    /**
     * The bean is stored under "data", which initView reads, and the waiting record under
     * "waittingVo", which getWattinVo reads. The fragment needs these arguments, so it should be
     * created through this method.
     */
    public static ProblemEvaluatByYg newInstance(ProblemDataVo.EvaluateListBean evaluateListBean, ProblemWaittingVo waittingVo) {
        ProblemEvaluatByYg f = new ProblemEvaluatByYg();
        Bundle args = new Bundle();
        args.putSerializable("data", evaluateListBean);
        args.putSerializable("waittingVo", waittingVo);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.muti_evakuation_layout;
    }

    /**
     * Callbacks for the unit attachment grid, which is backed by the bean's attachment list.
     * onDelet removes the entry at the tapped position from that list and then refreshes the grid.
     */
    private ImagWithAddAdapter.AdapterInter unitadapterInter = new ImagWithAddAdapter.AdapterInter() {
        @Override
        public void onDelet(int position) {
            evaluateListBean.getAttachmentList().remove(position);
            unitAttAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAddPhoto(int pos) {
            // The photo limit is sized from the unit list's current count before the dialog opens,
            // but the photos picked in AddImgFiles and AddImgFile are appended to the infection
            // list.
            setImageSize(evaluateListBean.getAttachmentList().size());
            takePhotoDialog.show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that happens before initView has assigned the editor. The
        // improve answer is re-applied to the read-only unit editor.
        if (problemEditorView != null)
            problemEditorView.setEditText(evaluateListBean.getImproveAnswer());
    }

    @Override
    protected void onChooseSuc(String name, String value) {

    }

    /**
     * Each picked path becomes an Attachments entry with state "1", appended to the infection
     * attachment list. The grid is refreshed once for the whole batch.
     */
    @Override
    public void AddImgFiles(List<String> files) {
        for (String f : files
        ) {
            Attachments attachments = new Attachments();
            attachments.setState("1");
            attachments.setFile_name(f);
            evaluateListBean.getInfectionAttachmentList().add(attachments);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void AddImgFile(String file) {
        Attachments attachments = new Attachments();
        attachments.setState("1");
        attachments.setFile_name(file);
        evaluateListBean.getInfectionAttachmentList().add(attachments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        isMuti = true;
        // Every later step reads this bean, so it has to be fetched before any adapter is built.
        evaluateListBean = (ProblemDataVo.EvaluateListBean) getArguments().get("data");
        mRecyclerView = findView(R.id.evalue_depart);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        unit_upload = findView(R.id.unit_upload);
        mRecyclerViewYg = findView(R.id.evalue_depart_yg);
        problemEditorView = findView(R.id.improve_lay);
        problemEditorViewYg = findView(R.id.improve_lay_yg);
        bottomLay = findView(R.id.bottm_view);
        problemEditorView.setText1("备注");
        problemEditorViewYg.setText1("备注");
        switchButton = findView(R.id.switchView);
        btn_close = findView(R.id.btn_close);

        btn_comit = findView(R.id.btn_comit);
        adapter = new ImagWithAddAdapter(getActivity(), evaluateListBean.getInfectionAttachmentList(), new ImagWithAddAdapter.AdapterInter() {
            @Override
            public void onDelet(int position) {
                evaluateListBean.getInfectionAttachmentList().remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddPhoto(int pos) {
                setImageSize(evaluateListBean.getInfectionAttachmentList().size());
                takePhotoDialog.show();
            }
        });

        unitAttAdapter = new ImagWithAddAdapter(getActivity(), evaluateListBean.getAttachmentList(), unitadapterInter);
        // Each photo grid stays editable only while its own grade is 0, which means not yet
        // graded.
        adapter.setEnable(evaluateListBean.getInfectionEvaluateState() == 0);
        mygridview_upload_attachments.setAdapter(adapter);
        unit_upload.setAdapter(unitAttAdapter);
        unitAttAdapter.setEnable(evaluateListBean.getEvaluateState() == 0);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        int space = (int) getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
        mRecyclerViewYg.setLayoutManager(layoutManager1);
        mRecyclerViewYg.addItemDecoration(new SpaceItemDecoration(space));
        // Position i in these four-label lists maps to state i + 1, so state 0 (ungraded) gives a
        // check position of -1 and nothing is selected. For example, state 2 checks position 1.
        mList.add("完全达标");
        mList.add("部分达标");
        mList.add("完全不达标");
        mList.add("未整改");

        mList2.add("完全达标");
        mList2.add("部分达标");
        mList2.add("完全不达标");
        mList2.add("未整改");
        mEvalueAdapter = new AssessmentAdapter(getActivity());
        mRecyclerView.setAdapter(mEvalueAdapter);
        mEvalueAdapterYg = new AssessmentAdapter(getActivity());
        mRecyclerViewYg.setAdapter(mEvalueAdapterYg);
        mEvalueAdapter.setDataSource(mList);
        mEvalueAdapterYg.setDataSource(mList2);
        mEvalueAdapter.setCheckPos(evaluateListBean.getEvaluateState() - 1);
        mEvalueAdapterYg.setCheckPos(evaluateListBean.getInfectionEvaluateState() - 1);
        // The unit grade grid has no click listener, so it only displays the grade already given.
        mEvalueAdapter.setOnItemClickLitener(null);
        // Picking an infection grade hides the tip and shows the button bar. When the department
        // evaluation is shown, the first option leaves only the end button, and the other three
        // options also show commit, with close relabelled. For example, tapping the third item
        // stores state 3.
        mEvalueAdapterYg.setOnItemClickLitener((view, position) -> {
            findView(R.id.tip_view).setVisibility(View.GONE);
            bottomLay.setVisibility(View.VISIBLE);
            if (evaluateListBean.isShowDepartEva()) {
                switch (position) {
                    case 0:
                        bottomLay.setVisibility(View.VISIBLE);
                        btn_close.setText("结束");
                        btn_comit.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        btn_close.setText("强制结束");
                        btn_comit.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                btn_close.setText("结束");
            }

            evaluateListBean.setInfectionEvaluateState(position + 1);
        });
        // Without a department evaluation, commit is never offered and the department section is
        // hidden, so only the close button remains.
        if (!evaluateListBean.isShowDepartEva())
            btn_comit.setVisibility(View.GONE);
        btn_comit.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        if (!evaluateListBean.isShowDepartEva()) findById(R.id.depart_eva_lay).setVisibility(View.GONE);
        user_name_txt = findView(R.id.user_name_txt);
        sup_time_txt = findView(R.id.sup_time_txt);
        user_name_txt2 = findView(R.id.user_name_txt2);
        sup_time_txt2 = findView(R.id.sup_time_txt2);
        sup_person_lay = findView(R.id.sup_person_lay);
        sup_person_lay2 = findView(R.id.sup_person_lay2);
        setViewData();
    }

    /**
     * The unit editor is always read-only here. Each evaluator row is hidden when its name is
     * empty; otherwise it shows the name and the time.
     */
    private void setViewData() {
        problemEditorView.setEnable(false);
        problemEditorView.setEditText(evaluateListBean.getImproveAnswer());
        if (AbStrUtil.isEmpty(evaluateListBean.getUserName())) {
            sup_person_lay2.setVisibility(View.GONE);
        } else {
            user_name_txt2.setText("单元评价人:" + evaluateListBean.getUserName());
            sup_time_txt2.setText("时间:" + evaluateListBean.getEvaluateTime());
        }

        if (AbStrUtil.isEmpty(evaluateListBean.getInfectionDeptFeedbackUserName())) {
            sup_person_lay.setVisibility(View.GONE);
        } else {
            user_name_txt.setText("院感确认人:" + evaluateListBean.getInfectionDeptFeedbackUserName());
            sup_time_txt.setText("时间:" + evaluateListBean.getInfectionDeptFeedbackTime());
        }

        // A state above 0 means the infection grade was already submitted. The click listener that
        // initView attached is removed here, which only works because this method runs after that
        // listener is set.
        if (evaluateListBean.getInfectionEvaluateState() > 0) {
            problemEditorViewYg.setEnable(false);
            problemEditorViewYg.setEditText(evaluateListBean.getInfectionImproveAnswer());
            mEvalueAdapterYg.setOnItemClickLitener(null);
            switchButton.setVisibility(View.GONE);
            findView(R.id.tip_view).setVisibility(View.GONE);
            bottomLay.setVisibility(View.GONE);
        } else {
            // While the infection grade is still ungraded, the tip shows and the button bar stays
            // hidden until a grade is tapped.
            findView(R.id.tip_view).setVisibility(View.VISIBLE);
            bottomLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {


        // Commit always sends super state 0. Close sends 1, except when the infection grade is the
        // first option (state 1), where it also sends 0. For example, close with state 3 sends 1,
        // and close with state 1 sends 0.
        switch (v.getId()) {
            case R.id.btn_comit:
                evaluateListBean.setSuperState(0);
                doCommit();
                break;
            case R.id.btn_close://关闭任务
                if (evaluateListBean.getInfectionEvaluateState() == 1) {
                    evaluateListBean.setSuperState(0);
                    doCommit();
                    break;
                }
                evaluateListBean.setSuperState(1);
                doCommit();
                break;

        }


    }

    void doCommit() {
        // The editor text is copied into the bean on the calling thread, before the bean goes to
        // the worker thread.
        evaluateListBean.setInfectionImproveAnswer(problemEditorViewYg.getEditText());

        showprocessdialog();
        // On success, if the bean has a parent id above 0, the progress screen opens for that
        // parent. If the host is itself a progress screen, it gets result 1 and finishes. The
        // dialog is dismissed on both the success and the failure path.
        ThreadPoolUtil.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                if (ProblemSeverUtils.getInstace().submitFeedbackEvaluateByYg(evaluateListBean)) {
                    // Read once after the call returns, because the fragment may have been
                    // detached while the request ran, in which case this is null and no screen is
                    // opened.
                    Activity activity=getActivity();
                    if (activity != null && evaluateListBean.getParentId() > 0) {
                        Intent intent = new Intent(activity, ProblemProgressAcivity.class);
                        ProblemDataVo vo = new ProblemDataVo();
                        vo.setId(evaluateListBean.getParentId());
                        intent.putExtra("data", vo);
                        activity.startActivity(intent);
                    }
                    dismissdialog();
                    if(activity instanceof ProblemProgressAcivity){
                        activity. setResult(1);
                        activity.finish();
                    }
                } else {
                    dismissdialog();
                }
            }
        });
    }

    @Override
    public ProblemWaittingVo getWattinVo() {
        // When no waiting record was passed, a new empty one is returned, so callers never receive
        // null.
        ProblemWaittingVo wattinVo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (wattinVo == null)
            wattinVo = new ProblemWaittingVo();
        return wattinVo;
    }

    /**
     * Every item gets bottom space, and left space except in the first column of the two-column
     * grid. With a space of 10 px, position 0 gets a left offset of 0 and position 1 gets 10.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int p) {
            space = p;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // Items in the first grid column get no left margin
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }


}
