/*
 * Searches quality-control centers by building on BaseSearchActivity. The search history is read
 * from the preference "o_search_data", stored as a JSON array of strings. Results are collected
 * into list, and a tap opens OrganizationPersonnelActivity in center mode.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;

import com.zenbevia.acaide.sensory.adapter.PersonnelFilesAdapter;
import com.zenbevia.acaide.sensory.base.BaseSearchActivity;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 质评中心搜索界面
 *
 */
public class OrganizationSearchActivity extends BaseSearchActivity {
	PersonnelFilesAdapter mAdapter;
	/**
	 * Shared with the adapter, so it is cleared and filled in place.
	 */
	public List<Node> list = new ArrayList<>();


	@Override
	public boolean isOrganizationSearch() {
		return true;
	}

	@Override
	public List<String> setpList() {
		List<String> list=new ArrayList<>();
		if(!AbStrUtil.isEmpty(SharedPreferencesUtil.getString(this, "o_search_data",""))){
			 list = TaskUtils.gson
					.fromJson(SharedPreferencesUtil.getString(this, "o_search_data",""),
							new TypeToken<List<String>>() {
							}.getType());
		}
		return list;
	}

	@Override
	public String getSearchStr() {
		return getIntent().getStringExtra("name");
	}

	@Override
	public void setSearchAdapter(JSONObject jsonObject) {
		super.setSearchAdapter(jsonObject);
		// A null response empties the shown list, but only once an adapter exists.
		if (jsonObject == null) {
			if (mAdapter != null) {
				list.clear();
				mAdapter.notifyDataSetChanged();
			}
		} else {
			searchLv.setBackgroundResource(R.drawable.ll_bg_prominnet);
			if (PAGE == 1) {
				list.clear();
			}
			QcCenterListBean bean = TaskUtils.gson.fromJson(
					jsonObject.opt("data").toString(), QcCenterListBean.class);


			// A page with fewer than 10 rows is taken as the end, so paging is disabled; a full
			// page enables pull-up only.
			if (bean.getRows() == null
					|| bean.getRows().size() < 10) {
				searchLv.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				searchLv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			}
			if (bean.getRows() != null) {
				list.addAll(bean.getRows());
			}
			if (mAdapter == null) {
				mAdapter = new PersonnelFilesAdapter(this, list);
				searchLv.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 *
	 * 跳转相应的activity
	 *
	 * @param position
	 *            itemclick点击的位置
	 *
	 */
	@Override
	protected void StartonItemClickActivity(int position) {
		Intent intent = new Intent();
		// The click position is one ahead of the list index, so 1 is subtracted before each
		// lookup.
		intent.putExtra("code", list.get(position - 1).getId() + "");
		// Sending a non-empty grade makes OrganizationPersonnelActivity load the center user list
		// rather than the company list.
		intent.putExtra("grade", list.get(position - 1).getQcCenterGrade()+"");
		intent.putExtra("name", list.get(position - 1).getQcCenterName());
		intent.setClass(OrganizationSearchActivity.this,
				OrganizationPersonnelActivity.class);
		startActivity(intent);

	}


}
