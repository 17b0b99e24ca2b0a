/*
 * Shows a fixed list of moment names as multiple-choice rows whose ticks are read from a boolean
 * array owned by the form. The form flips the flags itself and calls notifyDataSetChanged to
 * redraw.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The five hand-hygiene moments (WHO) as checkable rows; the checks are the form's isCheck flags.
 * Other tools replace the moment names.
 */
public class FiveMethodsListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private boolean[] checks;

    public FiveMethodsListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Subclasses override this; its length sets the row count and must not exceed the length of
     * the checks array.
     */
    protected String[] getNames() {
        return new String[]{"接触患者前", "无菌操作前", "可能接触血液体液后", "接触患者后", "接触患者周边环境后"};
    }

    public void setChecks(boolean[] checks) {
        // The array is kept by reference, so the form's later changes appear on the next redraw.
        this.checks = checks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getNames().length;
    }

    @Override
    public String getItem(int position) {
        return getNames()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView tv = (CheckedTextView) convertView;
        tv.setText(getItem(position));
        // Before setChecks is called, every row shows unticked.
        tv.setChecked(checks != null && checks[position]);
        return convertView;
    }
}
