package com.cydezo.lib.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds space above the first row and below the last row of a list (sizes in dp). With a span
 * count the rows are that many items wide, as in a grid.
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int spanCount;

    public PaddingDecoration(Context context, int topDp, int bottomDp) {
        this(context, topDp, bottomDp, 1);
    }

    public PaddingDecoration(Context context, int topDp, int bottomDp, int spanCount) {
        float density = context.getResources().getDisplayMetrics().density;
        this.top = Math.round(topDp * density);
        this.bottom = Math.round(bottomDp * density);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int lastRowSize = count % spanCount == 0 ? spanCount : count % spanCount;
        outRect.top = position < spanCount ? top : 0;
        outRect.bottom = position >= count - lastRowSize ? bottom : 0;
    }
}
