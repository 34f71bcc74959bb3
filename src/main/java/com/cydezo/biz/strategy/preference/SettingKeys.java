/*
 * Collects the string keys under which flags and values are kept in preferences. A constant only
 * names an entry: the preference file and the value type are chosen by each caller. In the shown
 * settings code, isHardware and isBackOpen hold "1" or "0" strings in the "config" file.
 * gestureOpen and giftCardOpen hold booleans in the default file, and light holds a float in the
 * "Constant" file. isSleep, isLiveBar and isFloatWindow are read as booleans from "config".
 */
package com.cydezo.biz.strategy.preference;

/**
 * 普通的sp存储
 */
public class SettingKeys {
    /**
     * The string value, not the Java constant name, is what gets written to storage, so editing a
     * value here stops previously saved entries from being found, while the constant name can be
     * renamed without touching stored data.
     */
    public static final String goldTaskStatus = "gold_task_status";//探测是否更新金币状态
    public static final String loginUuid = "login_uuid";//登陆使用的UUID
    /**
     * Values in upper case, like this one and the SP_ keys below, are separate keys from any
     * lower-case spelling, because preference lookups match the string exactly.
     */
    public static final String gameCenterVisible = "GAME_CENTER_VISIBLE";//游戏中心显示
    public static final String spDanmuSwitch = "SP_DANMU_SWITCH";//弹幕开关
    public static final String spRedPacket = "SP_RED_PACKET";//红包开关
    public static final String guideView = "GUIDE_VIEW";//引导图的标志
    public static final String fristRegisterReward = "frist_register_reward";//新用户登录送金币
    public static final String switchNightMode = "switch_night_mode";//夜间模式

    public static final String updataCurrentTimemillis = "UPDATA_CURRENT_TIMEMILLIS";
    public static final String gustureGuideIsShow = "GUSTURE_GUIDE_IS_SHOW";
    public static final String yaoyiyaoGuideIsShow = "YAOYIYAO_GUIDE_IS_SHOW";
    public static final String jiepingGuideIsShow = "JIEPING_GUIDE_IS_SHOW";

    /**
     * The value mixes lower and upper case and must be used exactly as written to reach the same
     * entry.
     */
    public static final String remindTaskTimeDay = "remind_task_TIME_DAY";
    public static final String currentPosition = "CURRENT_POSITION";
    public static final String desGameCenter = "DES_GAME_CENTER";
    public static final String timeDay = "TIME_DAY";

    public static final String keyboardHeight = "keyboard_height";//输入框高度需要记录
    public static final String homeWawaInstead = "home_wawa_instead";
    public static final String homeCashOpen = "home_cash_open";//余额是否可见
    public static final String homeActionBean = "home_action_bean";
    public static final String switchBusiness = "switch_business";//营销业务切换
    public static final String bannerAdsCount = "banner_ads_count"; //记录banner广告次数
    public static final String bannerAdsContent = "banner_ads_content"; //记录banner广告内容
    public static final String hasUserAgreementTip = "has_user_agreement_tip";//是否已经显示过用户协议提示
    public static final String hasUserAgreementOk = "has_user_agreement_ok"; //是否已经同意用户协议
    public static final String advertiseSplashAndroidStart = "advertise_splash_android_start";
    public static final String newUserGiftBag = "new_user_gift_bag"; //新用户礼包
    public static final String clickUpgrade = "click_upgrade";
    public static final String taskWatchTodayData = "task_watch_today_data";//记录当前任务日期
    public static final String tenZan = "ten_zan";
    public static final String giftInfoTips = "gift_info_tips";//礼物信息提示
    public static final String nimInitThrowable = "nim_init_throwable";//网易IM初始化错误信息记录
    public static final String isNeedShowOut = "is_need_show_out";


    //guide
    public static final String firstLottoTipHor = "first_lotto_tip_hor";
    public static final String firstLottoTipVer = "first_lotto_tip_ver";
    public static final String firstChargeImgUrl = "first_charge_img_url";//首冲弹窗

    public static final String recommendDataTimeoutRefresh = "recommend_data_timeout_refresh";
    public static final String searchDataTimeoutRefresh = "search_data_timeout_refresh";

    public static final String isRemindNoble = "is_remind_noble"; //是否提醒过升级贵族

