/*
 * Path constants that InterchangeActivity compares with String.equals against the decoded
 * deep-link path. Each one must match whole and with the same case, so "/buyguard" does not match
 * PATH_BUY_GUARD. A path not listed here opens nothing, and the activity still finishes.
 */
package com.cydezo.module.interchange;

public interface  InterchangeRoutes {

    String PATH_OPEN_NOBLE = "/opennoble";

    String PATH_VOD_HOR = "/vod-hor";

    String PATH_VOD_VER = "/vod-ver";

    String PATH_GAME_ENTRANCE = "/gameentrance";

    String PATH_HOMEPAGE_ALL = "/homepage/all";

    String PATH_LOGIN = "/login";

    String PATH_MOBILE = "/mobile";

    String PATH_SEARCHPAGE = "/searchpage";

    String PATH_FEEDBACK = "/feedback";

    String PATH_ME_INFO = "/me-info";

    String PATH_MESSAGE_LIST = "/messageList";

    String PATH_MY_FOLLOW = "/myfollow";

    String PATH_PERSONAL = "/personal";

    String PATH_MY_HISTORY = "/myhistory";

    String PATH_LIVE_LIST = "/live-list";

    String PATH_LIVE_ROOM = "/liveroom";

    String PATH_BUY_GUARD = "/buyGuard";

    String PATH_LUCKY_RED_PACKET = "/luckyredpacket";

    String PATH_VER_ADS_WEBVIEW = "/veradswebview";

    // 分类列表页
    String PATH_CATEGORY = "/category";

    // 去充值页面
    String PATH_PAYMENT = "/payment";
}
