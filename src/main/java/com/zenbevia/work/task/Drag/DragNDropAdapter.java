/*
 * Shows a two-level tree in a RecyclerView as one flat list. dataBeanList holds the rows now
 * visible, and childList holds every leaf, which belongs to the group with the same
 * getOneNumber(). Expanding a group inserts its matching leaves right below it, and hiding removes
 * that many rows below it. During a drag, onItemSelected takes the dragged bean out of childList,
 * onItemMove swaps it through the rows, and onItemFinish gives it the oneNumber of the row above
 * and puts it back. onItemSelected must run before onItemFinish because it sets bean.
 */
package com.zenbevia.work.task.Drag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbevia.gk.R;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.task.holder.BaseTelecomHolder;
import com.zenbevia.work.task.holder.LeafViewHolder;
import com.zenbevia.work.task.holder.TrunkHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragNDropAdapter extends RecyclerView.Adapter<BaseTelecomHolder> implements
        DragNDropListeners {
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Rows currently shown, indexed by adapter position; type 0 rows are leaves and other types
     * are groups.
     */
    private List<TreeBean> dataBeanList;
    /**
     * Every leaf, shown or not, grouped only by matching oneNumber.
     */
    private List<TreeBean> childList;
    private OnScrollListener mOnScrollListener;
    private OnDeleteLister lister;

    public DragNDropAdapter(Context mContext, List<TreeBean> dataBeanList, List<TreeBean> childList, OnDeleteLister lister) {
        this.context = mContext;
        this.dataBeanList = dataBeanList;
        this.childList = childList;
        this.lister = lister;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps only the visible-row list; childList stays as it was, and every row is redrawn.
     */
    public void notifyDataSetChanged(List<TreeBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public BaseTelecomHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View item_row;
        BaseTelecomHolder holder = null;
        // View type comes from getItemViewType; 0 gives a leaf row, and 1 or any other value gives
        // a group row.
        switch (viewType) {
            case 0:
                item_row = mInflater.inflate(R.layout.row_item, viewGroup, false);
                holder = new LeafViewHolder(context, item_row, lister);
                break;
            case 1:
                item_row = mInflater.inflate(R.layout.row_group_item, viewGroup, false);
                holder = new TrunkHolder(context, item_row);
                break;
            default:
                item_row = mInflater.inflate(R.layout.row_group_item, viewGroup, false);
                holder = new TrunkHolder(context, item_row);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseTelecomHolder baseTelecomHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                LeafViewHolder childViewHolder = (LeafViewHolder) baseTelecomHolder;
                childViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                TrunkHolder parentViewHolder = (TrunkHolder) baseTelecomHolder;
                // The group holder gets the whole childList so it can find its own leaves.
                parentViewHolder.bindView(childList, dataBeanList.get(position), position, itemClickListener);
                break;
        }
    }

    /**
     * Shared by every bound holder. Each handler finds its row with lastIndexOf, so it depends on
     * TreeBean equality, and it edits the lists in place.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {

        @Override
        public void onExpandChildren(TreeBean tree) {
            int position = dataBeanList.lastIndexOf(tree);
            List<TreeBean> rdblist = getLeafData(position);
            if (rdblist != null && rdblist.size() != 0) {
                dataBeanList.get(position).setTreeBeanList(rdblist);    //设置子
                // Inserting at position + 1 from the last leaf to the first keeps childList order.
                // For example, a group at 3 with leaves a and b ends with a at 4 and b at 5.
                for (int j = rdblist.size() - 1; j > -1; j--) {
                    add(rdblist.get(j), position + 1);
                }
                // This is checked after the inserts. For example, a group at 3 with one leaf in a
                // list of 4 grows the list to 5, 3 == 5 - 2, and scrollTo(4) brings the new last
                // row into view.
                if (position == dataBeanList.size() - 2) {
                    if (mOnScrollListener != null) {
                        mOnScrollListener.scrollTo(position + rdblist.size());
                    }
                }
            }

        }

        @Override
        public void onHideChildren(TreeBean tree) {
            int position = dataBeanList.lastIndexOf(tree);
            List<TreeBean> rdblist = getLeafData(position);
            if (rdblist != null) {
                // Each removal at position + 1 pulls the next row up. This takes out as many rows
                // directly below the group as it has leaves, and an empty match removes nothing
                // but still scrolls.
                for (int j = 0; j < rdblist.size(); j++) {
                    remove(position + 1);
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(position);
                }
            }
        }

        @Override
        public void onDeleteGroup(TreeBean tree) {
            int position = dataBeanList.lastIndexOf(tree);
            // Only the group row goes; its leaves stay in childList.
            dataBeanList.remove(position);
            notifyItemRemoved(position);
            lister.onDeleteMList(tree);
        }

        @Override
        public void onDeleteChild(TreeBean tree) {
            int position = dataBeanList.lastIndexOf(tree);
            // Dropping the leaf from childList too keeps a later expand from showing it again.
            childList.remove(tree);
            dataBeanList.remove(position);
            notifyDataSetChanged();
        }
    };

    /**
     * The row being dragged, stored by onItemSelected and used by onItemFinish.
     */
    private TreeBean bean;

    @Override
    public void onItemSelected(int position) {
        bean = dataBeanList.get(position);
        childList.remove(bean);
    }

    @Override
    public void onItemFinish(int position) {
        // The row above the drop decides the new group. A group row gives its own oneNumber, and a
        // leaf row gives its group's. Under a collapsed group the dropped row leaves the visible
        // list, since that group shows no leaves.
        if (dataBeanList.get(position - 1).type == 1) {
            if (!dataBeanList.get(position - 1).isExpand()) {
                dataBeanList.remove(position);
            }
            bean.setOneNumber(dataBeanList.get(position - 1).getOneNumber());
        } else {
            bean.setOneNumber(dataBeanList.get(position - 1).getOneNumber());
        }
        childList.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(boolean state, int fromPosition, int toPosition) {
        // Adjacent swaps shift the rows in between by one. For example, moving from 2 to 5 swaps
        // (2,3), (3,4) and (4,5), so the item lands at 5 and rows 3 to 5 move up to 2 to 4.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataBeanList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataBeanList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    @NonNull
    private List<TreeBean> getLeafData(int position) {
        List<TreeBean> rdblist;
        if (position < 0) {
            rdblist = null;
        } else {
            rdblist = new ArrayList<>();
            for (int j = 0; j < childList.size(); j++) {
                if (childList.get(j).getOneNumber() == dataBeanList.get(position).getOneNumber()) {
                    rdblist.add(childList.get(j));
                }
            }
        }
        return rdblist;
    }

    public void add(TreeBean bean, int position) {
        notifyItemInserted(position);
        dataBeanList.add(position, bean);
    }

    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

}
