/*
 * Lets the user search hospitals on the server and returns the chosen one to the caller.
 * getHosdata posts the stored token, the last submitted search text and PAGE to
 * company/searchCompany. setHosResult parses the data array into list and either replaces autoList
 * (page 1) or appends to it, then refreshes the adapter. Load-more turns on only after a page of
 * ten or more rows, and the error callbacks roll PAGE back so a retry asks for the same page.
 * Tapping a row returns its name and id with HOSPITAL_RESULT_CODE.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.HospitalAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.HospitalBean;
import com.zenbevia.xlistview.IXListViewLoadMore;
import com.zenbevia.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院列表
 */
public class HospitalListActivity extends BaseActivity implements
		View.OnClickListener, IXListViewLoadMore, RequestInterface {
	/**
	 * Request code for the search call; onRequestSucesss acts only on this code.
	 */
	private static final int SUCCESS = 0x1055;
	private static final int FAIL = 0x1056;
	ImageView clear;

	HospitalAdapter hosAdapter;
	ImageView img_back;

	private LayoutInflater inflater;
	XListView listView;
	
	private EditText searchEdt;
	private TextView searchTv;
	private Tools tools;

	public static final int HOSPITAL_RESULT_CODE = 0x18;
	/**
	 * list holds only the page parsed most recently, while autoList gathers every page shown and
	 * is the data the adapter displays.
	 */
	List<HospitalBean> list = new ArrayList<HospitalBean>();
	List<HospitalBean> autoList = new ArrayList<HospitalBean>();
	String hospitalStr = "";
	/**
	 * Page number, starting at 1, sent with each request.
	 */
	private int PAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospitallist_activity);
		inflater = LayoutInflater.from(mcontext);
		listView = findViewById(R.id.list);
		hosAdapter = new HospitalAdapter(HospitalListActivity.this, autoList);
		listView.setAdapter(hosAdapter);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Load-more starts off; setHosResult turns it on once a full page arrives.
		listView.disablePullLoad();
		listView.NotRefreshAtBegin();
		searchEdt = findViewById(R.id.et_search);
		searchTv = findViewById(R.id.searchTv);
		searchTv.setOnClickListener(this);
		tools = new Tools(mcontext, "yunnangk");
		clear = findViewById(R.id.clear);
		clear.setOnClickListener(this);
		img_back = findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Row positions are one ahead of autoList indexes: position 1 selects autoList
				// index 0.
				intent.putExtra("hospital_name", autoList.get(position - 1)
						.getComName());
				intent.putExtra("hospital_id", "" + autoList.get(position - 1).getId());
				Log.i("11111", intent.getStringExtra("hospital_name"));
				HospitalListActivity.this.setResult(HOSPITAL_RESULT_CODE,
						intent);
				HospitalListActivity.this.finish();
			}
		});
		// The first load asks for page 1 with an empty search text.
		getHosdata();
	}

	private void getHosdata() {
		showprocessdialog();
		JSONObject job = new JSONObject();
		try {
			job.put("authent", tools.getValue("token"));
			job.put("comName", schtext);
			job.put("page", "" + PAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(this, this, SUCCESS, job, "company/searchCompany");
	}
	
	/**
	 * Sent as comName. It changes only when the search button is pressed, so load-more pages keep
	 * using the last submitted text even if the box has changed since.
	 */
	String schtext = "";
	@Override
	public void onLoadMore() {
		// Raised before the request is sent; the error callbacks undo this if the call fails.
		PAGE++;
		getHosdata();
		
	}

	@Override
	public void onRequestSucesss(int code, JSONObject jsonObject) {
		switch (code) {
		case SUCCESS:
			dismissdialog();
			setHosResult(jsonObject);
			break;
		}
	}

	@Override
	public void onRequestErro(String message) {
		ToastUtil.showMessage(message);
		dismissdialog();
		// PAGE never drops below 1. If a load-more for page 3 fails, PAGE goes back to 2, and the
		// next load-more asks for page 3 again.
		if (PAGE > 1) {
			PAGE--;
		}
		finishLoading();
	}

	@Override
	public void onRequestFail(int code) {
		dismissdialog();
		if (PAGE > 1) {
			PAGE--;
		}
		finishLoading();
	}
	
	protected void setHosResult(JSONObject jsonObject) {
		// A new search at page 1 replaces the rows shown so far, and later pages append to them.
		if (PAGE == 1) {
			autoList.clear();
		}
		list.clear();
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		list = TaskUtils.gson.fromJson(jsonArray.toString(), new TypeToken<List<HospitalBean>>() {}.getType());
		// 满一页时才允许加载更多
		if (list.size() > 9) {
			listView.setPullLoadEnable(HospitalListActivity.this);
		} else {
			listView.disablePullLoad();
		}
		autoList.addAll(list);
		// onCreate already creates the adapter, so normally the else branch runs.
		if (hosAdapter == null) {
			hosAdapter = new HospitalAdapter(HospitalListActivity.this, autoList);
			listView.setAdapter(hosAdapter);
		} else {
			hosAdapter.setList( autoList);
		}
		finishLoading();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear:
			if (searchEdt.getText().toString().trim().length() > 0) {
				searchEdt.setText("");
			}
			break;
		case R.id.searchTv:
			// A new search resets PAGE to 1, so setHosResult clears the earlier rows.
			if (AbStrUtil.isEmpty(searchEdt.getText().toString())) {
				ToastUtil.showMessage("搜索关键字不能为空！");
			} else {
				PAGE = 1;
				schtext = searchEdt.getText().toString();
				getHosdata();
			}
			break;
		}
	}

	/**
	 * Filters only the last fetched page in list by substring match on name, city or province, or
	 * by pinyin on the name. When nothing matches, the text is kept in hospitalStr. With blank
	 * input, autoList is handed to the adapter unchanged.
	 */
	private void search() {
		String s = searchEdt.getText().toString();
		if (s.toString().trim().length() > 0) {

			autoList.clear();
			for (HospitalBean dv : list) {
				if (dv.getComName().contains(s.toString())
						|| dv.getCityName().contains(s.toString())
						|| dv.getProvinceName().contains(s.toString())
						|| searchPinYin(s.toString().trim(), dv.getComName())) {
					autoList.add(dv);
				}
			}

			if (autoList.size() <= 0) {
				hospitalStr = s;
			}

		}
		hosAdapter.setList(autoList);

	}

	/**
	 * Both strings are upper-cased, and every space-separated syllable is tried as a starting
	 * point. For example, NH matches "ni hao" from the first syllable by initials.
	 */
	boolean searchPinYin(String searchText, String pinyin) {
		if (searchText.isEmpty() || pinyin.isEmpty()) {
			return false;
		}
		searchText = searchText.toUpperCase();
		pinyin = pinyin.toUpperCase();

		String[] pys = pinyin.split(" ");
		for (int i = 0; i < pys.length; i++) {
			if (matchPinYin(pys, i, searchText)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Consumes searchText syllable by syllable: a whole-syllable prefix is taken first, otherwise
	 * one matching first letter. For example, NIH against [NI, HAO] takes NI, then H matches HAO's
	 * first letter, and the empty rest returns true. When the whole-syllable branch fails, the
	 * first-letter branch is not tried.
	 */
	boolean matchPinYin(String[] pys, int searchPyIndex, String searchText) {
		if (searchText.isEmpty()) {
			return true;
		}
		// Text left over after the last syllable means no match.
		if (searchPyIndex >= pys.length) {
			return false;
		}

		String py = pys[searchPyIndex];
		if (py.isEmpty()) {
			// 考虑类似ni ihao 这种格式需要跳过最开始为空格的 pinyin
			return matchPinYin(pys, searchPyIndex + 1, searchText);
		}

		if (searchText.startsWith(py)) {
			// 考虑 geshu 这种输入，部分组合需要考虑
			return matchPinYin(pys, searchPyIndex + 1,
					searchText.substring(py.length()));
		}

		if (py.charAt(0) == searchText.charAt(0)) {
			return matchPinYin(pys, searchPyIndex + 1, searchText.substring(1));
		}

		return false;
	}

	/**
	 * Stops both the load-more and the refresh indicators after each outcome.
	 */
	private void finishLoading() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}
}
