/*
 * Gives OnItemClickListener empty callbacks so that a subclass overrides only the gestures it
 * needs. It can also register itself as an item touch listener of a RecyclerView.
 */
package com.cydezo.lib.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * {@link OnItemClickListener} whose callbacks do nothing; subclasses override the ones they need.
 */
public class OnItemClickAdapter extends OnItemClickListener {

    @Override
    public void onItemClick(ViewHolder vh, int position) {
    }

    @Override
    public boolean onItemDoubleTap(ViewHolder vh, int position) {
        // Returning false reports the double tap as not handled.
        return false;
    }

    @Override
    public void onItemLongClick(ViewHolder vh, int position) {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }
}
