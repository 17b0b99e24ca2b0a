/*
 * Generic RecyclerView adapter base: subclasses supply only convert, which fills one row from its
 * item. It inflates a single fixed layout, or with MultiTypeSupport it uses each item's layout
 * resource id as its view type. getItemViewType yields the id and onCreateViewHolder then inflates
 * it. Click and long-click listeners are optional and are attached on every bind.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CViewHolder> {
    public OnItemClickListener mItemClickListener;
    public OnLongClickListener mLongClickListener;
    protected List<T> mData;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private MultiTypeSupport mMultiTypeSupport;
    private int mLayoutId;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        mLayoutId = layoutId;
    }

    /**
     * The -1 layout id is a placeholder only; in multi-type mode onCreateViewHolder replaces it
     * with the view type before inflating.
     */
    public CommonRecyclerAdapter(Context context, List<T> data, MultiTypeSupport<T> multiTypeSupport) {
        this(context, data, -1);
        mMultiTypeSupport = multiTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiTypeSupport != null) {
            return mMultiTypeSupport.getLayoutId(mData.get(position), position);
        }
        return super.getItemViewType(position);
    }

    @Override public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mMultiTypeSupport != null) {
            // mLayoutId is overwritten on each creation in multi-type mode, so it holds whichever
            // layout was inflated last.
            mLayoutId = viewType;
        }
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        return new CViewHolder(itemView);
    }

    @Override public void onBindViewHolder(CViewHolder holder,  int position) {
        // Listeners are replaced on every bind and capture the position from bind time, which is
        // what onItemClick receives.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(position,holder));
        }
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> mLongClickListener.onLongClick(position,holder));
        }
        convert(holder, mData.get(position), position);
    }

    public abstract void convert(CViewHolder helper, T item, int position);

    @Override
    public int getItemCount() {
        // mData must be non-null; the constructor stores the caller's list reference, so changes
        // to it show after a notify call.
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    /**
     * 实现多布局 将布局layoutId 返回
     *  */
    public interface MultiTypeSupport<T> {
        int getLayoutId(T item, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos,CViewHolder holder);
    }
    public interface OnLongClickListener {
        boolean onLongClick(int pos,CViewHolder holder);
    }
}
