/*
 * Chooses a stream quality for a RoomLines. A quality saved earlier in secure preferences wins
 * when some line offers it; otherwise the room's main_mobile value is used.
 */
package com.cydezo.biz.core.url;

import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RoomLines;

import java.util.ArrayList;
import java.util.List;

public class LineQualityUtil {
    private static final String TAG = "NewLineQualityUtil";

    public static final String SAVE_QUALITY_KEY = "NEW_SAVE_QUALITY";

    public static int getSavedQuality() {
        // Returns -1 when nothing is stored under SAVE_QUALITY_KEY.
        return PreferenceUtils.getSecure().getInt(SAVE_QUALITY_KEY, -1);
    }

    public static int pickQuality(RoomLines roomLines) {
        List<Integer> mQualities = new ArrayList<>();
        mQualities.clear();
        if (roomLines != null) {
            for (Line it : roomLines.lines) {
                mQualities.add(it.quality);
            }
        }

        //选择机制: 1先取上次保存的清晰度（能取到就取出来）2用主线路的清晰度
        int mCurrentQuality = getSavedQuality();
        LogUtil.Logger.log(TAG, "选择的清晰度是：mCurrentQuality == " + mCurrentQuality);
        // For example, line qualities [1, 2, 3] with saved 2 give 2; with saved -1 or 4, the
        // result is main_mobile.
        if (mQualities.contains(mCurrentQuality)) {
            return mCurrentQuality;
        } else {
            return roomLines.main_mobile;
        }
    }
}
