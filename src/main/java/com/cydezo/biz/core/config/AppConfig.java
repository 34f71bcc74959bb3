/*
 * Keeps build settings in static fields for the whole process. init records them and derives
 * buildInfo. checkDebuggable and resolveBuildType fill in a missing debug flag or build type on
 * first use, from the application's flags or string resources, and cache it in that same field, so
 * values given to init take precedence over lookup.
 */
package com.cydezo.biz.core.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 *
 * 应用配置。
 * 存储 {@link Application} 相关的信息
 */
public class AppConfig {

    public static final String BUILD_TYPE_DEBUG = "debug";
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String BUILD_TYPE_RELEASE_TEST = "releaseTest";

    public static Application application;
    /**
     * Boxed so that null can mean not yet known; checkDebuggable fills it once.
     */
    public static Boolean debuggable;
    public static String buildTypeName;
    public static String channelName;
    public static String appVariant;
    /** Appended to the version name where it is shown, e.g. "-beta"; empty for a release. */
    public static String versionSuffix = "";
    /** Build details shown beside the version in builds other than release: type and variant. */
    public static String buildInfo = "";

    public static void init(Application application, boolean debuggable, String buildTypeName,
                            String channelName, String appVariant) {
        AppConfig.application = application;
        AppConfig.debuggable = debuggable;
        AppConfig.buildTypeName = buildTypeName;
        AppConfig.channelName = channelName;
        AppConfig.appVariant = appVariant;
        // For example, build type "debug" with variant "cn" gives "debug-cn"; a null or empty
        // variant gives just "debug".
        AppConfig.buildInfo = TextUtils.isEmpty(appVariant) ? buildTypeName : buildTypeName + "-" + appVariant;
    }


    /**
     * 当前是否为debug版本
     */
    public static boolean isDebuggable() {
        // Returns false if no application has been supplied and no flag is cached yet.
        return checkDebuggable(application);
    }

    /**
     * 返回buildTypes
     */
    public static String getBuildType() {
        return resolveBuildType(application);
    }

    /**
     * 检查当前app是否为debug版
     */
    public static boolean checkDebuggable(Context context) {
        if (debuggable == null) {
            // Returns false without caching, so a later call with a context still reads the flags.
            if (context == null) {
                return false;
            }
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (appinfo != null && (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return debuggable;
    }

    /**
     * 从values目录中获取buildTypes
     */
    public static String resolveBuildType(Application context) {
        if (TextUtils.isEmpty(buildTypeName)) {
            try {
                // Uses reflection on the app's R$string class; any failure, a null context
                // included, is printed and leaves buildTypeName as it was, so the next call tries
                // again.
                Class<?> clazz = Class.forName(context.getPackageName() + ".R$string");
                Object obj = clazz.newInstance();
                Field field = clazz.getField("buildType");
                int id = (int) field.get(obj);
                buildTypeName = context.getResources().getString(id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return buildTypeName;
    }
}
