/*
 * Shows a list of strings as tappable labels in a RecyclerView and keeps at most one of them
 * marked as chosen. Every row is a TextView built in code; binding paints it blue with white text
 * when its position equals checkPos, and white with a grey border and black text otherwise. A tap
 * records the new position, redraws all rows so the old choice loses its highlight, and then tells
 * the listener.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice grid of evaluation labels. checkPos -1 means nothing chosen. Without a listener
 * (null) the grid is read-only: taps change nothing.
 */
public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.Holder> {
    private final Context context;
    /**
     * Starts as an empty list rather than null; setDataSource may still store null here, which
     * getItemCount treats as zero rows.
     */
    private List<String> dataSource = new ArrayList<>();
    private int checkPos = -1;
    private OnItemClickLitener onItemClickLitener;

    public AssessmentAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<String> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public void setCheckPos(int checkPos) {
        // Any int is accepted, and a value outside 0 to size-1, such as -1, leaves every row
        // unhighlighted because no position matches it.
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int pad = AbViewUtil.dip2px(context, 10);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        boolean checked = position == checkPos;
        int blue = ContextCompat.getColor(context, R.color.new_blue);
        // A new drawable is made on each bind, since the fill and border colours depend on whether
        // this row is the checked one.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(AbViewUtil.dip2px(context, 4));
        bg.setColor(checked ? blue : ContextCompat.getColor(context, R.color.white));
        bg.setStroke(1, checked ? blue : ContextCompat.getColor(context, R.color.light_gray));
        tv.setBackground(bg);
        tv.setTextColor(checked ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.black));
        tv.setText(dataSource.get(position));
        tv.setOnClickListener(v -> {
            if (onItemClickLitener == null)
                return;
            // The position is read when the tap happens, not captured at bind time, so the choice
            // stays correct after rows move; NO_POSITION means the holder is no longer bound to a
            // row.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION)
                return;
            checkPos = pos;
            notifyDataSetChanged();
            onItemClickLitener.onItemClick(v, pos);
        });
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
