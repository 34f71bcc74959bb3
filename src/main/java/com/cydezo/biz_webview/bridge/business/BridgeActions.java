/*
 * Holds the action names that WebViewBridge uses as keys for its handler map and for the payload
 * classes it registers in BridgeConfig, plus the status codes handlers return. Only some names get
 * a handler or a payload class in WebViewBridge; the rest are plain constants here. Keys are
 * looked up as exact strings, so editing a value changes which action a handler or type answers
 * to.
 */
package com.cydezo.biz_webview.bridge.business;

public class BridgeActions {

    /**
     * 描述: 分享到微信
     */
    public static final String SHARE_TO_WX = "shareToWX";

    /**
     * WebViewBridge binds this to a handler that reads the is_king_card hook value, with 0 as its
     * default.
     */
    public static final String IS_KING_CARD = "isKingCard";

    /**
     * 描述: 获取http请求参数
     * errno: 200/500
     */
    public static final String GET_HTTP_PARAM = "getHttpParam";

    /**
     * 描述: 关闭当前页面
     */
    public static final String QMLIVE_CLOSE_PAGE = "qmliveClosePage";


    //关闭当前页面
    public static final String CLOSE_PAGE = "closePage";


    public static final String ON_CALL_NATIVE_PAY = "onCallNativePay";

    /**
     * The leading underscore is part of the key and must match exactly; its payload class is
     * SelectedNobleType.
     */
    public static final String WEBVIEW_GET_NOBLE_TYPE = "_webview_getNobleType";

    /**
     * The payload is an IntHolder, and its count is passed as the verification type when the
     * handler opens the mobile verification screen.
     */
    public final static String BIND_PHONE_WITH_TYPE = "bindPhoneWithType";

    /**
     * The payload is registered as StringModel.
     */
    public final static String BIND_USER_WX = "bindUserWX";

    /**
     * The payload is registered as PostAppeal.
     */
    public final static String POST_APPEAL = "postAppeal";

    /**
     * Uses the same OpenUrl payload class as OPEN_URL and OPEN_FULL_SCREEN_WEBVIEW.
     */
    public static final String JUMP_TO_PAGE_WITH_ACTION_URL_STRING = "jumpToPageWithActionURLString";

    /**
     * The payload is registered as RoomInfo.
     */
    public final static String JUMP_TO_ROOM_WITH_ID = "jumpToRoomWithID";

    /**
     * Shares the NobleDescNavigation payload class with TO_NOBLE_DESC, but only TO_NOBLE_DESC has
     * a handler in WebViewBridge.
     */
    public final static String JUMP_TO_OPEN_NOBLE = "jumpToOpenNoble";

    /**
     * The payload is registered as SignInModel.
     */
    public final static String JUMP_TO_SIGN_IN="jumpToSignIn";

    /**
     * The payload is registered as StringPair.
     */
    public final static String UPDATE_FOLLOW="updateFollow";



    /**
     * 打开幸运红包页面
     */
    public static final String JUMP_TO_LUCKY_PACKET = "jumpToLuckyPacket";

    /**
     * 打开系统消息设置页面
     */
    public static final String JUMP_TO_SET_PUSH = "jumpToSetPush";

    /**
     * 打开新手福利页面
     */
    public static final String JUMP_TO_NEW_WELFARE = "jumpToNewWelfare";

    /**
     * 打开个人名片页面
     */
    public final static String JUMP_TO_OPEN_USER_CARD = "jumpToOpenUserCard";

    //冻结
    public final static String FREEZE_APPLIED = "freezeApplied";

    //需要唤醒
    public final static String NEED_WAKE_UP = "needWakeUp";

    /**
     * This action and WAKE_UP_ONLOAD both carry a StringModel payload.
     */
    public final static String ON_CALL_NATIVE_VIP_BUY = "onCallNativeVipBuy";// 开通vip
    public final static String WAKE_UP_ONLOAD = "wakeUpOnload";
    public final static String TO_FANS_DESC_PAGE = "toFansDescPage";  //跳转到粉丝描述页面


    public static final String ZY_SHARE_TO_TYPE = "zyShareToType";


    public static final String JUMP_TO_ONLINE_SERVICE = "jumpToOnlineService";

    /**
     * 描述: 收到金币成功
     */
    public static final String RECEIVE_GOLD_COIN_SUCCESS = "receiveGoldCoinSuccess";

    /**
     * 描述: 弹出toast
     * 参数: {
     * message
     * }
     * errno:200/300/500
     */
    public static final String TOAST = "toast";

    /**
     * 描述:展示播放控件
     */
    public static final String SHOW_PLAYER = "showPlayer";

    /**
     * 描述:返回deviceString
     * errno: 200/500
     */
    @Deprecated
    public static final String DEVICE_STRING = "deviceString";

    /**
     * 描述: 隐藏播放控件
     */
    public static final String HIDE_PLAYER = "hidePlayer";

    /**
     * 描述: 获取deviceID，与deviceString相同
     * 参数: 只返回String
     * errno: 200/500
     */
    public static final String GET_DEVICE_ID = "getDeviceId";


    /**
     * 描述: 显示键盘
     */
    public static final String SHOW_KEYBOARD = "showKeyboard";

    /**
     * 描述:返回umeng deviceString，字符串类型
     * errno: 200/500
     */
    public static final String UMENG_DEVICE_STRING = "umengDeviceString";

    /**
     * 描述: 隐藏键盘
     */
    public static final String HIDE_KEYBOARD = "hideKeyboard";

