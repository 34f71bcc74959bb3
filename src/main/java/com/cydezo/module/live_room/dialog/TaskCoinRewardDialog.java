/*
 * Dialog telling the viewer that a task coin reward is waiting. It has a close button and a reward
 * button; both close it, and only the reward button calls the listener. Touches outside the dialog
 * do not close it.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;

/**
 * 任务金币奖励: tells the viewer a task reward is waiting; the reward button hands on to the
 * listener.
 */
public class TaskCoinRewardDialog extends Dialog implements View.OnClickListener {

    public interface OnRewardClickListener {
        void onClick();
    }

    private OnRewardClickListener rewardListener;

    public TaskCoinRewardDialog(@NonNull Context context) {
        super(context, R.style.dialog_medal);
        setContentView(R.layout.module_live_room_dialog_task_coin_reward);
        findViewById(R.id.task_coin_reward_close).setOnClickListener(this);
        findViewById(R.id.task_coin_reward).setOnClickListener(this);
        // Outside taps are ignored, so the viewer has to pick a button or press back.
        setCanceledOnTouchOutside(false);
    }

    public void setRewardListener(OnRewardClickListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void onClick(View v) {
        // Only the reward button reaches the listener, and only when one has been set.
        if (v.getId() == R.id.task_coin_reward && rewardListener != null) {
            rewardListener.onClick();
        }
        // Both buttons close the dialog, the reward button after the listener has been called.
        dismiss();
    }
}
