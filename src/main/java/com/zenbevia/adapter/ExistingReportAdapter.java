/*
 * Lists existing report templates, each row showing its title, its applicable role and a nested
 * list of statistics. An archive label is shown or hidden from the isArch value. Each row builds
 * its own StatisticsAdapter for the inner ListView.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SummaryReportBean;

import java.util.List;

/**
 * 已有报表
 */

public class ExistingReportAdapter extends DYSimpleAdapter<SummaryReportBean> {
    public Context context;

    public ExistingReportAdapter(Context context, List<SummaryReportBean> list) {
        super(context, list);
        this.context = context;

    }

    @Override
    protected void setView(int position, View convertView) {
        SummaryReportBean reportBean = list.get(position);
        TextView tv_identity = findView(convertView, R.id.tv_identity);
        TextView tv_existing_name = findView(convertView, R.id.tv_existing_name);
        TextView tv_isArch = findView(convertView, R.id.tv_isArch);
        ListView listview = findView(convertView, R.id.listview);
        tv_existing_name.setText(reportBean.getRptTitle());
        // The role text is prefixed with "适用于" ("applies to").
        tv_identity.setText("适用于" + reportBean.getApplyRole());
        // A new nested adapter is created on every bind, so the inner list always reflects this
        // row's report even when the row view is recycled.
        StatisticsAdapter adapter = new StatisticsAdapter(context, reportBean.getStatistics(), reportBean.getIsArch());
        listview.setAdapter(adapter);
        // An isArch of 0 hides the label with INVISIBLE, which keeps its space so row layout does
        // not shift.
        tv_isArch.setVisibility(AbStrUtil.getNotNullInt(reportBean.getIsArch()) == 0 ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public int getLayoutId() {
        return R.layout.existing_report_item;
    }
}
