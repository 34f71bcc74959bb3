/*
 * A horizontal scroll view that animates its own scroll position at constant speed with a Scroller
 * and reports when each such animation has ended. animateScrollBy or animateScrollTo starts the
 * Scroller and invalidates the view. Each draw then calls computeScroll, which moves to the
 * Scroller's current position and posts another redraw until the animation finishes.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class RollingSubtitlesScrollView extends HorizontalScrollView {

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    private Scroller scroller;
    /**
     * Set while an animation is stepping, so the end listener fires once, on the first
     * computeScroll after it stops.
     */
    private boolean scrolling = false;
    private OnScrollEndListener scrollEndListener;

    public RollingSubtitlesScrollView(Context context) {
        super(context);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public RollingSubtitlesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public RollingSubtitlesScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new LinearInterpolator());
    }

    public void animateScrollBy(int dx, int dy, int duration) {
        scroller.startScroll(this.getScrollX(), this.getScrollY(), dx, dy, duration);
        invalidate();
    }

    public void animateScrollTo(int x, int y, int duration) {
        // Converts a target into a delta from the current position. For example, from x 100,
        // animateScrollTo(300, 0, d) scrolls by 200.
        animateScrollBy(x - this.getScrollX(), y - this.getScrollY(), duration);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrolling = true;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (scrolling) {
                scrolling = false;
                if (scrollEndListener != null) {
                    scrollEndListener.onScrollEnd();
                }
            }
        }
        // Still lets the parent class run its own scroll computation after this one.
        super.computeScroll();
    }

    public void setOnScrollEndListener(OnScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }
}
