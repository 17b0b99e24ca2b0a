/*
 * Shows the chosen JobListVo items by name, each with a delete icon that hands the item and its
 * position to the host's OnDelete callback. Removing the item and refreshing are left to that
 * callback.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class SelectedAdapter extends CommonRecyclerAdapter<JobListVo> {

    private List<JobListVo> list;

    private Context mContext;

    public interface OnDelete {
        void delete(JobListVo bean, int position);
    }

    /**
     * Receives the bound item and its position; every row's delete icon calls it.
     */
    OnDelete onDelete;

    public SelectedAdapter(Context context, List data, int layoutId, OnDelete delete) {
        super(context, data, layoutId);
        mContext = context;
        list = data;
        onDelete = delete;
    }

    @Override
    public void convert(CViewHolder holder, JobListVo item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_name);
        ImageView imageView = holder.getView(R.id.iv_delete);
        imageView.setOnClickListener(view -> onDelete.delete(item, position));

        tvTitle.setText(item.getName());
    }

    /**
     * Replaces this class's own list reference, then refreshes the rows.
     */
    public void setList(List<JobListVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
