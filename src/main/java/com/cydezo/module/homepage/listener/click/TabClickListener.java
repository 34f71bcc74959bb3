/*
 * Binds a fixed position to a click listener, so every click on the view forwards that position
 * and the clicked view to a ClickCallback.
 */
package com.cydezo.module.homepage.listener.click;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    /**
     * Both fields are final, so one listener instance always reports the same position.
     */
    final ClickCallback callback;
    final int position;

    public TabClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        this.callback.onItemClick(this.position,v);
    }

    public interface ClickCallback{
        void onItemClick(int position, View v);
    }
}
