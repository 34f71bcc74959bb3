package com.cydezo.module.homepage.helper;

import android.text.TextUtils;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

/**
 * Picks the cover picture of a room card. Type 1 is the square card, which prefers the
 * beautified and "love" covers; type 0 the wide card, which prefers the live thumbnail. Each
 * falls back through the other covers to the first one set.
 */
public class ResetAnchorIconHelper {

    public static String getAnchorIcon(LiveRoomInfoBean bean, int type) {
        if (bean == null) {
            return "";
        }
        if (type == 1) {
            return firstSet(bean.love_cover, bean.beauty_cover, bean.thumb, bean.live_thumb, bean.last_thumb);
        }
        return firstSet(bean.thumb, bean.live_thumb, bean.last_thumb, bean.beauty_cover, bean.love_cover);
    }

    public static String getIconUrl(LiveRoomInfoBean bean, int type) {
        return getAnchorIcon(bean, type);
    }

    private static String firstSet(String... urls) {
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "";
    }
}
