/*
 * Grid dialog of BaseDataVo items with a title and a search box. Typing filters the full list into
 * outoList by a case-insensitive name substring, and clearing the box restores every item. The row
 * at checkPos is drawn highlighted.
 */
package com.zenbevia.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class BaseDataGridListDialog extends BaseLeftGridViewDialog<BaseDataVo> {
    String title;

    /**
     * list is raw, and the filter casts its elements to BaseDataVo.
     */
    public BaseDataGridListDialog(Context context, String title, List list, ListDialogInter listDialogInter) {
        super(context, list, listDialogInter);
        this.title = title;

    }

    @Override
    protected void intUi() {
        topView.setTitle(title);
        et_search = findView(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A blank or whitespace-only query shows the full list again.
                if (charSequence.toString().trim().length() == 0) {
                    outoList.clear();
                    outoList.addAll(list);
                    refesh();
                } else {
                    outoList.clear();
                    for (BaseDataVo vo : (List<BaseDataVo>) list) {
                        // Both sides are lowercased, so "Ab" matches "lab".
                        boolean fou = vo.getName().toLowerCase().contains(charSequence.toString().toLowerCase());
                        if (fou) {
                            outoList.add(vo);
                        }
                    }
                    refesh();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.common_dy_text;
    }

    /**
     * -1 highlights no row. The index refers to outoList, so after filtering the highlight stays
     * on a position, not on an item.
     */
    int checkPos = -1;

    public void setCheckPos(int pos) {
        checkPos = pos;
    }

    @Override
    protected void getAdapterView(int position, View view) {
        TextView txt = BaseViewHolder.get(view, R.id.txt);
        txt.setText(outoList.get(position).getName());
        txt.setGravity(Gravity.CENTER_VERTICAL);
        if (checkPos == position) {
            txt.setBackgroundResource(R.drawable.blue_line_buttton);
            txt.setTextColor(ContextCompat.getColor(mcontext, R.color.new_blue));
        } else {
            txt.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.list_item_bg));
            txt.setTextColor(ContextCompat.getColor(mcontext, R.color.black));
        }
    }
}
