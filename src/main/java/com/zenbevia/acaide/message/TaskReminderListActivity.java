/*
 * Lists task-reminder entries for one message, selected by the time, taskType and userId of the
 * "msgData" parcelable passed in the intent. It fetches through MessageServer and parses the
 * "data" array into the inherited dataBeanList. Each row's content is drawn with the '#'-wrapped
 * parts highlighted. A tap dispatches on the entry's task type: it opens a web page, opens the
 * hand-hygiene screen, or returns -1 to the caller and closes.
 */
package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskReminderListActivity extends BasepulltorefreshActivity<MessageDetailListVo.DataBean.MsgDataBean> {
    CommonTopView topView;
    TaskReminderAdapter adapter;
    /**
     * The activity must be started with a "msgData" extra, because getListData reads its fields
     * with no null check.
     */
    MessageDetailListVo.DataBean.MsgDataBean msgData;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type_list;
    }

    @Override
    protected void initChildView() {
        msgData = getIntent().getExtras().getParcelable("msgData");
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("感控工作任务提醒");
        topView.setBackgroupColor(R.color.new_blue);
        topView.setLeftImageResouce(R.drawable.btn_back_style);
        topView.setTitleColor(TaskReminderListActivity.this, R.color.white);
        // The adapter wraps the inherited dataBeanList, so appending to that list and notifying
        // refreshes the rows.
        adapter=new TaskReminderAdapter(mcontext,dataBeanList);
        // The list starts with pull-down only; onGetDataSuc widens this to both directions when a
        // full page arrives.
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        adapter.setOnItemClick(new PersonnelAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, View view) {
                // The click is dispatched on the entry's task type; a type matching none of these
                // cases does nothing.
                switch (dataBeanList.get(position).getTaskType()) {
                    case "study":
                        Map<String, String> study = new HashMap<>();
                        study.put("userId", tools.getValue("user_id"));
                        study.put("source", "0");
                        // This builds the web URL from STUDY_KS with the current userId and source
                        // "0", and WebMainActivity loads it.
                        String url_ks = AbStrUtil.getUrl(WebUrl.STUDY_KS, study, true);
                        Intent webIntent = new Intent(mcontext, WebMainActivity.class);
                        webIntent.putExtra("url", url_ks);
                        startActivity(webIntent);
                        break;
                    case "exzam":
                        Map<String, String> map_SRLKH = new HashMap<>();
                        map_SRLKH.put("userId", tools.getValue("user_id"));
                        map_SRLKH.put("source", "0");
                        // This follows the same pattern as "study" but uses the STUDY_SRLKH base
                        // URL.
                        String url_SRLKH = AbStrUtil.getUrl(WebUrl.STUDY_SRLKH, map_SRLKH, true);
                        Intent webIntent_SRLKH = new Intent(mcontext, WebMainActivity.class);
                        webIntent_SRLKH.putExtra("url", url_SRLKH);
                        startActivity(webIntent_SRLKH);
                        break;
                    case "hand":
                        //手卫生提醒
                        Intent handIntent=new Intent();
                        handIntent.setClass(mcontext, HandHygieneActivity.class);
                        // The tool id and tool code are fixed values passed to the hand-hygiene
                        // screen.
                        handIntent.putExtra("toolsId", 400340);
                        handIntent.putExtra("toolCode", "WHOHH");
                        startActivity(handIntent);
                        break;
                    case "check":
                        // This returns RESULT_OK to the caller and closes, leaving the caller to
                        // act on the "check" task.
                        setResult(-1);
                        finish();
                        break;
                }
            }

            // The remaining callbacks of PersonnelAdapter.OnItemClick have no use in this list and
            // are left empty.
            @Override
            public void OnaddUserToQccenter(int position) {

            }

            @Override
            public void OnremoveUserByQccenter(int position) {

            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog(TaskReminderListActivity.this);
        // The inherited GET_LSIT_DATA is the request code, and this activity is passed as the
        // receiver of the response.
        MessageServer.getLogByMessageInfo(msgData.getTime(),msgData.getTaskType(),msgData.getUserId(),GET_LSIT_DATA,this);
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject data) {
        // The body is parsed only when the "data" array's string form is non-empty.
        if(!data.optJSONArray("data").toString().isEmpty()){
            String dataStr=data.optJSONArray("data").toString();
            List<MessageDetailListVo.DataBean.MsgDataBean> dataBeans= GsonUtils.getList(dataStr,MessageDetailListVo.DataBean.MsgDataBean.class);
            // A page of 10 or more entries enables pull-up for more; a shorter page leaves
            // pull-down only.
            if (!dataBeans.isEmpty() && dataBeans.size()>=10){
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }else {
                listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }
            // New entries are appended to what is already shown; the list is not cleared first.
            dataBeanList.addAll(dataBeans);
            adapter.notifyDataSetChanged();
        }

    }

    private class TaskReminderAdapter extends DYSimpleAdapter<MessageDetailListVo.DataBean.MsgDataBean>{
        PersonnelAdapter.OnItemClick onItemClick;
        public TaskReminderAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            // The entry comes from getItem, cast back to the element type.
            MessageDetailListVo.DataBean.MsgDataBean dataDetail= (MessageDetailListVo.DataBean.MsgDataBean) getItem(position);
            LinearLayout llMain=BaseViewHolder.get(convertView,R.id.ll_main);
            LinearLayout llMenu=BaseViewHolder.get(convertView,R.id.ll_menu);
            TextView tvName=BaseViewHolder.get(convertView,R.id.title);
            ImageView headIcon=BaseViewHolder.get(convertView,R.id.iv_head);
            TextView tvType =BaseViewHolder.get(convertView,R.id.typeView);
            // Clicking a row calls onItemClick directly, so setOnItemClick must be called before
            // any row can be tapped.
            llMain.setOnClickListener(v -> {
                onItemClick.OnItemClick(position,convertView);
            });

            // The row layout's menu section is not used in this list.
            llMenu.setVisibility(View.GONE);

            // Any exception in the highlighting is printed, and the rest of that row's setup is
            // skipped.
            try {
                headIcon.setImageResource(R.drawable.iv_task_small);
                String  name=AbStrUtil.getNotNullStr(dataDetail.getContent());
                char[] charName= name.toCharArray();
                List<Integer> listIndex=new ArrayList<>();
                // The displayed text is the content with every '#' removed; the marker positions
                // are collected from the original string.
                SpannableStringBuilder style=new SpannableStringBuilder(name.replaceAll("#",""));
                // positions of the '#' markers that enclose highlighted text
                for (int  i=0;i<=name.lastIndexOf("#");i++){
                    if (String.valueOf(charName[i]).equals("#")){
                        listIndex.add(i);
                    }
                }
                // rmax counts the '#' characters removed before the current pair (2 per pair),
                // which maps original positions onto the stripped text.
                int  rmax=0;
                for (int i=0;i<listIndex.size();i++){
                    // Each odd index closes a pair opened at the index before it; an unpaired
                    // final marker is removed but never highlighted.
                    if (i%2!=0){
                        //设置前景色
                        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.top_color)),listIndex.get(i-1)-rmax,listIndex.get(i)-rmax-1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        rmax+=2;
                    }
                }
                tvName.setText(style);
                tvType.setText(AbStrUtil.getNotNullStr(dataDetail.getTitle()));
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public int getLayoutId() {
            return R.layout.message_adapter_work;
        }

        public void setOnItemClick(PersonnelAdapter.OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }
    }
}
