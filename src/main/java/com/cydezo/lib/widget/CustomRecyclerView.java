/*
 * RecyclerView that drops ACTION_MOVE events while eventEnabled is false; other actions such as
 * down and up are still dispatched, so taps reach the children.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    private boolean eventEnabled = true;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if(e.getAction() == MotionEvent.ACTION_MOVE) {
            // A dropped move returns false, so neither the list nor its children see the drag
            // step.
            return eventEnabled && super.dispatchTouchEvent(e);
        } else {
            return super.dispatchTouchEvent(e);
        }
    }

    public void setEventEnabled(boolean enabled) {
        eventEnabled = enabled;
    }
}
