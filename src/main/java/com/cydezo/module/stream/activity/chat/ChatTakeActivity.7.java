package com.cydezo.module.stream.activity.chat;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.note.NoteJudgment;
import com.cydezo.biz.core.base.note.NoteSplitter;
import com.cydezo.biz.core.bean.UrlEvent;
import com.cydezo.biz.core.model.Ad;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftplay.GiftPlayHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.image.ImageLoader;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.RoomBridgeDispatcher;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveBottomPanelController.BeautySwitchListener;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.utils.ClickUtil;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.TrumpetCountModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.BagNotify;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.CallHandlerMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;
import app.user.cache.UserInfoCache;

/**
 * Routed screen that hosts the chat broadcast. It also receives broadcast callbacks and the
 * data-plan reminder callbacks (recharge cancelled, flow recharge).
 */
@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements BroadcastListener, RemindNetworkListener {
    private final 				int                             maxCount;
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private int 					lotteryState = 0;
    private ChatTakeStartPageController                         startPageController;
    private NewRoomInfoModel roomInfo;
    private GiftView                                            giftView;
    private SlidingGiftContainer 								slidingGiftContainer;
    private RelativeLayout                                      giftRecordParent;
    private GiftPlayHelper 									giftPlayHelper;
    private RoomBridgeDispatcher bottomSheet;
    private RoomBridgeDispatcher 								cleanupTaskB;

    private 				PopupWindow                             beautyPopup;

    private String anchorName;
    private NobleWelcomeAnimationView 							nobleWelcomeView;

    private 				TrumpetCountModel trumpetCount;
    private int 				firstTrumpetCount;
    private int 				pendingCount;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lotteryVerify;
    private RoomLotChargeValue lotChargeValue;
    LianmaiApplicantsDialog applicantsDialog;
    private LiveBottomPanelController chatController;
    private LiveTopController liveTopController;
    private 				DanmuColorConfigModel danmuColorConfig;
    private int 				danmuColorAmount;

    private boolean 				chatReady;
    private 				boolean							isRetrying;

    /**
     * Teardown order matters: resources and pending handler2 work go first, so no posted callback
     * runs against released views. super.onDestroy() stays last.
     */
    @Override
    public void onDestroy() {

        releaseResources();
        StrategyConfig.getInstance().setEnabled(false);
        UShare.INSTANCE.release(this);
        handler2.removeCallbacksAndMessages(null);
        // A tip animation still running at teardown turns the "first_lotto_tip_ver" flag off.
        if (isAnimating) {
            PreferenceUtils.getInstance().putBoolean("first_lotto_tip_ver", false);
        }
        if (giftPlayHelper != null) {
            giftPlayHelper.release();
        }
        // dismissAllowingStateLoss is used because the instance state may already be saved by the
        // time onDestroy runs. A plain dismiss would throw then.
        if (contactDialog != null) {
            contactDialog.dismissAllowingStateLoss();
            contactDialog = null;
        }
        // Reports how long the gift record panel stayed open. Example: clicked at 1000 ms and
        // destroyed at 4500 ms gives extra "3500".
        if (giftRecordParent.getVisibility() == View.VISIBLE) {
            long clickTime = PreferenceUtils.getInstance().getLong("click_giftrecordtime");
            long recordTime = System.currentTimeMillis() - clickTime;
            LogEventModel logModel = new LogEventModel();
            logModel.type = "s";
            logModel.evid = 11000;
            logModel.evname = "\u793c\u7269\u8bb0\u5f55";
            logModel.new_flag = 1;
            logModel.zone = "infor_bar";
            logModel.carrier = "gift_record_popup_frame";
            logModel.action = "click";
            logModel.extra = "" + recordTime;
            logModel.block = "room";
            logModel.verify = "gr_03";
            DogCat.getInstance().trackByEvent(logModel);
        }
        super.onDestroy();
    }

    /**
     * Only UrlEvent "2" is handled. A verified lottery with a non-zero lotId takes priority over
     * roomLotStart. Lot types 1 and 2 map to view state 1, type 3 to state 2, and any other type
     * leaves the views unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UrlEvent e) {
        if (e.url.equals("2")) {
            if (lotteryVerify != null && lotteryVerify.getLotId() != 0) {
                if (lotteryVerify.getLotType() == 1 || lotteryVerify.getLotType() == 2) {
                    updateLotteryViews(1);
                } else if (lotteryVerify.getLotType() == 3) {
                    updateLotteryViews(2);
                }
            } else {
                // With no start message, a pending charge value still shows state 2. With neither,
                // the views are reset to 0.
                if (roomLotStart == null) {
                    if (lotChargeValue == null) {
                        updateLotteryViews(0);
                    } else {
                        updateLotteryViews(2);
                    }
                    return;
                }
                if (roomLotStart.lotType == 1 || roomLotStart.lotType == 2) {
                    updateLotteryViews(1);
                } else if (roomLotStart.lotType == 3) {
                    updateLotteryViews(2);
                }
            }
        }
    }

    /**
     * Ignored when the notify or its slug is null, and unknown slugs are ignored too. A null or
     * zero num means no usable delta, so both the colour danmu config and the trumpet counts are
     * reloaded.
     */
    @CallHandlerMethod
    public void onMessage(BagNotify bagNotify) {
        if (bagNotify != null && bagNotify.slug != null) {
            if (bagNotify.num != null && bagNotify.num != 0) {
                switch (bagNotify.slug) {
                    case "fqlb":
                        // Stored before the non-forced update, so a complete cached model gets
                        // this amount written into its zone count without a network call.
                        pendingCount = bagNotify.num;
                        updateTrumpetCount(false);
                        break;
                    case "laba"://喇叭
                        updateTrumpetCount(true);
                        break;
                    case "csdmk":
                        // The cached config is patched only when its whole data.user chain exists.
                        // The input panel and controller are updated either way, so chatController
                        // must already be set.
                        danmuColorAmount = bagNotify.num;
                        if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                            danmuColorConfig.data.user.amount = danmuColorAmount;
                        }
                        chatController.getInputPanel().setDanmuColorConfig(bagNotify.num);
                        chatController.updateDanmuColorConfig(danmuColorConfig);
                        break;
                }

            } else {
                fetchDanmuColorConfig();
                updateTrumpetCount(true);
            }
        }
    }

    /**
     * Controllers are released only when the activity is really finishing, not on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            ActivityHelper.release();

            if (bottomSheet != null) {
                bottomSheet.release();
            }

            if (cleanupTaskB != null) {
                cleanupTaskB.release();
            }
        }
        if (binding.startPage.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.eventType = "leave";
            DogCat.getInstance().trackByEvent(logModel);
        } else if (binding.takeEndPage.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.eventType = "leave";
            DogCat.getInstance().trackByEvent(logModel);
        } else {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.eventType = "leave";
            DogCat.getInstance().trackByEvent(logModel);
        }
        // Web view pause errors are swallowed so the remaining pause work (EventBus, screen flag,
        // notifyPause) still runs.
        try {
            if (binding.liveLayout.webView != null) {
                binding.liveLayout.webView.onPause();
                binding.liveLayout.webView.pauseTimers();
            }
            if (binding.liveLayout.extraWebView != null) {
                binding.liveLayout.extraWebView.onPause();
                binding.liveLayout.extraWebView.pauseTimers();
            }
        } catch (Exception e) {

        }
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // No pause notification while retrying or before room info is loaded, which mirrors the
        // guard in onResume.
        if (!isRetrying && roomInfo != null) {
            ApiFactory.create(LiveStreamApi.class).notifyPause().observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(BaseViewModel.get(this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While retrying, the whole resume path is skipped: no EventBus registration, no
        // keep-screen-on flag, no web view resume and no page view event.
        if (isRetrying) {
            return;
        }
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomInfo != null) {
            ApiFactory.create(LiveStreamApi.class).notifyResume().observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(BaseViewModel.get(this)));
        }
        if (binding.liveLayout.extraWebView != null) {
            binding.liveLayout.extraWebView.onResume();
            binding.liveLayout.extraWebView.resumeTimers();
        }
        if (binding.liveLayout.webView != null) {
            binding.liveLayout.webView.onResume();
            binding.liveLayout.webView.resumeTimers();
        }
        // The page URL in the view event depends on which page is visible: start page, end page,
        // or otherwise the live page, which also carries room id and number.
        if (binding.startPage.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.eventType = "view";
            logModel.url = getString(R.string.page_broadcast_setting_vertical);
            DogCat.getInstance().trackByEvent(logModel);
        } else if (binding.takeEndPage.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.eventType = "view";
            logModel.url = getString(R.string.page_broadcasting_vertial_finsh);
            DogCat.getInstance().trackByEvent(logModel);
        } else {
            LogEventModel logModel = new LogEventModel();
            logModel.category = "page";
            logModel.eventType = "view";
            logModel.url = getString(R.string.page_broadcast_vertical);
            logModel.rid = "" + UserInfoCache.getRoomId();
            logModel.no = "" + UserInfoCache.getRoomNo();
            logModel.rcat = "29";
            DogCat.getInstance().trackByEvent(logModel);
        }
    }

    /**
     * Three-choice beauty popup. Each choice writes beauty_face_type 0, 1 or 2, shows itself at
     * full alpha and dims the other two to 0.4, then dismisses.
     */
    private void showBeautyPopup(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_beauty_setting_low, null);
        TextView apply = view.findViewById(R.id.text_beauty_setting_close);
        TextView cancel = view.findViewById(R.id.text_beauty_setting_common);
        TextView confirm = view.findViewById(R.id.text_beauty_setting_performance);
        apply.setOnClickListener(v1 -> {
            PreferenceUtils.getInstance().putInt("beauty_face_type", 0);
            apply.setAlpha(1.0f);
            cancel.setAlpha(0.4f);
            confirm.setAlpha(0.4f);
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });
        cancel.setOnClickListener(v1 -> {
            PreferenceUtils.getInstance().putInt("beauty_face_type", 1);
            apply.setAlpha(0.4f);
            cancel.setAlpha(1f);
            confirm.setAlpha(0.4f);
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });
        // Only the third choice goes on to open the settings popup, after this one is dismissed.
        confirm.setOnClickListener(v1 -> {
            PreferenceUtils.getInstance().putInt("beauty_face_type", 2);
            apply.setAlpha(0.4f);
            cancel.setAlpha(0.4f);
            confirm.setAlpha(1f);
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
            showSettingPopup();
        });

        // Defaults to 2 when nothing is stored. A stored value outside 0 to 2 leaves all three
        // options at their inflated alpha.
        int defaultConfig = PreferenceUtils.getInstance().getInt("beauty_face_type", 2);

        if (defaultConfig == 0) {
            apply.setAlpha(1.0f);
            cancel.setAlpha(0.4f);
            confirm.setAlpha(0.4f);
        } else if (defaultConfig == 1) {
            apply.setAlpha(0.4f);
            cancel.setAlpha(1f);
            confirm.setAlpha(0.4f);
        } else if (defaultConfig == 2) {
            apply.setAlpha(0.4f);
            cancel.setAlpha(0.4f);
            confirm.setAlpha(1f);
        }

        int width = DensityUtil.dp2px(70);
        int height = DensityUtil.dp2px(110);
        beautyPopup = new PopupWindow(view, width, height);
        // The transparent background plus outside-touchable lets a tap outside the popup dismiss
        // it.
        beautyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        beautyPopup.setFocusable(true);
        beautyPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        beautyPopup.setOutsideTouchable(true);
        // Clearing the field on dismiss is what the null checks in the click handlers and in the
        // posted show rely on.
        beautyPopup.setOnDismissListener(() -> {
            beautyPopup = null;
        });

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shown on a post so the anchor has been laid out. The null check covers a dismiss that
        // happens before the post runs.
        v.post(() -> {
            if (beautyPopup != null) {
                beautyPopup.showAsDropDown(v);
            }
        });
    }

    private void loadAds(int uid) {
        binding.liveLayout.adLayout.bradaDexView.setOnClickListener(bradaDexClickListener);

        ApiFactory.create(LiveStreamApi.class).getRoomAds(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<ListData<Ad>>>(BaseViewModel.get(this)) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<ListData<Ad>> response) {
                // Ads are placed into slots by direction 1 to 4. Other directions are dropped, and
                // a later ad with the same direction overwrites the earlier one. uid -1 is passed
                // when room info is not loaded yet.
                response.data.assertEmpty();
                binding.liveLayout.adLayout.setUid(roomInfo == null ? -1 : roomInfo.uid);
                binding.liveLayout.adLayout.setClickUtil(new ClickUtil(ChatTakeActivity.this));

                for (Ad ad : response.data.list) {
                    // Ads whose openUrl path is "/openGuard" are skipped. If parsing or the path
                    // check throws, the ad is not skipped and is still placed.
                    try {
                        if (Uri.parse(ad.openUrl).getPath().equals("/openGuard")) {
                            continue;
                        }
                    } catch (Exception ignore) {
                    }
                    switch (ad.direction) {
                        case 1:
                            binding.liveLayout.adLayout.setFirstAd(ad);
                            ImageLoader.load(ad.resource, binding.liveLayout.adLayout.firstAdImage);
                            break;
                        case 2:
                            binding.liveLayout.adLayout.setSecondAd(ad);
                            ImageLoader.load(ad.resource, binding.liveLayout.adLayout.secondAdImage);
                            break;
                        case 3:
                            binding.liveLayout.adLayout.setThirdAd(ad);
                            ImageLoader.load(ad.resource, binding.liveLayout.adLayout.thirdAdImage);
                            break;
                        case 4:
                            binding.liveLayout.adLayout.setFourthAd(ad);
                            ImageLoader.load(ad.resource, binding.liveLayout.adLayout.fourthAdImage);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless the user is logged in with user info cached. A forced call, or a cache
     * missing data, zone or world, triggers a fetch. Otherwise the cached model is reused with the
     * locally tracked amounts written back into it.
     */
    private void updateTrumpetCount(boolean isFoce) {
        if (UserInfoCache.isLogin() && UserInfoCache.hasUserInfo()) {
            if (isFoce || trumpetCount == null || trumpetCount.data == null || trumpetCount.data.zone == null || trumpetCount.data.world == null) {
                ApiFactory.create(LiveStreamApi.class).getTrumpetCount(2, "android").observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<TrumpetCountModel>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull TrumpetCountModel trumpetCountModel) {
                        if (trumpetCountModel != null && trumpetCountModel.data != null) {
                            trumpetCount = trumpetCountModel;
                            // The fetched amounts are copied out so later non-forced updates can
                            // replay them, including a count set from a "fqlb" notify.
                            firstTrumpetCount = trumpetCount.data.world.amount;
                            pendingCount = trumpetCount.data.zone.amount;
                            chatController.getInputPanel().setTrumpetCount(trumpetCountModel.data);
                        }

                    }
                });
            } else {
                trumpetCount.data.zone.amount = pendingCount;
                trumpetCount.data.world.amount = firstTrumpetCount;
                chatController.getInputPanel().setTrumpetCount(trumpetCount.data);
            }
        }
    }


    private void updateRoomNameTopics(@NonNull List<ActionBean> actionBeans) {
        NoteJudgment noteJudgment = new NoteJudgment();
        NoteSplitter noteSplitter = new NoteSplitter(1);
        List<ActionBean> shortNotes = noteJudgment.filter(actionBeans);
        List<ActionBean> longNotes;
        // When the judgment filter keeps nothing, the splitter runs over the full list instead.
        if (shortNotes.isEmpty()) {
            longNotes = noteSplitter.filter(actionBeans);
        } else {
            longNotes = noteSplitter.filter(shortNotes);
        }
        // At most the first 5 notes reach the banner. Example: 8 notes give indices 0 to 4.
        if(longNotes.size()>5){
            longNotes = longNotes.subList(0,5);
        }
        showBanner(longNotes);
    }

    /**
     * Emits once when the countdown finishes and never completes. An exception from start() goes
     * to onError. It subscribes on the main thread because start() touches a view.
     */
    public Observable<Void> createAnimationObservable() {
        return Observable.<Void>create(emitter -> {
            try {
                binding.liveCountdown.start(() -> emitter.onNext(null));
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void saveRoomName(String roomName) {
        PreferenceUtils.getInstance().putString("room_name", roomName);
    }

    private void setApplicantsCount(int count) {
        if (applicantsDialog != null) {
            applicantsDialog.setMode(count);
        }
    }

    private void updateStatusTag(int status) {
        // Repeating the same status does nothing. The badge is only ever made visible here, for a
        // positive status or -1, and never hidden.
        if (lotteryState == status) {
            return;
        }
        lotteryState = status;
        if (lotteryState > 0 || lotteryState == -1) {
            binding.liveLayout.adLayout.statusBadge.setVisibility(View.VISIBLE);
        }
        binding.liveLayout.adLayout.setShowStatus(true);
        binding.liveLayout.adLayout.statusText.setGravity(Gravity.CENTER);
        binding.liveLayout.adLayout.statusText.setText(formatUnreadCount());
    }

    /**
     * Clears the link model and linking flag and zeroes the applicant count before ending the
     * link. The linker view is then removed by passing null.
     */
    public void clearLianmaiState() {
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(null);
            applicantsDialog.setLinking(false);
            setApplicantsCount(0);
            applicantsDialog.endLink();
        }
        if (liveTopController != null) {
            liveTopController.removeLinkerView((User) null);
        }
    }

    public void reloadLiveState() {

        initTopStub();
        processDanmuQueue();
    }

    @Override
    public void onRechargeCancelled() {
        showLiveClosed(false, null);
    }

    @Override
    public void onFlowRecharge(){
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    private View.OnClickListener bradaDexClickListener;
    private Handler handler2;
    private Object lock2;
    protected FrameLayout acrossLayout;
    protected ImageView backgroundImage;
    protected int currentOffset;
    protected final int bannerMarginTop;
    protected final int bannerMarginBottom;
    protected final int contentLayoutId;
    protected final int gapStart;
    protected int baseHeight;
    protected int animDuration;
    protected boolean isForeground;
    private View contentView2;
    private boolean isAnimating;
    private boolean isAllowed;
    CustomProgressDialog progressDialog;
    private ContactDialog 								contactDialog;
    private BeautySwitchListener liveStateListener;

    /**
     * Landscape uses bannerMarginBottom as the offset, a 900 ms duration and contentLayoutId as
     * baseHeight. Portrait uses bannerMarginTop, 600 ms and 0.
     */
    public void setLandscape(boolean isLandscape) {
        isForeground = isLandscape;
        if (isLandscape) {
            currentOffset = bannerMarginBottom;
            animDuration = 900;
            baseHeight = contentLayoutId;
            applyTrumpetConstraints();
        } else {
            currentOffset = bannerMarginTop;
            animDuration = 600;
            baseHeight = 0;
            applyTrumpetConstraintsAlt();
        }
        // When the danmu queue is blocked, acrossLayout moves to baseHeight. Otherwise it moves
        // left by currentOffset. Nothing happens before acrossLayout is set.
        if (acrossLayout != null && isDanmuQueueBlocked()) {
            acrossLayout.setTranslationX(baseHeight);
        } else {
            if (acrossLayout != null && !isDanmuQueueBlocked()) {
                acrossLayout.setTranslationX(-currentOffset);
            }
        }
    }

}
