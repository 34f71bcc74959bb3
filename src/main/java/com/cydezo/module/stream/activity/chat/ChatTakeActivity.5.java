package com.cydezo.module.stream.activity.chat;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.RequestCodeUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.GiftBannerModel;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.TrumpetCountModel;

import app.user.cache.UserInfoCache;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.data.VersionListData;
import la.shanggou.live.proto.gateway.CashPacketSend;
import share.sdk.auth.result.callback.ActivityResultHandler;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements BroadcastListener, RemindNetworkListener {

    static final String TAG = ChatTakeActivity.class.getSimpleName();

    /**
     * Generated once when the class loads, so it stays the same for the life of the process.
     */
    public static final int REQUEST_CODE_GIFT = RequestCodeUtil.generate();


    /**
     * Holds the activity weakly so the network monitor does not keep a finished activity alive.
     * Each callback does nothing once the activity has been collected.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {

        WeakReference<ChatTakeActivity> activityRef;

        WeakActivityCallback(ChatTakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDisconnected() {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().cancelLotteryTimer();
        }

        @Override
        public void onConnected() {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().scheduleLotteryRefresh();
        }

        @Override
        public void onMobileConnected() {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().showWifiToMobileDialog();
        }
    }

    /**
     * Injected by ARouter from the route extra "liveroom_is_white_list".
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    private LiveBottomPanelController chatController;
    //连麦布局
    private LinkAnchorListFragment linkAnchorListFragment;
    private ChatTakeStartPageController startPageController;
    //礼物动画
    private GiftView giftView;
    //加载进度条
    CustomProgressDialog progressDialog;
    boolean isKeyboardShown;
    private DrawerView drawerView;
    //断流重推
    private boolean isRetrying;
    private boolean chatLocked;
    //返回键直接关闭页面
    private boolean exitOnBack;
    //礼物PK
    private PkLinkController giftPkHelper;

    //房间信息
    private NewRoomInfoModel roomInfo;

    //粉丝勋章相关----
    private String cacheKey;
    //喇叭数量
    private TrumpetCountModel trumpetCount;
    //勋章状态
    private MedalStatusModel medalStatus;
    //弹幕颜色配置
    private DanmuColorConfigModel danmuColorConfig;
    //弹幕颜色数量
    private int danmuColorAmount;
    private ActivityResultHandler activityResultHandler;
    //礼物横幅
    private List<GiftBannerModel> giftBannerModels;
    protected FrameLayout acrossLayout;
    private ViewStub acrossStub;
    private ConstraintLayout constraintLayout;
    protected RelativeLayout bannerRoot;
    protected ImageView bannerIcon;
    protected ImageView backgroundImage;
    protected HorizontalTextView bannerText;
    protected ImageView bannerArrow;

    private ViewStub liveStatusStub;


    protected boolean bannerPending;
    protected boolean bannerRunning;

    /**
     * 动画中状态 锁对象
     */
    protected Object hornLock;

    protected ConstraintSet constraintSet;

    protected final int bannerMarginTop;
    protected final int bannerMarginBottom;
    protected final int gapStart;
    protected final int bottomOffset;

    private Handler handler2;

    private WeakActivityCallback activityCallback;

    //保证线程安全
    protected final Object lock;
    //弹幕队列
    protected LinkedList<NewDanmuSocketModel> danmuQueue;
    //弹幕队列 是否处于活动中状态
    protected volatile boolean active;
    protected boolean isForeground;


    //红包
    private RedPacketCountdownController redPacketHelper;
    private RedPacketOpenDialogFragment redPacketDialog;

    private final int maxCount;
    //当前喇叭数量
    private int firstTrumpetCount, pendingCount;

    private void fetchFansMedal() {
        LiveStreamApi api = ApiFactory.create(LiveStreamApi.class);
        Observable<GeneralResponse<RoomFansMedalBean>> observable =
                api.getFansMedal(getUserId());
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RoomFansMedalBean>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomFansMedalBean> response) {
                        RoomFansMedalBean model = response.data;
                        // A missing or empty medal name leaves cacheKey unchanged and sends no
                        // broadcast.
                        if (model == null || TextUtils.isEmpty(model.name)) return;
                        cacheKey = model.name;

                        // Broadcasts the medal name together with the current uid.
                        Intent fansMedal = new Intent("BROAD_ROOM_FANS_MEDAL");
                        fansMedal.putExtra("rank_fans_medal_name", model.name);
                        fansMedal.putExtra("rank_fans_medal_owid", getUserId());
                        BroadcastSender.send(fansMedal);

                    }
                });
    }


    private void fetchGiftBanners() {
        LiveStreamApi api = ApiFactory.create(LiveStreamApi.class);
        Observable<GeneralResponse<ListData<GiftBannerModel>>> observable =
                api.getGiftConfigBanner();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<GiftBannerModel>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<GiftBannerModel>> response) {
                        giftBannerModels = response.data.list;
                        downloadGifts(giftBannerModels);
                    }
                });
    }

    //获取喇叭数量
    private void fetchTrumpetCount() {
        LiveStreamApi api = ApiFactory.create(LiveStreamApi.class);
        Observable<TrumpetCountModel> observable = api.getTrumpetCount(2, "android");
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<TrumpetCountModel>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull TrumpetCountModel model) {
                        if (model == null || model.data == null) return;
                        trumpetCount = model;
                        // world amount goes to firstTrumpetCount and zone amount to pendingCount.
                        // A null model or data leaves the earlier values in place.
                        firstTrumpetCount = trumpetCount.data.world.amount;
                        pendingCount = trumpetCount.data.zone.amount;

                        //设置信息到barrageView
                        chatController.getBarrageView().setHornCount(model.data);

                    }
                });
    }


    private void fetchMedalStatus() {
        LiveStreamApi api = ApiFactory.create(LiveStreamApi.class);
        Observable<MedalStatusModel> observable =
                api.getMedalStatus();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<MedalStatusModel>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull MedalStatusModel response) {
                        medalStatus = response;
                        chatController.getBarrageView().setMedalStatusModel(medalStatus);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        //默认值
                        chatController.getBarrageView().setMedalStatusModel(null);
                    }
                });
    }

    public void fetchDanmuColorConfig() {
        //恢复本地缓存的弹幕颜色数量
        if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
            danmuColorConfig.data.user.amount = danmuColorAmount;
            //设置信息到barrageView
            chatController.getBarrageView().setDanmuColorConfig(danmuColorConfig);
        }

        LiveStreamApi api = ApiFactory.create(LiveStreamApi.class);
        Observable<DanmuColorConfigModel> observable =
                api.getDanmuColorConfig(2, "android");
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<DanmuColorConfigModel>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull DanmuColorConfigModel response) {
                        danmuColorConfig = response;
                        if (danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                            // The fresh server amount replaces the local count that is restored on
                            // the next call.
                            danmuColorAmount = danmuColorConfig.data.user.amount;
                        }

                        chatController.setDanmuColorConfig(response);
                        //设置信息到barrageView
                        chatController.getBarrageView().setDanmuColorConfig(response);
                    }
                });
    }

    public String getFansMedalName() {
        // Never returns null; it is an empty string until a medal name has been fetched.
        return cacheKey == null ? "" : cacheKey;
    }


    public int getUserId() {
        // 0 when no user is cached.
        return UserInfoCache.getUidOrZero();
    }

    /**
     * 加载横幅布局
     */
    public void inflateAcrossLayout() {
        // A ViewStub inflates only once. acrossStub is cleared at the end, so later calls return
        // here without inflating again.
        if (acrossStub == null) {
            return;
        }
        acrossStub.inflate();
        acrossLayout = findViewById(com.cydezo.module.stream.R.id.fl_across_layout);
        bannerRoot = findViewById(com.cydezo.module.stream.R.id.ll_horn_across);
        bannerIcon = findViewById(com.cydezo.module.stream.R.id.iv_horn_across_bg);
        backgroundImage = findViewById(com.cydezo.module.stream.R.id.iv_horn_across_noble);
        bannerText = findViewById(com.cydezo.module.stream.R.id.tv_horn_across_user);
        bannerArrow = findViewById(com.cydezo.module.stream.R.id.iv_hor_across_more);
        bannerText.setOnScrollListener(new HorizontalTextView.ScrollListener() {
            @Override
            public void onStart() {
                bannerPending = true;
            }

            @Override
            public void onFinish() {
                // Under hornLock, onFinish ends the pending state and, if a run was deferred while
                // the text scrolled, starts the 500 slide exactly once.
                synchronized (hornLock) {
                    bannerPending = false;

                    if (bannerRunning) {
                        bannerRunning = false;
                        animateSlide(500);
                    }
                }
            }
        });
        // Both banner flags start cleared after each inflation.
        bannerPending = false;
        bannerRunning = false;
        setLandscape(this.isForeground);
        acrossStub = null;
    }


    public boolean isDanmuQueueBlocked() {
        synchronized (lock) {
            return active;
        }
    }


    //抢红包Dialog
    public void grabRedPacket() {
        if (redPacketHelper.isScheduled()) {
            CashPacketSend grab = redPacketHelper.getFirstPacket();
            // The toast shows grab.money divided by 100.
            ToastUtils.showNormal(String.format("%s发了一个%s元的红包，即将开抢", grab.nickname, grab.money / 100));
        } else {
            // Blocks a second grab while one request is still in flight.
            if (redPacketHelper.isGrabPending()) {
                ToastUtils.showNormal("正在抢红包...");
                return;
            }

            final CashPacketSend grab = redPacketHelper.getFirstPacket();
            if (grab != null) {
                // Marked before the request is sent, so a quick double tap is refused. onFail
                // clears the mark so the user can try again.
                redPacketHelper.markGrabPending();
                ApiFactory.create(LiveStreamApi.class)
                        .grabRedPacket(grab.owid, grab.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<GeneralResponse<GradRedPacketRoomResultModel>>(BaseViewModel.get(this)) {
                            @Override
                            public void onFail(Throwable e) {
                                redPacketHelper.clearGrabPending();
                                ErrorHandler.showError(e);
                            }

                            @Override
                            public boolean onAssert(@NonNull GeneralResponse<GradRedPacketRoomResultModel> response) {
                                // For these response codes the server message is shown as a toast.
                                // Every other code goes through the default assertion.
                                if (2025 == response.code
                                        || 2028 == response.code
                                        || 2030 == response.code
                                        || 2017 == response.code
                                        || 2018 == response.code
                                        || 2023 == response.code
                                        || 2024 == response.code) {
                                    ToastUtils.showNormal(response.message);
                                    return true;
                                }
                                return super.onAssert(response);
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<GradRedPacketRoomResultModel> response) {
                                redPacketHelper.onPacketRejected(grab);
                                GradRedPacketRoomResultModel data = response.data;
                                // The response code and message are copied into the data so the
                                // dialog can show them.
                                data.code = response.code;
                                data.message = response.message;
                                // One dialog instance is reused. It gets fresh arguments and is
                                // shown only while its dialog is not already up.
                                if (redPacketDialog == null) {
                                    redPacketDialog = RedPacketOpenDialogFragment.newInstance(grab, data, 2);
                                }
                                if (redPacketDialog.getDialog() == null) {
                                    redPacketDialog.setArguments(RedPacketOpenDialogFragment.buildArguments(grab,
                                            data,
                                            2));
                                    redPacketDialog.show(getSupportFragmentManager(), "");
                                }
                            }
                        });
            }
        }
    }


    /**
     * 处理队列中的第一条弹幕消息，队列为空时结束活动状态
     */
    public void processDanmuQueue() {
        // Runs under lock so queue changes and the active flag stay consistent with
        // isDanmuQueueBlocked. The head is handled before removal; an empty or null queue ends the
        // active state instead.
        synchronized (lock) {
            try {
                if (danmuQueue == null || danmuQueue.isEmpty()) {
                    setActive(false);
                } else {
                    handleDanmuModel(danmuQueue.getFirst());
                    danmuQueue.removeFirst();
                }
            } catch (Exception e) {
                // A message that throws is still dropped, so the next call does not retry it
                // forever, and the queue goes inactive.
                if (danmuQueue != null && !danmuQueue.isEmpty()) {
                    danmuQueue.removeFirst();
                }
                setActive(false);
                Logger.log(TAG, (Object) e.getMessage());
            }
        }
    }


    public void retryRepush() {
        // The stream state is always set to false. The reconnect request and the toast happen only
        // when a retry is flagged. The flag is then cleared, so a repeated call sends nothing
        // more.
        this.updateStreamState(false);
        if (this.isRetrying) {
            ToastUtils.showNormal("已完成重推");
            ApiFactory.create(LiveStreamApi.class).reconnectAnchor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(BaseViewModel.get(this)));
            this.isRetrying = false;
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On a touch-down where shouldHideKeyboard is true, the keyboard is toggled and the event
        // is consumed, so the tap does not reach the views below.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.chatController != null && this.chatController.getBarrageView() != null) {
                SendBarrageView sendBarrageView = this.chatController.getBarrageView();
                if (sendBarrageView != null && shouldHideKeyboard(sendBarrageView, motionEvent)) {
                    if (chatController != null) {
                        chatController.toggleKeyboard();
                    }
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }


    public void fetchGiftConfig() {
        GiftConfigManager.getInstance().requestGiftConfig(false).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<VersionListData<GiftConfig>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<VersionListData<GiftConfig>> response) {
                        // The fetched gift list is cached for the current uid.
                        StrategyCache.cacheGifts(ChatTakeActivity.this,
                                response.data.list,
                                UserInfoCache.getUid(),
                                29,
                                false);
                    }
                });
    }


    public void applyTrumpetConstraints() {
        // clone must come first so other views keep their constraints. clear drops all old
        // constraints of the trumpet stub before it is re-anchored: 60dp high, aligned left and
        // right with fl_gift_anim, 60dp below its top.
        constraintSet.clone(constraintLayout);
        constraintSet.clear(com.cydezo.module.stream.R.id.vs_across_trumpet);
        constraintSet.constrainHeight(R.id.vs_across_trumpet, DensityUtils2.dp2px(60.0F));
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.LEFT, R.id.fl_gift_anim, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.RIGHT, R.id.fl_gift_anim, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.TOP, R.id.fl_gift_anim, ConstraintSet.TOP, 0);
        constraintSet.setMargin(R.id.vs_across_trumpet, ConstraintSet.TOP, DensityUtils2.dp2px(60.0F));
        constraintSet.applyTo(constraintLayout);

    }

    public void applyTrumpetConstraintsAlt() {
        // Same as applyTrumpetConstraints, but anchored to the bottom of fl_gift_anim with a 240dp
        // bottom margin instead of the top.
        constraintSet.clone(constraintLayout);
        constraintSet.clear(R.id.vs_across_trumpet);
        constraintSet.constrainHeight(R.id.vs_across_trumpet, DensityUtils2.dp2px(60.0F));
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.LEFT, R.id.fl_gift_anim, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.RIGHT, R.id.fl_gift_anim, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.BOTTOM, R.id.fl_gift_anim, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.vs_across_trumpet, ConstraintSet.BOTTOM, DensityUtils2.dp2px(240.0F));
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    protected int getLayoutId() {
        return com.cydezo.module.stream.R.layout.activity_chat_take;
    }

    public String getRoomId() {
        // The room id is the current uid as text, so it is "0" when no user is cached.
        return String.valueOf(UserInfoCache.getUidOrZero());
    }

    @Override
    public void finish() {
        // The receiver is unregistered before the activity finishes.
        if (chatController != null) {
            chatController.unregisterReceiver();
        }
        super.finish();
    }

    /**
     * 退出直播confirm
     */
    public void showExitConfirm() {
        // With no room info there is no live room to close, so the page closes without asking.
        if (roomInfo == null) {
            finish();
            return;
        }

        if (isPkBlockingExit()) {
            return;
        }


        AwesomeDialog dialog;
        String tipsString = getString(R.string.take_exit_confirm_tips);

        // During a PK the dialog shows the PK close tip instead of the normal one.
        if (giftPkHelper != null && giftPkHelper.isPking()) {
            tipsString = getString(R.string.pk_close_live_tips);
        }

        dialog = AwesomeDialog.alert(this)
                .setLayout(R.layout.dialog_noble_link_notice)
                .setGravity(Gravity.CENTER)
                .setText(R.id.tv_notice, new AwesomeDialog.TextStyle(tipsString, "#333333", 16, 17))
                .setText(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, 17))
                .setText(R.id.tv_sure, new AwesomeDialog.TextStyle("确定", "#FFC600", 18, 17))
                .setOnClickListener(R.id.tv_cancle,
                        (dialog1, which) -> dialog1.dismiss())
                .setOnClickListener(R.id.tv_sure,
                        (dialog1, which) -> {
                            // roomInfo is checked again because it may change while the dialog is
                            // open.
                            if (roomInfo != null) {
                                //关闭直播
                                showLiveClosed(false, null);
                            } else {
                                finish();
                            }
                            dialog1.dismiss();
                        })
                .build();
        dialog.show(getSupportFragmentManager(), "");
    }


    public boolean isPkBlockingExit() {
        //正在PK时不可关闭直播间
        if (giftPkHelper != null && giftPkHelper.isPking() && isKeyboardShown) {
            ToastUtils.showNormal("礼物PK中，不可断开连麦");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result handler consumes the result, UShare and the other handling below are
        // skipped.
        if (activityResultHandler != null) {
            if (activityResultHandler.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_GIFT == requestCode) {
            // Only an OK result with a start page present updates the title, read from the
            // "TakeTopicActivity:RESULT_KEY" extra.
            if (resultCode == RESULT_OK && startPageController != null) {
                String title = data.getStringExtra("TakeTopicActivity:RESULT_KEY");
                startPageController.onTitleChanged(title);
            }
        } else {
            // Any other request code is wrapped as an ImMessageDialog.ActivityResult, logged and
            // passed on.
            ImMessageDialog.ActivityResult result = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
            Logger.logFormat(TAG, "onActivityResult: " + result);
            org.greenrobot.eventbus.c_2.f().c(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: the bottom panel handles back first, then exitOnBack closes at once, then
        // an open link list is hidden, and only after that is the exit confirm shown.
        if (this.chatController != null && this.chatController.handleBackPress()) {
            return;
        }
        if (this.exitOnBack) {
            finish();
            return;
        }
        //判断连麦布局
        if (linkAnchorListFragment != null && !linkAnchorListFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commit();
            return;
        }
        showExitConfirm();
    }

}
