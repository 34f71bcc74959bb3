/*
 * Persists whether the app entered the background in sp_enter_background, defaulting to false;
 * both methods are static synchronized, so they serialize on the WatchDogSP class lock.
 */
package tv.fennevel.analytics.util;

import tv.fennevel.analytics.model.Const;

public class WatchDogSP {
    synchronized public static boolean getEnterBackground() {
        SPUtil spUtil = SPUtil.getInstance();
        return spUtil.getBoolean(spUtil.getSP(Const.SP_ENTER_BACKGROUND), Const.SP_KEY_ENTER_BACKGROUND, false);
    }

    synchronized public static void putEnterBackground(boolean entered) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.put(spUtil.getSP(Const.SP_ENTER_BACKGROUND), Const.SP_KEY_ENTER_BACKGROUND, entered);
    }
}
