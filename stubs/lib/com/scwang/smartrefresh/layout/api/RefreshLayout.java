// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served): what a listener can call on its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load-more and marks that there is no more data to load. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
