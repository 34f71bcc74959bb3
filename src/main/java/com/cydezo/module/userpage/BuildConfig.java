package com.cydezo.module.userpage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cydezo.module.userpage";
  @Deprecated
  public static final String APPLICATION_ID = "com.cydezo.module.userpage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Field from default config.
  public static final String EXTRA_TAG = "";
  public static final String EXTRA_SUFFIX = "";
}
