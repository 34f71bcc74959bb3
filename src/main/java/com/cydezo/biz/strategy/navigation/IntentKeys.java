/*
 * Holds the string keys and small code values that a sender and a receiver must share when they
 * pass runtime key–value parameters, grouped by screen area into nested classes. The nested
 * classes are inner rather than static, but their members are compile-time constants. They are
 * therefore read as IntentKeys.VerifyExtras.verifyType without any instance. A value only arrives
 * if both sides use the same string. Changing a value here changes it for code that refers to the
 * constant, but not for code that spells the string out itself.
 */
package com.cydezo.biz.strategy.navigation;

/**
 * 键值对 运行时参数
 */
public class IntentKeys {

    public class EmptyKeys {
    }

    /**
     * 手机绑定专用 key
     */
    public class VerifyExtras {
        /**
         * Plain int codes with no enforced range. codeZero and statusZero are both 0, and codeOne
         * and statusOne are both 1, so a receiver that compares by value cannot tell which
         * constant the sender used.
         */
        public final static int codeZero = 0;
        public final static int codeOne = 1;
        public final static int statusZero = 0;
        public final static int statusOne = 1;
        public final static int statusTwo = 2;
        public final static int statusThree = 3;
        /**
         * Most keys carry a destination-name prefix and a colon. So verifyType
         * (VerifyMobileActivity:KEY_TYPE) and onekeyType (OnekeyLoginActivity:KEY_ONEKEY_TYPE)
         * stay distinct even though both describe a type.
         */
        public final static String verifyType = "VerifyMobileActivity:KEY_TYPE";
        public final static String verifyMode = "VerifyMobileActivity:KEY_MODE";
        public final static String verifyTitle = "VerifyMobileActivity:KEY_TITLE";
        public final static String onekeyNumber = "OnekeyLoginActivity:KEY_ONEKEY_NUMBER";
        public final static String onekeyToken = "OnekeyLoginActivity:KEY_ONEKEY_TOKEN";
        public final static String onekeyType = "OnekeyLoginActivity:KEY_ONEKEY_TYPE";

        /**
         * Both result keys share the CountryPhoneCodeActivity prefix and differ only after the
         * colon, so the writer and the reader must pick the same constant of the pair.
         */
        public final static String countryPhoneCodeResult = "CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE";
        public final static String countryResult = "CountryPhoneCodeActivity:RESULT_COUNTRY";

    }

    /**
     * 大神相关 key
     */
    public class ContributionExtras {
        /**
         * The suffix key_userid appears here and again in rankUserId below, with different
         * prefixes. A value stored under one of them is not found under the other.
         */
        public final static String contributionUserId = "ContributionActivity:key_userid";
        public final static String contributionUserNickname = "ContributionActivity:key_user_nickname";
        public final static String contributionUserNo = "ContributionActivity:key_user_no";
        public final static String contributionIsShowing = "ContributionActivity:key_is_showing";

        /**
         * coverFile and coverState sit among the contribution keys but use their own prefix; the
         * grouping puts no limit on where a key is used.
         */
        public final static String coverFile = "AnchorCoverConfirmActivity:extra_file";
        public final static String coverState = "AnchorCoverConfirmActivity:extra_state";

        public final static String rankUserId = "LiveRankActivity:key_userid";
        public final static String honorName = "LiveRankActivity:key_honor_name";
        public final static String rankIsPush = "LiveRankActivity:key_isPush";
        public final static String rankNickname = "LiveRankActivity:key_nickname";
        public final static String rankNo = "LiveRankActivity:key_no";
        public final static String rankUserStatus = "LiveRankActivity:key_user_status";

        /**
         * The value of roomId is the bare text roomId, not the room_id used by RoomExtras.roomId,
         * so the two same-named constants are not interchangeable.
         */
        public final static String roomId = "roomId";
    }

