/*
 * Shows a form of contact fields, one row per ContactBean, in which each row either takes typed
 * input or shows a chosen value with an arrow. The row's kind is fixed by its position: position 0
 * is an 11-character input, positions 2 to 4 show a result text with an arrow, and the rest are
 * 20-character inputs. Typed text goes into the shared contents map, keyed by position. It gets
 * there through one MyTextChangedListener per inflated row view, which reads the row's current
 * position from the EditText tag, so recycled views still file text under the right key.
 */
package com.zenbevia.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ContactBean;

import java.util.HashMap;
import java.util.List;

public class ListViewEditeAdapter extends BaseAdapter {

    private List<ContactBean> list;

    /**
     * Maps a row position to the text typed there; it outlives row recycling and callers read it
     * through getContents.
     */
    public HashMap<Integer, String> contents = new HashMap<>();

    public ListViewEditeAdapter(List<ContactBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    public HashMap<Integer, String> getContents() {
        return contents;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListviewEditViewHolder holder;

        // Each new row view gets exactly one watcher; reused views keep the watcher they already
        // have.
        if (convertView == null) {
            holder = new ListviewEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false));
            convertView = holder.itemView;
            convertView.setTag(holder);
            holder.edt.addTextChangedListener(new MyTextChangedListener(holder, contents));
        } else {
            holder = (ListviewEditViewHolder) convertView.getTag();
        }

        holder.tv.setText(list.get(position).getKey());
        // The tag must be set before any setText below, because setText fires afterTextChanged,
        // which stores the text under the tag's position.
        holder.edt.setTag(position);

        if (position==0) {
            holder.edt.setVisibility(View.VISIBLE);
            holder.rightIvArrow.setVisibility(View.GONE);
            holder.resultTv.setVisibility(View.GONE);
            // Filters are set on every bind because a recycled view may carry the other length
            // limit.
            holder.edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//设置输入框允许输入的最大长度
        } else if (position == 2||position == 3||position == 4) {
            holder.rightIvArrow.setVisibility(View.VISIBLE);
            holder.edt.setVisibility(View.GONE);
            holder.resultTv.setVisibility(View.VISIBLE);
            holder.edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//设置输入框允许输入的最大长度
        } else{
            holder.edt.setVisibility(View.VISIBLE);
            holder.rightIvArrow.setVisibility(View.GONE);
            holder.resultTv.setVisibility(View.GONE);
            holder.edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//设置输入框允许输入的最大长度
        }

        // Position 2 maps the numeric result: 1 shows "女" and 0 shows "男"; any other value leaves
        // the text the view already had.
        if (position == 2) {
            if (AbStrUtil.getNotNullInt(list.get(position).getRuslt()) == 1) {
                holder.resultTv.setText("女");
            } else if (AbStrUtil.getNotNullInt(list.get(position).getRuslt()) == 0) {
                holder.resultTv.setText("男");
            }
        } else if (position==0||position==3||position==4) {
            holder.resultTv.setText(list.get(position).getRuslt());
        }else {
            // The other input rows are seeded from the bean only while nothing is stored for that
            // position.
            if (AbStrUtil.isEmpty(contents.get(position))) {
                holder.edt.setText(list.get(position).getRuslt());
            }
        }

        // A stored entry replaces the edit text, and with none the edit is cleared. A row seeded
        // just above already had its text stored by the watcher, so it survives this step; an
        // empty seed is cleared.
        if (!TextUtils.isEmpty(contents.get(position))) {

            holder.edt.setText(contents.get(position));

        } else {

            holder.edt.getEditableText().clear();

        }

        return convertView;
    }

    /**
     * The contents map is not cleared, so stored entries stay bound to their positions in the new
     * list.
     */
    public void setList(List<ContactBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's four views so that recycled rows skip findViewById.
     */
    public static class ListviewEditViewHolder {
        public View itemView;
        public TextView tv;
        public EditText edt;
        public TextView resultTv;
        public ImageView rightIvArrow;


        public ListviewEditViewHolder(View itemView) {
            this.itemView = itemView;
            tv = itemView.findViewById(R.id.key_tv);
            edt = itemView.findViewById(R.id.result_et);
            resultTv = itemView.findViewById(R.id.result_tv);
            rightIvArrow = itemView.findViewById(R.id.right_iv_arrow);
        }
    }

    public class MyTextChangedListener implements TextWatcher {

        public HashMap<Integer, String> contents;

        public ListviewEditViewHolder holder;

        public MyTextChangedListener(ListviewEditViewHolder ho, HashMap<Integer, String> hashMap) {
            holder = ho;
            contents = hashMap;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (holder != null && contents != null) {
                // The position is read from the tag when the text changes, not when the watcher is
                // built, so one watcher follows its view across positions.
                int position = (int) holder.edt.getTag();
                contents.put(position, s.toString());
            }

        }

    }
}
