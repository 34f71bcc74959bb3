/*
 * Holds the string keys for search-module statistics events and their parameters. The outer class
 * has the event names and shared fields. The nested classes group the keys for the search id and
 * for search-click events.
 */
package com.cydezo.module.search.constants;

/**
 * 搜索模块需要统计的事件常量
 **/

public class SearchConstants {
    //搜索主播
    public static final String ANCHOR_MORE = "search_anchor_more";

    //搜索视频
    public static final String VIDEO_MORE = "search_video_more";

    //搜索直播
    public static final String LIVE_MORE = "search_live_more";

    //主播排名
    public static final String NO = "no";

    /**
     * Key for the anchor's user id, sent next to the NO rank key.
     */
    public static final String UID = "uid";

    // 跳转到的房间分类id
    public static final String LIVE_ROOM_CATEGORY_ID = "live_room_category_id";

    // 跳转到的房间是否为点播
    public static final String LIVE_ROOM_IS_VOD = "live_room_is_vod";

    /**
     * Key for a web target, kept with the jump-target keys above.
     */
    public static final String WEB = "web";

    public static final String TITLE = "title";


    /**
     * The nested classes are non-static, but their fields are compile-time constants, so they can
     * be read without an instance.
     */
    public class SearchIdParams {

        public static final String SEARCH_ID = "searchID";
    }

    /**
     * Keys sent with a search click, such as the category, the slug, the name, whether it came
     * from a recommendation, and screen state.
     */
    public class SearchClickParams {

        public static final String CATEGORY_ID = "category_id";
        public static final String SLUG = "slug";
        public static final String NAME = "name";
        public static final String IS_FROM_RECOMMEND = "is_from_recommend";

        public static final String SCREEN = "screen";
        /**
         * The key string matches the constant name exactly, so renaming either one changes what
         * the analytics side receives.
         */
        public static final String KETBROAD_SHOW = "ketbroad_show";

    }
}
