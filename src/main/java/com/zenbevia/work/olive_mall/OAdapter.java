/*
 * Fills the rows of an integral log from Node items. The event name, time and product name are
 * shown as non-null strings, and the integral appears as a signed score coloured by its sign.
 */
package com.zenbevia.work.olive_mall;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class OAdapter extends DYSimpleAdapter<Node> {
    public OAdapter(Context context, List<Node> list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        TextView tv_type= BaseViewHolder.get(convertView,R.id.tv_type);
        TextView tv_score= BaseViewHolder.get(convertView,R.id.tv_score);
        TextView tv_product= BaseViewHolder.get(convertView,R.id.tv_product);
        TextView tv_time= BaseViewHolder.get(convertView,R.id.tv_time);
        tv_type.setText(AbStrUtil.getNotNullStr(list.get(position).getEventName()));
        tv_time.setText(AbStrUtil.getNotNullStr(list.get(position).getAddTime()));
        // Zero counts as a gain and is shown red with a plus sign. Examples: 5 gives "+5" in red,
        // 0 gives "+0" in red, and -3 gives "-3" in dark green, since negatives already carry
        // their own minus.
        tv_score.setTextColor(list.get(position).getIntegral()>=0? ContextCompat.getColor(context, R.color.red):ContextCompat.getColor(context, R.color.dark_green));
        tv_score.setText(list.get(position).getIntegral()>=0?"+"+list.get(position).getIntegral():""+list.get(position).getIntegral());
        tv_product.setText(AbStrUtil.getNotNullStr(list.get(position).getProductName()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_item;
    }
}
