/*
 * Renders one quality-control center per row: the center name, plus a row of small label views
 * built at bind time, one for each comma-separated role name. The label strip is cleared before it
 * is filled or hidden, so a reused row never keeps labels from an earlier item. Rows report
 * themselves as disabled. PersonnelAdapter nests this adapter inside each person's row.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class CenterRoleInfoAdapter extends DYSimpleAdapter<CenterRoleInfoVo> {

    private List<CenterRoleInfoVo> mList;
    private Context mContext;

    public CenterRoleInfoAdapter(Context context, List<CenterRoleInfoVo> list) {
        super(context, list);
        mList=list;
        mContext=context;
    }

    @Override
    protected void setView(int position, View convertView) {
        // Views are looked up on every bind rather than cached, so each call costs two
        // findViewById lookups.
        TextView tvIdentity=convertView.findViewById(R.id.tv_identity);
        LinearLayout llIdentity=convertView.findViewById(R.id.ll_identity);
        tvIdentity.setText(list.get(position).getQcCenterName());
        if (!AbStrUtil.isEmpty(list.get(position).getRoleNames())){
            llIdentity.removeAllViews();
            llIdentity.setVisibility(View.VISIBLE);
            // String.split drops trailing empty pieces but keeps inner ones: "A,B" gives two
            // labels, and "A,,B" gives three, the middle one empty.
            String[] arr=list.get(position).getRoleNames().split(",");
            for (int i=0;i<arr.length;i++){
                TextView buttonTextView=new TextView(mContext);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonTextView.setText(arr[i]);
                // setTextSize takes scaled pixels here, while the padding and margin numbers below
                // are raw pixels.
                buttonTextView.setTextSize(12);
                buttonTextView.setBackgroundResource(R.drawable.bg_blue_sharp);
                buttonTextView.setTextColor(mContext.getResources().getColor(R.color.color_1c81f3));
                buttonTextView.setPadding(5,5,5,5);
                // Only labels after the first get a 10 px left gap. For "A,B", "A" sits flush left
                // and "B" is offset by 10.
                if (i>0) layoutParams.setMargins(10,0,0,0);
                buttonTextView.setLayoutParams(layoutParams);
                llIdentity.addView(buttonTextView);
            }
        }else{
            llIdentity.removeAllViews();
            llIdentity.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_role_item;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false makes every row non-selectable and non-clickable in the host list.
        return false;
    }
}
