/*
 * Persists the viewer's chosen quality, row and column in the secure preference store, each read
 * back as -1 when never saved. It also picks which quality a room should open with.
 */
package com.cydezo.biz.strategy.room;

import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RoomLines;

import java.util.ArrayList;
import java.util.List;

public class LineQualityUtil {
    private static final String TAG = "NewLineQualityUtil";

    public static void setSaveQualityColumn(int column) {
        PreferenceUtils.getSecure().putInt2("SAVE_QUALITY_COLUMN", column);
    }

    public static void setSaveQualityRow(int row) {
        PreferenceUtils.getSecure().putInt2("SAVE_QUALITY_ROW", row);
    }

    /**
     * 保存新清晰度
     */
    public static void setNewSaveQuality(int quality) {
        PreferenceUtils.getSecure().putInt2("NEW_SAVE_QUALITY", quality);
    }

    public static int getSaveQualityColumn() {
        return PreferenceUtils.getSecure().getInt("SAVE_QUALITY_COLUMN", -1);
    }

    public static int getSaveQualityRow() {
        return PreferenceUtils.getSecure().getInt("SAVE_QUALITY_ROW", -1);
    }

    /**
     * 获取保存的新清晰度，未保存时为-1
     */
    public static int getNewSaveQuality() {
        return PreferenceUtils.getSecure().getInt("NEW_SAVE_QUALITY", -1);
    }

    /**
     * Collects the quality of every offered line; if the saved quality is among them it wins,
     * otherwise the room's main_mobile is used. With lines of quality 3 and 4 and a saved 4, the
     * result is 4; a saved -1 falls back to main_mobile.
     */
    public static int chooseQuality(RoomLines lineData) {
        List<Integer> qualityList = new ArrayList<>();
        qualityList.clear();
        if (lineData != null) {
            for (Line line: lineData.lines) {
                qualityList.add(line.quality);
            }
        }
        int mCurrentQuality = getNewSaveQuality();
        LogUtil.Logger.c(TAG,"选择的清晰度是：mCurrentQuality == "+mCurrentQuality);

        if(qualityList.contains(mCurrentQuality)){
            return mCurrentQuality;
        }else {
            return lineData.main_mobile;
        }
    }
}
