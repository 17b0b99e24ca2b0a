/*
 * Fills each row of a version-history list from a ColophonBean: the version name with a fixed
 * suffix, the update content, a formatted add time and an update link. The link is shown only when
 * the installed version number is lower than the entry's number, and taps on it go to the
 * OnCheckUpdate callback passed to the constructor.
 */
package com.zenbevia.work.olive_mall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.ColophonBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;

import java.util.List;

public class ColophonAdapter extends DYSimpleAdapter<ColophonBean> {
    /**
     * Receives the taps from every row's update link.
     */
    OnCheckUpdate onCheckUpdate;
    public ColophonAdapter(Context context, List<ColophonBean> list,OnCheckUpdate onCheckUpdate) {
        super(context, list);
        this.onCheckUpdate=onCheckUpdate;
    }

    @Override
    protected void setView(int position, View convertView) {
        ColophonBean bean= (ColophonBean) list.get(position);
        TextView tv_type= BaseViewHolder.get(convertView,R.id.tv_type);
        TextView tv_date= BaseViewHolder.get(convertView,R.id.tv_date);
        TextView tv_update= BaseViewHolder.get(convertView,R.id.tv_update);
        TextView tv_detils= BaseViewHolder.get(convertView,R.id.tv_detils);
        tv_type.setText(AbStrUtil.getNotNullStr(bean.getAppVersionName()) +" 版本主要更新");
        tv_detils.setText(AbStrUtil.getNotNullStr(bean.getContent()));
        // An empty add time leaves the date blank and is not formatted.
        tv_date.setText(AbStrUtil.isEmpty(bean.getAddTime())?"":DateUtil.friendlyTimeMouth(bean.getAddTime()));
        try {
            // Example: installed number 12 and entry "13" gives 12 >= 13 false, so the link is
            // VISIBLE; entry "12" gives GONE. If the lookup throws, the link keeps whatever
            // visibility the reused view already had.
            tv_update.setVisibility(DateUtil.getPackageInfo(context)>=AbStrUtil.getNotNullInt(bean.getVerNumber())?View.GONE:View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_update.setOnClickListener(v -> onCheckUpdate.checkUpdate());

    }

    @Override
    public int getLayoutId() {
        return R.layout.colophon_item;
    }
}
