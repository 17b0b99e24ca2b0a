/*
 * Shows a paged list of type 6 notices for the stored username, which is sent as the mobile field.
 * Pull-down reloads from page 1 and pull-up loads the next page. getData posts the current page to
 * notice/searchNoticeInfos, and onRequestSucesss appends the reply and advances page. addFristData
 * keeps a heading row at index 0. Tapping a data row builds a query URL from that notice and opens
 * it in WorkWebActivity.
 */
package com.zenbevia.acaide.main.setting.school_of_information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevia.acaide.main.setting.school_of_information.NoticeModel;
import com.zenbevia.acaide.main.setting.school_of_information.adapter.SchoolInformationAdapter;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ParamsUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.WorkWebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationRecordFragment extends BaseSchoolFragment {
    public int page;
    private List<NoticeModel> mList;
    private final static int CHECK_UPDATE_SUCCESS=4098;
    private final static int NOTICETYPE= 6;//通知类型
    SchoolInformationAdapter adapter;
    public RegistrationRecordFragment() {
        // The list is created once per fragment instance, so rows loaded earlier are still there
        // if the view is rebuilt.
        this.mList=new ArrayList<>();
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
        listView.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉加载和下拉刷新
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 1 maps to mList index 0, which is the heading row, so it opens nothing. Row
                // 3 opens mList.get(2).
                if (position!=1){
                    Map<String, Object> map = new HashMap<>();
                    map.put("entryId", "Province_show");
                    map.put("id", mList.get(position-1).getId());//传id
                    map.put("title", mList.get(position-1).getNoticeTitle());
                    map.put("signUp", mList.get(position-1).getSignUp());
                    map.put("noticeType", mList.get(position-1).getNoticeType());
                    map.put("endTime", mList.get(position-1).getEndTimeStr());
                    map.put("back", 1);
                    map.put("source", "0");
                    String httpUrl = ParamsUtil.getUrl(WebUrl.PROVINCE_SHOW_URL, map);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WorkWebActivity.class);
                    intent.putExtra("url", httpUrl);
                    startActivity(intent);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, which makes onRequestSucesss clear the list before
                // adding. Pull-up reuses page, which the last success already advanced.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        }); //刷新监听
        if (mList.size()<=0) {
            page = 1;//加载第一页
            adapter = null;
            getData();
        }
        else {
            // When existing rows are rebound, the heading is added only if it is not already at
            // index 0. A new adapter is needed for the new list view.
            addFristData();
            adapter = new SchoolInformationAdapter(mContext, mList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 添加第一个默认数据
     */
    public void addFristData() {
        // The title check stops repeated calls from stacking headings. An empty list gets no
        // heading, so the empty view can show.
        if (mList.size()>0&& !mList.get(0).getNoticeTitle().contains("任务名称")){
            NoticeModel mNoticeModel=new NoticeModel();
            mNoticeModel.setNoticeTitle("任务名称");
            mNoticeModel.setStartTimeStr("发布时间");
            mList.add(0,mNoticeModel);
        }
    }
    /**
     * 获取通知列表
     */
    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject job = new JSONObject();
        try {
            job.put("noticeType",NOTICETYPE);
            job.put("mobile", tools.getValue("username"));
            job.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(RegistrationRecordFragment.this, CHECK_UPDATE_SUCCESS,job,"notice/searchNoticeInfos");
    }


    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        switch (code) {
            case CHECK_UPDATE_SUCCESS:
                listView.onRefreshComplete();
                if (page==1){
                    // Clearing also drops the heading row, and addFristData puts it back once the
                    // new items are in.
                    mList.clear();
                }
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                List<NoticeModel> list=GsonUtils.getList(jsonArray.toString(),NoticeModel.class);
                // A reply of fewer than 10 items is treated as the last page and pull-up is turned
                // off. For example, 10 items keep both directions, while 4 items leave only
                // pull-down.
                if (list!=null&&list.size()>=10){
                    listView.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉加载和下拉刷新
                }
                else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);//设置下拉刷新
                }
                mList.addAll(list);
                if (adapter==null){
                    addFristData();
                    adapter=new SchoolInformationAdapter(mContext,mList);
                    listView.setAdapter(adapter);
                }
                else {
                    addFristData();
                    adapter.notifyDataSetChanged();
                }
                // page is advanced only on success. After page 1 returns it becomes 2, so the next
                // pull-up asks for page 2. A failed call leaves it unchanged, so the same page is
                // requested again.
                page++;
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        // Ends the refresh gesture on error, as the success path does.
        listView.onRefreshComplete();
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        listView.onRefreshComplete();
        dismissdialog();
    }
}
