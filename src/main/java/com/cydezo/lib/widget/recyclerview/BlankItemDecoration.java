package com.cydezo.lib.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Blank space around the items of a list or grid (px): half the space on each side of an item, so
 * neighbours are one space apart; with edges the list's outer border gets half a space too, without
 * edges it gets none. Extra space can be added below the last item.
 */
public class BlankItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;
    private int extraSpace;

    public BlankItemDecoration(int space) {
        this(space, true);
    }

    public BlankItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    /** Space below the last item, in px. */
    public void setExtraSpace(int extraSpace) {
        this.extraSpace = extraSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        if (!includeEdge) {
            int spanCount = 1;
            int column = 0;
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) manager).getSpanCount();
                column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            }
            if (column == 0) {
                outRect.left = 0;
            }
            if (column == spanCount - 1) {
                outRect.right = 0;
            }
            if (position < spanCount) {
                outRect.top = 0;
            }
            if (position >= count - ((count - 1) % spanCount + 1)) {
                outRect.bottom = 0;
            }
        }
        if (position == count - 1) {
            outRect.bottom += extraSpace;
        }
    }
}
