/*
 * Fills ward rows on top of OrganizationAdapter. It keeps its own typed reference to the list
 * passed to notifyDataSetChanged, and after the parent binds a row it writes the ward's title and
 * its linked department name.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * Ward (unit) rows: the ward name, and the department it is linked to.
 */
public class OrganizationWardAdapter extends OrganizationAdapter {
    private List<NewDepartVos.DataBean.ChildrenBean> wards;

    public OrganizationWardAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List dataList) {
        // The raw List is stored as ChildrenBean rows, so callers must pass only that type, or
        // get() in onBindViewHolder will fail with a cast error.
        this.wards = dataList;
        super.notifyDataSetChanged(dataList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NewDepartVos.DataBean.ChildrenBean bean = wards.get(position);
        String name = bean.getInpatientArea();
        // Falls back to the bean's name when inpatientArea is empty.
        holder.tvTitle.setText(AbStrUtil.isEmpty(name) ? bean.getName() : name);
        holder.wardNumTxt.setText(AbStrUtil.getNotNullStr(bean.getWordDepartName()));
    }
}
