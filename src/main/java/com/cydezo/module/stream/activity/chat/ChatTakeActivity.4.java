package com.cydezo.module.stream.activity.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.cydezo.biz.strategy.navigation.LiveRoomJump;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.ClickUtil;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.JsonUtil;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StringUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.RoomBridgeDispatcher;
import com.cydezo.module.stream.adapter.bean.StickerLocation;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.ChatBanDialog;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.RedPacketRoomINormModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.RoomAdsBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.lang.ref.WeakReference;
import java.util.List;
import la.shanggou.live.proto.gateway.RoomJoinReq;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.socket.SocketSender;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * Chat room take page. It is routed by path and acts as both the broadcast listener and the
 * traffic reminder listener, passed as this when the reminder is shown.
 */
@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding>
        implements BroadcastListener, RemindNetworkListener {

    static final String TAG = ChatTakeActivity.class.getSimpleName();

    private MountView mountJson;
    private LiveRectifyHelper rectifyHelper;
    private View contentView;
    private TextView emptyTipView;
    private RoomAdsBean roomAds;
    private LinearInterpolator interpolator;
    private ViewStub liveStatusStub;
    private ViewStub viewStub;
    private TrumpetCountModel trumpetCountModel;
    Disposable disposable;
    protected HorizontalTextView bannerText;
    private ViewStub acrossStub;
    private ViewStub animStub;
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    CustomProgressDialog progressDialog;
    private RoomLotChargeValue lotChargeValue;
    private ImageButton decorateBtn;
    private EditText inputEdit;
    private boolean isBanned;
    private boolean stickerEditing;
    private LiveBottomPanelController liveBottomPanelController;
    private String pendingTopic;
    private ShowingColorDanmuView colorDanmuView;
    private RoomBridgeDispatcher bridgeDispatcher;
    private GiftView giftView;
    private RoomBridgeDispatcher requestDispatcher;
    private RoomEnterNotifyView enterNotifyView;
    private MountSmallSvgaView mountSvgaBig;
    private MountSmallSvgaView mountSvga;
    private QMHeader refreshHeader;
    private ContactDialog contactDialog;
    private FrameLayout mountMp4Big;
    private BeautyFacePopup bottomPanel;
    private FrameLayout mountMp4Small;
    private AnimatorSet animatorSet;
    private FrameLayout mountMp4Full;
    private List<Integer> integerList;
    private MountView mountView;
    private final int requestCode;
    private NewRoomInfoModel roomInfo;
    private boolean adsShown;
    protected int animDuration;
    protected int baseHeight;
    protected ConstraintSet constraintSet;
    protected final int bottomOffset;
    private boolean beautyEnabled;
    private Handler handler;
    private int banType;
    private WeakActivityCallback networkListener;
    private Runnable delayTask;
    private Object lock;
    private LiveBottomPanelController.KeyboardStateListener keyboardStateListener;
    private boolean hasOpened;
    private int rotateIndex;
    private AnimatorListenerAdapter animatorListener;
    private Runnable hideStickerTask;

    // 网络状态回调，弱引用持有页面
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        /**
         * A weak reference lets the page be collected while the network monitor still holds this
         * callback. Once the page is gone, every callback does nothing.
         */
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
        public void onConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().scheduleLotteryRefresh();
            }
        }

        @Override
        public void onWifiToMobile() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiToMobileDialog();
            }
        }
    }

    private void slideOutPanel() {
        // Quit before touching either view, because both widths are read below.
        if (binding.takeContent.marqueeLayout.marqueeText == null || binding.takeContent.marqueeLayout.marqueeContainer == null) {
            return;
        }
        // The text starts just past the container's right edge and ends at minus its own width.
        // The full travel is therefore container width plus text width, which is the same sum the
        // duration is built from.
        binding.takeContent.marqueeLayout.marqueeText.setTranslationX(binding.takeContent.marqueeLayout.marqueeContainer.getWidth());
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        int translation = binding.takeContent.marqueeLayout.marqueeText.getWidth();
        // Duration grows with the total distance travelled. DensityUtil.toDp is applied to the
        // summed widths and the result is multiplied by 30. For example, 200 + 360 gives 560, so
        // the pass lasts 16800 ms.
        int duration = DensityUtil.toDp(binding.takeContent.marqueeLayout.marqueeText.getWidth()
                + binding.takeContent.marqueeLayout.marqueeContainer.getWidth()) * 30; // 30 ms / 1 dp
        binding.takeContent.marqueeLayout.marqueeText.animate().setListener(animatorListener).setInterpolator(interpolator)
                .translationX(-translation).setDuration(duration).start();
    }

    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new ContactDialog();
            // The dialog is created once and then reused, so the user info is set only on first
            // creation. If no user is cached at that moment, it is never filled in later.
            if (UserInfoCache.getCurrentUser() != null) {
                contactDialog.setLiveInfo(UserInfoCache.getCurrentUser().uid,
                        UserInfoCache.getCurrentUser().nickname,
                        UserInfoCache.getCurrentUser().getAvatar(),
                        UserInfoCache.getCurrentUser().gender,
                        UserInfoCache.getCurrentUser().level,
                        0);
            }
        }
        // Showing a fragment dialog that is already added would throw. This guard also stops a
        // second copy from stacking on a visible one.
        if (contactDialog.isAdded() && contactDialog.isVisible()) {
            return;
        }
        if (isDestroyed()) {//防止界面销毁时加载该 Dialog 报错。
            return;
        }
        contactDialog.show(getSupportFragmentManager(), "");
    }

    private void startPulse() {
        // Only a visible view is pulsed. The set is built lazily on the first visible call.
        if (binding.takeContent.pulseView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(binding.takeContent.pulseView, "scaleX",
                    new float[]{1.0f, 1.15f});
            animator3.setRepeatMode(ObjectAnimator.REVERSE);
            animator3.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator animator4 = ObjectAnimator.ofFloat(binding.takeContent.pulseView, "scaleY",
                    new float[]{1.0f, 1.15f});
            animator4.setRepeatMode(ObjectAnimator.REVERSE);
            animator4.setRepeatCount(ObjectAnimator.INFINITE);
            // The 500 ms duration applies to both children. With REVERSE and INFINITE, each 1.0 to
            // 1.15 to 1.0 cycle takes 1000 ms and never ends by itself. Only cancel stops it.
            animatorSet.setDuration(500).play(animator3).with(animator4);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Put the scale back so a stopped pulse does not leave the view enlarged.
                    binding.takeContent.pulseView.setScaleX(1.0f);
                    binding.takeContent.pulseView.setScaleY(1.0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.takeContent.pulseView.setScaleX(1.0f);
                    binding.takeContent.pulseView.setScaleY(1.0f);
                }
            });
        }
        // Calling start on a running set would restart it from scale 1.0 and make it jump.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    private void initAnimStub() {
        if (animStub != null) {
            inflateDanmuStub();
        }
    }

    private void initMountViews() {
        if (isFinishing()) {
            return;
        }
        // The mount views exist only after the stub is inflated, so the lookups and their hand-off
        // to enterNotifyView must follow it.
        if (viewStub != null) {
            viewStub.inflate();
            mountJson = findViewById(R.id.mv_json_mount);
            mountView = findViewById(R.id.mv_json_mount_big);
            mountSvga = findViewById(R.id.mv_svg_mount);
            mountSvgaBig = findViewById(R.id.mv_svg_mount_big);
            mountMp4Full = findViewById(R.id.mv_mp4_mount_full);
            mountMp4Big = findViewById(R.id.mv_mp4_mount_big);
            mountMp4Small = findViewById(R.id.mv_mp4_mount);
            enterNotifyView.setShowMountSvga(mountSvga);
            enterNotifyView.setShowMountSvgaBig(mountSvgaBig);
            enterNotifyView.setShowMountMp4Small(mountMp4Small);
            enterNotifyView.setShowMountMp4Big(mountMp4Big);
            enterNotifyView.setShowMountMp4Full(mountMp4Full);
            enterNotifyView.setMountListener(mountJson);
            enterNotifyView.setMountListenerBig(mountView);
        }
    }

    private void initTopStub() {
        if (acrossStub != null) {
            inflateAcrossLayout();
        }
    }

    private void showBanDialog() {
        ChatBanDialog.show(getSupportFragmentManager(), banType, isBanned);
    }

    private void clearMarquee() {
        if (bannerText != null) {
            bannerText.clearAnimation();
            bannerText.reset();
        }
    }

    private void showSettingPopup() {
        // The popup is reused, and each call reassigns its listeners, replacing the previous ones.
        if (bottomPanel == null) {
            bottomPanel = new BeautyFacePopup(this, giftView);
        }
        bottomPanel.setValueListener((itemIndex, value) -> LogUtil.Logger.log("SettingPopupWindow",
                (Object) ("type == " + itemIndex + "    value == " + value)));
        bottomPanel.setBeautyData(BeautyConfig.getBeautyFace());
        bottomPanel.setPanelListener((show, index) -> {
            if (show) {
                binding.floatCloseView.setVisibility(View.GONE);
                binding.startPage.getRoot().setVisibility(View.GONE);
            } else {
                // The close button comes back only when beautyEnabled. The start page always comes
                // back.
                if (beautyEnabled) binding.floatCloseView.setVisibility(View.VISIBLE);
                binding.startPage.getRoot().setVisibility(View.VISIBLE);

                // The beauty event is logged only when the panel closes, tagged with the index the
                // panel reports.
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.category = "anchor";
                logEventModel.eventType = "beauty";
                logEventModel.v4 = "1";
                logEventModel.v5 = "3";
                logEventModel.v7 = index;
                DogCat.getInstance().trackByEvent(logEventModel);
            }

        });
        bottomPanel.setFilterListener(typeFilter -> LogUtil.Logger.log("SettingPopupWindow",
                (Object) ("typeFilter == " + typeFilter)));
        bottomPanel.show();
    }

    private void hideAds() {
        // adsShown becomes true only when the slide-in finishes, so a hide during the slide-in
        // does nothing.
        if (!adsShown) {
            return;
        }
        binding.takeContent.adsWebView.animate().translationY(ScreenUtils.getScreenHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.takeContent.adsWebView.setVisibility(View.GONE);
                // The flag is cleared only when the slide-out ends. The entry button below
                // reappears at once.
                adsShown = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setDuration(400).start();
        binding.takeContent.adsEntry.setVisibility(View.VISIBLE);
    }

    /**
     * 显示校正视图
     */
    private void showRectifyView() {
        if (isFinishing()) {
            return;
        }
        // The stub is inflated once and contentView is cached. Later calls only show it again and
        // reset the tip text.
        if (contentView == null) {
            contentView = liveStatusStub.inflate();
            final Button btnRectifyFinish = contentView.findViewById(R.id.btn_rectify_finish);
            btnRectifyFinish.setOnClickListener(v -> {
                if (rectifyHelper != null) {
                    // The completion callback is posted to the main thread before any view is
                    // touched. It is ignored if the page is finishing.
                    rectifyHelper.completeRectify(() -> ThreadUtils.postOnMain(() -> {
                        if (!isFinishing()) {
                            if (emptyTipView != null) {
                                emptyTipView.setText(R.string.rectify_title_finish_tips);
                            }
                        }
                    }));
                }
            });
        }
        liveStatusStub.setVisibility(View.VISIBLE);
        emptyTipView.setVisibility(View.VISIBLE);
        emptyTipView.setText(R.string.rectify_title_tips);
    }

    private void requestRedPacketConfig() {
        if (ClickUtil.isFastClick()) {
            return;
        }

        // hasOpened blocks overlapping requests. It is reset on both success and failure, so a
        // failed request does not lock the button.
        if (hasOpened) {
            return;
        }
        hasOpened = true;

        ApiFactory.create(LiveStreamApi.class)
                .getRedPacketNorms(getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RedPacketRoomINormModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RedPacketRoomINormModel> apiModel) {
                        hasOpened = false;
                        // getRoomId is parsed with Integer.valueOf, so a non-numeric id throws
                        // NumberFormatException. Without room info the nickname is empty.
                        RedPacketSendVerFragment.newInstanceWithHost(Integer.valueOf(getRoomId()), roomInfo == null ? "" : roomInfo.user.nickname, apiModel.data, true)
                                .show(getSupportFragmentManager(), "RedPacketSendVerFragment");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        hasOpened = false;
                        ErrorHandler.showServiceError(e, "红包配置信息请求失败");
                    }
                });
    }

    /**
     * 无网络提示
     */
    private void showNoNetworkDialog() {
        AwesomeDialog.alert(this)
                .setContentView(R.layout.dialog_single_button_notice)
                .setGravity(Gravity.CENTER)
                .setTextStyle(R.id.tv_notice, new AwesomeDialog.TextStyle("无网络，已关闭直播", "#333333", 16, Gravity.CENTER))
                .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("我知道了", "#FFC600", 18, Gravity.CENTER))
                .setClickListener(R.id.tv_sure, (dialog, which) -> {
                    dialog.dismiss();
                    // With room info, the closed-live screen is shown. Without it, the page just
                    // finishes.
                    if (roomInfo != null) {
                        showLiveClosed(false, null);
                    } else {
                        finish();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "");
    }

    /**
     * 退出房间
     */
    private void finishWithStats() {
        // A one-second debounce applies, and the jump and finish are then delayed by another
        // second on the handler.
        if (ClickUtil.isFastClick(1000)) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new LiveRoomJump.Builder()
                        .setAnchorUid(UserInfoCache.getUidOrZero())
                        .setAnchor(true)
                        .setRoomNo("" + UserInfoCache.getNoOrEmpty())
                        .setCategoryId(60)
                        .setPortrait(getChatCover())
                        .setFromHome(true)
                        .openChatRoom();
                finish();
            }
        }, 1000);
    }

    private void sendSticker() {
        // Focus and keyboard are cleared first, so they are dismissed even when the checks below
        // return early.
        binding.takeContent.stickerView.clearFocus();
        if (KeyboardUtil.isKeyboardShown(getWindow().getDecorView())) {
            KeyboardUtil.hideKeyboard(binding.takeContent.stickerView.getEditStickerView());
        }
        if (StringUtil.isEmpty(binding.takeContent.stickerView.getStickerContent())) {
            return;
        }
        if (binding.takeContent.stickerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Content equal to the last accepted text is not sent again.
        if (StringUtil.isEqual(pendingTopic, binding.takeContent.stickerView.getStickerContent())) {
            return; // 重复评论
        }

        ApiFactory.create(LiveStreamApi.class)
                .checkWord(binding.takeContent.stickerView.getStickerContent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<Object> apiModel) {
                        // The server message is toasted before the default assertion runs.
                        ToastUtils.showNormal(apiModel.message);
                        return super.onAssert(apiModel);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> apiModel) {
                        // pendingTopic is recorded only after the word check passes, so rejected
                        // text can be retried.
                        pendingTopic = binding.takeContent.stickerView.getStickerContent();
                        String json = PreferenceUtils.getDefault().getStringOrEmpty("sticker_location_info");
                        StickerLocation selected = null;
                        if (!StringUtil.isEmpty(json)) {
                            // Unparsable stored JSON is ignored and a fresh location is used. Only
                            // the margins and content are overwritten, and any other stored fields
                            // are kept.
                            try {
                                selected = JsonUtil.fromJson(json, StickerLocation.class);
                            } catch (Exception ignore) {
                            }
                        }
                        if (selected == null) {
                            selected = new StickerLocation();
                        }

                        // This cast requires the sticker view's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.takeContent.stickerView.getLayoutParams();
                        selected.leftMargin = layoutParams.leftMargin;
                        selected.topMargin = layoutParams.topMargin;
                        selected.content = binding.takeContent.stickerView.getStickerContent();
                        PreferenceUtils.getDefault().putString("sticker_location_info", JsonUtil.toJson(selected));

                        stickerEditing = false;
                        // Removing before posting keeps exactly one hide pending. Each accepted
                        // send restarts the 3 s delay.
                        ThreadUtils.removeCallbacks(hideStickerTask);
                        ThreadUtils.postDelayed(hideStickerTask, 3_000L);
                    }
                });
    }

    /**
     * WIFI切移动网络播放流量费提醒
     */
    private void showWifiToMobileDialog() {
        if (isFinishing()) return;
        // Any running subscription is ended before the traffic reminder takes over.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
        trafficManager.isLive = true;
        // The reminder dialog lives on the shared manager and is reused. Its listener is rebound
        // to this page each time.
        if (trafficManager.remindDialog == null) {
            trafficManager.remindDialog = new NewRemindNetworkDialog();
        }
        trafficManager.remindDialog.setRemindListener(this);
        trafficManager.init(this, getSupportFragmentManager());
        LogUtil.Logger.log(TAG, (Object) (TAG + " ==wifi2mobile"));
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void sendRoomJoin() {
        // Only a positive uid sends a join. Zero, a negative uid or missing room info sends
        // nothing.
        if (roomInfo != null && roomInfo.uid > 0) {
            RoomJoinReq req = new RoomJoinReq.Builder().uid(Integer.valueOf(roomInfo.uid)).build();
            SocketSender.send(req);
        }
    }

    /**
     * 展开广告
     */
    private void showAdsWebView() {
        // Same flag rule as hideAds. During the slide-in adsShown is still false.
        if (adsShown) {
            return;
        }
        // Nothing expands without ads data and a non-empty spbig URL.
        if (roomAds != null && !TextUtils.isEmpty(roomAds.spbig)) {
            binding.takeContent.adsEntry.setVisibility(View.GONE);
            binding.takeContent.adsWebView.setVisibility(View.VISIBLE);
            binding.takeContent.adsWebView.loadUrl(buildExpandUrl(roomAds.spbig));

            // Start one screen height below, then slide up to 0 over 400 ms.
            binding.takeContent.adsWebView.setTranslationY(ScreenUtils.getScreenHeight());
            binding.takeContent.adsWebView.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    adsShown = true;
                }
            }).setDuration(400).start();
        }
    }

    // 循环取出下一个 id，越界后从头开始
    private Integer nextRotateId() {
        // Returns null when there is nothing to rotate.
        if (integerList == null || integerList.isEmpty()) {
            return null;
        }
        // The index wraps to 0. For example, with size 3 the ids come out in the order 0, 1, 2, 0.
        // The >= check also covers a list that shrank since the last call.
        if (rotateIndex >= integerList.size()) {
            rotateIndex = 0;
        }

        Integer rotateId = integerList.get(rotateIndex);
        // After the last element the index equals the size, and it wraps on the next call.
        rotateIndex = rotateIndex + 1;
        return rotateId;
    }

}
