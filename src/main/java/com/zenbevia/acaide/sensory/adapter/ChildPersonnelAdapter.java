/*
 * Shows a department's child entries in a RecyclerView, each with its name and a count of linked
 * wards. The list stays empty until notifyDataSetChanged(List) supplies data. Taps are sent to the
 * OnItemClickLisener set through setOnItemClickListener.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.organization.SwipeBaseAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class ChildPersonnelAdapter extends SwipeBaseAdapter<ChildPersonnelAdapter.ViewHolder> {

    private List<NewDepartVos.DataBean.ChildrenBean> mDataList;

    private OnItemClickLisener onItemClickListener;

    public ChildPersonnelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // mDataList is null until the first notifyDataSetChanged(List) call, so the count is 0
        // until then.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.child_personnel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
        // A new listener is attached on each bind and keeps the bind-time position. A listener
        // must be set before any row is tapped, because onClick calls it without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public void notifyDataSetChanged(List dataList) {
        // The list is stored before the superclass notify, so the redraw reads the new data. The
        // parameter is a raw List, so its elements must be ChildrenBean or the bind will fail on
        // the cast.
        this.mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickLisener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, wardNumTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.txt);
            wardNumTxt = itemView.findViewById(R.id.txt2);
        }

        public void setData(NewDepartVos.DataBean.ChildrenBean bean) {
            tvTitle.setText(bean.getName());
            // getWards() must not return null. With no wards the text is empty. With 3 wards it
            // reads "已关联3个病区".
            wardNumTxt.setText(bean.getWards().size() == 0 ? "" : "已关联" + bean.getWards().size() + "个病区");
        }
    }

}
