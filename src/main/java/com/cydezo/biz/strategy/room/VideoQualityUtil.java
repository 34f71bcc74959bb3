/*
 * Stores the quality choice under SAVE_QUALITY in the secure preference store. It converts between
 * old codes (0 auto, 1 SD, 2 HD) and new codes 3 to 5 using an offset of 3.
 */
package com.cydezo.biz.strategy.room;

import com.cydezo.lib.util.PreferenceUtils;

public class VideoQualityUtil {

    public static final int QUALITY_AUTO = 0;
    public static final int QUALITY_SD = 1;
    public static final int QUALITY_HD = 2;

    // 旧高清 1 标清，2高清  ->  新标清 3 ，高清 4
    private static final int QUALITY_OFFSET = 3;
    public static final int QUALITY_MIN = 3;
    public static final int QUALITY_MAX = 4;
    public static final int QUALITY_LIMIT = 5;
    public static final int QUALITY_DEFAULT = 0;

    public static int getSaveQuality() {
        // An unset value reads as QUALITY_LIMIT (5), not -1.
        return PreferenceUtils.getSecure().getInt("SAVE_QUALITY", QUALITY_LIMIT);
    }

    public static void setSaveQuality(int saveQuality) {
        PreferenceUtils.getSecure().putInt2("SAVE_QUALITY", saveQuality);
    }

    /** 将旧的quality转化为新的quality */
    public static int toNewQuality(int type) {
        // Only 3, 4 or 5 are returned: old 0 gives 3, old 1 gives 4, and old 7 gives 10, which
        // falls back to 4.
        int result = type + QUALITY_OFFSET;
        if (QUALITY_MIN != result && QUALITY_MAX != result && QUALITY_LIMIT != result) {
            result = QUALITY_MAX;
        }
        return result;
    }

    /**
     * 将新的quality转化为旧的quality
     */
    public static int toOldQuality(int type) {
        // New 0 maps to HD before the offset is applied; otherwise 4 gives 1, and 9 gives 6, which
        // falls back to SD (1).
        if (type == 0) {
            return QUALITY_HD;
        }
        int result = type - QUALITY_OFFSET;
        if (result != QUALITY_AUTO && QUALITY_SD != result && QUALITY_HD != result) {
            result = QUALITY_SD;
        }
        return result;
    }
}
