/*
 * Keeps skin-mode flags in preferences and switches the app to the night skin through the
 * skin-support library. The mode-changed flag lives in the "config" store and reads false until
 * saved, while the night switch is read from the default store.
 */
package com.cydezo.module.live_room.util;

import android.text.TextUtils;

import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.PreferenceUtils;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class SkinModeHelper {
    public static void setModeChanged(boolean isModeChanged) {
        PreferenceUtils.getInstance("config").putBoolean3("is_mode_changed", isModeChanged);
    }

    public static boolean isModeChanged() {
        return PreferenceUtils.getInstance("config").getBoolean2("is_mode_changed", false);
    }

    public static boolean isNightModeSwitched() {
        return PreferenceUtils.getDefault().getBoolean("switch_night_mode");
    }

    /**
     * skinName 为 "",即没有换肤时
     */
    private static boolean isEmptySkin(String skinName) {
        // An empty skin name means no skin has been applied.
        return TextUtils.equals("", skinName);
    }

    private static boolean isNightSkin(String skinName) {
        return TextUtils.equals("night", skinName);
    }

    //切换到夜间模式
    public static void switchToNightSkin() {
        // Loading is skipped when the current skin is already "night"; any other name, the empty
        // one included, leads to loading the night skin.
        String skinName = SkinPreference.getInstance().getSkinName();
        Logger.log("SkinModeHelper", "RecreationLiveActivity skinName：" + skinName);
        if (isNightSkin(skinName)) {
            Logger.log("SkinModeHelper", "RecreationLiveActivity 已经是夜间模式");
            return;
        }
        SkinCompatManager.getInstance().loadSkin("night", 1);
    }
}
