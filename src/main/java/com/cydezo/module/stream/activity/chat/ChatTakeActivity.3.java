package com.cydezo.module.stream.activity.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.log.LogFileHelper;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.MemoryCacheUtil;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.bean.BeautyItemInfo;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryIsShow;
import com.sh.sc.session.model.LotteryVerifyModel;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.SocketManager;
import app.user.cache.UserInfoCache;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements BroadcastListener, RemindNetworkListener {

    /**
     * Intent extra key whose string value applyTopicFromIntent passes to the start page as the
     * topic id.
     */
    private static final String TOPIC_KEY = "TakeActivity:KEY_TOPIC";
    private final int maxCount;
    protected final Object lock;
    private GiftPlayer giftPlayHelper;
    LianmaiApplicantsDialog applicantsDialog;
    private ListBroadCastReceiver broadcastReceiver;
    private Handler handler2;
    private Object lock2;
    private BeautyFacePopup.FilterSelectListener giftListener;
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private LiveBottomPanelController.KeyboardStateListener chatCallback;
    private LiveBottomPanelController.ControlPanelListener guideListener;
    private LiveBottomPanelController.PanelDismissListener lotteryListener;
    private PkLinkController giftPkHelper;
    private LiveBottomPanelController.CommentSendListener panelListenerG;
    private NoTypeSpan spanHelper;
    private LiveBottomPanelController.BeautyValueListener barrageListener;
    private GiftView giftView;
    private SlidingGiftContainer slidingGiftContainer;
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;
    private LiveTopController liveTopController;
    private ChatTakeStartPageController startPageController;
    private DrawerView drawerView;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private LinearLayout linearLayout;
    private View.OnClickListener clickListener;
    private RedPacketOpenDialogFragment redPacketDialog;
    private DrawableTextSpan chatSpanController;
    private RedPacketCountdownController redPacketHelper;
    private LiveBottomPanelController.BeautySwitchListener liveStateListener;
    private LiveRectifyHelper rectifyHelper;
    private NewRoomInfoModel roomInfo;
    private Object bannerReceiver;
    private Object portalNotifyReceiver;
    private boolean isLoadingBanner;
    private LiveMessageController bottomController;
    protected volatile boolean active;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private boolean isAllowed;
    private CountDownTimerTask countDownTimer;
    private ImageButton actionButton;
    private LiveBottomPanelController chatController;
    private RoomAttr roomAttr;
    private RoomLotChargeValue lotChargeValue;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel currentLottery;
    private LotteryVerifyModel lotteryVerify;
    private boolean isLoading;
    private boolean lotteryPending;
    private List<ActionBean> actionBeans;
    CustomProgressDialog progressDialog;
    Disposable disposable;

    private boolean isStarted;
    private boolean isRetrying;
    private ViewStub viewStub;
    private boolean beautyEnabled;

    private Runnable hideStickerTask;

    /**
     * Restores a saved sticker from the "sticker_location_info" preference. If the JSON fails to
     * parse, hasSticker stays true with a null itemInfo, so restoreSticker receives (true, null)
     * and neither branch below runs.
     */
    private void restoreStickerState() {
        boolean hasSticker = false;
        BeautyItemInfo itemInfo = null;

        final PreferenceUtils preferenceUtils = PreferenceUtils.getDefault();
        String stickerLocationInfo = preferenceUtils.getString("sticker_location_info", null);
        if (!StringUtil2.isEmpty(stickerLocationInfo)) {
            hasSticker = true;
            try {
                itemInfo = JsonUtil2.fromJson(stickerLocationInfo, BeautyItemInfo.class);
            } catch (Exception e) {
                itemInfo = null;
            }
        }
        binding.takeContent.stickerLayout.restoreSticker(hasSticker, itemInfo);
        // A sticker with an empty label gets focus and the soft keyboard so a label can be typed.
        if (hasSticker && itemInfo != null && StringUtil2.isEmpty(itemInfo.label)) {
            binding.takeContent.stickerLayout.getEditStickerView().requestFocus();
            KeyboardUtil.showSoftInput(binding.takeContent.stickerLayout.getEditStickerView());
        }
        if (hasSticker && itemInfo != null && !StringUtil2.isEmpty(itemInfo.label)) {
            // A labelled sticker is hidden after 3000 ms. The earlier post is removed first so
            // only one hide is pending.
            isStarted = false;
            ThreadUtils.removeCallbacks(hideStickerTask);
            ThreadUtils.postDelayed(hideStickerTask, 3000);
        }

    }

    private void applyTopicFromIntent() {
        // ARGB colour: alpha 0x99 is 153/255, about 60% black, over the start page.
        StatusBarUtil.setColor(this, 0x99000000);
        Intent intent = getIntent();
        // The topic is set only when the extra is present. Otherwise the start page keeps its own.
        if (intent.hasExtra(TOPIC_KEY)) {
            String topicId = intent.getStringExtra(TOPIC_KEY);
            startPageController.setTopic(topicId);
        }
    }

    /**
     * Shows the room content and wires up the bottom panel.
     */
    private void initRoomViews() {
        // Skipped entirely when the binding is not set.
        if (binding == null) return;
        // Alpha 0x4C is 76/255, about 30% black, lighter than the start page's 0x99.
        StatusBarUtil.setColor(this, 0x4C000000);
        // The start page preview is stopped and hidden before the room content becomes visible.
        binding.startPage.getPageController().stopPreview();
        binding.startPage.getPageController().hide();
        binding.takeContent.getRoot().setVisibility(View.VISIBLE);
        beautyEnabled = true;

        String noText = getString(R.string.fennevel_no) + " ";
        showNickname("", UserInfoCache.getCurrentUser());
        drawerView = findViewById(R.id.drawer_view);
        slidingGiftContainer = findViewById(R.id.container_slid_gift);
        slidingGiftContainer.setAutoPlay(true);

        binding.floatCloseView.setVisibility(View.VISIBLE);
        binding.floatCloseView.setOnClickListener(v -> showExitConfirm());
        chatController = LiveBottomPanelController.create(findViewById(R.id.live_layout_panel),
                (ImageView) findViewById(R.id.link_guide), binding.floatCloseView);
        chatController.setTakeContentBinding(binding.takeContent);
        actionButton = findViewById(R.id.live_button_1);

        chatController.setKeyboardListener(binding.takeContent.getRoot(), chatCallback);  // 设置键盘监听
        chatController.setOnButtonClickListener(clickListener);
        chatController.setBeautyItemListener(panelListenerG);
        chatController.setBeautyValueListener(barrageListener);
        chatController.setFilterSelectListener(giftListener);
        chatController.setControlPanelListener(guideListener);
        chatController.setBeautySwitchListener(liveStateListener);
        chatController.setPanelDismissListener(lotteryListener);
        chatController.setRoomInfo(roomInfo);

        // setRoomAttr is skipped while roomAttr is null, so the controller keeps whatever it had.
        if (roomAttr != null) {
            chatController.setRoomAttr(roomAttr);
        }

        // Posted to handler2 so the barrage reset runs after the current message, once the panel
        // is wired. The barrage view may still be null then.
        handler2.post(() -> {
            if (chatController.getBarrageView() != null) {
                chatController.getBarrageView().reset();
            }
        });
        initWebBridges();
        // While isLoadingBanner is set, the beauty entry is hidden and the invite and badge views
        // are shown.
        if (isLoadingBanner) {
            chatController.hideBeautyEntry();
            liveTopController.showInviteView();
            liveTopController.showBadgeView();
        }
    }

    private boolean isPrivateRoom() {
        // Tests bit value 4 of priv: priv 6 (binary 110) gives true, priv 3 (011) gives false.
        // roomAttr must be non-null here.
        return (roomAttr.priv & 4) > 0;
    }

    private void cancelLotteryTimer() {
        // Does nothing when no timer was scheduled or it was already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Disposes any earlier timer first, so at most one is pending. It fires once after 60000 ms
     * (1000 * 60) on the main thread and then shows the no-network dialog. Errors and completion
     * are ignored.
     */
    private void scheduleLotteryRefresh() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable.timer(1000 * 60, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so cancelLotteryTimer and the next schedule can dispose it. It is
                        // also registered with the view model so it goes away with it.
                        disposable = d;
                        BaseViewModel.get(ChatTakeActivity.this).add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        showNoNetworkDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void scheduleStartCheck() {
        ThreadUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The check of active and the queue processing run together under lock.
                        // The queue is processed only while active is false.
                        synchronized (lock) {
                            if (!active) {
                                processDanmuQueue();
                            }
                        }
                    }
                });
    }

    private void releaseResources() {
        // isRetrying makes release run at most once. Nothing here sets it back to false, so later
        // calls return immediately.
        if (isRetrying) {
            return;
        }
        isRetrying = true;
        if (startPageController != null) {
            startPageController.onRelease();
        }
        if (liveTopController != null) {
            liveTopController.release();
        }
        if (chatController != null) {
            chatController.release();
        }
        if (bottomController != null) {
            bottomController.release();
        }
        if (redPacketHelper != null) {
            redPacketHelper.cancelCountdown();
        }
        if (applicantsDialog != null) {
            applicantsDialog.resetLists();
        }
        FeatureConfigHelper.getInstance().clearPackets();
        if (giftPkHelper != null) {
            giftPkHelper.release();
        }

        if (spanHelper != null) {
            spanHelper.release();
        }

        if (chatSpanController != null) {
            chatSpanController.release();
        }
        // Nulled after release so a later path skips them instead of releasing twice.
        spanHelper = null;
        chatSpanController = null;

        if (colorDanmuView != null) {
            colorDanmuView.release();
            colorDanmuView = null;
        }

        if (giftDanmuView != null) {
            giftDanmuView.release();
            giftDanmuView = null;
        }

        // binding is dereferenced here without the null check that initRoomViews uses, so binding
        // must still be set when this runs.
        if (binding.takeContent.animationContainer != null) {
            binding.takeContent.animationContainer.removeAllViews();
        }

        if (binding.takeContent.effectContainer != null) {
            binding.takeContent.effectContainer.removeAllViews();
        }

        if (binding.takeContent.effectPlayer != null) {
            binding.takeContent.effectPlayer.destroy();
        }

        if (binding.takeContent.animationPlayer != null) {
            binding.takeContent.animationPlayer.destroy();
        }

        // 移除广播
        SocketManager.getInstance().unregister(this);
        SocketManager.getInstance().unregister(bannerReceiver);
        SocketManager.getInstance().unregister(lock2);
        SocketManager.getInstance().unregister(portalNotifyReceiver);
        if (rectifyHelper != null) {
            rectifyHelper.release();
        }
        BaseApplication.getTopEventBus().unregister(this);
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
        MemoryCacheUtil.clear();
        LogFileHelper.init(this);

        // Drops a pending sticker hide posted by restoreStickerState so it does not run after
        // release.
        ThreadUtils.removeCallbacks(hideStickerTask);
    }

    private void resetLiveState() {
        // Clears the link model and state and zeroes the applicant count. The lottery count is set
        // to GONE even when no dialog exists.
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(null);
            applicantsDialog.setLinking(false);
            applicantsDialog.endLink();
            this.setApplicantsCount(0);
        }
        if (chatController != null) {
            chatController.stopLinkButton();
        }
        if (giftPkHelper != null) {
            giftPkHelper.setPkActive(false);
        }
        this.updateLotteryCount(View.GONE);
    }

    private void requestForbidUser() {
        // With no PK helper there is no link user to quit, so no request is sent. Success is
        // ignored and failure shows the error.
        if (giftPkHelper == null) {
            return;
        }
        ApiFactory.create(LiveStreamApi.class)
                .quitLinkPk(giftPkHelper.getLinkUser().uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> generalResponse) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showError(e);
                    }
                });
    }

    private void requestLotteryStatus() {
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryShowStatus(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LotteryIsShow>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryIsShow> lotteryVerifyModelGeneralResponse) {
                        // isLoading is true only for status 2 or 0; every other status sets it
                        // false. The response data is dereferenced without a null check.
                        isLoading = lotteryVerifyModelGeneralResponse.data.getStatus() == 2
                                || lotteryVerifyModelGeneralResponse.data.getStatus() == 0;
                    }
                });
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryWord(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> lotteryVerifyModelGeneralResponse) {
                        // A lotId of 0 means no word lottery: isAllowed becomes true, the word
                        // view is hidden and any queued 10001004 message is dropped so it cannot
                        // fire later. Any other lotId stores the model, hides all three lottery
                        // views, then re-shows only what the lot type calls for.
                        if (lotteryVerifyModelGeneralResponse.data.getLotId() == 0) {
                            isAllowed = true;
                            lotteryWordView.setVisibility(View.GONE);
                            ChatTakeActivity.this.handler2.removeMessages(10001004);
                        } else {
                            isAllowed = false;
                            lotteryVerify = lotteryVerifyModelGeneralResponse.data;
                            lotteryVerifyView.setVisibility(View.GONE);
                            lotteryLightView.setVisibility(View.GONE);
                            lotteryWordView.setVisibility(View.GONE);
                            if (lotteryVerify.getLotType() == 2 || lotteryVerify.getLotType() == 1) {
                                lotteryWordView.setVisibility(View.VISIBLE);
                            }
                            // Lot type 3 shows the light view with progress from chargeValue
                            // against chargeLimit and stops the 10001004 cycle. Every other type,
                            // including 1 and 2, sets the word data and queues 10001004 after 5000
                            // ms, so types 1 and 2 get both the visible word view and the delayed
                            // message.
                            if (ChatTakeActivity.this.lotteryVerify.getLotType() == 3) {
                                lotteryLightView.setVisibility(View.VISIBLE);
                                lotteryLightView.setProgress(ChatTakeActivity.this.lotteryVerify.getChargeValue(), ChatTakeActivity.this.lotteryVerify.getChargeLimit());
                                ChatTakeActivity.this.handler2.removeMessages(10001004);
                            } else {
                                lotteryWordView.setData(lotteryVerifyModelGeneralResponse.data);
                                Message message = new Message();
                                message.what = 10001004;
                                ChatTakeActivity.this.handler2.sendMessageDelayed(message, 1000 * 5);
                            }
                        }
                    }
                });
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryVerify(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> lotteryVerifyModelGeneralResponse) {
                        // applyLotteryVerify runs before the lotId test, so it also receives the
                        // model when lotId is 0.
                        applyLotteryVerify(lotteryVerifyModelGeneralResponse.data);
                        if (lotteryVerifyModelGeneralResponse.data.getLotId() != 0) {
                            currentLottery = lotteryVerifyModelGeneralResponse.data;
                            postLotteryVerify(lotteryVerifyModelGeneralResponse);
                            // Audit 0 queues another 10001003 after 5000 ms. Audit 1 or -1 cancels
                            // any queued 10001003. Any other audit value leaves the queue as it
                            // is. sendMessageDelayed adds a message each time and does not replace
                            // one already queued.
                            if (lotteryVerifyModelGeneralResponse.data.getAudit() == 0) {
                                Message message = new Message();
                                message.what = 10001003;
                                ChatTakeActivity.this.handler2.sendMessageDelayed(message, 1000 * 5);
                            } else if (lotteryVerifyModelGeneralResponse.data.getAudit() == 1
                                    || lotteryVerifyModelGeneralResponse.data.getAudit() == -1) {
                                currentLottery = lotteryVerifyModelGeneralResponse.data;
                                ChatTakeActivity.this.handler2.removeMessages(10001003);
                            }
                        } else {
                            currentLottery = null;
                            ChatTakeActivity.this.handler2.removeMessages(10001003);
                        }
                    }
                });
    }

    /**
     * API 19 to 22 gets a translucent bar through StatusBarUtil. 23 and up draw their own
     * transparent bar because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Below 19
     * nothing changes.
     */
    private void changeStatus() {
        // Android 6.0以上全透明状态栏
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22) {
            StatusBarUtil.setTranslucent(this);
        } else if (Build.VERSION.SDK_INT > 22) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //通知设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //状态栏字体颜色设置为黑色
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Same handling as the verify request in requestLotteryStatus, issued on its own.
     */
    private void requestLotteryVerify() {
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryVerify(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> lotteryVerifyModelGeneralResponse) {
                        applyLotteryVerify(lotteryVerifyModelGeneralResponse.data);
                        if (lotteryVerifyModelGeneralResponse.data.getLotId() != 0) {
                            currentLottery = lotteryVerifyModelGeneralResponse.data;
                            postLotteryVerify(lotteryVerifyModelGeneralResponse);
                            if (lotteryVerifyModelGeneralResponse.data.getAudit() == 0) {
                                Message message = new Message();
                                message.what = 10001003;
                                ChatTakeActivity.this.handler2.sendMessageDelayed(message, 1000 * 5);
                            } else if (lotteryVerifyModelGeneralResponse.data.getAudit() == 1
                                    || lotteryVerifyModelGeneralResponse.data.getAudit() == -1) {
                                currentLottery = lotteryVerifyModelGeneralResponse.data;
                                ChatTakeActivity.this.handler2.removeMessages(10001003);
                            }
                        } else {
                            currentLottery = null;
                            ChatTakeActivity.this.handler2.removeMessages(10001003);
                        }
                    }
                });
    }

    /**
     * Differs from the word request in requestLotteryStatus: it calls
     * updateLotteryViews(View.VISIBLE) instead of hiding the three views, and for lot type 3 it
     * shows the light view without setting its progress.
     */
    private void requestLotteryWord() {
        ApiFactory.create(LiveStreamApi.class)
                .getLotteryWord(UserInfoCache.getUidOrZero())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> lotteryVerifyModelGeneralResponse) {
                        if (lotteryVerifyModelGeneralResponse.data.getLotId() == 0) {
                            isAllowed = true;
                            lotteryWordView.setVisibility(View.GONE);
                            ChatTakeActivity.this.handler2.removeMessages(10001004);
                        } else {
                            isAllowed = false;
                            lotteryVerify = lotteryVerifyModelGeneralResponse.data;
                            updateLotteryViews(View.VISIBLE);
                            if (lotteryVerify.getLotType() == 2 || lotteryVerify.getLotType() == 1) {
                                lotteryWordView.setVisibility(View.VISIBLE);
                            }
                            if (ChatTakeActivity.this.lotteryVerify.getLotType() == 3) {
                                lotteryLightView.setVisibility(View.VISIBLE);
                                ChatTakeActivity.this.handler2.removeMessages(10001004);
                            } else {
                                lotteryWordView.setData(lotteryVerifyModelGeneralResponse.data);
                                Message message = new Message();
                                message.what = 10001004;
                                ChatTakeActivity.this.handler2.sendMessageDelayed(message, 1000 * 5);
                            }
                        }
                    }
                });
    }

    private void cancelCountDown() {
        // Nulled after cancel so repeated calls do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
