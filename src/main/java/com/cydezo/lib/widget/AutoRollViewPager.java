/*
 * Auto-advances a ViewPager with one self-reposting Runnable: startAutoScroll arms it, each run
 * turns a page and reposts itself after interval, and stopAutoScroll or detaching withdraws it.
 * The rolling flag outlives detaching so reattaching resumes, while the touching flag set in
 * dispatchTouchEvent only skips turns and does not stop the timer.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval while started, wrapping to the first
 * after the last. A touch holds it until the finger is lifted.
 */
public class AutoRollViewPager extends ViewPager {

    private long interval = 3000L;
    private boolean rolling;
    private boolean touching;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (!rolling) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (!touching && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wrapping jumps without animation: with 3 pages at item 2, next is 3, so item 0
                // is set with smooth false.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, next < adapter.getCount());
            }
            // Reposted even when a turn is skipped; a changed interval takes effect from the next
            // repost.
            postDelayed(this, interval);
        }
    };

    public AutoRollViewPager(Context context) {
        super(context);
    }

    public AutoRollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts rolling; the first turn comes after the given delay. */
    public void startAutoScroll(long delayMillis) {
        // Removing first keeps at most one roll pending, so repeated starts don't speed up
        // turning.
        removeCallbacks(roll);
        rolling = true;
        postDelayed(roll, delayMillis);
    }

    public void stopAutoScroll() {
        rolling = false;
        removeCallbacks(roll);
    }

    public boolean isAutoScrolling() {
        return rolling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes with interval as the first delay.
        if (rolling) {
            startAutoScroll();
        }
    }
}
