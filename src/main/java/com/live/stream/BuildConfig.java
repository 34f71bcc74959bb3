package com.live.stream;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.live.stream";
    @Deprecated
    public static final String APPLICATION_ID = "com.live.stream";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final String YY_KEY = "YOUR_YY_KEY";

    public static final String SDKVER = "1.0.0";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
