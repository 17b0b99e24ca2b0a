/*
 * Base for list fragments that load paged JSON data lazily into a pull-to-refresh list and show an
 * empty-state view when nothing was loaded. onCreateView inflates the layout once, wires the
 * refresh listener, then asks initData whether to run the subclass's initChildView. lazyLoad runs
 * the same check again. Pull-down resets page to 1 before getListData, and pull-up reuses the
 * current page. The request callbacks clear the rows on page 1, hand the JSON to onGetDataSuc,
 * show the empty view while dataBeanList stays empty, and advance page. Subclasses must append
 * rows to dataBeanList themselves in onGetDataSuc.
 */
package com.zenbevia.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述:懒加载基类
 */
public abstract class BasepulllazyFragment<T> extends LazyLoadFragment implements RequestInterface {
    View empertyLay;
    TextView empertyTxt;
    TextView tv_sample;
    public PullToRefreshListView listView;
    /**
     * Loader id the callbacks react to. onRequestSucesss and onRequestFail only update the list
     * for responses tagged with this id.
     */
    public final static int GET_LSIT_DATA = 273;
    /**
     * Next page to request, where 1 means reload from scratch. It rises after each successful list
     * response, so after pages 1 and 2 have loaded it holds 3.
     */
    public int page = 1;
    /**
     * Rows backing the adapter. The base class only clears it, so onGetDataSuc must add to it. Its
     * size decides whether the empty view is shown.
     */
    public List<T> dataBeanList = new ArrayList<>();

