/*
 * Presenter shared by the danmu input bar and the public chat screen. It turns socket messages
 * (the @CallHandlerMethod handlers) and EventBus events into NewDanmuSocketModel entries that are
 * passed to view.addDanmu. It also keeps per-user chat state: trumpet counts, colored-danmu
 * balance, guard level, ban mode, fans-medal flag, speech ban and a picked text color. It mirrors
 * that state into DanmuViewModel and refreshes the bottom menu, the room info view and the gift
 * bag list. Outgoing chat starts in onStartIntent, which builds a ChatUp, sends it over the socket
 * and usually echoes it locally, because the user's own ChatNotify is dropped on return.
 * onDanmuTypeSet registers for messages and onResume unregisters.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.biz.core.bean.ClickEvent;
import com.cydezo.biz.core.bean.GiftNotifyEvent;
import com.cydezo.biz.core.bean.KickEvent;
import com.cydezo.biz.core.bean.LimitEvent;
import com.cydezo.biz.core.bean.LoginEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.cache.SceneAnimationResources;
import com.cydezo.biz.strategy.chat.ChatNormalRegulator;
import com.cydezo.biz.strategy.chat.ChatZanRegulator;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.FlagUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;
import com.cydezo.module.live_room.widget.toast.FansMedalObtainToast;
import com.cydezo.module.live_room.widget.toast.FansMedalUpgradeToast;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.SendTrumpetModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.UserBarrageColorBean;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.BagNotify;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatUp;
import la.shanggou.live.proto.gateway.ColorBarrageMessage;
import la.shanggou.live.proto.gateway.Ext;
import la.shanggou.live.proto.gateway.FollowedNotify;
import la.shanggou.live.proto.gateway.GiftEffectNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GlobalMsgNotify;
import la.shanggou.live.proto.gateway.HonorLevelUp;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomChatBanModeUpdateNotify;
import la.shanggou.live.proto.gateway.RoomGuardNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotifyUp;
import la.shanggou.live.proto.gateway.RoomJoinReq;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.SharedNotify;
import la.shanggou.live.proto.gateway.TextAttribe;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.VipInfo;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.SocketSender;
import la.shanggou.live.socket.model.ProtocolUtil;
import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 弹幕和公屏公用的Presenter，需要bind订阅者 {@link DanmuListContract.DanmuListView}
 *
 * @param <T> 订阅者
 */
public class BaseDanmuListPresenter<T extends DanmuListContract.DanmuListView> extends LifecyclePresenter<T> implements DanmuListContract.DanmuListPresenter {
    /**
     * Log tag passed to every Logger call in this class; it holds the fully qualified class name.
     */
    private static String TAG = BaseDanmuListPresenter.class.getName();
    // ViewModel
    private final RoomViewModel roomViewModel;
    /**
     * Not final: the constructor sets it from the activity scope, and onViewModelReady can later
     * swap in another instance.
     */
    private DanmuViewModel danmuViewModel;

    // 弹幕的 View
    private BottomMenuContract.BottomMenuListener bottomMenuView;
    // 公屏 View
    private RoomInfoContract.RoomInfoView barrageView;

    /**
     * Local copy of the world trumpet count. It is set from fetchTrumpetCount or a BagNotify with
     * slug "laba", and lowered by one in onStartIntent before a type-1 trumpet request goes out.
     */
    private int worldTrumpetCount;
    /**
     * Local copy of the zone trumpet count. It is set from fetchTrumpetCount or a BagNotify with
     * slug "fqlb", and lowered by one for any trumpet send whose type is not 1.
     */
    private int zoneTrumpetCount;
    // 用户余额
    private int userBalance;
    /**
     * Stays null until a RoomJoinResp, a RoomGuardNotify for this user or a guard gift sets it.
     * The local echo builders pass it to RoomAttr.Builder.setGuard.
     */
    private Integer guardLevel;
    // 禁言模式
    private Integer banMode;
    // 是否有粉丝牌
    private Boolean hasFansMedal;
    // 赞的过滤
    private ChatZanRegulator chatFilter = new ChatZanRegulator();
    // 是否禁言
    private boolean isSpeechBanned = false;
    /**
     * Defaults to 2 until onDanmuTypeSet stores the real value. sendRoomJoin reuses it on
     * LimitEvent, and a value of 4 makes the HonorLevelUp and UserLevelUpNotify handlers return
     * early.
     */
    protected int roomType = 2;
    // 彩色弹幕的颜色
    private Integer randomTextColor;

    /**
     * Both view models are fetched through the view's activity, so any other controller in that
     * activity gets the same instances. view.getActivity() must therefore be non-null when this
     * runs.
     */
    public BaseDanmuListPresenter(@NonNull T view) {
        super(view);
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        danmuViewModel = ViewModelProviders.of(view.getActivity()).get(DanmuViewModel.class);
    }

    /**
     * Pushes (hasMedal, banMode) to both bound views, but only once every input is known. banMode
     * must have arrived from a RoomJoinResp or a ban-mode update, and a logged-in user's medal
     * flag must have come from onDanmuShow or HonorLevelUp. Example: a logged-in user whose
     * banMode is already 1 gets nothing until onDanmuShow sets hasFansMedal to true; then both
     * views receive (true, 1).
     */
    private void notifyChatModeChanged() {
        if (banMode == null) {
            return;
        }
        if (UserInfoCache.isLoggedIn() && hasFansMedal == null) {
            return;
        }

        int _banMode = banMode;
        // Unboxing here cannot hit null: for logged-in users the check above already returned when
        // the flag was null, and guests are always treated as having no medal.
        boolean _hasFansMedal = UserInfoCache.isLoggedIn() ? hasFansMedal : false;
        // Each view is copied to a local and null-checked because a view may not have been bound
        // yet through onBottomMenuBound or onRoomInfoView.
        BottomMenuContract.BottomMenuListener menuView = bottomMenuView;
        if (menuView != null) {
            menuView.onBanStatusChanged(_hasFansMedal, _banMode);
        }

        RoomInfoContract.RoomInfoView controlView = barrageView;
        if (controlView != null) {
            controlView.setMuteState(_hasFansMedal, _banMode);
        }

    }

