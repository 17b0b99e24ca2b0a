/*
 * Fills one row of a department hand-hygiene report table, with six text cells per bean from the
 * list.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.HandReportVo;

import java.util.List;

public class DepartReportItemAdapter extends DYSimpleAdapter<HandReportVo.DepartmentReportBean.DataListBean> {

    public DepartReportItemAdapter(Context context, List<HandReportVo.DepartmentReportBean.DataListBean> list) {
        super(context, list);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    protected void setView(int position, View convertView) {

        TextView txt1 = findView(convertView,R.id.txt1);
        TextView txt2 = findView(convertView,R.id.txt2);
        TextView txt3 = findView(convertView,R.id.txt3);
        TextView txt4 = findView(convertView,R.id.txt4);
        TextView txt5 = findView(convertView,R.id.txt5);
        TextView txt6 = findView(convertView,R.id.txt6);

        HandReportVo.DepartmentReportBean.DataListBean  bean =  position < list.size()?list.get(position):null;
        // Check type codes 10, 20 and 30 map to spot check, self check and covert visit; any other
        // code leaves the first cell's text unchanged.
        switch (bean.getCheck_type()){
            case 10:
                txt1.setText("抽查");
                break;
            case 20:
                txt1.setText("自查");
                break;
            case 30:
                txt1.setText("暗访");
                break;
        }
        // Each count or rate is turned into text by string concatenation; "0" is used only when
        // bean is null.
        txt2.setText(bean == null?"0":""+bean.getTimers());
        txt3.setText(bean == null?"0":""+bean.getYc_cnt());
        txt4.setText(bean == null?"0":""+bean.getYc_rate());
        txt5.setText(bean == null?"0":""+bean.getValid_cnt());
        txt6.setText(bean == null?"0":""+bean.getValid_rate());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_report_table_item;
    }





}
