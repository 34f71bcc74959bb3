package com.cydezo.lib.widget.bugfixview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView nested in another list: a list that wraps its content is
 * sized to all of its items (RecyclerView's auto-measure, which LinearLayoutManager has on).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
