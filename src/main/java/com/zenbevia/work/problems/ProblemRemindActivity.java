/*
 * Shows a pull-to-refresh list of improvement reminders, fetched page by page from
 * eva/feedback/getRemindList and filtered by a ComonFilterVo that the filter screen edits and
 * returns. initChildView wires up the list, the dialogs and an event listener, then loads page 1.
 * Each response is appended to dataBeanList, and the list mode decides whether another page can be
 * pulled in. Tapping a row opens its progress screen and keeps its id in problemId, so a later
 * update_one_listdata event refetches just that row. A long press confirms a delete, and the
 * success reply for tag 131168 removes the matching row locally.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.HospitalSteeringAdapter;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemRemindActivity extends BasepulltorefreshFilterActivity<SupervisorQestionVo.DataBean> implements RequestInterface {

    HospitalSteeringAdapter adapter;

    /**
     * Status labels handed to the filter screen through filterVo; the first one means all states.
     */
    String[] status2 = new String[]{"全部", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};
    ComonFilterVo filterVo = new ComonFilterVo();

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    public void resetData() {

    }

    /**
     * Applies a new filter by starting over at page 1 with an empty list; onActivityResult has
     * already replaced filterVo before this runs.
     */
    protected void onFilterConfirm(ComonFilterVo vo) {
        adapter.notifyDataSetChanged();
        page = 1;
        dataBeanList.clear();
        getListData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getToolsShort() {
        return "WS";
    }

    /**
     * Clearing first matters because onGetDataSuc only appends, so a reload without it would
     * duplicate rows.
     */
    void refreshData() {
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    @Override
    protected void initChildView() {

        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("改进提醒");
        topView.setRigtext("筛选");

        filterVo.setStatus2(status2);
        filterVo.setStatusTxt("改进状态");

        filterVo.setShowTools(true);
        filterVo.setWhhoh(false);

        listView = findView(R.id.listView);
        // The listener treats position 1 as the first data row, hence position - 1: tapping
        // position 3 opens dataBeanList[2]. problemId is kept so a later update event knows which
        // row to refresh.
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            SupervisorQestionVo.DataBean tv =dataBeanList.get(position-1);
            problemId = tv.getId();
            onTaskClick(tv, tv);
        });
        // The callback's position1 is a list position, mapped to a row with the same minus-one
        // offset as taps.
        deletDialog = new DeletDialog2(mcontext, "确认删除此任务？", position1 -> {
            deletProblem(dataBeanList.get(position1 - 1).getId());
            deletDialog.dismiss();
        });

        listView.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
            deletDialog.show();
            deletDialog.setDeletPosition(position);
            return true;
        });

        // Request code 4 is the one onActivityResult checks before taking the returned filter.
        topView.onRightClick(this, v -> {
            //筛选
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
        adapter = new HospitalSteeringAdapter(mcontext, dataBeanList, false);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // View.post moves the row refresh onto the UI thread, whatever thread the event arrives
        // on; other event tags are ignored.
        onNotifyListener = (object, eventTag) -> {
            switch (eventTag) {
                case "update_one_listdata":
                    listView.post(() -> upDateSingleData());
                    break;
            }
        };
        // Registered here and removed in onDestroy, so the shared EventManager stops calling into
        // this screen once it is gone.
        EventManager.getInstance().registerListener(onNotifyListener);
        refreshData();
    }

    private void upDateSingleData() {
        showUncacleBleProcessdialog(this);
        // problemId 0 means no row is waiting for an update, so nothing is fetched. The detail is
        // fetched on a worker thread, and the row is found and updated on the list's thread.
        final long id = problemId;
        ThreadPoolUtil.getInstant().execute(() -> {
            ProblemDataVo dataBean = id > 0 ? ProblemSeverUtils.getProblemDetailsById(id) : null;
            listView.post(() -> {
                if (dataBean != null) {
                    for (SupervisorQestionVo.DataBean data : dataBeanList) {
                        if (id == data.getId()) {
                            SupervisorQestionVo.update(data, dataBean);
                            adapter.notifyDataSetChanged();
                            // Cleared only once the row is found and updated, so a failed fetch or
                            // a missing row leaves the id in place.
                            problemId = 0;
                            break;
                        }
                    }
                }
                // The progress dialog is dismissed whether or not a row matched.
                dismissdialog(listView);
            });
        });
    }


    EventManager.OnNotifyListener onNotifyListener;

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    protected void getListData() {
        getTaskList();
    }


    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        SupervisorQestionVo taskDataVo = TaskUtils.gson.fromJson(jsonObject.optJSONObject("data").toString(), SupervisorQestionVo.class);
        // total is compared with the current page: with total 3, page 2 keeps pull-up loading on,
        // while page 3 allows only pull-down refresh.
        if (taskDataVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended, so callers reset page and clear the list before asking for a new
        // first page.
        dataBeanList.addAll(taskDataVo.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDataErr() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddImgFile(String jsonObjectFils) {

    }

    @Override
    public void AddRecordFile(String voiceId, double max) {

    }

    DeletDialog2 deletDialog;
    private long deletTaskId;

    /**
     * The id is kept so setDeletRes can find the row when the reply for tag 131168 arrives.
     */
    public void deletProblem(long deletTaskId) {
        this.deletTaskId = deletTaskId;
        JSONObject job = new JSONObject();
        try {
            job.put("id", deletTaskId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 131168 routes the success reply to setDeletRes through onRequestSucesss.
        MainBizImpl.getInstance().onComomReq(this, 131168, job, "eva/feedback/deleteFeedbackResult");
    }

    long problemId;

    public void getTaskList() {
        JSONObject job = null;
        showUncacleBleProcessdialog(this);
        try {
            // The whole filter is serialized with Gson first, then fields are added or
            // overwritten. org.json drops a key put with null, so empty department or ward ids are
            // left out of the request.
            job = new JSONObject(TaskUtils.gson.toJson(filterVo));
            job.put("comId", tools.getValue("hospital"));
            job.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            job.put("wardIds", AbStrUtil.isEmpty(filterVo
                    .getAreaIds()) ? null : filterVo.getAreaIds());
            if (filterVo.getPos1() != null) {
                job.put("superStates", filterVo.getPos1());
            }
            // toolsShort is sent only when the launching intent supplied it.
            if (getIntent().hasExtra("toolsShort")) {
                job.put("toolsShort", getIntent().getStringExtra("toolsShort"));
            }
            if (!AbStrUtil.isEmpty(filterVo.getStartTime())) {
                job.put("startTime", filterVo.getStartTime());
            }
            // checkType 20 maps to toolsType 1, 10 to 2 and 30 to 3; any other value leaves
            // toolsType out.
            if (filterVo.getCheckType() == 20) {
                job.put("toolsType", 1);
            } else if (filterVo.getCheckType() == 10) {
                job.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 30) {
                job.put("toolsType", 3);
            }
            job.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, job, "eva/feedback/getRemindList");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's RESULT_OK reply is applied; a cancelled filter keeps the
        // current list and filter.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            filterVo = (ComonFilterVo) data
                    .getExtras().getSerializable("data");
            try {
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestSucesss(int tag, JSONObject jsonObject) {
        // Tags other than 131168 get only the base class's handling.
        super.onRequestSucesss(tag, jsonObject);
        switch (tag) {
            case 131168:
                setDeletRes(jsonObject);
                break;
            default:
                break;
        }
    }

    /**
     * Only the id is passed on, wrapped in a fresh ProblemDataVo.
     */
    private void onTaskClick(SupervisorQestionVo.DataBean tv, SupervisorQestionVo.DataBean finalTv) {
        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
        ProblemDataVo problemDataVo = new ProblemDataVo();
        problemDataVo.setId(finalTv.getId());
        intent.putExtra("data", problemDataVo);
        startActivity(intent);
    }

    /**
     * Removes the first row whose id equals deletTaskId. The break right after remove matters,
     * since continuing a for-each over a list just modified can throw
     * ConcurrentModificationException.
     */
    protected void setDeletRes(JSONObject jsonObject) {
        for (SupervisorQestionVo.DataBean vo : dataBeanList) {
            if (vo.getId() == deletTaskId) {
                dataBeanList.remove(vo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
