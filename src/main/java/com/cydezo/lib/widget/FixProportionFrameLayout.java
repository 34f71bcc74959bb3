/*
 * Lays out a FrameLayout whose height is derived from the width it is offered and a
 * width-to-height ratio, which is 16:9 by default. The ratio comes from the constructor argument,
 * the framewhratio XML attribute, or setRatio. When ratio mode is off, the parent's height spec
 * passes through untouched.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 宽高比固定的FrameLayout
 */
public class FixProportionFrameLayout extends FrameLayout {

    /**
     * Width divided by height.
     */
    private double aspectRatio = 1.7777777777777777;
    private boolean ratioEnabled = true;

    public void setEnableRatio(boolean enableRatio) {
        this.ratioEnabled = enableRatio;
    }


    public FixProportionFrameLayout(Context context, double wh) {
        super(context);
        aspectRatio = wh;
    }

    public FixProportionFrameLayout(Context context) {
        super(context);
    }

    public FixProportionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixProportionFrameLayout);
        // The attribute is read as a float, so when no value is set the default is narrowed to
        // float precision.
        aspectRatio = a.getFloat(R.styleable.FixProportionFrameLayout_framewhratio, (float) aspectRatio);
        a.recycle();
    }

    public FixProportionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixProportionFrameLayout);
        aspectRatio = a.getFloat(R.styleable.FixProportionFrameLayout_framewhratio, (float) aspectRatio);
        a.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int calculateHeightMeasureSpec = heightMeasureSpec;

        if (ratioEnabled) {
            int calculateWidth = MeasureSpec.getSize(widthMeasureSpec);
            int calculateWidthFinal = calculateWidth - getPaddingLeft() - getPaddingRight();
            // Padding is subtracted from the width only, and the quotient is rounded half up. For
            // example, 1920 px wide with no padding and the default ratio gives 1080 px, made an
            // EXACTLY spec so the children cannot change it.
            int calculateHeight = (int) ((double) (calculateWidthFinal / aspectRatio) + 0.5);
            calculateHeightMeasureSpec = MeasureSpec.makeMeasureSpec(calculateHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, calculateHeightMeasureSpec);

    }

    public void setRatio(double ratio) {
        // Setting a ratio also turns ratio mode back on, even after setEnableRatio(false).
        ratioEnabled = true;
        aspectRatio = ratio;
        measure(0, 0);
    }
}
