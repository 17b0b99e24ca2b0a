/*
 * Shows one level of a hospital's department tree and lets the user drill down, edit names and
 * link wards. Without a "pData" extra it is the top level: rows come from "dept/getDeptList"
 * (request 0), and swiping a row opens another DepartSetActivity that receives that row as "pData"
 * and its children as "data". With "pData" the rows come from the intent, and swiping a row or the
 * second bottom-dialog option opens AreaChoosePop, whose multi-choice result is sent to
 * "dept/addDeptInpatient" (request 1). Rows live in datas, and autoList is the copy handed to the
 * adapter. Both lists are rebuilt together after each load or returned result.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.util.Log;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartSetActivity extends OrganizationSetActivity {


    @Override
    public String getChildTitle() {
        return "单元";
    }

    @Override
    public void addData(String txt) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the top level refetches on every resume; a child screen keeps the list it was given
        // in its intent.
        if (!getIntent().hasExtra("pData")){
            getData();
        }
    }
    public void getData(){
        showprocessdialog();
        JSONObject json =new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            // The branch comes from the "branchId" extra when present, otherwise from the stored
            // "currentBrachId" value.
            json.put("secondNodeID",getIntent().hasExtra("branchId")?getIntent().getStringExtra("branchId"):tools.getValue("currentBrachId"));
            json.put("userStatisticsByType",1);
            json.put("showBrancArea",1);
            MainBizImpl.getInstance().onComomReq(this, 0, json, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwipeButtonClick(int position) {
        // At the top level a swipe drills into the row; on a child screen it links wards to that
        // row instead.
        if (!getIntent().hasExtra("pData")){
            Intent  intent =new Intent(mcontext,DepartSetActivity.class);
            // Builds a breadcrumb: with an empty indicator name, hospital_name "H" and row name
            // "B", the child gets "H>B".
            intent.putExtra("names",(AbStrUtil.isEmpty(getIndicatorName())?tools.getValue("hospital_name"):getIndicatorName())+">"+datas.get(position).getName());
            intent.putExtra("pData",datas.get(position));
            intent.putExtra("data", (Serializable) datas.get(position).getChildren());
            // The 281 request matches the resultCode check in onActivityResult, which refreshes
            // this list when the child finishes with 281.
            startActivityForResult(intent,281);
        }else {
            // Remembered so that setArea sends it once the popup returns the chosen wards.
            deptId=datas.get(position).getId();
            // Wards already linked to the row are pre-selected in the popup.
            areaChoosePop.setNeedChoose(datas.get(position).getWards());
            areaChoosePop.show();

        }

    }
    /**
     * 保存部门
     */
    private void setNewDepartMentList(JSONObject jsonObject) {
        // Each successful list response overwrites the stored raw JSON under "new_depart_data".
        SharedPreferencesUtil.saveString(mcontext, "new_depart_data", jsonObject.toString());
    }

    @Override
    public void back() {
        finish();
    }


    @Override
    public void initView() {
        super.initView();
        // Shown only on child screens (see onAdd). The first option adds a second-level unit under
        // the parent, and the second links wards to the parent itself.
        bootomSelectDialog=new BootomSelectDialog(mcontext,new String[]{"添加二级单元","关联单元"},new BootomSelectDialog.BottomDialogInter() {
            @Override
            public void onClick1() {
                Intent intent=new Intent(mcontext,AddDepartActivity.class);
                NewDepartVos.DataBean.ChildrenBean bean= (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
                intent.putExtra("pData",   bean);
                // The current rows go along so that AddDepartActivity can return an updated
                // "datas" list, which onActivityResult then applies.
                intent.putExtra("datas",(Serializable)datas);
                 startActivityForResult(intent,281);
            }

            @Override
            public void onClick2() {
                NewDepartVos.DataBean.ChildrenBean bean= (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
            // Uses the parent passed in "pData", not a list row, as the department to link.
            deptId=bean.getId();
                areaChoosePop.setNeedChoose(bean.getWards());
                areaChoosePop.show();
            }
        });

        // Only the multi-choice callback acts, matching setIsMuti(true) below.
        areaChoosePop=new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean bean) {

            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> m) {
                setArea(m);
                  // Sets result 281 so the calling screen refreshes. The request-1 response then
                  // finishes this screen.
                  setResult(281);
            }
        });
        areaChoosePop.setdata(null);
        areaChoosePop.setIsMuti(true);
    }
    /**
     * Sends {"comId", "inpatientArea", "deptId"}, where deptId is the last value set by a swipe or
     * onClick2. For example, wards 7 and 8 give inpatientArea [{"id":7},{"id":8}], and an empty
     * selection sends an empty array.
     */
    private void setArea(List<NewDepartVos.DataBean.ChildrenBean> m) {
        showprocessdialog();
        JSONObject json =new JSONObject();
        JSONArray jarr=new JSONArray();
            try {
                 for (int i = 0; i <m.size() ; i++) {
                     JSONObject jsonObject =new JSONObject();
                     jsonObject.put("id",m.get(i).getId());
                     jarr.put(i,jsonObject);
                 }
                json.put("comId", tools.getValue("hospital"));
                json.put("inpatientArea",jarr);
                json.put("deptId",deptId);
                MainBizImpl.getInstance().onComomReq(this, 1, json, "dept/addDeptInpatient");
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }



    @Override
    protected SwipeBaseAdapter getAdapter() {
        return new OrganizationAdapter(mcontext);
    }

    @Override
    public void getListData() {
        // A child screen fills both lists from its "data" extra; the top level loads from the
        // server.
        if (getIntent().hasExtra("data")){
         datas.addAll((Collection<? extends NewDepartVos.DataBean.ChildrenBean>) getIntent().getSerializableExtra("data"));
        autoList.addAll(datas);
        organizationAdapter.notifyDataSetChanged(autoList);

        }else {
        getData();
        }
    }

    @Override
    public void editor(String name, String id) {
        // Request 2. Its response carries the saved id and name, which are applied in
        // onRequestSucesss.
        showprocessdialog();
        JSONObject json =new JSONObject();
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
    public void onAdd() {

        // Child screens offer the two-option dialog; the top level goes straight to
        // AddDepartActivity.
        if (getIntent().hasExtra("pData")){
            bootomSelectDialog.show();
        }else {
            Intent intent=new Intent(mcontext,AddDepartActivity.class);
            startActivityForResult(intent,281);
        }
    }
AreaChoosePop areaChoosePop;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode, not requestCode, so any screen that finishes with 281 triggers this
        // refresh.
        if (resultCode==281){
            if (data != null&&data.hasExtra("datas")){
                datas.clear();
                datas.addAll((Collection<? extends NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("datas"));
                autoList.clear();
                autoList.addAll(  datas);
                organizationAdapter.notifyDataSetChanged(autoList);
                // Clears the search box after the lists are replaced.
                search_edt.setText("");
              }else {
                // A 281 result without "datas", such as one from ward linking, reloads from the
                // server.
                getData();
            }
        }
    }


    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        Log.i("1111",jsonObject.toString());
        switch (code){
            case 0:
                setNewDepartMentList(jsonObject);
                NewDepartVos vos= (NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(),NewDepartVos.class);
                // Rows are replaced only when the first data node has a non-empty children list.
                // Otherwise the previous rows stay on screen.
                if (vos.getData()!=null&&vos.getData().size()>0&&vos.getData().get(0).getChildren()!=null&&vos.getData().get(0).getChildren().size()>0){
                    datas.clear();
                    autoList.clear();
                    datas.addAll(vos.getData().get(0).getChildren());
                    autoList.addAll(  datas);
                    organizationAdapter.notifyDataSetChanged(autoList);
                }
                 break;
            case 1:
                finish();
                break;
            case 2:
                // Passes the id and deptName returned in "data" to onEdirtorSuc, then redraws
                // autoList.
                onEdirtorSuc(1,  jsonObject.optJSONObject("data").optInt("id"), jsonObject.optJSONObject("data").optString("deptName"));
                organizationAdapter.notifyDataSetChanged(autoList);
                break;
        }
    }
}
