package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a list of images and takes their touches itself, so a tap anywhere on it is one click
 * of the whole item.
 */
public class FrameLayoutParent extends FrameLayout {

    public FrameLayoutParent(Context context) {
        super(context);
    }

    public FrameLayoutParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
