/*
 * A RecyclerView subclass whose only change is an explicit performClick override that returns the
 * superclass result unchanged.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PerformClickRecyclerView extends RecyclerView {
    public PerformClickRecyclerView(Context context) {
        super(context);
    }

    public PerformClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
