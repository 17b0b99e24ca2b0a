/*
 * Shows one tree item's detail in a centered dialog about nine tenths of the screen wide: its two
 * levels of code and name, the problem text, the suggestion and the score. onCreate inflates the
 * layout and binds the views, and setData fills them, so setData must follow onCreate. The close
 * icon dismisses the dialog.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.TreeBean;

public class ProblemDetailDialog extends BaseDialog {

    TextView tIndexTv, tTv, cIndextTv, cTv, problemTv, suggestTv, scoreTv;
    TreeBean treeBean;

    public ProblemDetailDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_problem_detail);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int[] wh = AbViewUtil.getDeviceWH(context);
        // E.g. a 720 px wide screen gives 720 * 9 / 10 = 648 px.
        lp.width = wh[0] * 9 / 10;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        initView();
    }

    public void setData(TreeBean treeBean) {
        // Stores the bean and fills the views at once; the text views are bound in onCreate, so
        // calling this any earlier would hit null fields.
        this.treeBean = treeBean;
        setViewData();
    }

    private void initView() {
        tIndexTv = findView(R.id.title_index);
        tTv = findView(R.id.title);
        cIndextTv = findView(R.id.content_index);
        cTv = findView(R.id.content);
        problemTv = findView(R.id.problem);
        suggestTv = findView(R.id.tv_suggest);
        scoreTv = findView(R.id.tv_score);
        findView(R.id.iv_dimiss).setOnClickListener(v -> dismiss());
    }

    private void setViewData() {
        tIndexTv.setText(treeBean.getPrefixCode2());
        tTv.setText(treeBean.getIndex2Name());
        cIndextTv.setText(treeBean.getPrefixCode());
        cTv.setText(treeBean.getEntryName());

        // Problem and suggestion rows are hidden when their text is empty and made visible
        // otherwise, so a dialog reused for another item shows the right rows.
        if (AbStrUtil.isEmpty(treeBean.getExistAnswer())) {
            findView(R.id.ll_problem).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_problem).setVisibility(View.VISIBLE);
            problemTv.setText(treeBean.getExistAnswer());
        }
        if (AbStrUtil.isEmpty(treeBean.getSuggest())) {
            findView(R.id.ll_suggest).setVisibility(View.GONE);
        } else {
            findView(R.id.ll_suggest).setVisibility(View.VISIBLE);
            suggestTv.setText(treeBean.getSuggest());
        }
        scoreTv.setText(treeBean.getScore());
    }
}
