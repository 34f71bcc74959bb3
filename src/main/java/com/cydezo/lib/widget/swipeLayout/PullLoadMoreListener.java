package com.cydezo.lib.widget.swipeLayout;

/**
 * Pull-down refresh and scroll-to-end of a {@link NewPullLoadMoreRecycleView}.
 */
public interface PullLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
