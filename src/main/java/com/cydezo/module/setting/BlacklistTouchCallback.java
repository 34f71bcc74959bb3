/*
 * Drives swipe and long-press drag gestures on blacklist rows for an ItemTouchHelper, forwarding
 * finished swipes and moves to an ItemActionListener by adapter position. While swiping, the row
 * scrolls its own content left rather than being translated, for as long as the swipe distance
 * stays below the declared width of its second child. clearView resets that scroll and the
 * subtitle text when the gesture ends. The holder must be a BlacklistActivity.VH whose item view
 * is a ViewGroup with at least two children.
 */
package com.cydezo.module.setting;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;
import com.cydezo.module.setting.activity.BlacklistActivity;

public class BlacklistTouchCallback extends ItemTouchHelper.Callback {


    private static final int SWIPE_LIMIT = 100;
    private ItemActionListener listener;
    private int swipeOffset = 5;

    public BlacklistTouchCallback(ItemActionListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the scroll applied in onChildDraw so a recycled row does not keep a revealed
        // offset.
        viewHolder.itemView.setScrollX(0);
        ((BlacklistActivity.VH)viewHolder).subtitleView.setText("解除拉黑");
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted; the listener receives both
        // adapter positions to reorder its data.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag flags 3 (up | down), swipe flags 4 (left)
        return ItemTouchHelper.Callback.makeMovementFlags(3, 4);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Uses the declared layout width, not the measured one; MATCH_PARENT or WRAP_CONTENT are
     * negative, so the scroll branch in onChildDraw would never run for them.
     */
    private int getContentWidth(RecyclerView.ViewHolder viewHolder) {
        ViewGroup parent = (ViewGroup) viewHolder.itemView;
        View contentView = parent.getChildAt(1);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        return lp.width;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // action state 1: swiping
        if (actionState == 1) {
            int translationX = 0;
            if (Math.abs(dX) < getContentWidth(viewHolder)) {
                // dX is negative on a left swipe, so negating it gives a positive scrollX that
                // slides content left; e.g. dX -60 with content width 120 scrolls to 60.
                translationX = (int) -dX;

                viewHolder.itemView.scrollTo(translationX, 0);
            } else {
                // Past the content width no scrollTo is called, so the row stays at its last
                // scroll position.
                float absX = Math.abs(dX);
                float threshold = recyclerView.getWidth() / 2;
                int offsetX = 0;
                if (absX < threshold) {
                    offsetX = -1;
                } else if (absX == threshold) {
                    offsetX = 0;
                } else {
                    offsetX = 1;
                }
            }
        } else {
            // Drag and idle states keep the default translation drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
