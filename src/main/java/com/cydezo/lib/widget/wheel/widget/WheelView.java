/*
 * Shows all of the adapter's item views stacked in one vertical LinearLayout and picks an item by
 * shifting that layout's translation so the current item sits in the middle row. A drag moves the
 * translation with the finger. On release the offset is rounded to an item index, which
 * setCurrentItem clamps, stores, re-centres and reports to the change listeners and the adapter.
 * Scroll listeners hear a drag's start at its first move and its end at release. The views are
 * rebuilt whenever the adapter is set or its observer fires.
 */
package com.cydezo.lib.widget.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydezo.lib.widget.wheel.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items with the current one in the middle row. Dragging moves
 * the items; on release the wheel settles on the nearest item and reports the change. Each item
 * view gets its index as id.
 */
public class WheelView extends FrameLayout {

    /**
     * Number of rows the wheel is tall when its height is not given exactly.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final LinearLayout itemsLayout;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter viewAdapter;
    private int currentItem;
    private float lastY;
    private boolean scrolling;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewAdapter(WheelAdapter adapter) {
        // Unregistering keeps an old adapter's data changes from rebuilding this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public LinearLayout getItemsLayout() {
        return itemsLayout;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemCount();
        // With no items nothing changes, not even the current index.
        if (count == 0) {
            return;
        }
        // Clamps into range, so -2 becomes 0, and 9 on a five-item wheel becomes 4.
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        placeItems();
        // Listeners and the adapter hear only a real change; the wheel is re-centred either way.
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            viewAdapter.onItemSelected(index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        itemsLayout.removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Every item view is made fresh and none is reused; a null view is skipped.
            View item = viewAdapter.getView(i, null, itemsLayout);
            if (item != null) {
                item.setId(i);
                itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // After the data shrinks, the current index is pulled back to the last item, or to 0 when
        // empty, without telling listeners.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
    }

    private int itemHeight() {
        View first = itemsLayout.getChildAt(0);
        // Falls back to 1 while nothing is measured, so the division in onTouchEvent never divides
        // by zero.
        return first == null || first.getMeasuredHeight() == 0 ? 1 : first.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified height lets the items layout grow to hold all rows, so the first row's
        // height can be read.
        measureChild(itemsLayout, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = itemsLayout.getChildCount() == 0 ? 0 : itemHeight() * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        itemsLayout.layout(0, 0, right - left, itemsLayout.getMeasuredHeight());
        placeItems();
    }

    /** Puts the current item in the middle row. */
    private void placeItems() {
        // With 40px rows in a 200px wheel, middle is 80; current item 3 gives a translation of 80
        // - 120 = -40, which puts row 3's top at 80.
        float middle = (getHeight() - itemHeight()) / 2f;
        itemsLayout.setTranslationY(middle - currentItem * itemHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                itemsLayout.setTranslationY(itemsLayout.getTranslationY() + event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float middle = (getHeight() - itemHeight()) / 2f;
                // Rounds to the row nearest the middle: translation -55 with middle 80 and 40px
                // rows gives 135/40 = 3.375, so item 3.
                setCurrentItem(Math.round((middle - itemsLayout.getTranslationY()) / itemHeight()));
                placeItems();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
