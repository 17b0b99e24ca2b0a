/*
 * Shows a titled pick list of JobChildren entries, with each row showing the entry's name. A
 * tapped row is reported to the listener given to the BaseListDialog parent. The right-hand header
 * text becomes a cancel button that closes the dialog without a selection.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zenbevia.base.BaseListDialog;
import com.zenbevia.vo.JobChildren;

import java.util.List;

public class NatureDialog extends BaseListDialog<JobChildren> {

    private String title = "";
    private List<JobChildren> list;

    public NatureDialog(Context context, String title, List<JobChildren> list,
                        AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
        this.list = list;
        this.title = title;
    }

    /**
     * Replaces the local list and the parent's list together, so that setListDta reads the same
     * items the parent lists.
     */
    public void setAdapterList(List<JobChildren> list) {
        this.list = list;
        this.setList(list);
    }


    @Override
    protected void intUi() {
        // The header text is filled in here rather than left to the layout, and it gets a click
        // listener so that it acts as the cancel control.
        right_txt.setText("取消");
        right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleTv.setText(title);

    }

    @Override
    public void setListDta(ViewHolder viewHolder, int postion) {
        // Row text comes from the local list, so postion must be a valid index into it.
        viewHolder.listtext.setText(list.get(postion).getName());
    }


}
