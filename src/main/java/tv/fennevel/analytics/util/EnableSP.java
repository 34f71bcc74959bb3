/*
 * Persists a single enable flag in sp_enable; get returns true when nothing has been stored, so
 * tracking starts enabled.
 */
package tv.fennevel.analytics.util;

import tv.fennevel.analytics.model.Const;

public class EnableSP {

    public static boolean get() {
        SPUtil spUtil = SPUtil.getInstance();
        return spUtil.getBoolean(spUtil.getSP(Const.SP_ENABLE), Const.SP_KEY_ENABLE, true);
    }

    public static void put(boolean value) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.put(spUtil.getSP(Const.SP_ENABLE), Const.SP_KEY_ENABLE, value);
    }
}
