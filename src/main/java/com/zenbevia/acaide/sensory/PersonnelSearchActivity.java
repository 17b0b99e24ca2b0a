/*
 * Searches users by building on BaseSearchActivity. The search history is read from the preference
 * "p_search_data". Results accumulate in list and PAGE advances on each response. A second
 * setSearchAdapter overload handles other response codes: code 5 replaces a single row, and the
 * two center-list codes open a selection or removal screen with request code 288, like
 * OrganizationPersonnelActivity. An OK result from either screen reruns the search from page 1.
 * openBean is inherited and carries the chosen user between a button click and its response.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.acaide.sensory.base.BaseSearchActivity;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.QcCenterListByCode;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 人员详情搜索页面
 *
 */
public class PersonnelSearchActivity extends BaseSearchActivity implements
		PersonnelAdapter.OnItemClick {
	PersonnelAdapter mAdapter;
	/**
	 * The adapter holds this instance, so every change is made in place and followed by
	 * notifyDataSetChanged.
	 */
	List<QcCenterUserListBean.UserRows> list = new ArrayList<>();
	/**
	 * Row index of the last add or remove click; the code-5 response writes the updated user back
	 * at this index.
	 */
	int mPosition;

	@Override
	public boolean isOrganizationSearch() {
		return false;
	}

	@Override
	public List<String> setpList() {
		List<String> list=new ArrayList<>();
		if(!AbStrUtil.isEmpty(SharedPreferencesUtil.getString(this, "p_search_data",""))){
			 list = TaskUtils.gson
					.fromJson(SharedPreferencesUtil.getString(this, "p_search_data",""),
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
		// A null response clears the rows only when an adapter already exists.
		if (jsonObject == null) {
			if (mAdapter != null) {
				list.clear();
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// Page 1 replaces the results, and later pages append to them.
			if (PAGE == 1) {
				list.clear();
			}
			QcCenterUserListBean bean = TaskUtils.gson.fromJson(
					jsonObject.opt("data").toString(), QcCenterUserListBean.class);
			// Fewer than 10 rows marks the last page and turns paging off; a full page of 10
			// allows pull-up.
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
				mAdapter = new PersonnelAdapter(this, list);
				searchLv.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			// Re-attached on every response so that row clicks and buttons reach this activity.
			mAdapter.setOnItemClick(this);
			// PAGE is advanced after each page is added, so the next pull-up asks for the page
			// after it.
			PAGE++;

		}
	}

	@Override
	protected void StartonItemClickActivity(int position) {

	}


	@Override
	public void setSearchAdapter(int code,JSONObject jsonObject) {
		super.setSearchAdapter(code,jsonObject);
		switch(code){
			case 5:
				QcCenterUserListBean.UserRows userRows=TaskUtils.gson
						.fromJson(jsonObject.optJSONObject("data")
								.toString(),
                                QcCenterUserListBean.UserRows.class);
				// Swaps the updated user into the row last clicked, keeping its position in the
				// list.
				list.set(mPosition,userRows);
				mAdapter.notifyDataSetChanged();
			break;
			case SensoryServer.GETQCCENT_ERLISTBY_CODE:
			      List<CenterRoleInfoVo> listQcCenterUser = TaskUtils.gson
					.fromJson(
							jsonObject.optJSONArray("data")
									.toString(),
							new TypeToken<List<CenterRoleInfoVo>>() {
							}.getType());

			    Intent intent = new Intent(PersonnelSearchActivity.this,
			    		SelectionofQuality.class);
			    Bundle bundle=new Bundle();
				bundle.putSerializable("data", (Serializable) listQcCenterUser);
				// The user id comes from openBean, set in OnaddUserToQccenter.
				bundle.putString("userId", openBean.getUserId());
				intent.putExtras(bundle);
			    startActivityForResult(intent, 288);
				break;
			case SensoryServer.GETQCCENT_ERLISTBY_REMOVE_CODE:
				listQcCenterUser = TaskUtils.gson
						.fromJson(
								jsonObject.optJSONArray("data")
										.toString(),
								new TypeToken<List<CenterRoleInfoVo>>() {
								}.getType());

				intent = new Intent(PersonnelSearchActivity.this,
						RemoveOrganizationActivty.class);
				bundle=new Bundle();
				bundle.putSerializable("data", (Serializable) listQcCenterUser);
				bundle.putString("userId", openBean.getUserId());
				// The title is the row name saved by OnremoveUserByQccenter.
				bundle.putString("title", openBean.getQcCenterName());
				intent.putExtras(bundle);
				startActivityForResult(intent, 288);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After an OK from either child screen, the search is sent again starting at page 1.
		if(requestCode==288&&resultCode==RESULT_OK){
			PAGE = 1;
			toServer(null);
		}
	}

	@Override
	public void OnItemClick(int position, View v) {
		Intent intent = new Intent();
		intent.setClass(PersonnelSearchActivity.this,
				SeeInformationActivity.class);
		// The position is used directly as the list index.
		intent.putExtra("user_id", list.get(position).getUserId());
		startActivity(intent);

	}

	/**
	 * 点击按钮弹出选择质评中心 or 加入质评中心
	 */
	@Override
	public void OnaddUserToQccenter(int position) {

		// Records the row and its user id so that the response and any later code-5 update can
		// find it.
		mPosition = position;
		QcCenterListByCode bean = new QcCenterListByCode();
		bean.setUserId(list.get(mPosition).getUserId());
		openBean.setUserId(list.get(mPosition).getUserId()+"");
		showprocessdialog();
		SensoryServer.getQcCenterListByCodeIntenface(SensoryServer.GETQCCENT_ERLISTBY_CODE, bean, this);

	}

	@Override
	public void OnremoveUserByQccenter(int position) {

		// Also saves the row name, which the removal screen receives as its title.
		mPosition = position;
		QcCenterListByCode bean = new QcCenterListByCode();
		bean.setUserId(list.get(mPosition).getUserId());
		openBean.setUserId(list.get(mPosition).getUserId()+"");
		openBean.setQcCenterName(list.get(mPosition).getCnName());
		showprocessdialog();
		SensoryServer.getQcCenterListByCodeIntenface(SensoryServer.GETQCCENT_ERLISTBY_REMOVE_CODE, bean, this);
	}
}
