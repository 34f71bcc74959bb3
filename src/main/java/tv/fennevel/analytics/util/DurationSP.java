/*
 * Stores a long per id in the sp_duration preferences file under "sp_key_duration_" + id, e.g. id
 * "home" gives "sp_key_duration_home"; get returns 0 when nothing is stored. DEBUG does the same
 * in sp_duration_debug, so debug and normal values never overwrite each other.
 */
package tv.fennevel.analytics.util;

import tv.fennevel.analytics.model.Const;

public class DurationSP {

    public static long get(String id) {
        SPUtil spUtil = SPUtil.getInstance();
        return spUtil.getLong(spUtil.getSP(Const.SP_DURATION), Const.SP_KEY_DURATION + "_" + id, 0);
    }

    public static void put(String id, long value) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.put(spUtil.getSP(Const.SP_DURATION), Const.SP_KEY_DURATION + "_" + id, value);
    }

    public static void remove(String id) {
        SPUtil spUtil = SPUtil.getInstance();
        spUtil.remove(spUtil.getSP(Const.SP_DURATION), Const.SP_KEY_DURATION + "_" + id);
    }

    public static class DEBUG {
        public static long get(String id) {
            SPUtil spUtil = SPUtil.getInstance();
            return spUtil.getLong(spUtil.getSP(Const.SP_DURATION_DEBUG), Const.SP_KEY_DURATION + "_" + id, 0);
        }

        public static void put(String id, long value) {
            SPUtil spUtil = SPUtil.getInstance();
            spUtil.put(spUtil.getSP(Const.SP_DURATION_DEBUG), Const.SP_KEY_DURATION + "_" + id, value);
        }

        public static void remove(String id) {
            SPUtil spUtil = SPUtil.getInstance();
            spUtil.remove(spUtil.getSP(Const.SP_DURATION_DEBUG), Const.SP_KEY_DURATION + "_" + id);
        }
    }
}
