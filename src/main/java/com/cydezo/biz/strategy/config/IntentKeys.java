/*
 * Collects the string keys used to put and read extras in Intents and Bundles, plus two nested key
 * groups for certificate and live-room screens. A sender and a receiver match only when both use
 * the same string, and lookups compare the string value exactly, case included. Some values repeat
 * across groups and some look alike but differ, as noted at those keys.
 */
package com.cydezo.biz.strategy.config;

/**
 * Bundle中的key
 */

public class IntentKeys {
    /**
     * 用作参数传递key的ket
     **/
    public static final String intentKey = "intent_key";

    /**
     * 贵族申请
     */
    public static final String nobleSelect = "noble_select";

    /**
     * Short keys such as "web" and "title" are common words, so any other code that writes the
     * same string in one Bundle uses the same slot.
     */
    public static final String web = "web";

    public static final String localAgreement = "local_agreement";

    public static final String title = "title";
    /**
     * 是否可分享
     **/
    public static final String shareable = "shareable";

    /**
     * Anchor id extra, separate from uid and from LiveIntentKeys.uid.
     */
    public static final String anchorId = "anchor_id";
    /**
     * 上报Log的类型
     **/
    public static final String loggerType = "logger_type";

    /**
     * Keys for the right-hand button on the H5 page and, below, the ranking type.
     */
    public static final String nobleH5RightBtn = "noble_h5_right_btn";
    /**
     * 直播榜单类型
     **/
    public static final String rankH5TopType = "rank_h5_top_type";

    public static final String markId = "markId";

    /**
     * Type and data for the ads web top bar travel as two separate extras.
     */
    public static final String adswebTopBarType = "adsweb_top_bar_type";
    public static final String adswebTopBarData = "adsweb_top_bar_data";

    /**
     * Two separate toolbar options, each read under its own key.
     */
    public static final String blackToolBar = "black_tool_bar";
    public static final String showToolBar = "show_tool_bar";

    /**
     * Same string as ConfigConstants.categoryIdKey, so either constant reads the same extra.
     */
    public static final String categoryId = "category_id";
    public static final String xyNumber = "xynumber";
    public static final String xyToken = "xytoken";
    public static final String xyType = "xytype";
    /**
     * Same "uid" string as LiveIntentKeys.uid, so those two are interchangeable.
     */
    public static final String uid = "uid";
    public static final String no = "no";

    public static final String liveRoomCategoryId = "live_room_category_id";
    /**
     * Plain and encrypted stream values use separate keys and do not overwrite each other.
     */
    public static final String stream = "stream";
    public static final String encryptStream = "encrypt_stream";
    public static final String liveRoomIsVod = "live_room_is_vod";

    /**
     * DanmuNotifier.broadcastLiveComment stores the comment text under this key.
     */
    public static final String liveComment = "live_comment";

    /**
     * 喇叭
     */
    public static final String trumpetType = "trumpet_type";
    public static final String trumpetPic = "trumpet_pic";

    /**
     * 直播间 dialog 使用的 key
     */
    public final static String intentChatAtUser = "intent_chat_at_user";
    /**
     * 直播间 横屏启动直播间
     */
    public static final String qualityModel = "qualitymodel";
    /**
     * Quality and CDN selections each take a model key and a level or line key.
     */
    public static final String qualityLevel = "qualitylevel";
    public static final String cdnModel = "cdnmodel";
    public static final String cdnLine = "cdnline";
    public static final String horliveShowOrHideVerSendView = "horlive_show_or_hide_versendview";

    /**
     * 礼物
     */
    public final static String giftModel = "gift_Model";
    /**
     * The "gift_Model" value above is mixed case, so a reader using "gift_model" would not find
     * it.
     */
    public static final String giftCombo = "gift_combo";
    public static final String intentGiftDiamond = "intent_gift_diamond";
    public static final String intentGiftNewCount = "intent_gift_newcount";
    public static final String intentGiftNewCombo = "intent_gift_newcombo";
    public static final String intentGiftTimeAll = "intent_gift_time_all";

    /**
     * 富媒体显示时，通过此值判断，如果是From H5的，不许在父Activity 弹出对话框显示Alert
     */
    public static final String showAlertFromH5 = "show_alert_from_h5";

    /**
     * 更新UmengNotiry时使用的键
     */
    public static final String intentUmengNotifyModel = "intent_umeng_notify_model";

    /**
     * Home礼物窗口坐标 x,y
     **/
    public static final String intentGiftLocX = "intent_gift_locx";
    /**
     * Gift window coordinates use two keys, one for x and one for y.
     */
    public static final String intentGiftLocY = "intent_gift_locy";

    public static final String ketbroadShow = "ketbroad_show";

    /**
     * Intent通用的 key
     */
    public static final String intentData = "intent_data";

    /**
     * Recharge keys use upper-case values; the value, not the field name, has to match on both
     * sides.
     */
    public static final String intentRechargeType = "INTENT_RECHARGE_TYPE";

    public static final String intentRechargeId = "INTENT_RECHARGE_ID";

    public static final String intentRechargeMoney = "INTENT_RECHARGE_MONEY";

    public static final String intentRegisterHtml = "INTENT_REGISTER_HTML";

    public static final String intentPushModel = "intent_push_model";
    /**
     * Screenshot share path extra, separate from the general path key further down.
     */
    public static final String intentScreenshotSharePath = "intent_screenshot_share_path";

