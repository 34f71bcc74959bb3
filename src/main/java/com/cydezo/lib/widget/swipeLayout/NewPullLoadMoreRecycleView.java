/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, both inflated into this frame, and reports
 * pull-to-refresh and reaching the list end to one PullLoadMoreListener. init sets up a two-column
 * grid, turns off change animations and adds the scroll listener that calls onLoadMore when a
 * downward scroll brings the last items into view. An adapter must be installed through
 * setAdapter, setLinearLayout or setGridAdapter before addItems or clearItems, which pass straight
 * to it.
 */
package com.cydezo.lib.widget.swipeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydezo.lib.widget.R;

import java.util.List;

public class NewPullLoadMoreRecycleView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until a setter runs; setLinearLayout and setGridAdapter only act while it is still
     * null.
     */
    private PullRefreshAdapter adapter;
    private Context context;
    private float lastX, lastY;
    /**
     * Reset on ACTION_DOWN and grown by absolute steps, so moving back and forth still adds to
     * both totals.
     */
    private float totalDx, totalDy;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private PullLoadMoreListener listener;
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    public NewPullLoadMoreRecycleView(Context context) {
        super(context);
        init(context);
    }

    public NewPullLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPullLoadMoreRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_pull_loadmore_list, this);

        swipeRefresh = findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.list_view);
        // Default layout, replaced only by setLinearLayout or setGridAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        //更新recyclerview默认动画可以取消
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged redraws an item in place instead of
        // cross-fading; other animations stay as they are.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        initListeners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Example: a DOWN at (0,0), then moves to (5,2) and (8,6), gives totalDx 5+3=8 and
                // totalDy 2+4=6, so this move returns false without asking super.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (totalDx > totalDy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout on a pull; with no listener the spinner stays until
        // stopRefresh or setOnRefresh(false).
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void setAdapter(PullRefreshAdapter adapter) {
        this.adapter = adapter;
        // Replaces the adapter without touching the layout manager, so the grid from init stays
        // unless another layout was set.
        recyclerView.setAdapter(adapter);
    }

    public void setLinearLayout(PullRefreshAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
            recyclerView.setAdapter(this.adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setOnRefresh(boolean status) {
        if (swipeRefresh != null) {
            // status drives both flags: false stops the spinner and also disables the pull
            // gesture, true shows the spinner and enables it.
            swipeRefresh.setRefreshing(status);
            swipeRefresh.setEnabled(status);
        }
    }

    public void setPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    private void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Each call adds another scroll listener, so calling it again after init makes every
     * qualifying scroll call loadMore once per listener.
     */
    public void initListeners() {
        swipeRefresh.setColorSchemeResources(R.color.color_FFC600);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager;
                GridLayoutManager gridLayoutManager;

                if (layoutManager instanceof LinearLayoutManager) {
                    linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // Only downward scrolls can trigger loading.
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // Example: 20 items, first visible position 14 and 6 attached children
                        // give 14 + 6 = 20 >= 20, so loadMore runs, and again on each later
                        // downward scroll event while the end stays in view.
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            loadMore();
                        }
                    }
                } else if (layoutManager instanceof GridLayoutManager) {
                    gridLayoutManager = (GridLayoutManager) layoutManager;
                    gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (dy > 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            loadMore();
                        }
                    }
                }
            }
        });
    }

    public void stopRefresh() {
        // Only clears the spinner; unlike setOnRefresh(false) it leaves the pull gesture enabled.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void setGridAdapter(PullRefreshAdapter adapter, int columnsNum) {
        if (this.adapter == null) {
            // columnsNum is the span count; GridLayoutManager rejects values below 1.
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), columnsNum);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            this.adapter = adapter;
            recyclerView.setAdapter(this.adapter);
        }
    }

    public void addItems(List items) {
        // Needs an adapter set first, or this throws a NullPointerException.
        adapter.addAll(items);
    }

    public void clearItems() {
        adapter.removeAll();
    }
}
