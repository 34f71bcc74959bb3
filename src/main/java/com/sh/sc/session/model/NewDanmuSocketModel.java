/*
 * Wraps one incoming gateway event as a single danmu item. Each notify method stores its payload
 * in a dedicated field and sets danmuType to one of the TYPE_ constants, which tells consumers
 * which field to read. Several methods also copy priv, level and guard from the event, and the
 * permission and guard helpers test bits of those copied ints. The setters only overwrite their
 * own fields, so reusing an instance for a second event leaves the earlier payload fields set.
 * Noble checks for joins and chat go through ProtocolUtil.
 */
package com.sh.sc.session.model;

import android.text.TextUtils;

import java.io.Serializable;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.BannerNotify;
import la.shanggou.live.proto.gateway.ChallengeBet;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.model.ProtocolUtil;

/**
 * 用来传递弹幕数据的model
 */

public class NewDanmuSocketModel implements Serializable {
    /**
     * These are bit masks tested against guard: golden is bit 0 and silver is bit 1. For example,
     * guard 3 reports both.
     */
    public static class Guard {
        public static final int SHOW_GOLDEN_GUARD = 1;
        public static final int SHOW_SILVER_GUARD = 1 << 1;
    }

    public static class UserMes {
        public static final int SHOW_JINDENG = 1;
        public static final int SHOW_JINYAN = 1 << 1;
        public static final int SHOW_CHAOGUAN = 1 << 2;
        public static final int SHOW_FANGGUAN = 1 << 2;
        public static final int SHOW_ZHUBO = 1 << 3;
    }

    /**
     * mes类型
     */
    public static final int TYPE_FAYAN = 1;
    /**
     * Values 1–21, plus 1000 (TYPE_JOIN_ROOM_OTHER), 1001 (SYSTEM_MES) and 1200, are all distinct.
     * This matters because danmuType holds exactly one of them and consumers branch on it.
     */
    public static final int TYPE_JOIN_ROOM_GOLDEN = 2;
    public static final int TYPE_SYSTEM_NOTIFY = 3;
    public static final int TYPE_SHARE_NOTIFY = 4;
    public static final int TYPE_GIFT_NOTIFY = 5;
    public static final int TYPE_MANAGEMENT = 6;
    public static final int TYPE_FOLLOWED = 7;
    public static final int TYPE_ANCHOR_STATUS = 8;
    public static final int TYPE_ROOM_UPDATE = 9;
    public static final int TYPE_ZHUBO_NOTIFY = 10;
    public static final int TYPE_GUARD_OPEN = 11;
    public static final int TYPE_GLOBAL_MSG = 12;
    public static final int TYPE_GAMBLE_NOTIFY = 13;

    public static final int TYPE_JOIN_ROOM_VALUABLE = 1200;
    /**
     * 贵族进房
     */
    public static final int TYPE_JOIN_ROOM_NOBLE = 14;
    public static final int TYPE_JOIN_ROOM_OTHER = 1000;
    /**
     * 开通贵族
     */
    public static final int TYPE_OPEN_NOBLE = 15;
    /**
     * 发弹幕
     */
    public static final int TYPE_FAYAN_NOBLE = 16;
    /**
     * 升级
     */
    public static final int TYPE_LEVEL_UP = 17;
    /**
     * 点赞
     */
    public static final int TYPE_ZAN = 18;
    /**
     * 发送弹幕，判断为大帝贵族
     */
    public static final int TYPE_FAYAN_NOBLE_DADI = 19;
    /**
     * 红包提醒
     */
    public static final int TYPE_RED_PACKET_NOTIFY = 20;
    /**
     * 红包开启
     */
    public static final int TYPE_RED_PACKET_OPEN_NOTIFY = 21;


    /**
     * chatNotify passes a chat type of 1001 straight through to danmuType, so this value shares
     * the int space of the TYPE_ constants.
     */
    public static final int SYSTEM_MES = 1001;
    public int type = 0;
    /**
     * Set by whichever notify method ran last; it selects which payload field below is meaningful.
     */
    public int danmuType;
    /**
     * guard and priv are raw bit sets copied from the event's room attributes. The bit meanings
     * are given by host(), hostMan(), jinYan(), disAllow(), silver_guard() and golden_guard().
     */
    public int guard;
    public int level;
    public int priv;
    public NewChatNotify roomChatDown;
    public ChallengeBet mChallengeBet;
    public GlobalMsgNotify mGlobalMsgNotify;
    public String nikenameColor;
    public Horn horn;
    public long showTime;
    public String txt;
    public GiftBannerModel giftBannerModel;
    public NoblemanRecommendNotify noblemanRecommendNotify;
    public String[] content;
    public RcmdInfo rcmdInfo;
    public SharedNotify sharedNotify;
    public BannerNotify bannerNotify;
    public GiftConfig giftConfig;
    public GiftNotify giftNotify;
    public FollowedNotify mFollowedNotify;
    public ManagerNotify mManagerNotify;
    public AnchorLiveStatusNotify mAnchorLiveStatusNotify;
    public RoomUpdateNotify mRoomUpdateNotify;
    public GiftConfig config;
    public NoblemanConferNotify mNoblemanConferNotifyNew;
    public UserLevelUpNotify mLevelUpNotify;
    public ZanNotify mZanNotify;

