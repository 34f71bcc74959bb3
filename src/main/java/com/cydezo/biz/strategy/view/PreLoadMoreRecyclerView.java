/*
 * A RecyclerView that shares vertical drags with its parent and asks for more data shortly before
 * the end of the list is reached. dispatchTouchEvent decides on each move whether the parent may
 * intercept, based on the drag direction and whether the list can still scroll that way.
 * onInterceptTouchEvent only claims a gesture once the tracked pointer has moved past touchSlop on
 * an axis the layout manager can scroll. A scroll listener added by setOnLoadMoreListener calls
 * the listener when the last visible item is within five of the end, then stays silent until
 * enableLoadMore or setNoMoreData(false) re-arms it.
 */
package com.cydezo.biz.strategy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class PreLoadMoreRecyclerView extends RecyclerView {

    /**
     * Gate for the load-more callback; the scroll listener clears it just before calling out, so
     * only one request fires until it is set again.
     */
    private boolean loadMoreEnabled = true;
    private PreLoadListener preLoadListener;
    private LoadMoreListener onLoadMoreListener;

    public PreLoadMoreRecyclerView(Context context) {
        super(context);
    }

    private boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    private void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Screen coordinates of the first finger at ACTION_DOWN; raw values stay fixed while the list
     * itself scrolls under the finger.
     */
    private float downRawX;
    private float downRawY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The unmasked action is compared, so secondary-finger down and up events match neither
        // case and the down point always comes from the first finger.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveRawY = ev.getRawY();
                float moveRawX = ev.getRawX();
                float offsetX = moveRawX - downRawX;
                float offsetY = moveRawY - downRawY;
                // Let the parent intercept only when the list cannot scroll further in the drag direction
                if(Math.abs(offsetY) > Math.abs(offsetX)) {
                    // Example: down at raw y 300, now at 360, so offsetY is 60 and the drag is
                    // downward; if the list is already at its top, the parent may take the
                    // gesture.
                    if(offsetY > 0 && !canScrollVertically(-1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if(offsetY < 0 && !canScrollVertically(1)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // A mostly sideways drag always leaves the parent free to intercept.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        // Whatever is decided for the parent, RecyclerView still receives every event.
        return super.dispatchTouchEvent(ev);
    }

    public LoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * Position of the tracked pointer when it went down, rounded to whole pixels; the slop check
     * measures from here.
     */
    private int downX;
    private int downY;

    private static final int INVALID_POINTER_ID = -1;

    /**
     * Minimum travel in pixels before a drag is claimed; the one- and two-argument constructors
     * leave it at 0 until setScrollingTouchSlop is called.
     */
    private int touchSlop;

    public PreLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * The pointer whose movement is measured; a newly added finger takes over.
     */
    private int activePointerId = INVALID_POINTER_ID;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);

                // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values,
                // e.g. 12.6 becomes 13.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger's landing point becomes the baseline, so its slop is measured
                // from where it touched.
                activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);

                downX = (int) (MotionEventCompat.getX(ev, actionIndex) + 0.5f);
                downY = (int) (MotionEventCompat.getY(ev, actionIndex) + 0.5f);

                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex returns -1 when the tracked pointer is not in this event, so
                // the gesture is not intercepted rather than reading an invalid index.
                final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                // Once RecyclerView is already dragging, the slop check is skipped and the default
                // handling below decides.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    boolean startScroll = false;
                    // Example: a vertical-only list with slop 8, dx 30 and dy 5 skips this check,
                    // and the vertical check fails because 5 is not over 8, so a sideways swipe is
                    // left to children or the parent.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop) {
                        startScroll = Math.abs(dx) >= Math.abs(dy) || canScrollVertically;
                    }

                    if (!startScroll && canScrollVertically && Math.abs(dy) > touchSlop) {
                        startScroll = Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally;
                    }
                    // Even when the slop is passed, RecyclerView's own logic must also agree to
                    // intercept.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
            }
            break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;

            default:
                break;
        }
    }

    public void setNoMoreData(boolean hasNoMore) {
        setLoadMore(!hasNoMore);
    }

    public void enableLoadMore() {
        setLoadMore(true);
    }

    /**
     * Each call adds another scroll listener, and each one calls the listener it was given.
     */
    public void setOnLoadMoreListener(final LoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stays 0 for other layout managers, so loading is only triggered when the list
                // has five items or fewer.
                int lastVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) (layoutManager)).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Uses completely visible positions and takes the larger of the first two
                    // spans.
                    int[] lastVisiblePositions = ((StaggeredGridLayoutManager) (layoutManager)).findLastCompletelyVisibleItemPositions(null);
                    lastVisibleItemPosition = Math.max(lastVisiblePositions[0], lastVisiblePositions[1]);
                }

                // Trigger loading once the last five items come into view
                if (lastVisibleItemPosition >= getLayoutManager().getItemCount() - 5 && (dy > 0 || dx > 0) && isLoadMoreEnabled()) {
                    // Example: with 40 items, reaching position 35 while scrolling forward (dy or
                    // dx above 0) passes the test; the flag is cleared first so the following
                    // scroll events do not request again.
                    setLoadMore(false);
                    listener.onLoadMore(PreLoadMoreRecyclerView.this);
                }
            }
        });
    }

    /**
     * Receives the view so the caller can call setNoMoreData or enableLoadMore when its load
     * finishes.
     */
    public interface LoadMoreListener {
        void onLoadMore(PreLoadMoreRecyclerView recyclerView);
    }

    public interface PreLoadListener {
        void onPreLoad(PreLoadMoreRecyclerView recyclerView);
    }

}
