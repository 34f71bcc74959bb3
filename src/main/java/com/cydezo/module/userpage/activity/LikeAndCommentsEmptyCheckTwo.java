/*
 * Same check as LikeAndCommentsEmptyCheck: when the adapter reports zero items, it shows a
 * network-dependent message on stateView and hides emptyView.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.module.userpage.R;

class LikeAndCommentsEmptyCheckTwo implements Runnable {
    final LikeAndCommentsActivity activity;

    LikeAndCommentsEmptyCheckTwo(final LikeAndCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The item count is read when run executes, so it reflects whatever data the activity
        // holds at that moment; a count of 0 or less counts as empty.
        if (activity.adapter.getItemCount() <= 0) {
            if (NetworkUtils.isConnected()) {
                this.activity.stateView.showEmpty(this.activity.getResources().getString(R.string.get_data_error_text), true);
            } else {
                this.activity.stateView.showEmpty(this.activity.getResources().getString(R.string.reload_data_text), true);
            }

            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
