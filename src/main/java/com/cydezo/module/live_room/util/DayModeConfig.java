/*
 * Saves and reads the day-mode and simplified-mode switches in the "config" preference store.
 * Until a value is saved, day mode reads as on and simplified mode as off.
 */
package com.cydezo.module.live_room.util;

import com.cydezo.lib.util.PreferenceUtils;

public class DayModeConfig {
    public static void setDayMode(boolean isDayMode) {
        PreferenceUtils.getInstance("config").putBoolean3("is_mode_day", isDayMode);
    }

    public static void setSimplifyMode(boolean isSimplifyMode) {
        PreferenceUtils.getInstance("config").putBoolean3("is_mode_simplify", isSimplifyMode);
    }

    /**
     * 用户是否设置了日间模式.
     */
    public static boolean isDayMode() {
        return PreferenceUtils.getInstance("config").getBoolean2("is_mode_day", true);
    }

    /**
     * 判断是否为简洁模式
     */
    public static boolean isSimplifyMode() {
        return PreferenceUtils.getInstance("config").getBoolean2("is_mode_simplify", false);
    }
}
