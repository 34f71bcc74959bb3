/*
 * Draws a divider drawable between the items of a RecyclerView that uses a LinearLayoutManager.
 * getItemOffsets reserves a gap before each item from adapter position 1, or 2 when
 * skipFirstDivider is set, sized by the drawable's intrinsic height (vertical) or width
 * (horizontal). onDrawOver then paints the drawable for each attached child from child index 1, or
 * 2. Both read the orientation through getOrientation3, which throws for any other layout manager.
 * With a null drawable, no space is reserved and nothing is drawn.
 */
package com.cydezo.module.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    //是否跳过第一行的divider
    private boolean skipFirstDivider = false;
    private boolean lastDividerEnabled = false;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the theme's listDivider drawable. Index 0 in getDrawable refers to the only
        // attribute in this array, and recycle must come after that read.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        this(divider, false);
    }

    public DividerItemDecoration(Drawable divider, boolean lastDividerEnabled) {
        this(divider, lastDividerEnabled, false);
    }

    /**
     * When skipFirstDivider is true, the first divider moves from before position 1 to before
     * position 2.
     */
    public DividerItemDecoration(Drawable divider, boolean lastDividerEnabled, boolean skipFirstDivider) {
        mDivider = divider;
        this.lastDividerEnabled = lastDividerEnabled;
        this.skipFirstDivider = skipFirstDivider;
    }

    private int getOrientation3(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mDivider == null) return;
        // Position 0 gets no gap. So does a view with no adapter position (-1), so the divider
        // only separates items.
        if (parent.getChildAdapterPosition(view) < 1) return;
        if (skipFirstDivider) {
            // Example with skip on: positions 0 and 1 return here, and the first gap appears above
            // position 2.
            if (parent.getChildAdapterPosition(view) < 2) return;
        }

        if (getOrientation3(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
        } else {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        if (mDivider == null) {
            super.onDrawOver(canvas, parent);
            return;
        }

        // Initialization needed to avoid compiler warning
        int left = 0, right = 0, top = 0, bottom = 0, size;
        int orientation = getOrientation3(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = mDivider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = mDivider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }


        // Mirrors the offset rule, but counts attached children rather than adapter positions: it
        // starts at child 1, or child 2 when skipping.
        int start = 1 + (skipFirstDivider ? 1 : 0);
        for (int i = start; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's top edge less its top margin and extends size
                // pixels downward. The horizontal branch does the same from the left edge.
                top = child.getTop() - params.topMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin;
                right = left + size;
            }
            // In a vertical list the divider spans the parent's padded width. Example: width 1080
            // with 16 px padding on each side gives left 16 and right 1064.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
