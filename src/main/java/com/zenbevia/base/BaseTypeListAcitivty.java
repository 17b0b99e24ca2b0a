/*
 * Shows the items from getList() as a list, with each row's name set by setAdapterData and an
 * optional button labelled by setButton. initView fetches the list once, can show the stored city
 * above it, and sends both row taps and button taps to onClickItem with the row position.
 * Subclasses that change the data call notifyDataSetChanged to redraw it.
 */
package com.zenbevia.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * Titled list screen: one row per item of getList(), named by setAdapterData, with an optional
 * row button (setButton() text, null for none). A tap on the row or its button goes to
 * onClickItem.
 */
public abstract class BaseTypeListAcitivty<T> extends BaseCommonTopActivity {

    /**
     * The adapter reads this field on every call, so it may be changed in place or replaced before
     * notifyDataSetChanged; a null value shows no rows.
     */
    public List<T> list;
    private TypeAdapter adapter;

    public abstract void onClickItem(int position);

    public abstract List<T> getList();

    public abstract void setAdapterData(int position, TextView nameTv);

    /** Shows the located city above the list. */
    protected abstract boolean ishow();

    protected abstract String setButton();

    @Override
    public int getLayoutId() {
        return R.layout.base_type_list;
    }

    @Override
    public void initView() {
        list = getList();
        TextView locationTv = findView(R.id.tv_location);
        String city = tools.getValue("cityName");
        // The city line appears only when ishow() is true and a non-empty "cityName" is stored;
        // otherwise the view keeps the visibility it has in the layout.
        if (ishow() && !AbStrUtil.isEmpty(city)) {
            locationTv.setText("当前定位：" + city);
            locationTv.setVisibility(View.VISIBLE);
        }
        ListView listView = findView(R.id.type_list);
        adapter = new TypeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onClickItem(position));
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.base_type_list_item, parent, false);
            }
            // BaseViewHolder caches the name and button views in the row's tag, so recycled rows
            // skip findViewById.
            setAdapterData(position, BaseViewHolder.get(convertView, R.id.name));
            TextView btn = BaseViewHolder.get(convertView, R.id.btn);
            // setButton() is called for every row, so all rows get the same button text, and null
            // hides the button on every row.
            String text = setButton();
            if (text == null) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
                btn.setText(text);
                // The listener is set again on each bind so that a recycled row reports its
                // current position, not the one it had when it was first drawn.
                btn.setOnClickListener(v -> onClickItem(position));
            }
            return convertView;
        }
    }
}
