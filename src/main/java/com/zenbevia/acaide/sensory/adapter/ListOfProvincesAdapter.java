/*
 * Lists notices, one per row, using ProvincesBean: the notice type name goes on a ButtonTextView,
 * and the start time string and title go on text views in list_of_provinces_adapter_item.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.view.ButtonTextView;

import java.util.List;

public class ListOfProvincesAdapter extends DYSimpleAdapter<ProvincesBean> {

    /**
     * The list is raw, so each element must be a ProvincesBean. Otherwise the assignment in
     * setView throws ClassCastException.
     */
    public ListOfProvincesAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        ButtonTextView titleBtntv = BaseViewHolder.get(convertView, R.id.title_btntv);
        TextView startTimeTv = BaseViewHolder.get(convertView, R.id.start_time_tv);
        TextView nameTv = BaseViewHolder.get(convertView, R.id.name_tv);
        ProvincesBean provincesBean = list.get(position);
        titleBtntv.setText(provincesBean.getNoticeTypeName());
        // getStartTimeStr is shown exactly as the bean holds it; no date formatting is done here.
        startTimeTv.setText(provincesBean.getStartTimeStr());
        nameTv.setText(provincesBean.getNoticeTitle());

    }

    @Override
    public int getLayoutId() {
        return R.layout.list_of_provinces_adapter_item;
    }
}
