/*
 * Shows a grid of hospital menu labels, each with an icon above its text. The icon is chosen by
 * matching the label text exactly against three known labels, and any other label gets a default
 * icon.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;

import java.util.List;

public class HosptionAdapter extends DYSimpleAdapter<String> {

    public HosptionAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        TextView radioButton = BaseViewHolder.get(convertView, R.id.rb_hosption);
        radioButton.setText(list.get(position));
        Drawable top;
        // The match is by exact string equality, so any label text that differs even slightly
        // falls to the default "come" icon.
        if (list.get(position).equals("我的医院")) {
            top = ContextCompat.getDrawable(context, R.drawable.hosption);
        } else if (list.get(position).equals("医院组织")) {
            top = ContextCompat.getDrawable(context, R.drawable.organization);
        } else if (list.get(position).equals("所在院区")) {
            top = ContextCompat.getDrawable(context, R.drawable.iv_hospitar_so);
        } else {
            top = ContextCompat.getDrawable(context, R.drawable.come);
        }
        // The intrinsic-bounds variant sizes the drawable itself, so no setBounds call is needed.
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
    }


    @Override
    public int getLayoutId() {
        return R.layout.gv_hosption_item;
    }
}
