package com.cydezo.module.stream.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.bean.CashPacketSendEvent;
import com.cydezo.biz.core.bean.LotteryEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.model.Ad;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.chat2.ChatInitializer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.service.DownloadResourceService;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.util.ShareHelper;
import com.cydezo.bridge.core.Payload;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.ApplyGiftPKDialog;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.utils.ClickUtil;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.GiftBannerModel;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.SendTrumpetModel;
import com.sh.sc.session.model.bean.RoomAdsBean;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.KickoutNotify;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.CallHandlerMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;
import app.user.cache.UserInfoCache;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, RemindNetworkListener {

    private String roomId;
    NewRoomInfoModel roomInfo;

    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    CustomProgressDialog progressDialog;

    LianmaiApplicantsDialog applicantsDialog;

    private LiveTopController liveTopController;
    private LiveMessageController bottomController;
    private LiveBottomPanelController liveController;

    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;

    private DrawerView drawerView;
    private View adsView;

    private EditText barrageInput;

    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private LotteryVerifyModel lotteryVerifyModel;
    private RoomLotStart roomLotStart;
    private boolean lotteryStarted;
    private RoomLotChargeValue roomLotChargeValue;

    private List<ActionBean> actionList;

    private NobleWelcomeAnimationView nobleWelcomeView;
    private RoomEnterNotifyView roomEnterNotifyView;

    private int bannerCount;
    private int bannerType;
    private int heightPx;

    private DanmuColorConfigModel danmuColorConfig;

    private final int requestCode;
    protected FrameLayout acrossLayout;
    protected int currentPanelOffset;
    protected int animDuration;
    protected int marginEnd;
    protected final int animDuration2;
    protected volatile boolean isPlaying;
    protected final Object lock;

    private boolean isAnimating;

    private ApplyGiftPKDialog giftPkDialog;

    private boolean isAuthorized;

    private View.OnClickListener bradaDexClickListener;

    /**
     * Holds the activity weakly so the network monitor does not keep a finished activity alive.
     * Once the activity is collected, every callback does nothing.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<TakeActivity> activityRef;

        WeakActivityCallback(TakeActivity roomActivity) {
            activityRef = new WeakReference<>(roomActivity);
        }

        @Override
        public void onNetworkLost() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().disposeSubscription();
            }
        }

        @Override
        public void onNetworkRestored() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().scheduleRoomRefresh();
            }
        }

        @Override
        public void onMobileNetwork() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiToMobileDialog();
            }
        }
    }

    /**
     * Emits once when the countdown finishes and never completes. It subscribes on the main thread
     * so the countdown starts there. An exception from start() reaches the subscriber as onError.
     */
    public Observable<Void> observeCompletion() {
        return Observable.<Void>create(emitter -> {
            try {
                binding.liveCountdown.start(() -> {
                    emitter.onNext(null);
                });
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The link model is cleared, linking is turned off and the count is set to 0 before endLink
     * runs, so the dialog ends in an empty state. The cast picks the User overload of
     * removeLinkerView.
     */
    public void clearApplicants() {
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(null);
            applicantsDialog.setLinking(false);
            updateApplicantsDialog(0);
            applicantsDialog.endLink();
        }

        if (this.liveTopController != null) {
            this.liveTopController.removeLinkerView((User) null);
        }
    }

    public void resetViews() {
        cancelRectifyPrompt();
        consumeDanmu();
    }

    /**
     * The cached config is applied first with the local bannerCount, so the barrage view shows the
     * current count before the network reply. A successful reply then replaces both the config and
     * bannerCount.
     */
    public void fetchDanmuColorConfig() {
        if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
            danmuColorConfig.data.user.amount = bannerCount;
            liveController.getBarrageView().setDanmuColorConfig(danmuColorConfig);
        }

        ApiFactory.create(LiveStreamApi.class).getDanmuColorConfig(2, "android").observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<DanmuColorConfigModel>(BaseViewModel.get(this)) {
            @Override
            public void onSuccess(@NonNull DanmuColorConfigModel dataBeans) {
                danmuColorConfig = dataBeans;
                if (danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                    bannerCount = danmuColorConfig.data.user.amount;
                }
                liveController.setDanmuColorConfig(dataBeans);
                TakeActivity.this.liveController.getBarrageView().setDanmuColorConfig(dataBeans);
            }
        });
    }

    /**
     * Cancelling a recharge ends the live session.
     */
    @Override
    public void onRechargeCancelled() {
        closeLive3(false, null);
    }

    @Override
    public void onFlowRecharge() {
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    public void setMuted(boolean stopped) {
        this.isAnimating = stopped;
    }

    /**
     * The write happens under lock so it is ordered with other code that synchronizes on the same
     * object.
     */
    public void setStopped(boolean stopped) {
        synchronized (this.lock) {
            this.isPlaying = stopped;
        }
    }

    private void updateBanner(int heightPx) {
        this.bottomController.shrinkPanel(heightPx);
    }

    /**
     * Ads are posted to the UI thread, so the 200 reply is sent before they actually appear.
     */
    @HandlerRegister("roomExpand")
    public void handleRoomExpand(final Payload payload) {
        ThreadUtils.runOnUiThread(this::showRoomAds);
        payload.callback.onResult(null, 200, null);
    }

    @HandlerRegister("shareApp")
    public void handleShareApp(Payload<ShareModel> payload) {
        ShareHelper.share(this, payload);
    }

    @HandlerRegister("shareTo")
    public void handleShareTo(final Payload payload) {
        shareTo(payload.callback);
    }

    /**
     * Dismisses a dialog that is still showing so that only one gift PK dialog is open at a time.
     */
    private void showGiftPkDialog(int mode) {
        if (giftPkDialog != null && giftPkDialog.isDialogShowing()) {
            giftPkDialog.dismissDialog();
            giftPkDialog = null;
        }
        giftPkDialog = new ApplyGiftPKDialog(this, mode);
        giftPkDialog.show();

    }

    /**
     * Picks the room ad to show. The caller's list is sorted in place, highest weight first, and
     * the first ad that is inside its begin/end window and matches is returned. Category "3"
     * matches by room id, "2" by category id and "1" matches every room. Returns null for an empty
     * list or when nothing matches.
     */
    private RoomAdsBean findMatchingAd(List<RoomAdsBean> ads) {
        String currentRoomId = getRoomId();
        String currentCateId = getCategoryId();
        // Negating compareTo reverses the order, so weights 5, 9, 1 become 9, 5, 1. Every weight
        // must be non-null or the sort throws.
        Collections.sort(ads, (lhs, rhs) -> -lhs.weight.compareTo(rhs.weight));
        for (RoomAdsBean ad : ads) {
            boolean isTimeValid = DateUtils.isInRange(ad.begin, ad.end);
            if (!isTimeValid) {
                continue;
            }
            if ("3".equals(ad.category)) {
                String suitableRoomId = ad.room;
                if (!TextUtils.isEmpty(suitableRoomId)) {
                    // The ids are pipe separated. For example, a room value of "101|205" matches
                    // room 205. An empty value never matches, so the loop moves on to
                    // lower-weighted ads.
                    String[] suitableRooms = suitableRoomId.split("\\|");
                    for (String suitableRoom : suitableRooms) {
                        // Concatenating with "" turns a null id into the text "null" instead of
                        // throwing, so a null room id simply finds no match.
                        if (suitableRoom.equals("" + currentRoomId)) {
                            return ad;
                        }
                    }
                }
            } else if ("2".equals(ad.category)) {
                String suitableCategoryId = ad.cate_id;
                if (!TextUtils.isEmpty(suitableCategoryId)) {
                    String[] cateIds = suitableCategoryId.split("\\|");
                    for (String categoryId : cateIds) {
                        if (categoryId.equals("" + currentCateId)) {
                            return ad;
                        }
                    }
                }
            } else if ("1".equals(ad.category)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * A missing url is answered with 300. On navigation, or if navigation throws, no result is
     * sent back.
     */
    @HandlerRegister("jumpToPageWithActionURLString")
    public void handleJumpToPage(Payload<OpenUrl> payload) {
        if (payload.data == null || TextUtils.isEmpty(payload.data.url)) {
            payload.callback.onResult(null, 300, null);
            return;
        }
        try {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "")
                    .withString("web", UrlUtils.appendAnchor(payload.data.url, ServiceHelper.getAnchorId(this)))
                    .withBoolean("shareable", true)
                    .withString("anchor_id", ServiceHelper.getAnchorId(this)).navigation();
        } catch (Exception ignored) {
            return;
        }
    }

    @HandlerRegister("roomClose")
    public void handleRoomClose(Payload payload) {
        hideRoomAds();
        payload.callback.onResult(null, 200, null);
    }

    @HandlerRegister("isAnchor")
    public void handleIsAnchor(Payload payload) {
        // Always reports 1.
        payload.callback.onResult(1, 200, null);
    }

    private void loadAds(int type) {
        // The click listener is attached before the request, so it is in place even if the ad call
        // fails.
        binding.takeContent.adPanel.bradaDexView.setOnClickListener(this.bradaDexClickListener);
        ApiFactory.create(LiveStreamApi.class).getRoomAds(type).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<ListData<Ad>>>(BaseViewModel.get(this)) {

            @Override
            public void onSuccess(@NonNull GeneralResponse<ListData<Ad>> listDataGeneralResponse) {
                listDataGeneralResponse.data.assertEmpty();
                // -1 stands in for the anchor uid until roomInfo has loaded.
                binding.takeContent.adPanel.setAnchorUid(roomInfo == null ? -1 : roomInfo.uid);
                binding.takeContent.adPanel.setClickUtil(new ClickUtil(TakeActivity.this));
                for (Ad ad : listDataGeneralResponse.data.list) {
                    try {
                        // Uri.parse on a null openUrl, or a URL with no path, throws inside the
                        // try. The catch lets such an ad through to be placed, so only a parsed
                        // "/openGuard" path is skipped.
                        if (Uri.parse(ad.openUrl).getPath().equals("/openGuard")) {
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    // Direction 1 to 4 fills the left, right, top and bottom slots, and other
                    // values are ignored. A later ad with the same direction replaces the earlier
                    // one.
                    switch (ad.direction) {
                        case 1:
                            binding.takeContent.adPanel.setLeftAd(ad);
                            ImageLoader3.load(ad.resource, binding.takeContent.adPanel.leftAdImage);
                            break;
                        case 2:
                            binding.takeContent.adPanel.setRightAd(ad);
                            ImageLoader3.load(ad.resource, binding.takeContent.adPanel.rightAdImage);
                            break;
                        case 3:
                            binding.takeContent.adPanel.setTopAd(ad);
                            ImageLoader3.load(ad.resource, binding.takeContent.adPanel.topAdImage);
                            break;
                        case 4:
                            binding.takeContent.adPanel.setBottomAd(ad);
                            ImageLoader3.load(ad.resource, binding.takeContent.adPanel.bottomAdImage);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Appends expand, rid and cid to any existing query. For example, "/p?a=1" becomes
     * "/p?a=1&expand=true&rid=R&cid=C", with the values encoded by Uri.Builder.
     */
    private String appendRoomParams(String redirectUrl) {
        Uri methodUri = Uri.parse(redirectUrl);
        Uri.Builder newMethodUriBuilder = methodUri.buildUpon();
        newMethodUriBuilder.appendQueryParameter("expand", "true");
        newMethodUriBuilder.appendQueryParameter("rid", getRoomId());
        newMethodUriBuilder.appendQueryParameter("cid", getCategoryId());
        methodUri = newMethodUriBuilder.build();
        return methodUri.toString();
    }

    @HandlerRegister("getCategoryID")
    public void handleGetCategoryId(Payload payload) {
        payload.callback.onResult("29", 200, null);
    }

    private void dispatchDanmu(NewDanmuSocketModel model) {
        Integer hornType = model.horn.type;
        if (hornType != null && hornType == 2 && model.horn.cid != null) {
            // category horns are only shown in rooms of the same category
            String cateID = "" + getCategoryId();
            String recvCateIDStr = "" + model.horn.categoryId;
            if (!TextUtils.equals(cateID, recvCateIDStr)) {
                return;
            }
            if (model.horn.anchor != null && !TextUtils.isEmpty("" + model.horn.anchor.uid)) {
                String recvAnchorIdStr = "" + model.horn.anchor.uid;
                String roomID = String.valueOf(getRoomId());
                boolean isEqualsRoomId = roomID.equals(recvAnchorIdStr);
            }
            showHorn(model, false);
        } else {
            showHorn(model, false);
        }
    }

    @CallHandlerMethod
    public void onMessage(final RoomLotChargeValue event) {
        // A null event or a lotId of 0 is ignored. Any other update resets isAuthorized.
        if (event == null || event.lotId.intValue() == 0) {
            return;
        }
        roomLotChargeValue = event;
        isAuthorized = false;
        // The charge limit comes from roomLotStart when present, otherwise from a verify model
        // with a nonzero lotId. If neither exists, the value is stored but no view changes.
        if (roomLotStart != null) {
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setProgress(event.chargeValue, roomLotStart.attrs.chargeLimit);
        } else if (lotteryVerifyModel != null && lotteryVerifyModel.getLotId() != 0) {
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setProgress(event.chargeValue, lotteryVerifyModel.getChargeLimit());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        // When the ads entry is disabled, the view is hidden whatever the score. Otherwise it
        // shows only for a positive score.
        if (!StrategyConfig.getInstance().adsEntryEnabled) {
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            return;
        }
        adsView.setVisibility(event.score > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty list starts no download.
     */
    private void downloadGiftResources(List<GiftBannerModel> specailBannerList) {
        if (specailBannerList != null && !specailBannerList.isEmpty()) {
            DownloadResourceService.start(this, specailBannerList);
        }
    }

    /**
     * At most one lottery view is visible: 0 hides all, 1 shows the word view, 2 the light view, 3
     * the verify view. Any other value leaves visibility as it was.
     */
    private void switchLotteryView(int lotterState) {
        switch (lotterState) {
            case 0:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            case 1:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.VISIBLE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            case 2:
                lotteryVerifyView.setVisibility(View.GONE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.VISIBLE);
                break;
            case 3:
                lotteryVerifyView.setVisibility(View.VISIBLE);
                lotteryWordView.setVisibility(View.GONE);
                lotteryLightView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void broadcastBanner(NewDanmuSocketModel model) {
        Intent intent = new Intent("BROAD_SPECAIL_BANNER");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastSender.send(intent);
    }

    /**
     * An empty prompt falls back to the link_forbid_tip resource text.
     */
    private void showLinkForbidDialog(@Nullable String prompt) {
        String promptVal = TextUtils.isEmpty(prompt) ? getString(R.string.link_forbid_tip) : prompt;

        AwesomeDialog.confirm(this).message(promptVal)
                .positiveButton(getString(R.string.get_on_appeal), (dialog, which) -> ChatInitializer.init(this)).create()
                .show();
    }

    /**
     * Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so a cancelled slide-out
     * runs stopMarquee and resetViews twice; both must tolerate a repeat call. The panel moves
     * from marginEnd to -currentPanelOffset, and the 0.6 anticipate tension pulls it back slightly
     * before it leaves.
     */
    private void animateSlideOut(int delay) {
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(acrossLayout, "translationX", marginEnd, -currentPanelOffset);
        slideOutAnimator.setInterpolator(new AnticipateInterpolator(0.6f));
        slideOutAnimator.setDuration(animDuration);
        slideOutAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                stopMarquee();
                resetViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                stopMarquee();
                resetViews();
            }
        });
        slideOutAnimator.setStartDelay(delay);
        slideOutAnimator.start();
    }

    @CallHandlerMethod
    public void onEvent(ZanNotify event) {
        UserCardDialog.setZanColor(event.color);
    }

    /**
     * The bottom panel is notified before the packet code is sent as a chat message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CashPacketSendEvent event) {
        bottomController.onCashPacketSent(event.packet);
        this.sendChatMessage(event.packet.code, null, false, false, null, TextStyleConfig.modeDefault);
    }

    private void postLotteryVerify(GeneralResponse<LotteryVerifyModel> listDataGeneralResponse) {
        EventBus.getDefault().post(new LotteryEvent(listDataGeneralResponse.data));
    }

    @HandlerRegister("currentRoomID")
    public void handleCurrentRoomId(Payload payload) {
        payload.callback.onResult(String.valueOf(UserInfoCache.getUidOrZero()), 200, null);
    }

    /**
     * Shows the server message, or a default text when it is empty, then closes the room.
     */
    @CallHandlerMethod
    public void onEvent(KickoutNotify notify) {
        ToastUtils.showError(this, TextUtils.isEmpty(notify.msg) ? "你的账号在其他设备登录" : notify.msg);
        finish();
    }

    /**
     * Does nothing until roomInfo has loaded. On a zero result code, type 1 decrements bannerType
     * and any other type decrements heightPx, then loadTrumpetCount reloads the real count. A
     * nonzero code leaves both unchanged, and a failure only toasts the error message.
     */
    private void sendTrumpet3(final int type, String msg) {
        if (roomInfo == null) {
            return;
        }
        ApiFactory.create(LiveStreamApi.class).sendTrumpet(getRoomId(), type, msg, 29,
                "android", 2).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<SendTrumpetModel>>(BaseViewModel.get(this)) {
            @Override
            public void onFail(Throwable e) {
                ToastUtils.showNormal(e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<SendTrumpetModel> sendTrumpetModelGeneralResponse) {
                if (sendTrumpetModelGeneralResponse.data.code == 0) {
                    if (type == 1) {
                        bannerType--;
                    } else {
                        heightPx--;
                    }
                    loadTrumpetCount();
                }
            }
        });
    }

}
