/*
 * Centered list dialog that draws a list through a private adapter and leaves each row's text to
 * the subclass. onCreate builds the adapter, sets the width to 80% of the screen, and then calls
 * intUi so the subclass can fill titleTv. setList swaps the data and refesh redraws; neither
 * changes anything visible until the adapter exists after the first show.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * Centered list dialog with a title (set by the subclass in intUi). The subclass fills each
 * row's text in setListDta; row taps go to the listener, which closes the dialog if it wants.
 */
public abstract class SimpleListDialog<T> extends BaseDialog {
    /**
     * Public so that subclasses and callers can set the title. It is null until onCreate has run.
     */
    public TextView titleTv;
    private List<T> list;
    private final AdapterView.OnItemClickListener listener;
    private ListAdapter adapter;

    public SimpleListDialog(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_list);
        titleTv = findView(R.id.tv_list_title);
        ListView listView = findView(R.id.lv_simple_list);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // Element 0 of getDeviceWH is used as the width, scaled by 8/10 in integer arithmetic; for
        // example, 1080 gives 864 px.
        getWindow().setLayout(AbViewUtil.getDeviceWH(context)[0] * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs last, so the subclass already sees titleTv and the adapter in place.
        intUi();
    }

    public void setList(List<T> list) {
        this.list = list;
        // Before the first show the adapter is null, so the new list is only picked up when
        // onCreate builds the adapter.
        refesh();
    }

    public void refesh() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected abstract void intUi();

    public abstract void setListDta(ViewHolder viewHolder, int position);

    public static class ViewHolder {
        public TextView listtext;
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list is shown as empty rather than failing.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // reads it back. This way setListDta always receives the holder whose listtext belongs
            // to convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_simple_list_item, parent, false);
                holder = new ViewHolder();
                holder.listtext = convertView.findViewById(R.id.listtext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Called every time a row is bound. The subclass has to set the text each time,
            // because a recycled view still shows the previous row's text.
            setListDta(holder, position);
            return convertView;
        }
    }
}
