/*
 * Binds job-type rows in a recycler list, separating header rows from selectable child rows by
 * whether parentId is empty. Child rows get a white background and a visible checkbox, and header
 * rows get grey with the checkbox hidden. Both kinds take their checked state from the item.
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
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class CellAllTypeAdapter extends CommonRecyclerAdapter<JobListVo> {
    private Context mContext;

    public CellAllTypeAdapter(Context context, List dataBeans, int itemLayout) {
        super(context, dataBeans, itemLayout);
        mContext = context;
    }

    @Override
    public void convert(CViewHolder helper, JobListVo item, int position) {
        TextView tv_titlt = helper.getView(R.id.tv_titlt);
        CheckBox cb_cell = helper.getView(R.id.cb_cell);
        LinearLayout laylut = helper.getView(R.id.laylut);

        // These defaults are always overwritten by one of the two branches below.
        tv_titlt.setText(item.getName());
        laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
        if (!AbStrUtil.isEmpty(item.getParentId())) {
            tv_titlt.setText(AbStrUtil.getNotNullStr(item.getName()));
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            cb_cell.setVisibility(View.VISIBLE);
            cb_cell.setText("");
        } else {
            tv_titlt.setText(item.getName());
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            cb_cell.setVisibility(View.GONE);

        }
        // The checked state is set even on header rows where the box is hidden, so a recycled view
        // never keeps a previous item's state.
        cb_cell.setChecked(item.isSelected());

    }
}
