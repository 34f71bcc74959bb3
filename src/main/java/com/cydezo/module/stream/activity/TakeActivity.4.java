package com.cydezo.module.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.bean.BeautyItemInfo;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.ChatBanDialog;
import com.cydezo.module.stream.utils.BeautyConfig;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.GiftBannerModel;
import com.sh.sc.session.model.RedPacketRoomINormModel;
import com.sh.sc.session.model.bean.RoomAdsBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.List;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.proto.gateway.RoomJoinReq;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseViewModel;

/**
 * Screen behind the "/stream/takeactivity" route. It also receives session broadcasts and
 * network-change reminders through the two listener interfaces.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, RemindNetworkListener {

    static final String TAG = TakeActivity.class.getSimpleName();
    /**
     * Filled by ARouter's autowiring from the extra of this name when the screen is opened through
     * the router.
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    NewRoomInfoModel roomInfo;
    Handler handler2;
    CustomProgressDialog progressDialog;
    Disposable countdownDisposable;
    private ContactDialog contactDialog;
    private int counter;
    /**
     * Read position in cycleList. It may run past the end and is wrapped on the next read, not
     * when it is incremented.
     */
    private int cycleIndex;
    private List<Integer> cycleList;
    private LiveRectifyHelper rectifyHelper;
    private TextView hintText;
    private View lotteryContainer;
    private ViewStub lotteryStub;
    private ViewStub cardStub;
    private BeautyFacePopup settingPopup;

    /**
     * Set while a red packet norms request is in flight. It is cleared on both success and
     * failure, so a failed request never blocks later taps.
     */
    private boolean isGiftPanelOpen;

    private MountView jsonMount;
    private MountView bigJsonMount;

    private MountSmallSvgaView mountSvgaCenter;
    private MountSmallSvgaView bigSvgaMount;

    private FrameLayout containerLayout;
    private FrameLayout bigMp4Mount;

    private FrameLayout mountLayerCenter;

    CameraPreviewController cameraPreviewController;

    private QmGiftDanmuView giftDanmuView;
    private RoomEnterNotifyView roomEnterNotifyView;
    private NobleWelcomeAnimationView nobleWelcomeView;

    private boolean barrageEnabled;
    private boolean bannerEnabled;
    private boolean banEnabled;
    /**
     * True only from the end of the ads slide-in to the end of the slide-out. It stays false while
     * either animation is still running.
     */
    private boolean isBannerShowing;

    private List<GiftBannerModel> giftBannerList;
    private String fansMedalName;
    private RoomAdsBean roomAds;
    private LinearInterpolator bannerInterpolator;
    private int statusCode;
    protected HorizontalTextView marqueeTextView;
    private ViewStub acrossStub;
    private ViewStub acrossColorDanmuStub;
    private List<ActionBean> actionList;
    private RoomLotChargeValue lotChargeValue;
    private EditText inputEdit;
    private LiveBottomPanelController bottomPanelController;
    private String currentTitle;
    private View contentView;
    private GiftView giftView;
    private TakeActivityHelper activityHelper;
    private AnimatorSet bannerAnimatorSet;
    private final int configValue;
    protected int layoutOffset;
    protected int layoutWidth;
    protected int layoutHeight;
    protected ConstraintSet constraintSet;
    protected final int defaultWidth;
    protected final int defaultHeight;
    private WeakActivityCallback networkCallback;
    private Runnable delayedTask;
    private LiveBottomPanelController.PanelListener panelListener;
    private AnimatorListenerAdapter bannerAnimationListener;
    private Runnable hideStickerHintTask;

    /**
     * Skips silently if the marquee views are not bound. Widths are read as currently laid out, so
     * before layout they are 0.
     */
    private void startMarquee() {
        if (binding.takeContent.marqueeLayout.marqueeText == null
                || binding.takeContent.marqueeLayout.marqueeContainer == null) {
            return;
        }
        // The text starts just beyond the container's right edge and ends one text width past the
        // left edge.
        binding.takeContent.marqueeLayout.marqueeText.setTranslationX(binding.takeContent.marqueeLayout.marqueeContainer.getWidth());
        if (bannerInterpolator == null) {
            bannerInterpolator = new LinearInterpolator();
        }
        int width = binding.takeContent.marqueeLayout.marqueeText.getWidth();
        // 30 ms per dp of travel. On a density-2 screen, a 300 px text in a 700 px container
        // travels 1000 px = 500 dp, which gives 15000 ms.
        int duration = DensityUtil.px2dp(binding.takeContent.marqueeLayout.marqueeText.getWidth() + binding.takeContent.marqueeLayout.marqueeContainer.getWidth()) * 30;
        binding.takeContent.marqueeLayout.marqueeText.animate()
                .setListener(bannerAnimationListener)
                .setInterpolator(bannerInterpolator)
                .translationX(-width)
                .setDuration(duration)
                .start();
    }

    /**
     * No-op until marqueeTextView is set. It resets the text in addition to clearing the
     * animation.
     */
    private void stopMarquee() {
        if (marqueeTextView == null) {
            return;
        }
        marqueeTextView.clearAnimation();
        marqueeTextView.reset();
    }

    private void initMountViews() {
        // Nothing is inflated for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        if (lotteryStub != null) {
            // inflate() swaps the stub for its layout, so the lookups below only find the mount
            // views after this call.
            lotteryStub.inflate();
            jsonMount = (MountView) findViewById(R.id.mv_json_mount);
            bigJsonMount = (MountView) findViewById(R.id.mv_json_mount_big);
            mountSvgaCenter = (MountSmallSvgaView) findViewById(R.id.mv_svg_mount);
            bigSvgaMount = (MountSmallSvgaView) findViewById(R.id.mv_svg_mount_big);
            containerLayout = (FrameLayout) findViewById(R.id.mv_mp4_mount_full);
            bigMp4Mount = (FrameLayout) findViewById(R.id.mv_mp4_mount_big);
            mountLayerCenter = (FrameLayout) findViewById(R.id.mv_mp4_mount);
            // roomEnterNotifyView must already exist here. It is handed every mount target, which
            // it uses to play entry mounts.
            roomEnterNotifyView.setShowMountSvga(mountSvgaCenter);
            roomEnterNotifyView.setShowMountSvgaBig(bigSvgaMount);
            roomEnterNotifyView.setShowMountMp4Small(mountLayerCenter);
            roomEnterNotifyView.setShowMountMp4Big(bigMp4Mount);
            roomEnterNotifyView.setShowMountMp4Full(containerLayout);
            roomEnterNotifyView.setMountListener(jsonMount);
            roomEnterNotifyView.setMountListenerBig(bigJsonMount);
        }
    }

    private void startPulseAnimation() {
        // Only a visible icon pulses. The set is built once and reused on later calls.
        if (binding.takeContent.pulseIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        if (bannerAnimatorSet == null) {
            bannerAnimatorSet = new AnimatorSet();
            ObjectAnimator xAnimator = ObjectAnimator.ofFloat(binding.takeContent.pulseIcon, "scaleX", 1f, 1.15f);
            xAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            xAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator yAnimator = ObjectAnimator.ofFloat(binding.takeContent.pulseIcon, "scaleY", 1f, 1.15f);
            yAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            yAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // 500 ms per direction. REVERSE with INFINITE makes the icon grow to 1.15x and shrink
            // back for as long as the set runs.
            bannerAnimatorSet.setDuration(500).play(xAnimator).with(yAnimator);
            bannerAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // An infinite set only stops through cancel or end. Both reset the scale so
                    // the icon is never left mid-pulse.
                    binding.takeContent.pulseIcon.setScaleX(1f);
                    binding.takeContent.pulseIcon.setScaleY(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.takeContent.pulseIcon.setScaleX(1f);
                    binding.takeContent.pulseIcon.setScaleY(1f);
                }
            });
        }
        // Calling start() again on a running set would restart it from scale 1, so a running pulse
        // is left alone.
        if (!bannerAnimatorSet.isStarted()) {
            bannerAnimatorSet.start();
        }
    }

    private void showChatBanDialog() {
        ChatBanDialog.show(getSupportFragmentManager(), counter, banEnabled);
    }

    private void dismissPendingTips() {
        // Inflates the colour danmu stub only while it is still held.
        if (acrossColorDanmuStub != null) {
            inflateDanmuStub();
        }
    }

    private void showSettingPopup() {
        // One popup is kept. Its listeners below are reassigned on every show and replace the
        // previous ones.
        if (settingPopup == null) {
            settingPopup = new BeautyFacePopup(this, giftView);
        }
        settingPopup.setValueListener((type, value) -> {
            LogUtil.Logger.debug("SettingPopupWindow", "type == " + type + "    value == " + value);
            cameraPreviewController.setBeautyParam(type, value);
        });
        settingPopup.setBeautyData(BeautyConfig.getBeautyFace());
        settingPopup.setPanelListener((hidden, value) -> {
            // While the beauty panel is open, the start page and close view are hidden. The close
            // view comes back only if barrageEnabled.
            if (hidden) {
                binding.floatCloseView.setVisibility(View.GONE);
                binding.startPage.getRoot().setVisibility(View.GONE);
            } else {
                if (barrageEnabled) {
                    binding.floatCloseView.setVisibility(View.VISIBLE);
                }
                binding.startPage.getRoot().setVisibility(View.VISIBLE);
                LogEventModel model = new LogEventModel();
                model.category = "anchor";
                model.eventType = "beauty";
                model.v4 = "1";
                model.v5 = "3";
                // The value reported by the panel on close goes into the tracked beauty event.
                model.v7 = value;
                DogCat.getInstance().trackByEvent(model);
            }
        });
        settingPopup.setFilterListener(typeFilter -> {
            LogUtil.Logger.debug("SettingPopupWindow", "typeFilter == " + typeFilter);
            cameraPreviewController.setFilterType(typeFilter);
        });
        settingPopup.show();
    }

    private void cancelRectifyPrompt() {
        if (acrossStub != null) {
            inflateAcrossLayout();
        }
    }

    private void showRectifyTips() {
        if (isFinishing()) {
            return;
        }
        // The rectify card is inflated and wired once. Later calls only make it visible again.
        if (lotteryContainer == null) {
            lotteryContainer = cardStub.inflate();
            lotteryContainer.findViewById(R.id.btn_rectify_finish).setOnClickListener(v -> {
                if (rectifyHelper != null) {
                    rectifyHelper.completeRectify(() ->
                            ThreadUtils.runOnUiThread(() -> {
                                if (!isFinishing() && hintText != null) {
                                    hintText.setText(R.string.rectify_title_finish_tips);
                                }
                            })
                    );
                }
            });
        }
        cardStub.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(R.string.rectify_title_tips);
    }

    private void showRoomAds() {
        // Already showing: a second call must not reload or re-slide the web view.
        if (isBannerShowing) {
            return;
        }
        // The ads web view is used only when a big-ad URL is present. Otherwise nothing changes.
        if (roomAds != null && !TextUtils.isEmpty(roomAds.spbig)) {
            binding.takeContent.adsEntryView.setVisibility(View.GONE);
            binding.takeContent.adsWebView.setVisibility(View.VISIBLE);
            binding.takeContent.adsWebView.loadUrl(appendRoomParams(roomAds.spbig));
            // Starts one screen height below and slides up over 400 ms. Because isBannerShowing
            // turns true only at the end, hideRoomAds does nothing while it is sliding in.
            binding.takeContent.adsWebView.setTranslationY(ScreenUtils.getScreenHeight());
            binding.takeContent.adsWebView.animate()
                    .translationY(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isBannerShowing = true;
                        }
                    }).setDuration(400).start();
        }
    }

    private void hideRoomAds() {
        // Only a fully shown ad can be hidden.
        if (!isBannerShowing) return;
        binding.takeContent.adsWebView.animate()
                .translationY(ScreenUtils.getScreenHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden and flagged as gone only after it has slid fully off screen.
                        binding.takeContent.adsWebView.setVisibility(View.GONE);
                        isBannerShowing = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setDuration(400).start();
        // The entry view comes back at once, while the web view is still sliding out.
        binding.takeContent.adsEntryView.setVisibility(View.VISIBLE);
    }

    /**
     * Round-robin over cycleList, and null when the list is null or empty. For [a, b, c],
     * successive calls give a, b, c, a, and so on. An index left past the end, for example after
     * the list shrank, restarts at 0.
     */
    private Integer nextCycleValue() {
        if (cycleList == null || cycleList.isEmpty()) {
            return null;
        }
        if (cycleIndex >= cycleList.size()) {
            cycleIndex = 0;
        }
        Integer value = cycleList.get(cycleIndex);
        cycleIndex++;
        return value;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showWifiToMobileDialog() {
        if (isFinishing()) {
            return;
        }
        // Any running countdown is stopped before the traffic manager takes over the reminder.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        com.cydezo.biz.strategy.dataplan.WspxTrafficManager manager = com.cydezo.biz.strategy.dataplan.WspxTrafficManager.getInstance();
        manager.isLive = true;
        // The manager's reminder dialog is created once and reused. This screen becomes its
        // listener each time.
        if (manager.remindDialog == null) {
            manager.remindDialog = new NewRemindNetworkDialog();
        }
        manager.remindDialog.setListener(this);
        manager.init(this, getSupportFragmentManager());
        LogUtil.Logger.debug(TAG, TAG + " ==wifi2mobile");
    }

    private void showRedPacketSendDialog() {
        // A fast repeat tap or an in-flight request is ignored, so only one norms request and one
        // dialog result at a time.
        if (ClickUtil2.isFastClick()) {
            return;
        }
        if (isGiftPanelOpen) {
            return;
        }
        isGiftPanelOpen = true;
        ApiFactory.create(LiveStreamApi.class).getRedPacketNorms(getIntRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RedPacketRoomINormModel>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        isGiftPanelOpen = false;
                        ErrorHandler.showServiceError(e, "红包配置信息请求失败");
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RedPacketRoomINormModel> response) {
                        isGiftPanelOpen = false;
                        // getRoomId() must parse as an integer here. The host name is empty when
                        // roomInfo is not loaded.
                        RedPacketSendVerFragment.newInstanceWithHost(Integer.valueOf(getRoomId()), roomInfo == null ? "" : roomInfo.user.nickname, response.data, true)
                                .show(getSupportFragmentManager(), "RedPacketSendVerFragment");
                    }
                });
    }

    private void showContactDialog() {
        // One contact dialog is kept and reused. Showing it again while it is visible is skipped.
        if (contactDialog == null) {
            contactDialog = new ContactDialog();
        }
        if (contactDialog.isAdded() && contactDialog.isVisible()) {
            return;
        }
        // Live info is filled only when a user is cached. Otherwise the dialog shows with whatever
        // it held before.
        if (app.user.cache.UserInfoCache.getCurrentUser() != null) {
            contactDialog.setLiveInfo(app.user.cache.UserInfoCache.getCurrentUser().uid, app.user.cache.UserInfoCache.getCurrentUser().nickname, app.user.cache.UserInfoCache.getCurrentUser().getAvatar(), app.user.cache.UserInfoCache.getCurrentUser().gender, app.user.cache.UserInfoCache.getCurrentUser().level, 0);
        }
        // Showing a fragment through a destroyed screen's fragment manager fails, so it stops
        // here.
        if (isDestroyed()) {
            return;
        }
        contactDialog.show(getSupportFragmentManager(), "");
    }

    private void showNoNetworkDialog() {
        AwesomeDialog.alert(this).setLayoutId(R.layout.dialog_single_button_notice).setGravity(Gravity.CENTER)
                .setText(R.id.tv_notice, new AwesomeDialog.TextStyle("无网络，已关闭直播", "#333333", 16, Gravity.CENTER))
                .setText(R.id.tv_sure, new AwesomeDialog.TextStyle("我知道了", "#FFC600", 18, Gravity.CENTER))
                .setOnClickListener(R.id.tv_sure, (dialog, which) -> {
                    dialog.dismiss();
                    // With room info, the live is closed through closeLive3. Without it, there is
                    // no live to close and the screen just finishes.
                    if (roomInfo != null) {
                        closeLive3(false, null);
                    } else {
                        finish();
                    }
                }).build()
                .show(getSupportFragmentManager(), "");
    }

    private void saveStickerContent() {
        // Focus and keyboard are released on every call, even when nothing is saved.
        binding.takeContent.stickerView.clearFocus();
        if (KeyboardUtil.isSoftInputVisible(getWindow().getDecorView())) {
            KeyboardUtil.hideSoftInput(binding.takeContent.stickerView.getEditStickerView());
        }
        // No request for empty text, a hidden sticker, or text equal to the last saved title.
        if (StringUtil2.isEmpty(binding.takeContent.stickerView.getStickerContent())
                || binding.takeContent.stickerView.getVisibility() != View.VISIBLE
                || StringUtil2.isEqual(currentTitle, binding.takeContent.stickerView.getStickerContent())) {
            return;
        }

        ApiFactory.create(LiveStreamApi.class).checkWord(binding.takeContent.stickerView.getStickerContent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<Object> response) {
                        // Shows the server's message when the word check response is asserted.
                        ToastUtils.showNormal(response.message);
                        return super.onAssert(response);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        currentTitle = binding.takeContent.stickerView.getStickerContent();
                        String infoJson = PreferenceUtils.getInstance().getString("sticker_location_info");
                        BeautyItemInfo info = null;
                        // Malformed saved JSON is ignored and replaced by a fresh object.
                        if (!StringUtil2.isEmpty(infoJson)) {
                            try {
                                info = JsonUtil2.fromJson(infoJson, BeautyItemInfo.class);
                            } catch (Exception ignored) {
                            }
                        }
                        if (info == null) {
                            info = new BeautyItemInfo();
                        }
                        // The sticker must sit in a RelativeLayout, or this cast fails.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.takeContent.stickerView.getLayoutParams();
                        // The left margin is stored in nameRes, the top margin in order, and the
                        // sticker text in label, all under "sticker_location_info".
                        info.nameRes = layoutParams.leftMargin;
                        info.order = layoutParams.topMargin;
                        info.label = binding.takeContent.stickerView.getStickerContent();
                        PreferenceUtils.getInstance().putString("sticker_location_info", JsonUtil2.toJson(info));
                        bannerEnabled = false;
                        // Any pending hint hide is cancelled first, so only one hide runs, 3 s
                        // after the latest save.
                        ThreadUtils.removeCallbacks(hideStickerHintTask);
                        ThreadUtils.postDelayed(hideStickerHintTask, 3000);
                    }
                });
    }

    private void sendRoomJoinRequest() {
        // The join request is sent only for a loaded room with a positive uid.
        if (roomInfo != null && roomInfo.uid > 0) {
            la.shanggou.live.socket.SocketSender.send(new RoomJoinReq.Builder().uid(roomInfo.uid).build());
        }
    }

    private void requestFansMedal() {
        ApiFactory.create(LiveStreamApi.class).getFansMedal(getIntRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RoomFansMedalBean>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomFansMedalBean> response) {
                        RoomFansMedalBean data = response.data;
                        // A missing or empty medal name leaves fansMedalName and the listeners
                        // unchanged.
                        if (data == null || TextUtils.isEmpty(data.name)) {
                            return;
                        }
                        fansMedalName = data.name;
                        // Other components get the medal name and the integer room id under this
                        // action.
                        Intent intent = new Intent("BROAD_ROOM_FANS_MEDAL");
                        intent.putExtra("rank_fans_medal_name", data.name);
                        intent.putExtra("rank_fans_medal_owid", getIntRoomId());
                        BroadcastSender.send(intent);
                    }
                });
    }

    private void requestGiftBanners() {
        ApiFactory.create(LiveStreamApi.class).getGiftConfigBanner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<GiftBannerModel>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<GiftBannerModel>> response) {
                        // The banner list is kept and its resources are downloaded right away.
                        giftBannerList = response.data.list;
                        downloadGiftResources(giftBannerList);
                    }
                });
    }
}
