/*
 * Lays out grid cells for module labels. Each cell shows the label text with an icon above it, and
 * the icon is chosen by exact string match on the label.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;

import java.util.List;

public class TypeGvAdapter extends DYSimpleAdapter<String> {

    /**
     * The list is raw, so its elements must be non-null Strings. setText and equals are both
     * called on each element.
     */
    public TypeGvAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {

        TextView radioButton = BaseViewHolder.get(convertView, R.id.rb_hosption);
        radioButton.setText(list.get(position));
        // Matching is exact and case-sensitive. ModuUtils.modueStr5 and the two literal labels
        // each map to their own icon, and any other label gets iv_questionnaire. Adding a module
        // means adding a branch here.
        Drawable drawable = null;
        if (list.get(position).equals(ModuUtils.modueStr5)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.quality_inspection_iv);
        } else if (list.get(position).equals("感控学院")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.control_college_iv);
        } else if (list.get(position).equals("感控同行")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.personnel_files_iv);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.iv_questionnaire);
        }
        // Only the top slot gets a drawable, so the icon sits above the text, sized to its
        // intrinsic bounds.
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_hosption_item;
    }
}
