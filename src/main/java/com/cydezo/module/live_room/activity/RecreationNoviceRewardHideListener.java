/*
 * Click listener that hides the novice-reward view (recreation_novice_reward) inside the
 * RecreationLiveActivity passed to it, setting it GONE. It keeps that activity so the view can be
 * found on each click.
 */
package com.cydezo.module.live_room.activity;

import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 隐藏新手奖励
 */
class RecreationNoviceRewardHideListener implements View.OnClickListener {

    final RecreationLiveActivity activity;

    RecreationNoviceRewardHideListener(RecreationLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.recreation_novice_reward).setVisibility(View.GONE);
    }
}
