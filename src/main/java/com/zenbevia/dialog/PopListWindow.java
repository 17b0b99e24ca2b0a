/*
 * Shows a popup list as wide as the anchor view, with BaseDataVo rows drawn by BaseDataVoAdpter.
 * Row taps go straight to the caller's listener. A tap on the popup's root view dismisses it
 * unless clickOutSideClose(false) was called. After the caller changes the list it passed in,
 * refresh redraws the rows.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenbevia.base.BaseDataVoAdpter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class PopListWindow extends PopupWindow {
    private View view;

    Context mContext;
    BaseDataVoAdpter baseDataVoAdpter;
    ListView listView;
    private AdapterView.OnItemClickListener listener;
    List<BaseDataVo> list;
    private boolean clickOutSideClose = true;

    /**
     * The raw List is assigned without a check, so its elements must be BaseDataVo objects.
     */
    public PopListWindow(Context context, View placeHolder, List list, AdapterView.OnItemClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.list = list;
        view = View.inflate(context, R.layout.dy_listview_lay_wraphight, null);
        // The anchor must already be laid out; an anchor that has not been measured reports a
        // width of 0.
        this.setWidth(placeHolder.getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(0x44000000));
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Lets the soft keyboard show alongside the popup when it is needed.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setTouchable(true);
        setOutsideTouchable(true);
        // Touchable, outside-touchable and focusable together let the popup take input and close
        // when a touch lands outside it.
        setFocusable(true);
        setContentView(view);
        // initView reads list and listener, so both have to be assigned before this call.
        initView();
        update();
        setClickDismiss();
    }

    private void initView() {
        listView = view.findViewById(R.id.listView);
        baseDataVoAdpter = new BaseDataVoAdpter(mContext, list);
        listView.setAdapter(baseDataVoAdpter);
        listView.setOnItemClickListener(listener);

    }

    /**
     * Redraws only the list the adapter was built with, so the caller must change that same list
     * instance.
     */
    public void refresh() {
        if (baseDataVoAdpter != null) {
            baseDataVoAdpter.notifyDataSetChanged();
        }
    }

    public void clickOutSideClose(boolean s) {
        this.clickOutSideClose = s;
    }

    /**
     * Row taps are handled by the ListView, so this listener fires only for taps on the rest of
     * the popup's root view.
     */
    public void setClickDismiss() {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (clickOutSideClose) {
                    dismiss();
                }

            }
        });
    }

    public View getView() {
        return view;
    }

}
