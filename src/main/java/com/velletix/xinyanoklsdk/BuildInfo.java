/*
 * Compile-time constants for this library: application id, release build type, empty flavor,
 * version code and name, gateway base URL, and DEBUG off.
 */
package com.velletix.xinyanoklsdk;

public final class BuildInfo {

    public static final String APPLICATION_ID = "com.velletix.xinyanoklsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.3.0";
    public static final String BASE_URL = "https://api.sdk.example/gateway/";

    public static final boolean DEBUG = false;
}
