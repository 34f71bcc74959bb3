/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a layout around one
 * content view. Pulling the content down past the header's height starts a refresh; reaching the
 * end of the content (or pulling it up) starts loading more. Headers and footers are told of the
 * movement and of the start and end of each refresh.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private float dragRate = 0.5f;
    private float headerTriggerRate = 1f;
    private float headerMaxDragRate = 2.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSet;
    private boolean enableAutoLoadMore = true;
    private boolean footerFollowWhenNoMoreData;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    private final RefreshKernel kernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel moveSpinner(int value, boolean isDragging) {
            moveTo(value);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs go only to the ViewGroup here; the library also reads its own srl XML attributes, such
     * as whether refresh or loading more is enabled.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        // Only a RecyclerView content starts loading more when it is scrolled to its end; the
        // library also does this for other scrolling views, such as list and scroll views.
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
        // Only a header is filled in by default. When no footer child is given, none is created
        // and footerHeight() stays 0, whereas the library adds a default footer once loading more
        // is enabled.
        ensureHeader();
    }

    private void ensureHeader() {
        if (header == null && enableRefresh) {
            setRefreshHeader(new MaterialHeader(getContext()));
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
        }
        if (header != null) {
            View v = header.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View v = footer.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- movement ----

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void applySpinner() {
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(spinner, 0));
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(spinner, 0));
        }
    }

    private void moveTo(int value) {
        spinner = value;
        applySpinner();
        if (value > 0 && header != null) {
            int h = Math.max(1, headerHeight());
            float percent = value / (float) h;
            if (dragging) {
                header.onPulling(percent, value, h, h);
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderPulling(header, percent, value, h, h);
                }
            } else {
                header.onReleasing(percent, value, h, h);
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderReleasing(header, percent, value, h, h);
                }
            }
        } else if (value < 0 && footer != null) {
            // The multi-purpose listener hears nothing of footer movement in this stub, while the
            // library reports footer pulling and releasing to it as it does for the header.
            int h = Math.max(1, footerHeight());
            if (dragging) {
                footer.onPulling(-value / (float) h, -value, h, h);
            } else {
                footer.onReleasing(-value / (float) h, -value, h, h);
            }
        }
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    private void startRefresh() {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return;
        }
        ensureHeader();
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        animateTo(h, null);
        if (header != null) {
            header.onReleased(this, h, h);
            header.onStartAnimator(this, h, h);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != RefreshState.None || !canLoadMore()) {
            return;
        }
        setState(RefreshState.Loading);
        int h = footerHeight();
        animateTo(-h, null);
        if (footer != null) {
            footer.onReleased(this, h, h);
            footer.onStartAnimator(this, h, h);
        }
        loadMoreListener.onLoadMore(this);
    }

    private void finish(RefreshInternal part, boolean success, RefreshState finished, int delayed) {
        postDelayed(() -> {
            setState(finished);
            int keep = part == null ? 0 : part.onFinish(this, success);
            postDelayed(() -> animateTo(0, () -> setState(RefreshState.None)), Math.max(keep, 0));
        }, Math.max(delayed, 0));
    }

    /**
     * Only touches reaching this layout drive a pull; the library also acts as a nested-scrolling
     * parent and turns overscroll from nested children into the same pull.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = true;
                    setState(RefreshState.PullDownToRefresh);
                } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                    dragging = true;
                    setState(RefreshState.PullUpToLoad);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && content != null;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int value = (int) ((ev.getY() - downY) * dragRate);
                if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                    value = Math.max(value, 0);
                    if (headerHeight() > 0) {
                        value = Math.min(value, (int) (headerHeight() * headerMaxDragRate));
                    }
                    moveTo(value);
                    setState(value >= headerHeight() * headerTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    value = Math.min(value, 0);
                    moveTo(value);
                    setState(-value >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.None);
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.None);
                    startLoadMore();
                } else {
                    animateTo(0, () -> setState(RefreshState.None));
                }
                return true;
            default:
                return true;
        }
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newHeader.onInitialized(kernel, 0, 0);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        newFooter.onInitialized(kernel, 0, 0);
        newFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        ensureHeader();
        return header;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /** How far the content moves for each pixel the finger moves (0.5 by default). */
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /** How far, in header heights, the content must be pulled down for a release to refresh (1 by default). */
    public RefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    /** How far, in header heights, the content can be pulled down at most (2.5 by default). */
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also turns loading more on, unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSet) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSet = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        // The flag is only stored, and nothing in this stub reads it; in the library it keeps the
        // footer in view below the content once there is no more data.
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Here the finish starts at once, so a quick refresh closes almost immediately; the
        // library's no-argument finishRefresh first waits out a short minimum time from when the
        // refresh began.
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            finish(header, success, RefreshState.RefreshFinish, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        if (state == RefreshState.Refreshing) {
            finish(header, true, RefreshState.RefreshFinish, delayed);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh(), there is no delay here, unlike the library, which keeps the
        // footer shown for a short minimum time after loading starts.
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            finish(footer, success, RefreshState.LoadFinish, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        if (state == RefreshState.Loading) {
            finish(footer, true, RefreshState.LoadFinish, delayed);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        // The refresh starts on the next frame with the header sliding straight to its full
        // height; the library's autoRefresh first animates the header being pulled open and
        // released.
        post(this::startRefresh);
        return true;
    }

    /** Starts a refresh after the delay, in ms. */
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        postDelayed(this::startRefresh, Math.max(delayed, 0));
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !canLoadMore()) {
            return false;
        }
        post(this::startLoadMore);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }
}
