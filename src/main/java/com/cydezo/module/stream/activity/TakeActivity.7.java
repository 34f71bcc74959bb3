package com.cydezo.module.stream.activity;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.filter.ConfigFilter;
import com.cydezo.biz.core.base.filter.LocationFilter;
import com.cydezo.biz.core.bean.UrlEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.youth.banner.loader.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;
import la.shanggou.live.proto.gateway.BagNotify;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.CallHandlerMethod;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding>
        implements BroadcastListener, RemindNetworkListener  {

    private PkLinkController pkLinkController;
    private DanmuColorConfigModel danmuColorConfig;
    private int bannerCount;
    private TrumpetCountModel trumpetCount;
    private int bannerType;
    protected ImageView imageView;
    private int heightPx;
    private GiftPlayer giftPlayController;
    private LotteryLightView lotteryLightView;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lotteryVerifyModel;
    private ImageView iconView;
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private List<ActionBean> actionBeans;
    private RoomLotChargeValue roomLotChargeValue;
    private String nobleAnchorNo;
    private String roomId;
    private EditText messageInput;
    private RelativeLayout giftRecordLayout;
    private LiveBottomPanelController liveController;
    CameraPreviewController cameraPreviewController;
    LianmaiApplicantsDialog applicantsDialog;
    private View contentView;
    private BridgeView bridgeViewTop;
    private BridgeView bridgeViewBottom;
    private RoomEnterNotifyView roomEnterNotifyView;
    private TakeStartPageController startPageController;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private ContactDialog contactDialog;
    private AnimatorSet bannerAnimatorSet;
    private PopupWindow beautyPopup;
    private final int requestCode;
    NewRoomInfoModel roomInfo;
    protected int liveMode;
    private boolean firstLottoTip;
    Handler handler2;
    private WeakActivityCallback activityCallback;
    private LiveBottomPanelController.Listener panelListener;
    private boolean finishOnBack;

    /**
     * Tears down streaming, sharing and pending callbacks before super.onDestroy().
     * removeCallbacksAndMessages(null) drops every queued message and runnable on handler2, so
     * nothing posted there runs after the activity is gone.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        StrategyConfig.getInstance().setEnabled(false);
        UShare.INSTANCE.release(this);
        handler2.removeCallbacksAndMessages(null);
        // When the first lottery tip was shown in this session, the stored flag is cleared so the
        // tip does not appear again.
        if (firstLottoTip) {
            PreferenceUtils.getDefault().putBoolean3("first_lotto_tip_ver", false);
        }
        if (giftPlayController != null) {
            giftPlayController.release();
        }
        if (cameraPreviewController != null) {
            cameraPreviewController.clear();
        }
        if (contactDialog != null) {
            contactDialog.dismissAllowingStateLoss();
            contactDialog = null;
        }
        // Only logs when the gift record layout is still open at destroy time. The extra field
        // carries the milliseconds since the stored click time. For example, a click at 1000 and
        // destroy at 6000 sends "5000".
        if (giftRecordLayout.getVisibility() == View.VISIBLE) {
            long oldTime = PreferenceUtils.getDefault().getLong("click_giftrecordtime");
            long newTime = System.currentTimeMillis() - oldTime;
            LogEventModel giftRecordLog = new LogEventModel();
            giftRecordLog.type = "s";
            giftRecordLog.evid = 11000;
            giftRecordLog.evname = "礼物记录";
            giftRecordLog.new_flag = 1;
            giftRecordLog.zone = "infor_bar";
            giftRecordLog.carrier = "gift_record_popup_frame";
            giftRecordLog.action = "click";
            giftRecordLog.extra = "" + newTime;
            giftRecordLog.block = "room";
            giftRecordLog.verify = "gr_03";
            DogCat.getInstance().trackByEvent(giftRecordLog);
        }
        super.onDestroy();
    }



    /**
     * Only the "2" URL event is handled. It picks the lottery view from the latest lottery state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UrlEvent mMessage) {
        if (mMessage.url.equals("2")) {
            // A verified lottery with a non-zero id takes precedence over the broadcast start and
            // charge messages. Types 1 and 2 map to view 1, and type 3 maps to view 2. Any other
            // type leaves the current view unchanged.
            if (lotteryVerifyModel != null && lotteryVerifyModel.getLotId() != 0) {
                if (lotteryVerifyModel.getLotType() == 1 || lotteryVerifyModel.getLotType() == 2) {
                    switchLotteryView(1);
                } else if (lotteryVerifyModel.getLotType() == 3) {
                    switchLotteryView(2);
                }
            } else {
                // With no verified lottery, a start message decides the view. Without one, a
                // pending charge value selects view 2, and otherwise view 0 is shown.
                if (roomLotStart == null) {
                    if (roomLotChargeValue == null) {
                        switchLotteryView(0);
                    } else {
                        switchLotteryView(2);
                    }
                } else {
                    if (roomLotStart.lotType == 1 || roomLotStart.lotType == 2) {
                        switchLotteryView(1);
                    } else if (roomLotStart.lotType == 3) {
                        switchLotteryView(2);
                    }
                }
            }
        }
    }

    /**
     * Applies bag quantity pushes. A notify without a slug is ignored entirely.
     */
    @CallHandlerMethod
    public void onMessage(BagNotify bagNotify) {
        if (bagNotify == null || bagNotify.slug == null) {
            return;
        }

        // A missing or zero quantity does not update any single item. Instead it reloads both the
        // danmu color config and the trumpet counts from the server.
        if (bagNotify.num == null || bagNotify.num == 0) {
            fetchDanmuColorConfig();
            refreshTrumpetCount(true);
            return;
        }

        switch (bagNotify.slug) {
            case "csdmk":
                // Keeps the local count and the cached config's user amount in step. The config is
                // updated only when every level down to user is present.
                bannerCount = bagNotify.num;
                if (danmuColorConfig != null && danmuColorConfig.data != null && danmuColorConfig.data.user != null) {
                    danmuColorConfig.data.user.amount = bannerCount;
                }
                liveController.getBarrageView().setDanmuColorConfig(bagNotify.num);
                liveController.setDanmuColorConfig(danmuColorConfig);
                break;
            case "laba":
                refreshTrumpetCount(true);
                break;
            case "fqlb":
                // The "fqlb" quantity is stored in heightPx, which refreshTrumpetCount(false)
                // writes into the cached zone amount without a request.
                heightPx = bagNotify.num;
                refreshTrumpetCount(false);
                break;
            default:
                break;
        }
    }

    /**
     * Page-leave logging and web view pausing run on every pause. Camera and server pause
     * reporting are skipped once finishOnBack is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Bridge views and the activity helper are released only when the activity is really
        // finishing, not on a plain background pause.
        if (isFinishing()) {
            ActivityHelper.clear();
            if (bridgeViewTop != null) {
                bridgeViewTop.release();
            }
            if (bridgeViewBottom != null) {
                bridgeViewBottom.release();
            }
        }

        if (binding.settingLayout.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel log = new LogEventModel();
            log.category = "page";
            log.eventType = "leave";
            DogCat.getInstance().trackByEvent(log);
        } else if (binding.finishLayout.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel log = new LogEventModel();
            log.category = "page";
            log.eventType = "leave";
            DogCat.getInstance().trackByEvent(log);
        } else {
            LogEventModel log = new LogEventModel();
            log.category = "page";
            log.eventType = "leave";
            DogCat.getInstance().trackByEvent(log);
        }
        try {
            if (binding.liveLayout.topWebView != null) {
                binding.liveLayout.topWebView.onPause();
                binding.liveLayout.topWebView.pauseTimers();
            }
            if (binding.liveLayout.bottomWebView != null) {
                binding.liveLayout.bottomWebView.onPause();
                binding.liveLayout.bottomWebView.pauseTimers();
            }
        } catch (Exception e) {

        }
        // Event delivery stops here, so UrlEvent posts while paused are not received. onResume
        // registers again.
        EventBus.getDefault().unregister(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (finishOnBack) return;
        cameraPreviewController.pausePreview();
        if (roomInfo != null) {
            ApiFactory.create(LiveStreamApi.class).reportPause()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(BaseViewModel.get(this)));
        }
    }

    /**
     * Mirrors onPause. With finishOnBack set, it returns before registering for events or resuming
     * the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (finishOnBack) return;
        EventBus.getDefault().register(this);
        cameraPreviewController.resumePreview();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (roomInfo != null) {
            ApiFactory.create(LiveStreamApi.class).reportResume()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(BaseViewModel.get(this)));
        }

        if (binding.liveLayout.bottomWebView != null) {
            binding.liveLayout.bottomWebView.onResume();
            binding.liveLayout.bottomWebView.resumeTimers();
        }

        if (binding.liveLayout.topWebView != null) {
            binding.liveLayout.topWebView.onResume();
            binding.liveLayout.topWebView.resumeTimers();
        }

        // The page-view log follows the visible layout in this order: setting page first, then
        // finish page, then the live page. Only the live page carries the user id and display
        // number.
        if (binding.settingLayout.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel log = new LogEventModel();
            log.category = "page";
            log.eventType = "view";
            log.url = getString(R.string.page_broadcast_setting_vertical);
            DogCat.getInstance().trackByEvent(log);
        } else if (binding.finishLayout.getRoot().getVisibility() == View.VISIBLE) {
            LogEventModel log = new LogEventModel();
            log.category = "page";
            log.eventType = "view";
            log.url = getString(R.string.page_broadcasting_vertial_finsh);
            DogCat.getInstance().trackByEvent(log);
        } else {
            LogEventModel log = new LogEventModel();
            log.category = "page";
            log.eventType = "view";
            log.url = getString(R.string.page_broadcast_vertical);
            log.rid = UserInfoCache.getUid() + "";
            log.no = UserInfoCache.getDisplayNo() + "";
            log.rcat = "29";
            DogCat.getInstance().trackByEvent(log);
        }

    }

    /**
     * Builds a three-choice beauty popup with 0 for off, 1 for common and 2 for performance. Each
     * choice is saved under "beauty_face_type", applied to the camera, and the chosen text is
     * highlighted at full alpha.
     */
    private void showBeautySettingPopup(View anchor) {
        View mView = LayoutInflater.from(this)
                .inflate(R.layout.popup_beauty_setting_low, null);
        TextView mCloseTv = mView.findViewById(R.id.text_beauty_setting_close);
        TextView mCommonTv = mView.findViewById(R.id.text_beauty_setting_common);
        TextView mPerformanceTv = mView.findViewById(R.id.text_beauty_setting_performance);
        mCloseTv.setOnClickListener((view) -> {
            PreferenceUtils.getDefault().putInt3("beauty_face_type", 0);
            mCloseTv.setAlpha(1f);
            mCommonTv.setAlpha(0.4f);
            mPerformanceTv.setAlpha(0.4f);
            if (cameraPreviewController != null) {
                binding.settingLayout.beautyIcon.setImageResource(R.drawable.ic_meyan_close);
                cameraPreviewController.setBeautyType(0);
                LogEventModel beautyLog = new LogEventModel();
                beautyLog.category = "anchor";
                beautyLog.eventType = "beauty";
                beautyLog.v4 = "2";
                beautyLog.v5 = "3";
                DogCat.getInstance().trackByEvent(beautyLog);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });
        mCommonTv.setOnClickListener((view) -> {
            PreferenceUtils.getDefault().putInt3("beauty_face_type", 1);
            mCloseTv.setAlpha(0.4f);
            mCommonTv.setAlpha(1f);
            mPerformanceTv.setAlpha(0.4f);
            if (cameraPreviewController != null) {
                binding.settingLayout.beautyIcon.setImageResource(R.drawable.ic_meyan_jichu);
                cameraPreviewController.setBeautyType(1);
                LogEventModel beautyLog = new LogEventModel();
                beautyLog.category = "anchor";
                beautyLog.eventType = "beauty";
                beautyLog.v4 = "3";
                beautyLog.v5 = "3";
                DogCat.getInstance().trackByEvent(beautyLog);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
        });
        // Choosing performance also opens the setting popup after this one is dismissed.
        mPerformanceTv.setOnClickListener((view) -> {
            PreferenceUtils.getDefault().putInt3("beauty_face_type", 2);
            mCloseTv.setAlpha(0.4f);
            mCommonTv.setAlpha(0.4f);
            mPerformanceTv.setAlpha(1f);
            if (cameraPreviewController != null) {
                binding.settingLayout.beautyIcon.setImageResource(R.drawable.ic_meyan_gaoji);
                cameraPreviewController.setBeautyType(2);
                LogEventModel beautyLog = new LogEventModel();
                beautyLog.category = "anchor";
                beautyLog.eventType = "beauty";
                beautyLog.v4 = "1";
                beautyLog.v5 = "3";
                DogCat.getInstance().trackByEvent(beautyLog);
            }
            if (beautyPopup != null) {
                beautyPopup.dismiss();
            }
            showSettingPopup();
        });

        // An unset preference defaults to 2, and the stored type is applied to the camera as soon
        // as the popup is built. Values other than 0 to 2 leave all three texts at their layout
        // alpha.
        int faceType = PreferenceUtils.getDefault().getInt2("beauty_face_type", 2);
        cameraPreviewController.setBeautyType(faceType);
        if (faceType == 0) {
            mCloseTv.setAlpha(1f);
            mCommonTv.setAlpha(0.4f);
            mPerformanceTv.setAlpha(0.4f);
        } else if (faceType == 1) {
            mCloseTv.setAlpha(0.4f);
            mCommonTv.setAlpha(1f);
            mPerformanceTv.setAlpha(0.4f);
        } else if (faceType == 2) {
            mCloseTv.setAlpha(0.4f);
            mCommonTv.setAlpha(0.4f);
            mPerformanceTv.setAlpha(1f);
        }

        // The popup is fixed at 70 by 110 dp, converted to pixels for the current density.
        int measuredWidth = DensityUtil.dp2px(70);
        int hight = DensityUtil.dp2px(110);

        beautyPopup = new PopupWindow(mView, measuredWidth, hight);
        // 设置点击其他地方可以关闭悬浮窗
        beautyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        beautyPopup.setFocusable(true);
        beautyPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        beautyPopup.setOutsideTouchable(true);
        // Clearing the field on dismiss lets the click handlers and the posted show call tell that
        // the popup is already gone.
        beautyPopup.setOnDismissListener(() -> beautyPopup = null);
        anchor.getLocationOnScreen(new int[2]);
        // 监听 view绘制完成 弹出悬浮窗
        anchor.post(() -> {
            if (beautyPopup != null) beautyPopup.showAsDropDown(anchor);
        });
    }

    /**
     * Does nothing unless the user is logged in and canUseNobleWeight200() holds.
     */
    private void refreshTrumpetCount(boolean mForce) {
        if (!UserInfoCache.isLoggedIn() || !UserInfoCache.canUseNobleWeight200()) {
            return;
        }

        // reuse the cached counts unless a reload is forced
        if (!mForce && trumpetCount != null && trumpetCount.data != null
                && trumpetCount.data.world != null && trumpetCount.data.zone != null) {
            // The cached path overwrites zone and world amounts with the locally tracked heightPx
            // and bannerType.
            trumpetCount.data.zone.amount = heightPx;
            trumpetCount.data.world.amount = bannerType;
            liveController.getBarrageView().setTrumpetCount(trumpetCount.data);
            return;
        }

        ApiFactory.create(LiveStreamApi.class).getTrumpetCount(2, "android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<TrumpetCountModel>(BaseViewModel.get(TakeActivity.this)) {
                    @Override
                    public void onSuccess(@NonNull TrumpetCountModel mModel) {
                        // Only a response with data replaces the cache. The world and zone entries
                        // are read without null checks.
                        if (mModel == null || mModel.data == null) {
                            return;
                        }
                        trumpetCount = mModel;
                        bannerType = trumpetCount.data.world.amount;
                        heightPx = trumpetCount.data.zone.amount;
                        liveController.getBarrageView().setTrumpetCount(mModel.data);
                    }
                });
    }

    /**
     * Location filtering uses the config-filtered list. When config filtering leaves nothing, it
     * falls back to the full list. At most the first five results are shown. For example, 8
     * matches become items 0 to 4.
     */
    private void showActionBanners(@NonNull List<ActionBean> actionBeans) {
        ConfigFilter strategyConfig = new ConfigFilter();
        LocationFilter strategyLocation = new LocationFilter(1);
        List<ActionBean> list0 = strategyConfig.filter(actionBeans);
        List<ActionBean> mActionBeans;
        if (list0.isEmpty()) {
            mActionBeans = strategyLocation.filter(actionBeans);
        } else {
            mActionBeans = strategyLocation.filter(list0);
        }
        setupBanner(mActionBeans.size() > 5 ? mActionBeans.subList(0, 5) : mActionBeans);
    }

    private void setupBanner(@NonNull List<ActionBean> actionBeans) {
        // An empty list hides the banner and sets up nothing else.
        if (actionBeans.isEmpty()) {
            binding.liveLayout.infoBar.actionBanner.setVisibility(View.GONE);
            return;
        } else {
            binding.liveLayout.infoBar.actionBanner.setVisibility(View.VISIBLE);
        }

        binding.liveLayout.infoBar.actionBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoader3.load(context, path.toString(), imageView);
            }
        });

        List<String> pics = new ArrayList<>();
        for (ActionBean bean : actionBeans) {
            pics.add(bean.pic);
        }
        binding.liveLayout.infoBar.actionBanner.setImages(pics);
        binding.liveLayout.infoBar.actionBanner.isAutoPlay(true);
        // Auto-play advances every 10000 ms, which is 10 seconds.
        binding.liveLayout.infoBar.actionBanner.setDelayTime(10000);
        binding.liveLayout.infoBar.actionBanner.setOnBannerListener((position) -> {
            ActionBean bean = actionBeans.get(position);
            DogCat.getInstance().trackById(3591, new ActionTrackEvent(bean));
            String url = UrlUtils.appendTwoParamsWithFuid(bean.link, getIntRoomId() + "", "29");

            // Activity kind 2 opens the link in a popup and is skipped when the link is empty.
            // Every other kind routes to the common web view with the room and anchor extras.
            if (2 == bean.getActivity_kind()) {
                if (!TextUtils.isEmpty(bean.link)) {
                    showPopupView(url);
                }
            } else {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", bean.title)
                        .withString("web", url)
                        .withString("anchor_id", getIntRoomId() + "")
                        .withString("OpenNobleActivity:noble_anchor_no", nobleAnchorNo + "")
                        .withString("OpenNobleActivity:noble_anchor_name", roomId + "").navigation();
            }
        });
        binding.liveLayout.infoBar.actionBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Wrap-around moves are tested before plain index comparison. Going from the last
                // item to 0 logs a right swipe, and going from 0 to the last logs a left swipe.
                if (position == 0 && lastPosition == actionBeans.size() - 1) {
                    Logger.log("Banner", "right swipe");
                } else if (lastPosition == 0 && position == actionBeans.size() - 1) {
                    Logger.log("Banner", "left swipe");
                } else if (lastPosition < position) {
                    Logger.log("Banner", "right swipe");
                } else if (lastPosition > position) {
                    Logger.log("Banner", "left swipe");
                }
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.liveLayout.infoBar.actionBanner.start();

        // The page indicator appears only when there is more than one banner.
        if (1 < actionBeans.size()) {
            binding.liveLayout.infoBar.actionBanner.setIndicatorVisibility(View.VISIBLE);
        } else {
            binding.liveLayout.infoBar.actionBanner.setIndicatorVisibility(View.GONE);
        }
    }

    /**
     * The panel follows the requested visibility only while joining a side link. Otherwise it is
     * always GONE, whatever was passed. Hiding it in the joined case also ends the pulse
     * animation.
     */
    private void setCameraPanelVisibility(int visibility) {
        if (cameraPreviewController != null && cameraPreviewController.isJoining() && cameraPreviewController.isSideLink()) {
            binding.liveLayout.cameraPanel.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                startPulseAnimation();
            } else {
                bannerAnimatorSet.end();
            }
        } else {
            binding.liveLayout.cameraPanel.setVisibility(View.GONE);
        }
    }

    private void updateApplicantsDialog(int mode) {
        if (applicantsDialog != null) {
            applicantsDialog.setMode(mode);
        }
    }

    private int giftCount;

    /**
     * Repeated calls with the same count return early. Because giftCount starts at 0, a first call
     * with 0 changes nothing.
     */
    private void updateLotteryCount(int count) {
        if (giftCount == count) {
            return;
        }
        giftCount = count;
        // A count of -1 also makes the layout visible. A count of 0 or below never hides it here.
        if (giftCount > 0 || giftCount == -1) {
            binding.liveLayout.infoBar.lotteryLayout.setVisibility(View.VISIBLE);
        }
        binding.liveLayout.infoBar.setLotteryShown(true);
        binding.liveLayout.infoBar.lotteryCountText.setGravity(Gravity.CENTER);
        binding.liveLayout.infoBar.lotteryCountText.setText(getGiftCountText());
    }
}
