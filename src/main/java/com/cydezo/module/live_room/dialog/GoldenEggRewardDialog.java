/*
 * Shows a golden egg reward popup with a close button and a reward button. The reward button
 * reports to the registered listener and then closes the popup.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;

/**
 * @Description 金蛋领奖
 */

public class GoldenEggRewardDialog extends Dialog implements View.OnClickListener {

    public interface OnRewardClickListener {
        void onClick();
    }

    private OnRewardClickListener rewardListener;

    public GoldenEggRewardDialog(@NonNull Context context) {
        super(context, R.style.dialog_medal);
        View view = View.inflate(context, R.layout.module_live_room_dialog_goldenegg_reward, null);
        view.findViewById(R.id.module_live_room_goldenegg_reward_close).setOnClickListener(this);
        view.findViewById(R.id.module_live_room_goldenegg_reward).setOnClickListener(this);
        setContentView(view);
        // Outside taps do not close the popup, so one of the two buttons has to be used.
        setCanceledOnTouchOutside(false);
    }

    public void setRewardListener(OnRewardClickListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.module_live_room_goldenegg_reward_close) {
            dismiss();
        } else if (v.getId() == R.id.module_live_room_goldenegg_reward) {
            // The listener must be set before the reward button is tapped, because it is called
            // without a check.
            rewardListener.onClick();
            dismiss();
        }
    }
}
