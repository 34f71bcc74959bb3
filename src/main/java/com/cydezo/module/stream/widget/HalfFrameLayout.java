/*
 * A RelativeLayout that measures itself at half the height offered by its parent, after
 * subtracting its own vertical padding.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度为可用高度的一半
 */

public class HalfFrameLayout extends RelativeLayout {
    public HalfFrameLayout(Context context) {
        super(context);
    }

    public HalfFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 1000 px offered with 20 px top and bottom padding leaves 960, so the layout and
        // its children are measured against an exact 480 while the width spec passes through
        // unchanged.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = height - this.getPaddingBottom() - this.getPaddingTop();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size / 2, MeasureSpec.EXACTLY));
    }

    public HalfFrameLayout(Context context, double ratioHeight) {
        super(context);
    }
}
