/*
 * Runnable that shows OtherFollowActivity's emptyView when its adapter holds zero or fewer items
 * and hides it otherwise, reading the count at run time.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

class OtherFollowEmptyCheck implements Runnable {
    final OtherFollowActivity activity;

    OtherFollowEmptyCheck ( final OtherFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter.getItemCount() <= 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
