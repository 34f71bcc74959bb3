/*
 * Click listener that passes each click to a shared handler along with the position fixed at
 * construction, so one handler can serve many rows.
 */
package com.cydezo.module.stream.clickhandler;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }

    final ClickHandler handler;
    final int position;

    public ClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.handler.onItemClick(this.position, view);
    }
}
