/*
 * Draws the text on a GradientDrawable owned by the delegate. While no radius has been set, each
 * size change rounds the corners to half the height, which gives pill-shaped ends.
 */
package com.cydezo.biz.widget.radius;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView on a rounded background (half its height by default); its delegate sets the
 * background's colour and corner radius.
 */
public class RadiusTextView extends AppCompatTextView {
    private final RadiusDelegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RadiusDelegate();
        setBackground(delegate.background);
    }

    public RadiusDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (delegate.radius < 0) {
            // For example, a height of 40 px gives a 20 px radius.
            delegate.background.setCornerRadius(h / 2f);
        }
    }

    public static class RadiusDelegate {
        final GradientDrawable background = new GradientDrawable();
        /**
         * -1 marks that no explicit radius has been set, so the automatic half-height radius
         * applies.
         */
        float radius = -1;

        public void setBackgroundColor(int color) {
            background.setColor(color);
        }

        public void setRadius(float radius) {
            // Any value of 0 or more stops the automatic half-height rounding in onSizeChanged
            // from taking over.
            this.radius = radius;
            background.setCornerRadius(radius);
        }
    }
}
