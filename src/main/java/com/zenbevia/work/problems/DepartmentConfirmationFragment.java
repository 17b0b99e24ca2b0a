/*
 * Shows a problem's suggestion read-only beside the infection-department attachment grid, and
 * sends a department confirmation when the confirm button is pressed. initView reads the
 * ProblemDataVo argument and binds the adapter to that vo's infection-department list. It then
 * calls setToolsData, which hides the button once superState exceeds 5. The attachment callbacks
 * add to or remove from that same list and then refresh the adapter. doSubmit sends the vo
 * unchanged on a pool thread and finishes the activity on success.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

import java.util.List;

public class DepartmentConfirmationFragment extends ProblemBaseFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, ProblemSeverUtils.RequestInter {
    private Button btn_comit;
    private MyGridView mygridview_upload_attachments;
    private ImagWithAddAdapter adapter;
    /**
     * Upper bound that onAddPhoto passes to setImageSize.
     */
    private static final int maxImgNum = 8;//最多选
    ProblemDataVo problemDataVo;
    TheProblemView theproblem_view;


    public static DepartmentConfirmationFragment newInstance(ProblemDataVo vo, ProblemWaittingVo waittingVo) {

        DepartmentConfirmationFragment fragment = new DepartmentConfirmationFragment();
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
        // isMuti is a base-class flag, set here before any photo callback can occur.
        isMuti = true;
        theproblem_view = findView(R.id.theproblem_view);
        btn_comit = findView(R.id.btn_comit);
        btn_comit.setOnClickListener(this);
        mygridview_upload_attachments = findView(R.id.mygridview_upload_attachments);
        // The adapter and the attachment callbacks share the vo's list object, so edits made
        // through that list appear after notifyDataSetChanged.
        adapter = new ImagWithAddAdapter(getActivity(), problemDataVo.getInfectionDeptAttachmentList(), this);
        adapter.setEnable(false);
        mygridview_upload_attachments.setAdapter(adapter);
        theproblem_view.setText(problemDataVo.getSuggest());
        // The suggestion is displayed here but cannot be edited on this screen.
        theproblem_view.setEnabled(false);
        setToolsData();

    }

    /**
     * A superState of 6 or more counts as already submitted, so the confirm button is hidden.
     */
    private void setToolsData() {
        //查看已提交的
        if (problemDataVo.getSuperState() > 5) {
            adapter.setEnable(false);
            btn_comit.setVisibility(View.GONE);
        }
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
        // Adds each name as an attachment with state "1" and media type "1", then refreshes the
        // grid once for the whole batch.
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
        // Unlike addAttachments, this path sets no media type on the new attachment.
        Attachments attach = new Attachments();
        attach.setState("1");
        attach.setFile_name(str);
        problemDataVo.getInfectionDeptAttachmentList().add(attach);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comit:
                doSubmit();
                break;

            default:
                break;
        }
    }

    /**
     * Sends problemDataVo as it stands, with no local edits and no progress dialog. On success the
     * finish is posted through btn_comit to the UI thread and skipped if getActivity() is null; on
     * failure the message is shown from the pool thread.
     */
    private void doSubmit() {//完成确认
        ThreadPoolUtil.getInstant().execute(() -> {
            if (ProblemSeverUtils.getInstace().deptConfirmDepartEnsure(problemDataVo, DepartmentConfirmationFragment.this)) {
                btn_comit.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            } else {
                ToastUtil.showMessage("提交失败");
            }
        });
    }

    private void imageBrower(int position, String[] urls2) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public ProblemWaittingVo getWattinVo() {

        ProblemWaittingVo vo = (ProblemWaittingVo) getArguments().getSerializable("waittingVo");
        if (vo == null)
            vo = new ProblemWaittingVo();
        return vo;
    }

    @Override
    public void onDelet(int pos) {
        // pos must be a valid index into the list; List.remove throws otherwise.
        problemDataVo.getInfectionDeptAttachmentList().remove(pos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int pos) {
        // Passes size - 1 while the list has at most 8 entries, and 8 after that: a list of 3
        // gives 2, a list of 10 gives 8.
        setImageSize(problemDataVo.getInfectionDeptAttachmentList().size() <= maxImgNum ?
                problemDataVo.getInfectionDeptAttachmentList().size() - 1 : maxImgNum);
        takePhotoDialog.show();
    }


    @Override
    public void showTips(String code, String msg) {
        // The dialog is posted through theproblem_view so it runs on the UI thread even when the
        // request callback arrives on the pool thread.
        theproblem_view.post(new Runnable() {
            @Override
            public void run() {
                showFirstDialog("该问题内容有更新", msg, "", "确定", new FristDialog.ButtomClick() {

                    @Override
                    public void onRightLienster() {
                        // Confirming broadcasts the vo under "update_one_listdata" and closes the
                        // activity.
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
