/*
 * Binds hospital search results to list rows showing the hospital name, a full address and the
 * number of joined users. The address is built by joining the province, city, district and street
 * parts in that order.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.RowsVo;

import java.util.List;

public class HosQuiryAdapter extends DYSimpleAdapter<RowsVo> {
    /**
     * Refers to the same list passed to the superclass.
     */
    private List<RowsVo> list;

    public HosQuiryAdapter(Context context, List<RowsVo> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    protected void setView(int position, View convertView) {
        TextView tv_hosption = BaseViewHolder.get(convertView, R.id.tv_hosption);
        TextView tv_address = BaseViewHolder.get(convertView, R.id.tv_address);
        TextView tv_add_number = BaseViewHolder.get(convertView, R.id.tv_add_number);
        RowsVo sechVo = getItem(position);
        tv_hosption.setText(sechVo.getComName());
        // The parts are joined with no separators, each null-safe through getNotNullStr.
        StringBuffer sb = new StringBuffer();
        sb.append(AbStrUtil.getNotNullStr(sechVo.getProvinceName()));
        sb.append(AbStrUtil.getNotNullStr(sechVo.getCityName()));
        sb.append(AbStrUtil.getNotNullStr(sechVo.getDistrictName()));
        sb.append(AbStrUtil.getNotNullStr(sechVo.getAddress()));
        tv_address.setText(sb.toString());
        // Shows the count as "已加入N人" ("N joined"); for example, 12 users gives "已加入12人".
        tv_add_number.setText("已加入" + sechVo.getUserCnt() + "人");
    }

    @Override
    public int getLayoutId() {
        return R.layout.hos_query_item;
    }
}
