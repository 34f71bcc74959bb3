/*
 * Countdown overlay that shows "3", "2" and then "1", each shrinking from a 600 px text size to 0
 * over one second. start chains three clones of countAnimator through onAnimationEnd callbacks.
 * Every clone keeps the shared update listener, which writes currentValue and posts a redraw.
 * After the last step the listener's onEnd runs once, and the view is hidden and removed from its
 * parent.
 */
package com.cydezo.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

public class CountdownView extends View {
    private static final int START_VALUE = 600;
    private static final int END_VALUE = 0;
    private static final int DURATION_MS = 1000;

    /**
     * Static, so one value is shared by every CountdownView instance; onDraw skips drawing while
     * it is 0.
     */
    private static int currentValue;

    private String text;
    Paint paint;
    Rect textBounds;

    /**
     * Cleared after onEnd, so it is called at most once per start.
     */
    private CountdownListener listener;

    private Interpolator interpolator;

    public CountdownView(Context context) {
        super(context);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentValue == 0) {
            return;
        }
        textBounds.set(getLeft(), getTop(), getRight(), getBottom());

        paint.setTextSize(currentValue);
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Centres the text vertically from the font metrics, e.g. top 0, bottom 1000, metrics top
        // -500 and bottom 130 give (1000 - 130 + 500) / 2 = 685.
        int baseline = (textBounds.bottom + textBounds.top - metricsInt.bottom - metricsInt.top) / 2;
        // The paint's CENTER alignment makes x the horizontal centre of the text.
        canvas.drawText(text, textBounds.centerX(), baseline, paint);
    }

    public void start(CountdownListener listener) {
        setVisibility(VISIBLE);
        // Being clickable, the overlay consumes touches during the countdown instead of passing
        // them to views beneath it.
        setClickable(true);
        this.listener = listener;
        text = "3";
        // The clone carries the duration, interpolator and update listener; each step attaches its
        // own end listener to its clone, so countAnimator never accumulates them.
        ValueAnimator animator = countAnimator.clone();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showSecondStep();
            }
        });
        animator.start();
    }

    private void showSecondStep() {
        text = "2";
        ValueAnimator animator = countAnimator.clone();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showFirstStep();
            }
        });
        animator.start();
    }

    private void showFirstStep() {
        text = "1";
        ValueAnimator animator = countAnimator.clone();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEnd runs before the view is hidden and detached.
                if (listener != null) {
                    listener.onEnd();
                    listener = null;
                }
                setClickable(false);
                setVisibility(GONE);
                ViewParent parent = getParent();
                // After removal, the view has to be added back to a parent before it can be shown
                // again.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(CountdownView.this);
                }
            }
        });
        animator.start();
    }

    ValueAnimator countAnimator;

    private void init(Context context) {
        interpolator = new AccelerateInterpolator();
        text = "3";
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();
        // AccelerateInterpolator makes the text shrink slowly at first and then faster.
        countAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        countAnimator.setDuration(DURATION_MS);
        countAnimator.setInterpolator(interpolator);
        countAnimator.addUpdateListener(animation -> {
            currentValue = ((Integer) animation.getAnimatedValue());
            postInvalidate();
        });
    }

    public interface CountdownListener {
        void onEnd();
    }
}
