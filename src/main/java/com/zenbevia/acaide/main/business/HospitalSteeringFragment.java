/*
 * Lists feedback reminders for a hospital, and addLoacl adds records cached on the device as rows.
 * The host-given pos chooses a status tab, which setStatusPos turns into a search tag or a status
 * value on the shared filter. getData then sends that filter, the hospital id and the page to the
 * reminder list endpoint. Deleting takes one of two paths: rows with a positive dbId are removed
 * from the local cache at once, while other rows are deleted on the server and dropped from the
 * list when the success response arrives. When EventManager delivers "update_one_listdata",
 * upDateSingleData refreshes the row opened last, found by problemId.
 */
package com.zenbevia.acaide.main.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.HospitalSteeringAdapter;
import com.zenbevia.base.BasepulllazyFragment;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemSeverUtils;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:医院指导类
 */

public class HospitalSteeringFragment extends BasepulllazyFragment<SupervisorQestionVo.DataBean> implements RequestInterface {
    private HospitalSteeringAdapter adapter;

    /**
     * Shared by all requests. setStatusPos rewrites its pos1 and searchTag before each list
     * request, so those two fields are always replaced.
     */
    private ComonFilterVo filterVo = new ComonFilterVo();

    private DeletDialog2 deletDialog;
    private Context mContext;

    private EventManager.OnNotifyListener onNotifyListener;
    /**
     * Id of the row last opened for type 7. upDateSingleData uses it to find which row to refresh.
     */
    private long problemId;
    /**
     * Status tab index that setStatusPos maps onto the filter; onFilterConfirm can replace it.
     */
    int pos; //状态
    /**
     * Only type 7 makes a row tap open a detail screen.
     */
    int type;
    /**
     * Id sent with the last server delete, kept so that setDeletRes can find the row when the
     * response comes back.
     */
    private long deletTaskId;


