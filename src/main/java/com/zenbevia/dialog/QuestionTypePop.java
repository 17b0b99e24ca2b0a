/*
 * Shows a drawer-style dialog pinned to the right edge, 80% of the screen wide and full height. It
 * lists JobListVo groups and their children in an ExpandableListView. A pick is reported to
 * OnJobID with the group, the child or null, and a title string, and then the dialog closes.
 * setList calls into the adapter, which exists only once onCreate has run, so data is supplied
 * after show. Only one group stays expanded at a time.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.handwash.adapter.QuestionTypeAdapter;

import java.util.List;

public class QuestionTypePop extends BaseDialog {
    private ExpandableListView listView;
    private TextView tv_title ,tv;
    Context mcontext;
    private QuestionTypeAdapter adapter;
    private List<JobListVo> list;
    /**
     * When true, tapping any group counts as the final pick, even if the group has children.
     */
    private boolean isOpen=false;
    OnJobID onJobID;
    private String title;

    public interface OnJobID {
        void getIdandName(JobListVo group, JobListVo child, String text);
    }

    public QuestionTypePop(Context context, OnJobID onJobID, String title) {
        super(context);
        mcontext = context;
        this.onJobID = onJobID;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_type_layout);
        setWindow();
        setViews();
    }

    private void setViews() {
        listView = findView(R.id.listview);
        tv_title = findView(R.id.tv_title);
        tv=findView(R.id.tv);
        tv_title.setText(title);
        listView.setEmptyView(findViewById(R.id.layout_empty));
        // The adapter receives isOpen as it stands at this moment, along with whatever list holds
        // then. Until setList runs after show, list has not been assigned.
        adapter = new QuestionTypeAdapter(mcontext,list,isOpen);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // A group with no children, or any group while isOpen is true, is itself the pick.
                // It is reported with a null child and the title text currently shown, and then
                // the dialog closes.
                if (ListUtils.isEmpty(list.get(groupPosition).getChildren())||isOpen){
                    onJobID.getIdandName(list.get(groupPosition), null,tv_title.getText().toString().trim());
                    dismiss();
                }
                // Collapses every other group. For example, expanding group 2 out of 4 collapses
                // groups 0, 1 and 3.
                int count = listView.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < count; j++) {
                    if (j != groupPosition) {
                        listView.collapseGroup(j);
                    }
                }
            }
        });
        listView.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> {
            // Child picks report the title passed to the constructor, whereas group picks read the
            // text currently shown. After setTvTitle the two can differ.
            onJobID.getIdandName(list.get(groupPosition), list.get(groupPosition).getChildren().get(childPosition),title);
            dismiss();
            // Returning false leaves the default child-click handling in place.
            return false;
        });

    }


    /**
     * The expand listener reads this value each time, but the adapter only received the value from
     * when onCreate ran.
     */
    public void setOpen(boolean b){
        this.isOpen=b;
    }

    /**
     * Must be called only after onCreate, because it calls into the adapter. It also replaces the
     * list that the listeners index into.
     */
    public void setList(List<JobListVo> list) {
        this.list = list;
        adapter.setdata(list);
    }


    /**
     * tv exists only after onCreate, so this and setTvTitle must be called after show.
     */
    public void setTvText(String tvText){
        tv.setText(tvText);
    }

    public void setTvTitle(String text){
        tv_title.setText(text);
    }

   void setWindow(){
       Window dialogWindow = getWindow();
       WindowManager.LayoutParams lp = dialogWindow.getAttributes();
       int[] mCacheWH = AbViewUtil.getDeviceWH(mcontext);
       // Integer arithmetic: for example, a 1080-pixel-wide screen gives 864 pixels.
       lp.width = mCacheWH[0] * 8 / 10; // 宽度为屏幕宽度的80%
       lp.height = WindowManager.LayoutParams.MATCH_PARENT;
       lp.gravity = Gravity.RIGHT;      // 此处可以设置dialog显示的位置
       dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // The slide-in/slide-out animation is applied to the window once it is showing.
        getWindow().setWindowAnimations(R.style.LeftIn_RightOut);
    }
}
