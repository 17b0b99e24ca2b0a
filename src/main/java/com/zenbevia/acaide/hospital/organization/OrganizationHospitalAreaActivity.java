/*
 * Manages a tree of hospital campuses and the units beneath them, one screen per level, using the
 * list and search plumbing it inherits. The top screen asks the server for the department list and
 * keeps the campuses. A child screen gets its parent row as pData and lists that row's children
 * without a request. Tapping a row either opens the same screen one level deeper or, for a leaf,
 * opens a popup to pick wards. Add, rename and ward-assign requests each carry a request code, and
 * onRequestSucesss dispatches on that code to update the shared lists in place.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.IntentUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationHospitalAreaActivity extends OrganizationSetActivity {
    private AreaChoosePop areaChoosePop;
    /**
     * Request codes sent with each request and returned to onRequestSucesss. The list load uses 0
     * and a rename uses 2; both are written inline.
     */
    private static final int SET_AREA_SUC = 4370;
    static final int ADD_SUC = 4369;

    @Override
    protected SwipeBaseAdapter getAdapter() {
        return new OrganizationAdapter(mcontext);
    }

    @Override
    public void editor(String name, String id) {
        showprocessdialog();
        JSONObject json = new JSONObject();
        try {
            json.put("deptName", name);
            json.put("comId", tools.getValue("hospital"));
            json.put("id", id);
            MainBizImpl.getInstance().onComomReq(this, 2, json, "dept/editDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addData(String txt) {
        addDepart(txt);
    }

    @Override
    public void onAdd() {
        addDialog.show();
    }

    @Override
    public void onSwipeButtonClick(int position) {
        // The position indexes autoList, the rows on screen after any search filter, not datas.
        NewDepartVos.DataBean.ChildrenBean data = autoList.get(position);
        //有子集，进入下级医院区
        if (data.getChildren().size() > 0) {
            // Opens this same screen for the row. The row goes in as pData so the child lists its
            // children without a request. The breadcrumb grows by '>' plus the row name, and the
            // current level is passed on for the child to raise by one.
            Intent i = IntentUtils.getIntent(this.mcontext, OrganizationHospitalAreaActivity.class)
                    .putExtra("pData", autoList.get(position))
                    .putExtra("names", getIndicatorName() + ">" + autoList.get(position).getName());
            i.putExtra("level", getLevel());
            startActivity(i);
        } else if (getLevel() < 3 && data.getWards().size() <= 0) {
            Intent i = IntentUtils.getIntent(this.mcontext, OrganizationHospitalAreaActivity.class)
                    .putExtra("pData", autoList.get(position))
                    .putExtra("names", getIndicatorName() + ">" + autoList.get(position).getName());
            i.putExtra("level", getLevel());
            startActivity(i);
        } else {
            // deptId stays set after this tap. setArea sends it, and the SET_AREA_SUC reply uses
            // it to find the row.
            deptId = data.getId();
            //选择病区
            areaChoosePop.setNeedChoose(data.getWards());
            areaChoosePop.show();
        }
    }

    @Override
    public String getChildTitle() {
        return getIntent().hasExtra("pData") ? "单元" : "院区";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        // super.initView builds the list and already calls getListData, so this popup exists only
        // after the first load has started.
        super.initView();
        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean d) {
            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> data) {
                // The chosen wards are sent for the stored deptId. Result 281 tells the opening
                // screen that the wards changed.
                setArea(data);
                setResult(281);
            }
        });
        // In multi-select mode the popup reports through areaMutiChoose, so the empty areaChoose
        // never does anything here.
        areaChoosePop.setdata(null);
        areaChoosePop.setIsMuti(true);
    }

    /**
     * Sends the chosen wards as an array of id objects. Two wards with ids 5 and 9 give
     * [{"id":5},{"id":9}]; an empty choice sends an empty array.
     */
    private void setArea(List<NewDepartVos.DataBean.ChildrenBean> data) {
        showprocessdialog();
        JSONObject json = new JSONObject();
        JSONArray jarr = new JSONArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                JSONObject j = new JSONObject();
                j.put("id", data.get(i).getId());
                jarr.put(i, j);
            }
            json.put("comId", tools.getValue("hospital"));
            json.put("inpatientArea", jarr);
            json.put("deptId", deptId);
            MainBizImpl.getInstance().onComomReq(this, SET_AREA_SUC, json, "dept/addDeptInpatient");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListData() {
        // A child screen fills both lists at once from its parent row. The top screen shows
        // progress and fills them later in the code 0 reply.
        if (getIntent().hasExtra("pData")) {
            NewDepartVos.DataBean.ChildrenBean data = (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
            datas.addAll(data.getChildren());
            autoList.addAll(datas);
            organizationAdapter.notifyDataSetChanged(autoList);
        } else {
            showprocessdialog();
            getData();
        }
    }

    private void getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("showBrancArea", 1);
            json.put("userStatisticsByType", 1);
            MainBizImpl.getInstance().onComomReq(this, 0, json, "dept/getDeptList");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        switch (code) {
            case 0:
                dismissdialog();
                // Only the first top-level entry is read, and only its children of class type 2
                // are kept as campuses. The lists are cleared only when the reply carries data, so
                // an empty reply leaves the old rows on screen.
                NewDepartVos vos = (NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class);
                if (vos.getData() != null && vos.getData().size() > 0 && vos.getData().get(0) != null) {
                    datas.clear();
                    autoList.clear();
                    for (final NewDepartVos.DataBean.ChildrenBean child : vos.getData().get(0).getChildren()) {
                        if (child.getDeptClassType() == 2) {
                            // Posting to topView runs the title change on the UI thread. It
                            // happens only if at least one campus matched, and once for each
                            // match.
                            topView.post(new Runnable() {
                                @Override
                                public void run() {
                                    topView.setTitle("院区设置");
                                }
                            });
                            datas.add(child);
                        }

                    }
                    autoList.addAll(datas);
                    organizationAdapter.notifyDataSetChanged(autoList);

                }

                break;
            case 2:
                dismissdialog();
                // Type 1 makes onEdirtorSuc rename the matching row. It also refills autoList from
                // datas, so an active search filter is dropped.
                onEdirtorSuc(1, jsonObject.optJSONObject("data").optInt("id"), jsonObject.optJSONObject("data").optString("deptName"));
                organizationAdapter.notifyDataSetChanged(autoList);
                break;
            // Shows a toast and reloads the list, so the new campus appears. A child screen's list
            // comes from the intent, so the new unit is added to it instead.
            case ADD_SUC:
                ToastUtil.showMessage("添加" + getChildTitle() + "成功");
                if (getIntent().hasExtra("pData")) {
                    // Only this branch closes the progress dialog here. On the top screen, the
                    // code 0 reply to the reload closes it.
                    dismissdialog();
                    // The new unit carries only the reply's id and name, so it starts with no
                    // children or wards.
                    NewDepartVos.DataBean.ChildrenBean child = new NewDepartVos.DataBean.ChildrenBean();
                    child.setId(jsonObject.optJSONObject("data").optInt("id"));
                    child.setName(jsonObject.optJSONObject("data").optString("deptName"));
                    datas.add(child);
                    autoList.add(child);
                    organizationAdapter.notifyDataSetChanged(autoList);
                } else {
                    getData();
                }
                break;
            // The reply lists the unit's wards now: the unit's row shows them.
            case SET_AREA_SUC:
                dismissdialog();
                for (NewDepartVos.DataBean.ChildrenBean child : datas) {
                    if (child.getId() == deptId) {
                        // The reply is parsed as a list response and its data becomes the row's
                        // wards. The row objects are shared with autoList, so the shown row
                        // changes too.
                        child.setWards(((NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class)).getData());
                    }
                }
                organizationAdapter.notifyDataSetChanged(autoList);
                break;
            default:
                break;
        }
    }

    public void addDepart(String txt) {
        showprocessdialog();
        JSONObject json = new JSONObject();
        try {
            json.put("deptName", txt);
            json.put("deptType", 1);
            json.put("comId", tools.getValue("hospital"));
            // Class type 2 matches the filter used when the list is loaded, so new entries show up
            // as areas. On a child screen the entry is a unit under that screen's node.
            if (getIntent().hasExtra("pData")) {
                json.put("parentId", ((NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData")).getId());
            } else {
                json.put("deptClassType", 2);
            }
            MainBizImpl.getInstance().onComomReq(this, ADD_SUC, json, "dept/addDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth of this screen: the passed level plus one. A screen started without a level is at 1,
     * and the main screen's campus picker passes 1, so its child opens at 2.
     */
    private int getLevel() {
        return getIntent().getIntExtra("level", 0) + 1;
    }

}
