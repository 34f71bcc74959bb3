/*
 * Picks the video stream address to play and builds the page address for the king card offer. The
 * king card state is an int under "is_king_card" in the "Constant" preference store: 0 means
 * enabled, 1 disabled, and -1 is read back when nothing was stored. switchUrl keeps the given
 * address on Wi-Fi; on other networks it swaps in an FLV address built from quality and level when
 * the card is enabled.
 */
package com.cydezo.biz.strategy.kingcard;

import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.tm.sdk.proxy.Proxy;

/**
 * 关于视频流地址的工具类
 */

public class LiveUrlHelper {

    public static final String TAG = LiveUrlHelper.class.getSimpleName() + "_tag_list";

    public static final int STATE_NONE = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;

    public static final String KING_CARD_NOTICE = "您正在使用腾讯王卡免流服务";
    public static final String FLV_BASE_URL = "http://flv.live.example/live/3766_";
    private static final String FLV_HOST = "flv.live.example";

    private final String vodHost = "vod.live.example";


    /**
     * 通过id和level构成一个视频流地址，level为空时地址中不带level
     *
     * @return 构建好的视频流地址
     */
    public static String buildFlvUrl(String id, String level) {
        // A null level is treated as empty, and an empty level drops the level part: id "42" with
        // level "3" gives .../live/3766_42_3.flv, while a null level gives .../live/3766_42.flv.
        if (level == null) {
            level = "";
        }
        String rateStr = "";
        if (level.length() > 0) {
            rateStr = "http://" + FLV_HOST + "/live/3766_" + id + "_" + level + rateStr + ".flv";
        } else {
            rateStr = "http://" + FLV_HOST + "/live/3766_" + id + ".flv";
        }
        return rateStr;
    }

    /**
     * 构造免流页面的URL，用作页面打开
     *
     * @return 免流和流量弹窗url
     */
    public static String buildKingCardUrl() {
        // Query values come from the two flag methods; card enabled with the traffic proxy off
        // gives ?king_card=1&is_llb=0.
        return WebLinks.H5Urls.KING_CARD_URL + "?king_card=" + getKingCardFlag() + "&is_llb=" + getTrafficFlag();
    }


    public static String getTrafficFlag() {
        return Proxy.isTrafficEnabled() ? "1" : "0";
    }

    /**
     * @return is_king_card的状态
     */
    public static String getKingCardFlag() {
        // Inverts the stored value into a query flag: a stored 0 yields "1", while a stored 1 or
        // the unset default -1 yields "0".
        return PreferenceUtils.getInstance("Constant").getInt2("is_king_card", -1) == 0 ? 1 + "" : 0 + "";
    }

    public static boolean isKingCard() {
        return PreferenceUtils.getInstance("Constant").getInt2("is_king_card", -1) == 0;
    }

    /**
     * Stores 0, the value isKingCard reads as a king card.
     */
    public static void enableKingCard() {
        PreferenceUtils.getInstance("Constant").putInt4("is_king_card", 0, true);
    }

    public static void disableKingCard() {
        // Stores 1, which isKingCard and getKingCardFlag treat the same as the unset -1.
        PreferenceUtils.getInstance("Constant").putInt4("is_king_card", 1, true);
    }

    /**
     * @param src     接口地址
     * @param level   主播的level
     * @param quality 用于构建地址的id
     * @return Flv地址
     */
    public static String switchUrl(String src, String level, String quality) {
        // On Wi-Fi the server address is kept whatever the card state.
        if (NetworkUtils.isWifiConnected()) {//wifi判断
            return src;
        }
        //非wifi判断
        if (isKingCard()) {
            LogUtil.Logger.c(TAG, "王卡用户，切换节点。原url为 ：" + " level = " + level + "  src = " + src);
            // Quality is passed as the stream id and level as the rate suffix of buildFlvUrl.
            src = buildFlvUrl(quality, level);
            LogUtil.Logger.c(TAG, "王卡用户，切换节点。现url为 ：" + " level = " + level + "  src = " + src);
        }
        return src;
    }

}