    /**
     * Calls fetchRoomTag for the current room. On success it shows a toast and posts a LoginEvent
     * on the default EventBus. A failure goes only to ApiCallback's default handling.
     */
    private void wearMedal() {
        roomViewModel.fetchRoomTag(roomViewModel.getRoomId()).subscribe(new ApiCallback<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> objects) {
                ToastUtils.showNormal("佩戴成功");
                EventBus.getDefault().post(new LoginEvent());
            }
        });
    }

    /**
     * Reads the strategy bit mask from the chat regulator. Bit 1 shows the "typing too fast"
     * toast. Bits 2, 4 and 8 are only logged, under the labels interval, level, duplicate and
     * messy. Example: strategy 5 (binary 101) shows the toast and logs the interval and duplicate
     * lines.
     */
    private void logChatStrategy(int strategy) {
        Logger.log(TAG, ", [handleChatStrategy], strategy: " + Integer.toBinaryString(strategy));
        if (FlagUtils.hasFlag(strategy, 1)) {
            Logger.log(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_INTERVAL...");
            ToastUtils.showNormal(view.getContext(), R.string.type_too_fast);
        }

        if (FlagUtils.hasFlag(strategy, 2)) {
            Logger.log(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_LEVEL...");
        }

        if (FlagUtils.hasFlag(strategy, 4)) {
            Logger.log(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_DUPLICATE...");
        }

        if (FlagUtils.hasFlag(strategy, 8)) {
            Logger.log(TAG, ", [handleChatStrategy], ChatStrategy.STRATEGY_MESSY...");
        }
    }

    /**
     * Refreshes the colored-danmu config in two phases. First it republishes the cached config
     * with the local userBalance so the views update at once. Then it fetches fresh config and
     * takes the server amount as the new userBalance. Guests return right away. It is called on
     * ClickEvent, on AnchorFollowEvent type 1, on a BagNotify with num 0, on SwitchStateEvent, and
     * 500 ms after a payMethod-1 send.
     */
    @Override
    public void onListReady() {
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }


        // The cached phase runs only when the cached model is complete down to data.user;
        // otherwise only the network fetch runs.
        if (danmuViewModel.getDanmuColorConfig() != null && danmuViewModel.getDanmuColorConfig().data != null && danmuViewModel.getDanmuColorConfig().data.user != null) {
            DanmuColorConfigModel danmuColorConfigModel = danmuViewModel.getDanmuColorConfig();
            danmuColorConfigModel.data.user.amount = userBalance;
            // postValue may be called from any thread; observers receive the value later on the
            // main thread.
            danmuViewModel.getDanmuColorConfigData().postValue(danmuColorConfigModel);

            if (bottomMenuView != null) {
                bottomMenuView.refreshDanmuViewModel();
            }

            if (barrageView != null) {
                barrageView.closeRoom();
            }

            // The gift bag controller is looked up on every refresh and may be absent, hence the
            // null check.
            GiftBagListContract.GiftListUserView giftView = view.getActivity().getController(GiftBagListContract.GiftListUserView.class);
            if (giftView != null) {
                giftView.refreshRich();
            }

        }

        roomViewModel.fetchDanmuColorConfig(2).subscribe(new ApiCallback<DanmuColorConfigModel>() {
            @Override
            public void onSuccess(@NonNull DanmuColorConfigModel danmuColorConfigModel) {
                // Only code 0 is applied. Any other code is ignored without a message, and the
                // cached config and balance stay as they were.
                if (danmuColorConfigModel.code == 0) {
                    danmuViewModel.getDanmuColorConfigData().postValue(danmuColorConfigModel);
                    if (danmuViewModel.getDanmuColorConfig() != null && danmuViewModel.getDanmuColorConfig().data != null && danmuViewModel.getDanmuColorConfig().data.user != null) {
                        // The server's user amount replaces the local counter, undoing any
                        // optimistic decrement made in onStartIntent.
                        userBalance = danmuViewModel.getDanmuColorConfig().data.user.amount;
                    }

                    if (bottomMenuView != null) {
                        bottomMenuView.refreshDanmuViewModel();
                    }

                    if (barrageView != null) {
                        barrageView.closeRoom();
                    }

                    GiftBagListContract.GiftListUserView giftView = view.getActivity().getController(GiftBagListContract.GiftListUserView.class);
                    if (giftView != null) {
                        giftView.refreshRich();
                    }

                }
            }

            // A failure is only logged; the previously cached config stays in use.
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.logError(TAG, e);
            }
        });
    }

    /**
     * Fetches the user's fans-medal list and checks whether any medal's owid equals the current
     * room id. A room id of 0 never matches. The result is stored as hasFansMedal, then
     * notifyChatModeChanged runs, which may be the call that finally unblocks it.
     */
    @Override
    public void onDanmuShow() {
        roomViewModel.fetchFansMedalList(1, 0, 0, 0).subscribe(new ApiCallback<GeneralResponse<ListData<UserFansMedalBean>>>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse<ListData<UserFansMedalBean>> listGeneralResponse) {
                ListData<UserFansMedalBean> data = listGeneralResponse.data;
                List<UserFansMedalBean> list = data.getList();
                int roomId = roomViewModel.getRoomId();
                boolean medalExisted = false;
                if (list != null && !list.isEmpty()) {
                    for (UserFansMedalBean bean : list) {
                        if (bean.owid == roomId && roomId != 0) {
                            medalExisted = true;
                            break;
                        }
                    }
                }

                hasFansMedal = medalExisted;
                notifyChatModeChanged();
            }
        });
    }

    /**
     * POSTING delivers on the poster's thread. A limit value of 2 re-sends the room join with the
     * current roomType; every other value is only logged.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LimitEvent limitEvent) {
        Logger.logMessage("_state:" + limitEvent.limit);
        if (limitEvent.limit == 2) {

            sendRoomJoin(roomType);
        }
    }

    /*升级粉丝牌通知*/
    @CallHandlerMethod
    public void onMessage(HonorLevelUp up) {
        // In room type 4, medal upgrades are ignored.
        if (roomType == 4) {
            return;
        }
        // Only events about the current user are handled. A null uid is rejected before the
        // comparison unboxes it.
        if (up.uid == null || up.uid != UserInfoCache.getUid()) {
            return;
        }
        // Type 1 shows the obtained-medal toast, sets hasFansMedal to true and re-evaluates chat
        // mode. Type 2 shows only the upgrade toast and leaves the medal flag as it is. Both
        // branches require honorLevel and honorOwid to be present.
        if (up.type != null && up.type == 1 && up.honorLevel != null && up.honorOwid != null) {
            // The toast needs a live activity, but the flag update below runs even while the
            // activity is finishing.
            if (!view.getActivity().isFinishing()) {
                new FansMedalObtainToast(view.getActivity(), up.honorName, up.honorLevelNew, up.honorOwIsGray, up.honorOwid).show();
                EventBus.getDefault().post(new LoginEvent());
            }

            this.hasFansMedal = true;
            notifyChatModeChanged();
        } else if (up.type != null && up.type == 2 && up.honorLevel != null && up.honorOwid != null) {
            if (!view.getActivity().isFinishing()) {
                new FansMedalUpgradeToast(view.getActivity(), up.honorName, up.honorLevelNew, up.honorOwIsGray, up.honorOwid).show();
                EventBus.getDefault().post(new LoginEvent());
            }
        }
    }


    /**
     * Loads trumpet counts, only for logged-in users with auth flag 1, using the same two-phase
     * pattern as onListReady. Any cached DataBean is first overwritten with the local counts, then
     * the server result replaces both. LiveData.setValue is synchronous and must run on the main
     * thread.
     */
    @Override
    public void onListCreated() {
        if (UserInfoCache.isLoggedIn() && UserInfoCache.isCurrentUserAuthFlag1()) {

            if (danmuViewModel.getTrumpetCount() != null && danmuViewModel.getTrumpetCount().world != null && danmuViewModel.getTrumpetCount().zone != null) {
                TrumpetCountModel.DataBean dataBean = danmuViewModel.getTrumpetCount();
                dataBean.zone.amount = zoneTrumpetCount;
                dataBean.world.amount = worldTrumpetCount;
                danmuViewModel.getTrumpetCountData().setValue(dataBean);

                if (bottomMenuView != null) {
                    bottomMenuView.refreshBottomMenu();
                }

                if (barrageView != null) {
                    barrageView.refreshRoom();
                }

                GiftBagListContract.GiftListUserView giftView = view.getActivity().getController(GiftBagListContract.GiftListUserView.class);
                if (giftView != null) {
                    giftView.refreshRich();
                }
            }

            // On success the server's world and zone amounts become the new local counters, so
            // earlier decrements made in onStartIntent are replaced by server values.
            roomViewModel.fetchTrumpetCount(2, "android").subscribe(new ApiCallback<TrumpetCountModel>() {
                @Override
                public void onSuccess(@NonNull TrumpetCountModel response) {
                    if (response.data != null) {
                        danmuViewModel.getTrumpetCountData().setValue(response.data);
                        worldTrumpetCount = response.data.world.amount;
                        zoneTrumpetCount = response.data.zone.amount;
                        if (bottomMenuView != null) {
                            bottomMenuView.refreshBottomMenu();
                        }

                        if (barrageView != null) {
                            barrageView.refreshRoom();
                        }

                        GiftBagListContract.GiftListUserView giftView = view.getActivity().getController(GiftBagListContract.GiftListUserView.class);
                        if (giftView != null) {
                            giftView.refreshRich();
                        }
                    }
                }

                // A failure is only logged; the local counts and cached DataBean are left as they
                // are.
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    Logger.log(TAG, e);
                }
            });
        }
    }

    /**
     * 发送 join room 消息
     */
    public void sendRoomJoin(int playType) {
        // The server's reply arrives as a RoomJoinResp and is handled by onMessage(RoomJoinResp).
        SocketSender.send(new RoomJoinReq.Builder().setRoomId(roomViewModel.getRoomId()).setPlayType(playType).build());
    }

    @Override
    public void onResume() {
        // Detaches this presenter from the socket manager and from both event buses. No handler in
        // this class runs again until onDanmuTypeSet registers it anew.
        SocketManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
    }

    /**
     * Sends a trumpet through the HTTP API, not the socket. It passes the room id as a string, the
     * trumpet type, the text and the room's categoryId, using 0 when room info is not loaded yet.
     * A failure shows the exception message as a toast. A successful response is handed to
     * ApiMigrater.throwIfError.
     */
    private void sendTrumpet2(int type, String text) {
        NewRoomInfoModel information = roomViewModel.getRoomInfo();
        ApiFactory.create(ApiServiceSY.class).sendTrumpet(roomViewModel.getRoomId() + "", type, text, information != null ? information.categoryId : 0, "android", 2).subscribe(new ApiCallback<GeneralResponse<SendTrumpetModel>>(BaseViewModel.get(view.getActivity())) {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ToastUtils.showNormal(e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<SendTrumpetModel> sendTrumpetModelGeneralResponse) {
                ApiMigrater.throwIfError(sendTrumpetModelGeneralResponse);
            }
        });
    }


    @Override
    public void onDanmuTypeSet(int roomType) {
        // Registration happens here, so socket messages and events reach this presenter only after
        // this call. greenrobot EventBus throws if the same subscriber is registered twice without
        // an unregister in between.
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
        Logger.log(TAG, "registerSocket");
        this.roomType = roomType;
    }

    @Override
    public void onViewModelReady(DanmuViewModel danmuViewModel) {
        // Replaces the instance taken from the activity in the constructor; later reads use this
        // one.
        this.danmuViewModel = danmuViewModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {// 状态切换
        // Reloads the fans-medal flag, then trumpet counts, then colored-danmu config, each from
        // the server.
        onDanmuShow();
        onListCreated();
        onListReady();
    }

    @Override
    public void onStartIntent(Intent intent) {
        // Guests skip everything below and are routed to the login page.
        if (UserInfoCache.isLoggedIn()) {
            // isSpeechBanned is set by RoomJoinResp privilege bit 2 or a ManagerNotify with status
            // 2 for this user. A ManagerNotify with status -2 clears it.
            if (isSpeechBanned) {
                ToastUtils.showNormal("您已经被禁言");
                return;
            }
            // When the strategy requires mobile verification and the user lacks auth flag 1, the
            // message is dropped and the verify flow opens. Danmu marked with the hot-type extra
            // are exempt.
            if (!intent.getBooleanExtra("INTENT_DANMU_HOT_TYPE", false) && StrategyConfig.getInstance().isMobileVerifyRequired() && !UserInfoCache.isCurrentUserAuthFlag1()) {
                ((MobileVerifyRouter) ARouter.getInstance().build("/login/verify/mobile/service").navigation()).verifyForMessage(view.getActivity());
                return;
            }

            String value = intent.getStringExtra("live_comment");
            TextAttribe textAttr = (TextAttribe) intent.getSerializableExtra("INTENT_TEXT_ATTRIBE");
            int playerType = intent.getIntExtra("INTENT_DANMU_TYPE", 0);
            // The player danmu type defaults to 2 when the extra is absent.
            int playType = intent.getIntExtra("INTENT_PLAYER_DANMU_TYPE", 2);
            // Trumpet mode lowers the matching local counter before the request is made: type 1
            // counts against world, any other type against zone. It then sends over HTTP with no
            // local echo.
            if (playerType == TextStyleConfig.modeThree) { // 喇叭
                int type = intent.getIntExtra("trumpet_type", 0);
                if (type == 1) {
                    worldTrumpetCount--;
                } else {
                    zoneTrumpetCount--;
                }
                sendTrumpet2(type, value);
                return;
            }
            // This mode echoes locally first, then sends the ChatUp with its picture. The echo is
            // needed because onMessage(ChatNotify) drops the user's own messages of this type.
            if (playerType == TextStyleConfig.fallbackCode) {
                String trumpetPic = intent.getStringExtra("trumpet_pic");

                sendLocalTrumpet(value, playerType, trumpetPic);
                SocketSender.send(new ChatUp.Builder().setType(playerType).setPlayerType(playType).setPic(trumpetPic).setAsNobleman(false).setTxt(value).setColor(randomTextColor).build());
                return;
            }
            // specialCode is sent with the random result and no local echo. onMessage(ChatNotify)
            // lets the user's own specialCode messages through, so the server copy is what
            // appears.
            if (playerType == TextStyleConfig.specialCode) {
                String trumpetPic = intent.getStringExtra("trumpet_pic");
                int likedPoint = intent.getIntExtra("INTENT_CHAT_RANDOMRESULT", 0);
                SocketSender.send(new ChatUp.Builder().setType(playerType).setRandomResult(likedPoint).setPlayerType(playType).setPic(trumpetPic).setAsNobleman(false).setTxt(value).setColor(randomTextColor).build());
                return;
            }
            User chatAtUser = (User) intent.getSerializableExtra("intent_chat_at_user");

            // Colored danmu with payMethod 0 is charged in diamonds against the config price.
            // Example: with 5 diamonds and price 10 the message is downgraded to normal (type 0,
            // textAttr null) and both views switch back; with 20 diamonds the local balance
            // becomes 10 and the message keeps its color.
            if (playerType == TextStyleConfig.modeOne && textAttr != null && textAttr.payMethod != null && textAttr.payMethod == 0) {
                if (danmuViewModel.getDanmuColorConfig() == null) {
                    ToastUtils.showNormal("彩色弹幕配置信息获取有误！");
                    return;
                }
                if (UserInfoCache.getDiamond() < danmuViewModel.getDanmuColorConfig().data.price) {

                    ToastUtils.showNormal("余额不足，已为您切换至普通弹幕");
                    if (bottomMenuView != null) {
                        bottomMenuView.clickNormalDanmu();
                    }
                    if (barrageView != null) {
                        barrageView.showEmptyState();
                    }
                    textAttr = null;
                    playerType = 0;

                } else {
                    UserInfoCache.setDiamond(UserInfoCache.getDiamond() - danmuViewModel.getDanmuColorConfig().data.price);
                }
            } else if (playerType == TextStyleConfig.modeOne && (textAttr == null)) {
                ToastUtils.showNormal("彩色弹幕配置信息有误，已为您切换至普通弹幕");
                if (bottomMenuView != null) {
                    bottomMenuView.clickNormalDanmu();
                }
                if (barrageView != null) {
                    barrageView.showEmptyState();
                }
                playerType = 0;
            }
            boolean asNobleman;
            // levelOne only marks the message as a nobleman danmu; its wire type is reset to
            // modeDefault.
            if (playerType == TextStyleConfig.levelOne) { //贵族弹幕
                asNobleman = true;
                playerType = TextStyleConfig.modeDefault;
            } else {
                asNobleman = false;
            }
            ChatUp.Builder builder = new ChatUp.Builder().setType(playerType).setPlayerType(playType).setAsNobleman(asNobleman).setTxt(value).setColor(randomTextColor);
            // Both flags depend only on whether textAttr carries a color.
            boolean isError = textAttr != null && textAttr.color == null;
            boolean isSuccess = textAttr != null && textAttr.color != null;
            if (textAttr != null) {
                builder.setTextAttr(textAttr);
            }
            if (chatAtUser != null) {
                builder.toUsers.add(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(chatAtUser.uid).setNickname(chatAtUser.nickname != null ? chatAtUser.nickname : "").build());
            }
            ChatUp chatUp = builder.build();

            // The regulator's result does not block sending here. Only its first value is read,
            // and that value only decides whether the preference flag below is written.
            Pair<Boolean, Integer> filterResult = ChatNormalRegulator.getInstance().checkSendMessage(chatUp);

            boolean shouldLoggerStrategy = filterResult.first;
            int strategy = filterResult.second;

            // Both branches send the same ChatUp. The only difference is that is_speeched is
            // stored when the regulator returns false and no textAttr is attached.
            if (shouldLoggerStrategy || isError || isSuccess) {
                SocketSender.send(chatUp);
            } else {
                PreferenceUtils.getInstance("Constant").putBoolean3("is_speeched", true);
                SocketSender.send(chatUp);
            }

            // payMethod 1 uses one unit of the colored-danmu balance. After 500 ms on the main
            // handler, onListReady refetches the config so the server amount replaces this local
            // guess.
            if (textAttr != null && textAttr.payMethod != null && textAttr.payMethod == 1) {
                --userBalance;
                MainHandler.get().postDelayed(() -> onListReady(), 500L);
            }
            // Records a page click analytics event for each message sent through this path.
            LogEventModel logEventModel = new LogEventModel();
            logEventModel.category = "page";
            logEventModel.eventType = "click";
            logEventModel.v1 = view.getContext().getString(R.string.page_click_barrage);
            DogCat.getInstance().trackByEvent(logEventModel);

            // The local echo is only added once room info has loaded. Its barrage color is the
            // textAttr color, or 0 when there is none.
            if (roomViewModel.getRoomInfoLiveData().getValue() != null) {
                int chatColor = 0;
                if (textAttr != null && textAttr.color != null) {
                    chatColor = textAttr.color;
                }
                if (chatAtUser != null) {
                    sendLocalChatWithUser(value, UrlUtils.toProtoUser(chatAtUser), playerType, chatColor, asNobleman);
                } else {

                    sendLocalChat(value, playerType, chatColor, asNobleman);
                }
            }
        } else {
            ARouter.getInstance().build("/login/phone/on").navigation();
        }
    }

    private boolean canShowNobleAnimation(NoblemanExt ext) {
        // Delegates the decision to ProtocolUtil using the nobleman extension data.
        return ProtocolUtil.canShowNobleOpenAnimation(ext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEvent event) {
        // Each ClickEvent refreshes the colored-danmu config and balance.
        onListReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserWrapper event) {
        // Wrappers without a user are ignored.
        User user = event.user;
        if (user != null) {
            view.showUserCard(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String _state) {
        // Coming to the foreground restarts the socket connection. The background state leads to
        // no action.
        if ("event_setForeground".equals(_state)) {
            SocketConnectionManager.getInstance().start();
        } else if ("event_setBackground".equals(_state)) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftNotifyEvent e) {
        // Uses the room-specific gift config and adds both a danmu entry and a gift card. None of
        // the filtering done for socket GiftNotify messages is applied.
        GiftConfig config = GiftConfigManager.getInstance().getConfigForRoom(e.notify.attrId, e.notify.gid, roomViewModel.getRoomId());
        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.typeGiftNotify(e.notify, config);
        view.addDanmu(m);
        view.onGiftCard(e.notify);
    }

    @CallHandlerMethod
    public void onMessage(ZanNotify zanNotify) {
        // When the first value from checkShowMessage is false, the like message is dropped with a
        // log line; when it is true, the message is added.
        Pair<Boolean, Integer> pair = chatFilter.checkShowMessage(zanNotify);
        boolean shouldFilter = pair.first;
        if (!shouldFilter) {
            Logger.log(TAG, ", [onMessage] should NOT show the zan message ...");
            return;
        }

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.setZanNotify(zanNotify);

        view.addDanmu(model);
    }

    @CallHandlerMethod
    public void onMessage(UserLevelUpNotify upgrade) {

        // Room type 4 ignores level-up notices.
        if (roomType == 4) {
            return;
        }
        // Only the current user's own level-ups are shown.
        if (UserInfoCache.getUid() != upgrade.user.uid) {
            return;
        }

        // ProtocolUtil decides whether this notice is a real level increase; if not, nothing is
        // added.
        if (!ProtocolUtil.isLevelUp(upgrade)) {
            return;
        }

        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.setLevelUpNotify(upgrade);
        view.addDanmu(m);

    }

    @CallHandlerMethod
    public void onMessage(BagNotify bagNotify) {
        // Notices without a slug are ignored, as are slugs not listed in the switch.
        if (bagNotify == null || bagNotify.slug == null) {
            return;
        }
        // A missing or zero count refetches both the colored-danmu config and the trumpet counts
        // from the server instead of applying a local value.
        if (bagNotify.num == null || bagNotify.num == 0) {
            onListReady();
            onListCreated();
            return;
        }
        switch (bagNotify.slug) {
            // Example: slug "fqlb" with num 3 sets the zone count to 3. onListCreated then writes
            // 3 into the cached DataBean before refetching, but only for logged-in users with auth
            // flag 1.
            case "fqlb":
                zoneTrumpetCount = bagNotify.num;
                onListCreated();
                break;
            // Sets the balance from the notice and mirrors it into the cached config, the bottom
            // menu, the room info view and the gift list. The cached config is read with no null
            // check.
            case "csdmk":
                userBalance = bagNotify.num;
                DanmuColorConfigModel danmuColorConfigModel = danmuViewModel.getDanmuColorConfig();
                danmuColorConfigModel.data.user.amount = userBalance;
                danmuViewModel.getDanmuColorConfigData().postValue(danmuColorConfigModel);
                if (bottomMenuView != null) {
                    bottomMenuView.setDanmuColorConfig(userBalance);
                }
                if (barrageView != null) {
                    barrageView.setViewerCount(userBalance);
                }

                GiftBagListContract.GiftListUserView giftView = view.getActivity().getController(GiftBagListContract.GiftListUserView.class);
                if (giftView != null) {
                    giftView.refreshRich();
                }
                break;
            // Sets the world count. In the LiveData copy the zone amount is forced to 0, while the
            // zoneTrumpetCount field is left unchanged.
            case "laba":
                worldTrumpetCount = bagNotify.num;
                if (danmuViewModel.getTrumpetCount() != null) {
                    TrumpetCountModel.DataBean dataBean = danmuViewModel.getTrumpetCount();
                    dataBean.zone.amount = 0;
                    dataBean.world.amount = bagNotify.num;
                    danmuViewModel.getTrumpetCountData().setValue(dataBean);
                } else {
                    TrumpetCountModel.DataBean dataBean = new TrumpetCountModel.DataBean();
                    TrumpetCountModel.Trumpet worldBean = new TrumpetCountModel.Trumpet();
                    TrumpetCountModel.Trumpet zoneBean = new TrumpetCountModel.Trumpet();
                    worldBean.amount = bagNotify.num;
                    zoneBean.amount = 0;
                    dataBean.zone = zoneBean;
                    dataBean.world = worldBean;
                    danmuViewModel.getTrumpetCountData().setValue(dataBean);
                }
                if (bottomMenuView != null) {
                    bottomMenuView.refreshBottomMenu();
                }
                if (barrageView != null) {
                    barrageView.refreshRoom();
                }
                GiftBagListContract.GiftListUserView giftBagView = view.getActivity().getController(GiftBagListContract.GiftListUserView.class);
                if (giftBagView != null) {
                    giftBagView.refreshRich();
                }
                break;
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (resp != null && resp.roomAttr != null) {
            // The privilege bit mask is stored in the room view model. Bit 2 marks the user as
            // banned from speaking; this handler never clears the flag.
            if (resp.roomAttr.priv != null) {
                roomViewModel.setPendingCount(resp.roomAttr.priv);
                if ((resp.roomAttr.priv & 2) > 0) {
                    isSpeechBanned = true;
                }
            }

            if (resp.roomAttr.guard != null) {
                guardLevel = resp.roomAttr.guard;
            }

            // Stored so the local echo builders can reuse roomAttr.medal and ManagerNotify
            // observers can react to it.
            danmuViewModel.getRoomJoinRespData().postValue(resp);

            List<Integer> colors = resp.optionalTextColors;

            // One color is picked uniformly from the server's list. Example: with three colors,
            // nextInt(3) returns 0, 1 or 2. An empty list keeps the previous color.
            int randomResult;
            String temp = colors.size() + "";

            try {
                if (colors.size() != 0) {
                    randomResult = new Random().nextInt(colors.size());
                    randomTextColor = colors.get(randomResult);
                }
            } catch (Exception e) {

            }

            if (resp.roomAttr.priv != null) {
                boolean danmuEnableAll = false;
                // Privilege bit 4 or 8 enables all danmu, as does being in one's own room, where
                // the user's uid equals the room id. A uid of 0 is excluded.
                if ((resp.roomAttr.priv & 4) > 0 || (resp.roomAttr.priv & 8) > 0) {
                    danmuEnableAll = true;
                }
                // 是否是自己的直播间
                if (UserInfoCache.getUidOrZero() != 0 && UserInfoCache.getUidOrZero() == roomViewModel.getRoomId()) {
                    danmuEnableAll = true;
                }
                danmuViewModel.setDanmuEnabled(danmuEnableAll);
            }
        }

        if (resp != null) {
            // A missing ban mode counts as 0. This sets banMode non-null, which is one of the two
            // conditions notifyChatModeChanged waits for.
            banMode = resp.banMode == null ? 0 : resp.banMode;

            notifyChatModeChanged();
        }

        // Sends RoomJoinNotifyUp 100 ms after every response. new Handler() binds to the calling
        // thread's Looper, so this handler must run on a thread that has one.
        RoomJoinNotifyUp roomJoinNotifyUp = new RoomJoinNotifyUp.Builder().setRoomId(roomViewModel.getRoomId()).setPlayerType(roomViewModel.getPlayerType()).build();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                SocketSender.send(roomJoinNotifyUp);
            }
        }, 100);
    }

    @CallHandlerMethod
    public void onMessage(RoomGuardNotify guard) {
        // Guard changes for other users are ignored.
        if (guard.uid == UserInfoCache.getUidOrZero()) {
            guardLevel = guard.roomAttr.guard;
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomChatBanModeUpdateNotify modeUpdateNotify) {
        // A missing mode counts as 0, as in the join response, and both views are notified.
        banMode = modeUpdateNotify.banMode == null ? 0 : modeUpdateNotify.banMode;
        notifyChatModeChanged();
    }

    @CallHandlerMethod
    public void onMessage(ColorBarrageMessage message) {
        // The message is copied into a bean with endTime turned into a string. Only the current
        // user's entry is stored and then refetched.
        UserBarrageColorBean barrageColorBean = new UserBarrageColorBean();
        barrageColorBean.colorNo = message.colorNo;
        barrageColorBean.endTime = message.endTime + "";
        barrageColorBean.uid = message.uid;

        if (barrageColorBean.uid == UserInfoCache.getUid()) {
            UserInfoCache.setBarrageColor(barrageColorBean);
            UserInfoCache.fetchBarrageColor();
        }
    }

    @Override
    public void onCashPacketSent(CashPacketSend cashPacket) {
        // Added as system notice type 20, carrying the packet level as a string and the sender's
        // nickname.
        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.systemNotify(20, String.valueOf(cashPacket.level), cashPacket.nickname);
        view.addDanmu(m);
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify chat) {
        if (AppConfig.isDebuggable()) {
            Logger.log(TAG, "onCallChatNotify: current thread = " + Thread.currentThread().getName());
        }
        // 过滤掉自己在公屏发的消息
        if (chat.user != null && chat.user.uid == UserInfoCache.getUid()) {
            if (chat.type != TextStyleConfig.specialCode) {
                return;
            }
        }

        // Both regulators record every kept message before it is displayed.
        ChatNormalRegulator.getInstance().checkReceivedMessage(chat);
        chatFilter.onReceiveMessage(chat);


        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();

        // The protocol message is copied into a NewChatNotify and wrapped by chatNotify, the same
        // route the local echoes use.
        model.roomChatDown.setDataIntoModel(chat);
        model.chatNotify(model.roomChatDown);
        view.addDanmu(model);
    }

    @Override
    public void onBottomMenuBound(BottomMenuContract.BottomMenuListener bottomMenuListener) {
        // May stay null; every use in this class null-checks it.
        bottomMenuView = bottomMenuListener;
    }

    @Override
    public void onRoomInfoView(RoomInfoContract.RoomInfoView barrageView) {
        // May stay null; every use in this class null-checks it.
        this.barrageView = barrageView;
    }

    /**
     * Builds the ChatNotify that the server would have sent for the user's own message, plus the
     * @-mentioned user, and adds it directly to the list. If no join response is cached, room
     * attributes fall back to zeros.
     */
    private void sendLocalChatWithUser(String chatContent, la.shanggou.live.proto.gateway.User at_user, int playType, int color, boolean isNoblemen) {
        RoomAttr roomAttr = danmuViewModel.getRoomJoinResp() != null && danmuViewModel.getRoomJoinResp().roomAttr != null ? danmuViewModel.getRoomJoinResp().roomAttr
                : new RoomAttr(0, 0, 0, new ArrayList<>());
        NoblemanExt noblemanExt = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        int medalLevel = 0;
        String honorName = "";
        boolean is_gray = false;
        int m_honorOwid = 0;
        // The medal id and level arrive as strings. Missing medal status or unparsable text is
        // caught and leaves both at 0.
        try {
            m_honorOwid = Integer.parseInt(danmuViewModel.getMedalStatus().data.currentOwId);
            medalLevel = Integer.parseInt(danmuViewModel.getMedalStatus().data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<la.shanggou.live.proto.gateway.User> users = new ArrayList<>();
        users.add(at_user);


        if (danmuViewModel.getMedalStatus() != null && danmuViewModel.getMedalStatus().data != null) {
            honorName = danmuViewModel.getMedalStatus().data.owHonorName;
            is_gray = danmuViewModel.getMedalStatus().data.gray;
        }

        // A non-zero active barrage color overwrites the field itself, so later ChatUp sends from
        // onStartIntent also carry it.
        if (UserInfoCache.getActiveBarrageColor() != 0) {
            randomTextColor = UserInfoCache.getActiveBarrageColor();
        }

        // The user part comes from UserInfoCache. The room part combines guardLevel, the stored
        // privilege bits and the medal from the join response.
        ChatNotify chatNotify = new ChatNotify.Builder().setOwid(roomViewModel.getRoomId()).setType(playType).setTxt(chatContent).setColor(randomTextColor).setUser(new la.shanggou.live.proto.gateway.User.UserBuilder()

        .setUid(UserInfoCache.getUid()).setLevel(UserInfoCache.getLevel()).setNickname(UserInfoCache.getNickname()).setStatus(UserInfoCache.getCurrentUser().status).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorLevel(medalLevel).setHonorName(honorName).setHonorOwid(m_honorOwid).setHonorOwIsGray(is_gray)


        .setNobleInfo(noblemanExt).setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString()).setPaymentMedal(UserInfoCache.getPaymentMedal()).build()).setRoomAttr(new RoomAttr.Builder().setGuard(guardLevel).setPriv(roomViewModel.getPendingCount()).setMedal(roomAttr.medal).build()).setToUsers(users).setAsNobleman(isNoblemen).build();

        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.roomChatDown = new NewChatNotify();
        m.roomChatDown.setDataIntoModel(chatNotify);
        // barrageColor carries the textAttr color for display and is separate from the ChatNotify
        // text color.
        m.roomChatDown.barrageColor = color;

        // Users without VIP data get a VipInfo with status 3 and zero start and end times.
        if (UserInfoCache.getCurrentUser().vip != null) {
            m.roomChatDown.vipInfo = new VipInfo(UserInfoCache.getCurrentUser().vip.status, MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.startTime), MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.endTime));
        } else {
            m.roomChatDown.vipInfo = new VipInfo(3, 0L, 0L);
        }
        m.chatNotify(m.roomChatDown);
        view.addDanmu(m);
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify joinRoom) {
        if (AppConfig.isDebuggable()) {
            Logger.log(TAG, "onCallRoomJoinNotify: current thread = " + Thread.currentThread().getName());
        }

        // Joins by the room owner, whose uid equals the room id, are not shown.
        if (joinRoom.user != null && roomViewModel.getRoomId() == joinRoom.user.uid) {
            return;
        }
        // When the current user's join carries a nick color, it is saved into the cached user so
        // later local echoes use it.
        if (UserInfoCache.getUid() == joinRoom.user.uid && !TextUtils.isEmpty(joinRoom.user.nickColor)) {
            User u = UserInfoCache.getCurrentUser();
            u.nickColor = joinRoom.user.nickColor;
            UserInfoCache.saveUser(u);
        }

        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.putRoomjoin(joinRoom);
        view.addDanmu(m);
    }

    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify notify) {
        String json = new Gson().toJson(notify);
        String messge = "onMessage: " + json;
        // Player type 4 ignores nobleman announcements.
        if (roomViewModel != null && roomViewModel.getPlayerType() == 4) {
            return;
        }

        // Announcements for other rooms, or without an owid, are dropped.
        if (notify.owid == null || notify.owid != roomViewModel.getRoomId()) {
            return;
        }

        if (notify.nobleman == null || notify.nobleman.nobleInfo == null) {
            return;
        }

        // The danmu entry is always added. The broadcast also requires that noble effects are not
        // shielded, that the device is not a tablet, and that ProtocolUtil allows the animation. A
        // missing status is passed as 0.
        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.setOpenNobleNotify(notify); // 添加贵族开通的弹幕
        view.addDanmu(m);

        if (!PreferenceUtils.getDefault().getBoolean("SHIELD_NOBLE_SPECIAL") && !ScreenUtils.isTablet()) {
            if (canShowNobleAnimation(notify.nobleman.nobleInfo)) {
                view.showBroadcast(notify.nobleman.nobleInfo.weight, notify.nobleman.nickname, notify.status == null ? 0 : notify.status);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify gift) {
        String message = "onMessage: " + new Gson().toJson(gift);

        Logger.logFormat("收到礼物");

        // Gifts without an attribute id or count are ignored.
        if (gift.attrId == null || gift.count == null) {
            return;
        }
        // giftConfig comes from the general lookup and only drives the danmu entry. _type is
        // room-specific and drives display; when it is null, processing stops.
        GiftConfig giftConfig = GiftConfigManager.getInstance().getConfig(gift.gid, gift.attrId);

        // When the sender is the current user, an AnchorFollowEvent of type 4 is posted.
        if (gift.user != null && gift.user.uid == UserInfoCache.getUid()) {
            EventBus.getDefault().post(new AnchorFollowEvent(4));
        }
        GiftConfig _type = GiftConfigManager.getInstance().getConfigForRoom(gift.attrId, gift.gid, roomViewModel.getRoomId());
        if (_type == null) {
            return;
        }

        // 点赞10次
        int tenZan = PreferenceUtils.getDefault().getInt("ten_zan");
        // Gift attribute 207, gift id 160 with count 10 calls view.onReady, but only when the
        // stored ten_zan preference equals 1.
        if (gift.attrId == 207 && gift.gid == 160 && gift.count == 10 && tenZan == 1) {
            view.onReady();
        }

        // Syncs the cached user level from the user's own gift notices.
        if (gift.user.uid == UserInfoCache.getUid()) {
            UserInfoCache.getCurrentUser().level = gift.user.level;
        }

        // Multiplier gifts always show a gift card. They add a danmu entry unless the filter flag
        // is set, and skip all handling below.
        if (gift.criticismAttr != null && gift.criticismAttr.multiple > 0) {
            view.onGiftCard(gift);

            if (gift.isFilterChatMessage) {

            } else {
                NewDanmuSocketModel m = new NewDanmuSocketModel();
                m.typeGiftNotify(gift, giftConfig);
                view.addDanmu(m);
            }
            return;
        }

        // The user's own local gifts paid with consumeType 1 are ignored outside player type 4.
        if (roomViewModel.getPlayerType() != 4 && gift.user.uid == UserInfoCache.getUid() && gift.consumeType == 1 && _type.isLocal()) {//本地礼物
            return;
        } else {
            if (!PreferenceUtils.getDefault().getBoolean("SHIELD_GIFT_SPECIAL")) {
                // Unless special effects are shielded, giftType 5 plays the full animation and
                // nothing else is shown.
                if (gift.giftType != null && gift.giftType == 5) {
                    view.showGiftAnim(gift);
                    return;
                }
            }

            // Types 2, 4, 6 and 7 show a notice. Types 2, 6 and 7 also get a gift card. Types 1, 8
            // and 9 get only a card.
            boolean canShowGiftNotice = 2 == _type.type || 4 == _type.type || 6 == _type.type || 7 == _type.type;
            if (canShowGiftNotice) {
                Logger.log(TAG, "play gift anim");

                if (!PreferenceUtils.getDefault().getBoolean("SHIELD_GIFT_SPECIAL")) {
                    view.showGiftNotice(_type, gift.user.nickname);
                }

                if ((2 == _type.type || 6 == _type.type || 7 == _type.type) && 4 != _type.type) {
                    view.onGiftCard(gift);
                }
            } else if (1 == _type.type || 8 == _type.type || 9 == _type.type) {
                view.onGiftCard(gift);
            }

            // Attributes 141 and 149 get the guard-style entry below instead of the generic gift
            // entry.
            if (giftConfig != null && (gift.attrId != 141) && (gift.attrId != 149) && !gift.isFilterChatMessage) {
                NewDanmuSocketModel m = new NewDanmuSocketModel();
                m.typeGiftNotify(gift, giftConfig);
                view.addDanmu(m);
            }

            if (gift.attrId == 141 || gift.attrId == 149) {

                NewDanmuSocketModel m = new NewDanmuSocketModel();
                m.guardGiftNotify(gift);
                view.addDanmu(m);
                // 礼物变化之后刷新守护状态
                if (danmuViewModel.getRoomJoinRespData() != null) {
                    // Guard level is changed on the main thread for the user's own guard gifts.
                    // Example: attribute 149 sets level 1; attribute 141 sets level 2, but only
                    // when the current level is 0.
                    ThreadUtils.runOnMainThread(() -> {
                        if (gift.attrId == 141 && gift.user.uid.intValue() == UserInfoCache.getUidOrZero() && guardLevel == 0) {
                            guardLevel = 2;
                            UserInfoCache.getCurrentUser().level = gift.user.level;

                        }
                        if (gift.attrId == 149 && gift.user.uid.intValue() == UserInfoCache.getUidOrZero()) {
                            guardLevel = 1;
                            UserInfoCache.getCurrentUser().level = gift.user.level;
                        }

                    });
                }
            }
        }
    }

    /**
     * Same as sendLocalChatWithUser, but without a recipient list. Medal parsing, color override
     * and VIP defaults behave the same way.
     */
    private void sendLocalChat(String chatContent, int playType, int color, boolean isNoblemen) {
        RoomAttr roomAttr = danmuViewModel.getRoomJoinResp() != null && danmuViewModel.getRoomJoinResp().roomAttr != null ? danmuViewModel.getRoomJoinResp().roomAttr
                : new RoomAttr(0, 0, 0, new ArrayList<>());
        NoblemanExt noblemanExt = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        String honorName = "";
        int medalLevel = 0;
        boolean is_gray = false;
        int m_honorOwid = 0;
        try {
            m_honorOwid = Integer.parseInt(danmuViewModel.getMedalStatus().data.currentOwId);
            medalLevel = Integer.parseInt(danmuViewModel.getMedalStatus().data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (danmuViewModel.getMedalStatus() != null && danmuViewModel.getMedalStatus().data != null) {
            honorName = danmuViewModel.getMedalStatus().data.owHonorName;
            is_gray = danmuViewModel.getMedalStatus().data.gray;
        }

        if (UserInfoCache.getActiveBarrageColor() != 0) {
            randomTextColor = UserInfoCache.getActiveBarrageColor();
        }

        ChatNotify chatNotify = new ChatNotify.Builder().setOwid(roomViewModel.getRoomId()).setType(playType).setTxt(chatContent).setColor(randomTextColor).setUser(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(UserInfoCache.getUid()).setLevel(UserInfoCache.getLevel()).setNickname(UserInfoCache.getNickname()).setStatus(UserInfoCache.getCurrentUser().status).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorLevel(medalLevel).setHonorName(honorName).setHonorOwIsGray(is_gray).setHonorOwid(m_honorOwid).

        setNobleInfo(noblemanExt).setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString()).setPaymentMedal(UserInfoCache.getPaymentMedal()).build())

        .setRoomAttr(new RoomAttr.Builder().setGuard(guardLevel).setPriv(roomViewModel.getPendingCount()).setMedal(roomAttr.medal).build()).setAsNobleman(isNoblemen).build();

        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.roomChatDown = new NewChatNotify();
        m.roomChatDown.setDataIntoModel(chatNotify);
        m.roomChatDown.barrageColor = color;

        if (UserInfoCache.getCurrentUser().vip != null) {
            m.roomChatDown.vipInfo = new VipInfo(UserInfoCache.getCurrentUser().vip.status, MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.startTime), MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.endTime));
        } else {
            m.roomChatDown.vipInfo = new VipInfo(3, 0L, 0L);
        }
        m.chatNotify(m.roomChatDown);
        view.addDanmu(m);
    }

    @CallHandlerMethod
    public void onMessage(GiftEffectNotify giftEvent) {
        Logger.logFormat("收到特效礼物");
        // Only positive gift ids with a matching SVGA resource are passed on, as the id string.
        if (giftEvent.gid > 0 && SceneAnimationResources.hasSvga(String.valueOf(giftEvent.gid))) {
            view.showMessage(String.valueOf(giftEvent.gid));
        }
    }

    @CallHandlerMethod
    public void onMessage(SharedNotify shared) {
        if (AppConfig.isDebuggable()) {
            Logger.log(TAG, "onCallSharedNotify: current thread = " + Thread.currentThread().getName());
        }
        // Share notices are always added.
        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.shareNotify(shared);
        view.addDanmu(m);
    }

    @CallHandlerMethod
    public void onMessage(FollowedNotify liked) {
        if (AppConfig.isDebuggable()) {
            Logger.log(TAG, "onCallFollowedNotify: current thread = " + Thread.currentThread().getName());
        }
        // Follow notices are always added.
        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.followedNotify(liked);
        view.addDanmu(m);
    }

    // 设置 取消管理员弹幕消息
    @CallHandlerMethod
    public void onMessage(ManagerNotify managerNotify) {
        // Status 2 or 4 adds a notice to the list. For the current user, 2 sets the speech ban and
        // -2 lifts it.
        Logger.log(TAG, "onMessage -- ManagerNotify: " + managerNotify.user.nickname);
        if (managerNotify.status == 2 || managerNotify.status == 4) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.roomManagementNotify(managerNotify);
            view.addDanmu(model);
        }

        if (UserInfoCache.getUid() == managerNotify.user.uid) {
            if (managerNotify.status == 2) {
                isSpeechBanned = true;
            } else if (managerNotify.status == -2) {
                isSpeechBanned = false;
            }
        }

        // Each notice adds its own observer, tied to the activity lifecycle. It runs with the
        // cached join response and again on later posts. Status 4 sets privilege 4, which the
        // join-response check treats as enabling all danmu; status -4 resets privilege to 0.
        danmuViewModel.getRoomJoinRespData().observe(view.getActivity(), roomJoinResp -> {
            if (roomJoinResp != null) {
                // 分配管理员
                if (managerNotify.status == 4 && managerNotify.user.uid == UserInfoCache.getUidOrZero()) {
                    roomViewModel.setPendingCount(4); // 设置为管理员
                    danmuViewModel.setDanmuEnabled(true);
                }
                // 取消管理员
                if (managerNotify.status == -4 && managerNotify.user.uid == UserInfoCache.getUidOrZero()) {
                    roomViewModel.setPendingCount(0); // 设置为观众
                    danmuViewModel.setDanmuEnabled(false);
                }
            }
        });

    }

    @CallHandlerMethod
    public void onMessage(GlobalMsgNotify message) {

        List<Ext> list = message.ext;
        // Global messages without ext entries are dropped.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (AppConfig.isDebuggable()) {
            Logger.log(TAG, "onCallGlobalMsgNotify: current thread = " + Thread.currentThread().getName());
        }

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.globalMsgNotify(message);
        view.addDanmu(model);
    }

    /**
     * The trumpet echo used by fallbackCode. It matches sendLocalChat but adds the picture, is
     * never marked as nobleman and always has barrageColor 0.
     */
    private void sendLocalTrumpet(String chatContent, int playerType, String pic) {
        RoomAttr roomAttr = danmuViewModel.getRoomJoinResp() != null && danmuViewModel.getRoomJoinResp().roomAttr != null ? danmuViewModel.getRoomJoinResp().roomAttr
                : new RoomAttr(0, 0, 0, new ArrayList<>());
        NoblemanExt noblemanExt = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());

        int m_honorOwid = 0;
        String honorName = "";
        int medalLevel = 0;
        try {
            m_honorOwid = Integer.parseInt(danmuViewModel.getMedalStatus().data.currentOwId);
            medalLevel = Integer.parseInt(danmuViewModel.getMedalStatus().data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean is_gray = false;
        if (danmuViewModel.getMedalStatus() != null && danmuViewModel.getMedalStatus().data != null) {
            honorName = danmuViewModel.getMedalStatus().data.owHonorName;
            is_gray = danmuViewModel.getMedalStatus().data.gray;
        }

        if (UserInfoCache.getActiveBarrageColor() != 0) {
            randomTextColor = UserInfoCache.getActiveBarrageColor();
        }

        ChatNotify chatNotify = new ChatNotify.Builder().setOwid(roomViewModel.getRoomId()).setType(playerType).setTxt(chatContent).setPic(pic).setColor(randomTextColor).setUser(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(UserInfoCache.getUid()).setLevel(UserInfoCache.getLevel()).setNickname(UserInfoCache.getNickname()).setStatus(UserInfoCache.getCurrentUser().status).setGuardList(UserInfoCache.getCurrentUser().guardList).setNickColor(UserInfoCache.getCurrentUser().nickColor).setHonorLevel(medalLevel).setHonorName(honorName).setHonorOwIsGray(is_gray).setHonorOwid(m_honorOwid).

        setNobleInfo(noblemanExt).setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString()).setPaymentMedal(UserInfoCache.getPaymentMedal()).build())

        .setRoomAttr(new RoomAttr.Builder().setGuard(guardLevel).setPriv(roomViewModel.getPendingCount()).setMedal(roomAttr.medal).build()).setAsNobleman(false).build();

        NewDanmuSocketModel m = new NewDanmuSocketModel();
        m.roomChatDown = new NewChatNotify();
        m.roomChatDown.setDataIntoModel(chatNotify);
        m.roomChatDown.barrageColor = 0;

        if (UserInfoCache.getCurrentUser().vip != null) {
            m.roomChatDown.vipInfo = new VipInfo(UserInfoCache.getCurrentUser().vip.status, MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.startTime), MoneyUtil.toLong(UserInfoCache.getCurrentUser().vip.endTime));
        } else {
            m.roomChatDown.vipInfo = new VipInfo(3, 0L, 0L);
        }
        m.chatNotify(m.roomChatDown);
        view.addDanmu(m);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AnchorFollowEvent followEvent) {
        // Type 1 refreshes the colored-danmu config. Type 4, posted by the GiftNotify handler, is
        // ignored here.
        if (followEvent.type == 1) {
            onListReady();
        }
    }

}