    public static final String intentCerHtml = "INTENT_CER_HTML";

    /**
     * 分类排行榜
     */
    public static final String sortModel = "SORT_MODEL";

    /**
     * Push keys split the stream model, id and name into separate extras.
     */
    public static final String intentPushStreamModel = "intent_push_stream_model";

    public static final String intentPushId = "intent_push_id";

    public static final String intentPushName = "intent_push_name";

    /**
     * 传递首次充值礼物是否进入房间
     */
    public static final String firstChargeRoomId = "first_charge_roomid";

    /**
     * 关注成功提醒充值
     */
    public static final String chargeMoney = "charge_money";

    /**
     * 点击聊天中礼物，打开直播间并增送礼物
     */
    public static final String giftUserId = "gift_user_id";

    /**
     * 显示用户名称
     */
    public static final String intentUserCardShowAt = "intent_user_card_show_at";

    /**
     * 是否需要隐藏
     */
    public static final String intentSleepType = "intent_sleep_type";

    /**
     * BROAD_NEW_DANMU_MODEL dataKey
     */
    public static final String intentNewDanmuModel = "intent_new_danmu_model";

    /**
     * BROAD_SET_ROOMID_TO_DANMU dataKey
     */
    public static final String intentSetRoomIdToDanmu = "intent_set_room_id_to_danmu";

    /**
     * BROAD_START_COUNTDOWN_TIMER dataKey
     */
    public static final String intentStartCountTime = "intent_start_count_time";

    /**
     * BROAD_CHANGE_ROOMID dataKey
     */
    public static final String intentChangeRoomId = "intent_change_room_id";

    /**
     * BROAD_LIVE_SEND_COMMENT
     */
    public static final String intentTextAttribe = "INTENT_TEXT_ATTRIBE";

    /**
     * broadcastLiveComment stores 0 under this key.
     */
    public static final String intentDanmuType = "INTENT_DANMU_TYPE";

    public static final String intentChatRandomResult = "INTENT_CHAT_RANDOMRESULT";

    /**
     * broadcastLiveComment stores 2 under this key.
     */
    public static final String intentPlayerDanmuType = "INTENT_PLAYER_DANMU_TYPE";

    public static final String intentDanmuHotType = "INTENT_DANMU_HOT_TYPE";

    /**
     * 乐播连麦
     */
    public static final String intentLeboListSelected = "INTENT_LEBO_LIST_SELECTED";

    /**
     * Lebo list selection and link result are separate extras.
     */
    public static final String intentLeboLinkResult = "INTENT_LEBO_LINK_RESULT";

    /**
     * 标识当前是横屏还是竖屏
     */
    public static final String intentHorOrVerPop = "INTENT_HOR_OR_VER_POP";

    /**
     * 标识当前竖屏弹幕开关
     */
    public static final String intentVerDanmuSwitch = "INTENT_VER_DANMU_SWITCH";

    /**
     * Noble live data extra.
     */
    public static final String nobleLiveData = "noble_live_data";

    public static final String intentSendDanmuType = "intent_send_danmu_type";

    /**
     * Separate keys for click and long-press keyboard triggers.
     */
    public static final String clickUpKeyboard = "click_up_keyboard";

    public static final String longUpKeyboard = "long_up_keyboard";

    /**
     * 首页直播榜单
     */
    public static final String rankGuard = "rank_guard";
    /**
     * The home ranking keys are all distinct strings, so each ranking value travels as its own
     * extra.
     */
    public static final String rankGuardMore = "rank_guard_more";
    public static final String rankGuardSize = "rank_guard_size";
    public static final String rankLeft = "rank_left";
    public static final String rankRight = "rank_right";
    public static final String rankFans = "rank_fans";
    public static final String rankFansMedalName = "rank_fans_medal_name";
    public static final String myFansMedalRank = "my_fans_medal_rank";
    public static final String fansTotal = "fans_total";
    public static final String rankFansMedalOwid = "rank_fans_medal_owid";
    /**
     * The horizontal ranking and noble-show keys carry position, room id and category id
     * separately.
     */
    public static final String horRankFragmentLocation = "hor_rank_fragment_location";
    public static final String nobleHorShowLocation = "noble_hor_show_location";
    public static final String horRankRoomId = "hor_rank_room_id";
    public static final String horRankType = "hor_rank_type";
    public static final String nobleHorShowRoomId = "noble_hor_show_room_id";
    public static final String nobleHorShowCategoryId = "noble_hor_show_category_id";

    /**
     * 用作参数传递key的ket
     **/
    public static final String path = "path";
    /**
     * "room_id" differs from LiveIntentKeys.roomId, which is "roomId", so the two keys do not read
     * each other's values.
     */
    public static final String roomId = "room_id";
    public static final String jumpUrl = "jump_url";




    /**
     * Although it is an inner class, its compile-time String constants are reached as
     * IntentKeys.CerIntentKeys.x without an instance.
     */
    public class CerIntentKeys {

        public static final String intentCerAgree = "intent_cer_agree";

        public static final String intentCerToLogin = "intent_cer_to_login";

        public static final String isShowActivityFollowJump = "is_showactivity_followjump";
    }

    /**
     * Keys for live-room extras; uid matches the outer uid, but roomId does not match the outer
     * roomId.
     */
    public class LiveIntentKeys {
        public static final String live = "live";

        public static final String uid = "uid";

        public static final String roomId = "roomId";

        public static final String videoId = "videoId";
    }

}
