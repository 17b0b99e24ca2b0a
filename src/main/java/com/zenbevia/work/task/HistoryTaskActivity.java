/*
 * Shows a pull-to-refresh list that merges task records stored in the local database with pages of
 * tasks fetched from the handHygiene/getTaskList endpoint, both narrowed by the shared filterVo.
 * The filter screen hands back a new filterVo through onActivityResult, after which local rows are
 * queried again with getLocalTask and, for some filter values, the server is asked again from page
 * 1. Local rows are held in localList and placed at the head of the inherited dataBeanList, so
 * onResume can swap them out without touching server rows. Tapping a row opens it or, for status 1
 * and 4, offers submit, edit, log upload or delete. Long-pressing a row deletes it locally or
 * through handHygiene/deleteTask, whose reply removes the row.
 */
package com.zenbevia.work.task;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.TaskDataVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.uploader.BaseUploader;
import com.zenbevia.work.task.uploader.FailLogUpload;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive through the RequestInterface callbacks, while the list contents and the
 * current page live in the inherited dataBeanList and page fields.
 */
public class HistoryTaskActivity extends BasepulltorefreshFilterActivity<TaskVo> implements RequestInterface {
    BaseTaskAdapter adapter;
    /**
     * Local database rows that are currently shown, kept separately so they can be removed from
     * dataBeanList and reloaded without disturbing server rows.
     */
    List<TaskVo> localList;
    /**
     * Current filter, read by both getLocalTask and getTaskList; starts empty, so the first load
     * is unfiltered.
     */
    ComonFilterVo filterVo = new ComonFilterVo();

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Removing the previous local entries before reloading keeps rows from doubling, and
        // reloading on every resume picks up database changes saved while another screen was in
        // front.
        dataBeanList.removeAll(localList);
        localList.clear();
        // pos1 maps to a local status: null loads every status (-1), 2 loads status 1, 1 loads
        // status 2 and 3 loads status 5; any other value, including 0, leaves localList empty.
        if (filterVo.getPos1() == null) {
            // 全部
            localList.addAll(getLocalTask(-1));
        } else if (filterVo.getPos1() == 2) {
            localList.addAll(getLocalTask(1));
        } else if (filterVo.getPos1() == 1) {
            localList.addAll(getLocalTask(2));
        } else if (filterVo.getPos1() == 3) {
            localList.addAll(getLocalTask(5));
        }
        // Inserting at index 0 keeps local tasks above any server rows already in the list.
        dataBeanList.addAll(0, localList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        super.init();
        MobclickAgent.onEvent(this,"hygiene_historical_record", "手卫生_历史记录");
    }

    @Override
    public String getToolsShort() {
        return "WHOHH";
    }

    /**
     * Starts again from page 1 with both lists cleared. pos1 values 1, 2 and 3 show only the
     * matching local rows and send no server request; null or 0 fills localList with every local
     * row and requests page 1, but here that localList is not added to dataBeanList, which
     * addLoacl does.
     */
    protected void onFilterConfirm(ComonFilterVo vo) {
        localList.clear();
        page = 1;
        dataBeanList.clear();
        if(vo.getPos1()!=null&&vo.getPos1()!=0){
            if(vo.getPos1()==2){
                localList.addAll(getLocalTask(1));
                dataBeanList.addAll(localList);
                adapter.notifyDataSetChanged();
            }else if(vo.getPos1()==1){
                localList.addAll(getLocalTask(2));
                dataBeanList.addAll(localList);
                adapter.notifyDataSetChanged();
            }else if(vo.getPos1()==3){
                localList.addAll(getLocalTask(5));
                dataBeanList.addAll(localList);
                adapter.notifyDataSetChanged();
            }else{
                // Any other pos1 value asks only the server, with localList left empty.
                getListData();
            }
        }else{
            localList.addAll(getLocalTask(-1));
            getListData();
        }
    }

