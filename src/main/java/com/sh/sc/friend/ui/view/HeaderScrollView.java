/*
 * Lets a vertical LinearLayout scroll its own content up until its first child, the header, is
 * hidden; after that the inner scrollable view takes over. onMeasure computes maxY from the header
 * height and makes the layout that much taller than its given height. onInterceptTouchEvent takes
 * a vertical drag away from the children while the header can still move. onTouchEvent scrolls by
 * the finger's movement, and scrollTo keeps the offset between 0 and maxY.
 */
package com.sh.sc.friend.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the inner scrollable
 * view (see {@link HeaderScrollHelper}) scrolls, and comes back once that view is at its top.
 * The header scrolls until topOffset pixels of it are left; with scrolling off it stays put.
 */
public class HeaderScrollView extends LinearLayout {

    private final HeaderScrollHelper helper = new HeaderScrollHelper();
    private final int touchSlop;
    private int topOffset;
    private boolean canScroll = true;
    private int maxY;
    private float lastY;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Drags shorter than the system touch slop are left to the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HeaderScrollHelper.ScrollableContainer getCurrentScrollableContainer() {
        return helper.getCurrentScrollableContainer();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        if (!canScroll) {
            // Scrolling to 0 shows the whole header. The next measure then sets maxY to 0, which
            // turns interception off.
            scrollTo(0, 0);
        }
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        maxY = 0;
        if (header != null && canScroll) {
            // Measured with no height limit to get the header's full natural height. For example,
            // a 300px header with topOffset 50 gives maxY 250.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = Math.max(0, header.getMeasuredHeight() - topOffset);
        }
        // the content below the header fills the height left when the header is scrolled away
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With nothing to scroll, every touch goes to the children.
        if (!canScroll || maxY <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved up, which hides more of the header.
                float dy = lastY - ev.getY();
                // Upward drags are taken while the header is not fully hidden. Downward drags are
                // taken only while it is partly hidden and the inner view is already at its top,
                // so the list scrolls back first.
                if (Math.abs(dy) > touchSlop
                        && ((dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && helper.isTop()))) {
                    // Resetting lastY makes the first scroll in onTouchEvent start from this
                    // point, without jumping by the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming here when no child
                // takes it.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // scrollBy goes through the overridden scrollTo, so a drag past either end stops
                // at 0 or maxY.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 250, a request for 300 scrolls to 250 and a request for -20 scrolls to 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }
}
