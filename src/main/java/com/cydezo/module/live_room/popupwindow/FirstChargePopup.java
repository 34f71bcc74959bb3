package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;

import app.user.cache.UserInfoCache;

/**
 * 首充: opens the recharge panel of the room, offering the first-charge bonus while the user has
 * not charged yet.
 */
public class FirstChargePopup {

    private final Activity activity;
    private final int roomId;
    private final boolean firstCharge;

    public FirstChargePopup(Activity activity, View parent, int roomId, boolean firstCharge) {
        this.activity = activity;
        this.roomId = roomId;
        this.firstCharge = firstCharge;
    }

    public void show() {
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            RechargeDialogFragment.newInstance(roomId, "", firstCharge, UserInfoCache.getDiamond())
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "first_charge");
        }
    }
}
