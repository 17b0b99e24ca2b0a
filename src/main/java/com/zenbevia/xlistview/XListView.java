package com.zenbevia.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh header row (so item positions start at 1) and a "load more" footer.
 * While loading more is enabled, tapping the footer or scrolling to it asks the listener for the
 * next page; stopLoadMore ends that state. Pull-to-refresh is not offered: the header stays
 * empty and stopRefresh only resets it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private TextView headerView;
    private TextView footerView;
    private IXListViewLoadMore loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerView = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setGravity(Gravity.CENTER);
        footerView.setOnClickListener(v -> startLoadMore());
        footer.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        footerView.setVisibility(View.GONE);
        super.setOnScrollListener(this);
    }

    /**
     * Turns on loading more; the listener is asked for the next page.
     */
    public void setPullLoadEnable(IXListViewLoadMore listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loading = false;
        footerView.setText("点击加载更多");
        footerView.setVisibility(View.VISIBLE);
    }

    public void disablePullLoad() {
        loadMoreEnabled = false;
        loading = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * Asks the list not to refresh on its own when shown. This list never starts a refresh by
     * itself, so there is nothing to switch off.
     */
    public void NotRefreshAtBegin() {
    }

    public void stopLoadMore() {
        loading = false;
        if (loadMoreEnabled) {
            footerView.setText("点击加载更多");
        }
    }

    public void stopRefresh() {
        headerView.setText("");
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading || loadMoreListener == null) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        loadMoreListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
