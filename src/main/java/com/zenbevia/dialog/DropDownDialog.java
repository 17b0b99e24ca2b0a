package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * List that drops down from the top of the screen. The subclass supplies the adapter, which is
 * asked for only when the dialog is first shown; row taps go to the listener.
 */
public abstract class DropDownDialog<T> extends Dialog {
    protected List<T> list;
    private final AdapterView.OnItemClickListener itemClickListener;

    public DropDownDialog(Context context, List<T> list, AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.style.SelectDialog);
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple_list);
        findViewById(R.id.tv_list_title).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.lv_simple_list);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(itemClickListener);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract BaseAdapter getAdapter();
}
