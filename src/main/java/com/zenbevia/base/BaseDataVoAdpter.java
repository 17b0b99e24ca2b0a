/*
 * Adapter that shows each BaseDataVo name in a common_dy_text row. Gravity, row background and
 * text colour can be set, and each setter stores its value and calls notifyDataSetChanged so
 * visible rows redraw.
 */
package com.zenbevia.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class BaseDataVoAdpter extends DYSimpleAdapter<BaseDataVo> {
    public BaseDataVoAdpter(Context mcontext, List list) {
        super(mcontext, list);
    }

    int gravity = Gravity.CENTER_VERTICAL;

    public void setTxtGrivity(int gra) {
        this.gravity = gra;
        notifyDataSetChanged();
    }

    /**
     * Holds a colour resource id, not a colour value; setView resolves it with ContextCompat.
     */
    int corlor = R.color.white;

    /**
     * Expects a colour resource id; a raw colour value would fail to resolve in setView.
     */
    public void setBackgroundCorlor(int corlor) {
        this.corlor = corlor;
        notifyDataSetChanged();
    }

    int txtCorlor = R.color.black;

    public void setTxtCorlor(int txtCorlor) {
        this.txtCorlor = txtCorlor;
        notifyDataSetChanged();
    }

    @Override
    protected void setView(int position, View view) {
        TextView txt = findView(view, R.id.txt);
        txt.setText(list.get(position).getName());
        txt.setGravity(gravity);
        // The background goes on the ll_parent row container, not on the text view.
        findView(view, R.id.ll_parent).setBackgroundColor(ContextCompat.getColor(context, corlor));
        txt.setTextColor(ContextCompat.getColor(context, txtCorlor));
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dy_text;
    }
}
