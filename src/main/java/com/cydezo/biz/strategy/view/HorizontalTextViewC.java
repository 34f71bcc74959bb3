/*
 * Scrolls one line of text sideways, one dp per step, when it is wider than the view. Construction
 * inflates one of two layouts into the view and keeps its tv_user TextView. scrollByDelay measures
 * how far the content overflows and starts a chain of Handler posts. In that chain, scrollStep
 * moves one step and schedules the next until the step count passes the overflow. OnScrollListener
 * receives onStart and onFinish. stopScroll and release cancel the chain without onFinish.
 */
package com.cydezo.biz.strategy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.strategy.R;

public class HorizontalTextViewC extends HorizontalScrollView {
    /**
     * Field initializers run after the super constructor, so getContext is already set. This is
     * one dp in whole pixels, rounded: density 1.5 gives 1.5+0.5 = 2.
     */
    private final int onePx = dpToPx(getContext(), 1);
    /**
     * Number of steps taken in the current scroll, compared against the overflow in pixels.
     */
    private float scrollOffset = 0.0F;
    /**
     * Bound to the looper of the thread that builds the view. It is null after release.
     */
    private Handler handler;
    private OnScrollListener scrollListener;
    private TextView textView;
    private String type;

    public HorizontalTextViewC(Context context) {
        super(context);
        textView = new TextView(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        final View root;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTextViewC);
            type = typedArray.getString(R.styleable.HorizontalTextViewC_type);
            // Only a type attribute equal to "open" selects the center layout. A missing, empty or
            // other value falls through to the default layout.
            off:
            {
                if (!TextUtils.isEmpty(type)) {
                    if ("open".equals(type)) {
                        root = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_horizontal_textview_center, this);
                        break off;
                    }
                }
                root = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_horizontal_textview_center_default, this);
            }
            typedArray.recycle();
        } else {
            root = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_horizontal_textview_center_default, this);
        }
        // Replaces the TextView built in the constructor, so only the inflated one is used.
        textView = root.findViewById(R.id.tv_user);
        textView.setText("");
        handler = new Handler();
    }

    public void startScroll() {
        scrollByDelay(0);
    }

    /**
     * Jumps back to the start and cancels pending steps. The listener gets no onFinish.
     */
    public void stopScroll() {
        scrollTo(0, 0);
        textView.clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public TextView getView() {
        return textView;
    }

    public void setGravity(int gravity) {
        // New match-parent LinearLayout params carry the gravity and replace the TextView's
        // params, dropping any margins set in the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = gravity;
        textView.setLayoutParams(params);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Also clears any icon set by setTextWithIcon.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setCompoundDrawablePadding(4);
    }

    public HorizontalTextViewC(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        initView(context, attrs);
    }

    public HorizontalTextViewC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setTextWithIcon(CharSequence text, Drawable drawable) {
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(4);
    }

    /**
     * Cancels any running scroll and resets the step count, but does not scroll back to x 0. The
     * distance is the child's width minus this view's measured width: 500 px of text in a 300 px
     * view gives 200. onStart fires before the check, and onFinish follows at once when the text
     * fits. An exception, such as having no child yet, also ends in onFinish.
     */
    public void scrollByDelay(int delay) {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            scrollOffset = 0.0F;
            final float distance = getChildAt(0).getRight() - getChildAt(0).getLeft() - getMeasuredWidth();
            if (scrollListener != null) {
                scrollListener.onStart();
            }
            if (distance > 0.0F) {
                scrollStep(distance, delay);
            } else {
                if (scrollListener != null) {
                    scrollListener.onFinish();
                }
            }
        } catch (Exception e) {
            if (scrollListener != null) {
                scrollListener.onFinish();
            }
        }
    }

    /**
     * Each step adds 1 to the count but moves onePx pixels, so a 200 px overflow takes 201 steps
     * (count 0 to 200) before onFinish at any density. HorizontalScrollView clamps the scroll at
     * its end. The first step moves at once, the next waits the given delay, and later ones wait
     * 16 ms.
     */
    private void scrollStep(final float distance, final int delay) {
        if (scrollOffset <= distance) {
            scrollOffset += 1.0F;
            smoothScrollBy(onePx, 0);
            if (handler != null) {
                handler.postDelayed(() -> scrollStep(distance, 16), delay);
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onFinish();
            }
        }
    }

    public interface OnScrollListener {
        void onFinish();

        void onStart();
    }

    /**
     * With the handler null, a later scroll moves one step and stops without onFinish.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        if (textView != null) {
            textView.clearAnimation();
        }
    }

    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
