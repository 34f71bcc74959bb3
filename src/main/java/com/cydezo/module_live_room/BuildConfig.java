package com.cydezo.module_live_room;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cydezo.module_live_room";
  @Deprecated
  public static final String APPLICATION_ID = "com.cydezo.module_live_room";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_NUMBER = "10376";
  public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
}
