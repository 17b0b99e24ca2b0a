/*
 * Binds department tree rows to a recycler list whose rows have a title, a checkbox and a
 * background strip. Rows with pId of 0 or below are top-level and white; other rows are grey
 * children. In multi-select mode every row shows a checkbox driven by the item's selected flag,
 * and in radio mode the checkbox is hidden.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class CellAllAdapter extends CommonRecyclerAdapter<NewDepartVos.DataBean.ChildrenBean> {
    private Context mContext;
    private boolean isRadio;

    public CellAllAdapter(Context context, List dataBeans, int itemLayout, boolean radio) {
        super(context, dataBeans, itemLayout);
        mContext = context;
        isRadio = radio;
    }

    @Override
    public void convert(CViewHolder helper, NewDepartVos.DataBean.ChildrenBean item, int position) {
        TextView tv_titlt = helper.getView(R.id.tv_titlt);
        CheckBox cb_cell = helper.getView(R.id.cb_cell);
        LinearLayout laylut = helper.getView(R.id.laylut);


        // For a top-level row, the title ends with the part-time count: with an empty word name,
        // name "Ward" and count 3, the text is "Ward 兼职-3人". With a word name, that name is first
        // joined to the name by strContactStr with "-".
        if (item.getPId() <= 0) {
            if (AbStrUtil.isEmpty(item.getWordName())) {
                tv_titlt.setText(item.getName() + " 兼职-" + item.getPartTimeCount() + "人");
            } else {
                tv_titlt.setText(AbStrUtil.strContactStr(item.getWordName(), "-", item.getName()) + " 兼职-" + item.getPartTimeCount() + "人");
            }
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_titlt.setText(item.getName());
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            cb_cell.setText("全选");
        }

        // The checkbox text set here overrides the one set above, so top-level rows show no text
        // and child rows show "全选". Only isSelected() == 1 checks the box; any other value leaves
        // it unchecked.
        if (!isRadio) {
            cb_cell.setVisibility(View.VISIBLE);
            if (item.getPId()<= 0) {
                cb_cell.setText("");
            } else {
                cb_cell.setText("全选");
            }
            cb_cell.setChecked(item.isSelected() == 1 ? true : false);
        } else {
            cb_cell.setVisibility(View.GONE);
        }
    }
}
