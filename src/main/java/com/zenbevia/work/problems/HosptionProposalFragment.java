/*
 * Lets the infection department write a suggestion and attach photos for a problem, or view them
 * once submitted. initView reads the ProblemDataVo argument and binds the grid adapter to the vo's
 * infection-department attachment list. It then calls setdata, which switches the screen to
 * read-only when superState exceeds 4. toComit checks the text, writes it with superState 4 onto
 * the vo and submits it on a new thread. On success it sets result code 1 on the activity and
 * finishes it.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class HosptionProposalFragment extends ProblemBaseFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {
    private Button btn_comit;
    private MyGridView mygridview_upload_attachments;
    private ImagWithAddAdapter adapter;
    private static final int maxImgNum = 8;//最多选
    ProblemDataVo problemDataVo;
    TheProblemView theproblem_view;


    public static HosptionProposalFragment newInstance(ProblemDataVo vo, ProblemWaittingVo waittingVo) {

        HosptionProposalFragment fragment = new HosptionProposalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", vo);
        bundle.putSerializable("waittingVo", waittingVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        if (problemDataVo == null)
            problemDataVo = new ProblemDataVo();
        // isMuti is a base-class flag, set before the photo chooser can be opened.
        isMuti = true;
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.proposal_scroll));
        theproblem_view = findView(R.id.theproblem_view);
        btn_comit = findView(R.id.btn_comit);
        btn_comit.setOnClickListener(this);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        adapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getInfectionDeptAttachmentList(), this);
        mygridview_upload_attachments.setAdapter(adapter);
        setdata();

    }

    private void setdata() {

        // States 5 and up count as submitted; below that the suggestion field starts empty and the
        // grid keeps its default enabled state.
        if (problemDataVo.getSuperState() > 4) {//查看已提交的
            setToolsData();

        }

    }

    private void setToolsData() {
        btn_comit.setVisibility(View.GONE);

        // Shows the saved suggestion, alongside hiding the button and disabling the adapter.
        theproblem_view.setText(problemDataVo.getSuggest());
        adapter.setEnable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hosption_proposal_fragment;
    }


    @Override
    protected void onChooseSuc(String way, String path) {

    }

    @Override
    public void AddImgFiles(List<String> names) {
        // Each name becomes an attachment with state "1" and media type "1"; the grid is refreshed
        // once after the loop.
        for (String str : names) {
            addAttachments(str);
        }
        adapter.notifyDataSetChanged();

    }

    public void addAttachments(String str) {
        Attachments attach = new Attachments();
        attach.setState("1");
        attach.setMediaType("1");
        attach.setFile_name(str);
        problemDataVo.getInfectionDeptAttachmentList().add(attach);
    }

    @Override
    public void AddImgFile(String str) {
        Attachments attach = new Attachments();
        attach.setState("1");
        attach.setMediaType("1");
        attach.setFile_name(str);
        problemDataVo.getInfectionDeptAttachmentList().add(attach);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                toComit();
                break;

            default:
                break;
        }
    }

    public void toComit() {
        // An empty suggestion stops the submit with a toast before any field on the vo is changed.
        if (AbStrUtil.isEmpty(theproblem_view.getEdittext())) {
            ToastUtil.showMessage("请填写建议内容！");
            return;
        }
        problemDataVo.setSuggest(theproblem_view.getEdittext());
        // superState is set to 4 before the request and remains 4 on the vo if the request fails.
        problemDataVo.setSuperState(4);
        problemDataVo.setInfectionImproveUserName("name");
        showprocessdialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // submitDiscoverProblems runs off the UI thread with this fragment as its
                // RequestInter; the progress dialog is dismissed from this thread in both
                // outcomes.
                if (ProblemSeverUtils.getInstace().submitDiscoverProblems(problemDataVo, HosptionProposalFragment.this)) {
                    dismissdialog();
                    btn_comit.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                // Result code 1 is set only on this success path, and both calls
                                // are skipped when getActivity() is null.
                                getActivity().setResult(1);
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    dismissdialog();
                }
            }
        }).start();
    }


    @Override
    public void onDelet(int pos) {
        // pos must be a valid index into the list; List.remove throws otherwise.
        problemDataVo.getInfectionDeptAttachmentList().remove(pos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int pos) {
        // Passes size - 1 up to 8 entries and 8 after that, so 5 entries give 4 and 9 entries give
        // 8.
        setImageSize(problemDataVo.getInfectionDeptAttachmentList().size() <= maxImgNum ?
                problemDataVo.getInfectionDeptAttachmentList().size() - 1 : maxImgNum);
        takePhotoDialog.show();
    }

    @Override
    public ProblemWaittingVo getWattinVo() {

        ProblemWaittingVo vo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (vo == null)
            vo = new ProblemWaittingVo();
        return vo;
    }


    /**
     * Does nothing, so a tip reported during submitDiscoverProblems produces no dialog on this
     * screen.
     */
    @Override
    public void showTips(String code, String msg) {

    }

}
