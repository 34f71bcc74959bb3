/*
 * Upright SeekBar: the measure and size callbacks hand the base class swapped width and height,
 * and onDraw rotates the canvas by -90 degrees, so the stock horizontal drawing runs along the
 * view's height. Touches are handled here rather than by the base class. updateProgress maps the
 * touch Y to progress, with the bottom edge as 0 and the top as getMax(), and onDraw paints a
 * "+progress" label whose height follows the progress. inScrollingContainer chooses between
 * dragging on press and dragging only after movement beyond touch slop. Once dragging starts, the
 * parent is asked not to intercept touches.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    private static final String TAG = VerticalSeekBar.class.getName();
    private boolean inScrollingContainer = false;
    private boolean dragging;
    private int touchSlop;
    private float touchStartY;
    private Paint paint;
    private Path path;

    public VerticalSeekBar(Context context) {
        super(context);
        // Scaled slop is the distance a move must exceed before a press inside a scrolling
        // container becomes a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaint(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaint(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initPaint(context);
    }

    private void disallowParentIntercept() {
        ViewParent p = getParent();
        if (p != null) {
            p.requestDisallowInterceptTouchEvent(true /* disallowIntercept */);
        }
    }


    private void initPaint(Context context)
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(context, 12));
        paint.setColor(Color.parseColor("#FFFFFF"));

        path = new Path();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 12 dp at density 2.75 is 33.0, plus 0.5 gives 33.5, which
        // is truncated to 33.
        return (int) (dpValue * scale + 0.5f);
    }

    public boolean isInScrollingContainer() {
        return inScrollingContainer;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    void startDrag() {
        dragging = true;
    }

    void stopDrag() {
        dragging = false;
    }

    @Override
    protected synchronized void onDraw(Canvas c) {

        int progress = getProgress();

        String drawText  = "+"+progress;

        int height = this.getMeasuredHeight();//画布高度
        Rect bounds = new Rect();
        paint.getTextBounds(drawText, 0, drawText.length(), bounds);

        //滑动的距离和总滑动距离相同
        float ceility = ((progress / 120f) * height);

        float textHeight = bounds.height();

        String message = "offserY="+ceility+",progress"+progress+"height="+height;

        // The label is drawn before the rotation so it stays upright. With progress 60 and height
        // 400 the offset is 200, so a 30 px tall text gets its baseline at 400 - 230 = 170, placed
        // 10 dp right of center.
        c.drawText("+" + progress, this.getWidth()/2+dpToPx(getContext(), 10), height - (ceility + textHeight), paint);

        c.rotate(-90);
        // After rotating by -90 degrees, shifting by -getHeight() brings the base class's
        // swapped-axis drawing back inside the view.
        c.translate(-getHeight(), 0);
        super.onDraw(c);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are passed swapped and the result swapped back: 40 px by 300 px specs are measured
        // by the base class as 300 by 40, then reported as 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class is told the swapped size so its track spans the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a scrolling container a press only records Y; dragging starts in
                // ACTION_MOVE once the finger travels more than touchSlop.
                if (isInScrollingContainer()) {
                    touchStartY = event.getY();
                } else {
                    setPressed(true);
                    invalidate();
                    startDrag();
                    updateProgress(event);
                    disallowParentIntercept();
                    // Re-passes the current size, swapped, to the base class after the progress
                    // change.
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgress(event);
                } else {
                    final float y = event.getY();
                    if (Math.abs(y - touchStartY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        startDrag();
                        updateProgress(event);
                        disallowParentIntercept();
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgress(event);
                    stopDrag();
                    setPressed(false);
                } else {
                    // A tap that never became a drag still sets progress at the release point by
                    // briefly entering the drag state.
                    startDrag();
                    updateProgress(event);
                    stopDrag();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;
        }
        // While the bar is enabled every event is consumed here, and the base class's own touch
        // handling is never called.
        return true;
    }

    float offset;
    private void updateProgress(MotionEvent event) {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int top = getHeight();
        int availableHeight = top - paddingTop - paddingBottom;

        int y = (int) event.getY();

        float scale;
        float progress = 0;
        // Below the bottom padding progress clamps to 0, and above the top padding to max; offset
        // is added only in the middle case. With height 300, padding 10 on each side and max 100,
        // Y 150 gives (280 - 150 + 10) / 280 = 0.5, so progress is 50 plus offset, truncated to an
        // int.
        if (y > top - paddingBottom) {
            scale = 0.0f;
        } else if (y < paddingTop) {
            scale = 1.0f;
        } else {
            scale = (float) (availableHeight - y + paddingTop) / (float) availableHeight;
            progress = offset;
        }

        final int range = getMax();
        progress += scale * range;

        setProgress((int) progress);
    }


    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Every progress change, including those made from code, re-applies the swapped size to
        // the base class.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

}
