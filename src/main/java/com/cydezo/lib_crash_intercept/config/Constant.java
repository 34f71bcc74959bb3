/*
 * Holds two public string constants shaped as slash-separated route paths.
 */
package com.cydezo.lib_crash_intercept.config;

public class Constant {

    public static final String ACTIVITY_MAIN = "/com/main";
    public static final String ACTIVITY_WEB = "/com/web";

}
