/*
 * Replaces DefaultItemAnimator's add and remove animations with scale animations on the item view.
 * They start at once and report their start and finish to the RecyclerView themselves.
 * endAnimation stops such a scale and leaves the view at full size.
 */
package com.cydezo.lib.widget.recyclerview.animator;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose added items grow in from nothing and removed items shrink away; moves and
 * changes are those of DefaultItemAnimator.
 */
public class ScaleInAnimator extends DefaultItemAnimator {

    private static final long DURATION = 200;

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setScaleX(0f);
        view.setScaleY(0f);
        dispatchAddStarting(holder);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(() -> dispatchAddFinished(holder)).start();
        // Returning false tells the RecyclerView that no runPendingAnimations call is needed,
        // because the animation has already started.
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        dispatchRemoveStarting(holder);
        view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(() -> {
            // A removed view may be recycled for another item, so its scale is put back before the
            // finish is reported.
            view.setScaleX(1f);
            view.setScaleY(1f);
            dispatchRemoveFinished(holder);
        }).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        item.itemView.setScaleX(1f);
        item.itemView.setScaleY(1f);
        super.endAnimation(item);
    }
}
