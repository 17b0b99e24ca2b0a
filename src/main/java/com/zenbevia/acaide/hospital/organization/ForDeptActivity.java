/*
 * Shows the branches a user manages as expandable groups, each listing its units, with wards
 * flattened into separate rows. onCreate reads the extras and calls getForDept (request 28721),
 * whose response rebuilds list and expands every group. A group's add button records branchId and
 * loads that branch's departments (request 28711). The raw JSON is then passed to
 * SelectedCellActivity, and a RESULT_OK return reloads the groups. A child's delete button calls
 * "inpatientArea/removeManagerUnit" (request 2308), after which the groups are reloaded. On
 * destroy, the final rows are published as an event.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.DepartVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.NewDepartVos.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室
 */
public class ForDeptActivity extends BaseActivity implements RequestInterface {
    FordepteAdepter adapter;
    LayoutInflater inflater;
    ExpandableListView listView;
    CommonTopView topView;

    /**
     * Sent to the server as "showManageDept".
     */
    int haveManagerDept;
    String comId;
    int userId;//默认为-1，-1为查所有，>0为查指定UserId管理的

    int selectPostId;

    /**
     * When false, the add button on each group header is hidden.
     */
    boolean isEnable;
    /**
     * One entry per branch, whose children list holds the rows shown under that group. It is
     * cleared and rebuilt on each 28721 response.
     */
    List<DataBean.ChildrenBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_for_dept);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(mcontext);
        haveManagerDept = getIntent().getIntExtra("haveManagerDept",0);
        comId = getIntent().getStringExtra("comId");
        userId = getIntent().getIntExtra("userId", -1);
        selectPostId = getIntent().getIntExtra("selectPostId", 0);
        isEnable= getIntent().getBooleanExtra("isEnable",true);

        listView = findView(R.id.list);
        adapter = new FordepteAdepter();
        listView.setAdapter(adapter);

        topView = findView(R.id.topView);
        topView.init(this);

        getForDept();
    }

    /**
     * Set when an add button is tapped and read when the matching 28711 response opens
     * SelectedCellActivity.
     */
    String branchId;

    private void onAddBtnClick(int groupPosition) {

        Integer bId = adapter.getGroup(groupPosition).getId();
        branchId = bId.toString();

        getNewDepartMentList(bId.toString());
    }

    public void getForDept() {
        showprocessdialog();
        JSONObject job = new JSONObject();
        try {
            job.put("comId", comId);
            job.put("showManageDept", haveManagerDept);
            // Only a positive userId is sent; the default of -1 omits the key.
            if (userId > 0) {
                job.put("userId", userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, 28721, job, "dept/queryManagerDeptList");
    }

    private static final int IS_RADIO_NUMBER = 273;

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog(listView);
        switch (code) {
            case 28711:
                Log.d("jsonObject",jsonObject.toString());
                // Posted to the list view so the activity is started after the current callback
                // returns.
                listView.post(() -> {
                    Intent intent = new Intent(ForDeptActivity.this, SelectedCellActivity.class);
                    intent.putExtra("branchId", branchId);
                    intent.putExtra("comId", comId);
                    intent.putExtra("selectPostId", selectPostId);
                    intent.putExtra("is_radio", false);
                    intent.putExtra("new_depart_data", jsonObject.toString());
                    startActivityForResult(intent, IS_RADIO_NUMBER);
                });
                break;
            case 28721:
                list.clear();
                List<DataBean.ChildrenBean> list2 = new ArrayList<>();

                NewDepartVos newDepartVos = (NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class);
                if (newDepartVos.getData() != null && newDepartVos.getData().size() > 0) {
                    // Only the children of the first data node are used as branches.
                    list2.addAll(newDepartVos.getData().get(0).getChildren());
                }

                for (DataBean.ChildrenBean branch : list2) {
                    // Copies only name and id, so each group's children are filled by the loop
                    // below rather than copied from the response.
                    DataBean.ChildrenBean bean = new DataBean.ChildrenBean();
                    bean.setName(branch.getName());
                    bean.setId(branch.getId());

                    list.add(bean);
                }


                // A department with wards becomes one row per ward, built by
                // SelectedCellActivity.getChildrenBean; a department without wards becomes one
                // row. For example, branch 3 with department A (wards W1, W2) and department B (no
                // wards) gets rows A+W1, A+W2 and B.
                for (DataBean.ChildrenBean branch : list2) {
                    for (DataBean.ChildrenBean childrenDepart : branch.getChildren()) {
                        if (childrenDepart.getWards().size() > 0) {
                            for (DataBean.ChildrenBean wordsVo: childrenDepart.getWards()) {
                                DataBean.ChildrenBean depart_words = SelectedCellActivity.getChildrenBean(childrenDepart,wordsVo);

                                // Rows go to every group whose id matches the source branch.
                                for (DataBean.ChildrenBean newBranch : list) {
                                    if (newBranch.getId() == branch.getId()) {
                                        newBranch.getChildren().add(depart_words);
                                    }

                                }
                            }
                        } else {
                            for (DataBean.ChildrenBean newBranch : list) {
                                if (newBranch.getId() == branch.getId()) {
                                    newBranch.getChildren().add(childrenDepart);
                                }
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                // Run after the data change so that every group exists before it is expanded.
                epandListView();

                break;

            case DELET_UNIT:
                getForDept();
                break;
        }
    }

    public void getNewDepartMentList(String branchId) {
        showUncacleBleProcessdialog(this);
        JSONObject json = new JSONObject();
        try {
            json.put("comId", comId);
            json.put("secondNodeID", branchId);
            json.put("userStatisticsByType", 1);
            json.put("showBrancArea", 1);
            // This request always asks for managed departments only, unlike getForDept, which
            // sends haveManagerDept.
            json.put("showManageDept", 1);
            MainBizImpl.getInstance().onComomReq(this, 28711, json, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static final int DELET_UNIT = 2308;//删除单元

    private void onDeletUnit(String deptId, String unitId) {
        showUncacleBleProcessdialog(this);
        JSONObject json =new JSONObject();
        try {
            json.put("comId", comId);
            json.put("operUser", tools.getValue("user_id"));
            json.put("deptId", deptId);
            // "iaId" is omitted when the unit id is empty.
            if (!AbStrUtil.isEmpty(unitId)) {
                json.put("iaId", unitId);
            }
            MainBizImpl.getInstance().onComomReq(this, DELET_UNIT, json, "inpatientArea/removeManagerUnit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void epandListView() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    listView.expandGroup(i);
                }
            }
        });
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog(listView);
        ToastUtil.showMessage(message);
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog(listView);
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        switch (requstCode){
            case IS_RADIO_NUMBER:
                // -1 is Activity.RESULT_OK; other results leave the groups unchanged.
                if (resultCode == -1) {
                    getForDept();
                }
            break;
        }

    }

    /**
     * On exit, publishes comma-joined row ids and ward names (a unit without wards by its own
     * name) to "refresh_for_dept_num". For example, ids 5 and 9 give "5,9".
     * Any exception is swallowed so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            String wardNames = "";
            String departIds = "";
            for (DataBean.ChildrenBean childrenBean : list) {
                for (DataBean.ChildrenBean bean : childrenBean.getChildren()) {
                    wardNames += (AbStrUtil.isEmpty(bean.getWordName()) ? bean.getName() : bean.getWordName()) + ",";
                    departIds += bean.getId() + ",";
                }
            }

            DepartVo departVo =new DepartVo();
            if(!AbStrUtil.isEmpty(departIds)){
                // Drops the trailing comma; with no rows both strings stay empty.
                departIds = departIds.substring(0, departIds.length() - 1 );
            }
            departVo.setDepartIds(departIds);
            if(!AbStrUtil.isEmpty(wardNames)){
                wardNames = wardNames.substring(0, wardNames.length() - 1 );
            }
            departVo.setWardNames(wardNames);
            EventManager.getInstance().notify(departVo,
                    "refresh_for_dept_num");
        }catch (Exception e){
        }
        super.onDestroy();
    }

    /**
     * Reads list directly, so any change to list must be followed by notifyDataSetChanged.
     */
    private class FordepteAdepter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getChildren().size();
        }

        @Override
        public DataBean.ChildrenBean getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public DataBean.ChildrenBean getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are constant 0, and hasStableIds returns false to match.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_for_dept_head, null);
            }
            TextView text = BaseViewHolder.get(convertView, R.id.text);
            text.setText(getGroup(groupPosition).getName());

            TextView add_btn = BaseViewHolder.get(convertView, R.id.add_btn);
            // Reattached on each bind so that a recycled header acts on its current group.
            add_btn.setOnClickListener(v ->{
                onAddBtnClick(groupPosition);
            });

            add_btn.setVisibility(isEnable ? View.VISIBLE : View.GONE );
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_dy_swip_text, null);
            }
            SwipeLayout swipeLayout = BaseViewHolder.get(convertView, R.id.swipe);
            // Closes the swipe without animation so that a recycled row never appears already
            // open.
            swipeLayout.close(true);
            TextView delete = BaseViewHolder.get(convertView, R.id.buttonPanel);
            delete.setOnClickListener(view -> {
                DataBean.ChildrenBean childrenBean = getChild(groupPosition, childPosition);
                // Sends the row's id as deptId and its ward-department id as the unit id; both are
                // converted to strings.
                onDeletUnit(childrenBean.getId() + "", childrenBean.getWordDepartId() + "");
            });
            TextView listtext = BaseViewHolder.get(convertView, R.id.txt);
            // The row is labelled with the ward name and the department name joined by "-".
            String childText = AbStrUtil.strContactStr(getChild(groupPosition, childPosition).getWordName(), "-", getChild(groupPosition, childPosition).getName());
            listtext.setText(childText);
            listtext.setGravity(Gravity.CENTER_VERTICAL);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable; only the swipe delete button acts on them.
            return false;
        }
    }
}
