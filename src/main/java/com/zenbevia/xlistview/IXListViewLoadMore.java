package com.zenbevia.xlistview;

/**
 * Called when the user asks an XListView for its next page.
 */
public interface IXListViewLoadMore {
    void onLoadMore();
}