    public NewDanmuSocketModel() {
    }

    /**
     * 判断是否含有轮播图
     *
     * @return
     */
    public boolean isShowImg() {
        // A null giftBannerModel throws inside the try and yields false, so callers need no null
        // check. Both banner sides must be non-empty for the result to be true.
        try {
            return !TextUtils.isEmpty(giftBannerModel.bannerLeft) && !TextUtils.isEmpty(giftBannerModel.bannerRight);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Set only by putRoomjoin. isNoble, isHigherNoble and isLowerNoble pass it to ProtocolUtil, so
     * they reflect the last join stored here.
     */
    public RoomJoinNotify roomJoinNotify;

    /**
     * 系统通知
     *
     * @param type
     * @param data
     */
    public void systemNotify(int type, String... data) {
        // The varargs array itself is stored, not a copy. Any int is accepted as the type,
        // including values outside the TYPE_ set.
        this.danmuType = type;
        this.content = data;
    }


    /**
     * 用户进房通知
     *
     * @param data
     */
    public void putRoomjoin(RoomJoinNotify data) {
        // data.roomAttr and data.user are dereferenced directly, so a null for either throws. A
        // null boxed value keeps the previous priv, level or guard.
        this.roomJoinNotify = data;
        if (data.roomAttr.priv != null) {
            this.priv = data.roomAttr.priv;
        }
        if (data.user.level != null) {
            this.level = data.user.level;
        }
        if (data.roomAttr.guard != null) {
            this.guard = data.roomAttr.guard;
        }
        // Every join is typed TYPE_JOIN_ROOM_OTHER here, whatever its noble status. Noble
        // distinctions are checked through isNoble and the related methods.
        danmuType = TYPE_JOIN_ROOM_OTHER;
    }


    /**
     * 发言通知
     *
     * @param data
     */
    public void chatNotify(NewChatNotify data) {
        // Only type 0 can produce noble types. It gives TYPE_FAYAN_NOBLE when asNobleman is true
        // and ProtocolUtil.canUseNobleDanmu passes, and TYPE_FAYAN_NOBLE_DADI when the weight is
        // also 600 (Noble.WEIGHT_DA_DI). Type 1001 maps to SYSTEM_MES, and every other type, for
        // example 3, falls back to TYPE_FAYAN.
        switch (data.type) {
            case 0:
                if (data.asNobleman) {
                    if (checkNobleDanmu(data.nobleman)) {
                        if (data.nobleman.weight == 600) {
                            danmuType = TYPE_FAYAN_NOBLE_DADI;
                        } else {
                            danmuType = TYPE_FAYAN_NOBLE;
                        }
                    } else {
                        danmuType = TYPE_FAYAN;
                    }
                } else {
                    danmuType = TYPE_FAYAN;
                }
                break;
            case SYSTEM_MES:
                danmuType = SYSTEM_MES;
                break;
            default:
                danmuType = TYPE_FAYAN;
                break;
        }
        // priv and guard come from the already-flattened NewChatNotify, so the bit helpers behave
        // the same for chat items as for joins and gifts.
        roomChatDown = data;
        priv = data.priv;
        guard = data.guard;
    }


    /**
     * 判断是否可以使用贵族弹幕
     *
     * @param nobleman
     * @return
     */
    private boolean checkNobleDanmu(NoblemanExt nobleman) {
        return ProtocolUtil.canUseNobleDanmu(nobleman);
    }

    /**
     * A级以上主播通知
     *
     * @param bannerNotify
     */
    public void bannerNotify(BannerNotify bannerNotify, GiftConfig giftConfig) {
        // danmuType is not set here and keeps its prior value, which is 0 on a new instance.
        this.bannerNotify = bannerNotify;
        this.giftConfig = giftConfig;
    }

    /**
     * 礼物广播消息
     *
     * @param data
     */

    public void typeGiftNotify(GiftNotify data, GiftConfig config) {
        // This uses the same null-preserving copy as putRoomjoin, and roomAttr and user must be
        // non-null. The GiftConfig goes into config, not into the giftConfig field that
        // bannerNotify fills.
        this.danmuType = TYPE_GIFT_NOTIFY;
        this.giftNotify = data;
        if (data.roomAttr.priv != null) {
            this.priv = data.roomAttr.priv;
        }
        if (data.user.level != null) {
            this.level = data.user.level;
        }
        this.config = config;
        if (data.roomAttr.guard != null) {
            this.guard = data.roomAttr.guard;
        }
    }

    /**
     * A guard opened in the room; the gift row renders it from giftNotify.
     */
    public void guardGiftNotify(GiftNotify data) {
        // Like typeGiftNotify, but config is left untouched.
        this.danmuType = TYPE_GUARD_OPEN;
        this.giftNotify = data;
        if (data.roomAttr.priv != null) {
            this.priv = data.roomAttr.priv;
        }
        if (data.user.level != null) {
            this.level = data.user.level;
        }
        if (data.roomAttr.guard != null) {
            this.guard = data.roomAttr.guard;
        }
    }


    /**
     * 房间管理广播消息
     *
     * @param data
     */
    public void roomManagementNotify(ManagerNotify data) {
        // This and the single-payload setters below set only danmuType and one field. They copy no
        // priv, level or guard, so those keep their prior values.
        this.danmuType = TYPE_MANAGEMENT;
        mManagerNotify = data;
    }


    /**
     * 被关注的广播消息
     *
     * @param data
     */
    public void followedNotify(FollowedNotify data) {
        this.danmuType = TYPE_FOLLOWED;
        mFollowedNotify = data;
    }

    /**
     * 猜拳
     *
     * @param data The data
     */
    public void gambleNotify(ChallengeBet data) {
        this.danmuType = TYPE_GAMBLE_NOTIFY;
        this.mChallengeBet = data;
    }

    /**
     * 直播间人员变动通知
     *
     * @param data The data
     */
    public void roomUpdateNotify(RoomUpdateNotify data) {
        this.danmuType = TYPE_ROOM_UPDATE;
        this.mRoomUpdateNotify = data;
    }

    /**
     * 新各级贵族通知
     *
     * @param data The data
     */
    public void setOpenNobleNotify(NoblemanConferNotify data) {
        this.mNoblemanConferNotifyNew = data;
        this.danmuType = TYPE_OPEN_NOBLE;
    }


    /**
     * 升级通知
     *
     * @param data The data
     */
    public void setLevelUpNotify(UserLevelUpNotify data) {
        this.danmuType = TYPE_LEVEL_UP;
        this.mLevelUpNotify = data;
    }

    /**
     * 点赞通知
     *
     * @param data The data
     */
    public void setZanNotify(ZanNotify data) {
        this.danmuType = TYPE_ZAN;
        this.mZanNotify = data;
    }

    /**
     * 全球消息
     *
     * @param data The data
     */
    public void globalMsgNotify(GlobalMsgNotify data) {
        this.danmuType = TYPE_GLOBAL_MSG;
        this.mGlobalMsgNotify = data;
    }


    /**
     * 分享直播通知
     *
     * @param data The data
     */
    public void shareNotify(SharedNotify data) {
        this.danmuType = TYPE_SHARE_NOTIFY;
        this.sharedNotify = data;
    }


    //********判断房间权限begin***************************************************

    /**
     * 判断当前用户是否房管
     */
    public boolean hostMan() {
        // Tests priv bit 2 (value 4). For example, with priv 6 both hostMan and jinYan are true
        // and host is false.
        return (priv & 4) > 0;
    }

    /**
     * 判断当前用户是否房主
     */
    public boolean host() {
        // Tests priv bit 3 (value 8).
        return (priv & 8) > 0;
    }

    /**
     * 判断当前用户是否禁言
     */
    public boolean jinYan() {
        // Tests priv bit 1 (value 2).
        return (priv & 2) > 0;
    }

    /**
     * 判断当前用户是否超管
     */
    public boolean superHostMan() {
        // Reads the sender's status bit 2 from the stored chat record, not priv. It is therefore
        // false for any item that never went through chatNotify.
        if (roomChatDown != null) {
            return roomChatDown.user != null
                    && (roomChatDown.user.status & 4) > 0;
        }
        return false;
    }

    /**
     * 判断当前用户是否禁用私信
     */
    public boolean disAllow() {
        // Tests priv bit 0 (value 1).
        return (priv & 1) > 0;
    }

    //**********判断房间权限end**************************************************

    //**********判断守护begin****************************************************

    /**
     * 判断当前用户白银守护
     */
    public boolean silver_guard() {
        // True for guard 2 or 3, false for guard 1.
        return (guard & Guard.SHOW_SILVER_GUARD) > 0;
    }

    /**
     * 判断当前用户黄金守护
     */
    public boolean golden_guard() {
        return (guard & Guard.SHOW_GOLDEN_GUARD) > 0;
    }
    //*********判断守护end*****************************************************************

    /**
     * 贵族用户进入房间 isNoble  如果是普通状态是false  如果是贵族 则是true
     *
     * @return
     */
    public boolean isNoble() {
        // roomJoinNotify is null unless putRoomjoin has run on this instance.
        return ProtocolUtil.isNoble(roomJoinNotify);
    }

    /**
     * 判断是不是比自己大的贵族
     *
     * @return
     */
    public boolean isHigherNoble() {
        return ProtocolUtil.isHigherNoble(roomJoinNotify);
    }


    /**
     * 判断是否比自己小的贵族
     *
     * @return
     */
    public boolean isLowerNoble() {
        return ProtocolUtil.isLowerNoble(roomJoinNotify);
    }

    public void localMesNofity() {
    }


}