    /**
     * The mixed case and underscore are part of the key. It shares the Download payload class with
     * DOWNLOAD_FILE.
     */
    public static final String DOWNLOAD_APK_NEW = "downloadAPK_new";

    /**
     * 描述: 跳转到指定的路由
     */
    public static final String NAVIGATE_TO = "navigateTo";

    public static final String DOWNLOAD_FILE = "downloadFile";

    /**
     * The payload is registered as PlayerPosition.
     */
    public static final String SET_POSITION = "setPosition";

    /**
     * WebViewBridge still binds this to the same handler instance as GET_USER_INFO, so both return
     * identical results.
     */
    @Deprecated
    public static final String APP_USER_INFO = "appUserInfo";

    /**
     * 描述: 进入全屏模式
     */
    public static final String REQUEST_FULL_SCREEN = "requestFullScreen";

    /**
     * 描述: 返回用户信息
     * 参数: null
     * errno: 200/500
     */
    public static final String GET_USER_INFO = "getUserInfo";

    /**
     * 描述: 退出全屏模式
     */
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";

    /**
     * 描述: 返回用户登录状态
     * 参数: null
     * errno: 200/500
     */
    public static final String IS_LOGIN = "isLogin";


    /**
     * The payload is registered as UrlStr, the same class NAVIGATE_TO uses.
     */
    public final static String PLAY = "play";
    public final static String ALERT = "alert"; // 弹窗提示
    public final static String PAUSE = "pause";

    /**
     * 描述: 显示alert
     */
    public static final String SHOW_ALERT = "showAlert";

    /**
     * 描述: 主播主动关闭直播
     */
    public static final String ROOM_CLOSE = "roomClose";

    @Deprecated
    public static final String INVOKE_NATIVE_LOGIN_EVENT = "invokeNativeLoginEvent";

    /**
     * 描述:展开控件
     */
    public static final String ROOM_EXPAND = "roomExpand";

    /**
     * 描述: 弹出登录框
     */
    public static final String POP_LOGIN = "popLogin";

    /**
     * 描述: 判断当前用户是否为主播
     */
    public static final String IS_ANCHOR = "isAnchor";

    /**
     * 描述: 打开要跳转的链接
     */
    public static final String OPEN_URL = "openUrl";

    /**
     * The payload is Wangsu; the handler sends flow action 1003 when its type is "2" and 1001 for
     * any other value.
     */
    public static final String TO_WANGSU_PAGE = "toWangsuPage";

    /**
     * The handler needs a logged-in user and a NobleDescNavigation with anchor id, number and name
     * before it navigates.
     */
    public static final String TO_NOBLE_DESC = "toNobleDesc";

    public static final String OPEN_FULL_SCREEN_WEBVIEW = "openFullScreenWebview";


    /**
     * The payload is registered as AppLoginInfo.
     */
    public static final String APP_LOGIN_INFO = "appLoginInfo";

    /**
     * 描述: 调原生发起付款流程
     */
    public static final String INVOKE_NATIVE_PAY = "invokeNativePay";

    /**
     * SHARE_TO, SHARE_APP and INVOKE_NATIVE_SHARE all register ShareModel as their payload.
     */
    public static final String SHARE_TO = "shareTo";

    /**
     * The payload is registered as UidModel, but the handler does not read it; it only refreshes
     * the followed-user cache and replies 200.
     */
    public static final String FOLLOW_NOTIFICATION = "followNotification";

    public static final String WEBVIEW_WAKE_UP = "webviewWakeUp";

    /**
     * 描述: 获取当前的room_id
     * 参数：无
     * errno：200
     */
    public static final String CURRENT_ROOM_ID = "currentRoomID";

    /**
     * 描述: 修改订阅状态
     */
    public static final String CHANGE_SUBSCRIBE_STATUS = "changeSubscribeStatus";

    /**
     * 描述:获取直播间类别信息
     */
    public static final String GET_CATEGORY_ID = "getCategoryID";

    /**
     * 付款/提交订单，参数类型placeOrderInfo
     */
    public static final String GOTO_PAYMENT_ORDER = "gotoPaymentOrder";

    /**
     * 订单详情，参数类型placeOrderInfo
     */
    public static final String GOTO_PLACE_ORDER_DETAIL = "gotoPlaceOrderDetail";

    /**
     * 描述:返回网络类型
     */
    public final static String GET_NETWORK_TYPE = "getNetworkType";

    /**
     * 描述: 获取NativeApp信息
     * 参数: 无
     * errno: 200
     */
    public static final String GET_APP_INFO = "getAppInfo";

    /**
     * 200 is success, 300 is a missing or wrong-typed payload, and 500 is a missing provider or
     * executor or an empty value. Some handlers pass the literals 200 and 500 instead of these
     * constants, so search for both forms when changing a code.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_BAD_REQUEST = 300;
    public static final int STATUS_ERROR = 500;
    public static final int FLAG_ONE = 1;

    public static final String APPLY_FOR_BEIBEI = "applyForBeibei";

    /**
     * The payload is registered as StringModel.
     */
    public static final String APP_SHARE_SHOW = "appShareShow";
    //开通悦呗
    public static final String GOTO_YUE_BEI = "gotoYueBei";
    public static final String SHARE_APP = "shareApp";

    /**
     * The payload is registered as ShareModel, like SHARE_TO.
     */
    public static final String INVOKE_NATIVE_SHARE = "invokeNativeShare";

}
