/*
 * Shows the version log as a paged pull-to-refresh list and opens a web page for a tapped entry.
 * getIntegralLogList asks for 10 rows of page PAGE; each reply appends its rows, advances PAGE and
 * turns pull-up paging on or off, and pull-down restarts from page 1. The adapter's OnCheckUpdate
 * callback starts an update check, and its CHECK_UPDATE reply is handed to setUpdate.
 */
package com.zenbevia.acaide.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.bean.ColophonBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.olive_mall.ColophonAdapter;
import com.zenbevia.work.olive_mall.OnCheckUpdate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColophonActivity extends BaseFragmentActivity implements RequestInterface,  OnCheckUpdate{

	public PullToRefreshListView listView;
	
	public List<ColophonBean> list = new ArrayList<ColophonBean>();
	
	/**
	 * Next page to request; starts at 1, is reset to 1 by pull-down and goes up by one after each
	 * log reply.
	 */
	public int PAGE = 1;
	
	private final static int KNOWLEDGEINFO_SUCESS = 256;
	private ColophonAdapter adapter;
	ImageView iv;
	TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colophon_activity);
		CommonTopView top = findView(R.id.topView);
		top.init(this);
		// 初始化控件
		initView();
		initDate();
	}

	private void initDate() {
		showprocessdialog(this);
		getIntegralLogList();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PAGE = 1;
				getIntegralLogList();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getIntegralLogList();
			}
		});
		// Positions are offset by one for the header row the refreshable list places at position
		// 0.
		listView.setOnItemClickListener((parent,view,position,id)->{
				Map<String,String> map = new HashMap<String,String>();
				map.put("deviceType", "2");
				map.put("appCode", "yunnangk");
				map.put("id", list.get(position-1).getId()+"");
				String url = AbStrUtil.getUrl(WebUrl. APP_UPDATE, map, false);
				Intent intent = new Intent(this, WebMainActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
		});
	}

	public void initView() {
		listView = findView(R.id.colophon_elv);
        listView.setEmptyView(findViewById(R.id.layout_empty));
		iv = findView(R.id.iv);
		tv = findView(R.id.tv);
		tv.setText("亲，暂无数据！");
		iv.setImageResource(R.drawable.iv_kong);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	/**
	 * 获取版本日志列表
	 */
	public void getIntegralLogList(){
		try {
			JSONObject json = new JSONObject();
			json.put("rows", "10");
			json.put("page", PAGE + "");
			MainBizImpl.getInstance().onComomReq(this, KNOWLEDGEINFO_SUCESS, json, "version/getVersionLog");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onRequestSucesss(int requestCode, JSONObject jsonObject){
		dismissdialog();
		switch  (requestCode){
		case  KNOWLEDGEINFO_SUCESS:
			listView.onRefreshComplete();
			// Page 1 replaces the list; later pages append to it.
			if(PAGE==1){
				list.clear();
			}
			// Turns each newline that is wrapped in single quotes into a bare newline before
			// parsing.
			List<ColophonBean> list2 = GsonUtils.getList(jsonObject.optString("data").replaceAll("'\\n'", "\n"), ColophonBean.class);
			
			// A full page of 10 rows may have more after it, so pull-up stays on; a shorter page
			// is the last, leaving only pull-down.
			if(list2 != null &&  list2.size()>=10){
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}else{
				listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
			}
			list.addAll(list2);
			// The adapter is created once and holds list itself, so later replies only notify it.
			if(adapter == null){
				adapter = new ColophonAdapter(this,list,this);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			PAGE++;
			break;
			case CHECK_UPDATE:
				if (jsonObject != null) {
					try {
						// The reply is copied into a new JSONObject before it goes to setUpdate.
						JSONObject json = new JSONObject(jsonObject.toString());
						setUpdate(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			break;
		}
	}
	
	@Override
	public void onRequestErro(String erroinfo){
		listView.onRefreshComplete();
		dismissdialog();
	}

	@Override
	public void onRequestFail(int requestCode){
		listView.onRefreshComplete();
		dismissdialog();
	}


	@Override
	public void checkUpdate() {
		checkUpdate(this);
	}
}
