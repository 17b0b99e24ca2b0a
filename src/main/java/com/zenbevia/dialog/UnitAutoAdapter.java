/*
 * List adapter for department entries. Each row shows the word name and the name joined by "-",
 * and a check image appears only while the entry is checked. setMuti stores its flag and redraws
 * every row; setView does not read that flag.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class UnitAutoAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {
    boolean isMuti;

    public void setMuti(boolean is) {
        this.isMuti = is;
        notifyDataSetChanged();
    }

    public UnitAutoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        NewDepartVos.DataBean.ChildrenBean bean = (NewDepartVos.DataBean.ChildrenBean) list.get(position);
        TextView listtext = BaseViewHolder.get(convertView, R.id.listtext);
        // Joins the two names with "-" through strContactStr.
        listtext.setText(AbStrUtil.strContactStr(bean.getWordName(), "-", bean.getName()));
        ImageView checkImg = BaseViewHolder.get(convertView, R.id.check_img);
        // An unchecked row hides the image with GONE, so the text can use the freed space.
        if (bean.isChecked()) {
            checkImg.setVisibility(View.VISIBLE);
            checkImg.setImageResource(R.drawable.adopt_select);
        } else {
            checkImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fivelist_item;
    }


}
