package com.cydezo.module.stream.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PropTrackEvent;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.TrumpetCountModel;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import live.anchor.cover.manager.AnchorCoverManager;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.data.VersionListData;
import la.shanggou.live.proto.gateway.CashPacketSend;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, RemindNetworkListener {

    /**
     * Assigned once when the class loads; onActivityResult uses it to pick out topic results.
     */
    public static final int TAKE_TOPIC_REQUEST_CODE = PropTrackEvent.nextId();
    static final String TAG = TakeActivity.class.getSimpleName();

    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    private boolean isLiveControlsShown;


    private AnchorCoverManager activityResultHandler;

    private PkLinkController giftPkController;

    boolean hasRandom;

    private boolean bannerEnabled;
    protected ConstraintSet constraintSet;
    private ConstraintLayout constraintRoot;

    CustomProgressDialog progressDialog;

    private boolean beautyTipShown;

    private String fansMedalName;
    protected FrameLayout acrossLayout;
    private TrumpetCountModel trumpetCount;
    protected RelativeLayout bannerLayout;
    private int bannerType;
    protected ImageView avatarImage;
    private int heightPx;
    protected ImageView bannerAvatar;
    protected HorizontalTextView bannerText;
    protected ImageView badgeImage;
    private RedPacketCountdownController redPacketController;
    private ViewStub acrossStub;
    protected volatile boolean isPlaying;
    private RedPacketOpenDialogFragment redPacketDialog;
    protected boolean bannerShown;
    protected boolean bannerHidden;
    private List<ActionBean> actionBeans;
    private EditText inputEdit;
    private LiveBottomPanelController liveController;
    private ShowingColorDanmuView colorDanmuView;
    protected boolean isMuted;
    private RoomEnterNotifyView enterNotifyView;
    private final int layoutMode;
    protected final Object lock;
    protected LinkedList<NewDanmuSocketModel> danmuQueue;
    protected Object pendingLock;
    protected final int queueLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take;
    }

    private TakeStartPageController startPageController;


    private LinkAnchorListFragment anchorListFragment;


    private void loadTrumpetCount() {
        ApiFactory.create(LiveStreamApi.class)
                .getTrumpetCount(2, "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<TrumpetCountModel>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull TrumpetCountModel model) {
                        // Ignore responses with no data. bannerType receives the world amount and
                        // heightPx receives the zone amount.
                        if (null != model && null != model.data) {
                            trumpetCount = model;
                            bannerType = trumpetCount.data.world.amount;
                            heightPx = trumpetCount.data.zone.amount;
                            liveController.getBarrageView().setHornCount(model.data);
                        }
                    }
                });
    }

    public String getFansMedalName() {
        // Never returns null; a missing name becomes "".
        if (fansMedalName == null) {
            return "";
        } else {
            return fansMedalName;
        }
    }

    /**
     * The room id is taken from UserInfoCache.getUidOrZero(). getRoomId returns the same value as
     * a string.
     */
    public int getIntRoomId() {
        return UserInfoCache.getUidOrZero();
    }


    NewRoomInfoModel roomInfo;


    public void inflateAcrossLayout() {
        // The stub can be inflated only once; it is cleared at the end so later calls return here.
        if (acrossStub == null) return;
        acrossStub.inflate();
        acrossLayout = findViewById(R.id.fl_across_layout);
        bannerLayout = findViewById(R.id.ll_horn_across);
        avatarImage = findViewById(R.id.iv_horn_across_bg);
        bannerAvatar = findViewById(R.id.iv_horn_across_noble);
        bannerText = findViewById(R.id.tv_horn_across_user);
        badgeImage = findViewById(R.id.iv_hor_across_more);

        bannerText.setOnScrollListener(new HorizontalTextView.ScrollListener() {
            @Override
            public void onFinish() {
                // If a hide was requested while the text was scrolling, slide out now that the
                // scroll has finished.
                synchronized (pendingLock) {
                    bannerShown = false;
                    if (bannerHidden) {
                        bannerHidden = false;
                        animateSlideOut(500);
                    }
                }
            }

            @Override
            public void onStart() {
                bannerShown = true;
            }
        });
        bannerShown = false;
        bannerHidden = false;
        // Apply the current mode to the newly inflated views.
        setPkMode(isMuted);
        acrossStub = null;
    }

    public boolean isLocked() {
        // isPlaying is read under the same lock that guards the danmu queue.
        synchronized (lock) {
            return isPlaying;
        }
    }

    public void openRedPacket() {
        // A packet is already scheduled, so announce it instead of grabbing. money / 100 is
        // integer division, e.g. 250 shows as 2.
        if (redPacketController.isScheduled()) {
            CashPacketSend packet = redPacketController.getFirstPacket();
            ToastUtils.showNormal(String.format("%s发了一个%s元的红包，即将开抢", packet.nickname, packet.money / 100));
            return;
        }
        // Only one grab request may be in flight; a second tap only shows a toast.
        if (redPacketController.isGrabPending()) {
            ToastUtils.showNormal("正在抢红包...");
            return;
        }
        CashPacketSend packet = redPacketController.getFirstPacket();
        if (packet != null) {
            // Mark pending before the request starts so taps during the call are rejected; onFail
            // clears it again.
            redPacketController.markGrabPending();
            ApiFactory.create(LiveStreamApi.class)
                    .grabRedPacket(packet.owid, packet.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<GradRedPacketRoomResultModel>>(BaseViewModel.get(TakeActivity.this)) {
                        @Override
                        public void onFail(Throwable e) {
                            redPacketController.clearGrabPending();
                            ErrorHandler.showError(e);
                        }

                        @Override
                        public boolean onAssert(@NonNull GeneralResponse<GradRedPacketRoomResultModel> response) {
                            int code = response.code;
                            // These response codes are handled by showing the server's message and
                            // returning true, instead of the default assert handling.
                            if (2025 == code || 2028 == code || 2030 == code
                                    || 2017 == code || 2018 == code || 2023 == code || 2024 == code) {
                                ToastUtils.showNormal(response.message);
                                return true;
                            }
                            return super.onAssert(response);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<GradRedPacketRoomResultModel> response) {
                            redPacketController.onPacketRejected(packet);
                            GradRedPacketRoomResultModel data = response.data;
                            // Copy the response code and message into the data so the dialog gets
                            // them with the result.
                            data.code = response.code;
                            data.message = response.message;
                            // One dialog instance is reused. It is only shown when it has no live
                            // dialog, and its arguments are reset first so it shows this packet
                            // and result.
                            if (redPacketDialog == null) {
                                redPacketDialog = RedPacketOpenDialogFragment.newInstance(packet, data, 2);
                            }
                            if (redPacketDialog.getDialog() == null) {
                                redPacketDialog.setArguments(RedPacketOpenDialogFragment.buildArguments(packet, data, 2));
                                redPacketDialog.show(getSupportFragmentManager(), "");
                            }
                        }
                    });
        }
    }

    public void consumeDanmu() {
        // Dispatch and removal happen under the same lock, so the head is removed only after it
        // was dispatched. Null or empty queue stops consumption.
        synchronized (lock) {
            try {
                if (danmuQueue == null || danmuQueue.isEmpty()) {
                    setStopped(false);
                } else {
                    dispatchDanmuModel(danmuQueue.getFirst());
                    danmuQueue.removeFirst();
                }
            } catch (Exception e) {
                // Drop the head that failed so the next call does not retry it forever, then stop
                // consumption.
                if (danmuQueue != null && !danmuQueue.isEmpty()) {
                    danmuQueue.removeFirst();
                }
                setStopped(false);
                LogUtil.Logger.error(TAG, (Object) e.getMessage());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the barrage input toggles the keyboard and is consumed, so it does
        // not reach the views underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && liveController != null && liveController.getBarrageView() != null) {
            SendBarrageView sendBarrageView = liveController.getBarrageView();
            if (sendBarrageView != null && this.isTouchOutside(sendBarrageView, ev)) {
                if (this.liveController != null) {
                    this.liveController.toggleKeyboard();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public void retryRepush() {
        showLoading(false);
        // Reconnect only while the flag is set; clearing it allows one reconnect per time it is
        // set.
        if (isLiveControlsShown) {
            ToastUtils.showNormal("已完成重推");
            ApiFactory.create(LiveStreamApi.class)
                    .reconnectAnchor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(BaseViewModel.get(this)));
            isLiveControlsShown = false;
        }
    }

    public void refreshGiftConfig() {
        GiftConfigManager.getInstance()
                .loadGiftConfig(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<VersionListData<GiftConfig>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<VersionListData<GiftConfig>> response) {
                        // Saves the gift list for the current uid.
                        StrategyCache.saveGifts(com.cydezo.module.stream.activity.TakeActivity.this, response.data.list, UserInfoCache.getUid(), 29, false);
                    }
                });
    }

    @Override
    public void finish() {
        // Unregister the panel's receiver before the activity finishes.
        if (liveController != null) {
            liveController.unregisterReceiver();
        }
        super.finish();
    }

    //横幅喇叭贴着礼物动画区顶部
    public void layoutTrumpetTop() {
        // Start from the current layout so other views keep their constraints. clear() drops the
        // old top or bottom anchor so the two layouts never both apply.
        constraintSet.clone(constraintRoot);
        constraintSet.clear(R.id.vs_across_trumpet);
        // 60dp tall, aligned to the gift animation area's left and right edges, and 60dp below its
        // top.
        constraintSet.constrainHeight(R.id.vs_across_trumpet, DensityUtils2.dp2px(60.0F));
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.LEFT, R.id.fl_gift_anim, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.RIGHT, R.id.fl_gift_anim, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.TOP, R.id.fl_gift_anim, ConstraintSet.TOP, 0);
        constraintSet.setMargin(R.id.vs_across_trumpet, ConstraintSet.TOP, DensityUtils2.dp2px(60.0F));
        constraintSet.applyTo(constraintRoot);
    }

    public String getRoomId() {
        return String.valueOf(UserInfoCache.getUidOrZero());
    }

    //横幅喇叭贴着礼物动画区底部
    public void layoutTrumpetBottom() {
        constraintSet.clone(constraintRoot);
        constraintSet.clear(R.id.vs_across_trumpet);
        // 60dp tall and 240dp above the bottom of the gift animation area.
        constraintSet.constrainHeight(R.id.vs_across_trumpet, DensityUtils2.dp2px(60.0F));
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.LEFT, R.id.fl_gift_anim, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.RIGHT, R.id.fl_gift_anim, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.vs_across_trumpet, ConstraintSet.BOTTOM, R.id.fl_gift_anim, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.vs_across_trumpet, ConstraintSet.BOTTOM, DensityUtils2.dp2px(240.0F));
        constraintSet.applyTo(constraintRoot);
    }



    public void confirmExit() {
        // Nothing to close without room info, so just finish.
        if (roomInfo == null) {
            finish();
            return;
        }
        // isPkLinkLocked shows its own toast when it blocks the exit.
        if (isPkLinkLocked()) {
            return;
        }
        String tipString = getString(R.string.take_exit_confirm_tips);
        if (giftPkController != null && giftPkController.isInPk()) {
            tipString = getString(R.string.pk_close_live_tips);
        }
        AwesomeDialog.alert(this)
                .layout(R.layout.dialog_noble_link_notice)
                .gravity(Gravity.CENTER)
                .text(R.id.tv_notice, new AwesomeDialog.TextStyle(tipString, "#333333", 16, Gravity.CENTER))
                .text(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                .text(R.id.tv_sure, new AwesomeDialog.TextStyle("确定", "#FFC600", 18, Gravity.CENTER))
                .onClick(R.id.tv_cancle, (dialog, which) -> dialog.dismiss()).onClick(R.id.tv_sure, (dialog, which) -> {
            // Room info is checked again because it may change while the dialog is open.
            if (roomInfo != null) {
                closeLive(false, null);
            } else {
                finish();
            }
            dialog.dismiss();
        }).build()
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Blocks only while in a PK and hasRandom is set. It shows a toast as a side effect.
     */
    public boolean isPkLinkLocked() {
        if (giftPkController != null && giftPkController.isInPk()) {
            if (hasRandom) {
                ToastUtils.showNormal("礼物PK中，不可断开连麦");
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover manager gets the result first; if it handles it, nothing else sees it.
        if (activityResultHandler != null && activityResultHandler.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        UShare.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // Every request code except the topic one is posted on the event bus as an
        // ImMessageDialog.ActivityResult.
        if (TAKE_TOPIC_REQUEST_CODE != requestCode) {
            ImMessageDialog.ActivityResult result = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
            LogUtil.Logger.info(TAG, "onActivityResult: " + result);
            org.greenrobot.eventbus.c_2.f().c(result);

        } else if (resultCode == RESULT_OK && startPageController != null) {
            String location = data.getStringExtra("TakeTopicActivity:RESULT_KEY");
            startPageController.onLocationChanged(location);
        }
    }

    boolean finishOnBack;

    @Override
    public void onBackPressed() {
        // Order of back handling: the bottom panel first, then finishOnBack, then hiding the
        // anchor list, and last the exit confirmation.
        if (liveController != null && liveController.handleBackPress()) {
            return;
        }
        if (finishOnBack) {
            finish();
            return;
        }
        Fragment fragment = anchorListFragment;
        if (fragment != null && !fragment.isHidden()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(anchorListFragment)
                    .commit();
            return;
        }
        confirmExit();
    }

    /**
     * Holds the activity weakly so the network monitor does not keep a finished activity alive.
     * Each callback does nothing once the activity is gone.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<TakeActivity> activityRef;

        WeakActivityCallback(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNetworkLost() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().disposeSubscription();
            }
        }

        @Override
        public void onWifiConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().scheduleRoomRefresh();
            }
        }

        @Override
        public void onMobileConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiToMobileDialog();
            }
        }
    }
}
