/*
 * Binds supervision question records to list rows, filling text fields from each record and
 * turning its numeric state into a label and a colour. States 1 to 4 index the four labels, and
 * state 0 shows no label.
 */
package com.zenbevia.work.improve;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.adapter.HospitalSteeringAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.view.RoundTextView;
import com.zenbevia.vo.SupervisorQestionVo;

import java.util.ArrayList;
import java.util.List;

public class SupQuestionLisAdapter extends HospitalSteeringAdapter {

    /**
     * Holds the same list that is passed to the superclass.
     */
    private List<SupervisorQestionVo.DataBean> list = new ArrayList<>();
    private String[] stateSring;

    public SupQuestionLisAdapter(Context context, List<SupervisorQestionVo.DataBean> list) {
        super(context, list,false);
        // Indexed by state minus one, so valid states are 0 to 4.
        stateSring = new String[]{"未反馈", "待确认", "已确认", "已关闭"};
        this.context = context;
        this.list = list;

    }

    @Override
    public int getLayoutId() {
        return R.layout.sup_listview_item;
    }

    @Override
    protected void setView(int position, View convertView) {

        RoundTextView tv_department = findView(convertView, R.id.tv_department);
        RoundTextView textview_area = findView(convertView, R.id.textview_area);
        TextView tv_name = findView(convertView, R.id.tv_name);
        TextView tv_time = findView(convertView, R.id.tv_time);
        TextView tv_type = findView(convertView, R.id.tv_type);
        TextView tv_state = findView(convertView, R.id.tv_state);
        TextView checkTypeName = findView(convertView, R.id.tv_steering_type);
        TextView tv_human_name = findView(convertView, R.id.tv_human_name);
        SupervisorQestionVo.DataBean  item = getItem(position);
        // Example: state 3 shows stateSring[2]; state 0 leaves the text empty.
        tv_state.setText(item.getSupervisorState() == 0 ? "" : stateSring[item.getSupervisorState() - 1]);;
        tv_state.setTextColor(getStateCorlor(item.getSupervisorState()));
        tv_department.setText(item.getDeptName());
        textview_area.setText(item.getWardName());
        tv_name.setText(item.getExistProblem());
        tv_time.setText(item.getTaskTime());
        tv_type.setText(item.getTaskTypeName());
        checkTypeName.setText(item.getCheckTypeName());
        tv_human_name.setText(item.getUserName());
        // The ward badge is hidden when the ward name is empty; getWardName is expected to be
        // non-null.
        textview_area.setVisibility(item.getWardName().length() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 根据状态获取对应的颜色
     */
    int getStateCorlor(int superState) {
        int color;
        // Only states 2 and 3 get their own colours (light red and green); every other value uses
        // list_content.
        switch (superState) {
            case 0:

                color = context.getResources().getColor(R.color.list_content);
                break;
            case 1:
                color = context.getResources().getColor(R.color.list_content);
                break;
            case 2:
                color = context.getResources().getColor(R.color.light_red);
                break;
            case 3:
                color = context.getResources().getColor(R.color.green);
                break;
            case 4:
                color = context.getResources().getColor(R.color.list_content);
                break;
            default:
                color = context.getResources().getColor(R.color.list_content);
                break;
        }

        return color;
    }

    public int dp2Px(Context contex, int dp) {
        float density = contex.getResources().getDisplayMetrics().density;
        // The cast truncates: density 1.5 with 3dp gives 4.5, stored as 4; density 2.0 with 10dp
        // gives 20.
        return (int) (dp * density + 0.0f);

    }
}
