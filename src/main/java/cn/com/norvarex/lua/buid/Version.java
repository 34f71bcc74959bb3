/*
 * Holds fixed SDK version and business id strings, returned as-is by two static getters.
 */
package cn.com.norvarex.lua.buid;

public class Version {
    //sdk 版本号
    private static final String SDK_VERSION = "2.0.0.0";
    private static final String BU_ID = "venvylua";

    public static final String getBuId() {
        return BU_ID;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

}
