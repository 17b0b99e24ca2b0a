/*
 * Shows a list of department title and name pairs, each row opening a click callback. The data
 * arrives through setDataSource, which swaps in a new list and redraws every row. Each row is
 * inflated from one fixed layout into a ContactHolder that caches its two text views. Binding
 * happens in the payload overload of onBindViewHolder.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.work.problems.BaseDiscoverProblemsFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscoverProblemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setDataSource is called.
     */
    private List<BaseDiscoverProblemsFragment.BasicInformationBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public DiscoverProblemsAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list reference itself rather than a copy and refreshes every row.
     */
    public void setDataSource(List<BaseDiscoverProblemsFragment.BasicInformationBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(mInflater.inflate(R.layout.discover_problem_item, parent, false));
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        public TextView tvDepartmentTitle;
        public TextView tvDepartment;

        public ContactHolder(View itemView) {
            super(itemView);
            tvDepartmentTitle = itemView.findViewById(R.id.tv_department_title);
            tvDepartment = itemView.findViewById(R.id.tv_department);
        }
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, and that overload
     * does the binding without delegating here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ContactHolder contact = (ContactHolder) holder;
        contact.tvDepartment.setText(mList.get(position).getName());
        contact.tvDepartmentTitle.setText(mList.get(position).getTitle());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the position passed is the one captured at bind.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override public int getItemCount() {
        return mList.size();
    }
}
