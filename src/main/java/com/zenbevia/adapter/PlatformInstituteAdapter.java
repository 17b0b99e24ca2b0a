/*
 * Lists indicator entries, each with a name, a fixed description for the first three positions and
 * a button that asks the host, through AddToHosption, to add the entry to this hospital. getIsCan
 * sets both the button label and whether a tap is passed on.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.IndexListBean;

import java.util.List;

public class PlatformInstituteAdapter extends DYSimpleAdapter<IndexListBean> {

    private AddToHosption addToHosption;

    public PlatformInstituteAdapter(Context context, List<IndexListBean> list, AddToHosption addToHosption) {
        super(context, list);
        this.addToHosption = addToHosption;
    }

    /**
     * Receives the tapped position; it is called only for entries whose isCan is not 0.
     */
    public interface AddToHosption {
        void ToHosption(int position);
    }

    public class ViewHolder {
        TextView tvName, tvContent;
        TextView btnAdd;

    }

    @Override
    protected void setView(final int position, View convertView) {
        TextView tvName = findView(convertView, R.id.tv_name);
        TextView tvContent = findView(convertView, R.id.tv_content);
        TextView btnAdd = findView(convertView, R.id.btn_add);
        // Only positions 0–2 have a description; later positions get an empty one.
        switch (position) {
            case 0:
                tvContent.setText("接触患者前、无菌操作前、可能接触血液体液后、接触患者后、接触患者周边环境后");
                break;
            case 1:
                tvContent.setText("接触清洁物品前、进入无菌物品存放间前、处理污染物品后、下收物品后、接触污染环境后");
                break;
            case 2:
                tvContent.setText("接触清洁物品前、实验操作前、接触标本后、接触仪器及周边环境后、处理医疗废物后");
                break;
            default:
                tvContent.setText("");
                break;
        }
        tvName.setText(list.get(position).getIndexName());
        // isCan 0: the hospital has the indicator; otherwise the button adds it.
        btnAdd.setText(list.get(position).getIsCan() == 0 ? "已添加进本院" : "添加进本院");
        // isCan is checked at tap time, so the list's current value decides and not the value seen
        // at bind time.
        btnAdd.setOnClickListener(v -> {
            if (list.get(position).getIsCan() != 0) {
                addToHosption.ToHosption(position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_listview_item;
    }


}
