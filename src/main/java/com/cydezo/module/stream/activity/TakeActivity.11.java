package com.cydezo.module.stream.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.dataplan.WspxListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;
import com.cydezo.module.stream.adapter.bean.BeautyItemInfo;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.AcceptGiftPKDialog;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.fragment.GiftRecordDiamenFragment;
import com.cydezo.module.stream.view.FreeView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.AnchorIndicateNotify;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatUp;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LinkGiftPkApply;
import la.shanggou.live.proto.gateway.LinkGiftPkEnd;
import la.shanggou.live.proto.gateway.LinkGiftPkRefuse;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.TextAttribe;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketSender;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * Host activity for the anchor's live room. The onMessage overloads each take one gateway message
 * type and differ only by parameter type.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, WspxListener {
    static final String TAG = TakeActivity.class.getSimpleName();
    private static final long HIDE_STICKER_HINT_DELAY_TIME = 3000L;

    /**
     * Filled from the route extra of this name when ARouter injection runs.
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    NewRoomInfoModel roomInfo;

    private LiveTopController liveTopController;

    private LiveMessageController bottomController;
    private LiveBottomPanelController liveController;
    CameraPreviewController cameraPreviewController;
    private RoomEnterNotifyView roomEnterNotifyView;
    private TakeStartPageController startPageController;

    private String roomId;

    private final int baseOffset;
    protected ConstraintSet constraintSet;
    protected final int bottomHeight;
    protected final int defaultColor;
    protected Handler handler;

    CustomProgressDialog progressDialog;

    private List<Integer> cycleList;

    private GiftRecordAllFragment allRecordFragment;
    private GiftRecordDiamenFragment diamondRecordFragment;
    private FrameLayout containerLayout;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private ShowingColorDanmuView colorDanmuView;
    private QmGiftDanmuView giftDanmuView;
    private RoomAttr roomAttr;
    private TextView hintText;
    private ViewStub cardStub;

    private boolean isRecording;

    // true while the room has at least 1000 viewers online
    private boolean highOnline;

    private int counter;

    private LiveRectifyHelper rectifyHelper;

    private int bannerCount;
    private int bannerType;
    private DrawableTextSpan colorSpan;
    private NoTypeSpan nameSpan;

    private ViewStub acrossStub;
    private ViewStub acrossColorDanmuStub;
    private boolean lotteryStarted;

    private ViewStub lotteryStub;
    private Runnable hideStickerHintTask;

    private Runnable hideAdsTask;

    private RedPacketCountdownController redPacketController;

    private View adsView;

    LianmaiApplicantsDialog applicantsDialog;

    /**
     * The name span is built from the first user passed in and then reused, so later calls with a
     * different user still show the first user's number. Its size is fixed at 71 by 19 dp.
     */
    private void appendUserSpan(Spannable.Builder builder, TextView hintText, User user) {
        if (nameSpan == null) {
            nameSpan = new NoTypeSpan(this, user.getNoString(), user.noType, hintText, DensityUtils2.dp2px(71.0F), DensityUtils2.dp2px(19.0F));
        }
        builder.append(" ");
        builder.append(nameSpan);
    }

    @CallHandlerMethod
    public void onMessage(ChatNotify notify) {
        Logger.info(TAG, "onMessage Gateway.Room.ChatNotify:" + notify);
        // Chat from the current user is skipped here. sendChatMessage already hands its own text
        // to broadcastChatNotify or sendBarrage right after sending.
        if (notify.user != null && notify.user.uid != UserInfoCache.getUid()) {
            NewDanmuSocketModel danmuSocketModel = new NewDanmuSocketModel();
            danmuSocketModel.roomChatDown = new NewChatNotify();
            danmuSocketModel.roomChatDown.setDataIntoModel(notify);
            danmuSocketModel.chatNotify(danmuSocketModel.roomChatDown);
            // Only level 6 nobles chatting as nobles get the extra on-screen danmu, and only in
            // landscape. The broadcast below goes out for every chat from another user.
            if (ScreenUtils.isLandscape() && danmuSocketModel.roomChatDown.nobleman.level == 6 && danmuSocketModel.roomChatDown.asNobleman) {
                showDanmu(danmuSocketModel, false);
            }
            Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
            intent.putExtra("intent_new_danmu_model", danmuSocketModel);
            BroadcastSender.send(intent);
        }
    }

    @CallHandlerMethod
    public void onMessage(GiftNotify notify) {
        Logger.info(TAG, "onMessage Gateway.Gift.GiftNotify:" + notify);
        // A notify without attrId cannot be resolved to a gift config, so it is neither played nor
        // recorded.
        if (notify == null || notify.attrId == null) {
            return;
        }
        GiftConfig config = GiftConfigManager.getInstance().getGiftConfig(notify.attrId, notify.gid, UserInfoCache.getUid());
        // These config types play the full animation. The next group slides in. A missing config
        // or any other type plays nothing but still goes into the records below.
        if (config != null && (2 == config.type || 6 == config.type || 4 == config.type || 7 == config.type)) {
            playGiftAnimation(config, notify.user.nickname);
        } else if (config != null && (1 == config.type || 8 == config.type || 9 == config.type || config.isARGift())) {
            showSlidingGift(notify, config);
            if (config.isARGift()) {
                LoadListener.showArGift(notify);
            }
        }
        if (allRecordFragment != null) {
            allRecordFragment.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        }
        // The threshold is strict, so a 500-diamond gift goes only to the all-records list.
        if (diamondRecordFragment != null && notify.diamond > 500) {
            diamondRecordFragment.addMessage(new LiveMessageAdapter.LiveMessage(notify));
        }

    }

    /**
     * liveController is used here without a null check, so it must be set before this runs.
     */
    private void initRoomViews(NewRoomInfoModel roomModel) {
        bottomController = LiveMessageController.create(findViewById(R.id.live_layout_bottom), this, roomModel);
        liveController.setAnchorUid(roomModel.uid);
        binding.takeContent.beautyEntry.setOnClickListener(v -> {
            if (cameraPreviewController != null && cameraPreviewController.isLinking()) {
                if (cameraPreviewController.getLinkUser() != null) {
                    showGiftPkDialog(cameraPreviewController.getLinkUser().uid);
                }
            }
        });

        binding.takeContent.touchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so views underneath still get it.
                // The sticker content is saved on every finger lift.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveStickerContent();
                }
                return false;
            }
        });

        binding.takeContent.stickerView.setOnDragViewClickListener(new FreeView.OnDragViewClickListener() {
            @Override
            public void onDelete() {
                LiveBottomPanelController panelController = liveController;
                if (panelController != null) {
                    panelController.updateStickerDialog();
                }
                // Clearing the stored location makes the next onDragEnd start from a fresh
                // BeautyItemInfo.
                PreferenceUtils.getDefault().putString2("sticker_location_info", "");
                binding.takeContent.stickerView.setVisibility(View.GONE);
                lotteryStarted = true;
                // Any pending hide is cancelled first so only one is queued. On delete the hint is
                // hidden at once. A drag end delays it by HIDE_STICKER_HINT_DELAY_TIME.
                ThreadUtils.removeCallbacks(hideStickerHintTask);
                ThreadUtils.post(hideStickerHintTask);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onDragEnd() {
                String info = PreferenceUtils.getDefault().getStringOrEmpty("sticker_location_info");
                BeautyItemInfo beautyItemInfo = null;
                try {
                    // Empty or unparseable stored JSON falls back to a new item, and that item
                    // then overwrites the stored value.
                    if (!StringUtil2.isEmpty((CharSequence) info)) {
                        beautyItemInfo = JsonUtil2.fromJson(info, BeautyItemInfo.class);
                    }
                } catch (Exception e) {
                    beautyItemInfo = null;
                }
                if (beautyItemInfo == null) {
                    beautyItemInfo = new BeautyItemInfo();
                }
                // remember where the sticker was dropped
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.takeContent.stickerView.getLayoutParams();
                // The drop position is kept in the nameRes and order fields, with leftMargin in
                // nameRes and topMargin in order. Anything reading it back must use these same
                // fields.
                beautyItemInfo.nameRes = lp.leftMargin;
                beautyItemInfo.order = lp.topMargin;
                PreferenceUtils.getDefault().putString2("sticker_location_info", JsonUtil2.toJson(beautyItemInfo));
                // The label is set only if the stored item already had one. A freshly created item
                // leaves the hint timer alone.
                if (beautyItemInfo != null && !StringUtil2.isEmpty((CharSequence) beautyItemInfo.label)) {
                    lotteryStarted = false;
                    ThreadUtils.removeCallbacks(hideStickerHintTask);
                    ThreadUtils.post(hideStickerHintTask, HIDE_STICKER_HINT_DELAY_TIME);
                }
            }

            @Override
            public void onMove(int x1, int y1) {

            }
        });
        restoreStickerState();
        cardStub = findViewById(R.id.rectify_view);
        hintText = findViewById(R.id.rectify_title_tips);
        rectifyHelper = new LiveRectifyHelper(this);
        // The state callback may arrive off the main thread, so the view changes are posted to the
        // UI thread.
        rectifyHelper.setStateListener(isRectifying -> ThreadUtils.runOnUiThread(() -> {
            if (isRectifying) {
                showRectifyTips();
            } else {
                hideStubViews();
            }
        }));
        lotteryStub = findViewById(R.id.vs_mounts);
        acrossStub = findViewById(R.id.vs_across_trumpet);
        acrossColorDanmuStub = findViewById(R.id.vs_across_color_danmu);
        // A no-argument Handler binds to the Looper of the thread running this method.
        handler = new Handler();
        initMountViews();
        loadMedalStatus();
        requestFansMedal();
        fetchDanmuColorConfig();
        initGiftPkView();
        refreshTrumpetCount(false);
        liveController.getBarrageView().setWatchArea("Showing");

        // The dialog is created only once. Link messages that arrive before it exists are ignored.
        if (binding != null && applicantsDialog == null && roomModel != null) {
            applicantsDialog = new LianmaiApplicantsDialog(this, roomModel.uid);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp respModel) {
        // On a failed join nothing is stored. The room just closes.
        if (respModel.code != 0) {
            ToastUtils.showNormal(this, "无法进入直播");
            finish();
            return;
        }
        roomAttr = respModel.roomAttr;
        // The allowed text colors are replaced on every join response.
        cycleList = respModel.optionalTextColors;
        roomInfo.online = respModel.liveData.online;
        roomInfo.user.starlight = respModel.liveData.starlight;
        liveTopController.updateRoom(roomInfo);
        if (liveController != null) {
            liveController.setRoomAttr(roomAttr);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify notify) {
        // The threshold is inclusive: 999 online gives false and 1000 gives true. It is updated
        // even when the notify closes the room below.
        highOnline = notify.liveData.online >= 1000;
        roomInfo.online = notify.liveData.online;
        roomInfo.user.starlight = notify.liveData.starlight;
        liveTopController.updateRoom(roomInfo);
        // closeType 1 closes the live, and 2 or 3 show the ban title. Each returns early, so the
        // status check is skipped for them.
        if (notify.closeType != null) {
            if (notify.closeType == 1) {
                closeLive3(true, notify.liveData);
                return;
            } else if (notify.closeType == 2) {
                showLiveTitle("直播已被禁止", true, notify.liveData);
                return;
            } else if (notify.closeType == 3) {
                showLiveTitle("直播已被禁止", true, notify.liveData);
                return;
            }
        }
        // The check is strict: status -2 shows the ban title, while -1 does not.
        if (notify.liveData.status < -1) {
            showLiveTitle("直播已被禁止", true, notify.liveData);
        }
    }

    private void sendChatMessage(String content, User target, boolean isPrivate, boolean hasTextAttr, TextAttribe attribe, int mode) {
        // Blank text is dropped without feedback.
        if (UrlUtils.isBlank(content)) {
            return;
        }
        // While disconnected, the message is not queued. A reconnect is started and the user has
        // to send again.
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
            ToastUtils.showNormal(this, "正在连接聊天服务，请稍候");
            return;
        }
        // With no room info the message is dropped silently.
        if (roomInfo != null) {
            // Mode three goes out as a trumpet and skips the chat path and local echo entirely.
            if (mode == TextStyleConfig.modeThree) {
                sendTrumpet3(liveController.getBarrageView().getTrumpetType(), content);
            } else {
                ChatUp.ChatUpBuilder builder = new ChatUp.ChatUpBuilder();
                builder.text = content;
                if (mode == TextStyleConfig.modeTwo) {
                    builder.type = 0;
                    builder.highlight = true;
                } else {
                    // In normal mode, private messages or messages with a text attribute use type
                    // 1. Everything else uses type 0.
                    builder.type = isPrivate || hasTextAttr ? 1 : 0;
                    builder.highlight = false;
                }
                builder.color = nextCycleValue();
                if (hasTextAttr) {
                    builder.textAttribe = attribe;
                }

                if (target != null) {
                    builder.users.add(new la.shanggou.live.proto.gateway.User.UserBuilder().uid(target.uid).build());
                }
                SocketSender.send(builder.build());
                // paid colored danmu: refresh the remaining count shortly after sending
                if (attribe != null && attribe.payMethod != null && attribe.payMethod == 1) {
                    ThreadUtils.post(() -> {
                        bannerCount--;
                        BroadcastSender.send("BROAD_REFRESH_COLOR_DANMU");
                    }, 500L);
                }
                int color = UserInfoCache.getActiveBarrageColor() != 0 ? UserInfoCache.getActiveBarrageColor() : 0;
                // The local echo is sent right after the socket send, without waiting for the
                // server.
                if (target != null) {
                    broadcastChatNotify(content, color, UrlUtils.toProtoUser(target), builder.type, builder.highlight);
                } else {
                    sendBarrage(content, color, builder.type, builder.highlight);
                }
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(AnchorIndicateNotify notify) {
        // Only action 1 triggers a fresh stream fetch. Other actions are ignored.
        if (1 == notify.action) {
            ApiFactory.create(LiveStreamApi.class).getLiveStream(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>(BaseViewModel.get(TakeActivity.this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LiveStreamData> liveStreamDataGeneralResponse) {
                            // Recording is checked when the response arrives, not when the notify
                            // came in.
                            if (isRecording) {
                                return;
                            }
                            if (cameraPreviewController == null || liveStreamDataGeneralResponse.data == null) {
                                return;
                            }
                            // An empty publish address leaves the current stream untouched.
                            if (TextUtils.isEmpty(liveStreamDataGeneralResponse.data.publish)) {
                                return;
                            }
                            ToastUtils.showNormal("当前推流状况不佳正在重新推流");
                            cameraPreviewController.restartPublish(liveStreamDataGeneralResponse.data.publish);
                        }
                    });
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast broadcast) {
        if (broadcast != null && applicantsDialog != null) {
            // Status 1 marks the dialog as linking, and only type 2 refreshes it to state 1. Any
            // other status clears linking and refreshes to state 0.
            if (broadcast.status == 1) {
                applicantsDialog.setLinking(true);
                if (broadcast.type == 2) {
                    updateApplicantsDialog(1);
                }
            } else {
                applicantsDialog.setLinking(false);
                updateApplicantsDialog(0);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkApply apply) {
        Logger.debug(TAG, (Object) ("LinkGiftPkApply:" + apply));
        // The message is logged before this check, so a null apply is still logged.
        if (apply == null) return;
        new AcceptGiftPKDialog(this, apply.applyUser, apply.title, apply.time).showDialog();
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkRefuse refuse) {
        if (refuse != null && refuse.rejecter != null) {
            ToastUtils.showNormal(String.format(getString(R.string.be_refuse_tips), refuse.rejecter.nickname));
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd end) {
        if (cameraPreviewController != null && cameraPreviewController.isLinking()) {
            // The camera panel is restored only in PK mode and only if the beauty entry is
            // currently hidden.
            if (cameraPreviewController.isPkMode() && binding.takeContent.beautyEntry.getVisibility() != View.VISIBLE) {
                setCameraPanelVisibility(View.VISIBLE);
            }
        }
        // Only dialog mode 2 is refreshed when a gift PK ends.
        if (applicantsDialog != null && applicantsDialog.getMode() == 2) {
            updateApplicantsDialog(1);
        }
    }
}
