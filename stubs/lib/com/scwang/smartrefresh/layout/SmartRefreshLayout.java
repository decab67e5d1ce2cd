// Stand-in for SmartRefreshLayout 1.x (not served in this package; the served 2.x lives in another one).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view. Nothing can be pulled on this host, so a refresh or a
 * load-more runs when autoRefresh() or autoLoadMore() is called (by a test or the host).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** With no more data, load-more does not run until this is set back to false. */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh, as a pull down would: the state becomes Refreshing and the listener runs. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || refreshListener == null) {
            return false;
        }
        state = RefreshState.Refreshing;
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more, as a pull up would; not while it is off or there is no more data. */
    public boolean autoLoadMore() {
        if (state != RefreshState.None || loadMoreListener == null || !enableLoadMore || noMoreData) {
            return false;
        }
        state = RefreshState.Loading;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }
}
