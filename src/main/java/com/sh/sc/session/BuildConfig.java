package com.sh.sc.session;

public final class BuildConfig {
  public static final String SERVICE_APP_ID = "YOUR_SERVICE_APP_ID";
  public static final String SERVICE_APP_SECRET = "YOUR_SERVICE_APP_SECRET";
  public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
  public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
  public static final String NULL_TEXT = "null";
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sh.sc.session";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tuji";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "4.1.2";
  public static final String CRASH_REPORT_APP_ID = "YOUR_CRASH_REPORT_APP_ID";
  public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
  public static final String EXTRA_APP_ID = "";
  public static final String EXTRA_APP_KEY = "";
  public static final boolean FEATURE_ENABLED = true;
  public static final int BUILD_NUMBER = 18127;
  public static final String ANALYTICS_APP_KEY = "YOUR_ANALYTICS_APP_KEY";
  public static final String NONE_LABEL = "无";
  public static final String EMPTY_VALUE = "";
  public static final String PARTNER_APP_ID = "YOUR_PARTNER_APP_ID";
  public static final String PARTNER_APP_KEY = "YOUR_PARTNER_APP_KEY";
  public static final String MEDIA_APP_ID = "YOUR_MEDIA_APP_ID";
  public static final String MEDIA_APP_KEY = "YOUR_MEDIA_APP_KEY";
  public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
  public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  public static final String SERVER_KEY = "YOUR_SERVER_KEY";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
