/*
 * List adapter for task rows. setView finds each row's views through BaseViewHolder and reads one
 * TaskVo. From the task status it picks an icon, a label and a color out of parallel arrays. It
 * fills in department, ward, check type and time, then writes compliance and correct rates into
 * the title. getLayoutId supplies the row layout.
 */
package com.zenbevia.work.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.TaskVo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 任务列表适配器
 */

public class BaseTaskAdapter extends DYSimpleAdapter<TaskVo> {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public BaseTaskAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * The three arrays run in parallel and are indexed by status 0 to 4. Status 1 gives
     * pripair_upload, "待上传" and new_blue. Status 2 and 3 share the same values. A status outside 0
     * to 4 throws an index exception in setView.
     */
    private int[] colors = {R.color.green_deep, R.color.new_blue, R.color.yellow, R.color.yellow, R.color.red};
    private String[] stateSring = {"已上传", "待上传", "未上传", "未上传", "上传失败"};
    public int[] statusImgs = {R.drawable.finish_img, R.drawable.pripair_upload, R.drawable.unfinish, R.drawable.unfinish, R.drawable.upload_fail};

    @Override
    protected void setView(int position, View convertView) {
        TextView depart_txt = BaseViewHolder.get(convertView, R.id.depart_txt);
        TextView area_txt = BaseViewHolder.get(convertView, R.id.area_txt);
        TextView sup_stateLay = BaseViewHolder.get(convertView, R.id.sup_stateLay);
        TextView title = BaseViewHolder.get(convertView, R.id.tv_title);
        TextView author = BaseViewHolder.get(convertView, R.id.tv_author);
        TextView finishtime = BaseViewHolder.get(convertView, R.id.finishtime);
        TextView stateTv = BaseViewHolder.get(convertView, R.id.stateTv);
        TextView typeTv = BaseViewHolder.get(convertView, R.id.typeTv);
        ImageView statusImg = BaseViewHolder.get(convertView, R.id.status_img);
        TaskVo tv = list.get(position);
        statusImg.setImageResource(statusImgs[tv.getStatus()]);

        stateTv.setText(stateSring[tv.getStatus()]);
        stateTv.setTextColor(context.getResources().getColor(colors[tv.getStatus()]));

        title.setText(tv.getTitle());

        area_txt.setText(tv.getDeptName());
        // The department line is hidden when the name is empty.
        area_txt.setVisibility(AbStrUtil.isEmpty(tv.getDeptName()) ? View.GONE : View.VISIBLE);
        sup_stateLay.setText(tv.getSuperStateName());

        // A check-type name from the task is used first. Otherwise the code is mapped: 30, 20 and
        // 40 get their own labels, and any other value, including 0, becomes "抽查".
        String checkTypeText = tv.getCheckTypeName();
        if (AbStrUtil.isEmpty(checkTypeText)) {
            if (tv.getCheckType() == 30) {
                checkTypeText = "暗访";
            } else if (tv.getCheckType() == 20) {
                checkTypeText = "自查";
            } else if (tv.getCheckType() == 40) {
                checkTypeText = "练习";
            } else {
                checkTypeText = "抽查";
            }
        }
        // The user name, check type and timer count are joined with spaces. Check type 20 with 5
        // timers gives "<user> 自查 5个时机".
        author.setText(AbStrUtil.getNotNullStr(tv.getUserName()) + " " + checkTypeText + " " + tv.getTimers() + "个时机");

        // An empty ward name is blanked and its view hidden, so a recycled row does not show
        // another task's ward.
        depart_txt.setText(AbStrUtil.isEmpty(tv.getWardName()) ? "" : tv.getWardName());
        depart_txt.setVisibility(AbStrUtil.isEmpty(tv.getWardName()) ? View.GONE : View.VISIBLE);
        typeTv.setText(tv.getTasktypeName());

        // This replaces the title set earlier, so every row shows the rates. Rates of 85 and 90
        // give "依从率85% 正确率90%".
        title.setText("依从率" + tv.getComplianceRate() + "% 正确率" + tv.getCorrectRate() + "%");

        if (!AbStrUtil.isEmpty(tv.getTaskTime())) {
            finishtime.setText(tv.getTaskTime());
        } else {
            // The time is cleared rather than left alone, because convertView may still hold the
            // previous row's time.
            finishtime.setText("");
        }

    }

    /**
     * Maps a state to a color: 1 is green, 2 is light red, and 0 or any other value uses
     * list_content.
     */
    int getStateCorlor(int state) {
        int color;
        switch (state) {
            case 0:
                color = context.getResources().getColor(R.color.list_content);
                break;
            case 1:
                color = context.getResources().getColor(R.color.green);
                break;
            case 2:
                color = context.getResources().getColor(R.color.light_red);
                break;
            default:
                color = context.getResources().getColor(R.color.list_content);
                break;
        }
        return color;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sup_questionlist_item;
    }
}
