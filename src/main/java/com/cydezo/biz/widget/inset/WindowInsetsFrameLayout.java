/*
 * Thin subclass of the Material ScrimInsetsFrameLayout that adds no behaviour; each of its three
 * constructors passes its arguments unchanged to the matching superclass constructor.
 */
package com.cydezo.biz.widget.inset;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

public class WindowInsetsFrameLayout extends ScrimInsetsFrameLayout {


    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
