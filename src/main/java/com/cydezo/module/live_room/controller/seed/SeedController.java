/*
 * Drives the in-room seed widget. It inflates the seed layout from a stub, shows either a claim
 * tip or a per-second countdown, and sends claim and refresh requests to the presenter. Room info
 * from the shared room view model decides whether the widget is shown and triggers the status
 * request. Status replies go through showSeedInfo, which owns the single countdown timer. Claim
 * replies go through showFetchResult, which either marks the day finished or feeds the next
 * countdown back into showSeedInfo. bindView must run first, because the show methods return early
 * while the stub is unset.
 */
package com.cydezo.module.live_room.controller.seed;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionTipContract;
import com.cydezo.module.live_room.controller.seed.SeedContract.Presenter2;
import com.cydezo.module.live_room.controller.seed.SeedContract.View2;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;
import com.cydezo.module_live_room.R;

import app.user.cache.UserInfoCache;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Names SeedPresenter as the Presenter2 implementation this controller calls through presenter.
 */
@Presenter(SeedPresenter.class)
public class SeedController extends BaseController<Presenter2> implements View2 {

    /**
     * Set only in bindView; a null stub means the widget is not bound yet, and showFinished,
     * isSeedShowing and showSeedInfo test it before touching views.
     */
    private ViewStub seedStub;

    private ConstraintLayout seedLayout;

    private ImageView seedImage;

    private TextView timerText;

    /**
     * Taken from the more-function tip controller rather than from this layout, so it stays null
     * if that controller is absent, and showSeedInfo then does nothing.
     */
    private TextView receiveTipText;

    /**
     * Last status passed to showSeedInfo; claimSeed reads its count, and the timer's onFinish sets
     * that count to 0.
     */
    private SeedInfoModel seedInfo;

    /**
     * At most one timer runs, since showSeedInfo cancels the previous one before creating another,
     * and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * True after showFinished, reset to false when a valid status arrives.
     */
    private boolean finished;

    private boolean visible;

    private ControllerActivity activity2;

    private RoomViewModel roomViewModel;

    public SeedController(ControllerActivity activity) {
        super(activity);
        // Uses the room's own view model when the activity supplies one, otherwise an
        // activity-scoped RoomViewModel, which needs the context to be a FragmentActivity or the
        // cast throws.
        if (activity instanceof RoomContext) {
            roomViewModel = ((RoomContext) activity).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
        }
    }

    private void bindTipView() {
        MoreFunctionTipContract.View2 parent = getController(MoreFunctionTipContract.View2.class);
        if (parent != null) {
            receiveTipText = parent.getTipView();
        }
    }

    /**
     * A claim is sent only when a status is known and its count is exactly 0; before any status
     * arrives, or while counting down, only a toast is shown.
     */
    private void claimSeed() {
        // 种子不为空, 且种子数量为 0
        if (seedInfo != null && seedInfo.count == 0) {
            presenter.fetchSeed();
        } else {
            ToastUtils.showNormal("种子还不能领取");
        }
    }

