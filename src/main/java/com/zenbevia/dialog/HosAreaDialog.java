/*
 * Shows a titled pick list of hospital area entries. Each row shows the entry's department name. A
 * tapped row goes to the listener handed to the SimpleListDialog parent.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.widget.AdapterView;

import com.zenbevia.vo.HospitalAreaVo;

import java.util.List;

/**
 * 医院区域listDialog
 * 
 */
public class HosAreaDialog extends SimpleListDialog<HospitalAreaVo.DataBean> {
   
    private String title = "";
    private List<HospitalAreaVo.DataBean> list;

    public HosAreaDialog(Context context, String title, List<HospitalAreaVo.DataBean> list,
                         AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
        this.list = list;
        this.title = title;
    }

    /**
     * Row text comes from this local field, while setList updates the parent's copy. Both must get
     * the same list, or a row would show text from a different list than the one the parent holds.
     */
    public void setAdapterList(List<HospitalAreaVo.DataBean> list) {
        this.list = list;
        this.setList(list);
    }


    @Override
    protected void intUi() {
        titleTv.setText(title);

    }

    @Override
    public void setListDta(ViewHolder viewHolder, int postion) {
        // postion indexes the local list, so that list must be at least as long as the parent's
        // row count.
        viewHolder.listtext.setText(list.get(postion).getDeptName());

    }

}
