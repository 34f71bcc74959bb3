/*
 * Holds the home-page module's shared values: string keys and markers, integer request codes and
 * tab ids, two timeouts in milliseconds, and two page URLs. The class is final and has only static
 * fields. Literal-valued int and String fields are compile-time constants, so callers keep a copy
 * of the value and must be recompiled when one changes. The URL fields in HomePageUrls are built
 * at run time by appending fixed paths to ApiConfig2.mobileUrl.
 */
package com.cydezo.module.homepage.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.fennevel.api.impl.endpoint.ApiConfig2;

/**
 * 常量
 */

public final class HomePageConstants {

    /**
     * fragment点击tab的action
     */
    public static final String FRAGMENT_CLICK_TAB = "fragment_click_tab";

    public static final String SHOWING = "showing";
    /**
     * Value 1 equals TAB_ID_1 here and HomePageTabHelper.TYPE_1.
     */
    public static final int DEFAULT_TAB_TYPE = 1;
    public static final String VOICE_TAB = "yuyin";
    /**
     * 请求码
     */
    public static final int REQUEST_CODE_1001 = 1001;
    public static final int REQUEST_CODE_1002 = 1002;
    public static final int REQUEST_CODE_1004 = 1004;
    public static final int REQUEST_CODE_1011 = 1011;
    public static final int REQUEST_CODE_1012 = 1012;
    /**
     * 青少年模式的锁屏密码
     */
    public static final String TEENAGERS_LOCK_PASS_KEY = "TEENAGERS_MODEL_LOCK_PASS";
    /**
     * 锁屏密码是否开启
     */
    public static final String TEENAGERS_LOCK_PASS_OPEN_KEY = "TEENAGERS_MODEL_LOCK_PASS_OPEN";
    /**
     * 默认的请求时间
     */
    public static final int REQUEST_TIMEOUT_MS = 4000;
    /**
     * fragment中的View的默认加载时间
     */
    public static final int LOAD_TIMEOUT_MS = 5000;

    /**
     * 框架 tab index
     */
    public static final String TAB_INDEX = "index";
    public static final String TAB_GAME = "game";
    public static final String TAB_PASTIME = "pastime";

    /**
     * 传参的tab title key
     */
    public static final String TAB_TITLE_KEY = "title";
    /**
     * 传参的tab 类型 key
     */
    public static final String TAB_KEY = "tab";

    public static final int TAB_ID_1 = 1;
    public static final int TAB_ID_2 = 2;
    public static final int TAB_ID_3 = 3;
    public static final int TAB_ID_4 = 4;
    public static final int TAB_ID_6 = 6;
    public static final int TAB_ID_7 = 7;


    public static final String NO_LOGIN_STATE = "no_login";
    /**
     * 记录上次切换的tab的sp key
     */
    public static final String SP_TAB_KEY = "sp_homepage_tab";
    /**
     * 新手引导的sp key
     */
    public static final String SP_GUIDE_KEY = "sp_homepage_guide";
    /**
     * 用来存储当前要跳转到指定首页页面索引的key
     */
    public static final String HOMEPAGE_TAB_KEY = "homepage_tab";

    /**
     * 新首页首次打开的标记
     */
    public static final String NEW_HOMEPAGE_SHOWN_KEY = "new_homepage_had_shown";
    public static final String PLAY_URL_KEY = "play_url";
    public static final String UID_KEY = "uid";

    public static final String NO_VALUE = "no";

    /**
     * live的类型id的key
     */
    public static final String LIVE_ROOM_CATEGORY_ID_KEY = "live_room_category_id";

    public static final String H5_NEED_HEADER_KEY = "h5_fragment_needheader";
    public static final String LIVE_ROOM_IS_VOD_KEY = "live_room_is_vod";

    /**
     * Source-retention annotation with no members: the compiler discards it, so it has no effect
     * at run time and reflection cannot find it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {}

    /**
     * Both URLs are computed once, when this nested class is first initialised, so they keep
     * ApiConfig2.mobileUrl as it was at that moment.
     */
    public static final class HomePageUrls {
        // 周月榜地址
        public static final String MONTHLY_RANK_URL = ApiConfig2.mobileUrl + "static/v2/m/boot/monthly-rank/index.html";

        //推荐
        public static final String RECOMMEND_URL = ApiConfig2.mobileUrl + "msite/app/recommend/";
    }

    /**
     * Holds the same value, 6, as TAB_ID_6, so comparisons of tab ids treat the two as equal.
     */
    public static final int TAB_ID_SIX        = 6;
    public static final String FRAGMENT_TITLE_TAB_KEY = "fragment_title_tab";
}
