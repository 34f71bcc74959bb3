/*
 * Shared constants: an event name, an intent action, SharedPreferences file names paired with key
 * names, and view ids from generated resources.
 */
package tv.fennevel.analytics.model;

import tv.fennevel.analytics.R;

public interface Const {

    String ID_NAME_APP_START = "app_start";

    //启动半屏页
    String ACTION_SPLASH = "qmtv.intent.action.SPLASH";

    // duration
    String SP_DURATION = "sp_duration";
    /**
     * Used as a prefix; the duration helpers append "_" plus an id.
     */
    String SP_KEY_DURATION = "sp_key_duration";
    /**
     * A separate file that reuses the SP_KEY_DURATION key names.
     */
    String SP_DURATION_DEBUG = "sp_duration_debug";
    // enable
    String SP_ENABLE = "sp_enable";
    String SP_KEY_ENABLE = "sp_key_enable";
    // enter background
    String SP_ENTER_BACKGROUND = "sp_enter_background";
    String SP_KEY_ENTER_BACKGROUND = "sp_key_enter_background";

    int ID_AUTOMATIC_TRACK = R.id.automatic_track;
    int ID_AUTOMATIC_ITEM = R.id.item_id_automatic;

}
