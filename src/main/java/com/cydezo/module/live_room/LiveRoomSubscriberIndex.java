/*
 * Supplies EventBus with a prebuilt table of subscriber methods for the live room classes, so that
 * registering one of them does not require scanning its methods by reflection. A static
 * initializer builds one SimpleSubscriberInfo per subscriber class and files it in a map keyed by
 * class through putIndex. Each entry lists method names, their single event parameter types and,
 * for most of them, a thread mode. After class initialization the map is only read:
 * getSubscriberInfo looks up a class and hands back its entry or null. EventBus consults the table
 * only for a bus that was built with an instance of this class added as an index.
 */
package com.cydezo.module.live_room;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/** Maps each live room subscriber class to its EventBus subscriber methods. */
public class LiveRoomSubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {

    /**
     * Keyed by the exact subscriber Class object, not by name or supertype, so a lookup for a
     * subclass misses unless that subclass has its own entry. The map is written only in the
     * static block and never afterwards. The JVM's class-initialization rules place those writes
     * before any use of the class, so later reads from several threads see the complete map
     * without locking.
     */
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because every put happens inside this static block. Entries
        // carry no order, so the order of the calls below has no effect on lookups or on delivery.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo>();

        // Every putIndex call follows one pattern: the subscriber class, SimpleSubscriberInfo's
        // shouldCheckSuperclass flag set to true, and an array of SubscriberMethodInfo. Each array
        // entry names a method and its single event parameter type. EventBus finds the real method
        // by that name and type when an instance registers. Renaming a subscriber method, or
        // changing its parameter type without updating the entry here, makes that lookup fail when
        // the class registers.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.base.BaseChatBottomMenuP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // Three overloads share the name onEvent and differ only in parameter type, so each needs
        // its own entry. The name-and-type pair is what tells them apart. ThreadMode.MAIN, used
        // here and in most entries, asks EventBus to invoke the method on the Android main thread,
        // whatever thread posted the event.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.voice.VoiceBottomMenuP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModelOne.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.LoginEvent.class, ThreadMode.MAIN),
        }));

        // With a single entry, an instance of this class receives only SizeEvent posts. Once a
        // class has an entry, EventBus takes its methods from this array instead of scanning by
        // reflection. A subscriber method added to the class without a matching line here is
        // therefore not registered.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.activity.ChatRoomLiveActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SizeEvent.class, ThreadMode.MAIN),
        }));

        // The first two entries give no ThreadMode, so the library default ThreadMode.POSTING
        // applies, which calls the method synchronously on the thread that posted the event. One
        // instance can therefore receive ReservedModelTwo and ReservedModel off the main thread
        // while its other two handlers run on it.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.base.BaseActionUIC.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModelTwo.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModel.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
        }));

        // Several classes in this table subscribe to AllowEvent, some under onEvent and some under
        // onMessage. One post of it reaches every registered instance of each of them. No entry
        // sets a priority, so all of them share the default priority.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.HorGiftListController.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
        }));

        // Two of these methods are named onMessage but take different event types, and a third,
        // onGuardBuySuccess, takes CodeEvent. Method names are free-form because this index, not a
        // naming rule, binds each event type to a method.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.anchor.AnchorHeaderPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.StateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onGuardBuySuccess", com.cydezo.biz.core.bean.CodeEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // SwitchEvent and KickEvent go to overloaded onEvent methods, while AnchorFollowEvent goes
        // to onMessage. ChatGiftListPresenter lists the same three pairs further down. Changing a
        // handler signature in one of the two classes needs an edit to that class's own entry; the
        // other entry is unaffected.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.KickEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers, mixing onEvent and onMessage, all on the main thread. LinkEvent comes
        // from this module's link package and CountHolder from a usercard holder package. The
        // index holds direct Class references, so each event type must be on this module's compile
        // classpath for this file to build.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.live_chat_top.LiveChatTopPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.StateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ShareEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.CodeEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.controller.link.LinkEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.CountHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.NameEvent.class, ThreadMode.MAIN),
        }));

        // The event types here come from com.sh.sc packages and are indexed the same way as this
        // module's own types. Matching depends only on the posted object's class (and, by EventBus
        // default, its supertypes), not on which package defines it.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketController.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.sh.sc.session.model.RPMessageInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.sh.sc.luckyredpacket.events.JumpRoomLuckyRedPacketEvent.class, ThreadMode.MAIN),
        }));

        // ExitRoomEvent comes from this module's event package. Both handlers are named onMessage
        // and are overloads told apart by parameter type alone.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player_float.PlayerFloatPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.live_room.event.ExitRoomEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers. The UserHolder, ReservedModelOne and LoginEvent trio also
        // appears for VoiceBottomMenuP, VoicePushBottomMenuP, ChatRoomBottomMenuP and
        // BottomMenuPresenter. One post of any of those types reaches every registered instance of
        // each of these classes.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.gamesendbarrage.GameBottomMenuPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModelOne.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.LoginEvent.class, ThreadMode.MAIN),
        }));

        // No ThreadMode is given, so showInputAtUser runs on the posting thread.
        // RecreationSendDanmuView and NewSendBarrageView declare the same method and event type in
        // the same way, so a posted User reaches all three classes when their instances are
        // registered.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.widget.ChatRoomSendDanmuView.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("showInputAtUser", la.shanggou.live.models.User.class),
        }));

        // GiftPkEvent is delivered on the posting thread because no mode is given, while
        // AllowEvent is forced to the main thread. The two handlers of one instance can therefore
        // run on different threads.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_pk.GiftPKPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.giftpk.event.GiftPkEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
        }));

        // The method names here, updateAmount and updateGiftInfo, break the onEvent/onMessage
        // pattern. EventBus looks them up exactly as written, so both strings must match the
        // declared method names character for character.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("updateAmount", com.cydezo.biz.core.bean.DurationEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("updateGiftInfo", com.cydezo.biz.core.bean.MessageEvent.class, ThreadMode.MAIN),
        }));

        // A single handler for AnchorFollowEvent. The same onMessage pair for AnchorFollowEvent
        // recurs across many classes in this table, and each class needs its own entry because
        // lookup is by exact class.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player.game.GameLivePlayerPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // No other class in this table subscribes to CashPacketEvent.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.red_packet.RedPacketPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.CashPacketEvent.class, ThreadMode.MAIN),
        }));

        // Same method and event type as ChatRoomSendDanmuView's entry. This class still needs its
        // own line because the map is keyed by exact class.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("showInputAtUser", la.shanggou.live.models.User.class),
        }));

        // NameInfo and EmptyHolder come from the same usercard holder package as UserHolder and
        // CountHolder. All five handlers are onEvent overloads running on the main thread.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.activity.base.BaseActivityP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.NameInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.EmptyHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ShowPanelEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.MuteEvent.class, ThreadMode.MAIN),
        }));

        // The third class with a posting-thread showInputAtUser handler that takes a User.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.widget.NewSendBarrageView.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("showInputAtUser", la.shanggou.live.models.User.class),
        }));

        // Thread modes are mixed: LimitEvent has no ThreadMode and runs on the posting thread,
        // while the rest run on the main thread. The java.lang.String entry makes this class
        // receive every String object posted to the bus, because EventBus matches by event class
        // alone. NoticeActivity subscribes to String in the same way.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.LimitEvent.class),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.KickEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ClickEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.UserWrapper.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", java.lang.String.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.GiftNotifyEvent.class, ThreadMode.MAIN),
        }));

        // Only AnchorFollowEvent, through onMessage on the main thread.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // P2pMessagePanelCloseEvent comes from the com.netease.nim.uikit package and WebViewEvent
        // from the webview module, yet both are listed like local types. BottomMenuController's
        // entry repeats these eight pairs in the same order, so both classes receive each of these
        // event types when registered.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.chatroom.ChatRoomBottomMenuC.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.IndexEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.netease.nim.uikit.event.P2pMessagePanelCloseEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.MuteEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.ClearGiftEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.ShowMicEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.HideMicEvent.class, ThreadMode.MAIN),
        }));

        // EnableEvent through onMessage. VoicePlayerP has an identical entry.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.EnableEvent.class, ThreadMode.MAIN),
        }));

        // Same SizeEvent handler as ChatRoomLiveActivity's entry, repeated because lookup is by
        // exact class.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.activity.RecreationLiveActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SizeEvent.class, ThreadMode.MAIN),
        }));

        // SwitchEvent and CoinInfo both go to onMessage overloads. BaseActionPresenter lists these
        // two pairs as well, alongside its SwitchStateEvent and CodeEvent handlers.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.recharge.model2.CoinInfo.class, ThreadMode.MAIN),
        }));

        // TimeEvent and FullscreenEvent both go to onEvent overloads on the main thread.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_anim.GiftAnimView.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.TimeEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.FullscreenEvent.class, ThreadMode.MAIN),
        }));

        // These seven pairs match the first seven of LiveChatTopPresenter's list, in order.
        // LiveChatTopPresenter also has a NameEvent handler that this class lacks, so a NameEvent
        // post reaches that class but not this one.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.live_top.LiveTopPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.StateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ShareEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.CodeEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.controller.link.LinkEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.CountHolder.class, ThreadMode.MAIN),
        }));

        // LabelBean from the recharge model2 package serves as an event like any other class.
        // EventBus needs no marker interface on event types.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.widget.send_barrage.FansMedalSendView.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.LabelBean.class, ThreadMode.MAIN),
        }));

        // KickEvent alone. GiftListPresenter, ChatGiftListPresenter and BaseDanmuListPresenter
        // also subscribe to it, so one post reaches all four classes.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.KickEvent.class, ThreadMode.MAIN),
        }));

        // ScoreEvent alone, on the main thread.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.more_function.SecondMoreFunctionPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
        }));

        // Identical to RecreationPlayerP's entry.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.player.voice.VoicePlayerP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.EnableEvent.class, ThreadMode.MAIN),
        }));

        // Receives every String posted to the bus, on the main thread, just like
        // BaseDanmuListPresenter's String handler.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.activity.NoticeActivity.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", java.lang.String.class, ThreadMode.MAIN),
        }));

        // ConnectEvent and SeatEvent appear for no other class in this table. StateEvent and
        // SwitchStateEvent are shared with several others.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.live_chat_top.ChatRoomMicController.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ConnectEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.StateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SeatEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
        }));

        // AnchorHeaderPresenter's entry also has onGuardBuySuccess with CodeEvent. Each CodeEvent
        // post reaches both classes, and also LiveChatTopPresenter and LiveTopPresenter through
        // onMessage.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.action.base.BaseActionPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.SwitchEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.recharge.model2.CoinInfo.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onGuardBuySuccess", com.cydezo.biz.core.bean.CodeEvent.class, ThreadMode.MAIN),
        }));

        // Six main-thread handlers. The set and order of pairs is identical to
        // BottomMenuPresenter's entry.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.chatroom.ChatRoomBottomMenuP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModelOne.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.LoginEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // Same three pairs as VoiceBottomMenuP's entry.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.voice.VoicePushBottomMenuP.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModelOne.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.LoginEvent.class, ThreadMode.MAIN),
        }));

        // Same three pairs as GiftListPresenter's entry.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_bag_list_new.ChatGiftListPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.KickEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // StateEvent and ShareEvent, which LiveChatTopPresenter and LiveTopPresenter also handle.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.taskEnter.TaskEnterPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.StateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ShareEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors ChatRoomBottomMenuC's eight entries exactly.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuController.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.IndexEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.netease.nim.uikit.event.P2pMessagePanelCloseEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz_webview.event.WebViewEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.MuteEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.ClearGiftEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.ShowMicEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.event.HideMicEvent.class, ThreadMode.MAIN),
        }));

        // Only AnchorFollowEvent, via onMessage.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // AllowEvent uses onMessage, while ScoreEvent and UserHolder use onEvent overloads.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AllowEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
        }));

        // Matches ChatRoomBottomMenuP's six pairs.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.ScoreEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.usercard.holder.UserHolder.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.recharge.model2.ReservedModelOne.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.LoginEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

        // LotteryAnimBean from this module's model package is delivered to a dialog class, on the
        // main thread.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.dialog.LotteryAnimDialog.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.module.live_room.model.LotteryAnimBean.class, ThreadMode.MAIN),
        }));

        // LinkEvent reaches this class and also LiveChatTopPresenter and LiveTopPresenter.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.link.LinkWithAnchorPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.module.live_room.controller.link.LinkEvent.class, ThreadMode.MAIN),
        }));

        // The last entry. To index a new subscriber class, add a putIndex call inside this static
        // block, since the map is filled nowhere else.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(com.cydezo.module.live_room.controller.seed.SeedPresenter.class, true, new org.greenrobot.eventbus.meta.SubscriberMethodInfo[] {
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onEvent", com.cydezo.biz.core.bean.SwitchStateEvent.class, ThreadMode.MAIN),
            new org.greenrobot.eventbus.meta.SubscriberMethodInfo("onMessage", com.cydezo.biz.core.bean.AnchorFollowEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Files each entry under the class that the info itself reports, so the key cannot disagree
     * with the entry. A second call for the same class would replace the earlier entry, as
     * HashMap.put does, rather than merge the two method lists.
     */
    private static void putIndex(org.greenrobot.eventbus.meta.SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus's method finder calls this for a subscriber class and, as it walks up the class
     * hierarchy, for each superclass. A null return means this index has no entry; the finder then
     * tries any other indexes and finally falls back to reflection for that class.
     */
    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. HashMap.get yields null for any class not put above, including
        // subclasses of listed classes.
        org.greenrobot.eventbus.meta.SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the lookup result unchanged, so this behaves the same as returning
        // info directly. A hit returns the stored SimpleSubscriberInfo object itself, shared by
        // every lookup for that class.
        if (info != null) {
            return info;
        } else {
            // A miss ends here. For example, a lookup for a class that has no putIndex call
            // returns null.
            return null;
        }
    }
}
