/*
 * Registers message names with Wire protobuf decode and encode methods on the shared
 * SocketManager, and holds constants and predicates that classify chat, link, anchor and user
 * status values and a user's noble tier. init first maps server-pushed names to each generated
 * type's ADAPTER decode, then maps upstream request names to a message class and Message::encode.
 * The noble predicates form a chain: a RoomJoinNotify check unwraps its user, a User check unwraps
 * nobleInfo, and the NoblemanExt check tests a weight range together with status. Null at any step
 * gives false, and status 0, 1 and 2 match statusIsNomal, statusIsProtect and statusIsDisabled.
 */
package la.shanggou.live.socket.model;

import com.squareup.wire.Message;

import la.shanggou.live.models.EnvelopeRankData;
import la.shanggou.live.models.EnvelopeResult;
import la.shanggou.live.proto.gateway.AnchorIndicateNotify;
import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.BagNotify;
import la.shanggou.live.proto.gateway.BagUp;
import la.shanggou.live.proto.gateway.BannerNotify;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.ChallengeAward;
import la.shanggou.live.proto.gateway.ChallengeBet;
import la.shanggou.live.proto.gateway.ChallengeGameStatus;
import la.shanggou.live.proto.gateway.ChallengeTaskStatus;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.ChatRoomApply;
import la.shanggou.live.proto.gateway.ChatRoomBaoLink;
import la.shanggou.live.proto.gateway.ChatRoomCancel;
import la.shanggou.live.proto.gateway.ChatRoomCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomInvite;
import la.shanggou.live.proto.gateway.ChatRoomNotification;
import la.shanggou.live.proto.gateway.ChatRoomOpenMic;
import la.shanggou.live.proto.gateway.ChatRoomPositionChange;
import la.shanggou.live.proto.gateway.ChatRoomPrepareCloseMic;
import la.shanggou.live.proto.gateway.ChatRoomRefuse;
import la.shanggou.live.proto.gateway.ChatUp;
import la.shanggou.live.proto.gateway.ClearStars;
import la.shanggou.live.proto.gateway.ColorBarrageMessage;
import la.shanggou.live.proto.gateway.CriticismGift;
import la.shanggou.live.proto.gateway.DailyTaskUpdateMessage;
import la.shanggou.live.proto.gateway.DialogNotify;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GeneralMessageNotify;
import la.shanggou.live.proto.gateway.GiftEffectNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GiftUp;
import la.shanggou.live.proto.gateway.GiftboxStateDone;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;
import la.shanggou.live.proto.gateway.HonorLevelUp;
import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.KickoutNotify;
import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LinkCancel;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.proto.gateway.LinkGiftPkAccept;
import la.shanggou.live.proto.gateway.LinkGiftPkApply;
import la.shanggou.live.proto.gateway.LinkGiftPkEnd;
import la.shanggou.live.proto.gateway.LinkGiftPkNotify;
import la.shanggou.live.proto.gateway.LinkGiftPkRefuse;
import la.shanggou.live.proto.gateway.LinkNotify;
import la.shanggou.live.proto.gateway.LoginReq;
import la.shanggou.live.proto.gateway.LoginResp;
import la.shanggou.live.proto.gateway.LuckyPacketMessage;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.NoblemanBanNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.PortalNotify;
import la.shanggou.live.proto.gateway.RectifyRoomNotify;
import la.shanggou.live.proto.gateway.RedEnvelopeNotify;
import la.shanggou.live.proto.gateway.RoomAdPush;
import la.shanggou.live.proto.gateway.RoomChatBanModeUpdateNotify;
import la.shanggou.live.proto.gateway.RoomGuardNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotifyUp;
import la.shanggou.live.proto.gateway.RoomJoinReq;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomLeaveReq;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotResult;
import la.shanggou.live.proto.gateway.RoomLotResultNotify;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.RoomOnlineList;
import la.shanggou.live.proto.gateway.RoomSvrBradaDexNotify;
import la.shanggou.live.proto.gateway.RoomUpdateMiniWindowNotify;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.UserAttrNotify;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.proto.gateway.ZanUp;
import la.shanggou.live.socket.SocketManager;

public class ProtocolUtil {

