/*
 * A ScrollView holding a vertical column of TextViews: offset blank rows, one row per item, then
 * offset blank rows again. Because of this layout, scrolling to index × itemHeight puts that item
 * between the two drawn lines. Each scroll change re-posts a settle task that runs 80 ms after
 * scrolling stops, snaps to the nearest row and calls select, which recolours the rows and tells
 * the listener. Touch events set a flag so the listener can tell user scrolls apart from setItems
 * and setSelectedIndex. Once a row has been measured, the height is fixed at 2 × offset + 1 rows.
 */
package com.cydezo.lib.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the list scrolls vertically and settles on one item, shown in the middle
 * between two lines, with offset items visible above and below.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    /**
     * Holds every row and is the ScrollView's only child.
     */
    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private int offset = 2;
    private int textSize = 16;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF333333;
    private boolean lineVisible = true;
    /**
     * Height of one row, measured in setItems. It is 0 until then, which turns off snapping, the
     * two lines and the fixed height.
     */
    private int itemHeight;
    private int selectedIndex;
    /**
     * Set by touch, then read and cleared by the settle task, so the listener learns whether a
     * user drag led to the selection.
     */
    private boolean userScrolling;
    private OnWheelViewListener listener;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (itemHeight == 0) {
                return;
            }
            // Nearest row to the scroll position. For example, scrollY 130 with itemHeight 50
            // rounds 2.6 to item 3.
            int index = Math.round(getScrollY() / (float) itemHeight);
            // Scrolls again only when off a row. The snap itself changes the scroll and re-posts
            // this task, which then finds the position aligned.
            if (getScrollY() != index * itemHeight) {
                smoothScrollTo(0, index * itemHeight);
            }
            select(index, userScrolling);
            userScrolling = false;
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        linePaint.setColor(0xFF83CDE6);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setOffset(int offset) {
        // Keeps at least one blank row on each side. It applies only to rows added by later
        // setItems calls.
        this.offset = Math.max(1, offset);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        setItems(list, 0);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        // Rebuilds every row, so the blank rows, text size and colours all follow the current
        // settings.
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(newItem(""));
        }
        for (String item : items) {
            container.addView(newItem(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(newItem(""));
        }
        // The first child is a blank padding row. Its measured height, from the text size and
        // padding, is taken as itemHeight for all rows.
        TextView first = (TextView) container.getChildAt(0);
        first.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        itemHeight = first.getMeasuredHeight();
        // Requests a layout so that onMeasure applies the new fixed height.
        requestLayout();
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        // Clamped into the item list; with an empty list the target is 0.
        final int target = Math.max(0, Math.min(index, items.size() - 1));
        // Posted so the scroll runs after the rebuilt rows have been laid out.
        post(() -> scrollTo(0, target * itemHeight));
        // Selects at once as a non-user choice, so the listener hears the new index before the
        // scroll lands. If the scroll then moves, settle may report the same index again.
        select(target, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private TextView newItem(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 8 dp of vertical and 16 dp of horizontal padding on each row.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextColor(textColorNormal);
        return view;
    }

    private void select(int index, boolean byUser) {
        if (items.isEmpty()) {
            return;
        }
        // The row for item i sits at child i + offset, after the leading blank rows.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex + offset ? textColorFocus : textColorNormal);
        }
        if (listener != null) {
            listener.onSelected(byUser, selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only down and move mark a user scroll. The flag stays set through the fling until settle
        // clears it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            userScrolling = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Removing first means only the last scroll change within 80 ms leads to settling.
        removeCallbacks(settle);
        postDelayed(settle, 80);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible && itemHeight > 0) {
            // Lines are drawn in content coordinates, so adding scrollY keeps them fixed on screen
            // around the row that sits offset rows from the top.
            float top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Forces the height to exactly 2 × offset + 1 rows. For example, offset 2 with
            // itemHeight 50 gives 250 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
