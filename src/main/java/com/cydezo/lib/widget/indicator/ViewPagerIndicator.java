/*
 * Builds a horizontal, centred row of plain views, one for each adapter page, and keeps their
 * backgrounds and selected state in step with the pager. bind detaches the shared listener from
 * any earlier pager, rebuilds the dots from the adapter's count, attaches the listener to the new
 * pager and marks the current page. The radius is read only in bind, while the drawables are read
 * on every selection.
 */
package com.cydezo.lib.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one a page of the bound ViewPager; the current page's dot uses the current
 * drawable, the others the normal one.
 */
public class ViewPagerIndicator extends LinearLayout {

    private int radiusDp = 3;
    private int currentDrawable;
    private int normalDrawable;
    private ViewPager viewPager;

    /**
     * A single listener instance, so that bind can remove it from the previous pager before adding
     * it to the next.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** The dots' radius in dp. */
    public void setRadius(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    public void setCurrentDrawable(@DrawableRes int res) {
        currentDrawable = res;
    }

    public void setNormalDrawable(@DrawableRes int res) {
        normalDrawable = res;
    }

    /** Makes one dot a page of the adapter and follows the pager's page. */
    public void bind(ViewPager pager, PagerAdapter adapter) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        // Dot diameter in pixels. At 3 dp and density 2 this is 12 px, and margins of half that (6
        // px on each side) leave 12 px between dots.
        int size = Math.round(2 * radiusDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        pager.addOnPageChangeListener(pageListener);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            int res = i == position ? currentDrawable : normalDrawable;
            // A resource id of 0 means none was set. That dot then keeps its background, and only
            // its selected state changes.
            if (res != 0) {
                getChildAt(i).setBackgroundResource(res);
            }
            // The selected state lets a state-list background mark the current dot even when no
            // separate current drawable is set.
            getChildAt(i).setSelected(i == position);
        }
    }
}
