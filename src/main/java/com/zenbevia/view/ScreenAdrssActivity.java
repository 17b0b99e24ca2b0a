/*
 * Lets the user pick institution filters (categories, types and grades) from three lists loaded
 * from the server, and returns the chosen ids to the caller. setViews reads the ids chosen on an
 * earlier visit from the intent extras and starts three HospitalServer requests. Each reply
 * arrives at onRequestSucesss by pid, which fills its list, pre-checks items whose id matches an
 * incoming id, sets that group's all-box and attaches or refreshes the grid adapter. Item clicks,
 * all-box clicks and reset all work on the checked flags of the shared lists. Confirm turns those
 * flags into id strings for the result intent.
 */
package com.zenbevia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.adapter.ScreenAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.BaseDataVo;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 高级筛选机构
 */
public class ScreenAdrssActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface,
		       AdapterView.OnItemClickListener {
	Button resetBtn, comfirmBtn;
	private GridView gvType, gvNature, gvCell;
	CheckBox cbType, cbNature, cbGrade;
	CommonTopView commontopview;
	private ScreenAdapter tAdapter, nAdapter, gAdapter;
	/**
	 * Each list backs one grid's adapter, and the checked flag on its items is the whole selection
	 * state: tList holds categories, nList holds types and gList holds grades. The lists are
	 * filled only by the request callbacks.
	 */
	private List<BaseDataVo> tList = new ArrayList<BaseDataVo>();// 机构分类
	private List<BaseDataVo> nList = new ArrayList<BaseDataVo>();
	private List<BaseDataVo> gList = new ArrayList<BaseDataVo>();
	/**
	 * Ids chosen on an earlier visit, read from the intent extras. They stay null when the intent
	 * has no extras and are used only to pre-check items when data arrives.
	 */
	List<String> gradeList;
	List<String> categoryList;
	List<String> comTypeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_adrss_pop);
		setViews();
	}
	private void setViews() {
		resetBtn = findView(R.id.reset_btn);
		comfirmBtn = findView(R.id.comfirm_btn);
		gvType = findView(R.id.gv_type);
		commontopview = findView(R.id.commontopview);
		gvNature = findView(R.id.gv_nature);
		gvCell = findView(R.id.gv_grade);
		cbType = findView(R.id.cb_type);
		cbNature = findView(R.id.cb_nature);
		cbGrade = findView(R.id.cb_grade);
		if (getIntent().getExtras() != null) {
			gradeList = (List<String>) getIntent().getExtras().getSerializable("gradeList");
			categoryList = (List<String>) getIntent().getExtras().getSerializable("categoryList");
			comTypeList = (List<String>) getIntent().getExtras().getSerializable("comTypeList");
		}

		// 设置监听
		resetBtn.setOnClickListener(this);
		comfirmBtn.setOnClickListener(this);
		commontopview.init(this);
		// The dialog goes up before the three requests start. Each reply comes back to
		// onRequestSucesss under its own pid, and every success, error or failure callback
		// dismisses the dialog.
		showprocessdialog(this);
		HospitalServer.getHospitalClassify(this);
		HospitalServer.getHospitalType(this);
		HospitalServer.getHosGrade(this);
		// The box's new checked state is copied to every grade item. If grades have not loaded
		// yet, gAdapter is still null, so only the list is changed.
		cbGrade.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (BaseDataVo v2 : gList) {
					v2.setChecked(cbGrade.isChecked());
				}
				if (gAdapter != null)
					gAdapter.notifyDataSetChanged();
			}
		});
		// Same as the grade box, applied to the type list.
		cbNature.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (BaseDataVo v2 : nList) {
					v2.setChecked(cbNature.isChecked());
				}
				if (nAdapter != null)
					nAdapter.notifyDataSetChanged();
			}
		});
		
		// Same as the grade box, applied to the category list.
		cbType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for (BaseDataVo v2 : tList) {
					v2.setChecked(cbType.isChecked());
				}
				if (tAdapter != null)
					tAdapter.notifyDataSetChanged();
				
			}
		});
		gvCell.setOnItemClickListener(this);
		gvNature.setOnItemClickListener(this);
		gvType.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reset_btn:// 重置按钮
				resetData();
				break;
			case R.id.comfirm_btn:// 点确认
				// Selections go back under the same three keys they came in with, so the caller
				// can pass them in again on the next visit. gList is returned as gradeList, tList
				// as categoryList and nList as comTypeList.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("gradeList", (Serializable) getComitData(gList));
				bundle.putSerializable("categoryList", (Serializable) getComitData(tList));
				bundle.putSerializable("comTypeList", (Serializable) getComitData(nList));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}
	/**
	 * Collects the ids of checked items as strings in list order. For example, items with ids 2, 5
	 * and 7 where 2 and 7 are checked give ["2", "7"]; an empty list, or one with nothing checked,
	 * gives an empty list.
	 */
	public List<String> getComitData(List<BaseDataVo> list) {
		List<String> comitData = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				BaseDataVo bv = list.get(i);
				comitData.add(bv.getId() + "");
			}
		}
		return comitData;
	}
	@Override
	public void onRequestSucesss(int pid, JSONObject object) {
		dismissdialog();
		switch (pid) {
			case HospitalServer.HOSPITAL_CATEGORY_SUC:// 获取
				// Loaded categories are appended. Each one whose id equals one of the incoming id
				// strings, after conversion with AbStrUtil.getNotNullInt, is checked.
				tList.addAll(getList(object));
				if (categoryList != null && categoryList.size() > 0) {
					for (BaseDataVo b : tList) {
						for (String s : categoryList) {
							if (AbStrUtil.getNotNullInt(s) == b.getId()) {
								b.setChecked(true);
							}
						}
					}
				}
				// The all-box compares counts only. Three incoming ids against three loaded
				// categories tick it; two ids against three categories leave it clear.
				cbType.setChecked(categoryList != null && categoryList.size() == tList.size());
				// The adapter is created on the first reply and wraps tList itself, so later
				// changes to the list only need a notify.
				if (tAdapter == null) {
					tAdapter = new ScreenAdapter(ScreenAdrssActivity.this, tList);
					gvType.setAdapter(tAdapter);
				} else {
					tAdapter.notifyDataSetChanged();
				}
				break;
			// Same steps as for categories, applied to nList, comTypeList and the type grid.
			case HospitalServer.HOSPITAL_TYPE_SUC:// 获取
				nList.addAll(getList(object));
				if (comTypeList != null && comTypeList.size() > 0) {
					for (BaseDataVo b : nList) {
						for (String s : comTypeList) {
							if (AbStrUtil.getNotNullInt(s) == b.getId()) {
								b.setChecked(true);
							}
						}
					}
				}
				cbNature.setChecked(comTypeList != null && comTypeList.size() == nList.size());
				if (nAdapter == null) {
					nAdapter = new ScreenAdapter(ScreenAdrssActivity.this, nList);
					gvNature.setAdapter(nAdapter);
				} else {
					nAdapter.notifyDataSetChanged();
				}
				break;
			// Same steps again, applied to gList, gradeList and the grade grid.
			case HospitalServer.HOSPITAL_GRADE_SUC:// 获取
				gList.addAll(getList(object));
				if (gradeList != null && gradeList.size() > 0) {
					for (BaseDataVo b : gList) {
						for (String s : gradeList) {
							if (AbStrUtil.getNotNullInt(s) == b.getId()) {
								b.setChecked(true);
							}
						}
					}
				}
				cbGrade.setChecked(gradeList != null && gradeList.size() == gList.size());
				if (gAdapter == null) {
					gAdapter = new ScreenAdapter(ScreenAdrssActivity.this, gList);
					gvCell.setAdapter(gAdapter);
				} else {
					gAdapter.notifyDataSetChanged();
				}
				break;
		default:
			break;
		}
	}
	@Override
	public void onRequestErro(String msg) {
		dismissdialog();
	}
	@Override
	public void onRequestFail(int erroc) {
		dismissdialog();
	}
	/**
	 * Parses the reply's "data" array into BaseDataVo objects with the shared Gson instance. A
	 * null result is replaced by an empty list so callers can addAll without checking.
	 */
	public List<BaseDataVo> getList(JSONObject object) {
		JSONArray jarr = object.optJSONArray("data");
		List<BaseDataVo> list = TaskUtils.gson.fromJson(jarr.toString(), new TypeToken<List<BaseDataVo>>() {}.getType());
		if (list == null)
			list = new ArrayList<BaseDataVo>();
		return list;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The grid's view id picks the list. Position indexes that list directly because each
		// adapter wraps the same list object. After the item is toggled, the group's all-box is
		// recomputed from its items.
		switch (adapter.getId()) {
			case R.id.gv_grade:
				BaseDataVo vo = gList.get(position);
				vo.setChecked(!vo.isChecked());
				gAdapter.notifyDataSetChanged();
				setAllTrue(gList,cbGrade);
				break;
			case R.id.gv_nature:
				BaseDataVo vo2 = nList.get(position);
				vo2.setChecked(!vo2.isChecked());
				nAdapter.notifyDataSetChanged();
				setAllTrue(nList,cbNature);
				break;
			case R.id.gv_type:
				BaseDataVo vo3 = tList.get(position);
				vo3.setChecked(!vo3.isChecked());
				tAdapter.notifyDataSetChanged();
				setAllTrue(tList,cbType);
				break;
		default:
			break;
		}
	}
	/**
	 * 全部选中时 box 为选中，否则不选中
	 */
	public void setAllTrue(List<BaseDataVo> list,CheckBox box){
		// Stops at the first unchecked item. An empty list skips the loop and ticks the box.
		for(BaseDataVo v:list){
			if(!v.isChecked()){
				box.setChecked(false);
				return;
			}
		}
		box.setChecked(true);
	}
	/**
	 * 重置按钮
	 */
	public void resetData() {
		// Clears the checked flag on every item in all three lists and refreshes each adapter that
		// exists. Nothing reaches the caller until confirm is pressed.
		for (int i = 0; i < tList.size(); i++) {
			tList.get(i).setChecked(false);
		}
		for (int i = 0; i < gList.size(); i++) {
			gList.get(i).setChecked(false);
		}
		for (int i = 0; i < nList.size(); i++) {
			nList.get(i).setChecked(false);
		}
		if (tAdapter != null)
			tAdapter.notifyDataSetChanged();
		if (nAdapter != null)
			nAdapter.notifyDataSetChanged();
		if (gAdapter != null)
			gAdapter.notifyDataSetChanged();
	}
}
