/*
 * Shows CityItem area names in a dialog pinned to the right edge, at 80% of the first getDeviceWH
 * value wide and full height. It reports the tapped item through OnJobID and then closes. Views
 * and the adapter are built in onCreate, so setList and setTvText work only after the dialog has
 * been created. An empty list shows layout_empty.
 */
package com.zenbevia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.vo.CityItem;

import java.util.List;

public class ChoiceAdrssPop extends BaseDialog {

    private ListView listView;
    /**
     * The same list that was handed to the adapter. The click handler reads positions from it, so
     * it must match what the adapter shows.
     */
    private List<CityItem> mList;
    private Adapter adapter;
    private TextView tv;
    Context mcontext;
    OnJobID onJobID;
    private TextView tv_title;
    private String title;

    public ChoiceAdrssPop(Context context, OnJobID onJobID, String title) {
        super(context);
        this.mcontext = context;
        this.onJobID = onJobID;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_adrss_layout);
        setWindow();
        setViews();
    }

    private void setViews() {
        listView = findView(R.id.listview);
        tv_title = findView(R.id.tv_title);
        tv = findView(R.id.tv);
        tv_title.setText(title);
        listView.setEmptyView(findViewById(R.id.layout_empty));
        // mList is whatever setList stored before creation, or null.
        adapter = new Adapter(mcontext, mList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList, which setList keeps in step with the adapter.
                onJobID.getIdandName(mList.get(position));
                dismiss();
            }
        });
    }

    public void setList(List<CityItem> list) {
        this.mList = list;
        adapter.setList(list);
    }

    public void setTvText(String tvText) {
        tv.setText(tvText);
    }

    void setWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer arithmetic: a first value of 1080 gives 1080 * 8 / 10 = 864 px.
        lp.width = (int) AbViewUtil.getDeviceWH(mcontext)[0] * 8 / 10; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();
        getWindow().setWindowAnimations(R.style.LeftIn_RightOut);
    }

    class Adapter extends DYSimpleAdapter<CityItem> {

        public Adapter(Context context, List<CityItem> list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            // Each row shows only the area name, in question_type_item's textview.
            CityItem bean = list.get(position);
            TextView textview = BaseViewHolder.get(convertView, R.id.textview);
            textview.setText(bean.getArea_name());
        }

        @Override
        public int getLayoutId() {
            return R.layout.question_type_item;
        }
    }

    /**
     * Receives the chosen CityItem just before the dialog dismisses.
     */
    public interface OnJobID {
        void getIdandName(CityItem bean);
    }
}