    /**
     * The stored value does not follow the constant name, so trace saved data by this value rather
     * than by a name built from the constant.
     */
    public static final String advertiseSplashVersion = "splash_ads_version";//启动页广告的版本号
    public static final String jdAdsSplash = "jd_ads_splash";
    public static final String horFansRankClickLastTime = "hor_fans_rank_click_last_time"; /** 横屏全屏时粉丝榜点击时间 */
    public static final String hasShowHomeYuebaiGuide = "has_show_home_yuebai_guide"; /** 首页引导是否显示 */
    public static final String hasShowHomeYuebaiUserGuide = "has_show_home_yuebai_user_guide"; /** 用户首页引导是否显示 */
    public static final String loginGeetestOpen = "login_geetest_open"; /** 登录注册滑块开关 */

    public static final String enableTestDanmu = "enable_test_danmu";

    public static final String isModeSimplify = "is_mode_simplify";
    public static final String isModeDay = "is_mode_day";//是否日间模 true 则为日间 false 为夜间
    public static final String saveQuality = "SAVE_QUALITY";//原保存的清晰度
    public static final String saveQualityColumn = "SAVE_QUALITY_COLUMN";
    public static final String saveQualityRow = "SAVE_QUALITY_ROW";
    public static final String newSaveQuality = "NEW_SAVE_QUALITY";
    public static final String isModeChanged = "is_mode_changed";

    public static final String sceneAnimation = "scene_animation";//场景动画是否设置忽略
    public static final String clickGiftrecord = "click_giftrecord";
    public static final String clickCloseNotifi = "click_close_notifi";
    public static final String clickGiftrecordfirst = "click_giftrecordfirst";
    public static final String clickGiftrecordtime = "click_giftrecordtime";
    public static final String firstOpen = "first_open";//是否是第一次打开APP
    public static final String timeQuitLength = "time_quit_length";
    public static final String needWatermark = "need_watermark";
    /**
     * SettingManager stores this as a float in the "Constant" file, from the brightness seek bar
     * progress or from the system brightness setting. Its readers treat -1 as "nothing saved":
     * getBrightness then asks ScreenUtils, and buildPlaySetting uses 125.
     */
    public static final String light = "light";
    /**
     * Kept in "config" as the string "1" or "0" rather than a boolean. A missing entry reads as
     * "1", so toggleHardware restores the switch as open until "0" has been stored.
     */
    public static final String isHardware = "IS_HARDWARE";
    /**
     * Same "1"/"0" string form in "config", with a missing entry read as "1". Each change through
     * SettingManager also posts an EnableEvent carrying the new state.
     */
    public static final String isBackOpen = "IS_BACK_OPEN";
    /**
     * Boolean in the default preferences. Both toggleGesture and buildPlaySetting read a missing
     * entry as true.
     */
    public static final String gestureOpen = "gesture_open";
    /**
     * Boolean in the default preferences. A missing entry reads as false in toggleGiftCard and
     * buildPlaySetting.
     */
    public static final String giftCardOpen = "gift_card_open";
    //热更
    public static final String patch = "patch";//存储补丁

    public static final String firstStartup = "first_startup";
    public static final String reportedClientid = "reported_clientid";
    public static final String enableWebViewDebug = "enable_web_view_debug";
    /**
     * The value mixes camel case and an underscore and has to be matched exactly as written.
     */
    public static final String hasNotifyBackgroundPlay = "hasNotify_backgroundPlay";
    public static final String beautyFaceType = "beauty_face_type"; // 美颜人脸
    public static final String shareInstanceType = "share_instance_type"; //多媒体分享 类型
    public static final String shareInstanceData = "share_instance_data"; // 多媒体分享 数据
    public static final String nobleOpen = "noble_open"; // 显示贵族等级开关
    public static final String paramsBeautyFace = "PARAMS_BEAUTY_FACE"; // 是否显示美颜按钮
    public static final String paramsBeautyFilterType = "PARAMS_BEAUTY_FILTER_TYPE"; // 美颜类型
    public static final String paramsBeautyCategory = "PARAMS_BEAUTY_CATEGORY";
    public static final String reportSettingPush = "report_setting_push"; //上报推送服务配置信息
    public static final String spSpecialGiftTextTitle1314 = "SP_SPECIAL_GIFT_TEXT_TITLE_1314"; // 合体效果文字显示（1314）
    public static final String spSpecialGiftTextTitle3344 = "SP_SPECIAL_GIFT_TEXT_TITLE_3344"; // 合体效果文字显示（3344）
    public static final String spSpecialGiftTextSwitch = "SP_SPECIAL_GIFT_TEXT_SWITCH"; // 合体效果文字显示开关
    public static final String currentRoomId = "current_room_id"; // 当前房间id
    public static final String lastUserLoginName = "last_user_login_name";
    public static final String isWangsuFlot = "is_wangsu_flot";
    public static final String toggleDanmuFloat = "TOGGLE_DANMU_FLOAT";
    public static final String titleLsFloatAd = "TITLE_LS_FLOAT_AD";
    public static final String acrossTagData = "across_tag_data";
    public static final String acrossArticleData = "across_article_data";
    public static final String acrossLongpicData = "across_longpic_data";
    public static final String p2pConfigTimeoutRefresh = "p2p_config_timeout_refresh";

