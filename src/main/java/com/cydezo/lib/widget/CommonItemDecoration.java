/*
 * Supplies RecyclerView item offsets that put outer padding on the list's edges and gaps between
 * items. getItemOffsets checks the layout manager type and orientation. It sends single-span
 * layouts to the linear helpers and multi-span grids to the grid helpers. Horizontal gaps use
 * spacing split in half on each neighbour. Vertical gaps use spacingTop, applied whole to the
 * upper edge of items that are not first in their column.
 */
package com.cydezo.lib.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Integer halving loses a pixel on odd values, e.g. spacing 9 gives 4 + 4 = 8 between items.
     */
    private int spacing;
    private int spacingTop;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /**
     * No outer padding; only the gaps are applied.
     */
    public CommonItemDecoration(int space, int spacingTop) {
        this(space, spacingTop, 0, 0, 0, 0);
    }

    public CommonItemDecoration(int space, int spacingTop, int padding) {
        this(space, spacingTop, padding, padding, padding, padding);
    }

    public CommonItemDecoration(int space, int spacingTop, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.spacing = space;
        this.spacingTop = spacingTop;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Top and bottom padding apply to every item; with one item, only the position-0 branch runs,
     * so no right padding is added.
     */
    private void setHorizontalItemOffsets(Rect outRect, int position, int itemCount) {
        if (position == 0) { //左边
            outRect.set(paddingLeft, paddingTop, spacing / 2, paddingBottom);
        } else if (position == itemCount - 1) { //右边
            outRect.set(spacing / 2, paddingTop, paddingRight, paddingBottom);
        } else { //中间
            outRect.set(spacing / 2, paddingTop, spacing / 2, paddingBottom);
        }
    }

    /**
     * Top padding goes on the first item and bottom padding on the last; with a single item, only
     * the first branch runs, so it gets no bottom padding.
     */
    private void setVerticalItemOffsets(Rect outRect, int position, int itemCount) {
        if (position == 0) { //上面
            outRect.set(paddingLeft, paddingTop, paddingRight, 0);
        } else if (position == itemCount - 1) { //下面
            outRect.set(paddingLeft, spacingTop, paddingRight, paddingBottom);
        } else { //中间
            outRect.set(paddingLeft, spacingTop, paddingRight, 0);
        }
    }

    private void setHorizontalGridOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        // Number of columns, rounded up, e.g. 7 items with 3 spans give m = 3.
        int m = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
        int x = position / spanCount;
        // Items fill each column top to bottom, so x is the column and y is 1 for the top row and
        // 0 for the bottom row, e.g. spanCount 3 and position 4 give x=1, y=2 (middle row); with
        // spanCount 2, y is only ever 1 or 0.
        int y = (position + 1) % spanCount;
        if (y == 1) { //第一行
            // Left padding applies only to column 0 and right padding only to the last column;
            // other columns get half spacing.
            outRect.set(x == 0 ? paddingLeft : spacing / 2, paddingTop, x == m - 1 ? paddingRight : spacing / 2, 0);
        } else if (y == 0) { //最后一行
            outRect.set(x == 0 ? paddingLeft : spacing / 2, spacingTop, x == m - 1 ? paddingRight : spacing / 2, paddingBottom);
        } else {
            //中间
            outRect.set(x == 0 ? paddingLeft : spacing / 2, spacingTop, x == m - 1 ? paddingRight : spacing / 2, 0);
        }
    }

    private void setVerticalGridOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        // Here m counts rows, x is the row index and y marks the column position, using the same
        // arithmetic as the horizontal grid.
        int m = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
        int x = position / spanCount;
        int y = (position + 1) % spanCount;

        if (y == 1) { //第一列
            // Top padding applies on the first row, spacingTop on later rows and bottom padding on
            // the last row, e.g. 7 items with 3 spans put position 6 at x=2=m-1.
            outRect.set(paddingLeft, x == 0 ? paddingTop : spacingTop, spacing / 2, x == m - 1 ? paddingBottom : 0);
        } else if (y == 0) { //最后一列
            outRect.set(spacing / 2, x == 0 ? paddingTop : spacingTop, paddingRight, x == m - 1 ? paddingBottom : 0);
        } else { //中间
            outRect.set(spacing / 2, x == 0 ? paddingTop : spacingTop, spacing / 2, x == m - 1 ? paddingBottom : 0);
        }
    }

    /**
     * 考虑同时拥有，横向、竖向、网格特性的处理
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Super leaves outRect at zero, so StaggeredGridLayoutManager and other layout managers
        // end up with no offsets.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position
        int itemCount = parent.getAdapter().getItemCount(); //总个数
        String current = "当前数：" + position;
        String total = "总个数：" + itemCount;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would take the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount(); //列数
            if (LinearLayoutManager.VERTICAL == layoutManager.getOrientation()) {
                if (spanCount == 1) { //一列竖向
                    setVerticalItemOffsets(outRect, position, itemCount);
                } else {  //竖向网格
                    setVerticalGridOffsets(outRect, position, itemCount, spanCount);
                }
            } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (spanCount == 1) { //一行，横向
                    setHorizontalItemOffsets(outRect, position, itemCount);
                } else { //横向网格
                    setHorizontalGridOffsets(outRect, position, itemCount, spanCount);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (LinearLayoutManager.VERTICAL == layoutManager.getOrientation()) { //竖向
                setVerticalItemOffsets(outRect, position, itemCount);
            } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) { //横向
                setHorizontalItemOffsets(outRect, position, itemCount);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {

        }
    }
}
