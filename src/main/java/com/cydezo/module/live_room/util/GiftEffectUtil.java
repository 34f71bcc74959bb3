package com.cydezo.module.live_room.util;

import com.cydezo.lib.util.PreferenceUtils;

/**
 * Reads the gift-effect block switch that ShieldingPopupWindow stores.
 */
public class GiftEffectUtil {

    public static boolean isEffectShielded() {
        return PreferenceUtils.getDefault().getBoolean("SHIELD_GIFT_SPECIAL");
    }
}
