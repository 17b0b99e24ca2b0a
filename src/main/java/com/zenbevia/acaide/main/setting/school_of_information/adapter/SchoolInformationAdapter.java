/*
 * Fills the rows of the notice-style lists used by the school information fragments, showing each
 * NoticeModel's title and start time. Row 0 is treated as a column heading. Fragments that add a
 * heading put it at index 0, and this adapter hides the right-hand arrow on that row while showing
 * it on every other row.
 */
package com.zenbevia.acaide.main.setting.school_of_information.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.school_of_information.NoticeModel;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

public class SchoolInformationAdapter extends DYSimpleAdapter<NoticeModel> {
    public SchoolInformationAdapter(Context context, List<NoticeModel> list) {
        super(context, list);
    }
    @Override
    protected void setView(int position, View convertView) {
        NoticeModel mNoticeModel= list.get(position);
        TextView tvType=findView(convertView,R.id.tv_type);
        TextView tvPercentage=findView(convertView,R.id.tv_percentage);
        TextView tvScore=findView(convertView,R.id.tv_score);
        ImageView ivRightNext=findView(convertView,R.id.iv_right_next);
        // Row views are recycled, so both branches must set the colour and the arrow visibility.
        // If only row 0 set them, a reused row could keep its arrow hidden.
        if (position==0){
            //标题
            tvType.setTextColor(ContextCompat.getColor(context,android.R.color.black));
            tvScore.setTextColor(ContextCompat.getColor(context,android.R.color.black));
            ivRightNext.setVisibility(View.GONE);
        }
        else {
            tvType.setTextColor(ContextCompat.getColor(context,R.color.black));
            tvScore.setTextColor(ContextCompat.getColor(context,R.color.black));
            ivRightNext.setVisibility(View.VISIBLE);
        }
        tvType.setText(mNoticeModel.getNoticeTitle());
        // The tv_score view shows the start time string, not a score.
        tvScore.setText(mNoticeModel.getStartTimeStr());
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_list_item;
    }
}
