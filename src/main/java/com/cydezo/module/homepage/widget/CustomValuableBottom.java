/*
 * A LinearLayout with only the two standard constructors, so it can be created in code or inflated
 * from layout XML.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom bar area of the home screen.
 */
public class CustomValuableBottom extends LinearLayout {

    public CustomValuableBottom(Context context) {
        super(context);
    }

    public CustomValuableBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
