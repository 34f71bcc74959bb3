/*
 * Draws one circle for each page of a bound ViewPager, centred in the view, and fills the selected
 * page's circle darker. setViewPager records the current page and registers a listener that
 * updates it and redraws. The page count is read from the pager's adapter at every measure and
 * draw. With no pager or no adapter, nothing is drawn and the content width is zero.
 */
package com.cydezo.lib.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Circles for the pages of a ViewPager, the current one filled darker.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;
    private int gap;
    /**
     * Circle radius in pixels (3 dp). The default gap is one diameter.
     */
    private final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        gap = Math.round(radius * 2);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    /** The space between two circles, in pixels. */
    public void setPadding(int gap) {
        this.gap = gap;
        invalidate();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        // Content width is n diameters plus n−1 gaps. For example, 3 pages at radius 9 and gap 18
        // give 54 + 36 = 90 px, and view padding is added on top.
        int w = n == 0 ? 0 : Math.round(n * 2 * radius + (n - 1) * gap);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.round(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float width = n * 2 * radius + (n - 1) * gap;
        // Centres the row. It starts where a row of that width would begin when centred in the
        // view, then adds one radius to reach the first circle's centre; view padding does not
        // shift it.
        float x = (getWidth() - width) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == current ? 0xFF666666 : 0xFFCCCCCC);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
