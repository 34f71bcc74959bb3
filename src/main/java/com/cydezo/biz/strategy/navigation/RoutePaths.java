/*
 * Gathers the ARouter route paths used for navigation as string constants, so each use spells a
 * path the same way, plus a navigate helper for jumps without extras. ARouter looks a path up as
 * an exact, case-sensitive string and by default takes its first segment as the route group. So
 * the leading segment, not the constant's name, decides the group. Friend screens sit in the
 * nested FriendPaths class and one more route in MakeFriendPaths. Both are static nested classes,
 * read without an instance.
 */
package com.cydezo.biz.strategy.navigation;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由路径常量
 */
public class RoutePaths {
    /**
     * ARouter expects at least two segments per path. splashPath is in group app, together with
     * pageClausePath, LiveHorPath, LiveHybridPath and the other /app paths further down.
     */
    public static final String splashPath = "/app/system/splash";
    /**
     * Group membership follows the first segment only. homeRecmdPath and youngModeHintPath land in
     * homepage, while youngModeLiveRoomPath, declared later, lands in liveroom.
     */
    public static final String homeRecmdPath = "/homepage/recommend/page";
    /**
     * The paths from here through pushSettingPath share group setting. Changing the first segment
     * of one of them moves it into another group.
     */
    public static final String networkDiagnosticPath = "/setting/diagnostic/network";
    public static final String homeDeclarationPath = "/homepage/declaration/dialog";
    public static final String blackListPath = "/setting/black/list";
    public static final String debugToolPath = "/setting/debug/tool";
    public static final String logUploadPath = "/setting/log/upload";
    public static final String aboutUsPath = "/setting/about/us";
    public static final String aboutHostInfoPath = "/setting/about/host/info";
    public static final String feedBackPath = "/setting/feed/back";
    public static final String systemSettingPath = "/setting/system/setting";
    public static final String playSettingPath = "/setting/play/setting";
    public static final String pushSettingPath = "/setting/push/setting";
    /**
     * The awesome group spans this block and also awesomeTakeTopicPath further down, which has the
     * same first segment.
     */
    public static final String awesomeContributePath = "/awesome/contribute";
    public static final String awesomeSilencedPath = "/awesome/silenced";
    public static final String awesomeManageListPath = "/awesome/manage_list";
    /**
     * awesomeMyMedalPath is a prefix of awesomeMyMedalSettingPath. Lookup matches whole strings,
     * so the two are separate routes.
     */
    public static final String awesomeMyMedalPath = "/awesome/my/medal";
    public static final String awesomeMyMedalSettingPath = "/awesome/my/medal/setting";
    public static final String awesomeMyNoblePath = "/awesome/my/noble";
    public static final String awesomeOpenNoblePath = "/awesome/open/noble";
    public static final String awesomeOpenNobleSuccessPath = "/awesome/open/noble/success";
    public static final String awesomeRankPath = "/awesome/rank";
    public static final String awesomeVodManagerPath = "/awesome/vod/manager";
    public static final String awesomeTransitPath = "/awesome/transit";
    public static final String juvenileSetPassPath = "/juvenile/set/pass";
    public static final String homeFlingPreviewPath = "/homepage/img/flingpreiew";
    public static final String homeRecreationConcretePath = "/homepage/recreation/concrete";
    public static final String homeAllPath = "/homepage/all";
    public static final String homeToHomeH5Path = "/homepage/to/home/h5";
    public static final String homeToHomePlayChantPath = "/homepage/to/home/play/chant";
    /**
     * Paths may contain capitals, as this one does. Matching keeps case, so
     * /homepage/recentcontactsfragment would be a different route.
     */
    public static final String homeRecentContactsFragmentPath = "/homepage/recentContactsFragment";
    public static final String homeToVideoPath = "/homepage/video/preview";
    /**
     * The userpage group runs through userDataEntryPath and also holds publishDynamicPath,
     * declared later.
     */
    public static final String userJsonPath = "/userpage/user/json";
    public static final String skillPricePath = "/userpage/user/skill/price";
    public static final String checkUserBgPath = "/userpage/user/checkuserbg";
    public static final String editUserBgPath = "/userpage/user/edituserbg";
    public static final String userReviewPath = "/userpage/user/review";
    /**
     * myStarlightPath and myStarlightMoneyPath end alike but sit in the userpage and money groups,
     * so they are distinct routes.
     */
    public static final String myStarlightPath = "/userpage/user/my/starlight";
    public static final String bigAvatarPath = "/userpage/big/avatar";
    public static final String userContactPath = "/userpage/contact";
    public static final String infoEditPath = "/userpage/info/edit";
    public static final String signatureEditPath = "/userpage/info/signature/edit";
    public static final String myFansPath = "/userpage/my/fans";
    public static final String myFollowPath = "/userpage/my/follow";
    public static final String otherFollowPath = "/userpage/other/follow";
    public static final String userLikeAndCommentsPath = "/userpage/user/likeandcomments";
    public static final String profileEditPath = "/userpage/profile/edit";
    public static final String userInfoPath = "/userpage/user/info";
    public static final String userPagePath = "/userpage/user/page";
    public static final String userDataEntryPath = "/userpage/user/dataEntry";
    /**
     * h5 paths appear here and again at h5HorAdsWebPath, h5ThirdPath and h5CommonWebviewPath, all
     * in group h5.
     */
    public static final String h5LiveBrowserPath = "/h5/live/browser";
    public static final String liveRoomRecreationPath = "/liveroom/recreation";
    public static final String liveRoomVoicePath = "/liveroom/voice";
    public static final String liveRoomFriendGiftFragmentPath = "/liveroom/friendGiftFragment";
    /**
     * The segment repeats in /interchange/interchange, which still meets the two-segment minimum.
     */
    public static final String interchangePath = "/interchange/interchange";
    public static final String cashActivityLottoPath = "/cash/activity/lotto";
    public static final String awesomeTakeTopicPath = "/awesome/take/topic";
    public static final String chatroomRecreationPath = "/chatroom/recreation";
    public static final String chatroomRecreationNoticePath = "/chatroom/recreation/notice";
    public static final String publishDynamicPath = "/userpage/user/publishdynamic";
    /**
     * The stream group continues through streamLivePwdSettingPath; streamChatTakePath nests one
     * level deeper than the others.
     */
    public static final String streamSettingPath = "/stream/setting";
    public static final String streamHorPath = "/stream/hor";
    public static final String streamTakeActivityPath = "/stream/takeactivity";
    public static final String streamChatTakePath = "/stream/chat/chattakeActivity";
    public static final String streamLivePwdSettingPath = "/stream/livepwdsettingactivity";
    public static final String pageClausePath = "/app/page/clause";
    public static final String LiveHorPath = "/app/hor/live";
    /**
     * LiveRouteNavigator.openHybridPage builds this path with the uid, url, bgColor and bgImage
     * extras, so those four keys are what reach this route from there.
     */
    public static final String LiveHybridPath = "/app/live/hybrid";
    public static final String buyGuardPath = "/buyguard/buy/guard";
    public static final String freeFlowPath = "/app/free/flow";
    public static final String clawMainPath = "/app/claw/main";
    public static final String h5HorAdsWebPath = "/h5/hor/ads/web";
    public static final String h5ThirdPath = "/h5/third";
    public static final String h5CommonWebviewPath = "/h5/common/webview";
    public static final String welcomeGuidePath = "/app/welcome/guide";
    public static final String anchorCoverConfirmPath = "/anchor/cover/confirm";
    public static final String viewHistoryPath = "/viewhistory/history";
    public static final String livePushVoicePath = "/liveroom/push/voice";
    public static final String browserActivityServicePath = "/app/browser/activity/service";
    public static final String nimLoginServicePath = "/nim/login/service";
    public static final String nimP2pMessagePath = "/nim/p2pMessageActivity";
    public static final String vodHorPath = "/vod/hor";
    public static final String androidUtilsServicePath = "/app/android/utils/service";
    public static final String vodVerPath = "/vod/ver";
    /**
     * Declaration order carries no meaning for routing. app paths are interleaved with vod and
     * game paths here and are looked up by value alone.
     */
    public static final String lifecycleHandlerServicePath = "/app/lifecycle/handler/service";
    public static final String gameDownloadManagerPath = "/game/download/manager";
    public static final String floatWindowServicePath = "/floatwindow/service";
    public static final String gameAllAppPath = "/game/all/app";
    public static final String gameAllH5Path = "/game/all/h5";
    public static final String gameH5DetailPath = "/game/h5/detail";
    public static final String gameCenterPath = "/game/center";
    public static final String searchAllPath = "/search/all";
    public static final String liveRoomGameLivePath = "/liveroom/gamelive";
    public static final String luckyRedPacketResultPath = "/luckyredpacket/result";
    public static final String luckyRedPacketMessagePath = "/luckyredpacket/message";
    public static final String luckyRedPacketPushPath = "/luckyredpacket/push";
    /**
     * This path is in group strategy, apart from FriendPaths.placeOrderPath, which is in group
     * friend.
     */
    public static final String placeOrderGlobalNoticePath = "/strategy/placeorder/globalnotice";
    public static final String avChatServicePath = "/avchat/tujiAvChatService";
    public static final String messageSettingPath = "/homepage/messageSetting";
    public static final String gameDetailWebPath = "/game/web/detail";
    public static final String gameToHomeGameCenterPath = "/game/to/home/gamecenter";
    /**
     * Login routes use group login. verifyMobilePath has an underscore in its last segment, while
     * verifyMobileServicePath splits the words into segments, so the two strings never match each
     * other.
     */
    public static final String phonePwdOnPath = "/login/phonepwd/on";
    public static final String phoneOnPath = "/login/phone/on";
    public static final String onekeyOnPath = "/login/phone/onekey/on";
    public static final String quickPhoneOnPath = "/login/phone/quick/on";
    public static final String countryPhoneCodePath = "/login/country/phonecode";
    public static final String userInfoAddPath = "/login/user/info/add";
    public static final String findBackPasswordPath = "/login/findback/password";
    /**
     * Money routes use group money. firstChargeRulePath, declared among them, is in its own group,
     * first.
     */
    public static final String bindingFinishPath = "/money/binding/finish";
    public static final String bindingForeignMobilePath = "/money/binding/foreign/mobile";
    public static final String firstChargeRulePath = "/first/charge/rule";
    public static final String bindingWechatPath = "/money/binding/wechat";
    public static final String youngModeHintPath = "/homepage/young/mode/hint";
    public static final String resetPasswordPath = "/login/reset/password";
    public static final String moneyExchangePath = "/money/exchange";
    public static final String youngModeLiveListPath = "/homepage/young/mode/liveList";
    public static final String registerPath = "/login/phone/register";
    public static final String myCashPath = "/money/my/cash";
    /**
     * This young-mode path is in group liveroom, while youngModeHintPath and youngModeLiveListPath
     * are in homepage.
     */
    public static final String youngModeLiveRoomPath = "/liveroom/young/mode/liveRoom";
    public static final String jumpRewardPath = "/login/jump/reward";
    public static final String cashExchangePath = "/money/cash/exchange";
    /**
     * The yule paths are interleaved with login and money constants but share group yule by their
     * first segment.
     */
    public static final String yuleWallpaperListPath = "/yule/wallpaper/list";
    public static final String resetMobilePath = "/login/reset/mobile";
    public static final String myStarlightMoneyPath = "/money/my/starlight";
    public static final String yuleSecondClassifyPath = "/yule/second/classify";
    public static final String userGenderPath = "/login/user/gender";
    public static final String paySuccessPath = "/money/pay/success";
    public static final String yuleSecondActivityPath = "/yule/second/activity";
    public static final String verifyMobilePath = "/login/verify_mobile";
    public static final String myMoneyPath = "/money/my/money";
    public static final String yuleContentDetailPath = "/yule/conentdetail/activity";
    public static final String yuleCommentReplyListPath = "/yule/commentreply/list";
    public static final String verifyMobileServicePath = "/login/verify/mobile/service";
    public static final String yuleCommentsDialogFragmentPath = "/yule/commentsdialog/fragment";

