package com.zenbevia.base;

import android.util.SparseArray;
import android.view.View;

/**
 * View lookup for adapter rows: the views found in a row are cached in a SparseArray kept as the
 * row's tag.
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        Object tag = convertView.getTag();
        if (tag != null && !(tag instanceof SparseArray)) {
            // The row keeps its own tag: look the view up directly.
            return (T) convertView.findViewById(id);
        }
        SparseArray<View> holder = (SparseArray<View>) tag;
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
