/*
 * RecyclerView adapter for the department rows. It shows each row's name and, when the row has
 * wards, how many are linked. The list it shows is whatever was last passed to
 * notifyDataSetChanged(List), and row clicks go to the registered listener with the bound
 * position.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class OrganizationAdapter  extends SwipeBaseAdapter<OrganizationAdapter.ViewHolder>{
    /**
     * Holds the caller's list itself, not a copy, so it shows later changes once notified.
     */
    private List<NewDepartVos.DataBean.ChildrenBean> mDataList;
    private OnItemClickLisener onItemClickListener;

    public OrganizationAdapter(Context context) {

        super(context);
    }


    @Override
    public int getItemCount() {
        // Shows nothing until a list has been supplied.
        return mDataList == null ? 0 : mDataList.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.depart_list_set_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.setData(mDataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes a listener has been set; it is called with the position captured at bind
                // time.
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });
    }

    @Override
    public void notifyDataSetChanged(List dataList) {
        this.mDataList = dataList;
        super.notifyDataSetChanged();

    }

    @Override
    public void setOnItemClickListener(OnItemClickLisener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }





    static class ViewHolder extends  RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView wardNumTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.txt);
            wardNumTxt = itemView.findViewById(R.id.txt2);
        }

        public void setData(NewDepartVos.DataBean.ChildrenBean bean) {
            tvTitle.setText(bean.getName());
            // Three linked wards show "已关联3个单元"; zero wards leave the text empty.
            wardNumTxt.setText(bean.getWards().size()==0?"":"已关联"+bean.getWards().size()+"个单元");
        }
    }
}
