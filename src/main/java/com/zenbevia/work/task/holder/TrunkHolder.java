/*
 * Binds a group row of the task tree and shows how many child beans belong to it, counting the
 * beans in the passed list whose getOneNumber matches the group's. With at least one child,
 * tapping the row toggles expansion: it asks the listener to show or hide the children, updates
 * the label and flips the bean's expand flag. With none, the toggle label is hidden and a delete
 * icon reports the group to the listener instead.
 */
package com.zenbevia.work.task.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.task.Drag.ItemClickListener;

import java.util.List;

public class TrunkHolder extends BaseTelecomHolder {


    private Context mContext;
    private View view;
    TextView tvSupervise;
    TextView tvLackOf;
    TextView tvShow;
    ImageView imageView;

    public TrunkHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        view = itemView;
    }

    public void bindView(final List<TreeBean> childList, final TreeBean rdb, final int position, final ItemClickListener listener) {
        tvSupervise = view.findViewById(R.id.tv_supervise);
        tvLackOf = view.findViewById(R.id.tv_lack_of);
        tvShow = view.findViewById(R.id.tv_show);
        imageView = view.findViewById(R.id.iv_delete);
        //此未达成条目个数统计
        int size = 0;
        // A null or empty list leaves the count at zero, which leads to the delete-icon branch
        // below.
        if (childList != null && childList.size() > 0) {
            for (int i = 0; i < childList.size(); i++) {
                if (childList.get(i).getOneNumber() == rdb.getOneNumber()) {
                    size++;
                }
            }
        }
        tvSupervise.setText(rdb.getIndex2Name());
        String s = " : 含" + size + "个未达成条目";

        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Only the number is coloured red. For size 3 the text is " : 含3个未达成条目", the character
        // after 含 sits at index 4 and 个 at index 5, so the span covers 4 to 5; for 12 it covers 4
        // to 6.
        builder.setSpan(redSpan, s.lastIndexOf("含") + 1, s.lastIndexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLackOf.setText(builder);

        //未达成条目个数大于0 显示展开收起。
        if (size > 0) {
            tvShow.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            tvShow.setText(rdb.isExpand() ? "收起" : "展开");
            view.setOnClickListener(view -> {
                // Without a listener the tap does nothing, and the expand flag and label stay as
                // they are.
                if (listener == null)
                    return;
                if (rdb.isExpand()) {
                    listener.onHideChildren(rdb);
                    tvShow.setText("展开");
                    // The flag is stored on the bean, so a later rebind of this group shows the
                    // matching label.
                    rdb.setExpand(false);
                } else {
                    listener.onExpandChildren(rdb);
                    tvShow.setText("收起");
                    rdb.setExpand(true);
                }

            });
        } else {
            tvShow.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Clearing the row listener stops a recycled row from keeping the toggle of a group
            // bound to it earlier.
            view.setOnClickListener(null);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeleteGroup(rdb);
                }
            });
        }


    }


}
