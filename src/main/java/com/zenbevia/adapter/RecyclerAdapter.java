/*
 * Binds department children as title rows, painting the row at thisPosition with the color_cae7fc
 * highlight and every other row with line2. The index starts at 0, so the first child is
 * highlighted until setThisPosition changes it.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class RecyclerAdapter extends CommonRecyclerAdapter<NewDepartVos.DataBean.ChildrenBean> {

    private int thisPosition;

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index; a new highlight shows once rows are rebound, for example after the
     * adapter is refreshed.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    private Context mContext;

    /**
     * The raw data list is passed up, and each element reaches convert as a ChildrenBean.
     */
    public RecyclerAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        mContext = context;
    }

    @Override
    public void convert(CViewHolder holder, NewDepartVos.DataBean.ChildrenBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tv_titlt);
        LinearLayout laylut = holder.getView(R.id.laylut);

        tvTitle.setText(item.getName());
        if (position == getthisPosition()) {
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
        } else {
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line2));
        }
    }
}
