/*
 * Runs a search screen for either organizations or users, chosen by isOrganizationSearch, with a
 * grid of up to eight past search terms and a pull-to-refresh result list. Typing a term and
 * pressing search, or tapping a past term, resets PAGE and calls toServer, which posts the shared
 * bean to the organization or user list endpoint. Responses are routed by request code to two
 * empty hooks that subclasses override to fill their own results. A role dialog sends an add-user
 * request with the stored qcCenterId, and the history is written to shared preferences when the
 * activity is destroyed.
 */
package com.zenbevia.acaide.sensory.base;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.TopSearchView;
import com.zenbevia.vo.BaseDataVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseSearchActivity extends BaseServerActivity implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener {
    TopSearchView searchTop;
    public PullToRefreshListView searchLv;
    MyGridView gridView;
    /**
     * Search history shown in the grid; getHistoryData replaces it with the subclass's list, and
     * that replacement is what the grid adapter and onDestroy use.
     */
    List<String> list = new ArrayList<>();
    Adapter mAdapter;
    /**
     * Next page to request; reset to 1 on a new search and advanced after each result-page
     * response.
     */
    public int PAGE = 1;
    public QcCenterBean bean = new QcCenterBean();
    public OperationUserInfoBean openBean;
    /**
     * Role choices the dialog's rows index into; a tap at position n reads baseList.get(n).
     */
    public List<BaseDataVo> baseList = new ArrayList<>();
    public BaseDataListDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oandp_search_activity);
        LocationUtils.setStatusBar(this, false, true);
        initView();
        // Must follow initView, since it uses gridView and searchTop found there.
        getHistoryData();
    }

    public void initView() {
        searchTop = findView(R.id.search_top);
        searchLv = findView(R.id.search_lv);
        gridView = findView(R.id.gridview);
        openBean=new OperationUserInfoBean();
        // Pulling stays off until something changes the mode.
        searchLv.setMode(PullToRefreshBase.Mode.DISABLED);
        searchLv.setEmptyView(findView(R.id.layout_empty));
        searchTop.setOnEditorActionListener((view, actionId, event) -> {
            boolean isHandled = false;
            // Only the keyboard search action is consumed; blank input is still reported as
            // handled but sends no request.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = view.getText().toString().trim();
                isHandled = true;
                if (!AbStrUtil.isEmpty(str)) {
                    PAGE = 1;
                    setList(str);
                    mAdapter.notifyDataSetChanged();
                }
            }
            return isHandled;
        });
        dialog = new BaseDataListDialog(mcontext, "选择角色", list, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                // The chosen role and the stored qcCenterId go out in openBean; the reply arrives
                // under ADD_USER_TO_QCCENTER and reaches the two-argument hook.
                BaseDataVo vo = baseList.get(position);
                openBean.setQcCenterId(tools.getValue("qcCenterId"));//质量中心ID
                openBean.setRoleCode("" + vo.getId());//角色类型
                SensoryServer.addUserToQccenter(openBean,BaseSearchActivity.this);
                dialog.dismiss();
            }
        });
        searchTop.setDissmisLisnter(this);
        searchLv.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
        searchLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGE = 1;
                // Passing null keeps the search text already in bean, so refreshes repeat the last
                // query.
                toServer(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                toServer(null);
            }
        });
    }

    public void setList(String str) {
        // New terms go at the end; removeDuplicate keeps the first occurrence, so a repeated term
        // stays where it was. Past eight entries the oldest drops, e.g. a ninth new term removes
        // index 0.
        list.add(str);
        removeDuplicate(list);
        if (list.size() > 8) {
            list.remove(0);
        }
        toServer(str);
    }

    /**
     * 设置搜索条件
     */
    public void toServer(String str ){
        showprocessdialog();
        bean.setPage(PAGE + "");
        // Both branches set the same fields and differ only in endpoint; an empty str leaves the
        // previous searchStr in place.
        if (isOrganizationSearch()) {
            if (!AbStrUtil.isEmpty(str))
                bean.setSearchStr(str);
            SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", this);
        } else {
            if (!AbStrUtil.isEmpty(str))
                bean.setSearchStr(str);
            SensoryServer.getQcCenterUserType(bean, "qcCenter/findUserInfoList", this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is stored under separate keys for organization and user searches.
        SharedPreferencesUtil.saveString(this, isOrganizationSearch()?"o_search_data":"p_search_data",
                TaskUtils.gson.toJson(list));
    }

    /**
     * 获取历史数据
     */
    public void getHistoryData() {
        list = setpList();
        mAdapter = new Adapter(this, list);
        gridView.setAdapter(mAdapter);
        // A non-empty preset term from the subclass triggers an immediate search and fills the
        // search box.
        if (!AbStrUtil.isEmpty(getSearchStr())) {
            toServer(getSearchStr());
            searchTop.setText(getSearchStr());
        }
    }

    class Adapter extends DYSimpleAdapter<String> {
        public Adapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            TextView lefText = BaseViewHolder.get(convertView, R.id.listtext);
            lefText.setText(list.get(position));
            lefText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }

        @Override
        public int getLayoutId() {
            return R.layout.list_search_item;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchImg:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        super.onRequestSucesss(code, jsonObject);
        // Single-item replies go to the two-argument hook without touching the dialog, refresh
        // state or PAGE; any other code is treated as a result page.
        switch (code) {
            case SensoryServer.ADD_USER_TO_QCCENTER:
                setSearchAdapter(code, jsonObject);
                break;
            case 5:
                setSearchAdapter(code, jsonObject);
                break;
            case SensoryServer.GETQCCENT_ERLISTBY_CODE:
            case SensoryServer.GETQCCENT_ERLISTBY_REMOVE_CODE:
                setSearchAdapter(code, jsonObject);
                break;
            case HospitalServer.CHOICE_OF_ROLES:
                setSearchAdapter(code, jsonObject);
                break;
            default:
                dismissdialog();
                searchLv.onRefreshComplete();
                setSearchAdapter( jsonObject);
                // Incremented only here, so errors leave PAGE unchanged and a later pull-up
                // retries the same page.
                PAGE += 1;
                break;
        }
    }

    /**
     * @param code
     * @param jsonObject
     *处理单个数据
     */
    public void setSearchAdapter(int code, JSONObject jsonObject){}

    /**
     * @param jsonObject
     * 处理网络请求数据
     */
    public void setSearchAdapter( JSONObject jsonObject){}

    @Override
    public void onRequestErro(String errorMsg) {
        super.onRequestErro(errorMsg);
         dismissdialog();
         searchLv.onRefreshComplete();
         // Overrides of the one-argument hook receive null on both error and failure.
         setSearchAdapter( null);
    }

    @Override
    public void onRequestFail(int errorNo) {
        super.onRequestFail(errorNo);
        dismissdialog();
        searchLv.onRefreshComplete();
        setSearchAdapter( null);
    }

    protected abstract void StartonItemClickActivity(int position);


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps on the history grid rerun that term from page 1; taps on any other list go to the
        // subclass with the raw position.
        switch (adapterView.getId()) {
            case R.id.gridview:
                PAGE = 1;
                bean.setPage(PAGE + "");
                searchTop.setText(list.get(position));
                toServer(list.get(position));
                break;
            default:
                StartonItemClickActivity(position);
                break;
        }
    }

    public static List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet drops later duplicates while keeping first-seen order, and the same list
        // object is refilled and returned; e.g. [a, b, a] becomes [a, b].
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    public abstract List<String> setpList();

    public abstract String getSearchStr();

    public abstract boolean isOrganizationSearch();
}
