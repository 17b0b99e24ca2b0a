/*
 * Lists report templates for one tool, page by page, inside the shared pull-to-refresh base
 * fragment. initChildView reads the tool arguments, sets page to 1 and calls getListData.
 * getListData posts "report/searchSummaryReportExample" with the tool id and page. Replies given
 * to onGetDataSuc are appended to dataBeanList; the adapter is built from the first reply and
 * notified after that. The adapter's popup is dismissed when the fragment is destroyed and when
 * the adapter calls onClick.
 */
package com.zenbevia.acaide.main.business;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.SamReportAdapter;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.SamoleBean;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽查报告模版列表
 */
public class SampleReportFragment extends BasepulltorefreshFragment<SamoleBean> implements RequestInterface, View.OnClickListener {

    private SamReportAdapter adapter;

    /**
     * Packs the tool id and code into arguments that initChildView reads back.
     */
    public static SampleReportFragment newInstance(int toolId, String toolCode) {
        SampleReportFragment fragment = new SampleReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolCode);
        bundle.putInt("toolsId", toolId);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sample_report_fragment;
    }

    public int toolsId;
    String toolsCode;

    @Override
    protected void initChildView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // toolsId stays -1 when the argument is absent, and that value is then sent as
            // "toolId".
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
        }

        setEmpertyTxt("暂无合适的报告，如有疑问 请反馈");
        // Row taps are handled but do nothing.
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
        });

        // Starting at page 1 makes the first request fetch the first page.
        page = 1;
        getListData();
    }

    @Override
    public void addLoacl() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismiss();
    }

    /**
     * The popup is dismissed only when an adapter and popup exist and the host is
     * HandHygieneActivity.
     */
    private void dismiss() {
        if (adapter != null)
            if (adapter.getPopupWindow() != null)
                if (getActivity() instanceof HandHygieneActivity) {
                    adapter.getPopupWindow().dismiss();
                }
    }

    @Override
    protected void getListData() {
        getData();
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }


    private void getData() {
        // This dialog cannot be cancelled by the user; each request callback below dismisses it.
        showUncacleBleProcessdialog();
        JSONObject job = null;

        try {
            job = new JSONObject();
            job.put("toolId", toolsId);
            job.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // GET_LSIT_DATA is the base class's list code; this fragment's own switch does not handle
        // it.
        MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, job, "report/searchSummaryReportExample");
    }


    /**
     * Appends a page instead of replacing, so onRefreshAdapter must clear the rows before page 1
     * is loaded again.
     */
    protected void setSupervisionData(JSONObject jsonObject) {
        List<SamoleBean> summaryReportBeans = GsonUtils.getList(jsonObject.optJSONArray("data").toString()
                , SamoleBean.class);
        // a full page means more data may follow, so allow pull-up loading
        if (summaryReportBeans.size() >= 10)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        dataBeanList.addAll(summaryReportBeans);
        if (adapter == null) {
            // Built once, on the first reply, with this fragment as click listener and the stored
            // "is_buddle" int.
            adapter = new SamReportAdapter(getActivity(), dataBeanList, this, tools.getValue_int("is_buddle"));
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();

    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The base class handles the reply first, then the dialog is closed for every code.
        super.onRequestSucesss(code, jsonObject);
        dismissdialog();
        switch (code) {
            case 131168://删除此报告
                setDeletRes();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        super.onRequestErro(message);
        dismissdialog();

    }

    @Override
    public void onRequestFail(int code) {
        super.onRequestFail(code);
        dismissdialog();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }


    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        setSupervisionData(jsonObject);
    }

    /**
     * Empties the shared rows so the next replies start a fresh list; the adapter may not exist
     * yet on the first refresh.
     */
    @Override
    public void onRefreshAdapter() {
        dataBeanList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected void setDeletRes() {

    }


    /**
     * Dismisses the popup and stores 2 under "is_buddle", the value the adapter constructor reads
     * when it is built.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        tools.putValue("is_buddle", 2);
    }
}
