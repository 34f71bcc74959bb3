/*
 * Clears three stored effect-shield preference flags when the strategy config allows it.
 */
package com.cydezo.biz.strategy.utils;

import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.PreferenceUtils;

public class ShieldSpecialReset {

    public static void resetShieldSpecial() {
        int androidVersionCode = DeviceUtil2.getSdkVersion();
        // Runs only when the config is not locked and the device SDK level is at or below
        // shieldSpecialResetSdk. For example, a value of 28 resets the flags on API 28 and below
        // but not on 29.
        if (!StrategyConfig.getInstance().shieldSpecialLocked && StrategyConfig.getInstance().shieldSpecialResetSdk >= androidVersionCode) {
            // 重置特效屏蔽设置
            PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", false);
            PreferenceUtils.getDefault().putBoolean3("SHIELD_APPROACH_SPECIAL", false);
            PreferenceUtils.getDefault().putBoolean3("SHIELD_NOBLE_SPECIAL", false);
        }
    }
}
