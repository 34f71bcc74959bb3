/*
 * A LinearLayout whose measuring can be switched off. While it is off, the layout sizes itself
 * from the parent's spec alone, without measuring its children.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IfReMeasureEnableLinearLayout extends LinearLayout {
    private boolean measureEnabled = true;

    public boolean isMeasureEnabled() {
        return measureEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST, and 0 for
            // UNSPECIFIED. Children keep whatever size they were last measured at.
            int width = getDefaultSize(0, widthMeasureSpec);
            int height = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(width, height);
        }
    }

    public void setMeasureEnable(boolean enabled) {
        measureEnabled = enabled;
    }

    public IfReMeasureEnableLinearLayout(Context context) {
        super(context);
    }

    public IfReMeasureEnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IfReMeasureEnableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
