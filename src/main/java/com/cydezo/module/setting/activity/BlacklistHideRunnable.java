/*
 * Runnable that hides the BlacklistActivity's tip text with View.GONE; the activity's tipText
 * field is read when run, not when built.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

class BlacklistHideRunnable implements Runnable {
    final BlacklistActivity activity;

    BlacklistHideRunnable(BlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.GONE);
    }
}
