/*
 * Shows text in one of two TextViews from an inflated layout. The first is used when the content
 * overflows the view, and the second otherwise. setText picks which one is visible and getView
 * returns it. scrollByDelay and scrollStep drive the same one-dp Handler chain as
 * HorizontalTextViewC and report to a HorizontalTextView.ScrollListener. stopScroll and release
 * cancel pending steps without onFinish.
 */
package com.cydezo.biz.strategy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.cydezo.biz.strategy.R;
import com.cydezo.lib.widget.HorizontalTextView;

public class HorizontalTextViewNew extends HorizontalScrollView {
    /**
     * Read during field initialization, after the super constructor has set the context. One dp in
     * whole pixels.
     */
    private final int onePx = dpToPx(getContext(), 1);
    private float scrollOffset = 0.0F;
    private Handler handler;
    private HorizontalTextView.ScrollListener scrollListener;
    /**
     * The TextViews made in the constructors are replaced in initViews by tv_user01 and tv_user02
     * from the layout.
     */
    private TextView primaryText, secondaryText;

    public HorizontalTextViewNew(Context context) {
        super(context);
        primaryText = new TextView(context);
        secondaryText = new TextView(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_widget_horizontalnew_textview, this);
        primaryText = view.findViewById(R.id.tv_user01);
        secondaryText = view.findViewById(R.id.tv_user02);
        primaryText.setText("");
        secondaryText.setText("");
        handler = new Handler();
    }

    /**
     * Updates only primaryText and leaves visibility as it is, so the icon shows only when
     * primaryText is the visible one.
     */
    public void setTextWithIcon(CharSequence text, Drawable drawable) {
        primaryText.setText(text);
        primaryText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        primaryText.setCompoundDrawablePadding(4);
    }

    public void startScroll() {
        scrollByDelay(0);
    }

    public void stopScroll() {
        scrollTo(0, 0);
        primaryText.clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only primaryText's visibility is checked. Any value other than VISIBLE returns
     * secondaryText.
     */
    public TextView getView() {
        return primaryText.getVisibility() == VISIBLE ? primaryText : secondaryText;
    }

    /**
     * The listener type comes from HorizontalTextView, not from the nested OnScrollListener below.
     */
    public void setOnScrollListener(HorizontalTextView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setText(CharSequence text) {
        primaryText.setText(text);
        // Measured right after primaryText changes, so it uses widths from the last layout pass,
        // which may not yet reflect the new text. For example, 500 px of content in a 300 px view
        // gives 200, so primaryText is shown. Otherwise secondaryText shows the text and
        // primaryText stays invisible but still holds it.
        float distance = getChildAt(0).getRight() - getChildAt(0).getLeft() - getMeasuredWidth();
        if (distance > 0.0F) {
            primaryText.setVisibility(VISIBLE);
            primaryText.setText(text);
            secondaryText.setVisibility(INVISIBLE);
        } else {
            secondaryText.setVisibility(VISIBLE);
            secondaryText.setText(text);
            primaryText.setVisibility(INVISIBLE);
        }

        primaryText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        primaryText.setCompoundDrawablePadding(4);
    }

    /**
     * Cancels pending steps, resets the count and fires onStart. It then scrolls if the child is
     * wider than the view, or else fires onFinish at once. Any exception, such as having no child,
     * also ends in onFinish.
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
     * attrs and defStyleAttr go only to the scroll view. The TextViews come from the layout.
     */
    public HorizontalTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryText = new TextView(context);
        secondaryText = new TextView(context);
        initViews();
    }

    public HorizontalTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = new TextView(context);
        secondaryText = new TextView(context);
        initViews();
    }


    /**
     * The first step moves at once, the next waits the given delay, and later ones wait 16 ms. The
     * count rises by 1 per step against a pixel distance, so a 120 px overflow takes 121 steps.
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

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With the handler null, later scrolls take one step and never reach onFinish.
        handler = null;
        if (primaryText != null) {
            primaryText.clearAnimation();
        }
    }

    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
