/*
 * Watches the touches a RecyclerView passes to its item touch listeners, feeds them to a
 * GestureDetector and maps the finger position to the view holder under it. The detector is built
 * on the first touch and rebuilt when touches come from another RecyclerView, whose reference
 * holderAt then uses. Every touch is only observed and never claimed, so scrolling and the items'
 * own clicks carry on.
 */
package com.cydezo.lib.widget.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Item touch listener of a RecyclerView that turns taps, double taps and long presses on an item
 * into calls with the item's view holder and adapter position.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(ViewHolder vh, int position);

    public abstract boolean onItemDoubleTap(ViewHolder vh, int position);

    public abstract void onItemLongClick(ViewHolder vh, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Rebuilding for a new RecyclerView keeps holderAt looking up children in the list that is
        // actually being touched.
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    ViewHolder vh = holderAt(e);
                    if (vh != null) {
                        onItemClick(vh, vh.getAdapterPosition());
                    }
                    return vh != null;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    ViewHolder vh = holderAt(e);
                    return vh != null && onItemDoubleTap(vh, vh.getAdapterPosition());
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    ViewHolder vh = holderAt(e);
                    if (vh != null) {
                        onItemLongClick(vh, vh.getAdapterPosition());
                    }
                }
            });
        }
        detector.onTouchEvent(e);
        // Returning false leaves the event to the RecyclerView, which is also why onTouchEvent
        // below can stay empty.
        return false;
    }

    private ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return null;
        }
        ViewHolder vh = recyclerView.getChildViewHolder(child);
        // A holder without an adapter position, such as a row that is being removed, counts as no
        // item.
        return vh.getAdapterPosition() == RecyclerView.NO_POSITION ? null : vh;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