    /**
     * 绑定页面 key
     */
    public class BindingExtras {
        /**
         * The three mode keys differ only in prefix (BindingFinishActivity,
         * BindingForeignMobileActivity, BindingWechatActivity), and each ends in Mode.
         */
        public final static String bindingMode = "BindingFinishActivity:Mode";
        public final static String foreignMobileMode = "BindingForeignMobileActivity:Mode";
        public final static String wechatMode = "BindingWechatActivity:Mode";
        public final static String wechatTargetFor = "BindingWechatActivity:targetFor";
        public final static String foreignMobileMap = "BindingForeignMobileActivity:map";
        /**
         * From here the keys carry MyCashExchangeActivity and MyMoneyActivity prefixes, although
         * they are declared in the binding group.
         */
        public final static String cashExchangeBalance = "MyCashExchangeActivity:balance";
        public final static String customMoney = "MyMoneyActivity:custom_money";
        public final static String extraCharge = "MyMoneyActivity:extra_charge";
        public final static String gift = "MyMoneyActivity:gift";
        public final static String num = "MyMoneyActivity:num";

        /**
         * codeFirst is 1 and codeSecond is 2; unlike the other code groups, this one has no zero
         * entry.
         */
        public final static int codeFirst = 1;
        public final static int codeSecond = 2;
    }

    /**
     * 用户页面 key
     */
    public class UserExtras {
        /**
         * typeZero to typeTwo are 0, 1 and 2; nothing here restricts a stored type to that range.
         */
        public final static int typeZero = 0;
        public final static int typeOne = 1;
        public final static int typeTwo = 2;

        public final static String bigAvatarUri = "BigAvatar:uri";
        public final static String bigAvatarEdit = "BigAvatar:edit";
        public final static String infoEditType = "InfoEditActivity:type";
        public final static String infoEditTitle = "InfoEditActivity:title";
        public final static String infoEditText = "InfoEditActivity:text";
        public final static String infoEditLength = "InfoEditActivity:length";
        public final static String myFansUid = "MyFansActivity:uid";
        public final static String myFollowUid = "MyFollowActivity:uid";
        public final static String otherFollowUid = "OtherFollowActivity:uid";
        public final static String userAge = "UserInfoActivity:key_userage";
        public final static String userEmotion = "UserInfoActivity:key_useremotion";
        public final static String userLocation = "UserInfoActivity:key_userlocation";
        public final static String userProfession = "UserInfoActivity:key_userprofession";
        public final static String userPageUid = "UserPageActivity:uid";
        public final static String userPageInfo = "UserPageActivity:info";
        public final static String userPageShowing = "UserPageActivity:isShowing";
        public final static String userPageLikeType = "UserPageActivity:liketype";
        public final static String userPageSearchType = "UserPageActivity:searchfromType";
    }

    /**
     * 游戏房间通用 key
     */
    public class RoomExtras {
        public final static String roomId = "room_id";
        public final static String videoId = "vidoe_id";
        public final static String jumpTypeAnchor = "jump_type_anchor";
    }

    public class GameDetailExtras{
        /**
         * needHeader has no prefix, while the other three keys share the VerGameDetailWebActivity
         * prefix.
         */
        public final static String needHeader = "game_fragment_needheader";
        public final static String webUrl = "VerGameDetailWebActivity:web";
        public final static String title = "VerGameDetailWebActivity:title";
        public final static String gameBean = "VerGameDetailWebActivity:game_bean";
        /**
         * 1 << 6 is 64, a single set bit. It stays separable with & only from other flags that use
         * different bits.
         */
        public final static int gameDetailFlag = 1 << 6;
    }

    /**
     * 游戏直播间 key
     */
    public class GameExtras {
        /**
         * Game keys add a game_ prefix to names that LiveRoomExtras uses bare, so game_play_url
         * and play_url are separate entries.
         */
        public final static String gamePlayUrl = "game_play_url";
        public final static String gameEncryptUrl = "game_encrypt_url";
        public final static String gameAnchorUid = "game_anchorUid";
        public final static String gameNo = "game_no";
        public final static String gameLiveRoomNickname = "game_live_room_nickname";
        public final static String gameLiveRoomCategoryId = "game_live_room_category_id";
        public final static String gameLiveRoomCategoryName = "game_live_room_category_name";
        public final static String gameLiveRoomLiveSwitch = "game_liveroom_live_switch";
        public final static String gameLiveRoomFromHome = "game_liveroom_from_home";
        public final static String gameLiveRoomPortrait = "game_liveroom_portrait";
        public final static String gameLiveRoomIsVod = "game_live_room_is_vod";

