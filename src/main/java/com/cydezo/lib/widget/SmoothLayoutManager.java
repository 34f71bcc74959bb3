/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller whose speed is set per
 * inch of screen. The scroll therefore takes the same time for the same physical distance on any
 * display density.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition scrolls at an even, gentle speed, as chat and
 * message lists need when new lines come in.
 */
public class SmoothLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch; a larger value scrolls more slowly.
     */
    private static final float MILLIS_PER_INCH = 100f;

    public SmoothLayoutManager(Context context) {
        super(context);
    }

    public SmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 480 dpi this is 100 / 480 ≈ 0.21 ms, so a 1000-pixel
                // scroll takes about 208 ms.
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
