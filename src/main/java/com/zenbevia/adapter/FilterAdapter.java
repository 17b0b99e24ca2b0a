/*
 * Shows a single-choice list of filter labels in which one position is highlighted as checked.
 * setCheckPos moves the highlight and redraws the list, and getCheckPos reads it back.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class FilterAdapter extends DYSimpleAdapter<String> {
    Context context;
    /**
     * Defaults to 0, so the first label is highlighted until setCheckPos is called.
     */
    int checkPos;

    public FilterAdapter(Context context, List<String> list) {
        super(context, list);
        this.context = context;
    }


    @Override
    protected void setView(int position, View convertView) {
        TextView txt = findView(convertView, R.id.txt);
        txt.setText(list.get(position));
        // Both branches set background and text color so a recycled view never keeps the other
        // row's style.
        if (checkPos == position) {
            txt.setBackgroundResource(R.drawable.blue_line_buttton);
            txt.setTextColor(context.getResources().getColor(R.color.new_blue));
        } else {
            txt.setBackgroundColor(context.getResources().getColor(R.color.list_item_bg));
            txt.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public void setCheckPos(int pos) {
        checkPos = pos;
        notifyDataSetChanged();
    }

    public int getCheckPos() {
        return checkPos;
    }

    @Override
    public int getLayoutId() {

        return R.layout.common_dy_text;
    }
}
