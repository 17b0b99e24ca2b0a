package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenbevia.base.BaseViewHolder;

import java.util.List;

/**
 * List adapter base: one row layout (getLayoutId) inflated once per recycled row, then filled by
 * setView. Subclasses look their views up with findView or BaseViewHolder.get.
 */
public abstract class DYSimpleAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public DYSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the shown list (the same list object may be passed again) and redraws.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Some subclasses show extra cells past the list (an "add" tile), which have no item.
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
        }
        setView(position, convertView);
        return convertView;
    }

    public <V extends View> V findView(View parent, int id) {
        return BaseViewHolder.get(parent, id);
    }

    protected abstract void setView(int position, View convertView);

    public abstract int getLayoutId();
}
