/*
 * Shows the user's integral log as a paged pull-to-refresh list. onCreate binds the views, then
 * initDate shows a progress dialog, requests page PAGE and wires the pull gestures. MainBizImpl
 * answers through the RequestInterface callbacks. PAGE, list and adapter are shared state:
 * pull-down resets PAGE to 1 so the next success replaces the list, pull-up requests the current
 * PAGE, and each success appends rows and advances PAGE.
 */
package com.zenbevia.work.olive_mall;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OliveMallDetailsActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * Request code sent with every call; the success handler does not branch on it.
     */
    private static final int KNOWLEDGEINFO_SUCESS = 256;

    CommonTopView commonTopView;

    private OAdapter adapter;
    /**
     * Backing list shared with the adapter, so appending to it and then notifying updates the
     * rows.
     */
    public List<Node> list = new ArrayList<>();
    /**
     * Next page to request; a value of 1 makes the following success clear the list first.
     */
    public int PAGE = 1;
    public PullToRefreshListView listView;
    ImageView iv;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olive_mall_details_activity);
        initView();
        initDate();
    }

    private void initDate() {
        showprocessdialog(OliveMallDetailsActivity.this);
        getIntegralLogList();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGE = 1;
                getIntegralLogList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // PAGE was already advanced by the previous success, so this fetches the next
                // page.
                getIntegralLogList();
            }
        });
    }

    public void initView() {
        listView = findView(R.id.details_elv);
        // The empty layout is shown while the list has no rows.
        listView.setEmptyView(findViewById(R.id.layout_empty));
        commonTopView = findView(R.id.topview);
        iv = findView(R.id.iv);
        tv = findView(R.id.tv);
        tv.setText("亲，暂无数据！");
        iv.setImageResource(R.drawable.iv_kong);
        commonTopView.init(OliveMallDetailsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getIntegralLogList() {
        try {
            JSONObject job = new JSONObject();
            job.put("userId", tools.getValue("user_id"));
            // The page number is sent as a string.
            job.put("page", PAGE + "");

            MainBizImpl.getInstance().onComomReq(this, KNOWLEDGEINFO_SUCESS, job, "integral/getIntegralLogList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        listView.onRefreshComplete();
        if (PAGE==1){list.clear();}
        QcCenterListBean bean = (QcCenterListBean) GsonUtils.JsonToObject(jsonObject.opt("data").toString(), QcCenterListBean.class);
        // A page of at least 10 rows may mean more exist, so pull-up is enabled; fewer rows or
        // none leave only pull-down. For example, 10 rows gives BOTH and 7 rows gives
        // PULL_DOWN_TO_REFRESH.
        if (bean.getRows() != null && bean.getRows().size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        if (bean.getRows() != null) {
            list.addAll(bean.getRows());
        }
        // The adapter is created on the first success and reused after that; later pages only need
        // a notify.
        if (adapter==null){
            adapter=new OAdapter(OliveMallDetailsActivity.this,list);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // PAGE advances only on success, so a failed pull-up asks for the same page again.
        PAGE++;
    }

    @Override
    public void onRequestErro(String message) {
        // Errors stop the refresh spinner and dismiss the dialog without touching PAGE or the
        // list.
        listView.onRefreshComplete();
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        listView.onRefreshComplete();
        dismissdialog();
    }


}