    /**
     * Read as RoutePaths.FriendPaths.placeOrderPath, for example. All twenty paths in this class
     * start with /friend.
     */
    public static class FriendPaths {
        public static final String homeFragmentGuideDialogPath = "/friend/homeFragmentGuideDialogFragment";
        public static final String friendHomePath = "/friend/friendHomeFragment";
        /**
         * friendHomePagePath extends friendHomePath by /page, but each is looked up as its own
         * full string.
         */
        public static final String friendHomePagePath = "/friend/friendHomeFragment/page";
        public static final String skillListFragmentPath = "/friend/skillListFragment";
        public static final String mySkillPath = "/friend/myskill";
        public static final String settingPath = "/friend/setting";
        public static final String skillListPlainPath = "/friend/skilllist";
        public static final String skillEditPath = "/friend/skilledit";
        public static final String skillTraitEditPath = "/friend/skilltraitedit";
        public static final String skillDetailEditPath = "/friend/skilldetailedit";
        public static final String skillPictureEditPath = "/friend/skillpictureedit";
        public static final String skillUploadSuccessPath = "/friend/skilluploadsuccess";
        public static final String photoPreviewPath = "/friend/photoPreview";
        public static final String placeOrderPath = "/friend/placeorder";
        public static final String orderPayPath = "/friend/orderpay";
        public static final String orderPaySuccessPath = "/friend/orderpaysuccess";
        public static final String commentsPath = "/friend/comments";
        public static final String commentsKeyboardPath = "/friend/commentskeyboard";
        public static final String filterPath = "/friend/filter";
        public static final String nearbyFragmentPath = "/friend/nearbyfragment";
    }

    /**
     * Despite the class name, makeFriendPage is in group friendSeven, not friend, and unlike the
     * other constants its name has no Path suffix.
     */
    public static class MakeFriendPaths {
        public static final String makeFriendPage = "/friendSeven/makeFriendFragment/page";
    }

    /**
     * The path is passed on unchanged and no extras are attached. This method does not check for
     * null or empty input, so the ARouter call chain decides what happens with it. Callers that need
     * extras build the chain themselves, as LiveRouteNavigator.openHybridPage does.
     */
    public static void navigate(String path) {
        // navigation() returns an Object that is dropped here, so a caller that needs what the
        // path resolves to must call ARouter itself.
        ARouter.getInstance().build(path).navigation();
    }
}
