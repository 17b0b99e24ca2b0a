/*
 * Lists inpatient areas (wards) and lets the user add or rename them. Each onResume requests the
 * list with code 0, stores the raw reply in shared preferences and fills both datas and autoList
 * from its "data" array. An add request (code 1) answers by reloading the whole list. An edit
 * request (code 2) passes the returned id and name to onEdirtorSuc, and then the adapter is
 * refreshed with autoList.
 */
package com.zenbevia.acaide.hospital.organization;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationWardActivity extends OrganizationSetActivity implements RequestInterface {


	@Override
	protected SwipeBaseAdapter getAdapter() {
		return new OrganizationWardAdapter(mcontext);
	}


	@Override
	public String getChildTitle() {
		return "单元";
	}



	@Override
	public void onAdd() {
		addDialog.show();
	}
	@Override
	public void back() {
		finish();
	}

	@Override
	public void initView() {
		super.initView();
		// The base screen's indication text is hidden here.
		indicationTxt.setVisibility(View.GONE);
	}

	@Override
	public void onSwipeButtonClick(int position) {
	}


	private void editorWard(String txt, String s) {
		showprocessdialog();
		JSONObject json = new JSONObject();
		try {
			json.put("inpatientArea",txt);
			json.put("comId", tools.getValue("hospital"));
			// s is the area's id as a string, and txt is the new name.
			json.put("id",s);
			MainBizImpl.getInstance().onComomReq(this, 2, json, "dept/editInpatient");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	private void doAddWard(String name) {
		showprocessdialog();
		JSONObject json = new JSONObject();
		try {
			json.put("comId",tools.getValue("hospital"));
			json.put("inpatientArea",name);
			MainBizImpl.getInstance().onComomReq(this,1, json, "dept/addInpatientAreaInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




	int getType(){
		return getIntent().getIntExtra("type",0);
	}

	@Override
	public void editor(String name, String id) {
		editorWard(name, id);
	}
	@Override
	public void getListData() {
		showprocessdialog();
		JSONObject json = new JSONObject();
		try {
			json.put("comId", tools.getValue("hospital"));
			// The list is fetched in a single call with rows set to 200.
			json.put("rows",200);
			MainBizImpl.getInstance().onComomReq(this, 0, json, "dept/getInpatientAreaList");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onTextChange(Editable s, NewDepartVos.DataBean.ChildrenBean data) {
		// This is a case-sensitive substring test of the typed text against the area name. Matches
		// are appended to autoList, and empty text matches every area.
		if (data.getInpatientArea().contains(s)){
			autoList.add(data);
		}
	}

	@Override
	public void addData(String txt) {
		doAddWard(txt);
	}

	private void saveAreaChache(JSONObject jsonObject) {
		// The whole reply is saved under "area_chache", replacing any earlier copy.
		SharedPreferencesUtil.saveString(mcontext, "area_chache",jsonObject.toString());
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
		dismissdialog();
		Log.i("1111",jsonObject.toString());
		switch (requestCode){
			case 0:
				saveAreaChache(jsonObject);
				List<NewDepartVos.DataBean.ChildrenBean> list = TaskUtils.gson.fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {
				}.getType());
				datas.clear();
				datas.addAll(list);
				autoList.clear();
				autoList.addAll(datas);
				organizationAdapter.notifyDataSetChanged(autoList);
				break;
			case 1:
				getListData();
				break;
			case 2:

				// Both values are read from the reply's "data" object, so the list shows the
				// server's saved name.
				onEdirtorSuc(2, jsonObject.optJSONObject("data").optInt("id"), jsonObject.optJSONObject("data").optString("inpatientArea"));
				organizationAdapter.notifyDataSetChanged(autoList);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		getListData();
	}

}
