/*
 * RecyclerView item decoration that gives each cell a right and a bottom offset and clears one or
 * both at grid edges. getItemOffsets reads the span count from a GridLayoutManager or
 * StaggeredGridLayoutManager, takes spacing from either the fixed values or a per-view-type
 * OffsetProvider, then zeroes the bottom when isLastRow holds and the right when isLastColumn
 * holds. In horizontal orientation the first headerCount positions count as full-row headers and
 * lose both offsets. The orientation and headerCount given to the constructor decide which edge
 * rules apply.
 */
package com.cydezo.module.userpage.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;
    /**
     * Keyed by adapter view type; once any provider is registered the fixed spacings are ignored
     * for every type, and types without a provider get 0.
     */
    private final SparseArray<OffsetProvider> offsetProviders = new SparseArray<>();
    private int orientation;
    private int rightSpacing;
    private int bottomSpacing;
    //头部数量，如果包含的头部的占据一整行需要正确计算下面的数据的绘制
    private int headerCount = 0;

    public GridOffsetsItemDecoration(@Orientation int orientation, int headerCount) {
        setOrientation(orientation);
        this.headerCount = headerCount;
    }

    public void setRightSpacing(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Throws for any other layout manager, so the decoration may only be attached to
        // grid-style lists.
        int spanCount = getSpanCount2(parent);
        // 获得总共有多少个item
        int childCount = parent.getAdapter().getItemCount();

        int currentIndex = parent.getChildAdapterPosition(view);

        // Starts from the configured offsets; the edge checks below can only clear them, never add
        // to them.
        outRect.set(0, 0, getItemRightOffset(parent, view), getItemBottomOffset(parent, view));

        boolean isLastRow = isLastRow(currentIndex, spanCount, childCount);
        if (isLastRow) {
            outRect.bottom = 0;
        }
        boolean isLastColumn = isLastColumn(currentIndex, spanCount, childCount);
        if (isLastColumn) {
            outRect.right = 0;
        }

    }

    public void setOrientation(@Orientation int orientation) {
        this.orientation = orientation;
    }

    private int getItemRightOffset(RecyclerView parent, View view) {
        // With no providers registered, every cell gets the same fixed spacing.
        if (offsetProviders.size() == 0) {
            return rightSpacing;
        }

        final int position = parent.getChildAdapterPosition(view);
        final int viewType = parent.getAdapter().getItemViewType(position);
        OffsetProvider offsetProvider = offsetProviders.get(viewType);
        if (offsetProvider != null) {
            return offsetProvider.getRightOffset(parent, position);
        }
        // A view type with no provider gets no offset once providers are in use.
        return 0;
    }

    private int getItemBottomOffset(RecyclerView parent, View view) {
        if (offsetProviders.size() == 0) {
            return bottomSpacing;
        }

        final int position = parent.getChildAdapterPosition(view);
        final int viewType = parent.getAdapter().getItemViewType(position);
        OffsetProvider offsetProvider = offsetProviders.get(viewType);
        if (offsetProvider != null) {
            return offsetProvider.getBottomOffset(parent, position);
        }
        return 0;
    }

    /**
     * Horizontal example: headerCount 1 and span 3 give actualIndex 3 for position 3, so positions
     * 3, 6 and 9 clear their right offset, as does the header at 0. Vertical example: 10 items
     * with span 3 leave mod 1, so only position 9 qualifies; with 9 items mod is 0 and positions 6
     * to 8 qualify.
     */
    private boolean isLastColumn(int childIndex, int spanCount, int childCount) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            //headerCount>0，说明头部占据的是一整行，那么headerCount算第一行
            if (headerCount > 0 && childIndex < headerCount) {
                return true;
            } else {
                //计算实际上的childIndex,如果存在头部就需要减去
                int actualIndex = childIndex - headerCount + 1;
                return (actualIndex % spanCount == 0);
            }
        } else {
            int mod = childCount % spanCount;
            int childOfLastColumn = (mod != 0) ? mod : spanCount;
            return childIndex >= (childCount - childOfLastColumn);
        }
    }

    /**
     * Vertical: every spanCount-th position clears its bottom, e.g. 2, 5 and 8 for span 3;
     * horizontal: only header positions do, and none when headerCount is 0.
     */
    private boolean isLastRow(int childIndex, int spanCount, int childCount) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            return headerCount > 0 && childIndex < headerCount;
        } else {
            return ((childIndex + 1) % spanCount == 0);
        }
    }

    /**
     * Both supported managers expose getSpanCount; the -1 start value is never returned, because
     * other managers throw.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        } else {
            throw new UnsupportedOperationException("the GridDividerItemDecoration can only be used in the RecyclerView which use a GridLayoutManager or StaggeredGridLayoutManager");
        }
        return spanCount;
    }

    /**
     * Registering any provider switches every view type to provider mode, as described at
     * offsetProviders.
     */
    public void setOffsetProvider(int viewType, OffsetProvider offsetProvider) {
        this.offsetProviders.put(viewType, offsetProvider);
    }

    public interface OffsetProvider {
        int getRightOffset(RecyclerView parent, int position);

        int getBottomOffset(RecyclerView parent, int position);
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface Orientation {
    }
}
