/*
 * Click listener that hides the novice-reward view (recreation_novice_reward) in the
 * ChatRoomLiveActivity it is given, setting it GONE. It keeps the activity to look that view up on
 * each click.
 */
package com.cydezo.module.live_room.activity;

import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 隐藏新手奖励
 */
class NoviceRewardHideListener implements View.OnClickListener {

    final ChatRoomLiveActivity activity;

    NoviceRewardHideListener(ChatRoomLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.recreation_novice_reward).setVisibility(View.GONE);
    }
}
