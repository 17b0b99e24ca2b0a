/*
 * Shows a paged list of organization nodes from the qcCenter/findOrganInfoList endpoint, with
 * pull-down to reload and pull-up to fetch the next page. Subclasses supply the layout, and their
 * initView must assign listView before listeners are attached to it. PAGE, searchStr and the
 * shared request bean carry paging and filter state between the refresh callbacks, setBean and the
 * response handler. Tapping a row opens OrganizationPersonnelActivity with that node's id and
 * name, plus its grade for type-1 nodes.
 */
package com.zenbevia.acaide.sensory.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelFilesAdapter;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.LocationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseOrganizationActivity extends BaseServerActivity implements
        AdapterView.OnItemClickListener, RequestInterface {
    /**
     * Request code this activity expects back from child screens; onActivityResult reacts only to
     * it.
     */
    public static final int SUCCES = 1;
    public  PullToRefreshListView listView;
    public QcCenterBean bean;
    public List<Node> list = new ArrayList<>();
    public PersonnelFilesAdapter adapter;
    public int PAGE = 1;
    public String searchStr = "";
    /**
     * When true, the first page is requested at startup and full pages allow both pull directions;
     * when false, no request is made in onCreate.
     */
    public boolean isData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        LocationUtils.setStatusBar(this, false, true);
        initView();
        // Runs after initView so listView already exists when listeners are attached.
        ininData();
    }

    private void ininData() {
        bean = new QcCenterBean();
        bean.setPage(PAGE + "");
        if (isData) {
            showprocessdialog();
            SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", this);
        }
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the response handler clear the old rows before adding
                // new ones.
                PAGE = 1;
                setBean();
                SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", BaseOrganizationActivity.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // PAGE was already advanced by the last successful response, so this asks for the
                // next page; e.g. after page 1 loads, PAGE is 2.
                setBean();
                SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", BaseOrganizationActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SUCCES:
                switch (resultCode) {
                    case RESULT_OK:
                        // A child returning isUpdata=true restarts the list from page 1 with the
                        // current search text, through getQcCenterType rather than the list
                        // endpoint.
                        boolean isUpdata = data.getBooleanExtra("isUpdata", false);
                        if (isUpdata) {
                            showprocessdialog();
                            PAGE = 1;
                            setBean();
                            SensoryServer.getQcCenterType(bean, this);
                        }
                        break;
                }
                break;
        }
    }

    //设置搜索条件参数
    public void setBean() {
        bean.setPage(PAGE + "");
        bean.setSearchStr(searchStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        super.onRequestSucesss(code, jsonObject);
        dismissdialog();
        listView.onRefreshComplete();
        if (PAGE == 1)
            list.clear();
        // This local bean hides the request field of the same name and holds the response rows.
        QcCenterListBean bean = TaskUtils.gson.fromJson(jsonObject.opt("data").toString(), QcCenterListBean.class);
        // A page of 10 or more rows means more may follow, so pull-up stays on, and with isData
        // false pull-down is turned off. Fewer rows, e.g. 7, mark the last page and leave only
        // pull-down.
        if (bean.getRows() != null && bean.getRows().size() >= 10) {
            if (isData)
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        if (bean.getRows() != null)
            list.addAll(bean.getRows());
        // The adapter is built once over the shared list; later responses mutate that list in
        // place and only notify.
        if (adapter == null) {
            adapter = new PersonnelFilesAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Advances only on success, so a failed pull-up asks for the same page again.
        PAGE++;
    }

    @Override
    public void onRequestErro(String message) {
        super.onRequestErro(message);
        listView.onRefreshComplete();
        dismissdialog();
        if (adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(int code) {
        super.onRequestFail(code);
        listView.onRefreshComplete();
        dismissdialog();
        if (adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Row positions here run one past the list index; e.g. position 1 reads list.get(0).
        Node node = list.get(position - 1);
        if (node.getOrgType() == 1) {
            intent.putExtra("code", node.getId() + "");
            intent.putExtra("grade", node.getQcCenterGrade() + "");
        } else {
            intent.putExtra("code", node.getId() + "");
        }
        intent.putExtra("name", node.getName());
        intent.setClass(BaseOrganizationActivity.this, OrganizationPersonnelActivity.class);
        startActivity(intent);
    }

    public abstract int getLayout();

    public abstract void initView();
}
