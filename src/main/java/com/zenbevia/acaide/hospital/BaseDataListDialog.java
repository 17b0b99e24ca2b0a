/*
 * Shows a titled list of BaseDataVo items in a dialog built on BaseLeftListDialog. The constructor
 * stores the title and intUi puts it in the header. getAdapterView fills each row with the item's
 * name and a check image that shows the item's checked flag.
 */
package com.zenbevia.acaide.hospital;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

/***
 * 左框ListDialog
 *
 */
public class BaseDataListDialog extends BaseLeftListDialog<BaseDataVo> {
    String title;

    public BaseDataListDialog(Context context, String title, List data,
                              BaseLeftListDialog.ListDialogInter listDialogInter) {
        super(context, data, listDialogInter);
        this.title = title;
    }

    @Override
    protected void intUi() {
        titleTv.setText(title);
    }

    @Override
    protected void getAdapterView(int position, View v) {
        TextView txt = BaseViewHolder.get(v, R.id.txt);
        txt.setText(list.get(position).getName());
        txt.setGravity(Gravity.CENTER_VERTICAL);

        ImageView checkImg = BaseViewHolder.get(v, R.id.check_img);

        // The check image is hidden completely, not just shown unchecked, when muti is false, so
        // single-select rows show only text.
        checkImg.setVisibility(muti ? View.VISIBLE : View.GONE);

        if (list.get(position).isChecked()) {
            checkImg.setImageResource(R.drawable.check_true);
        } else {
            checkImg.setImageResource(R.drawable.check_false);
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.common_dy_text;
    }

}
