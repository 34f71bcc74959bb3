/*
 * Shows a row of page dots for a ViewPager. The dots are rebuilt when the pager's adapter is
 * swapped or its data set observer reports a change, and recoloured when a page is selected. Each
 * dot is a plain View whose background gets a fresh oval drawable on every recolour.
 */
package la.shanggou.live.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the dot of the current page white.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    /**
     * This observer does nothing unless the caller registers it on the pager's adapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> createDots());
        createDots();
    }

    /**
     * Tell it when the number of pages changes.
     */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    private void createDots() {
        // Each rebuild starts empty, so the dot count follows the adapter's current count.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // 6dp in pixels, truncated: at density 3 that gives 18px dots with 9px margins on each
        // side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, lp);
        }
        // Colours the dots for the page already showing, since onPageSelected is not fired for it.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // A position outside the dots leaves all of them grey.
            circle.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(circle);
        }
    }
}
