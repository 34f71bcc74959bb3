/*
 * Extends RecyclerView with two scroll-driven callbacks. A load-more callback fires when scrolling
 * reaches within six items of the end. A custom scroll callback fires on downward scrolls once the
 * first item has left the top. Load-more is guarded by an enabled flag that the trigger clears
 * itself, so the owner must re-arm it with enableLoadMore or setNoMoreData(false) after loading,
 * while setNoMoreData(true) keeps it off. Both callbacks read positions only from a
 * LinearLayoutManager.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreLoadMoreRecyclerView extends RecyclerView {

    public interface OnCustomScrollListener {
        void onCustomScroll(PreLoadMoreRecyclerView recyclerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(PreLoadMoreRecyclerView recyclerView);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnCustomScrollListener customScrollListener;
    /**
     * Starts true so the first approach to the list end can trigger loading.
     */
    private boolean loadMoreEnabled = true;

    public PreLoadMoreRecyclerView(Context context) {
        super(context);
    }

    public PreLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void enableLoadMore() {
        setLoadMore(true);
    }

    private boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    private void setLoadMore(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setNoMoreData(boolean noMore) {
        setLoadMore(!noMore);
    }

    /**
     * Each call registers one more scroll listener alongside any added before, and the new one
     * invokes the listener passed here.
     */
    public void setOnCustomScrollListener(final OnCustomScrollListener listener) {
        this.customScrollListener = listener;
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = 0;
                final RecyclerView.LayoutManager layoutManager = getLayoutManager();
                // With any other layout manager the position stays 0, so the first-item check
                // below stops every callback.
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }

                int visibleItemCount = getLayoutManager().getItemCount();

                String scrolling = "oncustonscroll:" + firstVisibleItemPosition;
                String scrollingDy = "oncustonscroll   dy:" + dy;

                // only past the first item and while scrolling down
                if (firstVisibleItemPosition < 1) {
                    return;
                }
                if (dy <= 0 ) {
                    return;
                }
                listener.onCustomScroll(PreLoadMoreRecyclerView.this);
            }
        });
    }

    /**
     * As with the custom scroll listener, each call adds one more scroll listener rather than
     * replacing an earlier one.
     */
    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastCompletelyVisibleItemPosition = 0;
                final RecyclerView.LayoutManager layoutManager = getLayoutManager();
                // Other layout managers leave the position at 0, which passes the threshold only
                // when the adapter has six or fewer items.
                if (layoutManager instanceof LinearLayoutManager) {
                    lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }

                int visibleItemCount = getLayoutManager().getItemCount();

                //有item&&数据还没有加载完
                if (lastCompletelyVisibleItemPosition < visibleItemCount-6) {
                    return;
                }
                // Needs movement right or down, so purely upward or leftward scrolls and calls
                // reporting zero deltas are ignored.
                if (dy <= 0 && dx <= 0) {
                    return;
                }
                if (!isLoadMoreEnabled()) {
                    return;
                }

                // Cleared before calling out so further scroll events during the same load do not
                // trigger it again.
                setLoadMore(false);
                listener.onLoadMore(PreLoadMoreRecyclerView.this);
            }
        });
    }
}
