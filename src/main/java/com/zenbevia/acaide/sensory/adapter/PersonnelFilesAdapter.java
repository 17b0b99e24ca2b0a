/*
 * Shows organization tree nodes as rows, each with the node name and a headcount. The headcount
 * carries the "专家" prefix when the node's org type is above 1.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class PersonnelFilesAdapter extends DYSimpleAdapter<Node> {

    public PersonnelFilesAdapter(Context context, List<Node> list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        Node node =list.get(position);
        TextView tagTv = BaseViewHolder.get(convertView, R.id.tag_tv);
        TextView gergnTv = BaseViewHolder.get(convertView, R.id.gergn_tv);
        // getNotNullStr is applied to the name; the count text below uses getUserNum directly.
        tagTv.setText(AbStrUtil.getNotNullStr(node.getName()));
        // For orgType 2 and userNum 4 the text is "专家4人 ". For orgType 1 it is "4人 ". Both end in
        // a space.
        gergnTv.setText(node.getOrgType() > 1 ? "专家" + node.getUserNum() + "人 " : node.getUserNum() + "人 ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.gruop_item;
    }
}
