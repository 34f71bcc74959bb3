/*
 * Reward dialog with a close button and a claim button. Both close it, and only the claim button
 * calls the listener. Touches outside the dialog do not close it.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;

/**
 * 新人奖励: offers the new user's reward; claiming is left to the listener.
 */
public class NoviceRewardDialog extends Dialog implements View.OnClickListener {

    public interface RewardClickListener {
        void onClick();
    }

    private RewardClickListener rewardClickListener;

    public NoviceRewardDialog(@NonNull Context context) {
        super(context, R.style.dialog_medal);
        setContentView(R.layout.module_live_room_dialog_novice_reward);
        findViewById(R.id.novice_reward_close).setOnClickListener(this);
        findViewById(R.id.novice_reward_get).setOnClickListener(this);
        // An outside tap is ignored, so the user has to choose one of the two buttons, or use
        // back, which is still allowed.
        setCanceledOnTouchOutside(false);
    }

    public void setOnRewardClickListener(RewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    @Override
    public void onClick(View v) {
        // The claim button notifies the listener only when one is set; the close button never
        // does.
        if (v.getId() == R.id.novice_reward_get && rewardClickListener != null) {
            rewardClickListener.onClick();
        }
        // Every tap on either button closes the dialog, including after the listener has been
        // called.
        dismiss();
    }
}
