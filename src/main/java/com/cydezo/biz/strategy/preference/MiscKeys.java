/*
 * Groups string constants that serve as keys for miscellaneous stored values, each referenced
 * statically through the class.
 */
package com.cydezo.biz.strategy.preference;

public class MiscKeys {
    public static final String lsAdsFloat = "ls_ads_float";//流水广告动态配置
    public static final String timeoutRefresh = "timeout_refresh"; /** 接口缓存超时刷新 */
    public static final String baoxiang = "baoxiang";

    public static final String anchorCoverTip = "anchor_cover_tip";
    public static final String desQmtv = "des_qmtv";
}
