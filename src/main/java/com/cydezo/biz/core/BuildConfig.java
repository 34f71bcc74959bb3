package com.cydezo.biz.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydezo.biz.core";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.cydezo.biz.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final boolean ENABLE_FLAG = true;
  public static final String SDK_APP_ID = "YOUR_SDK_APP_ID";
  public static final String SDK_APP_SECRET = "YOUR_SDK_APP_SECRET";
  public static final String SDK_KEY = "YOUR_SDK_KEY";
  public static final int BUILD_NUMBER = 18127;
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String SHARE_KEY = "YOUR_SHARE_KEY";
  public static final String SIGN_KEY = "YOUR_SIGN_KEY";
  public static final String PUSH_KEY = "YOUR_PUSH_KEY";
  public static final String PAY_APP_ID = "YOUR_PAY_APP_ID";
  public static final String PAY_KEY = "YOUR_PAY_KEY";
}
