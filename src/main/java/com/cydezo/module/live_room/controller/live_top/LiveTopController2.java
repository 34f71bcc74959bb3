/*
 * Drives the live room's top bar: anchor avatar, nickname marquee, follow button, online count and
 * a scrolling online-user list, plus entries for the noble, starlight, guard, week-star and
 * daily-task pages. The bar lives in a view stub that initViews only locates. refreshFollowState
 * inflates it on its first call, wires the click and touch listeners, observes room info from the
 * activity-scoped RoomViewModel, starts a self-rescheduling 10-second user refresh and registers
 * the presenter's event bus and socket. The presenter then pushes counts, user pages, tasks and
 * follow state back through the View2 methods, most of which first check that the views exist. The
 * isFullScreen flag set by onOrientationChanged chooses between an in-app rank dialog or side
 * popup and a full page, and onDestroy undoes the timers, registrations and web view.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.alibaba.android.arouter.launcher.ARouter;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.binioter.guideview.GuideBuilder;
import com.binioter.guideview.Guide;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.utils.ProportionCalculator;
import com.cydezo.biz.strategy.view.VerticalMoreview;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.UserCardDialog2;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.OnlineUsersAdapter;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.dialog.NobleImGuideDialog;
import com.cydezo.module.live_room.dialog.RankH5Dialog;
import com.cydezo.biz.core.bean.MuteEvent;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.util.ShareUrlBuilder;
import com.cydezo.module.live_room.widget.TryCatchLinearLayoutManager;
import com.cydezo.module.live_room.feature.guide.GuideTipProvider;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.LiveRoomTasksBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import app.bradadex.popup.BradaDexPopupWindow;
import com.cydezo.bridge.callback.Callback2;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

@SuppressLint("DefaultLocale")
public class LiveTopController2 extends BaseController<LiveTopContract.Presenter2> implements LiveTopContract.View2, View.OnClickListener {



    /**
     * Created lazily by startMarquee and set to null when the marquee finishes, so a later run
     * builds a fresh one.
     */
    private LinearInterpolator scrollInterpolator;
    private static final int ANIM_DURATION_MS = 180;
    private static final int HIDE_ANIM_DURATION_MS = 200;
    /**
     * Compared with the room's category id in showZhouxingPopup to choose which week-star page URL
     * to load.
     */
    private static final int MAX_RECREATION_TYPE = 29;
    private final String TAG = LiveTopController2.class.getSimpleName();
    /**
     * Written by the online list's touch listener and read by the refresh runnable and the
     * scroll-to-top calls, so a finger on the list suppresses both; onDestroy forces it to true.
     */
    private boolean isUserTouching = false;
    // 每10秒刷新一次在线用户列表，触摸列表时跳过本次刷新
    private Runnable loadUsersRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.log(TAG, (Object) "loadLiveUsers runnable");
            // Removing this runnable before re-posting keeps at most one pending copy, so calling
            // run directly from refreshFollowState or showRoomInfo refreshes at once without
            // stacking a second 10-second timer.
            MainHandler.removeCallbacks(this);
            MainHandler.postDelayed(this, 10000);
            // The re-post happens before this check, so a skipped refresh still keeps the cycle
            // alive for the next tick.
            if (isUserTouching) {
                return;
            }
            presenter.loadFirstPage(roomId);
        }
    };
    private int guardGold;
    private int guardCount;
    private int anchorUid;

    /**
     * Obtained from the activity in initialize, so other controllers of the same activity get the
     * same instance; it supplies the room id, category id, pending count and room info.
     */
    private RoomViewModel roomViewModel;
    /**
     * Set by onOrientationChanged; it decides whether the noble entry opens RankH5Dialog, how wide
     * the popups are, and which layout the user card dialogs use.
     */
    private boolean isFullScreen;

    private ViewGroup liveTopContainer;
    /**
     * Stays non-null until refreshFollowState inflates it and clears it, which makes that method
     * run its setup only once.
     */
    private ViewStub liveTopStub;
    private TextView anchorNickText;
    private RollingSubtitlesScrollView anchorNickScroll;
    private TextView nobleNumText;
    private ImageView nobleNumCircle;
    private ImageView nobleNumCircleBlack;
    private TextView starlightText;
    private RelativeLayout starLightLayout;
    private Button followButton;
    private LinearLayout anchorInfoLayout;
    private ImageView guardIcon;
    private TextView onlineNumText;
    private PreLoadMoreRecyclerView onlineUsersView;
    private RankH5Dialog rankDialog;
    /**
     * Updated by setLoading; the reminder checks read it before scheduling and again before
     * showing.
     */
    private boolean isFollowed;
    private OnlineUsersAdapter onlineUsersAdapter;
    /**
     * One popup is shared by the daily-task and week-star pages; opening either one dismisses
     * whichever is showing first.
     */
    private BradaDexPopupWindow popup;
    private User anchorUser;
    private UserCardDialog userCardDialog;
    private UserCardDialog2 remindDialog;
    /**
     * Set only through openPage; while it is null, no panel listener is registered and share
     * requests from the week-star page are dropped.
     */
    private BottomMenuContract.BottomMenuListener menuListener;
    private LinearLayout weekStarRankLayout;
    private LinearLayout dayTaskLayout;
    private LinearLayout tasksLayout;
    private VerticalMoreview taskMoreView;
    private TextView doneTaskText;
    private TextView levelText;
    private int roomId;
    private Handler handler;
    /**
     * Holds the most recently scheduled follow reminder so that onDestroy can cancel it.
     */
    private Runnable remindRunnable;
    private String uuid;
    private String anchorNickname;
    private String anchorNo;
    private String anchorAvatarUrl;

    public LiveTopController2(ControllerActivity activity) {
        super(activity);
    }

    /**
     * True when the date stored after the last reminder equals today's date string, which limits
     * the follow reminder to once per day.
     */
    private boolean isRemindedToday() {
        String date = DateUtils.getTodayDate();
        return TextUtils.equals(date, PreferenceUtils.getDefault().getStringOrEmpty("remind_focus_packet_push_reward_time"));
    }

    /**
     * Acts only when the bar is GONE, so repeated calls don't restart the fade. Clearing the
     * listener stops the hide listener from hideLiveTop, which stays on the view's shared
     * animator, from setting GONE again when this fade-in ends. Alpha must go back to 1 because a
     * hide left it at 0. Tasks are reloaded so that showTasks can restore the task entry that
     * hideLiveTop hid.
     */
    private void showLiveTop() {
        if (null != liveTopContainer && View.GONE == liveTopContainer.getVisibility()) {
            liveTopContainer.setVisibility(View.VISIBLE);
            liveTopContainer.animate().setListener(null).setDuration(ANIM_DURATION_MS).alpha(1.0f).start();
            presenter.loadTasks(roomId);
        }
    }

    /**
     * The bar is set GONE only when the 200 ms fade ends. The task entry is hidden at once and
     * comes back only through showTasks.
     */
    private void hideLiveTop() {
        if (null != liveTopContainer && View.VISIBLE == liveTopContainer.getVisibility()) {
            liveTopContainer.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    liveTopContainer.setVisibility(View.GONE);
                }
            }).setDuration(HIDE_ANIM_DURATION_MS).alpha(0.0f).start();

            if (null != dayTaskLayout) {
                dayTaskLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Has an effect only if openPage stored a bottom-menu listener before the bar was inflated;
     * the listener hides the bar while the danmu panel is shown.
     */
    private void registerMenuListener() {
        if (null != menuListener) {
            menuListener.addDanmuListener(new PanelVisibilityListener());
        }
    }

    /**
     * Posting to the text view defers the width check until after layout; the marquee is scheduled
     * 2 seconds later only if the nickname is wider than 56 dp.
     */
    private void startMarqueeIfNeeded() {
        if (null != anchorNickText && null != anchorNickScroll) {
            anchorNickText.post(() -> {
                if (null != anchorNickText && null != anchorNickScroll &&
                    anchorNickText.getWidth() > DensityUtil.dp2px(56.0F)) {
                    ThreadUtils.postDelayed(marqueeRunnable, 2000L);
                }
            });
        }
    }

    /**
     * Starts the first pass; the count is decremented afterwards, so the first pass runs with
     * marqueeCount still at 3.
     */
    private Runnable marqueeRunnable = () -> {
        startMarquee();
        this.marqueeCount--;
    };

    /**
     * Passes left: 3 is the first scroll-out, 2 and 1 are full passes across the box, 0 slides the
     * text back to rest, and below 0 the listener resets the text.
     */
    private int marqueeCount = 3;

    /**
     * Every pass moves at 30 ms per dp. Example with a 120 dp nickname in a 56 dp box: at count 3
     * it scrolls out from rest in 3600 ms; at counts 2 and 1 it starts at the right edge and
     * crosses the box in 176 × 30 = 5280 ms; at count 0 it starts at the right edge and slides
     * back to 0 in 1680 ms.
     */
    private void startMarquee() {
        if (null == anchorNickText || null == anchorNickScroll) {
            return;
        }

        // From the second pass on, the text restarts just past the box's right edge; the first
        // pass starts from where the text already sits.
        if (marqueeCount != 3) {
            anchorNickText.setTranslationX(anchorNickScroll.getWidth());
        }

        if (null == scrollInterpolator) {
            scrollInterpolator = new LinearInterpolator();
        }

        int offset, duration;
        if (marqueeCount == 0) {
            offset = 0;
            duration = DensityUtil.px2dp(anchorNickScroll.getWidth()) * 30;
        } else {
            offset = anchorNickText.getWidth();
            if (marqueeCount == 3) {
                duration = DensityUtil.px2dp(anchorNickText.getWidth()) * 30;
            } else {
                duration = DensityUtil.px2dp(anchorNickText.getWidth() + anchorNickScroll.getWidth()) * 30;
            }
        }
        anchorNickText.animate().setListener(marqueeListener).setInterpolator(scrollInterpolator)
            .translationX(-offset).setDuration(duration).start();
    }

    /**
     * Chains the passes: each end starts the next pass while the count is 0 or more and then
     * decrements it. Once the count is below 0, the text goes back to rest, is capped to 56 dp and
     * is ellipsized.
     */
    private AnimatorListenerAdapter marqueeListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (marqueeCount >= 0) {
                startMarquee();
                marqueeCount--;
            } else {
                anchorNickText.setTranslationX(0);
                anchorNickText.setWidth(DensityUtil.dp2px(56.0F));
                anchorNickText.setEllipsize(TextUtils.TruncateAt.END);
                scrollInterpolator = null;
            }
        }
    };

    private void openGuardRank() {
        ParamGuard guardShow = new ParamGuard(roomId + "", anchorNo, anchorNickname, anchorAvatarUrl);
        if (isFullScreen) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_GUARD", guardShow);
            showRankDialog(bundle);
        } else {
            String targetUrl = ShareUrlBuilder.buildGuardUrl(guardShow);
            openWebView(targetUrl);
        }

    }

    private void showNobleGuide() {
        nobleNumCircle.setVisibility(View.VISIBLE);
        nobleNumCircleBlack.setVisibility(View.VISIBLE);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(nobleNumCircle).setAlpha(150).setHighTargetGraphStyle(1);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                nobleNumCircle.setVisibility(View.INVISIBLE);
                nobleNumCircleBlack.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onShown() {

            }
        });

        GuideTipProvider provider = new GuideTipProvider();
        builder.addComponent(provider);
        Guide guide = builder.createGuide();

        PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_noble", true);

        NobleImGuideDialog dialog = new NobleImGuideDialog();
        dialog.setOnGuideListener(() -> {
            guide.dismiss();
            EventBus.getDefault().post(new MuteEvent(true));
            if (anchorUid != UserInfoCache.getUid() && !isFollowed && !isRemindedToday()) {
                scheduleRemindDialog(anchorUser);
            }
        });
    }

    /**
     * Builds the noble page arguments from the anchor fields filled by the room info observer and
     * from the current user's noble data. In full screen they go to RankH5Dialog; otherwise the
     * renewal URL gets the room and category parameters appended and opens in the common web view
     * without a toolbar or sharing.
     */
    private void openNobleRank() {
        DogCat.getInstance().trackById(3641);
        ParamNoble noble = new ParamNoble(roomId, anchorNo, anchorNickname, anchorAvatarUrl,
            UserInfoCache.getNoble().endTime, UserInfoCache.getNoble().status, UserInfoCache.getNoble().weight);

        if (isFullScreen) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_NOBLE", noble);
            showRankDialog(bundle);
        } else {
            String rawUrl = ShareUrlBuilder.buildNobleRenewalUrl(noble);
            ARouter.getInstance().build("/h5/common/webview").withBoolean("show_tool_bar", false).withBoolean("rank_h5_top_type", true)
                .withString("web", UrlUtils.appendTwoParamsWithFuid(rawUrl, roomId + "", roomViewModel.getCategoryId() + "")).withBoolean("shareable", false).navigation();
        }
    }

    private void openStarLight() {
        ParamStarLight star = new ParamStarLight(roomId + "", anchorNo, anchorNickname,
            UserInfoCache.getSession(), UserInfoCache.getToken(), UserInfoCache.getUid() + "");
        if (isFullScreen) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_STAR_LIGHT", star);
            showRankDialog(bundle);
        } else {
            String starUrl = ShareUrlBuilder.buildStarLightUrl(star);
            openWebView(starUrl);
        }
    }

    /**
     * Rebuilds the popup on every call: in full screen it is 280 dp wide and anchored to the
     * right, otherwise its width comes from the 520:375 ratio. The page receives the room id and
     * category id.
     */
    @SuppressLint("RtlHardcoded")
    private void showTaskPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        String targetUrl = UrlUtils.appendFuidParams(WebLinks.H5Urls.DAILY_TASK_URL, roomId + "");
        if (isFullScreen) {
            popup = new BradaDexPopupWindow(getContext(), liveTopContainer, DensityUtil.dp2px(280.0F), -1, Gravity.RIGHT);
        } else {
            popup = new BradaDexPopupWindow(getContext(), liveTopContainer, ProportionCalculator.widthByRatio(520, 375));
        }

        popup.loadPageFull(targetUrl, roomId + "", roomViewModel.getCategoryId() + "", false);
    }

    /**
     * Uses the same popup sizing as the task popup, but the page depends on the category, and the
     * popup can pass share requests to the bottom menu.
     */
    @SuppressLint("RtlHardcoded")
    private void showZhouxingPopup() {

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        String targetUrl;
        // Category 29 gets the game frame page and every other category gets the week room page;
        // both have the room id appended.
        if (MAX_RECREATION_TYPE == roomViewModel.getCategoryId()) {
            targetUrl = UrlUtils.appendFuidParams(WebLinks.H5Urls.GAME_FRAME_URL, roomId + "");
        } else {
            targetUrl = UrlUtils.appendFuidParams(WebLinks.H5Urls.WEEK_ROOM_URL, roomId + "");
        }

        if (isFullScreen) {
            popup = new BradaDexPopupWindow(getContext(), liveTopContainer, DensityUtil.dp2px(280.0F), -1, Gravity.RIGHT);
        } else {
            popup = new BradaDexPopupWindow(getContext(), liveTopContainer, ProportionCalculator.widthByRatio(520, 375));
        }

        // Share requests from the page go to the bottom menu only if one was registered through
        // openPage; otherwise they are dropped.
        popup.setShareExecutor(request -> {
            if (null != menuListener) {
                menuListener.showShareDialog(new Callback2() {
                    @Override
                    public <T> void onResponse(T data, int code, String message) {
                        request.callback.onResponse(data, code, message);
                    }
                });
            }
        });

        popup.loadPageFull(targetUrl, roomId + "", roomViewModel.getCategoryId() + "", false);
    }

    /**
     * Caches the room id and the device uuid once; the uuid is attached to every click event this
     * controller sends.
     */
    @Override
    protected void initialize() {
        super.initialize();
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        roomId = roomViewModel.getRoomId();
        uuid = DeviceUtil2.getUuid();
    }

    /**
     * Creates the presenter with this view; this method does nothing else.
     */
    @Override
    protected void autoRegister() {
        new LiveTopPresenter(this);
    }

    /**
     * Only the stub is located here; the bar's views are looked up after inflation in
     * refreshFollowState.
     */
    @Override
    public void initViews() {
        liveTopStub = findView(R.id.vs_live_top);

    }

    /**
     * Stops the refresh loop, and setting the touch flag makes any run that still fires skip the
     * load. It also undoes the presenter registrations made in refreshFollowState and releases the
     * popup web view, the task scroller and any pending reminder.
     */
    @Override
    public void onDestroy() {
        MainHandler.removeCallbacks(loadUsersRunnable);
        isUserTouching = true;
        presenter.unregisterEventBus();
        presenter.unregisterSocket();
        if (popup != null) {
            popup.destroyWebView();
        }
        if (taskMoreView != null) {
            taskMoreView.stopScrolling();
        }

        if (handler != null && remindRunnable != null) {
            handler.removeCallbacks(remindRunnable);
        }
    }

    /**
     * Shows the bar again if it was hidden. The rank dialog and the popup are dismissed because
     * each was chosen or sized for the previous orientation, and any exception from dismissing the
     * dialog is ignored.
     */
    @Override
    public void onOrientationChanged(boolean fullScreen) {
        super.onOrientationChanged(fullScreen);
        this.isFullScreen = fullScreen;

        showLiveTop();

        if (rankDialog != null) {
            try {
                rankDialog.dismiss();
            } catch (Exception e) {
                //do nothing
            }
        }

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    /**
     * Unlike hideLiveTop, this hides the bar at once, without a fade and without touching the task
     * entry.
     */
    @Override
    public void hide() {
        if (null != liveTopContainer) {
            liveTopContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Most entries first send a click event that differs only in its verify code and carrier, and
     * then route the tap. The noble count goes to openNobleRank, starlight to the ranking page
     * with anchor details, the guard icon to the guard ranking page, the follow button to the
     * presenter, and week-star to its popup. The daily-task entry sends no event and opens the
     * task popup.
     */
    @Override
    public void onClick(View v) {
        if (v == nobleNumText) {
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "click";
            event.verify = "13000_035";
            event.block = "live_room";
            event.zone = "room_top";
            event.carrier = "noble";
            event.extra = roomViewModel.getRoomId() + "";
            event.uuid = uuid;
            DogCat.getInstance().trackByEvent(event);
            openNobleRank();
        } else if (v == starLightLayout) {
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "click";
            event.verify = "13000_031";
            event.block = "live_room";
            event.zone = "room_top";
            event.carrier = "starlight_list";
            event.extra = roomViewModel.getRoomId() + "";
            event.uuid = uuid;
            DogCat.getInstance().trackByEvent(event);
            DogCat.getInstance().trackById(3634);
            List<BrowserActivity.UrlArgument> arguments = new ArrayList<>();
            arguments.add(new BrowserActivity.UrlArgument("sid", UserInfoCache.getSession()));
            arguments.add(new BrowserActivity.UrlArgument("uid", getRoomId() + ""));
            arguments.add(new BrowserActivity.UrlArgument("roomid", roomId + ""));
            BrowserActivity.startWithAnchor(getContext(), WebLinks.H5Urls.M_RANK_URL, false, arguments, roomId + "", anchorNickname, anchorNo);
        } else if (v == guardIcon) {
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "click";
            event.verify = "13000_033";
            event.block = "live_room";
            event.zone = "room_top";
            event.carrier = "guard_list";
            event.extra = roomViewModel.getRoomId() + "";
            event.uuid = uuid;
            DogCat.getInstance().trackByEvent(event);
            List<BrowserActivity.UrlArgument> arguments = new ArrayList<>();
            arguments.add(new BrowserActivity.UrlArgument("sid", UserInfoCache.getSession()));
            arguments.add(new BrowserActivity.UrlArgument("portrait", roomViewModel.getSessionId()));
            arguments.add(new BrowserActivity.UrlArgument("uid", getRoomId() + ""));
            arguments.add(new BrowserActivity.UrlArgument("roomid", roomId + ""));
            BrowserActivity.start(getContext(), WebLinks.H5Urls.GUARD_RANK_URL, false, arguments);

            DogCat.getInstance().trackById(3625);
        } else if (v == followButton) {
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "click";
            event.verify = "13000_030";
            event.block = "live_room";
            event.zone = "room_top";
            event.carrier = "follow_button";
            event.extra = roomViewModel.getRoomId() + "";
            event.uuid = uuid;
            DogCat.getInstance().trackByEvent(event);
            presenter.followAnchor();
        } else if (v == weekStarRankLayout) {

            //show weekstar popup
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "click";
            event.verify = "13000_032";
            event.block = "live_room";
            event.zone = "room_top";
            event.carrier = "zhouxing_list";
            event.extra = roomViewModel.getRoomId() + "";
            event.uuid = uuid;
            DogCat.getInstance().trackByEvent(event);
            DogCat.getInstance().trackById(3632);
            showZhouxingPopup();
        } else if (v == dayTaskLayout) {
            //显示日常任务弹窗
            showTaskPopup();
        }
    }

    /**
     * Receives room-join responses from the socket; when the live status is -1 or 0 it closes any
     * open user card and follow reminder.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp resp) {
        if (resp.liveData.status == -1 || resp.liveData.status == 0) {
            if (null != userCardDialog) {
                userCardDialog.dismiss();
            }

            if (null != remindDialog) {
                remindDialog.dismiss();
            }
        }
    }

    /**
     * Reports the follow state stored by setLoading.
     */
    @Override
    public boolean isLinking() {
        return isFollowed;
    }

    /**
     * Shows the bar at once, without a fade and without reloading tasks, unlike showLiveTop.
     */
    @Override
    public void show() {
        if (null != liveTopContainer) {
            liveTopContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call creates a new handler and runnable and stores them for onDestroy. The checks run
     * again when the reminder fires, because the viewer may follow or the activity may close
     * during the 30 seconds. Showing the reminder stores today's date, so isRemindedToday blocks
     * further reminders until the date changes.
     */
    private void scheduleRemindDialog(User user) {
        // 30秒后弹出关注主播提醒
        handler = new Handler();
        remindRunnable = new Runnable() {
            @Override
            public void run() {
                if (anchorUid != UserInfoCache.getUid() && !isFollowed &&
                    getActivity() != null && !getActivity().isFinishing()) {
                    remindDialog = new UserCardDialog2.Builder(getActivity(), user)
                        .setSourceType(roomId).setStyle(roomViewModel.getPendingCount())
                        .setFullScreen(isFullScreen)
                        .setShowVerify(true)
                        .build();
                    remindDialog.show();
                    PreferenceUtils.getDefault().putString2("remind_focus_packet_push_reward_time", DateUtils.getTodayDate());
                }
            }
        };
        handler.postDelayed(remindRunnable, 30000L);

    }

    private void openWebView(String path) {
        ARouter.getInstance().build("/h5/common/webview").withString("web", UrlUtils.appendTwoParamsWithFuid(path, roomId + "", roomViewModel.getCategoryId() + "")).withBoolean("status_bar_visible", true).withBoolean("show_tool_bar", true).withBoolean("black_tool_bar", false).withBoolean("shareable", false).navigation();
    }

    /**
     * Grouping follows the default locale, so 1234567 shows as 1,234,567 in an English locale.
     */
    private String formatWithGrouping(long number) {
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(number);
    }

    private String formatGoldGuard(int count) {
        count = 999 < count ? 999 : count;
        return "金守护 " + count;
    }

    private String formatSilverGuard(int count) {
        count = 9999 < count ? 9999 : count;
        return "银守护 " + count;
    }

    /**
     * Does all one-time setup of the bar on its first call and nothing on later calls, because it
     * clears liveTopStub at the end. It must run after initialize, which sets the roomViewModel
     * and roomId used here.
     */
    @Override
    public void refreshFollowState() {
        if (null != liveTopStub) {
            // Inflation has to come first, because every findView call below looks up views in the
            // inflated layout.
            liveTopStub.inflate();
            anchorInfoLayout = findView(R.id.cl_anchor_info);
            ImageView anchorIcon = findView(R.id.iv_anchor_icon);
            anchorNickText = findView(R.id.tv_anchor_nick);
            anchorNickScroll = findView(R.id.scroll_view_anchor_nick);
            liveTopContainer = findView(R.id.cl_live_top);
            nobleNumText = findView(R.id.tv_noble_num);
            nobleNumCircle = findView(R.id.iv_noble_num_circle);
            nobleNumCircleBlack = findView(R.id.iv_noble_num_circle_black);
            starLightLayout = findView(R.id.tv_start_light);
            starlightText = findView(R.id.textViewPoint);
            onlineNumText = findView(R.id.tv_online_number);
            onlineUsersView = findView(R.id.rv_online_users);
            followButton = findView(R.id.btn_follow);
            guardIcon = findView(R.id.cl_guard);
            guardIcon.setOnClickListener(this);
            weekStarRankLayout = findView(R.id.tv_week_star_rank);
            dayTaskLayout = findView(R.id.tv_fennevel_day_task);
            tasksLayout = findView(R.id.ll_tasks_layout);
            taskMoreView = findView(R.id.iv_me_task_number);
            doneTaskText = findView(R.id.tv_done_task);
            levelText = findView(R.id.tv_txt_level);
            dayTaskLayout.setOnClickListener(this::onClick);

            weekStarRankLayout.setVisibility(StrategyConfig.getInstance().weekStarEnabled ? View.VISIBLE : View.GONE);
            weekStarRankLayout.setOnClickListener(this);

            nobleNumText.setVisibility(StrategyConfig.getInstance().nobleEnabled ? View.VISIBLE : View.GONE);
            // Until room info arrives, the avatar comes from the view model's session id and the
            // nickname from its source string; the observer below replaces both.
            anchorAvatarUrl = roomViewModel.getSessionId();
            ImageLoader3.loadImage(getContext(), TextUtils.isEmpty(anchorAvatarUrl) ? "" : anchorAvatarUrl,
                R.drawable.img_default_avatar, anchorIcon);
            if (!TextUtils.isEmpty(roomViewModel.getSource())) {
                anchorNickText.setText(roomViewModel.getSource());
            }
            followButton.setOnClickListener(this);
            nobleNumText.setOnClickListener(this);
            starLightLayout.setOnClickListener(this);
            onlineUsersAdapter = new OnlineUsersAdapter(getContext());
            onlineUsersAdapter.setOnUserClickListener((position, user, showStarlight) -> showUserCard(position, user, showStarlight));
            // Turning off change animations keeps item updates from flashing while the list is
            // refreshed every 10 seconds.
            if (onlineUsersView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) onlineUsersView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            onlineUsersView.setLayoutManager(new TryCatchLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
            onlineUsersView.setAdapter(onlineUsersAdapter);
            // Returns false so the list still handles the touch and scrolls; only DOWN and UP
            // change the flag.
            onlineUsersView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isUserTouching = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isUserTouching = false;
                }
                v.performClick();
                return false;
            });
            // Scrolling near the end asks the presenter for the next page, which comes back
            // through showList with a page number above 1.
            onlineUsersView.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(PreLoadMoreRecyclerView view) {
                    presenter.loadNextPage(roomId);
                }
            });
            // Observed with the activity as lifecycle owner. Each update refreshes the anchor
            // fields used by the noble page and user cards, along with the nickname marquee,
            // starlight, online count and guard counts.
            roomViewModel.getRoomInfoLiveData().observe(getActivity2(), new Observer<NewRoomInfoModel>() {
                @Override
                public void onChanged(@Nullable NewRoomInfoModel roomInfo) {
                    if (null != roomInfo && null != roomInfo.user) {
                        anchorUser = roomInfo.user;
                        anchorAvatarUrl = roomInfo.user.getPortrait();
                        anchorNo = roomInfo.user.no;
                        anchorNickname = roomInfo.user.nickname;
                        ImageLoader3.loadImage(getContext(), anchorAvatarUrl,
                            R.drawable.img_default_avatar, anchorIcon);
                        anchorNickText.setText(roomInfo.user.nickname);
                        startMarqueeIfNeeded();
                        starlightText.setText(formatWithGrouping(roomInfo.user.starlight));
                        // 超过一万时以“万”为单位显示，保留一位小数
                        if (roomInfo.online > 10000) {
                            // Example: 12345 divided by 10000 is 1.2345, which rounds half-up to
                            // one decimal as 1.2 and shows as "1.2万"; 20000 shows as "2.0万", and
                            // exactly 10000 skips this branch and shows "10000".
                            BigDecimal bigDecimal = new BigDecimal(roomInfo.online);
                            BigDecimal bigDecimal2 = new BigDecimal(10000);
                            onlineNumText.setText(String.valueOf(bigDecimal.divide(bigDecimal2, 1, BigDecimal.ROUND_HALF_UP)
                                .doubleValue() + "万"));
                        } else {
                            onlineNumText.setText(String.valueOf(roomInfo.online));
                        }
                        setGuardCounts(roomInfo.guardGold, roomInfo.guard);
                        // Position -1 marks the anchor, which showUserCard tracks separately from
                        // taps in the list.
                        anchorIcon.setOnClickListener(v -> showUserCard(-1, roomInfo.user, true));
                        anchorUid = roomInfo.user.uid;
                        // The mute event and the reminder run only when the noble-guide flag is
                        // set or nobles are disabled; otherwise this update neither mutes nor
                        // schedules a reminder.
                        if ((PreferenceUtils.getInstance("Constant")
                            .getBoolean2("is_remind_noble", false)
                            || !StrategyConfig.getInstance().nobleEnabled)) {
                            EventBus.getDefault().post(new MuteEvent(true));
                            // The reminder is scheduled only for viewers other than the anchor who
                            // have not followed and have not been reminded today.
                            if (anchorUid != UserInfoCache.getUid() && !isFollowed && !isRemindedToday()) {
                                scheduleRemindDialog(anchorUser);
                            }
                        }
                    }
                }
            });
            // Start-up order: panel listener, first user load with its 10-second loop, audience
            // count, tasks, then the presenter's event bus and socket; the action controller is
            // told the bar is active last.
            registerMenuListener();
            loadUsersRunnable.run();
            presenter.showAudienceCount(roomId);
            presenter.loadTasks(roomId);
            presenter.registerEventBus();
            presenter.registerSocket();
            ActionContract.ActionViewContract actionController = getController(ActionContract.ActionViewContract.class);
            if (null != actionController) {
                actionController.onActive();
            }
            // Marks setup as done so later calls return without inflating again.
            liveTopStub = null;
        }
    }

    /**
     * Callers need the bar to be inflated first, because the button is used here without a null
     * check.
     */
    @Override
    public void setFollowEnabled(boolean enabled) {
        followButton.setEnabled(enabled);
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    /**
     * Stores the controller registered for the class only when it implements the bottom-menu
     * listener; any other controller is ignored.
     */
    @Override
    public void openPage(Class<?> page) {
        Object contr = getController(page);
        if (contr instanceof BottomMenuContract.BottomMenuListener) {
            menuListener = (BottomMenuContract.BottomMenuListener) contr;
        }
    }

    /**
     * The starlight layout serves as the inflation check before the number is written with
     * grouping.
     */
    @Override
    public void setStarlight(int starlight) {
        if (null != starLightLayout) {
            starlightText.setText(formatWithGrouping(starlight));
        }
    }

    /**
     * Removes the user with this uid from the online list, and does nothing before inflation.
     */
    @Override
    public void setFansCount(int uid) {
        if (null != onlineUsersAdapter) {
            onlineUsersAdapter.removeUserByUid(uid);
        }
    }

    /**
     * Uses the same 万 formatting as the room info observer: 25000 shows as "2.5万" and 9999 shows
     * as "9999".
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void setOnlineCount(int totalPlayers) {
        if (null != onlineNumText) {
            if (totalPlayers > 10000) {
                BigDecimal bigDecimal = new BigDecimal(totalPlayers);
                BigDecimal bigDecimal2 = new BigDecimal(10000);
                onlineNumText.setText(String.valueOf(bigDecimal.divide(bigDecimal2, 1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue() + "万"));
            } else {
                onlineNumText.setText(String.valueOf(totalPlayers));
            }
        }
    }

    @Override
    public void setNobleCount(int nobles) {
        if (null != nobleNumText) {
            nobleNumText.setText(String.valueOf(nobles));
        }
    }

    /**
     * Fades the bar out when muted and brings it back otherwise.
     */
    @Override
    public void setMicMuted(boolean muted) {
        if (muted) {
            hideLiveTop();
        } else {
            showLiveTop();
        }
    }

    /**
     * Returns early when the bar has not been inflated yet.
     */
    @Override
    public void showConnectedUser(User user, boolean connecting) {
        if (null == onlineUsersAdapter) return;
        // 仅在娱乐直播间更新当前用户状态
        if (getActivity() instanceof RecreationLiveActivity) {
            onlineUsersAdapter.setCurrentUser(user, connecting);
        }

    }

    /**
     * Stores the follow state and shows the follow button, with its follow background, only while
     * the viewer is not following.
     */
    @Override
    public void setLoading(boolean follow) {
        isFollowed = follow;
        if (null != followButton) {
            if (follow) {
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setBackgroundResource(R.drawable.btn_live_follow_anchor);
                followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores the model and starts an immediate user refresh, which also restarts the 10-second
     * timer.
     */
    @Override
    public void showRoomInfo(NewRoomInfoModel roomInfo) {
        loadUsersRunnable.run();
    }

    /**
     * Executing pending transactions adds the dialog fragment right away rather than on a later
     * pass of the main loop.
     */
    private void showRankDialog(Bundle bundle) {
        rankDialog = new RankH5Dialog();
        rankDialog.setArguments(bundle);
        rankDialog.show(getActivity().getSupportFragmentManager(), "rankH5Dialog");
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Adds the user to the list and jumps to the start unless the list is being touched.
     */
    @Override
    public void showLinkUser(User user, boolean connected) {
        if (null == onlineUsersAdapter) return;
        onlineUsersAdapter.addUser(user);
        if (!isUserTouching) {
            onlineUsersView.scrollToPosition(0);
        }
    }

    /**
     * Stores the gold and silver guard counts that come from room info or from guard
     * notifications.
     */
    private void setGuardCounts(int goldCount, int silverCount) {
        guardGold = goldCount;
        guardCount = silverCount;
    }

    /**
     * A page with fewer than 20 users marks the list as having no more data, so 13 users sets it
     * while exactly 20 does not. Page 1 resyncs the adapter and scrolls to the start, later pages
     * append, and page 0 or below only updates the no-more flag.
     */
    @Override
    public void showList(ListData<User> users, int page) {
        List<User> list = users.list;
        onlineUsersView.setNoMoreData(20 > list.size());
        if (page > 1) { //大于1
            onlineUsersAdapter.addUsers(list);
        } else if (page == 1) {
            onlineUsersAdapter.syncUsers(list);
            onlineUsersAdapter.addUsers(list);
            if (!isUserTouching) {
                onlineUsersView.scrollToPosition(0);
            }
        }
    }

    /**
     * With the feature switch off, the entry stays hidden whatever the tasks say. Otherwise a done
     * flag of 1 shows the completed label; in any other case only unfinished tasks scroll in the
     * entry.
     */
    @Override
    public void showTasks(LiveRoomTasksBean tasksBean) {
        if (!StrategyConfig.getInstance().dayTaskEnabled) {
            dayTaskLayout.setVisibility(View.GONE);
            return;
        }

        if (tasksBean.getDone() == 1) {
            //都完成啦
            dayTaskLayout.setVisibility(View.VISIBLE);
            doneTaskText.setVisibility(View.VISIBLE);
            tasksLayout.setVisibility(View.GONE);
        } else {
            if (tasksBean.getDetail() != null && tasksBean.getDetail().size() > 0) {
                List<LiveRoomTasksBean.DetailBean> list = new ArrayList<>();
                for (LiveRoomTasksBean.DetailBean bean : tasksBean.getDetail()) {
                    // Keeps a task only if its count is valid and not yet reached: 2 of 5 stays,
                    // while 5 of 5 and any task with number 0 are dropped. If none remain, the
                    // entry is hidden.
                    if (bean.getDone() >= 0 && bean.getNumber() > 0 && bean.getDone() < bean.getNumber()) {
                        list.add(bean);
                    }
                }
                if (list.size() > 0) {

                    // Shows the level with its suffix, so level 3 reads "3关", and starts the
                    // vertical scroller that onDestroy stops.
                    levelText.setText(tasksBean.getLevel() + "关");
                    taskMoreView.setTextList(list);
                    taskMoreView.startScrolling();
                    dayTaskLayout.setVisibility(View.VISIBLE);
                    doneTaskText.setVisibility(View.GONE);
                    tasksLayout.setVisibility(View.VISIBLE);

                } else {
                    dayTaskLayout.setVisibility(View.GONE);
                }
            } else {
                dayTaskLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Guard notifications from the room only update the stored counts.
     */
    @Override
    public void showGuard(GuardToRoomNotify guardToRoomNotify) {
        setGuardCounts(guardToRoomNotify.guardGold, guardToRoomNotify.guard);
    }

    /**
     * Position -1 comes from the anchor avatar and sends a single tracking id, while list taps
     * send a click event plus the list index. Both then open the user card with the room, the
     * anchor details and the current orientation.
     */
    private void showUserCard(int position, User user, boolean showStartLight) {
        if (-1 == position) {
            DogCat.getInstance().trackById(3620);
        } else {
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "click";
            event.verify = "13000_034";
            event.block = "live_room";
            event.zone = "room_top";
            event.carrier = "user_icon";
            event.extra = roomViewModel.getRoomId() + "";
            event.uuid = uuid;
            DogCat.getInstance().trackByEvent(event);

            DogCat.getInstance().trackById(3638, trackEvent -> {
                trackEvent.listindex = "" + position;
                return trackEvent;
            });
        }
        userCardDialog = new UserCardDialog.Builder(getActivity(), user)
            .setRoomId(roomId).setFlags(roomViewModel.getPendingCount())
            .setExtras(anchorNickname, anchorNo).setVertical(isFullScreen)
            .setShowStarlight(showStartLight)
            .build();
        userCardDialog.show();
    }

    /**
     * Registered on the bottom menu by registerMenuListener. It fades the bar out while the danmu
     * panel is shown and restores it when the panel is hidden; the in-between states are ignored.
     */
    class PanelVisibilityListener implements DanmuListener {

        @Override
        public void onPanelShown() {
            hideLiveTop();
        }

        @Override
        public void onPanelHidden() {
            showLiveTop();
        }

        @Override
        public void onPanelShowing() {

        }

        @Override
        public void onPanelHiding() {

        }
    }
}
