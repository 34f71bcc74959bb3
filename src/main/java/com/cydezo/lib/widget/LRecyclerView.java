/*
 * A RecyclerView that installs its own linear layout manager and can report how many items lie
 * below the last visible one. setPositionFromBottomChangeListener stores the callback and
 * registers a scroll listener that recomputes that count on every scroll.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public class LRecyclerView extends RecyclerView {
    public LRecyclerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManagerWraper(context));
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Callback<Integer> positionCallback;
    /**
     * The same listener instance is kept so it can be removed before being added again.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastPosition = lm.findLastVisibleItemPosition();
            // Example: 50 items with index 44 last visible gives 5. When nothing is visible, the
            // lookup returns -1, which gives the full item count.
            int positionFromBottom = lm.getItemCount() - 1 - lastPosition;
            if (positionCallback != null) positionCallback.onCall(positionFromBottom);

        }
    };

    public void setPositionFromBottomChangeListener(Callback<Integer> callback) {
        this.positionCallback = callback;
        // Posted to the view's message queue. Removing before adding means repeated calls leave
        // only one registration of this listener.
        this.post(() -> {
            removeOnScrollListener(scrollListener);
            addOnScrollListener(scrollListener);
        });
    }

    public interface Callback<T> extends Serializable {
        void onCall(T result);
    }
}
