/*
 * List adapter that shows each category's name on a text row. setMuti stores its flag and redraws
 * the list; setView does not read that flag.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class UnitTypeAdapter extends DYSimpleAdapter<JobListVo> {
    boolean isMuti;

    public void setMuti(boolean is) {
        this.isMuti = is;
        notifyDataSetChanged();
    }

    public UnitTypeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        JobListVo bean = (JobListVo) list.get(position);
        TextView listtext = BaseViewHolder.get(convertView, R.id.listtext);
        // getNotNullStr keeps a missing name from reaching setText.
        listtext.setText(AbStrUtil.getNotNullStr(bean.getName()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fivelist_item;
    }


}
