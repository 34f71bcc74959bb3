/*
 * Turns raw touches into its own click and long-click decisions and consumes every event itself. A
 * press records its start point and time and posts a long click for 1000 ms later. Moving more
 * than TOUCH_SLOP pixels on either axis cancels that pending long click. Releasing also cancels
 * it, and posts a click only if the press lasted under 500 ms.
 */
package com.cydezo.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 监控长按的
 */
public class FiveSecClickTextView extends AppCompatTextView {
    private int downX;
    private int downY;
    private static final int TOUCH_SLOP = 20;
    private boolean moved;
    private long upTime;
    private long downTime;


    public FiveSecClickTextView(Context context) {
        this(context, null);
    }

    public FiveSecClickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSecClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both tasks are kept in fields so that removeCallbacks matches the same instance that
     * postDelayed queued.
     */
    private Runnable longPressTask = this::performLongClick;

    private Runnable clickTask = this::performClick;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                downTime = System.currentTimeMillis();
                postDelayed(longPressTask, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(downX - x) > TOUCH_SLOP || Math.abs(downY - y) > TOUCH_SLOP)) {
                    moved = true;
                    removeCallbacks(longPressTask);
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                removeCallbacks(longPressTask);
                // Example: down at 0 ms and up at 300 ms posts a click. Up at 700 ms fires
                // neither, because the long click was removed and 700 is not under 500.
                if (upTime - downTime < 500) {
                    postDelayed(clickTask, 0);
                }
                break;
            default:
                break;
        }
        // Returning true without calling super means the normal onTouchEvent path never runs, so
        // only the posted tasks act.
        return true;
    }
}
