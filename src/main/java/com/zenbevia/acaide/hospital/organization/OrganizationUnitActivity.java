/*
 * Shows the units under one branch, whose id and name arrive as intent extras and are read in
 * initView. Each onResume either fills the list from a serializable "pData" extra or sends a
 * "dept/getUnitTree" request. Every request goes through MainBizImpl with a request code, and
 * onRequestSucesss dispatches the reply on that code. Swiping a row fetches the unit's full detail
 * and opens UnitEditorActivity with it. Deleting a row flips its state on the server and then
 * reloads the list.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.UnitVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationUnitActivity extends BaseUnitSetActivity {



	/**
	 * Request codes are chained, so ADD_SUC is 0x1111 (4369), SET_AREA_SUC is 0x1112 and
	 * UPDATE_STATE is 0x1113. None of them collides with 0, used for the list request, or with
	 * GET_DETAIL_SUC (5).
	 */
	static final int ADD_SUC = 0x1111;
	private static final int SET_AREA_SUC = ADD_SUC + 1;
	private static final int UPDATE_STATE = SET_AREA_SUC + 1;
	private AreaChoosePop areaChoosePop;
	private static final int GET_DETAIL_SUC = 5;
	String branchId;
	String branchName;
	/**
	 * Set to true after a successful add or state change.
	 */
	boolean needRefreshCache;
	int id;

	@Override
	protected SwipeBaseAdapter getAdapter() {
		return new OrganizationWardAdapter(mcontext);
	}


	@Override
	public String getChildTitle() {
		return getIntent().getStringExtra("branchName");
	}

	@Override
	public void addData(String txt) {
		addDepart(txt);
	}


	@Override
	public void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean bean) {
		showprocessdialog();
		// The row's getWordDepartId value, not its getId, is sent as the "id" of the detail query.
		getUnitDetail(bean.getWordDepartId());
	}

	private void getUnitDetail(Object id) {
		JSONObject json = new JSONObject();
		try {
			json.put("comId", tools.getValue("hospital"));
			json.put("id", id);
			json.put("branchId", branchId);
			json.put("showDisableDept",1);
			// The reply comes back under GET_DETAIL_SUC, where its "data" object is turned into a
			// UnitVo and handed to the editor screen.
			MainBizImpl.getInstance().onComomReq(this, GET_DETAIL_SUC, json, "inpatientArea/queryIAInfoFullByDeptTmpAndPk");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		getListData();

	}
	@Override
	public void back() {
		finish();
	}

	@Override
	public void initView() {
		super.initView();
		branchName = getIntent().getStringExtra("branchName");
		branchId = getIntent().getStringExtra("branchId");

		// Only the multi-choice callback acts, and a single choice is ignored.
		areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {
			@Override
			public void areaChoose(NewDepartVos.DataBean.ChildrenBean childrenBean) {

			}

			@Override
			public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list) {
				setArea(list);
				// Result code 281 is set as soon as areas are chosen, before the server has
				// answered the setArea request.
				setResult(281);
			}
		});
		areaChoosePop.setdata(null);
		// Multi mode is needed so that the pop reports through areaMutiChoose, the only callback
		// wired to setArea.
		areaChoosePop.setIsMuti(true);

	}

	@Override
	protected void onDeletUnit(NewDepartVos.DataBean.ChildrenBean childrenBean) {
		updateUnitStatus(childrenBean);
	}

	private void setArea(List<NewDepartVos.DataBean.ChildrenBean> list) {
		showprocessdialog();
		JSONObject json = new JSONObject();
		JSONArray jarr = new JSONArray();

		try {
			// Each chosen area becomes an object holding only its id, at the same index. An empty
			// list sends an empty "inpatientArea" array.
			for (int i = 0; i < list.size(); i++) {
				JSONObject j = new JSONObject();
				j.put("id", list.get(i).getId());
				jarr.put(i, j);
			}
			json.put("comId",tools.getValue("hospital"));
			json.put("inpatientArea",jarr);
			json.put("deptId", deptId);
			MainBizImpl.getInstance().onComomReq(this, SET_AREA_SUC, json, "dept/addDeptInpatient");


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void getListData() {
		// With a "pData" extra the list comes from the intent and no request is sent. Every
		// onResume clears datas and autoList before refilling them.
		if (getIntent().hasExtra("pData")){
			// The extra holds the parent node, and only its children are listed. Both the full
			// list and the filtered autoList start equal.
			NewDepartVos.DataBean.ChildrenBean data = (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
			datas.clear();
			datas.addAll(data.getChildren());
			autoList.clear();
			autoList.addAll(datas);
			organizationAdapter.notifyDataSetChanged();
		}else {
			showprocessdialog();
			getData();
		}

	}

	private void getData() {
		showUncacleBleProcessdialog(this);

		JSONObject json = new JSONObject();
		try {
			json.put("comId", tools.getValue("hospital"));
			if (getIntent().hasExtra("branchId")){
				json.put("secondNodeID",getIntent().getStringExtra("branchId"));
			}
			json.put("showBrancArea",0);
			MainBizImpl.getInstance().onComomReq(this, 0, json, "dept/getUnitTree");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updateUnitStatus(NewDepartVos.DataBean.ChildrenBean childrenBean) {
		showUncacleBleProcessdialog(this);

		JSONObject json = new JSONObject();
		try {
			json.put("comId", tools.getValue("hospital"));
			json.put("id",childrenBean.getWordDepartId());
			json.put("deptId",childrenBean.getId());
			// The state flips, so 1 is sent as 0 and any other value is sent as 1 (for example 0
			// becomes 1, and 2 also becomes 1).
			json.put("state",childrenBean.getState()==1?0:1);
			json.put("modUser", tools.getValue("user_id"));
			// On success, UPDATE_STATE calls getListData so the changed row is shown again.
			MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE, json, "inpatientArea/editStatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void editor(String name, String id) {

	}


	@Override
	public void onAdd() {
		Intent intent = new Intent(mcontext,UnitEditorActivity.class);
		intent.putExtra("branchName",branchName);
		intent.putExtra("branchId",branchId);
		startActivity(intent);
	}


	@Override
	public void onRequestFail(int requestCode) {
		super.onRequestFail(requestCode);
		dismissdialog(mRecyclerView);
	}

	@Override
	public void onRequestErro(String resulterro) {
		super.onRequestErro(resulterro);
		dismissdialog(mRecyclerView);
		ToastUtil.showMessage(resulterro);
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
		// The progress dialog is closed before dispatch, for every request code.
		dismissdialog(mRecyclerView);
		switch (requestCode){
			case 0:
				// An exception thrown while parsing the tree is caught here and printed, so the
				// screen stays open.
				try {
					setUnitList(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ADD_SUC:
				needRefreshCache = true;
				ToastUtil.showMessage("添加成功");
				break;
			//删除单元
			case UPDATE_STATE:
				needRefreshCache = true;
				getListData();
				break;
			case GET_DETAIL_SUC:
				// The "data" field is parsed from its string form. UnitVo must be serializable for
				// the Bundle.
				UnitVo unitVo = TaskUtils.gson.fromJson(jsonObject.optString("data"),UnitVo.class);
				Intent intent = new Intent(mcontext,UnitEditorActivity.class);
				Bundle build = new Bundle();
				build.putSerializable("unitVo", unitVo);
				intent.putExtras(build);
				startActivity(intent);
				break;
		}
	}

	private void setUnitList(JSONObject jsonObject) throws Exception{
		List<NewDepartVos.DataBean.ChildrenBean> list = TaskUtils.gson.fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {}.getType());

		datas.clear();
		// Only the first root node's children are listed. An empty "data" array throws at get(0)
		// after datas was already cleared, and that exception is caught by the caller.
		datas.addAll(list.get(0).getChildren());
		onSearchByKey();
		departlistAddWard();
		organizationAdapter.notifyDataSetChanged();
		expandListView();
	}

	public void addDepart(String txt) {
		showprocessdialog();
		JSONObject json = new JSONObject();
		try {
			json.put("deptName",txt);
			json.put("deptType",1);
			json.put("comId", tools.getValue("hospital"));
			json.put("deptClassType",2);

			MainBizImpl.getInstance().onComomReq(this, ADD_SUC, json, "dept/addDeptInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private int getLevel() {
		// The "level" extra plus one, so a missing extra gives 1.
		return getIntent().getIntExtra("level",0) + 1;
	}

	@Override
	protected void onDestroy() {
		// The "refresh_unit" event is sent with an empty payload before super.onDestroy runs.
		EventManager.getInstance().notify("","refresh_unit");
		super.onDestroy();
	}
}
