/*
 * Base activity that shows paged JSON data in a pull-to-refresh list. onCreate sets the layout,
 * the status bar, the refresh listener and then initChildView. onResume reloads from page 1
 * whenever isUpdate is true, so each return to the activity refetches the list. On success the
 * rows are cleared on page 1, the JSON is handed to onGetDataSuc, empty text is shown if no rows
 * remain, and page advances. Errors and failures show a message in the empty view.
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.LocationUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: Activity列表基类
 */
public abstract class BasepulltorefreshActivity<T> extends BaseFragmentActivity implements RequestInterface {
    View empertyLay;
    TextView empertyTxt;
    public PullToRefreshListView listView;
    public final static int GET_LSIT_DATA = 273;
    /**
     * Next page to request. It is reset to 1 by pull-down and onResume, and incremented after each
     * successful list response.
     */
    public int page = 1;
    public List<T> dataBeanList = new ArrayList<>();
    String empertyStr = "抱歉,未查询到相关数据";
    /**
     * While true, every onResume resets page to 1 and refetches. A subclass can set it to false to
     * keep the current rows.
     */
    public boolean isUpdate = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        LocationUtils.setStatusBar(this,false,true);
        init();
        initView();
    }


    /***
     * 初始化方法
     */
    private void initView() {
        listView = findView(getListViewId());
        // Inflated without a parent. It is attached as the list's empty view only when a
        // setEmperty method runs.
        empertyLay = LayoutInflater.from(mcontext).inflate(getEmpertyView(), null);
        empertyTxt = empertyLay.findViewById(R.id.tv);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success handler replace the rows instead of appending.
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getListData();
            }
        });
        // Runs last, so the subclass can already use listView and its listener.
        initChildView();
    }

    private int getEmpertyView() {
        return R.layout.layout_empty;
    }


    public void setEmpertyTxt(String empertyStr) {
        this.empertyStr = empertyStr;
    }

    /**
     * 初始化子view
     */
    protected abstract void initChildView();


    protected abstract int getListViewId();

    protected abstract int getLayoutId();

    public abstract BaseAdapter getAdapter();


    /**
     * 获得数据为空的显示数据
     *
     * @param msg
     */
    public void setEmperty(String msg) {
        // Acts only when there are no rows, posting to the list's queue so the empty view is set
        // on the UI thread.
        if (dataBeanList.size()<=0){
            listView.post(()->{
                listView.setEmptyView(empertyLay);
                empertyTxt.setText(msg);
            });
        }
    }


    private void init() {


    }

    @Override
    public void onRequestSucesss(int loader_id, JSONObject response) {
        dismissdialog(listView);
        switch (loader_id) {
            case GET_LSIT_DATA:
                listView.onRefreshComplete();
                if (page == 1) {
                    dataBeanList.clear();
                }
                onGetDataSuc(response);

                // Runs after onGetDataSuc, so the empty text appears only if that page left the
                // list empty.
                setEmperty();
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


    /**
     * 获得数据为空的显示数据
     */
    public void setEmperty() {
        if (dataBeanList.size()<=0){
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setEmptyView(empertyLay);
                    empertyTxt.setText(empertyStr);
                }
            });

        }

    }

    @Override
    public void onRequestErro(String msg) {
        dismissdialog(listView);
        listView.onRefreshComplete();
        // Shows the error message instead of empertyStr.
        setEmperty(msg);
    }

    @Override
    public void onRequestFail(int loader_id) {
        // Only list requests are handled. For other ids nothing at all happens here.
        switch (loader_id) {
            case GET_LSIT_DATA:
                if (page == 1) {
                    dataBeanList.clear();
                }
                getAdapter().notifyDataSetChanged();
                dismissdialog(listView);
                listView.onRefreshComplete();
                // A fixed network-failure text replaces the configured empty text.
                setEmperty("亲,您的网络不顺畅哦!");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdate) {
            page = 1;
            getListData();
        }
    }

    protected abstract void getListData();

}
