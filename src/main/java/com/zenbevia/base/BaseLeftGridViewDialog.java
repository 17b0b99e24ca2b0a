/*
 * Right-docked full-screen dialog that shows items in a GridView whose cell layout and binding
 * come from subclasses. The constructor copies the caller's list into outoList, which the adapter
 * displays, and setList recopies it and refreshes the grid. onCreate inflates the layout, sizes
 * the window and wires the views, then calls intUi so subclasses can finish setup. Item taps and
 * the confirm button are forwarded to a ListDialogInter callback.
 */
package com.zenbevia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 靠右显示的GridView列表对话框
 */
public abstract class BaseLeftGridViewDialog<T> extends BaseDialog {
    public TextView comfirm;
    public TextView titleTv;
    EditText et_search;
    CommonTopView2 topView;
    GridView listView;
    Context mcontext;
    boolean muti;
    LayoutInflater layoutInflater;
    BaseLeftGridViewDialog<T>.ListDialogAadpter adpter;
    ListDialogInter listDialogInter;
    private Tools tools = null;
    public List<T> list;
    /**
     * Default column count, applied when the grid is built in intView.
     */
    int column = 3;

    /**
     * Applies at once if the grid already exists; otherwise the value is used when intView builds
     * it.
     */
    public void setColumn(int column) {
        this.column = column;
        if (listView != null) {
            listView.setNumColumns(column);
        }
    }

    /**
     * Must be set before the dialog is first shown: intView reads it once to hide the confirm
     * button when it is false.
     */
    public void setMuti(boolean muti) {
        this.muti = muti;
    }

    /**
     * Copy that the adapter actually displays; edits to list appear only after setList.
     */
    public List<T> outoList = new ArrayList<>();

    /**
     * list must be non-null, since its items are copied right away.
     */
    public BaseLeftGridViewDialog(Context context, List<T> list, ListDialogInter listDialogInter) {
        super(context);
        mcontext = context;
        this.listDialogInter = listDialogInter;
        this.list = list;
        outoList.addAll(list);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_grid_pop);
        tools = new Tools(mcontext, "yunnangk");
        setWindow();
        intView();
    }

    void setWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        AbViewUtil.getDeviceWH(mcontext);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Binds views from layout_common_grid_pop; intUi runs last so subclasses find the adapter and
     * buttons already in place.
     */
    private void intView() {
        topView = findView(R.id.topView);

        topView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = findView(R.id.listView);
        listView.setNumColumns(column);
        adpter = new ListDialogAadpter(mcontext, outoList);
        comfirm = findView(R.id.comfirm);
        if (!muti) {
            comfirm.setVisibility(View.GONE);
        }
        // Dismisses before the callback, so onComfirm runs with the dialog already closing.
        comfirm.setOnClickListener(v -> {
            dismiss();
            listDialogInter.onComfirm();
        });
        listView.setAdapter(adpter);
        // The position indexes outoList, the adapter's data.
        listView.setOnItemClickListener((parent, view, position, id) -> listDialogInter.onItemClick(position));
        intUi();
    }

    /**
     * Re-syncs outoList with the current contents of list and redraws the grid.
     */
    public void setList() {
        outoList.clear();
        outoList.addAll(list);
        refesh();
    }

    protected abstract void intUi();

    protected abstract void getAdapterView(int position, View convertView);

    protected abstract int getItemLayout();

    @Override
    public void show() {
        super.show();
        getWindow().setWindowAnimations(R.style.LeftIn_RightOut);
    }

    public void refesh() {
        if (adpter != null) {
            adpter.notifyDataSetChanged();
        }
    }

    /**
     * Bridges DYSimpleAdapter to the outer dialog: each cell is inflated from getItemLayout and
     * bound by getAdapterView.
     */
    public class ListDialogAadpter extends DYSimpleAdapter {
        public ListDialogAadpter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            getAdapterView(position, convertView);
        }

        @Override
        public int getLayoutId() {
            return getItemLayout();
        }
    }

    /**
     * Callback the creator supplies; both methods must be implemented.
     */
    public static abstract class ListDialogInter {
        public abstract void onItemClick(int position);

        public abstract void onComfirm();
    }

}
