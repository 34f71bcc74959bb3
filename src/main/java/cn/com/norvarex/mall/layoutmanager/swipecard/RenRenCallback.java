/*
 * Swipe-only ItemTouchHelper callback for the card stack: dragging is off and cards may be swiped
 * in any of four directions. It keeps the RecyclerView, adapter and data list for subclasses to
 * use. Here onSwiped does nothing and onChildDraw only passes through to the default drawing.
 */
package cn.com.norvarex.mall.layoutmanager.swipecard;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    protected RecyclerView mRv;
    protected RecyclerView.Adapter mAdapter;
    /**
     * Holds the caller's list reference itself, not a copy.
     */
    protected List mDatas;


    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        // A drag mask of 0 disables dragging; the swipe mask allows up, down, left and right.
        this(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, rv, adapter, datas);
    }

    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        // Half the RecyclerView's height in pixels, for example 500 for a 1000-pixel view, and 0
        // before it is laid out.
        return mRv.getHeight() * 0.5f;
    }

    public RenRenCallback(int dragDirs, int swipeDirs, RecyclerView rv, RecyclerView.Adapter adapter, List datas) {
        super(dragDirs, swipeDirs);
        this.mRv = rv;
        this.mAdapter = adapter;
        this.mDatas = datas;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Returning false means no drag ever reorders items.
        return false;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


}