    public static final String isRemindGoldenegg = "is_remind_goldenegg";
    public static final String isRemindExitroom = "is_remind_exitroom";


    public static final String isRemindChatMic = "is_remind_chat_mic"; //是否提醒过申请连麦

    public static final String isRemindTaskLive = "is_remind_task_live";

    public static final String nobleWelcome = "noble_welcome"; //是否提醒过贵族欢迎
    public static final String nobleSoctetTs = "noble_soctet_ts"; //是否提贵族socket延时
    public static final String isRemindUpgradeGift = "is_remind_upgrade_gift"; //是否提醒过升级礼物
    public static final String isRemindTask = "is_remind_task"; //是否消除过任务小红点

    public static final String mountData= "mount_data";
    public static final String mountSmallData= "mount_small_data";
    public static final String isPermissionSnackbarOpen= "is_permission_snackbar_open";
    //直播助手
    public static final String isLiveBar = "is_live_bar"; //是否显示直播中的横条
    /**
     * Like isLiveBar above, buildPlaySetting reads this as a boolean from "config" with a default
     * of true and reports it as "1" or "0".
     */
    public static final String isFloatWindow = "is_float_window"; // 是否显示直播中的悬浮窗
    public static final String isFloatWindowPermission = "is_float_window_permission"; // 是否允许显示直播中的悬浮窗
    public static final String isClickStartLive = "IS_CLICK_START_LIVE"; //点击了开始直播
    public static final String isClickPermissionGuide = "IS_CLICK_PERMISSION_GUIDE";//显示悬浮窗权限弹窗界面

    /**
     * buildPlaySetting reads this from "config" as a boolean defaulting to false. The sleep
     * switches in SettingManager change only its static sleepEnabled field, so this entry is read
     * there but not written there.
     */
    public static final String isSleep = "is_sleep";


    public static final String isNeedShowAchoreInfo = "is_need_show_achore_info";/**是否需要动态采集主播信息*/

    public static final String isDanMuHistory = "is_dan_mu_history";/**开关显示历史弹幕*/

    public static final String guessSwitch = "guess_switch";

    public static final String isFirstChargeHistory = "is_first_charge_history";//是否显示首充动画

    public static final String isSpeeched = "is_speeched";

    public static final String isRemindSpeeched = "is_remind_speeched";

    public static final String liantongSwitch = "liantong_switch";

    public static final String anchorPushStream = "anchor_push_stream";//退到后台是否推流


    //推送
    public static final String geTuiClientId = "ge_tui_client_id";
    public static final String umengDeviceToken = "umeng_device_token";
    public static final String geTui = "ge_tui";
    public static final String luckyRedPacketPush = "lucky_red_packet_push";
    public static final String luckyRedPacketPushRewardTime = "lucky_red_packet_push_reward_time";
    public static final String remindFocusPacketPushRewardTime = "remind_focus_packet_push_reward_time";

    public static final String anchorCoverTipTimes = "anchor_cover_tip_times";

    public static final String horPushShareMedia = "hor_push_share_media";

    public static final String appVersionCode = "app_version_code";
    public static final String flagLowPerformancePhone = "flag_low_performance_phone";
    public static final String mobileGameTips = "mobile_game_tips";
    public static final String splashAdsIsFirstToday = "splash_ads_is_first_today";
    public static final String splashAdsCount = "splash_ads_count";
    public static final String youngIsOpen = "young_is_open";
    public static final String isFirstCharge = "is_first_charge";
    public static final String isKingCard = "is_king_card";
    public static final String isOpenLogin = "is_open_login";
    public static final String isOpenPermissionDialog = "is_open_permission_dialog";
    public static final String isOpenClosedDialog = "is_open_closed_dialog";
    public static final String isSlideGuideOpen = "is_slide_guide_open";
    public static final String isRoomChatGuard = "IS_ROOM_CHAT_GUARD";
    public static final String isNeedShowFloatWindow = "is_need_show_float_window";
    public static final String isNewDevice = "is_new_device";
    public static final String isNeedPullStream = "is_need_pull_stream";
    public static final String clickSticker = "click_sticker";
    public static final String stickerLocationInfo = "sticker_location_info";
}
