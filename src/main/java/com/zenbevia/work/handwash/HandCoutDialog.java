/*
 * Shows a dialog with a ward-department heading, a total count and one row per post from one
 * month's hand-hygiene data. setData may run before or after onCreate. It always refills the list
 * the adapter shows, but sets the heading and total only once onCreate has found those views, so
 * data set early shows its rows but not its texts. The button only closes the dialog.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.HandMonthCountVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室 手卫生统计dialog
 */
class HandCoutDialog extends BaseDialog {
    ListView details;
    TextView unit, totalTv;
    /**
     * The same list object is handed to the adapter in onCreate and refilled in place by setData.
     */
    List<HandMonthCountVo.DataBean.ListBean> list = new ArrayList<>();
    UnitCoutAdapter unitCoutAdapter;

    public HandCoutDialog(Context context) {
        super(context);
    }

    public void setData(HandMonthCountVo.DataBean dataBean) throws Exception {


        // Clearing first stops a second call from adding its rows after the old ones.
        list.clear();
        list.addAll(dataBean.getList());
        if (unitCoutAdapter != null) {
            unitCoutAdapter.notifyDataSetChanged();
        }
        if (unit != null) {
            // The heading joins the ward name and the department name with "-".
            unit.setText(AbStrUtil.strContactStr(dataBean.getWardName(), "-", dataBean.getDeptName()));

        }
        if (totalTv != null) {
            totalTv.setText(dataBean.getCount() + "");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_unit_month_count_lay);
        details = findView(R.id.details);
        unitCoutAdapter = new UnitCoutAdapter(getContext(), list);
        details.setAdapter(unitCoutAdapter);
        unit = findView(R.id.unit);
        totalTv = findView(R.id.totalTv);
        findView(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickKnow();
            }
        });

    }

    void onClickKnow() {
        dismiss();
    }

    class UnitCoutAdapter extends DYSimpleAdapter<HandMonthCountVo.DataBean.ListBean> {

        public UnitCoutAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            TextView postNameTv = BaseViewHolder.get(convertView, R.id.postNameTv);
            TextView numTv = BaseViewHolder.get(convertView, R.id.numTv);
            HandMonthCountVo.DataBean.ListBean listBean = (HandMonthCountVo.DataBean.ListBean) getItem(position);
            postNameTv.setText(listBean.getPostName());
            // Adding an empty string turns the count into text, because setText given an int would
            // read it as a resource id.
            numTv.setText(listBean.getTimers() + "");

        }

        @Override
        public int getLayoutId() {
            return R.layout.hand_unit_count_adapter_lay;
        }

    }
}