    @Override
    protected void initChildView() {
        localList = new ArrayList<>();
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setRigtext("筛选");
        listView.setEmptyView(findView(R.id.layout_empty));
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // The position includes one leading header row of the pull-to-refresh list, so list
            // position 1 is dataBeanList index 0.
            TaskVo tv = dataBeanList.get(position - 1);
            // 优先使用本地保存的任务
            if (TaskUtils.onFindTaskById(tv.getTask_id()) != null) {
                tv = TaskUtils.onFindTaskById(tv.getTask_id());
            }
            TaskVo finalTv = tv;
            onTaskClick(tv, finalTv);

        });
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            Dialog deletDialog;

            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {

                // Confirming deletes the entry at position - 1, which corrects for the same header
                // offset as the tap handler.
                deletDialog = new ComomDialog(HistoryTaskActivity.this, "确认删除此督导？", R.style.SelectDialog, v -> {
                    doDeleteTask(position - 1);
                    deletDialog.dismiss();
                });
                deletDialog.show();
                return true;
            }
        });
        // Sends the current filterVo so the filter screen starts from it; request code 4 is the
        // one onActivityResult checks for.
        topView.onRightClick(this, v -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        });
        adapter = new BaseTaskAdapter(mcontext, dataBeanList);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // getLocalTask is called up to three times here, and each call runs a separate database
        // query.
        if (getLocalTask(-1) != null && getLocalTask(-1).size() > 0) {
            dataBeanList.addAll(getLocalTask(-1));
        }
        // refreshData starts from page 1, clearing dataBeanList and reloading it according to
        // filterVo.
        refreshData();
    }


    @Override
    public void addLoacl() {
        // Places the current local rows ahead of whatever dataBeanList holds and redraws.
        dataBeanList.addAll(0, localList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    void refreshData(){
        page = 1;
        resetListData();
        // The redraw is posted to the list's message queue, so it runs on the UI thread after the
        // reset; refreshData is also reached from a worker thread through listView.post.
        listView.post(()->adapter.notifyDataSetChanged());
    }

    private void resetListData(){
         localList.clear();
         dataBeanList.clear();
         // Unlike onFilterConfirm, only null loads local rows and also requests the server; status
         // filters 2, 1 and 3 only fill localList, and 0 or any other value only requests the
         // server. None of these branches adds localList to dataBeanList.
         if (filterVo.getPos1() == null) {
            // 全部
            localList.addAll(getLocalTask(-1));
             getListData();
        } else if (filterVo.getPos1() == 2) {
            localList.addAll(getLocalTask(1));
         } else if (filterVo.getPos1() == 1) {
            localList.addAll(getLocalTask(2));
         } else if (filterVo.getPos1() == 3) {
            localList.addAll(getLocalTask(5));
         }else {
             getListData();
         }

    }

    @Override
    public boolean getdefultState() {
        return false;
    }

    @Override
    public void AddImgFile(String aduioFile) {

    }

    @Override
    public void AddRecordFile(String aduioFile, double audioLong) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The returned filter replaces the field, so every later local query and server
            // request uses it.
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                // Any exception while applying the filter is only logged, leaving the list as far
                // as it got.
                onFilterConfirm(filterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getTaskList() {
        // Shows a progress dialog that is dismissed in onRequestSucesss.
        showUncacleBleProcessdialog(this);
        JSONObject job = new JSONObject();
        try {
            job.put("comId", tools.getValue("hospital"));
            // An empty value becomes null, and org.json's put removes the key for a null value, so
            // unset filters are left out of the request rather than sent empty.
            job.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            job.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            // A task type of "0" and a check type of 0 both mean no filter and are likewise left
            // out.
            job.put("taskType", filterVo.getTaskTypeId().equals("0") ? null : filterVo.getTaskTypeId());
            job.put("checkType", filterVo.getCheckType() != 0 ? filterVo.getCheckType() : null);
            // Dates go to the server as entered, without the whole-day time suffixes getLocalTask
            // adds for the local query.
            if (!AbStrUtil.isEmpty(filterVo.getStartTime())) {
                job.put("startTime", filterVo.getStartTime());
            }
            if (!AbStrUtil.isEmpty(filterVo.getEndTime())) {
                job.put("endTime", filterVo.getEndTime());
            }
            if (AbStrUtil.isEmpty(filterVo.getEndTime()) && AbStrUtil.isEmpty(filterVo.getStartTime())) {

            }
            job.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the list request code GET_LSIT_DATA, which the delete request's code 131168 is kept
        // apart from.
        MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, job, "handHygiene/getTaskList");
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The base class handles the reply first; then the progress dialog is dismissed for every
        // request code.
        super.onRequestSucesss(code, jsonObject);
        dismissdialog(listView);
        switch (code) {
            // 131168 is the request code deletTasks sends, so this reply confirms a server-side
            // delete.
            case 131168:
                setDeletRes(jsonObject);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        // Reads the "data" object into TaskDataVo, which holds the page count in total and the
        // rows.
        TaskDataVo taskDataVo = TaskUtils.gson.fromJson(jsonObject.optJSONObject("data").toString(), TaskDataVo.class);
        // Pull-up paging stays on while the reported total is greater than the current page. For
        // example, total 3 with page 2 still allows pulling up, but page 3 does not.
        if (taskDataVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended rather than replaced, so later pages add to earlier ones; refreshData
        // and the filter paths clear the list before page 1.
        dataBeanList.addAll(taskDataVo.getRows());
        adapter.setList(dataBeanList);
    }

    @Override
    public void onGetDataErr() {
        // On error the list is only redrawn, and its contents stay as they were.
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds a query on the local task table limited to the current user's mobile value. A status
     * of -1 skips the status condition, and each non-empty filter field adds one more AND
     * condition.
     */
    public List<TaskVo> getLocalTask(int status) {
        List<TaskVo> list = null;
        try {
            Selector selector = Selector.from(TaskVo.class).where("mobile", "=", MyAppliaction.getConstantValue("mobile"));
            if (status != -1) {
                selector = selector.and(WhereBuilder.b("status", "=", status));
            }
            if (!AbStrUtil.isEmpty(filterVo.getDepartIds())) {
                // Comma-separated ids become an IN list, e.g. "3,7" gives deptId in ("3","7").
                String[] strArr = filterVo.getDepartIds().split(",");
                selector = selector.and(WhereBuilder.b("deptId", "in", strArr));
            }
            if (!AbStrUtil.isEmpty(filterVo.getAreaIds())) {
                String[] strArr = filterVo.getAreaIds().split(",");
                selector = selector.and(WhereBuilder.b("wardId", "in", strArr));
            }
            // As in getTaskList, a task type of "0" means any type.
            if (!AbStrUtil.isEmpty(filterVo.getTaskTypeId()) && !filterVo.getTaskTypeId().equals("0")) {
                selector = selector.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));
            }

            if (filterVo.getCheckType() != 0) {
                selector = selector.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));
            }
            String startTime = filterVo.getStartTime();
            String endTime = filterVo.getEndTime();
            if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
                // With both dates, the range is widened to whole days: a start of D and end of E
                // become "D 00:00:00" to "E 23:59:59". With only a start date, the bare value is
                // compared as a string; with only an end date, it runs to "E 23:59:59".
                selector = selector.and(WhereBuilder.b("taskTime", "between", new String[] { startTime + " 00:00:00",endTime + " 23:59:59" }));
            } else if (!AbStrUtil.isEmpty(startTime)) {
                selector = selector.and(WhereBuilder.b("taskTime", ">=", startTime));
            } else if (!AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("taskTime", "<=", endTime + " 23:59:59"));
            }
            // orderBy with true sorts taskTime in descending order, so the newest local tasks come
            // first.
            list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector.orderBy("taskTime", true));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // 任何异常都返回空列表
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }
    }

    /**
     * Only status 1 and status 4 show the dialog; a task with any other status is opened straight
     * away with onStaractivity.
     */
    private void onTaskClick(TaskVo tv, TaskVo finalTv) {
        TipsDialogRigister dialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onItemSelect(int postion) {

            }

            @Override
            public void onEnter() {

                // The enter button edits a status 1 task ("去编辑"): it sets status 2, saves it and
                // opens the task. Otherwise the dialog was shown for status 4, and the button
                // uploads the task as a failure log.
                if (finalTv.getStatus() == 1) {
                    finalTv.setStatus(2);
                    TaskUtils.onUpdateTaskById(finalTv);
                    TaskUtils.onStaractivity(HistoryTaskActivity.this, finalTv, dataBeanList);
                    adapter.notifyDataSetChanged();

                } else {
                    showprocessdialog(HistoryTaskActivity.this);
                    // The upload runs on the thread pool, away from the UI thread; the progress
                    // dialog is dismissed on success and on failure, and only failure shows a
                    // toast.
                    ThreadPoolUtil.getInstant().execute(()->{
                        if (FailLogUpload.getUpload().upload(TaskUtils.gson.toJson(finalTv))) {
                            dismissdialog();
                        } else {
                            dismissdialog();
                            ToastUtil.showMessage("日志上传失败");
                        }
                    });
                }
            }

            @Override
            public void onCancle() {
                // The cancel button submits a status 1 task ("提交"). commit_status tells the result
                // screen what happened: 3 on a non-Wi-Fi connection with no upload tried, 2 when
                // offline, and 1 or 0 after a failed or successful upload over Wi-Fi.
                if (finalTv.getStatus() == 1) {
                    if (NetWorkUtils.isConnect(mcontext)) {
                        if (!NetWorkUtils.isWifiState(MyAppliaction.getContext())) {
                            Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
                            intent.putExtra("data", finalTv);
                            intent.putExtra("commit_status", 3);
                            startActivity(intent);
                        }else {
                            showprocessdialog(HistoryTaskActivity.this);
                            // Uploading runs on a new background thread, and the result screen is
                            // started from that thread once the upload returns.
                            new Thread(()->{
                             Integer.parseInt(finalTv.getType());
                                Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
                                    if (!BaseUploader.getUploader(finalTv).Upload(finalTv)) {
                                        finalTv.setFailNum(finalTv.getFailNum() + 1);
                                        // Each failed upload increments the task's fail count;
                                        // e.g. a count of 4 plus one more failure reaches 5 and
                                        // sets status 4, so the next tap shows the error dialog.
                                        if (finalTv.getFailNum() >= 5) {
                                            finalTv.setStatus(4);
                                        }
                                        intent.putExtra("commit_status", 1);
                                    } else {
                                        // The refresh is posted to the list because this code runs
                                        // on the worker thread.
                                        listView.post(()->refreshData());
                                        intent.putExtra("commit_status", 0);
                                    }
                            dismissdialog();
                                    // The task is saved in both outcomes, so the new fail count
                                    // and status persist.
                                    TaskUtils.onUpdateTaskById(finalTv);
                                    intent.putExtra("data", finalTv);
                                    startActivity(intent);
                            }).start();
                        }
                    } else {
                        Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
                        intent.putExtra("data", finalTv);
                        intent.putExtra("commit_status", 2);
                        startActivity(intent);
                    }

                } else {
                    // The cancel button deletes a status 4 task ("删除"): it is removed from the
                    // list and deleted through Tasker.
                    dataBeanList.remove(finalTv);
                    Tasker.deleteTask(finalTv);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        if (tv.getStatus() == 1) {
            dialog.show();
            // Text and button labels are set after show().
            dialog.setContent("数据未提交,是否现在提交？");
            dialog.setButton("去编辑");
            dialog.setCancleButton("提交");
        } else if (tv.getStatus() == 4) {
            dialog.show();
            dialog.setContent("非常抱歉，本条数据出现异常,请上报日志以便我们尽快解决这个问题！");
            dialog.setButton("上报");
            dialog.setCancleButton("删除");
        } else {
            TaskUtils.onStaractivity(this, tv, dataBeanList);
        }
    }

    /**
     * Id of the last server delete sent; setDeletRes uses it to find the row to remove. A second
     * delete sent before the first reply overwrites it.
     */
    private int deletTaskId;

    void doDeleteTask(int index) {
        // An index past the end is clamped to the last row, e.g. size 5 and index 7 gives 4.
        if (index >= dataBeanList.size()) {
            index = dataBeanList.size() - 1;
        }
        TaskVo tv = dataBeanList.get(index);
        // 删除任务
        if (tv.getStatus() == 1) {
            ToastUtils.showToast(mcontext, "正在同步的任务暂时无法删除");
        } else if (tv.getStatus() == 2||tv.getStatus() == 3||tv.getStatus() == 4) {
            try {
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(tv);
                ToastUtils.showToast(mcontext, "删除成功！");
                // The row is also dropped from localList, so onResume does not find and re-add a
                // stale entry.
                localList.remove(tv);
                dataBeanList.remove(index);
                adapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }else {
            // Uses the first row with the same task id, which is tv itself or an earlier row with
            // that id; the row leaves the list only when the server replies.
            for (TaskVo vo : dataBeanList) {
                if (vo.getTask_id() == tv.getTask_id()) {
                    deletTasks(vo.getTask_id(), tv.getType());
                    break;
                }
            }
        }
    }

    protected void setDeletRes(JSONObject jsonObject) {
        // The reply body is not checked; any reply to code 131168 removes the first row with the
        // remembered id. The break matters because continuing a for-each loop after remove would
        // throw ConcurrentModificationException.
        for (TaskVo vo : dataBeanList) {
            if (vo.getTask_id() == deletTaskId) {
                dataBeanList.remove(vo);
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    public void deletTasks(int taskId, String type) {
        JSONObject job = new JSONObject();
        try {
            // The id is recorded before the request is sent, so the reply can be matched to this
            // row.
            deletTaskId = taskId;
            job.put("id", "" + taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, job, "handHygiene/deleteTask");
    }
}