    /**
     * Default empty-state text. setEmperty() searches it for keywords to choose a clickable, a
     * coloured or a plain rendering.
     */
    String empertyStr = "抱歉,未查询到相关数据";
    /**
     * Image resource for the empty view. The value -1 leaves the layout's own image untouched.
     */
    int drawable = -1;
    /**
     * Becomes true once the root view is inflated, so initData cannot run child setup before the
     * views exist.
     */
    private boolean isPrepared;
    /**
     * Set on the first successful list response. After that, initData no longer counts a visible
     * fragment as a first load.
     */
    private boolean mHasLoadedOnce;//标志位，标志已经初始化完成


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView survives view recreation. It is reused but detached from its old parent first,
        // because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            init();
            initView();
            // Must be set before initData, otherwise the first-load check fails and initChildView
            // never runs from here.
            isPrepared = true;
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /***
     * 初始化方法
     */
    @Override
    public View initView() {
        listView = findView(getListViewId());
        // Inflated without a parent. It only becomes the list's empty view when setEmperty posts
        // it.
        empertyLay = LayoutInflater.from(getActivity()).inflate(getEmpertyView(), null);
        empertyTxt = empertyLay.findViewById(R.id.tv);
        iv = empertyLay.findViewById(R.id.iv);
        tv_sample = empertyLay.findViewById(R.id.tv_sample);
        // Needed so the ClickableSpan built by getClickableSpan receives taps.
        empertyTxt.setMovementMethod(LinkMovementMethod.getInstance());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success handler drop the old rows.
                page = 1;
                getListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page already points past the last loaded page, so it is not changed here.
                getListData();
            }
        });


        return null;
    }

    private int getEmpertyView() {
        return R.layout.layout_empty;
    }

    ImageView iv;

    public void setEmpertyTxt(String empertyStr) {
        this.empertyStr = empertyStr;
    }

    /**
     * Takes effect the next time an empty view is shown.
     */
    public void setEmpertyIv(int drawable) {
        this.drawable = drawable;
    }

    /**
     * Only valid after initView, since tv_sample is assigned there.
     */
    public void setSmlepeClick(View.OnClickListener click) {
        tv_sample.setVisibility(View.VISIBLE);
        tv_sample.setOnClickListener(click);
    }

    /**
     * 获得数据为空的显示数据
     */
    private SpannableString getSmapSpan(String string) {
        SpannableString spannableString = new SpannableString(string);
        if (string.contains("数据将在半小时后生成报告")) {
            // Colours from the last "如" through the last "告". The +1 is needed because span ends
            // are exclusive, so a string ending in "告" gets end equal to its length.
            int start = string.lastIndexOf("如");
            int end = string.lastIndexOf("告") + 1;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_f66c7d));
            spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 获得数据为空的显示数据
     */
    private SpannableString getClickableSpan(String string) {
        SpannableString spannableString = new SpannableString(string);
        if (string.contains("请反馈")) {
            // The underline, click and colour spans all cover the same range, from the last "请"
            // through the last "馈" inclusive.
            int start = string.lastIndexOf("请");
            int end = string.lastIndexOf("馈") + 1;
            /**
             C.添加下划线
             **/
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickspan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A tap opens WorkWebActivity with the customer URL under the "url" extra.
                    Intent toWeb = new Intent(getActivity(), WorkWebActivity.class);
                    toWeb.putExtra("url", WebUrl.MY_CUSTOMER_URL);
                    getActivity().startActivity(toWeb);
                }
            };

            spannableString.setSpan(clickspan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            /**
             D.设置颜色
             **/

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.top_color));
            spannableString.setSpan(foregroundColorSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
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
        // Acts only when there are no rows, and shows msg rather than empertyStr. The work is
        // posted to the list's message queue, so it runs on the UI thread.
        if (dataBeanList.size() <= 0) {
            listView.post(() -> {
                listView.setEmptyView(empertyLay);
                empertyTxt.setText(getClickableSpan(msg));
                if (drawable != -1) {
                    iv.setImageResource(drawable);
                }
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
                // Marks the fragment loaded so later initData calls skip the first-load path.
                if (!mHasLoadedOnce) {
                    mHasLoadedOnce = true;
                }

                listView.onRefreshComplete();
                // Page 1 means a refresh: old rows are dropped, and addLoacl may insert local rows
                // ahead of the server rows.
                if (page == 1) {
                    dataBeanList.clear();
                    addLoacl();
                }
                onGetDataSuc(response);

                // Checked after onGetDataSuc, so the empty view appears only if the list is still
                // empty.
                setEmperty();
                // Advances even when the response added no rows.
                page++;

                break;
        }
    }

    /**
     * fragment 重写 实现具体方法
     *
     * @param jsonObject
     */
    protected abstract void onGetDataSuc(JSONObject jsonObject);

    /**
     * Hook for adding local rows on page 1. The default adds nothing.
     */
    public void addLoacl() {
    }

    /**
     * 获得数据为空的显示数据
     */
    public void setEmperty() {
        if (dataBeanList.size() <= 0) {
            listView.post(() -> {
                listView.setEmptyView(empertyLay);
                empertyLay.setBackgroundResource(R.color.main_bg);
                // A "反馈" text goes through getClickableSpan, which only links it if it contains
                // "请反馈". The report notice is coloured, and any other text is shown plain.
                if (empertyStr.contains("反馈")) {
                    empertyTxt.setText(getClickableSpan(empertyStr));
                } else if (empertyStr.contains("数据将在半小时后生成报告")) {
                    empertyTxt.setText(getSmapSpan(empertyStr));
                } else {
                    empertyTxt.setText(empertyStr);
                }
                if (drawable != -1) {
                    iv.setImageResource(drawable);
                }
            });
        }
    }

    @Override
    public void onRequestErro(String msg) {
        onRefreshAdapter();
        dismissdialog(listView);
        listView.onRefreshComplete();
        // A non-empty configured text wins. The server message is shown only when empertyStr is
        // empty.
        if (!AbStrUtil.isEmpty(empertyStr)) {
            setEmperty();
        } else {
            setEmperty(msg);
        }
    }

    @Override
    public void onRequestFail(int loader_id) {
        dismissdialog(listView);
        onRefreshAdapter();
        switch (loader_id) {
            case GET_LSIT_DATA:

                // page is not advanced on failure, so the next pull-up requests the same page
                // again.
                if (page == 1) {
                    dataBeanList.clear();
                }
                getAdapter().notifyDataSetChanged();
                listView.onRefreshComplete();
                setEmperty();
                break;
        }
    }

    public abstract void onRefreshAdapter();

    @Override
    protected void lazyLoad() {
        initData();
    }

    @Override
    public void initData() {

        // A first load needs the view inflated, the fragment visible, and no successful list
        // response yet.
        boolean firstLoad = isPrepared && isVisible && !mHasLoadedOnce;
        // Inside SupervisorHomeActivity, a true ismUpdata() runs initChildView even after the
        // first load.
        if (mContext instanceof SupervisorHomeActivity) {
            // the supervisor home page may ask for a reload even after the first load
            if (!firstLoad && !((SupervisorHomeActivity) mContext).ismUpdata()) {
                return;
            }
        } else {
            if (!firstLoad) {
                return;
            }
        }
        initChildView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract void getListData();

}
