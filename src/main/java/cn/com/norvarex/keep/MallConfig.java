/*
 * Builds mall and order page URLs from a fixed prefix, an environment tag taken from
 * NorvarexDebug, and a page suffix. The overloads that take a MallPlatformType use a shorter host
 * prefix and add a per-platform folder before the tag.
 */
package cn.com.norvarex.keep;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.utils.NorvarexDebug;

public class MallConfig {

    public static final String MALL_URL = "http://shop.example/shelf/";
    private static final String MALL_PREFIX = "http://static.example/pages/alphaMall/";
    private static final String MALL_PREFIX_HOST = "http://static.example/pages/";
    private static final String MALL_SUFFIX = "/index.html";
    /**
     * Points at the same page as MALL_SUFFIX, with an extra query string and an orders fragment.
     */
    private static final String MALL_ORDER_SUFFIX = "/index.html?lite=2/#orders";

    public static String getMallUrl() {
        return MALL_PREFIX + getMallEnvironmentStatus() + MALL_SUFFIX;
    }

    public static String getOrderUrl() {
        return MALL_PREFIX + getMallEnvironmentStatus() + MALL_ORDER_SUFFIX;
    }

    /**
     * PREVIEW maps to pre, DEBUG maps to test, and every other status maps to latest. For example,
     * in DEBUG getMallUrl() ends in alphaMall/test/index.html.
     */
    private static String getMallEnvironmentStatus() {
        String tag = "latest";
        switch (NorvarexDebug.getCurrentEnvironmentStatus()) {
            case PREVIEW:
                tag = "pre";
                break;
            case DEBUG:
                tag = "test";
                break;
            default:
                break;
        }
        return tag;
    }


    /**
     * For FenneVel this returns the same string as getMallUrl(), because the host prefix plus
     * alphaMall/ equals MALL_PREFIX.
     */
    public static String getMallUrl(@NonNull MallPlatformType platform) {
        return MALL_PREFIX_HOST + getMallPlatform(platform) + getMallEnvironmentStatus() + MALL_SUFFIX;
    }

    public static String getOrderUrl(@NonNull MallPlatformType type) {
        return MALL_PREFIX_HOST + getMallPlatform(type) + getMallEnvironmentStatus() + MALL_ORDER_SUFFIX;
    }

    private static String getMallPlatform(@NonNull MallPlatformType type) {
        // The result stays empty only for a type with no case below, and both current enum values
        // have a case.
        String mallPlatform = "";
        switch (type) {
            case FenneVel:
                mallPlatform = "alphaMall/";
                break;
            case ZhanQi:
                mallPlatform = "betaMall/";
                break;
        }
        return mallPlatform;
    }

    public enum MallPlatformType {
        FenneVel, ZhanQi
    }
}
