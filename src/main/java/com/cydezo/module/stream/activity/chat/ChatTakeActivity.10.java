package com.cydezo.module.stream.activity.chat;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.event.ConnectionEvent;
import com.cydezo.biz.core.bean.CountHolder;
import com.cydezo.biz.core.bean.ErrorEvent;
import com.cydezo.biz.core.bean.GiftEvent;
import com.cydezo.biz.core.event.GiftPkEvent;
import com.cydezo.biz.core.event.LinkRequestEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.biz_webview.queue.PendingTaskQueue;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;
import com.cydezo.module.stream.adapter.bean.BeautyItemInfo;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.model.PortalListResponse;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.fragment.GiftRecordDiamenFragment;
import com.cydezo.module.stream.view.FreeView;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.Noble;
import com.sh.sc.session.model.bean.RoomAdsBean;
import com.sh.sc.session.model.bean.UserBarrageColorBean;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ColorBarrageMessage;
import la.shanggou.live.proto.gateway.LinkCancel;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.RedEnvelopeNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.arch.BaseViewModel;
import app.user.cache.UserInfoCache;
import vendor.sdk.core.base.util.StreamHelper;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements
        BroadcastListener, RemindNetworkListener {

    private NewRoomInfoModel roomInfo;

    private TextView emptyTipView;
    private ViewStub viewStub;
    protected final int maxCount;
    private boolean hasOpened;
    private ChatTakeStartPageController startPageController;
    private boolean isStarted;
    private MountView mountView;
    private int danmuColorAmount;
    private ShowingColorDanmuView colorDanmuView;

    private Runnable hideStickerTask;

    /**
     * Does nothing when roomInfo has not been set. Otherwise it fills roomInfo from the inputs and
     * the cached user, then sets up sockets, views and ads. The steps run in this order so that
     * roomInfo.uid is set before subscribeRoom, initViews and loadAds read it.
     */
    private void initRoomInfo(String inputTitle, List<String> inputTopicNames, String inputPosition) {
        if (roomInfo == null) {
            return;
        }

        roomInfo.title = inputTitle;
        roomInfo.position = inputPosition;
        roomInfo.topicNames = inputTopicNames;
        roomInfo.uid = UserInfoCache.getUidOrZero();
        roomInfo.user = UserInfoCache.getCurrentUser();
        User tempUser = roomInfo.user;
        // When no current user is cached, anchorNo and anchorName keep whatever values they held
        // before.
        if (tempUser != null) {
            anchorNo = tempUser.no;
            anchorName = tempUser.nickname;
        }
        SocketManager.getInstance().subscribeRoom(this, roomInfo.uid);

        SocketManager.getInstance().register(bannerReceiver);
        SocketManager.getInstance().register(portalNotifyReceiver);
        // portalList is replaced with an empty list on every call, before the views that use it
        // are set up.
        portalList = new LinkedList<>();
        initViews(roomInfo);
        liveTopController.setup(roomInfo);
        liveTopController.setupNobleList(roomInfo);

        loadAds(roomInfo.uid);
        loadRoomAds();
        loadLiveRoomLunbo();

        // Queued tasks are flushed after the views and controllers exist, and the room join is
        // sent last.
        PendingTaskQueue.getInstance().flush();
        sendRoomJoin();
    }

    private RoomAdsBean roomAds;
    private RoomLotStart roomLotStart;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private NoTypeSpan spanHelper;
    private GiftPlayer giftPlayHelper;
    private boolean isAllowed;
    private ViewStub animStub;
    private ViewStub acrossStub;

    private ViewStub liveStatusStub;

    private LinkedList<PortalListResponse.PortalItem> portalList;
    private final int bottomOffset;

    protected final int bannerMarginTop;

    protected Handler handler;
    private Handler handler2;
    private DanmuColorConfigModel danmuColorConfig;

    private LiveTopController liveTopController;
    private LiveMessageController bottomController;
    private LiveBottomPanelController chatController;
    private StreamHelper streamHelper;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPkEvent event) {
        if (event.showCloseTip) {
            AwesomeDialog.builder(this).message(getString(R.string.link_gift_pk_close_tip))
                    .positiveButton(getString(R.string.surrender), (dialog, which) -> surrenderGiftPk()).build().show();
        } else {
            showGiftPkDialog(event.status);
        }
    }

    /**
     * POSTING means this handler runs on whichever thread posted the event, not necessarily the
     * main thread. It resends the room join only when state equals 2.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ConnectionEvent event) {
        if (event.state == 2) {
            sendRoomJoin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder event) {
        if (event != null) {
            updateCount(event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        // The explicit cast selects the Callback2 overload; no callback is passed.
        handleBridgeRefresh((Callback2) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        resetLiveState();
    }

    /**
     * Runs on a background thread. createLink is called only when the permission result is true.
     * If it is false, nothing is sent and the request is dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LinkRequestEvent event) {
        getRxPermissions()
                .d("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.MODIFY_AUDIO_SETTINGS").i((io.reactivex.w0.c.g_2<Boolean>) granted -> {
            if (!granted) {
                return;
            }
            ApiFactory.create(LiveStreamApi.class).createLink(event.user.uid, event.linkType)
                    .observeOn(io.reactivex.q0.e.a_2.a())
                    .subscribe(new CreateLinkObserver(this, BaseViewModel.get(this), event));
        });
    }

    @CallHandlerMethod
    public void onMessage(LinkCancel cancel) {
        // The User is built from the uid alone and only serves to identify which applicant the
        // dialog should remove.
        if (cancel != null && applicantsDialog != null) {
            User user = new User(cancel.uid.intValue());
            applicantsDialog.removeApplicant(user);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomLotStart start) {
        // The lottery start is stored and isAllowed is reset before the lottery word is requested.
        roomLotStart = start;
        isAllowed = false;
        requestLotteryWord();
        // For lotType 3 only the light view stays visible, and its progress starts at 0 out of
        // attrs.chargeLimit. Other types leave view visibility unchanged.
        if (start.lotType == 3) {
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryLightView.setProgress(0, start.attrs.chargeLimit);
        }
        postLiveEndEvent();
        closeApplicants();
    }

    @CallHandlerMethod
    public void onMessage(ColorBarrageMessage message) {
        UserBarrageColorBean bean = new UserBarrageColorBean();
        bean.colorNo = message.colorNo;
        // endTime is stored as text, so 1700 becomes "1700".
        bean.endTime = message.endTime + "";
        bean.uid = message.uid;
        // The colour is saved and refetched only when the message is for the current user.
        // Messages for other users are ignored.
        if (bean.uid == UserInfoCache.getUid()) {
            UserInfoCache.setBarrageColor(bean);
            UserInfoCache.fetchBarrageColor();
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinNotify notify) {
        // 如果是自己
        if (UserInfoCache.getUid() == notify.user.uid.intValue()) {
            // 更新本地的user
            if (!TextUtils.isEmpty(notify.user.nickColor)) {
                User user = UserInfoCache.getCurrentUser();
                user.nickColor = notify.user.nickColor;
                UserInfoCache.saveUser(user);
            }
        }
        // Only the first matching branch runs. The checks go in this order: higher noble, same
        // noble level, level 33 or above, then a non-zero rider.
        if (isHigherNoble(notify)) {
            // A null noType becomes 0. Likewise, a null guard below becomes 0.
            int noType = notify.user.noType != null ? notify.user.noType : 0;
            User user = new User(notify.user.uid, notify.user.nickname, notify.user.vipInfo, notify.user.level, notify.user.rider, noType, notify.user.no);
            user.roomAttr = new User.RoomAttr();
            if (notify.roomAttr.guard != null) {
                user.roomAttr.guard = notify.roomAttr.guard;
            } else {
                user.roomAttr.guard = 0;
            }
            user.noble = new Noble(notify.user.nobleInfo.weight);
            enterNotifyView.addHigherNoble(user);
        } else if (isSameNobleLevel(notify)) {
            int noType = notify.user.noType != null ? notify.user.noType : 0;

            User user = new User(notify.user.uid, notify.user.nickname, notify.user.vipInfo, notify.user.level, notify.user.rider, noType, notify.user.no);
            user.roomAttr = new User.RoomAttr();
            if (notify.roomAttr.guard != null) {
                user.roomAttr.guard = notify.roomAttr.guard;
            } else {
                user.roomAttr.guard = 0;
            }
            user.noble = new Noble(notify.user.nobleInfo.weight);
            enterNotifyView.addSameNoble(user);
        } else if (notify.user.level >= 33) {
            int noType = notify.user.noType != null ? notify.user.noType : 0;
            enterNotifyView.addUser(new User(notify.user.uid, notify.user.nickname, notify.user.vipInfo, notify.user.level, notify.user.rider, noType, notify.user.no));
        } else if (notify.user.rider != null && notify.user.rider != 0) {
            int noType = notify.user.noType != null ? notify.user.noType : 0;
            enterNotifyView.addUser(new User(notify.user.uid, notify.user.nickname, notify.user.vipInfo, notify.user.level, notify.user.rider, noType, notify.user.no));
        }

    }

    private void showRoomAds(RoomAdsBean tempRoomAds) {
        // An empty spsmall leaves the previous roomAds and the web view untouched.
        if (TextUtils.isEmpty(tempRoomAds.spsmall)) {
            return;
        }

        roomAds = tempRoomAds;
        binding.takeContent.adsWebView.loadUrl(UrlUtils.appendTwoParamsWithFuid(roomAds.spsmall, getRoomId(), getStatisticsPageId()));
        // adsHideTask is scheduled 2000 ms after the ad URL starts loading.
        ThreadUtils.postDelayed(adsHideTask, 2000);
    }

    private void sendRedEnvelopeToWeb(RedEnvelopeNotify notify) {
        String json = JsonUtil2.toJson(notify);
        if (TextUtils.isEmpty(json))
            return;

        // The ads view takes precedence over the banner view. If neither is visible, the notify is
        // dropped.
        if (binding.takeContent.adsLayout.getVisibility() == View.VISIBLE) {
            binding.takeContent.adsWebView.callHandler("_bridge_new_box", json);
        } else if (binding.takeContent.bannerWebView.getVisibility() == View.VISIBLE) {
            binding.takeContent.bannerWebView.callHandler("_bridge_new_box", json);
        }
    }

    private void showNickname(String name, User user) {
        if (user == null) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(this);
        builder.append(name);
        // Noble users (noType > 0) get size 11, no background and a noble span. Everyone else gets
        // size 12 with the number string appended as plain text.
        if (user.noType > 0) {
            binding.liveId.setTextSize(11);
            binding.liveId.setBackground(null);
            appendNobleSpan(builder, binding.liveId, user);
        } else {
            binding.liveId.setTextSize(12);
            builder.append(user.getNoString());
        }
        binding.liveId.setText(builder.build());
        binding.liveId.setVisibility(View.VISIBLE);
    }

    private void appendNobleSpan(Spannable.Builder builder, TextView textView, User user) {
        if (spanHelper == null) {
            // The span is built once, on the first call, at 71×19 dp converted to pixels. Later
            // calls reuse it whatever user is passed.
            spanHelper = new NoTypeSpan(this, user.getNoString(), user.noType, textView, DensityUtils2.dp2px(71), DensityUtils2.dp2px(19));
        }
        builder.append(" ");
        builder.appendSpan(spanHelper);
    }

    private void initViews(NewRoomInfoModel roomInfo) {
        bottomController = LiveMessageController.create(findViewById(R.id.live_layout_bottom), this, roomInfo);
        chatController.setupLinkButton(roomInfo.uid);
        binding.takeContent.stickerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The sticker is sent only on finger release. Returning false lets the touch carry
                // on to the button's other handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sendSticker();
                }
                return false;
            }
        });
        binding.takeContent.stickerView.setOnDragViewClickListener(new FreeView.OnDragViewClickListener() {
            @Override
            public void onClose() {
                if (chatController != null) {
                    chatController.updateStickerDialog();
                }
                // Closing clears the saved sticker position. The hide task is removed first and
                // then posted, so it runs once right away rather than also at a previously
                // scheduled time.
                PreferenceUtils.getDefault().putString2("sticker_location_info", "");
                binding.takeContent.stickerView.setVisibility(View.GONE);
                isStarted = true;
                ThreadUtils.removeCallbacks(hideStickerTask);
                ThreadUtils.post(hideStickerTask);
            }

            @Override
            public void onPositionChanged(int l, int t) {
            }

            @Override
            public void onDragEnd() {
                // A missing or unparsable saved value falls back to a new BeautyItemInfo, so the
                // position is always written.
                String beautyInfoStr = PreferenceUtils.getDefault().getStringOrEmpty("sticker_location_info");
                BeautyItemInfo beautyItemInfo = null;
                if (!StringUtil2.isEmpty(beautyInfoStr)) {
                    try {
                        beautyItemInfo = JsonUtil2.fromJson(beautyInfoStr, BeautyItemInfo.class);
                    } catch (Exception ignored) {

                    }
                }
                if (beautyItemInfo == null) {
                    beautyItemInfo = new BeautyItemInfo();
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.takeContent.stickerView.getLayoutParams();
                // The left margin is stored in nameRes and the top margin in order. Whatever
                // restores the position must read them from those same fields.
                beautyItemInfo.nameRes = layoutParams.leftMargin;
                beautyItemInfo.order = layoutParams.topMargin;
                PreferenceUtils.getDefault().putString2("sticker_location_info", JsonUtil2.toJson(beautyItemInfo));
                // Without a label the hide task is not rescheduled. With one, the sticker hides
                // 3000 ms after the drag ends.
                if (beautyItemInfo == null || StringUtil2.isEmpty(beautyItemInfo.label)) {
                    return;
                }
                isStarted = false;
                ThreadUtils.removeCallbacks(hideStickerTask);
                ThreadUtils.postDelayed(hideStickerTask, 3000);
            }

            @Override
            public void onTextClick() {
            }
        });
        restoreStickerState();
        liveStatusStub = findViewById(R.id.rectify_view);
        emptyTipView = findViewById(R.id.rectify_title_tips);
        rectifyHelper = new LiveRectifyHelper(this);
        rectifyHelper.setStateListener(rectifyState -> {
            // The state listener's thread is not fixed here, so view changes are moved onto the UI
            // thread.
            ThreadUtils.runOnUiThread(() -> {
                if (rectifyState) {
                    showRectifyView();
                } else {
                    hideStubs();
                }
            });
        });

        viewStub = findViewById(R.id.vs_mounts);
        acrossStub = findViewById(R.id.vs_across_trumpet);
        animStub = findViewById(R.id.vs_across_color_danmu);
        // This Handler is bound to the looper of the calling thread.
        handler = new Handler();
        initMountViews();
        fetchMedalStatus();
        fetchFansMedal();
        fetchDanmuColorConfig();
        initGiftPk();
        updateTrumpetCount( false);
        chatController.getBarrageView().setWatchArea("Showing");

        // 连麦申请
        if (binding != null && applicantsDialog == null && roomInfo != null) {
            applicantsDialog = new LianmaiApplicantsDialog(this, roomInfo.uid);
        }
    }

    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify noblemanConferNotifyNew) {
        String msg = "onMessage noblemanConferNotifyNew: " + noblemanConferNotifyNew;
        // Handles only conferrals whose owid equals this user's id and that carry a nobleman with
        // nobleInfo.
        if (noblemanConferNotifyNew.owid == null || noblemanConferNotifyNew.owid != getUserId() || noblemanConferNotifyNew.nobleman == null) {
            return;
        }

        if (noblemanConferNotifyNew.nobleman.nobleInfo == null) {
            return;
        }
        if (canShowNobleOpenAnimation(noblemanConferNotifyNew.nobleman.nobleInfo)) {
            if (binding.nobleOpenView != null) {
                // A null status is passed to the animation as "0".
                binding.nobleOpenView.play(String.valueOf(noblemanConferNotifyNew.nobleman.nobleInfo.weight), null, null, noblemanConferNotifyNew.nobleman.nickname, String.valueOf(noblemanConferNotifyNew.status != null ? noblemanConferNotifyNew.status : 0));
            }
        }
        // Only status 0 conferrals are added to the gift record lists.
        if (allRecordFragment != null && noblemanConferNotifyNew.status == 0) {
            allRecordFragment.addMessage(new LiveMessageAdapter.LiveMessage(noblemanConferNotifyNew));
        }

        if (diamenFragment != null && noblemanConferNotifyNew.status == 0) {
            diamenFragment.addMessage(new LiveMessageAdapter.LiveMessage(noblemanConferNotifyNew));
        }
    }

    /**
     * Holds the activity weakly so the network monitor does not keep it alive. Each callback does
     * nothing once the activity has been collected.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {

        WeakReference<ChatTakeActivity> activityRef;

        WeakActivityCallback(ChatTakeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDisconnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().cancelLotteryTimer();
            }
        }

        @Override
        public void onWifiConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().scheduleLotteryRefresh();
            }
        }

        @Override
        public void onMobileConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiToMobileDialog();
            }
        }
    }

    private boolean chatReady;
    LianmaiApplicantsDialog applicantsDialog;
    private int pendingCount;
    private DrawerView drawerView;
    private View contentView2;
    private boolean lotteryPending;
    CustomProgressDialog progressDialog;
    private WeakActivityCallback activityCallback;
    private LiveRectifyHelper rectifyHelper;
    private Runnable adsHideTask;

    private LiveBottomPanelController.KeyboardStateListener chatCallback;
    private Object bannerReceiver;
    private Object portalNotifyReceiver;

    private GiftView giftView;
    private String anchorNo;
    private String anchorName;

    private RoomEnterNotifyView enterNotifyView;
    private GiftRecordAllFragment allRecordFragment;
    private GiftRecordDiamenFragment diamenFragment;

}
