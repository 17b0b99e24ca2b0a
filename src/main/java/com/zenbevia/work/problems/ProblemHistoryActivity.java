/*
 * Shows a paged, pull-to-refresh list of problem feedback records loaded from the server under the
 * current filter, and lets the user open, filter or delete entries. Filter changes, deletions and
 * the add_listdata event all reset to page 1, clear dataBeanList and call getListData, which posts
 * filterVo as JSON; onGetDataSuc then appends the page that comes back. dataBeanList is shared
 * with the adapter and, after initChildView creates it, is only changed in place. Deleting and
 * refreshing a single row depend on deletTaskId and problemId, which are set just before the
 * request they belong to.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.HospitalSteeringAdapter;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.task.Tasker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemHistoryActivity extends BasepulltorefreshFilterActivity<SupervisorQestionVo.DataBean> implements RequestInterface {

    private static final int TASKLIST_SUCESS = 0x0501;

    HospitalSteeringAdapter adapter;
    private EventManager.OnNotifyListener onNotifyListener;


    /**
     * Status labels handed to the filter screen through filterVo.setStatus2, shown as the choices
     * under the 改进状态 heading.
     */
    String[] status2 = new String[]{"全部", "待院感处理", "待单元处理","发现问题","问题分析", "院感确认","建议/管理要求", "单元确认","改进评价", "结束","强制结束"};


    /**
     * Current filter criteria. The filter screen's result replaces this object as a whole, and it
     * is serialized as the base of every list request.
     */
    ComonFilterVo filterVo = new ComonFilterVo();

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    public String getToolsShort() {
        return "WS";
    }

    /**
     * Restarts paging. Clearing and notifying first stops the list from showing stale rows while
     * page 1 loads.
     */
    protected void onFilterConfirm(ComonFilterVo vo) {
        this.page = 1;
        dataBeanList.clear();
        adapter.notifyDataSetChanged();
        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the code the top-right filter button uses to start
        // FeedbackFilterActivity. A cancelled filter screen leaves the current filter unchanged.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void init() {
        super.init();
        MobclickAgent.onEvent(this, "supervise_historical_records", "督导本_历史记录");
    }

    @Override
    public void addLoacl() {
        // Turns each cached record back into a list bean. The cache row id is kept as dbId so the
        // delete dialog can tell local entries (dbId > 0) from server ones.
        List<BaseCacheVo> list = ToolsCacheUtil.getAllCathe(mcontext);
        for (BaseCacheVo tv : list) {
            SupervisorQestionVo.DataBean prodata = TaskUtils.gson.fromJson(tv.getData(), SupervisorQestionVo.DataBean.class);
            prodata.setDbId(tv.getDbid());
            dataBeanList.add(prodata);
        }
    }

    @Override
    protected void initChildView() {
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setRigtext("筛选");
        filterVo.setStatus2(status2);
        filterVo.setStatusTxt("改进状态");
        filterVo.setShowTools(false);
        filterVo.setWhhoh(true);
        // The list position is one ahead of the dataBeanList index, so position 1 maps to index 0.
        // problemId is remembered so upDateSingleData can later refresh this row.
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            SupervisorQestionVo.DataBean tv = dataBeanList.get(position - 1);
            SupervisorQestionVo.DataBean finalTv = tv;
            problemId = tv.getId();
            onTaskClick(tv, finalTv);
        });

        // The callback argument is the position stored by setDeletPosition on long press, with the
        // same one-off offset. Cached entries are removed locally at once; server entries are
        // removed only after deletProblem's response reaches setDeletRes.
        deletDialog = new DeletDialog2(mcontext, "确认删除此任务？", view -> {
            deletDialog.dismiss();

            if (dataBeanList.get(view - 1).getDbId() > 0) {
                ToolsCacheUtil.deletToolsCacheById(mcontext, dataBeanList.get(view - 1).getDbId());
                dataBeanList.remove(view - 1);
                adapter.notifyDataSetChanged();
                // This also triggers this activity's own add_listdata handler, which reloads from
                // page 1.
                EventManager.getInstance().notify("", "add_listdata");
            } else {
                deletProblem(dataBeanList.get(view - 1).getId());
            }


        });


        listView.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
            deletDialog.show();
            deletDialog.setDeletPosition(position);
            return true;
        });

        topView.onRightClick(this, v -> {
            Intent intent = new Intent(ProblemHistoryActivity.this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });


        // The adapter keeps this exact list, so later code clears and fills it in place instead of
        // assigning a new one.
        dataBeanList = new ArrayList<>();
        adapter = new HospitalSteeringAdapter(mcontext, dataBeanList, true);
        listView.setAdapter(adapter);
        listView.getRefreshableView()
                .setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // The add_listdata reset is posted to the list's message queue, so it runs on the UI
        // thread even when the event is raised elsewhere.
        onNotifyListener = (o, eventTag) -> {
            switch (eventTag) {
                case "update_one_listdata":
                    upDateSingleData();
                    break;

                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        adapter.notifyDataSetChanged();
                        getListData();
                    });
                    break;
                default:
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);


        // Loads the first page once the listeners and the adapter exist.
        refreshData();

    }

    /**
     * Reloads one row. problemId is captured before the background fetch because a later item
     * click may change it in the meantime. The details are fetched on a pool thread and merged
     * back on the UI thread into the bean with the same id; with an id of 0 no fetch is made. The
     * progress dialog is dismissed whether or not a match was found.
     */
    private void upDateSingleData() {
        showUncacleBleProcessdialog(this);
        final long id = problemId;
        ThreadPoolUtil.getInstant().execute(() -> {
            ProblemDataVo dataBean = id > 0 ? ProblemSeverUtils.getProblemDetailsById(id) : null;
            listView.post(() -> {
                if (dataBean != null) {
                    for (SupervisorQestionVo.DataBean data : dataBeanList) {
                        if (id == data.getId()) {
                            SupervisorQestionVo.update(data, dataBean);
                            // The id is cleared only after a successful merge, so a failed fetch
                            // keeps it for the next update event.
                            problemId = 0;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                dismissdialog(listView);
            });
        });
    }

    @Override
    public void getListData() {
        getTaskList();
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * Stores the id so setDeletRes can find the row once tag 131168 succeeds. The id is sent as a
     * string.
     */
    public void deletProblem(long taskVo) {
        deletTaskId = taskVo;
        JSONObject job = new JSONObject();
        try {
            job.put("id", "" + taskVo);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(this, 131168, job, "eva/feedback/deleteFeedbackResult");

    }

    /**
     * Unlike onFilterConfirm, this does not notify the adapter before loading.
     */
    void refreshData() {
        this.page = 1;
        dataBeanList.clear();
        getListData();
    }




    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddImgFile(String name) {

    }

    @Override
    public void AddRecordFile(String name, double time) {

    }


    @Override
    protected void onDestroy() {
        // The EventManager singleton would otherwise keep holding the listener and, through it,
        // this activity.
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    /**
     * Builds the request from the gson form of filterVo plus the hospital, the page and some
     * derived keys. Empty department or ward ids put null, which org.json treats as removing the
     * key. A pos1 of null or 0 adds no superStates. checkType 20 maps to toolsType 1, 10 to 2 and
     * 30 to 3; any other value adds no toolsType here. Example: checkType 10 on page 2 sends
     * toolsType 2 and page 2.
     */
    public void getTaskList() {
        showprocessdialog(this);
        JSONObject job = null;
        try {
            job = new JSONObject(TaskUtils.gson.toJson(filterVo));
            job.put("comId", tools.getValue("hospital"));
            job.put("deptIds", (AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds()));
            job.put("wardIds", (AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds()));
            if (filterVo.getPos1() != null && filterVo.getPos1() != 0) {
                job.put("superStates", filterVo.getPos1());
            }
            if(filterVo.getCheckType()==20){ // 自查
                job.put("toolsType", 1);
            }else  if(filterVo.getCheckType()==10){ // 抽查
                job.put("toolsType", 2);
            }else  if(filterVo.getCheckType()==30){
                job.put("toolsType", 3);
            }

            job.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, job, "eva/feedback/getList");
    }

    /**
     * Only the delete tag 131168 is handled here; every tag first goes through the base class
     * call.
     */
    @Override
    public void onRequestSucesss(int tag, JSONObject jsonObject) {
        super.onRequestSucesss(tag,jsonObject);
        switch (tag) {
            case 131168:
                setDeletRes(jsonObject);
                break;

        }
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {

        SupervisorQestionVo taskDataVo = TaskUtils.gson.fromJson(jsonObject.optJSONObject("data").toString(), SupervisorQestionVo.class);
        // Total is compared with the page number, so it acts as a page count: total 3 on page 2
        // allows pull-up loading, but on page 3 only pull-down stays enabled.
        if (taskDataVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Pages are appended, so any caller must clear dataBeanList before requesting page 1.
        dataBeanList.addAll(taskDataVo.getData());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onGetDataErr() {
        // Redraws with the rows already held; nothing is cleared on error.
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    /**
     * Queries locally stored TaskVo rows for the logged-in mobile number, narrowed by status
     * (unless type is -1) and by each non-empty filter field, newest taskTime first.
     * Comma-separated department and ward ids become IN lists. A taskTypeId of "0" or a checkType
     * of 0 applies no filter.
     */
    public List<TaskVo> getLocalTask(int type) {
        Tasker.getAllDbTask();
        List<TaskVo> list = null;
        try {
            Selector selector = Selector.from(TaskVo.class).where("mobile", "=", MyAppliaction.getConstantValue("mobile"));

            if (type != -1) {
                selector = selector.and(WhereBuilder.b("status", "=", type));
            }


            if (!AbStrUtil.isEmpty(filterVo.getDepartIds())) {
                String[] departs = filterVo.getDepartIds().split(",");
                selector = selector.and(WhereBuilder.b("deptId", "in", departs));
            }

            if (!AbStrUtil.isEmpty(filterVo.getAreaIds())) {
                String[] areas = filterVo.getAreaIds().split(",");
                selector = selector.and(WhereBuilder.b("wardId", "in", areas));
            }


            if (!AbStrUtil.isEmpty(filterVo.getTaskTypeId()) && !filterVo.getTaskTypeId().equals("0")) {
                selector = selector.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));
            }

            if (filterVo.getCheckType() != 0) {
                selector = selector.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));
            }


            String starttime = filterVo.getStartTime();
            String endtime = filterVo.getEndTime();
            // With both dates, the range covers whole days: start 00:00:00 through end 23:59:59.
            // With only one date, the raw string is compared without a time part.
            if (!AbStrUtil.isEmpty(starttime) && !AbStrUtil.isEmpty(endtime)) {
                String[] times = new String[]{starttime + " 00:00:00", endtime + " 23:59:59"};
                selector = selector.and(WhereBuilder.b("taskTime", "between", times));
            } else if (!AbStrUtil.isEmpty(starttime)) {

                selector = selector.and(WhereBuilder.b("taskTime", ">=", starttime));

            } else if (!AbStrUtil.isEmpty(endtime)) {

                selector = selector.and(WhereBuilder.b("taskTime", "<=", endtime));
            }


            list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector.orderBy("taskTime", true));

        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // A DbException or a null result yields an empty list, never null.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }
    }

    /**
     * Only id and dbId are passed to the progress screen.
     */
    private void onTaskClick(SupervisorQestionVo.DataBean tv, SupervisorQestionVo.DataBean finalTv) {
        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
        ProblemDataVo data = new ProblemDataVo();
        data.setId(finalTv.getId());
        data.setDbId(finalTv.getDbId());
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private long deletTaskId;
    private long problemId;
    DeletDialog2 deletDialog;

    /**
     * Removes the first row whose id equals deletTaskId. Breaking right after the removal keeps
     * the for-each loop from touching the changed list; the broadcast then reloads page 1.
     */
    protected void setDeletRes(JSONObject jsonObject) {
        for (SupervisorQestionVo.DataBean vo : dataBeanList) {
            if (vo.getId() == deletTaskId) {
                dataBeanList.remove(vo);
                adapter.notifyDataSetChanged();
                EventManager.getInstance().notify("", "add_listdata");
                break;
            }
        }
    }

    /**
     * Sends the task id and type along with the stored token. deletTaskId holds the id so the
     * shared 131168 response handler, setDeletRes, removes the matching row.
     */
    public void deletTasks(int position, String tag) {
        JSONObject job = new JSONObject();
        JSONObject content = new JSONObject();

        try {
            job.put("authent", tools.getValue("token"));
            deletTaskId = position;
            job.put("task_id", "" + position);
            job.put("type", tag);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        MainBizImpl.getInstance().onComomReq(this, 131168, job, "task/deleteTaskById");

    }


}