    /**
     * Pads to two characters for the mm:ss display: 5 gives "05", 12 gives "12".
     */
    private String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showFinished() {
        if (seedStub == null) {
            return;
        }
        seedImage.setImageResource(R.drawable.module_live_room_seed_receive_finish);
        receiveTipText.setVisibility(View.GONE);
        finished = true;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer keeps onTick and onFinish from touching views after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        this.visible = visible;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public boolean isSeedShowing() {
        if (seedStub == null) {
            return false;
        }
        return seedLayout != null && seedLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void bindView(ControllerActivity activity, View view) {
        this.activity2 = activity;
        // Runs before inflation so the tip view is in place by the time a status arrives.
        bindTipView();
        seedStub = view.findViewById(R.id.vs_seed);
        // A ViewStub can be inflated only once, so bindView must not run twice for the same view.
        View inflated = seedStub.inflate();

        seedLayout = inflated.findViewById(R.id.cl_seed);
        seedImage = inflated.findViewById(R.id.iv_seed);
        timerText = inflated.findViewById(R.id.tv_seed_timer);
        // Observed with the activity as lifecycle owner, so every room-info update re-decides
        // visibility and, for shown widgets, refreshes the status.
        roomViewModel.getRoomInfoLiveData().observe(getActivity(), model -> {
            // 分类 29 的房间隐藏种子图标
            boolean isSeed = model.categoryId == 29;
            seedLayout.setVisibility(isSeed ? View.GONE : View.VISIBLE);
            if (!isSeed) {
                presenter.getSeedInfo();
            }
        });
        seedLayout.setOnClickListener(v -> {
            LogEventModel eventModel = new LogEventModel();
            eventModel.category = "page";
            eventModel.eventType = "click";
            eventModel.v1 = getContext().getString(R.string.page_click_gain);
            eventModel.v3 = "seed";

            DogCat.getInstance().trackByEvent(eventModel);

            // Disabling the layout for one second drops repeated taps, so a double tap cannot send
            // two claims.
            seedLayout.setEnabled(false);
            ThreadUtils.postDelayed(() -> seedLayout.setEnabled(true), 1000L);
            // 用户没有登录, 跳转登录页面
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
                // 同时显示用户没有登录的tip
                MoreFunctionContract.View2 parent = getController(MoreFunctionContract.View2.class);
                if (parent != null && activity2 instanceof RecreationLiveActivity) {
                    parent.showLoginPrompt();
                }
                return;
            }
            // Only logged-in users get past the login check to the claim check.
            claimSeed();
        });
    }

    @Override
    public void showSeedInfo(SeedInfoModel seedInfo) {
        // Without the tip view or the inflated layout there is nothing to update.
        if (receiveTipText == null || seedStub == null) {
            return;
        }
        // A null status, such as a success reply with no data, resets the widget to the plain seed
        // image with no tip and no countdown, and keeps the stored status.
        if (seedInfo == null) {
            receiveTipText.setVisibility(View.GONE);
            seedImage.setImageResource(R.drawable.module_live_room_img_seed);
            timerText.setText("");
            return;
        }
        // The status is stored and the running timer cancelled before the validity check, so an
        // invalid status stops the countdown and leaves the rest of the widget unchanged.
        this.seedInfo = seedInfo;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!this.seedInfo.isAvalid()) {
            return;
        }
        finished = false;
        // count is taken as seconds left, and 0 or less means the seed can be claimed now.
        if (this.seedInfo.count <= 0) {
            // 显示领取按钮
            receiveTipText.setVisibility(View.VISIBLE);
            seedImage.setImageResource(R.drawable.module_live_room_img_seed);
        } else {
            // 显示计时器
            receiveTipText.setVisibility(View.GONE);
            seedImage.setImageResource(R.drawable.module_live_room_img_seed_timer);
            // Counts down count seconds in one-second ticks; count 90 runs for 90000 ms.
            countDownTimer = new CountDownTimer(this.seedInfo.count * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 显示倒计时, 需要取整
                    String countdown = formatCountdown((int) (millisUntilFinished / 1000L));
                    timerText.setText(countdown);
                }

                @Override
                public void onFinish() {
                    // 状态修改为领取
                    if (SeedController.this.seedInfo != null) {
                        // Zeroing the stored count lets the next tap pass claimSeed without a new
                        // status request.
                        SeedController.this.seedInfo.count = 0;
                    }
                    // 修改sdv文字
                    timerText.setText("");
                    // 修改sdv图标
                    seedImage.setImageResource(R.drawable.module_live_room_img_seed);
                    // 显示领取
                    receiveTipText.setVisibility(View.VISIBLE);
                    // popup弹窗处理
                    MoreFunctionContract.View2 parent = getController(MoreFunctionContract.View2.class);
                    // When the more-function view is not showing, the bottom-menu popup of the
                    // current orientation is closed, with landscape and portrait each using their
                    // own menu controller.
                    if (parent != null && !parent.isShowing()) {
                        if (AppUtil.isLandscape()) {
                            BottomLMenuContract.View2 bottomMenuParent = getController(BottomLMenuContract.View2.class);
                            if (bottomMenuParent != null) {
                                bottomMenuParent.dismissPopup();
                            }
                        } else {
                            BottomMenuContract.View2 bottomMenuParent = getController(BottomMenuContract.View2.class);
                            if (bottomMenuParent != null) {
                                bottomMenuParent.dismissPopup();
                            }
                        }
                    }

                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 格式化领取时间
     */
    private String formatCountdown(int since) {
        // Whole hours are dropped before splitting into minutes and seconds, so 125 gives 02:05.
        int allSecond = since % 3600;
        int minutes = allSecond / 60;
        int seconds = allSecond % 60;
        return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    @Override
    public void showFetchResult(SeedFetchModel result) {
        // 阶段 7 表示当天已领取完毕
        if (result.nextStage == 7) {
            // 领取完毕
            ToastUtils.showNormal("已领取" + result.money + "种子，今天的种子已领取完毕");
            showFinished();
        } else {
            // 成功
            ToastUtils.showNormal("种子领取成功,获得" + result.money + "种子");
            // 借用方法显示计时器
            SeedInfoModel seedInfoModel = new SeedInfoModel();
            // The reply's next count and stage are wrapped in a new status and passed through
            // showSeedInfo, which stores it and, if it is valid, starts the next countdown or
            // shows the claim tip.
            seedInfoModel.count = result.nextCount;
            seedInfoModel.stage = result.nextStage;
            showSeedInfo(seedInfoModel);
        }
    }
}
