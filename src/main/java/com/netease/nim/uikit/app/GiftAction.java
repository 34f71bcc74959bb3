/*
 * Adds a gift entry to the input panel. A click only invokes the supplied callback with null, and
 * that callback decides what opens.
 */
package com.netease.nim.uikit.app;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.cydezo.module.nim.R;

import la.shanggou.live.widget.Callback;

public class GiftAction extends BaseAction {

    /**
     * Must not be null; onClick calls it without a check.
     */
    private Callback<Void> callback;

    public GiftAction(Callback<Void> callback) {
        super(R.drawable.nim_message_plus_gift_selector, R.string.input_panel_gift);
        this.callback = callback;
    }

    @Override
    public void onClick() {
        callback.onCall(null);
    }
}
