/*
 * Prepares a new problem record: it fills a ProblemDataVo with unit, ward, tool type and the
 * current time, then hands it to ProblemProgressAcivity and closes. Part-time users start with
 * their stored default unit and tool type 1 (自查). Everyone else starts with type 2 (抽查) and no
 * unit. Picking a unit through SelectedCellActivity (request 272) runs onChooseSuc, which may ask
 * for confirmation before setDepartAndWard updates both the record and the labels.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;

import java.util.List;

public class ProblemPrepairActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView departTv;
    TextView nameTv;
    TextView typeTv;
    TextView timeTv;
    Button nextBtn;
    LinearLayout parent;

    ProblemDataVo problemDataVo = new ProblemDataVo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public int getLayoutId() {
        return R.layout.problem_prepair_layout;
    }

    public void initView() {
        EventManager.getInstance().notify("", "refresh_unit");

        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        nextBtn = findView(R.id.btn_next);
        parent = findView(R.id.parent);
        departTv = findView(R.id.departTv);
        nextBtn.setOnClickListener(this);
        departTv.setOnClickListener(this);
        nameTv = findView(R.id.name);
        typeTv = findView(R.id.type);
        timeTv = findView(R.id.time);
        nameTv.setText(tools.getValue("name"));
        if (TaskUtils.isPartTimeJob(mcontext)) {
            // A missing stored default unit id becomes 0, which the next button rejects until a
            // unit is chosen.
            problemDataVo.setDeptId(Integer.valueOf(tools.getValue("defult_depart_id").equals("") ? "0" : tools.getValue("defult_depart_id")));
            problemDataVo.setWardId(tools.getValue_int("wardId"));
            problemDataVo.setDeptName(tools.getValue("defultDepartName"));
            problemDataVo.setWardName(tools.getValue("wardName"));
            problemDataVo.setToolsType(1);
            departTv.setText(problemDataVo.getDeptName() + (AbStrUtil.isEmpty(problemDataVo.getWardName()) ? "" : "-" + problemDataVo.getWardName()));
        } else {
            problemDataVo.setToolsType(2);
        }

        timeTv.setText(TaskUtils.getLoaclTime());
        problemDataVo.setTaskTime(TaskUtils.getLoaclTime());
        // The label follows the tool type set just above in either branch.
        typeTv.setText(problemDataVo.getToolsType() == ProblemConstants.ToolsType_CHOUCHA ? "抽查" : "自查");

    }


    @Override
    public String getToolsShort() {
        return "WS";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.departTv: // 单元选择
                Intent intent = new Intent(this, SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, 272);
                break;
            case R.id.btn_next:

                // A unit is required. For users who are not part-time, deptId stays 0 until one is
                // picked.
                if (problemDataVo.getDeptId() <= 0) {
                    ToastUtil.showMessage("请先选择单元");
                    return;
                }

                Intent intent1 = new Intent(mcontext, ProblemProgressAcivity.class);
                intent1.putExtra("data", problemDataVo);
                startActivity(intent1);
                // Finishing this screen means going back from the progress screen skips this form.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 272 && resultCode == RESULT_OK) {

            // The selection is single-choice, so only the first unit is used. An empty or missing
            // list keeps the current choice.
            List<NewDepartVos.DataBean.ChildrenBean> list = (List<NewDepartVos.DataBean.ChildrenBean>) intent.getSerializableExtra("radio_unit_list");
            if (list == null || list.size() == 0) {
                return;
            }
            onChooseSuc(list.get(0));
        }
    }


    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean childrenBean) {

        //选择的科室不是自己负责的
        if (TaskUtils.isPartTimeJob(mcontext) && !AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), childrenBean.getWordDepartId() + "")) {

            // Cancelling keeps the previous unit and tool type; only confirming applies the new
            // unit.
            showFirstDialog(this, "您已选择其他单元,将进入抽查模式,请谨慎操作！", "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();
                    setDepartAndWard(childrenBean);

                }
            });
        } else {
            setDepartAndWard(childrenBean);
        }
    }

    /**
     * Stores the chosen unit and recomputes the tool type. For part-time users, a ward that
     * strCompareStr matches against the stored wardIds gives type 1 (自查), and any other ward gives
     * type 2 (抽查). Other users always get type 2, so both the record and the label stay in step
     * with the choice.
     */
    private void setDepartAndWard(NewDepartVos.DataBean.ChildrenBean childrenBean) {
        problemDataVo.setDeptName(childrenBean.getName());
        problemDataVo.setWardName(childrenBean.getWordName());
        problemDataVo.setDeptId(childrenBean.getId());
        problemDataVo.setWardId(childrenBean.getWordDepartId());
        departTv.setText(AbStrUtil.strContactStr(childrenBean.getWordName(), "-", childrenBean.getName()));
        if (TaskUtils.isPartTimeJob(mcontext)) {


            if (AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), childrenBean.getWordDepartId() + "")) {
                problemDataVo.setToolsType(1);
                typeTv.setText("自查");
            } else {
                problemDataVo.setToolsType(2);
                typeTv.setText("抽查");
            }
        } else {
            problemDataVo.setToolsType(2);
            typeTv.setText("抽查");
        }
    }
}
