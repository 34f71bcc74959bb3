package com.cydezo.lib.widget.recyclerview;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper whose subclasses can refuse a gesture: when shouldIgnoreTouch answers true for
 * the touch that starts it, the item under the finger can't be dragged or swiped.
 */
public class ItemTouchHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    private final Gate gate;

    public ItemTouchHelper(@NonNull Callback callback) {
        this(new Gate(callback));
    }

    private ItemTouchHelper(Gate gate) {
        super(gate);
        this.gate = gate;
    }

    /** Whether the gesture starting with this touch is left alone. */
    public boolean shouldIgnoreTouch(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // added before the helper's own listener, so it sees each touch first
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        gate.ignored = shouldIgnoreTouch(rv, e);
                    }
                    return false;
                }
            });
        }
        super.attachToRecyclerView(recyclerView);
    }

    /** Hands everything to the caller's callback, but gives no movement to an ignored gesture. */
    static final class Gate extends Callback {
        final Callback inner;
        boolean ignored;

        Gate(Callback inner) {
            this.inner = inner;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
            return ignored ? 0 : inner.getMovementFlags(rv, vh);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh,
                              @NonNull RecyclerView.ViewHolder target) {
            return inner.onMove(rv, vh, target);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
            inner.onSwiped(vh, direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return inner.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return inner.isItemViewSwipeEnabled();
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder current,
                                   @NonNull RecyclerView.ViewHolder target) {
            return inner.canDropOver(rv, current, target);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
            inner.onSelectedChanged(vh, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
            inner.clearView(rv, vh);
        }
    }
}
