/*
 * Shared string constants: the names of several preference files, one stored key and a package
 * name. The class holds only these compile-time values and has no behaviour.
 */
package com.sh.sc.session.constants;

public final class SessionConstants {

    public static final String CONFIG_PREFS = "config";

    public static final String LOCAL_DATA_PREFS = "local_data";

    public static final String CONSTANT_PREFS = "Constant";

    public static final String PREFERENCE_FILE = "the_people_tv_preference";

    public static final String COOKIE_PREFS_FILE = "CookiePrefsFile";

    public static final String DEVICE_CODE_KEY = "deciveCode";

    public static final String TASK_CENTER_PREFS = "TaskCenterUtil_sharedPref";

    public static final String APP_PACKAGE_NAME = "com.dravavik.live.tv";

}
