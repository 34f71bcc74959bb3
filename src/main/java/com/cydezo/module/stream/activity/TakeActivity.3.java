package com.cydezo.module.stream.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.lifecycle.LifecycleHelper;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.CacheUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.StringUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.bean.StickerLocationInfo;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryIsShow;
import com.sh.sc.session.model.LotteryVerifyModel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomLeaveReq;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.SocketSender;

import master.flame.danmaku.ui.widget.DanmakuView;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements
        BroadcastListener, RemindNetworkListener {

    private NoTypeSpan nameSpan;
    private DrawableTextSpan colorSpan;
    LianmaiApplicantsDialog applicantsDialog;
    private com.cydezo.biz.giftplay.GiftPlayer giftPlayController;

    private ImageButton liveButton2;
    private final int requestCode;

    private boolean barrageEnabled;
    private boolean bannerEnabled;
    private boolean isAnimating;

    NewRoomInfoModel roomInfo;
    CustomProgressDialog progressDialog;
    private LiveTopController liveTopController;
    private LiveMessageController bottomController;
    private LiveBottomPanelController liveController;

    private RoomEnterNotifyView roomEnterNotifyView;
    private NobleWelcomeAnimationView nobleWelcomeView;
    CameraPreviewController cameraPreviewController;

    private LiveBottomPanelController.KeyboardStateListener cameraCallback;
    private BeautyFacePopup.FilterSelectListener lightListener;
    private LiveBottomPanelController.ControlPanelListener listenerRef;
    private LiveBottomPanelController.BeautySwitchListener panelStateListener;

    private View.OnClickListener clickListener;

    private TakeStartPageController startPageController;

    Disposable countdownDisposable;
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;

    private ViewStub cardStub;
    private DrawerView drawerView;
    private SlidingGiftContainer slidingGiftContainer;

    private RoomAttr roomAttr;

    Handler handler2;
    private boolean lotteryStarted;
    private boolean isAuthorized;
    private boolean isRunning;
    private LotteryCountdownTimer countDownTimer;

    private LiveBottomPanelController.PanelDismissListener giftEntryListener;
    private LiveBottomPanelController.BeautyValueListener giftPanelListener;
    private LiveBottomPanelController.CommentSendListener inputSendListener;

    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lotteryVerifyModel;
    private LotteryVerifyModel auditLottery;
    private LotteryWordView lotteryWordView;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryLightView lotteryLightView;

    private PkLinkController giftPkController;
    private RedPacketCountdownController redPacketController;
    private LiveRectifyHelper rectifyHelper;
    private LinearLayout bannerLayout2;
    private ListBroadCastReceiver broadcastReceiver;

    /**
     * Filled by ARouter from the route extra named liveroom_is_white_list.
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private List<ActionBean> actionList;
    private boolean stickerEditing;
    /**
     * Read and written under lock by stopStreamIfRunning; volatile so a thread that reads it
     * without the lock sees the latest value.
     */
    protected volatile boolean stopped;
    protected final Object lock;

    private Object roomSubscriber;
    private Object noticeSubscriber;
    private Object lotterySubscriber;
    private boolean resourcesReleased;
    private Runnable stickerRunnable;

    /**
     * Holds the activity only weakly so the network monitor cannot keep a finished activity in
     * memory; each callback does nothing once the activity has been collected.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<TakeActivity> activityRef;

        WeakActivityCallback(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNetworkLost() {
            if (activityRef != null && activityRef.get() != null) {
                TakeActivity activity = activityRef.get();
                activity.disposeSubscription();
            }
        }

        @Override
        public void onNetworkRestored() {
            if (activityRef != null && activityRef.get() != null) {
                TakeActivity activity = activityRef.get();
                activity.scheduleRoomRefresh();
            }
        }

        @Override
        public void onNetworkSwitchedToMobile() {
            if (activityRef != null && activityRef.get() != null) {
                TakeActivity activity = activityRef.get();
                activity.showWifiToMobileDialog();
            }
        }
    }

    /**
     * Restores the saved sticker position. No saved value means no sticker. A saved value that
     * cannot be parsed still counts as a sticker, but one with no position, and restore() is
     * called either way.
     */
    private void restoreStickerInfo() {
        PreferenceUtils preferences = PreferenceUtils.getInstance();
        StickerLocationInfo stickerInfo = null;
        String json = preferences.getString("sticker_location_info", (String) null);
        boolean hasSticker;
        if (!StringUtil.isEmpty((CharSequence) json)) {
            hasSticker = true;
            try {
                stickerInfo = JsonUtil2.fromJson(json, StickerLocationInfo.class);
            } catch (Exception e) {
                // an unreadable saved value leaves the sticker without a position
            }
        } else {
            hasSticker = false;
        }
        binding.takeContent.stickerLayout.restore(hasSticker, stickerInfo);
        // A sticker with empty text opens straight into editing, with focus and the soft keyboard
        // on the sticker's edit view.
        if (hasSticker && stickerInfo != null && StringUtil.isEmpty((CharSequence) stickerInfo.text)) {
            binding.takeContent.stickerLayout.getEditStickerView().requestFocus();
            KeyboardUtil.showSoftInput(binding.takeContent.stickerLayout.getEditStickerView());
        }
        // A sticker that has text leaves edit mode. Any earlier posting of stickerRunnable is
        // removed first, so only one is pending and it runs 3000 ms from the latest restore.
        if (hasSticker && stickerInfo != null && !StringUtil.isEmpty((CharSequence) stickerInfo.text)) {
            stickerEditing = false;
            ThreadUtils.removeCallbacks(stickerRunnable);
            ThreadUtils.runOnUiThreadDelayed(stickerRunnable, 3000L);
        }
    }

    private void readTopicFromIntent() {
        StatusBarUtil.setColor(this, 0x99000000);
        Intent intent = getIntent();
        // The topic is set only when the caller passed the extra, so a missing extra keeps
        // whatever topic the start page already has.
        if (intent.hasExtra("TakeActivity:KEY_TOPIC")) {
            String topic = intent.getStringExtra("TakeActivity:KEY_TOPIC");
            startPageController.setTopic(topic);
        }
    }

    /**
     * Switches from the start page to the live room. It does nothing when the binding is gone. The
     * start page helper is stopped and released before the live content is shown.
     */
    final void setupLiveRoom() {
        if (binding == null) return;
        StatusBarUtil.setColor(this, 0x4c000000);
        binding.startPage.getHelper().stop();
        binding.startPage.getHelper().release();
        binding.takeContent.getRoot().setVisibility(View.VISIBLE);
        barrageEnabled = true;
        final String numStr = getString(R.string.fennevel_no) + " ";
        showNickname("", UserInfoCache.getCurrentUser());

        drawerView = (DrawerView) findViewById(R.id.drawer_view);
        slidingGiftContainer = (SlidingGiftContainer) findViewById(R.id.container_slid_gift);
        slidingGiftContainer.setAnchorMode(true);
        binding.btnExit.setVisibility(View.VISIBLE);
        binding.btnExit.setOnClickListener(v -> confirmExit());
        liveController = LiveBottomPanelController.create(
                findViewById(R.id.live_layout_panel),
                (ImageView) findViewById(R.id.link_guide),
                binding.btnExit
        );
        liveController.setTakeContentBinding(binding.takeContent);
        liveButton2 = (ImageButton) findViewById(R.id.live_button_1);
        liveController.cameraPreviewController = cameraPreviewController;
        liveController.setKeyboardListener(binding.takeContent.getRoot(), cameraCallback);
        liveController.setOnButtonClickListener(clickListener);
        liveController.setBeautyItemListener(inputSendListener);
        liveController.setBeautyValueListener(giftPanelListener);
        liveController.setFilterSelectListener(lightListener);
        liveController.setControlPanelListener(listenerRef);
        liveController.setBeautySwitchListener(panelStateListener);
        liveController.setPanelDismissListener(giftEntryListener);
        liveController.setRoomInfo(roomInfo);
        // roomAttr may not have arrived yet, so the panel keeps its own attributes until it does.
        if (roomAttr != null) {
            liveController.setRoomAttr(roomAttr);
        }

        // Barrage init is posted to handler2 rather than run here, so it runs after this setup has
        // returned. The view is checked again at that point because the panel may not have created
        // it.
        handler2.post(() -> {
            if (liveController.getBarrageView() != null) {
                liveController.getBarrageView().init();
            }
        });

        initBridgeViews();
        if (isAnimating) {
            liveController.hideBeautyEntry();
            liveTopController.showInviteView();
            liveTopController.showBadgeView();
        }
    }

    /**
     * Tests the bit with value 4 in roomAttr.priv: priv 6 gives true, priv 3 gives false. Needs
     * roomAttr and priv to be non-null, since unboxing a null priv throws.
     */
    private boolean hasRoomPrivilege() {
        return (roomAttr.priv.intValue() & 4) > 0;
    }

    /**
     * Runs on network loss and cancels the pending 60 s timer from scheduleRoomRefresh, so that
     * dialog does not appear.
     */
    private void disposeSubscription() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Only one timer may be pending: any earlier one is disposed before a new 60 000 ms timer
     * starts. When it fires, the no-network dialog is shown on the main thread.
     */
    private void scheduleRoomRefresh() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        Observable.timer(60 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        showNoNetworkDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The disposable is kept so the next call or a network loss can cancel it.
                        // It is also given to the activity's BaseViewModel.
                        countdownDisposable = d;
                        BaseViewModel.get(TakeActivity.this).add(d);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The timer has no error path worth handling, so errors are ignored.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Stops the stream on the UI thread unless it has already been stopped.
     */
    private void stopStreamIfRunning() {
        ThreadUtils.runOnUiThread(() -> {
            // The check of stopped and the call to stopStream happen together under lock, so code
            // that takes the same lock cannot stop the stream a second time in between.
            synchronized (lock) {
                if (!stopped) {
                    stopStream();
                }
            }
        });
    }

    /**
     * Safe to call more than once. The flag is set before any release, so a call made while
     * releasing returns at once.
     */
    private void releaseResources() {
        if (resourcesReleased) {
            return;
        }
        resourcesReleased = true;
        if (startPageController != null) {
            startPageController.release();
        }
        if (liveTopController != null) {
            liveTopController.release();
        }
        if (liveController != null) {
            liveController.release();
        }
        if (bottomController != null) {
            bottomController.release();
        }
        // The preview is stopped before the camera controller is released.
        if (cameraPreviewController != null) {
            cameraPreviewController.stopPreview();
            cameraPreviewController.release();
        }
        if (redPacketController != null) {
            redPacketController.release();
        }
        if (applicantsDialog != null) {
            applicantsDialog.release();
        }
        FeatureConfigHelper.getInstance().clear();
        if (giftPkController != null) {
            giftPkController.release();
        }
        if (nameSpan != null) {
            nameSpan.release();
        }
        if (colorSpan != null) {
            colorSpan.release();
        }
        nameSpan = null;
        colorSpan = null;
        // The danmaku fields are cleared after release, so a later call cannot release the same
        // view again.
        DanmakuView colorView = colorDanmuView;
        if (colorView != null) {
            colorView.release();
            colorDanmuView = null;
        }
        DanmakuView giftView = giftDanmuView;
        if (giftView != null) {
            giftView.release();
            giftDanmuView = null;
        }
        if (binding.takeContent.giftEffectContainer != null) {
            binding.takeContent.giftEffectContainer.removeAllViews();
        }
        if (binding.takeContent.animContainer != null) {
            binding.takeContent.animContainer.removeAllViews();
        }
        if (binding.takeContent.topWebView != null) {
            binding.takeContent.topWebView.destroy();
        }
        if (binding.takeContent.bottomWebView != null) {
            binding.takeContent.bottomWebView.destroy();
        }
        SocketManager.getInstance().unregister(this);
        SocketManager.getInstance().unregister(noticeSubscriber);
        SocketManager.getInstance().unregister(roomSubscriber);
        SocketManager.getInstance().unregister(lotterySubscriber);
        if (rectifyHelper != null) {
            rectifyHelper.release();
        }
        BaseApplication.getTopEventBus().unregister(this);
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        // The leave request is sent only when room info is known, using the room's uid.
        if (roomInfo != null) {
            SocketSender.send(new RoomLeaveReq(Integer.valueOf(roomInfo.uid)));
        }
        CacheUtil.clear();
        LifecycleHelper.release(this);
        // Stops a pending sticker task from running after the views are torn down.
        ThreadUtils.removeCallbacks(stickerRunnable);
    }

    /**
     * Resets every link-mic view to the not-linking state. The applicant dialog loses its listener
     * and its shown count is set to 0.
     */
    private void endLinkMic() {
        if (applicantsDialog != null) {
            applicantsDialog.setListener(null);
            applicantsDialog.setLinking(false);
            applicantsDialog.refreshList();
            updateApplicantCount(0);
        }
        if (liveController != null) {
            liveController.onLinkMicEnd();
        }
        if (giftPkController != null) {
            giftPkController.setLinking(false);
        }
        setLinkViewVisibility(View.GONE);
    }

    /**
     * Asks the server to end the PK link with the current link user. It does nothing without a PK
     * controller, and the controller's link user must be set. Failures are shown to the user;
     * success needs no action here.
     */
    private void requestAnchorStatus() {
        if (giftPkController == null) return;
        ApiFactory.create(LiveStreamApi.class)
                .quitLinkPk(giftPkController.getLinkUser().uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new tv.fennevel.api.impl.rx.ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                    }
                });
    }

    /**
     * Sends three independent requests, whose answers may arrive in any order. Status 0 or 2
     * counts as a running lottery.
     */
    private void fetchLotteryState() {
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryStatus(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new tv.fennevel.api.impl.rx.ApiCallback<GeneralResponse<LotteryIsShow>>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryIsShow> response) {
                        isRunning = (response.data.getStatus() == 2 || response.data.getStatus() == 0);
                    }

                });

        ApiFactory.create(LiveStreamApi.class)
                .getLotteryInfo(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new tv.fennevel.api.impl.rx.ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        // lotId 0 means there is no lottery: the word view is hidden and any
                        // queued 10001004 message is cancelled.
                        if (response.data.getLotId() == 0) {
                            isAuthorized = true;
                            lotteryWordView.setVisibility(View.GONE);
                            handler2.removeMessages(10001004);
                            return;
                        }
                        isAuthorized = false;
                        lotteryVerifyModel = response.data;
                        // All three lottery views start hidden; the lottery type then decides
                        // which one shows. Types 1 and 2 show the word view, and type 3 shows the
                        // light view with its charge progress.
                        lotteryVerifyView.setVisibility(View.GONE);
                        lotteryLightView.setVisibility(View.GONE);
                        lotteryWordView.setVisibility(View.GONE);
                        if (lotteryVerifyModel.getLotType() == 2 || lotteryVerifyModel.getLotType() == 1) {
                            lotteryWordView.setVisibility(View.VISIBLE);
                        }
                        // Type 3 returns before the word view gets data, so no 10001004 message is
                        // queued for it.
                        if (lotteryVerifyModel.getLotType() == 3) {
                            lotteryLightView.setVisibility(View.VISIBLE);
                            lotteryLightView.setProgress(lotteryVerifyModel.getChargeValue(), lotteryVerifyModel.getChargeLimit());
                            handler2.removeMessages(10001004);
                            return;
                        }

                        // Types other than 3 queue message 10001004 on handler2 5000 ms later.
                        lotteryWordView.setData(response.data);
                        Message msg = new Message();
                        msg.what = 10001004;
                        handler2.sendMessageDelayed(msg, 5000);

                    }

                });
        ApiFactory.create(LiveStreamApi.class).getLotteryAudit(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new tv.fennevel.api.impl.rx.ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        updateLotteryView(response.data);
                        // A non-zero lotId with audit 0 queues message 10001003 for 5000 ms later.
                        // Audit 1 or -1 cancels it. Any other audit value neither queues nor
                        // cancels it.
                        if (response.data.getLotId() != 0) {
                            auditLottery = response.data;
                            postLotteryVerify(response);
                            if (response.data.getAudit() == 0) {
                                Message msg = new Message();
                                msg.what = 10001003;
                                handler2.sendMessageDelayed(msg, 5000);
                            } else if (response.data.getAudit() == 1 || response.data.getAudit() == -1) {
                                auditLottery = response.data;
                                handler2.removeMessages(10001003);
                            }
                        } else {
                            // No lottery under audit, so the saved audit lottery is cleared and
                            // any queued 10001003 message is cancelled.
                            auditLottery = null;
                            handler2.removeMessages(10001003);
                        }
                    }

                });
    }

    /**
     * Same audit request and handling as the third request in fetchLotteryState, run on its own.
     */
    private void fetchLotteryAudit() {
        ApiFactory.create(LiveStreamApi.class).getLotteryAudit(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new tv.fennevel.api.impl.rx.ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        updateLotteryView(response.data);
                        if (response.data.getLotId() != 0) {
                            auditLottery = response.data;
                            postLotteryVerify(response);
                            if (response.data.getAudit() == 0) {
                                Message msg = new Message();
                                msg.what = 10001003;
                                handler2.sendMessageDelayed(msg, 5000);
                            } else if (response.data.getAudit() == 1 || response.data.getAudit() == -1) {
                                auditLottery = response.data;
                                handler2.removeMessages(10001003);
                            }
                        } else {
                            auditLottery = null;
                            handler2.removeMessages(10001003);
                        }
                    }

                });
    }

    /**
     * Same as the info request in fetchLotteryState, with two differences: views are reset through
     * switchLotteryView(0), and type 3 shows the light view without updating its progress.
     */
    private void fetchLotteryInfo() {
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryInfo(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new tv.fennevel.api.impl.rx.ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> response) {
                        if (response.data.getLotId() == 0) {
                            isAuthorized = true;
                            lotteryWordView.setVisibility(View.GONE);
                            handler2.removeMessages(10001004);
                            return;
                        }
                        isAuthorized = false;
                        lotteryVerifyModel = response.data;
                        switchLotteryView(0);
                        if (lotteryVerifyModel.getLotType() == 2 || lotteryVerifyModel.getLotType() == 1) {
                            lotteryWordView.setVisibility(View.VISIBLE);
                        }
                        if (lotteryVerifyModel.getLotType() == 3) {
                            lotteryLightView.setVisibility(View.VISIBLE);
                            handler2.removeMessages(10001004);
                            return;
                        }

                        lotteryWordView.setData(response.data);
                        Message msg = new Message();
                        msg.what = 10001004;
                        handler2.sendMessageDelayed(msg, 5000);

                    }

                });
    }

    /**
     * The timer is cleared after cancelling, so repeated calls do nothing.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
