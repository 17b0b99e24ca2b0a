/*
 * Base activity for filterable lists backed by paged JSON requests in a pull-to-refresh list. It
 * has no empty view of its own; subclasses react to failures through onGetDataErr. resetData
 * reloads from page 1, for example after a filter change. Successful list responses clear the rows
 * on page 1, let addLoacl add local rows, hand the JSON to onGetDataSuc and advance page.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.server.RequestInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: Activity列表筛选基类
 *
 */
public abstract class BasepulltorefreshFilterActivity<T> extends BaseFilterActivity implements RequestInterface {
    public PullToRefreshListView listView;
    public final static int GET_LSIT_DATA = 273;
    public int page = 1;
    /**
     * Created in initView rather than at declaration, so it is null until onCreate has run.
     */
    public List<T> dataBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
        initView();
    }


    /***
     * 初始化方法
     */
    private void initView() {
        dataBeanList = new ArrayList<>();
        listView = findView(getListViewId());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Pull-down clears the rows at once, before the request returns. The success
                // handler clears them again because page is 1.
                dataBeanList.clear();
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });
        initChildView();
    }


    /**
     * 初始化子view
     */
    protected abstract void initChildView();


    protected abstract int getListViewId();

    protected abstract int getLayoutId();

    public abstract BaseAdapter getAdapter();


    public void init() {
    }

    @Override
    public void onRequestSucesss(int loader_id, JSONObject response) {
        dismissdialog(listView);
        switch (loader_id) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                if (page == 1) {
                    dataBeanList.clear();
                    // addLoacl runs after the clear, so local rows come before the server rows.
                    addLoacl();

                }
                onGetDataSuc(response);
                // Advances after every successful list response, whether or not rows were added.
                page++;

                break;
        }
    }

    /**
     * 子类重写 实现具体方法
     *
     * @param jsonObject
     */
    protected abstract void onGetDataSuc(JSONObject jsonObject);


    public void addLoacl() {
    }


    @Override
    public void onRequestErro(String msg) {
        // Runs for any error. On page 1 the local rows are added again even though no server data
        // arrived.
        onGetDataErr();
        if (page == 1) {
            addLoacl();
        }
        dismissdialog(listView);
        listView.onRefreshComplete();
    }

    public abstract void onGetDataErr();

    @Override
    public void onRequestFail(int loader_id) {
        // Called before the switch, so it runs for every loader id. The list itself is only reset
        // for GET_LSIT_DATA.
        onGetDataErr();
        switch (loader_id) {
            case GET_LSIT_DATA:

                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl();

                }
                getAdapter().notifyDataSetChanged();
                dismissdialog(listView);
                listView.onRefreshComplete();
                break;
        }
    }


    /**
     * 重置数据
     */
    public void resetData() {
        // Does not clear dataBeanList itself; the success handler does so once the page-1 response
        // arrives.
        page = 1;
        getListData();
    }

    protected abstract void getListData();

}
