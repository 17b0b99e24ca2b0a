/*
 * Shows the user's module tools grouped under headings, with an on/off switch for each item in a
 * group. The group list comes from MyAppliaction.getToolsState(). Each switch change writes
 * openState on the item object and saves the whole list back through MyAppliaction, so the screen
 * and the saved state share the same objects. An openState of 0 means on and any other value off.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.view.SwitchButton;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;

import java.util.List;

public class MyAcToolsFragment extends BaseTableFragment {

    ListView gv;
    @Override
    public void initView() {
        gv = findView(R.id.gv);
        // The loaded list is kept as is, and the item adapters change its elements in place.
        goupList= MyAppliaction.getToolsState();
        moduAdapter=new GroupAdater(getActivity(),goupList);
        gv.setAdapter(moduAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_tools;
    }

    List<WorkToolsVo> goupList;
    GroupAdater moduAdapter;

    private class GroupAdater extends DYSimpleAdapter<WorkToolsVo> {
        public GroupAdater(Context mcontext, List list) {
            super(mcontext, list);
        }

        @Override
        protected void setView(int i, View convertView) {
            TextView txt=BaseViewHolder.get(convertView,R.id.txt);
            txt.setText(goupList.get(i).getGroupName());
            ListView listView=BaseViewHolder.get(convertView,R.id.list_item);
            listView.setVisibility(View.VISIBLE);
            // A new ItemAdapter is built on every bind, over that group's own item list.
            ItemAdapter itemAdapter=new ItemAdapter(getActivity(),getItem(i).getList());
            listView.setAdapter(itemAdapter);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_work_tools_adapter;
        }
    }
    private class ItemAdapter extends DYSimpleAdapter<TaskTypePopVo> {
        public ItemAdapter(Context mcontext, List list) {
            super(mcontext, list);
        }
        @Override
        protected void setView(int i, View convertView) {
            SwitchButton btton=BaseViewHolder.get(convertView,R.id.btn_switch);
            ImageView img=BaseViewHolder.get(convertView,R.id.img);
            TextView txt=BaseViewHolder.get(convertView,R.id.txt);
            txt.setText(getItem(i).getName());
            // The old listener is removed before setChecked so a recycled row doesn't fire the
            // previous row's listener and save a wrong state.
            btton.setOnCheckedChangeListener(null);
            btton.setChecked(getItem(i).getOpenState()==0);
            btton.setOnCheckedChangeListener((view, isChecked) -> {
                TaskTypePopVo taskTypePopVo=getItem(i);
                // Checked maps to 0 and unchecked to 1, matching the test used for setChecked
                // above.
                taskTypePopVo.setOpenState(isChecked?0:1);
                // The whole group list is saved and shared on every toggle, not only the item that
                // changed.
                MyAppliaction.groupList=goupList;
                MyAppliaction.saveToolsState(goupList);
            });
            // The image comes from ModuUtils by type name; an unknown name yields 0.
            img.setImageResource(ModuUtils.getImgId(getItem(i).getTypeName()));

        }
        @Override
        public int getLayoutId() {
            return R.layout.my_tools_setting_adapter;
        }
    }


}