    public static HospitalSteeringFragment newInstance(int type, int pos1) {
        HospitalSteeringFragment mHospitalSteeringFragment = new HospitalSteeringFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("pos1", pos1);
        mHospitalSteeringFragment.setArguments(bundle);
        return mHospitalSteeringFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave pos and type at 0, which is the all-survey tab with no tap
            // action.
            pos = bundle.getInt("pos1", 0);
            type = bundle.getInt("type", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_institute_fragment;

    }


    @Override
    protected void initChildView() {
        // Other hosts load with an empty filter until onFilterConfirm or refreshData gives one.
        if (mContext instanceof SupervisorHomeActivity) {
            filterVo = ((SupervisorHomeActivity) mContext).getFilterVo();
        }
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            switch (type) {
                case 7:
                    Intent intent = new Intent(mContext, ProblemProgressAcivity.class);
                    ProblemDataVo problemDataVo = new ProblemDataVo();
                    // Position 0 is the pull-to-refresh header, so position - 1 indexes the data.
                    // Only the row's id and dbId are passed to the detail screen.
                    problemDataVo.setId(dataBeanList.get(position - 1).getId());
                    problemDataVo.setDbId(dataBeanList.get(position - 1).getDbId());
                    problemId = problemDataVo.getId();
                    intent.putExtra("data", problemDataVo);
                    getActivity().startActivityForResult(intent, 4);
                    break;
                default:
                    break;
            }

        });
        adapter = new HospitalSteeringAdapter(mContext, dataBeanList, true);
        listView.setAdapter(adapter);
        // The dialog hands back the list position stored by setDeletPosition, so the same header
        // offset of one applies. A positive dbId marks a cached row, which is removed locally with
        // no request. Other rows stay until the server reply arrives.
        deletDialog = new DeletDialog2(mContext, "确认删除此任务？", position -> {
            deletDialog.dismiss();
            if (dataBeanList.get(position - 1).getDbId() > 0) {
                ToolsCacheUtil.deletToolsCacheById(mContext, dataBeanList.get(position - 1).getDbId());
                dataBeanList.remove(position - 1);
                adapter.notifyDataSetChanged();
            } else {

                deletProblem(dataBeanList.get(position - 1).getId());
            }

        });
        listView.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
            deletDialog.show();
            // The position is stored right after show and is read only when the user confirms.
            deletDialog.setDeletPosition(position);
            return true;
        });
        onNotifyListener = (object, eventTag) -> {
            switch (eventTag) {
                case "update_one_listdata":
                    upDateSingleData();

                    break;
                case "add_listdata":
                    // Posting to the list view runs the page reset, the clearing and the new
                    // request on the list's thread.
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;

            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);
        page = 1;
        getListData();
    }

    @Override
    public void addLoacl() {
        // Each cache entry's JSON is parsed into a row and tagged with its dbId, which later
        // routes a delete of that row to the local cache.
        List<BaseCacheVo> list = ToolsCacheUtil.getAllCathe(mContext);
        for (BaseCacheVo cache : list) {
            SupervisorQestionVo.DataBean prodata = TaskUtils.gson.fromJson(cache.getData(), SupervisorQestionVo.DataBean.class);
            prodata.setDbId(cache.getDbid());
            dataBeanList.add(prodata);
        }

    }


    public interface FragmentInteraction {
        void process();
    }


    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    /**
     * 更新单条任务
     */
    private void upDateSingleData() {
        // The row is found on the list's thread, the detail lookup runs on the thread pool, and the
        // update and redraw are posted back to the list.
        // Only the first row whose id matches is updated. Nothing happens while problemId is 0.
        listView.post(() -> {
            for (SupervisorQestionVo.DataBean dataBean : dataBeanList) {
                if (problemId > 0) {
                    if (problemId == dataBean.getId()) {
                        ThreadPoolUtil.getInstant().execute(() -> {
                            // The detail request runs on the pool thread. A null result leaves the
                            // row and the dialog unchanged.
                            ProblemDataVo onlinePro = ProblemSeverUtils.getProblemDetailsById(problemId);

                            if (onlinePro != null) {
                                listView.post(() -> {
                                    // The update is applied to the same bean object held in
                                    // dataBeanList, so redrawing the adapter shows it.
                                    SupervisorQestionVo.update(dataBean,onlinePro);
                                    adapter.notifyDataSetChanged();
                                    dismissdialog(listView);
                                });
                            }
                        });
                        break;

                    }
                }
            }

        });
    }

    @Override
    protected void getListData() {

        getData(pos);
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * Unlike refreshData, this also takes a new status tab, resets to page 1 and clears the shown
     * rows before reloading.
     */
    public void onFilterConfirm(ComonFilterVo vo, int pos) {
        filterVo = vo;
        page = 1;
        this.pos = pos;
        dataBeanList.clear();
        adapter.notifyDataSetChanged();
        getListData();

    }

    public void setStatusPos(int pos) {
        // Maps a tab index onto the filter. For example, pos 1 sets searchTag to INFEC_DATA and
        // pos 2 sets it to DEPT_DATA. Pos 5 clears the tag and sets pos1 to 3, which getData sends
        // as superStates.
        if (pos == 0) {// 总调查
            filterVo.setPos1(null);
            filterVo.setSearchTag(null);
        } else if (pos == 1) {//传染病调查
            filterVo.setPos1(null);
            filterVo.setSearchTag("INFEC_DATA");
        } else if (pos == 2) {//科室调查
            filterVo.setPos1(null);
            filterVo.setSearchTag("DEPT_DATA");
        } else {
            filterVo.setPos1(pos - 2);
            filterVo.setSearchTag(null);

        }

    }


    public void refreshData(ComonFilterVo vo) {
        filterVo = vo;
        getListData();
    }

    public void firstData() {
        getData(pos);
    }

    /**
     * @param pos state
     */
    private void getData(int pos) {
        showUncacleBleProcessdialog();
        setStatusPos(pos);
        JSONObject job = null;
        try {
            // The filter is serialized first and the extra fields are put over it, replacing any
            // field of the same name.
            job = new JSONObject(TaskUtils.gson.toJson(filterVo));

            job.put("comId", tools.getValue("hospital"));
            // org.json removes a key when it is put with null, so empty department or ward ids
            // leave that key out of the request.
            job.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null : filterVo.getDepartIds());
            job.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null : filterVo.getAreaIds());
            // superStates is sent only when pos1 is neither null nor 0. setStatusPos sets pos1
            // only for tabs 3 and up, so tab 3 sends 1.
            if (filterVo.getPos1() == null || filterVo.getPos1() == 0) {
            } else {
                job.put("superStates", filterVo.getPos1());

            }
            // checkType 20, 10 and 30 become toolsType 1, 2 and 3; any other value sends no
            // toolsType.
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

    /**
     * 删除问题
     */
    public void deletProblem(long id) {
        // The id is sent as a string. The response with code 131168 goes through onRequestSucesss
        // to setDeletRes.
        deletTaskId = id;
        JSONObject job = new JSONObject();
        try {
            job.put("id", id + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, job, "eva/feedback/deleteFeedbackResult");

    }

    /**
     * 获取调查
     */


    protected void setSupervisionData(JSONObject jsonObject) {
        // The data object carries both the total used for paging and the row list.
        SupervisorQestionVo supervisorQestionVo = TaskUtils.gson.fromJson(jsonObject.optJSONObject("data").toString(), SupervisorQestionVo.class);
        // total is compared with the page number. With total 3, pages 1 and 2 keep pull-up enabled.
        if (supervisorQestionVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended, so reloads that start over clear dataBeanList beforehand.
        dataBeanList.addAll(supervisorQestionVo.getData());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        super.onRequestSucesss(requestCode, jsonObject);
        switch (requestCode) {
            case 131168:
                setDeletRes();
                break;
        }

    }

    @Override
    public void onRequestErro(String string) {
        super.onRequestErro(string);
        dismissdialog();

    }

    @Override
    public void onRequestFail(int arg0) {
        super.onRequestFail(arg0);
        dismissdialog();

    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {

        setSupervisionData(jsonObject);
    }

    @Override
    public void onRefreshAdapter() {

        // Only redraws; the rows themselves are kept.
        adapter.notifyDataSetChanged();
    }

    protected void setDeletRes() {
        // Removes the first row with the deleted id. Breaking right after the remove ends the
        // for-each loop before its iterator would step over the changed list.
        for (SupervisorQestionVo.DataBean vo : dataBeanList) {
            if (vo.getId() == deletTaskId) {
                dataBeanList.remove(vo);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
