/*
 * Toggles a copy view's visibility by comparing the vertical scroll offset with the height of a
 * float view. Both views are found by id from the root view on each draw. The ids come from the
 * copyid and floatid XML attributes; without attributes, both ids stay 0.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class FloatScrollView extends ScrollView {
    private View copyView;
    private int copyId;
    private int floatId;

    public FloatScrollView(Context context) {
        super(context);
    }

    public FloatScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FloatScrollView);
        copyId = ta.getResourceId(R.styleable.FloatScrollView_copyid, 0);
        floatId = ta.getResourceId(R.styleable.FloatScrollView_floatid, 0);
    }


    private View floatView;

    @Override
    protected void onDraw(Canvas canvas) {
        // The lookups run at draw time, when the view is attached to its window. Until the first
        // draw both fields are null, and scrolling changes nothing.
        floatView = getRootView().findViewById(floatId);
        copyView = getRootView().findViewById(copyId);
        super.onDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (floatView != null && copyView != null) {
            // Example: with a 200 px float view, the copy stays GONE at t = 199 and becomes
            // visible from t = 200.
            if (t >= floatView.getHeight()) {
                copyView.setVisibility(VISIBLE);
            } else {
                copyView.setVisibility(GONE);
            }
        }
    }

    public FloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
}