    /**
     * Works on the SocketManager singleton, so everything registered here applies wherever that
     * instance is used.
     */
    public static void init() {
        // 注册服务器主动推送消息
        SocketManager manager = SocketManager.getInstance();
        // Each decoder is the generated type's ADAPTER decode method, which builds that message
        // class from its encoded protobuf form.
        manager.registerDecoder("Gateway.Login.Resp", LoginResp.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomJoin.Notify", RoomJoinNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Chat.Notify", ChatNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Zan.Notify", ZanNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.UserAttr.Notify", UserAttrNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomUpdate.Notify", RoomUpdateNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Kickout.Notify", KickoutNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.AnchorLiveStatus.Notify", AnchorLiveStatusNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.AnchorIndicate.Notify", AnchorIndicateNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.GlobalMsg.Notify", GlobalMsgNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Manager.Notify", ManagerNotify.ADAPTER::decode);
        // The Guard name maps to RoomGuardNotify, while the GuardToRoom name further down maps to
        // GuardToRoomNotify. These are two separate types, so the name alone does not tell you the
        // class.
        manager.registerDecoder("Gateway.Guard.Notify", RoomGuardNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Gift.Notify", GiftNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RedEnvelope.Notify", RedEnvelopeNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomJoin.Resp", RoomJoinResp.ADAPTER::decode);
        manager.registerDecoder("Gateway.Shared.Notify", SharedNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Followed.Notify", FollowedNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.UserLevelUp.Notify", UserLevelUpNotify.ADAPTER::decode);
        // All RtcV3 names decode into ChatRoom-prefixed classes. ClearStarmove, for example,
        // decodes into ClearStars, so search by class rather than by name when tracing a handler.
        manager.registerDecoder("Gateway.RtcV3.Accept", ChatRoomAccept.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.Apply", ChatRoomApply.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.Cancel", ChatRoomCancel.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.Invite", ChatRoomInvite.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.Refuse", ChatRoomRefuse.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.OpenMic", ChatRoomOpenMic.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.CloseMic", ChatRoomCloseMic.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.BaoLink", ChatRoomBaoLink.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.PrepareCloseMic", ChatRoomPrepareCloseMic.ADAPTER::decode);
        manager.registerDecoder("Gateway.RtcV3.ClearStarmove", ClearStars.ADAPTER::decode);
        manager.registerDecoder("Gateway.ChatRoom.PositionChanged", ChatRoomPositionChange.ADAPTER::decode);
        manager.registerDecoder("Gateway.ChatRoom.Notification", ChatRoomNotification.ADAPTER::decode);
        manager.registerDecoder("Gateway.Task.Update", DailyTaskUpdateMessage.ADAPTER::decode);
        // The Link names decode into plain Link classes, while the GiftPk names further down
        // decode into LinkGiftPk classes.
        manager.registerDecoder("Gateway.Link.Cancel", LinkCancel.ADAPTER::decode);
        manager.registerDecoder("Gateway.Link.Apply", LinkApply.ADAPTER::decode);
        manager.registerDecoder("Gateway.Link.Close", LinkClose.ADAPTER::decode);
        manager.registerDecoder("Gateway.Link.Accept", LinkAccept.ADAPTER::decode);
        manager.registerDecoder("Gateway.Link.Notify", LinkNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Link.Broadcast", LinkBroadcast.ADAPTER::decode);
        manager.registerDecoder("Gateway.GameStatus.Notify", ChallengeGameStatus.ADAPTER::decode);
        manager.registerDecoder("Gateway.Award.Notify", ChallengeAward.ADAPTER::decode);
        manager.registerDecoder("Gateway.Challenger.Bet", ChallengeBet.ADAPTER::decode);
        manager.registerDecoder("Gateway.Challenger.Notify", ChallengeTaskStatus.ADAPTER::decode);
        manager.registerDecoder("Gateway.GameStatus.Notify", GiftboxStateDone.ADAPTER::decode);
        // Dialog and the two Guess messages carry a Logic prefix instead of Gateway, and
        // Guess.Award decodes into GuessWin.
        manager.registerDecoder("Logic.Dialog.Notify", DialogNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Bag.Notify", BagNotify.ADAPTER::decode);
        manager.registerDecoder("Logic.Guess.Update", GuessUpdate.ADAPTER::decode);
        manager.registerDecoder("Logic.Guess.Award", GuessWin.ADAPTER::decode);
        manager.registerDecoder("Gateway.HonorLevelUp.Notify", HonorLevelUp.ADAPTER::decode);
        manager.registerDecoder("Gateway.RectifyRoom.Notify", RectifyRoomNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.GiftPk.Apply", LinkGiftPkApply.ADAPTER::decode);
        manager.registerDecoder("Gateway.GiftPk.Refuse", LinkGiftPkRefuse.ADAPTER::decode);
        manager.registerDecoder("Gateway.GiftPk.Accept", LinkGiftPkAccept.ADAPTER::decode);
        manager.registerDecoder("Gateway.GiftPk.Notify", LinkGiftPkNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.GiftPk.End", LinkGiftPkEnd.ADAPTER::decode);
        manager.registerDecoder("Gateway.NoblemanBan.Notify", NoblemanBanNotify.ADAPTER::decode);
        // Both noble names here end in NotifyNew, and the NoblemanInfo one decodes into
        // NobleListNotifyNew.
        manager.registerDecoder("Gateway.NoblemanInfo.NotifyNew", NobleListNotifyNew.ADAPTER::decode);
        manager.registerDecoder("Gateway.NoblemanConfer.NotifyNew", NoblemanConferNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Horn.Notify", Horn.ADAPTER::decode);
        manager.registerDecoder("Gateway.NoblemanRecommend.Notify", NoblemanRecommendNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomAd.Push", RoomAdPush.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomSvrBradaDex.Notify", RoomSvrBradaDexNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomLot.Start", RoomLotStart.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomLot.ResultNotify", RoomLotResultNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomLot.ChargeValue", RoomLotChargeValue.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomLot.Result", RoomLotResult.ADAPTER::decode);
        // CashPacket.Notify decodes into CashPacketSend, and PortalSend.Notify further down
        // decodes into PortalNotify, so here too the class name and the message name differ.
        manager.registerDecoder("Gateway.CashPacket.Notify", CashPacketSend.ADAPTER::decode);
        manager.registerDecoder("Gateway.GiftEffect.Notify", GiftEffectNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Room.ChatBanMode.Update", RoomChatBanModeUpdateNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.RoomUpdateMiniWindow.Notify", RoomUpdateMiniWindowNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.PortalSend.Notify", PortalNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.Banner.Notify", BannerNotify.ADAPTER::decode);
        manager.registerDecoder("Gateway.CriticismGift.Notify", CriticismGift.ADAPTER::decode);
        // 房间在线列表
        manager.registerDecoder("Gateway.RoomOnlineList.Notify", RoomOnlineList.ADAPTER::decode);
        // 守护提醒
        manager.registerDecoder("Gateway.GuardToRoom.Notify", GuardToRoomNotify.ADAPTER::decode);
        // 通用消息
        manager.registerDecoder("Gateway.GeneralMessage.Notify", GeneralMessageNotify.ADAPTER::decode);
        // 房间中红包雨消息
        manager.registerDecoder("Gateway.LuckyPacket.Notify", LuckyPacketMessage.ADAPTER::decode);
        // 直播彩色弹幕
        manager.registerDecoder("Gateway.BarrageColor.Update", ColorBarrageMessage.ADAPTER::decode);

        // 注册上行请求消息
        manager.registerEncoder("Gateway.Login.Req", LoginReq.class, Message::encode);
        // Besides the name, each encoder takes the message class. Message::encode is Wire's
        // instance method, which writes a message to its protobuf bytes.
        manager.registerEncoder("Gateway.RoomJoin.Req", RoomJoinReq.class, Message::encode);
        manager.registerEncoder("Gateway.RoomJoin.Up", RoomJoinNotifyUp.class, Message::encode);
        manager.registerEncoder("Gateway.RoomLeave.Up", RoomLeaveReq.class, Message::encode);
        manager.registerEncoder("Gateway.Chat.Up", ChatUp.class, Message::encode);
        manager.registerEncoder("Gateway.Zan.Up", ZanUp.class, Message::encode);
        manager.registerEncoder("Gateway.Gift.Up", GiftUp.class, Message::encode);
        manager.registerEncoder("Gateway.Bag.Up", BagUp.class, Message::encode);
        // These four challenge names also have decoders above, so these types are registered in
        // both directions under the same name.
        manager.registerEncoder("Gateway.GameStatus.Notify", ChallengeGameStatus.class, Message::encode);
        manager.registerEncoder("Gateway.Award.Notify", ChallengeAward.class, Message::encode);
        manager.registerEncoder("Gateway.Challenger.Bet", ChallengeBet.class, Message::encode);
        manager.registerEncoder("Gateway.Challenger.Notify", ChallengeTaskStatus.class, Message::encode);
    }

    /**
     * Values for a chat message's type: normal, danmaku and noble take 0 to 2, and system sits
     * apart at 1001.
     */
    public final static int CHAT_TYPE_NORMAL = 0;
    public final static int CHAT_TYPE_DANMAKU = 1;
    public final static int CHAT_TYPE_NOBLE = 2;
    public final static int CHAT_TYPE_SYSTEM = 1001;
    public final static int USER_GUARD_GOLDEN = 1;
    public final static int USER_GUARD_SILVER = 2;
    /**
     * Link modes start at 1, and link status uses 1 for enter and 0 for exit, so a zero status
     * means exit.
     */
    public final static int LINK_MODE_GENERAL = 1;
    public final static int LINK_MODE_PK = 2;
    public final static int LINK_MODE_NOBLE = 3;
    public final static int LINK_STATUS_ENTER = 1;
    public final static int LINK_STATUS_EXIT = 0;

    public final static int STATUS_FORBINDDEN = -1; //主播被封
    public final static int STATUS_CLOSED = 0; //主播已下播
    public final static int STATUS_PAUSE = 1;  //主播离开
    public final static int STATUS_LIVING = 2; //主播正在直播

    /**
     * Close types run from 0 to 3; only 0 is a normal close.
     */
    public final static int CLOSE_TYPE_NORMAL_CLOSED = 0;
    public final static int CLOSE_TYPE_MIS_CLOSED = 1;
    public final static int CLOSE_TYPE_MIS_FORBIDDEN = 2;
    public final static int CLOSE_TYPE_POLICE_FORBIDDEN = 3;

    /**
     * These player types are a separate scale from the chat types above: here 2 means live
     * danmaku, whereas chat type 2 is noble.
     */
    public final static int CHAT_PLAYERTYPE_DANMAKU_CHATROOM = 4;
    public final static int CHAT_PLAYERTYPE_DANMAKU_LIVE = 2;

    /**
     * Outer layer of the chain: a null message gives false; otherwise the User overload checks the
     * user and then nobleInfo.
     */
    public static boolean isNoble(RoomJoinNotify message) {
        if (message == null) {
            return false;
        }

        return isNoble(message.user);
    }

    /**
     * Needs a non-null message and type, because intValue() is called directly. Only type 1 gives
     * true; every other value gives false.
     */
    public static boolean isLevelUp(UserLevelUpNotify message) {
        return message.type.intValue() == 1;
    }

    /**
     * Same unwrapping as isNoble; the actual range test lives in the NoblemanExt overload.
     */
    public static boolean isLowerNoble(RoomJoinNotify message) {
        if (message == null) {
            return false;
        }
        return isLowerNoble(message.user);
    }

    /**
     * Goes through the User overload to the private NoblemanExt check, which needs a weight of
     * exactly 50.
     */
    public static boolean isQishi(RoomJoinNotify message) {
        if (message == null) {
            return false;
        }
        return isQishi(message.user);
    }

    /**
     * Unwraps to the NoblemanExt check for weights 400 to 600.
     */
    public static boolean isHigherNoble(RoomJoinNotify message) {
        if (message == null) {
            return false;
        }
        return isHigherNoble(message.user);
    }

    /**
     * Middle layer of the chain: a null user gives false before nobleInfo is read.
     */
    public static boolean isNoble(User user) {
        if (user == null) {
            return false;
        }
        return isNoble(user.nobleInfo);
    }


    /**
     * Null user gives false; otherwise the test for weights above 50 up to 300 decides.
     */
    public static boolean isLowerNoble(User user) {
        if (user == null) {
            return false;
        }
        return isLowerNoble(user.nobleInfo);
    }

    /**
     * Null user gives false; otherwise the result rests on weight being exactly 50 with status 0.
     */
    public static boolean isQishi(User user) {
        if (user == null) {
            return false;
        }
        return isQishi(user.nobleInfo);
    }

    /**
     * Null user gives false; otherwise the result rests on weight 400 to 600 with status 0.
     */
    public static boolean isHigherNoble(User user) {
        if (user == null) {
            return false;
        }
        return isHigherNoble(user.nobleInfo);
    }

    /**
     * True only for status 0 and weight in (50, 300]. For example, 300 passes, 301 fails, and 50
     * fails because it is the isQishi value.
     */
    public static boolean isLowerNoble(NoblemanExt nobleInfo) {

        if (nobleInfo == null) {
            return false;
        }
        // status and weight are boxed fields, so the null checks come first; that way the == and >
        // comparisons never unbox a null.
        if (nobleInfo.status != null && nobleInfo.status == 0) {
            if (nobleInfo.weight == null) {
                return false;
            }
            return nobleInfo.weight > 50 && nobleInfo.weight <= 300 && statusIsNomal(nobleInfo);
        }
        return false;
    }

    /**
     * The widest tier: any weight from 1 to 600 with status 0. Weight 50 counts here as well as in
     * isQishi, while 0 and 601 give false.
     */
    public static boolean isNoble(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.weight == null) {
            return false;
        }
        return nobleInfo.weight > 0 && nobleInfo.weight <= 600 && statusIsNomal(nobleInfo);
    }

    /**
     * Private, so it is reached only through the RoomJoinNotify and User overloads. Weight must
     * equal 50 exactly and status must be 0.
     */
    private static boolean isQishi(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.weight == null) {
            return false;
        }
        return nobleInfo.weight == 50 && statusIsNomal(nobleInfo);
    }

    /**
     * Range [300, 600] with status 0. Weight 300 passes both this check and isLowerNoble; it is
     * the only weight where the two ranges overlap.
     */
    public static boolean canUseNobleDanmu(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.weight == null) {
            return false;
        }
        return nobleInfo.status != null && nobleInfo.status == 0 &&
                nobleInfo.weight >= 300 && nobleInfo.weight <= 600 && statusIsNomal(nobleInfo);
    }

    /**
     * Range [400, 600] with status 0. For example, 350 is a noble and can use noble danmu but is
     * not higher, while 400 is higher.
     */
    public static boolean isHigherNoble(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.status != null && nobleInfo.status == 0) {
            if (nobleInfo.weight == null) {
                return false;
            }
            return nobleInfo.weight >= 400 && nobleInfo.weight <= 600 && statusIsNomal(nobleInfo);
        }
        return false;
    }

    /**
     * 贵族正常是否展示入场动画
     */
    public static boolean canShowNobleOpenAnimation(NoblemanExt nobleInfo) {
        // Range [500, 600] with status 0, the narrowest band and one that lies inside
        // isHigherNoble's. Weight 450, for example, is a higher noble but gets false here.
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.weight == null) {
            return false;
        }
        return nobleInfo.weight >= 500 && nobleInfo.weight <= 600 && statusIsNomal(nobleInfo);
    }

    /**
     * Only status 0 counts. A null info or null status gives false, so every range check above
     * that calls this also needs status 0.
     */
    public static boolean statusIsNomal(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.status != null && nobleInfo.status == 0) {
            return true;
        }
        return false;
    }

