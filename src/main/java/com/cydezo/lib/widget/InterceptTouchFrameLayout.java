/*
 * Lets outside code decide, per touch event, whether this FrameLayout takes a gesture away from
 * its children. The interceptor is asked first; if it declines, FrameLayout's own intercept rule
 * still applies.
 */
package com.cydezo.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可拦截的事件
 */
public class InterceptTouchFrameLayout extends FrameLayout {
    private TouchInterceptor interceptor;

    public interface TouchInterceptor {
        boolean onIntercept(MotionEvent event);
    }

    public InterceptTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no interceptor set, this reduces to the default behaviour.
        boolean intercept = interceptor != null && interceptor.onIntercept(ev);
        // The || short-circuits, so super is not consulted once the interceptor returns true.
        // After an intercept, the remaining events of the gesture go to this layout's
        // onTouchEvent.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    public void setTouchInterceptor(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
