/*
 * Shows summary statistic rows as two text lines whose content depends on isArch. When isArch
 * reads as 1, one line shows the current value, the key value and the unit, and the other is
 * cleared. Otherwise the current and previous values each fill one line.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SummaryReportBean;

import java.util.List;

public class StatisticsAdapter extends DYSimpleAdapter<SummaryReportBean.Statistics> {
    /**
     * A string flag read through getNotNullInt; only a value of 1 selects the combined single-line
     * mode.
     */
    private String isArch;

    public StatisticsAdapter(Context context, List<SummaryReportBean.Statistics> list, String isArch) {
        super(context, list);
        this.isArch = isArch;
    }

    @Override
    protected void setView(int position, View convertView) {

        SummaryReportBean.Statistics bean = list.get(position);

        TextView tvSameTime = findView(convertView, R.id.tv_same_time);
        TextView tvComplianceRate = findView(convertView, R.id.tv_compliance_rate);
        if (AbStrUtil.getNotNullInt(isArch) == 1) {
            // Example: current "12", key "80" and unit "%" give "12 80%".
            tvComplianceRate.setText(bean.getNowItemVal() + " " + bean.getKeyItemVal() + bean.getItemUnit());
            tvSameTime.setText("");
        } else {
            // Otherwise each line is set only when getNotNullInt gives a value above 0. Otherwise
            // the line is emptied.
            if(AbStrUtil.getNotNullInt(bean.getNowItemVal())>0){
                // Example: time "T", value "5" and unit "次" give "T 5次".
                tvSameTime.setText(bean.getItemNowTime() + " " + bean.getNowItemVal() + bean.getItemUnit());
            } else {
                tvSameTime.setText("");
            }
            if (AbStrUtil.getNotNullInt(bean.getPrevItemVal()) > 0) {
                // The key value and the previous period's time come first, then the previous value
                // and the unit.
                tvComplianceRate.setText(bean.getKeyItemVal() + bean.getItemTime() + " " + bean.getPrevItemVal() + bean.getItemUnit());
            } else {
                tvComplianceRate.setText("");
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics_item;
    }
}