    /**
     * Status 1 matches here, yet fails every tier check above, because they all require status 0.
     */
    public static boolean statusIsProtect(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.status != null && nobleInfo.status == 1) {
            return true;
        }
        return false;
    }

    /**
     * Status 2 matches here and, like 1, fails every tier check. Any status other than 0, 1 or 2
     * matches none of the three status methods.
     */
    public static boolean statusIsDisabled(NoblemanExt nobleInfo) {
        if (nobleInfo == null) {
            return false;
        }
        if (nobleInfo.status != null && nobleInfo.status == 2) {
            return true;
        }
        return false;
    }

    /**
     * Keeps a red envelope's rank data, result, diamond count, opened flag and status together.
     * transient keeps every field out of Java serialization, and Gson also skips transient fields
     * by default.
     */
    public static class RedEnvelopeInfos {

        public transient EnvelopeRankData rankData;
        public transient EnvelopeResult result;
        public transient int diamond;
        /**
         * Defaults: not opened and status -1. diamond starts at 0 and both references start as
         * null.
         */
        public transient boolean opened = false;
        public transient int status = -1;
    }

    /**
     * Set and cancel codes are negatives of each other: forbidden is 1 and -1, silent 2 and -2,
     * master 4 and -4. No code is defined for 3 or -3.
     */
    public static final int USER_STATUS_MASTER_CANCEL = -4;
    public static final int USER_STATUS_SILENT_CANCEL = -2;
    public static final int USER_STATUS_FOBIDDEN_CANCEL = -1;
    public static final int USER_STATUS_FOBIDDEN_SET = 1;
    public static final int USER_STATUS_SILENT_SET = 2;
    public static final int USER_STATUS_MASTER_SET = 4;
    public static final int USER_STATUS_Ex = 3600;

}
