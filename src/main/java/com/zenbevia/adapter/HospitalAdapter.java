/*
 * Binds each HospitalBean from DYSimpleAdapter's list into a hos_query_item row and hides the
 * row's number field, which this list does not fill.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.HospitalBean;

import java.util.List;

/**
 * Hospital search results: name, and province plus city underneath.
 */
public class HospitalAdapter extends DYSimpleAdapter<HospitalBean> {

    public HospitalAdapter(Context context, List<HospitalBean> list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        TextView name = findView(convertView, R.id.tv_hosption);
        TextView address = findView(convertView, R.id.tv_address);
        findView(convertView, R.id.tv_add_number).setVisibility(View.GONE);
        HospitalBean bean = getItem(position);
        name.setText(AbStrUtil.getNotNullStr(bean.getComName()));
        // Each part passes through getNotNullStr before being joined, with no separator between
        // the province and the city.
        address.setText(AbStrUtil.getNotNullStr(bean.getProvinceName()) + AbStrUtil.getNotNullStr(bean.getCityName()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hos_query_item;
    }
}
