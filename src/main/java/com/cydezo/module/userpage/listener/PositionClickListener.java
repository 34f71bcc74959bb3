/*
 * Turns a view click into a callback carrying a fixed integer chosen at construction, so one
 * receiver can serve several views.
 */
package com.cydezo.module.userpage.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final ClickCallback callback;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // The callback must not be null, or the click throws.
        callback.onPositionClick(position, view);
    }

    public interface ClickCallback {
        void onPositionClick(int position, View view);
    }
}
