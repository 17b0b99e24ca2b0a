/*
 * Shows the users of a quality-control center, or of a company, as a paged pull-to-refresh list
 * loaded through SensoryServer. The intent extras "code", "name" and "grade" choose the query: a
 * non-empty grade asks for the center's user list, and otherwise the company user list is
 * requested and a right-hand top-bar action is added. Every list response arrives in
 * onRequestSucesss, which fills the shared list and advances PAGE. The row buttons fetch a user's
 * centers and open a selection or removal screen with request code 288. An OK result from either
 * screen reloads page 1 and sets isUpdata, which is handed back to the caller when this screen
 * closes.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListByCode;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.RowsVo;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrganizationPersonnelActivity extends BaseServerActivity implements
		RequestInterface, PersonnelAdapter.OnItemClick, View.OnClickListener {

	private PullToRefreshListView personnelLv;
	CommonTopView commontopview;
	/**
	 * The adapter holds this same instance, so rows are changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	List<QcCenterUserListBean.UserRows> list = new ArrayList<>();
	PersonnelAdapter mAdapter;
	String code;
	String grade;
	EditText etSearch;
	/**
	 * Next page to request; refresh, search and a 288 result reset it to 1, and each successful
	 * list response adds 1.
	 */
	int PAGE = 1;
	/**
	 * One request object reused for every list call; setBean must refresh its name and page before
	 * each send.
	 */
	QcCenterBean bean;
	String url;
	String cnName="";//搜索栏内容
	int mPosition;
	/**
	 * Holds the user id and name chosen by a row button, because the later response handler
	 * receives only JSON.
	 */
	OperationUserInfoBean openBean = new OperationUserInfoBean();
	/**
	 * Becomes true after any OK result from a child screen and is returned as the "isUpdata" extra
	 * on exit.
	 */
	boolean isUpdata=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnel_layout);
		initView();
	}

	private void initView() {
		code = getIntent().getStringExtra("code");
		String name = getIntent().getStringExtra("name");
		personnelLv = findView(R.id.personnel_lv);
		commontopview = findView(R.id.commontopview);
		personnelLv.setEmptyView(findView(R.id.layout_empty));
		etSearch = findView(R.id.et_search);
		commontopview=findView(R.id.commontopview);
		commontopview.setTitle(name);
		commontopview.setLeftClick(this);
		// The grade extra picks the mode: with a grade, code is sent as the center id and grade as
		// the center grade; without it, code is sent as the company id.
		if(!AbStrUtil.isEmpty(getIntent().getStringExtra("grade"))){
			grade=getIntent().getStringExtra("grade");
			bean = new QcCenterBean();
			bean.setQcCenterId(code);
			bean.setQcCenterGrade(grade);
			bean.setPage(PAGE + "");
			url = "qcCenter/getQcCenterUserList2";
		}else{
			bean = new QcCenterBean();
			bean.setComId(code);
			bean.setPage(PAGE + "");
			commontopview.setRigtext("详情");
			commontopview.onRightClick(this, this);
			url = " qcCenter/findCompanyUserList";
		}

		showprocessdialog();
		SensoryServer.getQcCenterUserType(bean, url, this);

		personnelLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				cnName = etSearch.getText().toString().trim();
				PAGE = 1;
				setBean();
				SensoryServer.getQcCenterUserType(bean, url,
						OrganizationPersonnelActivity.this);

			}

			// PAGE is left as it is, and the last success already advanced it, so this loads the
			// following page; after page 1 succeeds it asks for page 2.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				cnName = etSearch.getText().toString().trim();
				setBean();
				SensoryServer.getQcCenterUserType(bean, url,
						OrganizationPersonnelActivity.this);
			}
		});

		etSearch.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				cnName = etSearch.getText().toString().trim();
				PAGE = 1;
				setBean();
				// Posting defers the dialog and request until the editor-action callback has
				// returned.
				etSearch.post(() -> {
					showprocessdialog();
					SensoryServer.getQcCenterUserType(bean, url,
							OrganizationPersonnelActivity.this);
				});
				return true;
			}
			return false;
		});

	}

	/**
	 * Copies the current search text and page number into the shared bean, which every list
	 * request sends.
	 */
	public void setBean() {
		bean.setCnName(cnName);
		bean.setPage(PAGE + "");
	}

	@Override
	public void onRequestSucesss(int code, JSONObject jsonObject) {
		super.onRequestSucesss(code, jsonObject);
		dismissdialog();
		switch (code) {
		case SensoryServer.QCCENTER_USER_LIST_SUC:
			personnelLv.onRefreshComplete();
			// Page 1 replaces the whole list, while later pages append.
			if (PAGE == 1) {
				list.clear();
			}
			QcCenterUserListBean bean = TaskUtils.gson.fromJson(
					jsonObject.opt("data").toString(), QcCenterUserListBean.class);
			// A page with fewer than 10 rows is taken as the last one and pull-up is turned off;
			// for example, 7 rows gives pull-down only, and 10 rows allows both directions.
			if (bean.getRows() == null
					|| bean.getRows().size() < 10) {
				personnelLv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			} else {
				personnelLv.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if (bean.getRows() != null) {
				list.addAll(bean.getRows());
			}
			if (mAdapter == null) {
				mAdapter = new PersonnelAdapter(OrganizationPersonnelActivity.this, list);
				personnelLv.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			// The adapter is built once from the first response; afterwards it is only notified.
			mAdapter.setOnItemClick(this);
			PAGE++;
			break;
		// The user id comes from openBean, filled by OnaddUserToQccenter before the request.
		case SensoryServer.GETQCCENT_ERLISTBY_CODE:

			List<CenterRoleInfoVo> listQcCenterUser = TaskUtils.gson
					.fromJson(
							jsonObject.optJSONArray("data")
									.toString(),
							new TypeToken<List<CenterRoleInfoVo>>() {
							}.getType());

			Intent intent = new Intent(OrganizationPersonnelActivity.this,
					SelectionofQuality.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("data", (Serializable) listQcCenterUser);
			bundle.putString("userId", openBean.getUserId());
			intent.putExtras(bundle);
			startActivityForResult(intent, 288);

			break;
		// Both the user id and the title come from openBean, filled by OnremoveUserByQccenter.
		case SensoryServer.GETQCCENT_ERLISTBY_REMOVE_CODE:
			listQcCenterUser = TaskUtils.gson
					.fromJson(
							jsonObject.optJSONArray("data")
									.toString(),
							new TypeToken<List<CenterRoleInfoVo>>() {
							}.getType());

			intent = new Intent(OrganizationPersonnelActivity.this,
					RemoveOrganizationActivty.class);
			bundle=new Bundle();
			bundle.putSerializable("data", (Serializable) listQcCenterUser);
			bundle.putString("userId", openBean.getUserId());
			bundle.putString("title", openBean.getQcCenterName());
			intent.putExtras(bundle);
			startActivityForResult(intent, 288);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both child screens use request code 288, so an OK from either reloads page 1 with the
		// current search text.
		if(requestCode==288&&resultCode==RESULT_OK){
			cnName = etSearch.getText().toString().trim();
			PAGE = 1;
			setBean();
			SensoryServer.getQcCenterUserType(bean, url,
					OrganizationPersonnelActivity.this);
			isUpdata=true;
		}
	}

	@Override
	public void onRequestErro(String message) {
		super.onRequestErro(message);
		dismissdialog();
		list.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFail(int code) {
		super.onRequestFail(code);
		dismissdialog();
		list.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void OnItemClick(int position, View v) {
		Intent intent = new Intent();
		intent.setClass(OrganizationPersonnelActivity.this, SeeInformationActivity.class);
		intent.putExtra("user_id", list.get(position).getUserId());
		startActivity(intent);

	}

	/**
	 *
	 * 点击按钮弹出选择质评中心
	 *
	 *
	 */
	@Override
	public void OnaddUserToQccenter(int position) {
		mPosition = position;
		QcCenterListByCode bean = new QcCenterListByCode();
		bean.setUserId(list.get(mPosition).getUserId());
		openBean.setUserId(list.get(mPosition).getUserId()+"");
		showprocessdialog();
		SensoryServer.getQcCenterListByCodeIntenface(SensoryServer.GETQCCENT_ERLISTBY_CODE, bean, this);

	}


	@Override
	public void OnremoveUserByQccenter(int position) {
		mPosition = position;
		QcCenterListByCode bean = new QcCenterListByCode();
		bean.setUserId(list.get(mPosition).getUserId());
		openBean.setUserId(list.get(mPosition).getUserId()+"");
		openBean.setQcCenterName(list.get(mPosition).getCnName());

		showprocessdialog();
		SensoryServer.getQcCenterListByCodeIntenface(SensoryServer.GETQCCENT_ERLISTBY_REMOVE_CODE, bean, this);

	}


	@Override
	public void onBackPressed() {
		Intent intent=new Intent();
		intent.putExtra("isUpdata",isUpdata);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("isUpdata",isUpdata);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.submit:
			intent=new Intent();
			intent.setClass(OrganizationPersonnelActivity.this,
					EstablishingHospitalActivity.class);
			Bundle bundle=new Bundle();
			RowsVo rowsVo=new RowsVo();
			rowsVo.setId(AbStrUtil.getNotNullInt(code));
			bundle.putSerializable("hosption_sech_vo", rowsVo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}



}
