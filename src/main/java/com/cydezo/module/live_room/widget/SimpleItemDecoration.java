/*
 * Gives every RecyclerView item 4dp of space on its left and right, so neighbours sit 8dp apart,
 * and leaves top and bottom at the superclass value of zero.
 */
package com.cydezo.module.live_room.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.DensityUtil;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = DensityUtil.dpToPx(4.0f);
        outRect.right = DensityUtil.dpToPx(4.0f);
    }
}
