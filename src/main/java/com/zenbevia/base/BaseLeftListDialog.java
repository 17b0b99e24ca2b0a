/*
 * Right-docked dialog, 80% of the device width and full height, that lists items in a ListView
 * whose row layout and binding come from subclasses. The adapter works directly on the list passed
 * to the constructor, and setList or refesh redraws it. onCreate inflates the layout, sizes the
 * window, wires the views and then calls intUi. Item taps and the confirm button go to a
 * ListDialogInter callback.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;

import java.util.List;

/**
 * 靠右显示的ListView列表对话框
 */
public abstract class BaseLeftListDialog<T> extends BaseDialog {
    public TextView comfirm;
    public TextView titleTv;
    LinearLayout topView;
    ListView listView;
    Context mcontext;
    public boolean muti;
    LayoutInflater layoutInflater;
    BaseLeftListDialog<T>.ListDialogAadpter adpter;
    ListDialogInter listDialogInter;
    private Tools tools = null;
    public List<T> list;

    /**
     * Must be set before the dialog is first shown, since intView hides the confirm button when it
     * is false.
     */
    public void setMuti(boolean muti) {
        this.muti = muti;
    }

    /**
     * No copy is made: the adapter shows the caller's list object itself, so outside edits need
     * only refesh.
     */
    public BaseLeftListDialog(Context context, List<T> list, ListDialogInter listDialogInter) {
        super(context);
        mcontext = context;
        this.listDialogInter = listDialogInter;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_list_pop2);
        tools = new Tools(mcontext, "yunnangk");
        setWindow();
        intView();
    }

    /**
     * Same 80% width rule as BaseLeftDialog: a device 1080 pixels wide gives 864.
     */
    void setWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width =  AbViewUtil.getDeviceWH(mcontext)[0]*8/10;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Binds views from layout_common_list_pop2 and ends with intUi so subclasses see everything in
     * place.
     */
    private void intView() {
        topView = findViewById(R.id.topView);
        titleTv = findViewById(R.id.title);
        listView = findViewById(R.id.listView);
        adpter = new ListDialogAadpter(mcontext, list);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listDialogInter.onItemClick(position);
                // In multi-select mode the rows are redrawn after the callback, so any selection
                // state it changed shows at once.
                if(muti){
                    adpter.notifyDataSetChanged();
                }
            }
        });
        intUi();
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's original list changes
     * too; passing that same object would empty it before the copy.
     */
    public void setList(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        if (adpter != null)
            adpter.notifyDataSetChanged();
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
     * Bridges DYSimpleAdapter to the outer dialog: each row is inflated from getItemLayout and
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
