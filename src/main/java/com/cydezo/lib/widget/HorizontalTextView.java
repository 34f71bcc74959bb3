/*
 * Scrolls a single line of text horizontally, one density-scaled step per tick, from start to end,
 * and reports start and finish to a listener. The text view comes from an inflated layout.
 * startScrollAfter measures how far the content exceeds the view's width, and continueScroll walks
 * toward that distance through Handler posts. reset and release cancel pending posts.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

public class HorizontalTextView extends HorizontalScrollView {

    /**
     * 文字单位距离
     */
    private final int scrollStepPx = dpToPx(getContext(),1);

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private ScrollListener mScrollListener;
    private TextView textView;

    public HorizontalTextView(Context context) {
        super(context);
        textView = new TextView(context);
        initView();
    }

    private void initView() {
        // Replaces the TextView each constructor built, so the attrs and style passed there do not
        // reach the text that is shown.
        textView = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_horizontal_textview, this).findViewById(R.id.tv_user);
        textView.setText("");
        handler = new Handler();
    }

    public HorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        initView();
    }

    public HorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs, defStyleAttr);
        initView();
    }

    public interface ScrollListener {
        void onStart();

        void onFinish();
    }

    public void setTextWithIcon(CharSequence msg, Drawable dwIcon) {
        textView.setText(msg);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwIcon, null);
        // The padding of 4 is in raw pixels.
        textView.setCompoundDrawablePadding(4);
    }

    public void startScroll() {
        startScrollAfter(0);
    }

    public void reset() {
        scrollTo(0, 0);
        textView.clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private float scrolledDistance = 0;
    private Handler handler;

    public TextView getView(){
        return textView;
    }

    public void setOnScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setCompoundDrawablePadding(4);
    }

    public void startScrollAfter(int after) {
        try {
            // Drops ticks left over from any earlier run, so two chains never scroll at once.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            scrolledDistance = 0;

            int rightEdge = getChildAt(0).getRight();
            // This is the content width minus the visible width. A value of 0 or less means the
            // text fits, and onFinish follows onStart at once.
            float maxScroll = getChildAt(0).getRight() - getChildAt(0).getLeft() - getMeasuredWidth();
            if (mScrollListener != null) mScrollListener.onStart();

            if (maxScroll > 0) {
                continueScroll(maxScroll, after);
            } else {
                if (mScrollListener != null) {
                    mScrollListener.onFinish();
                }
            }
        } catch (Exception e) {
            if (mScrollListener != null) {
                mScrollListener.onFinish();
            }
        }

    }

    private void continueScroll(float scrollTo, int msgDelay) {

        // scrolledDistance counts ticks and is compared with maxScroll. With maxScroll 100, 101
        // ticks scroll, and onFinish fires on the next call.
        if (scrolledDistance <= scrollTo) {
            scrolledDistance++;
            // The first step runs immediately and the next waits msgDelay, which is the caller's
            // after value. Later steps come every 16 ms.
            smoothScrollBy(scrollStepPx, 0);
            if (handler != null)
                handler.postDelayed(() -> {
                    continueScroll(scrollTo, 16);
                }, msgDelay);
        } else {
            if (mScrollListener != null) {
                mScrollListener.onFinish();
            }
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // After this, continueScroll still takes one step per call but never posts the next one.
        handler = null;
        if (textView != null) textView.clearAnimation();
    }
}