        /**
         * This is the same string as LiveRoomExtras.liveRoomScreenOrientation, so both constants
         * read and write one entry. Changing only one of the two values would split them.
         */
        public final static String liveRoomScreenOrientation = "liveroom_screen_orientation";//是否横屏
    }

    /**
     * 贵族相关 key
     */
    public class NobleExtras {
        /**
         * 开通和renew 状态
         */
        public final static String nobleName = "OpenNobleSuccessActivity:nobleName";
        /**
         * nobleName and the next two keys share the OpenNobleSuccessActivity prefix. The rest use
         * OpenNobleActivity with a noble_ lead-in after the colon.
         */
        public final static String openOrRenew = "OpenNobleSuccessActivity:openOrRenew";
        public final static String toOther = "OpenNobleSuccessActivity:toOther";
        public final static String isActJump = "OpenNobleActivity:noble_is_actjump";
        public final static String nobleSelect = "OpenNobleActivity:noble_select";
        public final static String fromMineInfo = "OpenNobleActivity:noble_from_mine_info";
        public final static String anchorUid = "OpenNobleActivity:noble_anchor_uid";
        public final static String anchorNo = "OpenNobleActivity:noble_anchor_no";
        public final static String anchorName = "OpenNobleActivity:noble_anchor_name";
        public final static String nobleSend = "OpenNobleActivity:noble_send";
    }

    /**
     * 直播间 key
     */
    public class LiveRoomExtras {
        /**
         * The values here are unprefixed. anchorUid is anchorUid, while GameExtras.gameAnchorUid
         * is game_anchorUid and NobleExtras.anchorUid is a third, prefixed string.
         */
        public final static String playUrl = "play_url";
        public final static String encryptUrl = "encrypt_url";
        public final static String anchorUid = "anchorUid";
        public final static String no = "no";

        public final static String isAnchor = "liveroom_is_anchor";
        public final static String playStatus = "liveroom_play_status";
        public final static String zegoId = "liveroom_zego_id";
        public final static String taskType = "task_type";
        public final static String liveRoomNickname = "live_room_nickname";
        public final static String liveRoomCategoryId = "live_room_category_id";
        public final static String liveRoomLiveSwitch = "liveroom_live_switch";
        public final static String liveRoomFromHome = "liveroom_from_home";
        /**
         * These three values are upper case. String keys compare case-sensitively, so
         * LIVEROOM_PORTRAIT and game_liveroom_portrait are unrelated entries.
         */
        public final static String liveRoomPortrait = "LIVEROOM_PORTRAIT";
        public final static String liveRoomScreenClean = "LIVEROOM_SCREENCLEAN";
        public final static String liveRoomSignIn = "LIVEROOM_SIGNIN";
        public final static String liveRoomPlayType = "liveroom_play_type";
        public final static String liveRoomScreenOrientation = "liveroom_screen_orientation";//是否横屏
        public final static String luckyRedPacketInfo = "liveroom_lucky_redpacket_info";
        public final static String intoType = "liveroom_into_type";
        public final static String noticeStr = "liveroom_notice_str";
        public final static String pwdSwitch = "liveroom_pwd_switch";
        public final static String isWhiteList = "liveroom_is_white_list";

        /**
         * These codes are Strings, not ints, so they must be compared with equals. For example,
         * codeTen is the two-character text 10, and the int 10 would not match it.
         */
        public final static String codeZero = "0";
        public final static String codeOne = "1";
        public final static String codeTwo = "2";
        public final static String codeThree = "3";
        public final static String codeFour = "4";
        public final static String codeFive = "5";
        public final static String codeSix = "6";
        public final static String codeSeven = "7";
        public final static String codeEight = "8";
        public final static String codeNine = "9";
        public final static String codeTen = "10";
        public final static String codeEleven = "11";
    }


    /**
     * 流量相关 key
     */
    public class FlowLoadKeys {
        /**
         * This group holds only this one unprefixed key.
         */
        public static final String flowLoadAction = "flow_wangsu_load_action";
    }

    public class StatusCodes {
        /**
         * defaultCode is 0 and successCode is 1 << 1, which is 2, so the zero default never equals
         * success.
         */
        public static final int defaultCode = 0;
        public static final int successCode = 1 << 1;
    }
}
