/*
 * List entry for recommendation feeds. Its int type, one of seventeen constants from 0 to 16,
 * selects the item view through BaseTypeItem.getItemType.
 */
package com.cydezo.module.homepage.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ItemRecommend extends BaseTypeItem {

    /**
     * Values run from 0 to 16 without gaps, and each one is also listed in the IntDef below.
     */
    public static final int TYPE_LIVE_ROOM = 0;
    public static final int TYPE_LIVE_ROOM_SPECIAL = 1;
    public static final int TYPE_LIVE_ROOM_SHOWING = 2;
    public static final int TYPE_LIVE_INFO_HEADER = 3;
    public static final int TYPE_RECOMMEND_FOOTER = 4;
    public static final int TYPE_CATEGORY = 5;
    public static final int TYPE_LIVE_INFO_FOOTER = 6;
    public static final int TYPE_INDEX_BANNER = 7;
    public static final int TYPE_HOME_RECOMMEND_ADS = 8;
    public static final int TYPE_HOME_FEED_ADS = 9;
    public static final int TYPE_INDEX_RECOMMEND_ANCHOR = 10;
    public static final int TYPE_INDEX_SEARCH = 11;

    public static final int TYPE_ALLLIVE_ADS = 12;
    public static final int TYPE_VIDEO_HUIFANG = 13;
    public static final int TYPE_LIVE_ROOM_POOL = 14;
    public static final int TYPE_FRIEND_DYNAMIC_POOL = 15;
    public static final int TYPE_CHAT_LIVE_ROOM_POOL = 16;

    /**
     * Source-retained IntDef used only by lint. The constructors take a plain int and do not apply
     * it, so any int is accepted at runtime.
     */
    @IntDef({TYPE_LIVE_ROOM, TYPE_LIVE_ROOM_SPECIAL, TYPE_LIVE_ROOM_SHOWING, TYPE_LIVE_INFO_HEADER,
            TYPE_RECOMMEND_FOOTER, TYPE_CATEGORY, TYPE_LIVE_INFO_FOOTER, TYPE_INDEX_BANNER, TYPE_HOME_RECOMMEND_ADS,
            TYPE_HOME_FEED_ADS, TYPE_INDEX_RECOMMEND_ANCHOR, TYPE_INDEX_SEARCH, TYPE_ALLLIVE_ADS, TYPE_VIDEO_HUIFANG,
            TYPE_LIVE_ROOM_POOL, TYPE_FRIEND_DYNAMIC_POOL, TYPE_CHAT_LIVE_ROOM_POOL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public ItemRecommend(int type, Object object) {
        this.type = type;
        this.data = object;
    }

    /**
     * type stays at the int default 0, which is TYPE_LIVE_ROOM.
     */
    public ItemRecommend(Object object) {
        this.data = object;
    }
}
