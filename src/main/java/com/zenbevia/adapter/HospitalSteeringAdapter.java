/*
 * Binds supervision problem records to list rows with department, ward, source, time, category,
 * uploader, upload state and workflow status. The status label comes from indexing statusStr with
 * the record's superState. The closed states 7 and 8 are grayed and the rest are shown in orange.
 * The upload state 2 marks a record as not uploaded.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SupervisorQestionVo;

import java.util.List;

public class HospitalSteeringAdapter extends DYSimpleAdapter<SupervisorQestionVo.DataBean> {
    boolean isHistory;

    /**
     * Indexed directly by superState, so valid states are 0 to 8; 0 and 1 share the label "发现问题",
     * and any other value throws ArrayIndexOutOfBoundsException.
     */
    String[] statusStr = {"发现问题", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};

    public HospitalSteeringAdapter(Context context, List<SupervisorQestionVo.DataBean> list, boolean isHis) {
        super(context, list);
        this.isHistory = isHis;
    }


    @Override
    protected void setView(int position, View convertView) {
        TextView tv_department = findView(convertView, R.id.tv_department);
        TextView textview_area = findView(convertView, R.id.textview_area);
        TextView tv_name = findView(convertView, R.id.tv_name);
        TextView tv_time = findView(convertView, R.id.tv_time);
        TextView tv_type = findView(convertView, R.id.tv_type);
        TextView tv_serial_number = findView(convertView, R.id.tv_serial_number);
        TextView tv_state = findView(convertView, R.id.tv_state);
        TextView status_txt=findView(convertView, R.id.status_txt);
        TextView checkTypeName = findView(convertView, R.id.tv_steering_type);
        TextView tv_human_name = findView(convertView, R.id.tv_human_name);

        SupervisorQestionVo.DataBean bean = getItem(position);
        bean.getSuperState();
        // Shows the feedback code when present and otherwise falls back to the numeric id as text.
        tv_serial_number.setText(!AbStrUtil.isEmpty(bean.getEvaFeedbackCode()) ? bean.getEvaFeedbackCode() : "" + bean.getId());
        tv_department.setText(bean.getDeptName());
        textview_area.setText(bean.getWardName());
        tv_name.setText("来源:" + AbStrUtil.getNotNullStr(bean.getIndexName()));
        tv_time.setText(bean.getTaskTime());
        // An empty category shows the placeholder "【未选择问题类别】" ("no category chosen"); otherwise
        // the names are wrapped in 【】.
        if (AbStrUtil.isEmpty(bean.getAnswerTypeNames())) {
            tv_type.setText("【未选择问题类别】");
        } else {
            tv_type.setText("【" + bean.getAnswerTypeNames() + "】");
        }
        tv_human_name.setText(bean.getUserName());
        // The ward line is hidden entirely with GONE when empty, so no blank line is left.
        textview_area.setVisibility(!AbStrUtil.isEmpty(bean.getWardName()) ? View.VISIBLE : View.GONE);
        checkTypeName.setText(bean.getToolsTypeName());
        // Only uploadState 2 counts as not uploaded, shown in orange; every other value shows as
        // uploaded in dark green.
        tv_state.setText(bean.getUploadState() == 2 ? "未上传" : "已上传");
        tv_state.setTextColor(ContextCompat.getColor(context, bean.getUploadState() == 2 ? R.color.orange : R.color.dark_green));

        status_txt.setText(statusStr[bean.getSuperState()]);
        // States 7 ("结束") and 8 ("强制结束") are the finished ones and are grayed.
        if (bean.getSuperState()==7||bean.getSuperState()==8){
            status_txt.setTextColor(ContextCompat.getColor(context, R.color.light_gray));

        }else {
            status_txt.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }
    }

    /**
     * Explicit bounds are needed because a drawable passed to setCompoundDrawables draws nothing
     * without them.
     */
    private Drawable getLeftDrawable(Context con, int state) {
        Drawable drawable = ContextCompat.getDrawable(con, state == 2 ? R.drawable.pending_upload : R.drawable.uploaded);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;

    }

    @Override
    public int getLayoutId() {
        return R.layout.hosption_listview_item;
    }
}
