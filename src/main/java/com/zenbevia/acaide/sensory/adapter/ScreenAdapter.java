/*
 * Draws one radio button per BaseDataVo, taking the label from getName and the checked state from
 * isChecked.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class ScreenAdapter extends DYSimpleAdapter<BaseDataVo> {

    public ScreenAdapter(Context context, List<BaseDataVo> list) {
        super(context, list);
    }

    @Override
    protected void setView(int position, View convertView) {
        BaseDataVo baseDataVo = list.get(position);
        RadioButton button = BaseViewHolder.get(convertView, R.id.radio);
        button.setText(baseDataVo.getName());
        // The checked state is set on every bind, so reused rows show the item's flag and not the
        // previous one. To change the selection, update the BaseDataVo flags and refresh the
        // adapter.
        button.setChecked(baseDataVo.isChecked());
    }

    @Override
    public int getLayoutId() {
        return R.layout.rb_item;
    }
}
