/*
 * Shows a list of items in a full-width dialog pinned to the bottom of the window. An inner
 * adapter draws the rows and asks the subclass to fill each row's ViewHolder through setListDta.
 * The constructor copies the given items into the dialog's own list. onCreate inflates the layout,
 * finds the views, wires the adapter and the caller's click listener, then calls intUi. setList
 * replaces the contents later and refreshes the adapter once it exists.
 */
package com.zenbevia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list dialog with a title and a right-hand text; subclasses fill the title (intUi) and
 * each row (setListDta). A row tap goes to the listener given to the constructor.
 */
public abstract class BaseListDialog<T> extends BaseDialog {

    public TextView titleTv;
    public TextView right_txt;
    /**
     * The dialog owns this list: the constructor and setList copy entries in, so later changes to
     * the caller's list are not seen here, and a null list leaves it empty.
     */
    private final List<T> list = new ArrayList<>();
    private final AdapterView.OnItemClickListener listener;
    private ListAdapter adapter;

    public BaseListDialog(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        super(context);
        if (list != null) {
            this.list.addAll(list);
        }
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_dialog);
        // The window attributes are changed after setContentView so that the dialog spans the full
        // width and sits at the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        titleTv = findView(R.id.title);
        right_txt = findView(R.id.right_txt);
        ListView listView = findView(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // intUi runs last, after titleTv and right_txt are found, so subclasses can set the title
        // and right-hand text in it.
        intUi();
    }

    public void setList(List<T> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // Before onCreate the adapter is still null, but the new items are kept and appear once
        // the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void intUi();

    public abstract void setListDta(ViewHolder viewHolder, int position);

    public class ViewHolder {
        public TextView listtext;
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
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
            if (convertView == null) {
                // A row is inflated only when there is no view to recycle, and the ViewHolder
                // stored as its tag saves a findViewById on every later bind.
                convertView = getLayoutInflater().inflate(R.layout.base_list_dialog_item, parent, false);
                holder = new ViewHolder();
                holder.listtext = convertView.findViewById(R.id.listtext);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // setListDta runs for both new and recycled rows, so it must set every field it uses,
            // or a reused row keeps the old text.
            setListDta(holder, position);
            return convertView;
        }
    }
}
