package com.cydezo.module.money;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydezo.module.money";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.cydezo.module.money";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String CHANNEL = "";
  public static final String EXTRA_INFO = "";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
