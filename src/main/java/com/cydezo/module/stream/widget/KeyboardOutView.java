package com.cydezo.module.stream.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * While the soft keyboard is up (intercept on), a touch outside the view with the child id closes
 * the keyboard and is consumed, so the controls below are not hit by it.
 */
public class KeyboardOutView extends FrameLayout {
    private boolean intercept;
    private int childId = View.NO_ID;

    public KeyboardOutView(Context context) {
        super(context);
    }

    public KeyboardOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!intercept || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        }
        View child = getRootView().findViewById(childId);
        if (child != null) {
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }
}
