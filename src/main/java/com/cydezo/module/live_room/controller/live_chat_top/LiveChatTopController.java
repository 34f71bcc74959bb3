/*
 * Drives the top bar of a live room: the anchor nickname with its scrolling marquee, the chat
 * notice strip, the online count and horizontal online-user list, the play-with popup, and the
 * contribution, guard, starlight and noble web pages. initialize() takes the activity-scoped
 * RoomViewModel and registers for socket messages. refreshRoomData() then binds the views,
 * observes room info and starts a self-rescheduling 10-second refresh of online users, with the
 * presenter calling back through the ChatTopView methods. The isInBackground flag from
 * onOrientationChanged picks between in-room dialogs and full webview pages, and onDestroy stops
 * the refresh loop, socket and event bus registrations and the pending remind task.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import com.alibaba.android.arouter.launcher.ARouter;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.biz.strategy.utils.ProportionCalculator;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.UserCardDialog2;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.RollingSubtitlesScrollView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.adapter.OnlineUsersAdapter;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;
import com.cydezo.module.live_room.dialog.NobleImGuideDialog;
import com.cydezo.module.live_room.dialog.RankH5Dialog;
import com.cydezo.module.live_room.dialog.RoomChatGuideDialog;
import com.cydezo.module.live_room.model.ParamGuard;
import com.cydezo.module.live_room.model.ParamNoble;
import com.cydezo.module.live_room.model.ParamStarLight;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module.live_room.popupwindow.NoticePopupWindow;
import com.cydezo.module.live_room.popupwindow.PlayWithPopupWindow;
import com.cydezo.module.live_room.util.ShareUrlBuilder;
import com.cydezo.module.live_room.widget.BlurImageView;
import com.cydezo.module.live_room.widget.TryCatchLinearLayoutManager;
import com.cydezo.module_live_room.R;

import app.bradadex.popup.BradaDexPopupWindow;

import app.user.cache.UserInfoCache;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatRoomNotification;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.i.MainHandler;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * Top-bar controller that acts as the ChatTopView for LiveChatTopPresenter and as the click
 * handler for the play-with icon; its views stay null until refreshRoomData() has run, so the null
 * guards in the callbacks matter.
 */
@SuppressLint("DefaultLocale")
public class LiveChatTopController extends BaseController<ChatTopContract.ChatTopPresenter>
        implements ChatTopContract.ChatTopView, View.OnClickListener {

    /**
     * Marquee passes left for the anchor nickname, counted down from 3; the value 3 marks the
     * first pass, which starts from the resting position, and 0 marks the last pass, which slides
     * the name back in.
     */
    private int scrollRound = 3;
    /**
     * Chains the marquee passes, 3, 2, 1, 0, for four animations in all, then resets the view.
     * startNickScroll() reads scrollRound before the decrement, so swapping those two lines would
     * shift every pass.
     */
    private AnimatorListenerAdapter scrollEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // After the pass for round 0 ends, scrollRound is -1, so the else branch runs and
            // restores the static, ellipsized 56dp label.
            if (scrollRound >= 0) {
                startNickScroll();
                scrollRound--;
            } else {
                anchorNickView.setTranslationX(0.0F);
                // 动画滑动完成后, 如果单次滚动次数大于0, 则下次在继续滚动, 否则恢复默认设置
                anchorNickView.setWidth(DensityUtil.dp2px(56.0F));
                anchorNickView.setEllipsize(TextUtils.TruncateAt.END);
                // Clearing the interpolator lets the next startNickScroll() create a fresh one.
                scrollInterpolator = null;
            }
        }
    };

    /**
     * After 30 seconds, shows a user-card dialog for the given user when the anchor is not the
     * current user, isChatDisabled is false and the activity is still alive, then stores today's
     * date so isRemindedToday() can report it. The handler and runnable are kept so onDestroy can
     * cancel the task.
     */
    private void scheduleRemind(User user) {
        remindHandler = new Handler();
        remindTask = new Runnable() {
            @Override
            public void run() {
                // 未关注 && 非自己
                if (anchorUid != UserInfoCache.getUid() && !isChatDisabled && getActivity() != null && !getActivity().isFinishing()) {
                    remindDialog = new UserCardDialog2.Builder(getActivity(), user)
                            .setSourceType(anchorId)//传入房间号
                            .setStyle(roomViewModel.getPendingCount())
                            .setFullScreen(isInBackground)
                            .setShowVerify(true)
                            .build();
                    remindDialog.show();
                    // This key is the one isRemindedToday() reads back.
                    PreferenceUtils.getDefault().putString2("remind_focus_packet_push_reward_time", DateUtils.getCurrentDate());
                }
            }
        };
        // A delay of 30 * 1000 ms is 30 seconds.
        remindHandler.postDelayed(remindTask, 30 * 1000);
    }

    /**
     * First marquee pass, started 2 seconds after the name is found too wide; it runs with
     * scrollRound 3 and leaves 2 for scrollEndListener.
     */
    private Runnable scrollRestartTask = () -> {
        startNickScroll();
        scrollRound--;
    };
    private Handler remindHandler;
    private Runnable remindTask;

    /**
     * Returns true only when the stored reminder date string equals DateUtils.getCurrentDate(); a
     * missing key is read as an empty string.
     */
    private boolean isRemindedToday() {
        String set = PreferenceUtils.getDefault().getString("remind_focus_packet_push_reward_time", "");
        if (TextUtils.equals(DateUtils.getCurrentDate(), set)) {
            return true;
        }
        return false;
    }

    /**
     * Starts the nickname marquee only when the name is wider than the 56dp slot that
     * scrollEndListener restores at the end.
     */
    private void scrollAnchorNickIfNeeded() {
        if (anchorNickView == null || nickScrollView == null) {
            return;
        }
        // Posting defers the width check until after layout, when getWidth() holds the measured
        // size instead of 0.
        anchorNickView.post(() -> {
            if (anchorNickView != null && nickScrollView != null) {
                // 如果主播名字超长, 宽度超过最大可能值,则进行动画
                if (anchorNickView.getWidth() > DensityUtil.dp2px(56.0F)) {
                    // Waits 2 seconds so the start of the name is readable before the scroll
                    // begins.
                    ThreadUtils.runOnUiThreadDelayed(scrollRestartTask, 2000L);
                }
            }
        });
    }

    @Override
    protected void autoRegister() {
        // Constructing the presenter with this view is assumed to attach it as this controller's
        // presenter; nothing here keeps the reference.
        new LiveChatTopPresenter(this);
    }

    private String chatNotice = "";
    private TextView noticeTextView;
    private ImageView noticeMarkView;

    // 主播昵称
    private String nickname;
    private TextView anchorNickView;
    // userNo
    private String userNo;

    /**
     * Clips the nickname while its translationX moves; its width sets where the later passes start
     * and how long the last pass takes.
     */
    private RollingSubtitlesScrollView nickScrollView;
    /**
     * Created lazily in startNickScroll() and shared by all passes of one marquee run, so the
     * speed stays constant at 30 ms per dp.
     */
    private LinearInterpolator scrollInterpolator;
    private boolean isOwner;
    // 右侧布局
    private ViewGroup rightContainer;
    // 在线人数
    private TextView onlineNumberView;
    // 在线用户列表
    private PreLoadMoreRecyclerView onlineUsersList;
    private OnlineUsersAdapter onlineAdapter;
    /**
     * Room id taken from RoomViewModel; it is used as the anchor id for presenter loads, URLs and
     * user cards, and is also returned by getTargetUid().
     */
    private int anchorId;
    /**
     * Set by setFollowed() and returned by isFollowing(); when true it also blocks the remind
     * dialog.
     */
    private boolean isChatDisabled;
    private String uuid;
    private ViewGroup topContainer;

    private ImageView playWithIcon;
    private int guardCount;
    private int guardGold;
    /**
     * Mirrors the "IS_ROOM_CHAT_GUARD" preference and is read again on each room-info update and
     * in refreshRoomData().
     */
    private boolean guideShown;
    private String coverUrl;
    private User roomUser;
    private RoomViewModel roomViewModel;
    private BradaDexPopupWindow ratePopup;
    private View chatNoticeView;

    // 贡献榜对话框
    private RankH5Dialog rankDialog;

    private BottomMenuContract.BottomMenuListener panelCallback;
    /**
     * Set only by onOrientationChanged(). When true, showRankPopup and the guard, starlight and
     * noble pages use in-room dialogs, and user cards get it as their vertical and full-screen
     * option.
     */
    private boolean isInBackground;

    /**
     * Registered on the bottom-menu panel: the right-hand top container fades out while a panel is
     * shown and fades back when it hides; the other callbacks do nothing.
     */
    class ChatTopPopupListener implements DanmuListener {

        @Override
        public void onPanelAnimating() { // ignore
        }

        @Override
        public void onPanelDismissed() { // ignore
        }

        @Override
        public void onPanelShown() {
            hideChatTop();
        }

        @Override
        public void onPanelHidden() {
            showChatTop();
        }

    }

    /**
     * Fades the right container to alpha 0 over 200 ms and sets it GONE only at the end, so
     * showChatTop(), which acts only on GONE, does nothing while a fade-out is still running.
     */
    private void hideChatTop() {
        if (rightContainer != null && rightContainer.getVisibility() == View.VISIBLE) {
            // The listener stays on the view's ViewPropertyAnimator, which is why showChatTop()
            // has to clear it.
            rightContainer.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rightContainer.setVisibility(View.GONE);
                }
            }).setDuration(ANIM_DURATION_LONG).alpha(0f).start();
        }
    }

    /**
     * Acts only on a GONE container: it becomes visible again, then fades back to alpha 1 over 180
     * ms.
     */
    private void showChatTop() {
        if (rightContainer != null && View.GONE == rightContainer.getVisibility()) {
            rightContainer.setVisibility(View.VISIBLE);
            // setListener(null) removes the listener left by hideChatTop(); without this, the end
            // of the fade-in would set the container GONE again.
            rightContainer.animate().setListener(null).setDuration(ANIM_DURATION_SHORT).alpha(1f).start();
        }
    }

    /**
     * Works only if navigateTo() has already stored the bottom-menu listener; if refreshRoomData()
     * runs first, panel events never reach this controller.
     */
    private void registerPanelCallback() {
        if (panelCallback != null) {
            panelCallback.addDanmuListener(new ChatTopPopupListener());
        }
    }

    /**
     * Keeps the cover URL for the blurred loading background and the owner flag that picks the
     * notice placeholder text and the auto-popup rule.
     */
    public LiveChatTopController(ControllerActivity activity, String coverUrl, boolean isOwner) {
        super(activity);
        this.isOwner = isOwner;
        this.coverUrl = coverUrl;
    }

    /**
     * Must run before refreshRoomData(), which uses roomViewModel, anchorId and the socket
     * registration made here.
     */
    @Override
    protected void initialize() {
        super.initialize();
        // Scoped to the activity, so every controller of the room shares one RoomViewModel.
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
        // Registering with SocketManager lets the two @CallHandlerMethod onMessage overloads
        // receive RoomJoinResp and ChatRoomNotification.
        SocketManager.getInstance().register(this);
        anchorId = roomViewModel.getRoomId();
        uuid = DeviceUtil2.getUuid();
    }

    public interface LiveChatTopListener {

        void onRoomStateChanged();
    }

    private LiveChatTopListener roomListener;

    public void setRoomListener(LiveChatTopListener listener) {
        this.roomListener = listener;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public void showGuard(GuardToRoomNotify guard) {
        this.setGuardInfo(guard.guardGold, guard.guard);
    }

    private BlurImageView loadingBgView;
    private TextView roomNumberView;

    /**
     * A room info update only restarts the online-user refresh; the fields shown come from the
     * LiveData observer in refreshRoomData().
     */
    @Override
    public void updateRoomInfo(NewRoomInfoModel room) {
        // Calling run() directly fetches at once and resets the 10-second timer, because the task
        // removes its pending copy before re-posting.
        loadUsersTask.run();
    }

    private static final int MAX_BADGE_LEVEL = 29;
    private static final int ANIM_DURATION_SHORT = 180;
    private static final int ANIM_DURATION_LONG = 200;

    /**
     * Binds the views, fills them from RoomViewModel, sets up the online-user list, observes room
     * info, then starts the presenter loads and registrations. All view lookups come first because
     * the later steps and callbacks dereference those fields.
     */
    @Override
    public void refreshRoomData() {
        // Every findView result below is stored in a field, and show(), hide(), setChatNotice and
        // the presenter callbacks depend on these fields being non-null.
        topContainer = (ViewGroup) findView(R.id.rl_chat_live_top);
        noticeTextView = (TextView) findView(R.id.live_chat_notice);
        noticeMarkView = (ImageView) findView(R.id.live_chat_notice_mark);
        anchorNickView = (TextView) findView(R.id.tv_anchor_nick);
        roomNumberView = (TextView) findView(R.id.tv_room_number);
        nickScrollView = (RollingSubtitlesScrollView) findView(R.id.scroll_view_anchor_nick);
        rightContainer = (ViewGroup) findView(R.id.cl_live_top_right);
        onlineNumberView = (TextView) findView(R.id.tv_online_number);
        onlineUsersList = (PreLoadMoreRecyclerView) findView(R.id.rv_online_users);
        playWithIcon = (ImageView) findView(R.id.play_with_im);
        chatNoticeView = findView(R.id.live_chat_notice_view);
        loadingBgView = (BlurImageView) findView(R.id.loading_bg_view);

        // Without a cover URL the blurred background keeps whatever the layout sets.
        if (coverUrl != null) {
            loadingBgView.setImageURI(Uri.parse(coverUrl));
        }

        avatarUrl = roomViewModel.getAnchorPortrait();
        if (!TextUtils.isEmpty(roomViewModel.getAnchorNickname())) {
            anchorNickView.setText(roomViewModel.getAnchorNickname());
        }

        findView(R.id.iv_chat_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRankPopup();
            }
        });

        findView(R.id.play_with_im).setOnClickListener(this);
        onlineAdapter = new OnlineUsersAdapter(getContext());
        onlineAdapter.setOnUserClickListener((index, user, starLightShow) -> showUserCard(index, user, starLightShow));
        // Turning off change animations stops rows from flashing when syncUsers or addUsers
        // rebinds them during the periodic refresh.
        RecyclerView.ItemAnimator itemAnimator = onlineUsersList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Horizontal list with newest-first scrolling; scrollToPosition(0) below brings the list
        // back to its start.
        onlineUsersList.setLayoutManager(new TryCatchLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        onlineUsersList.setAdapter(onlineAdapter);
        // Tracks whether a finger is on the list so refreshes and inserts neither replace the data
        // nor jump the scroll mid-gesture; only ACTION_DOWN and ACTION_UP change the flag.
        onlineUsersList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isUserScrolling = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isUserScrolling = false;
            }
            // Returning false lets the RecyclerView still handle the touch as a scroll.
            v.performClick();
            return false;
        });
        // Loads of later pages come back through showOnlineUsers() with page > 1, which appends
        // them.
        onlineUsersList.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PreLoadMoreRecyclerView recycler) {
                presenter.loadMoreOnlineUsers(anchorId);
            }
        });

        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed rather than when this controller is.
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), new Observer<NewRoomInfoModel>() {
            @Override
            public void onChanged(@Nullable NewRoomInfoModel newRoomInfoModel) {
                // A null model or a model without a user leaves all fields unchanged.
                if (newRoomInfoModel == null) {
                    return;
                }

                User newUser = newRoomInfoModel.user;
                if (newUser == null) {
                    return;
                }

                // These anchor fields feed the user card extras and the guard and noble page
                // parameters.
                roomUser = newRoomInfoModel.user;
                avatarUrl = newRoomInfoModel.user.getPortrait();
                userNo = newRoomInfoModel.user.no;
                nickname = newRoomInfoModel.user.nickname;
                anchorNickView.setText(newRoomInfoModel.user.nickname);
                // The room number is shown only when sevenpLiving is non-null; otherwise the view
                // keeps its previous text.
                if (newRoomInfoModel.sevenpLiving != null) {
                    roomNumberView.setText(activity.getString(R.string.room_num) + ": " + newRoomInfoModel.uid);
                }
                chatNotice = newRoomInfoModel.chat_notice;
                // setChatNotice returns true for a non-empty notice. The popup then opens on its
                // own for viewers, not the owner, once the "IS_ROOM_CHAT_GUARD" flag is set.
                if (setChatNotice(chatNotice, isOwner)) {
                    // 提示弹幕规则内容为非空
                    guideShown = PreferenceUtils.getInstance("Constant").getBoolean2("IS_ROOM_CHAT_GUARD", false);
                    if (guideShown && !isOwner) {
                        // 自动弹出提示内容
                        showNoticePopup(chatNoticeView, isOwner);
                    }
                }

                scrollAnchorNickIfNeeded();

                // Counts above 10000 are shown in units of 10000 with one decimal, rounded half
                // up, as "万". For example, 123456 becomes 12.3万 and 20000 becomes 2.0万, while
                // 10000 itself stays "10000".
                if (newRoomInfoModel.online > 10000) {
                    BigDecimal onlineBig = new BigDecimal(newRoomInfoModel.online);
                    onlineNumberView.setText(String.valueOf(onlineBig.divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP)
                            .doubleValue()) + "万");
                } else {
                    onlineNumberView.setText(String.valueOf(newRoomInfoModel.online));
                }

                // 守护团人数
                setGuardInfo(newRoomInfoModel.guardGold, newRoomInfoModel.guard);

                // Set last; the remind task compares it with the current user's uid.
                anchorUid = newRoomInfoModel.user.uid;
            }

        });

        // Needs panelCallback from navigateTo(); if it is null, no panel listener is added.
        registerPanelCallback();

        // Starts the repeating 10-second online-user refresh; onDestroy removes it.
        loadUsersTask.run();
        // 加载当前房间聊天信息
        presenter.refreshChatRoom(anchorId);
        // 获取连麦列表
        presenter.loadPlayWithList(anchorId);

        // The presenter's socket and event bus registrations are undone in onDestroy.
        presenter.registerSocket();
        presenter.registerEventBus();

        ActionContract.ActionViewContract anchor = getController(ActionContract.ActionViewContract.class);
        if (anchor != null) {
            anchor.onActive();
        }

        // Tells the listener set by setRoomListener() that the top bar has bound its views and
        // started loading.
        if (roomListener != null) {
            roomListener.onRoomStateChanged();
        }

        // Reads the same guide preference that showGuardGuide() sets to true.
        guideShown = PreferenceUtils.getInstance("Constant").getBoolean2("IS_ROOM_CHAT_GUARD", false);
        if (!guideShown) {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                try {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 10000L);
        }
    }

    // 连麦
    PlayWithPopupWindow playWithPopup;

    List<PlayWithBean.DataBean.ListBean> playWithList;

    private int anchorUid;

    @Override
    public void setFollowButtonEnabled(boolean enabled) {
    }

    /**
     * The followed state is kept in isChatDisabled; isFollowing() and the remind task read it.
     */
    @Override
    public void setFollowed(boolean followed) {
        isChatDisabled = followed;
    }

    /**
     * Adds a user to the list and jumps back to position 0 unless the user is touching the list.
     */
    @Override
    public void addOnlineUser(User user, boolean isSubscribed) {
        if (onlineAdapter == null) {
            return;
        }
        onlineAdapter.addUser(user);
        // Inserts that arrive during a touch do not move the list.
        if (!isUserScrolling) {
            onlineUsersList.scrollToPosition(0);
        }
    }

    private final String TAG = LiveChatTopController.class.getSimpleName();
    /**
     * Set by the list's touch listener. It is also forced true in onDestroy, which makes any later
     * run of loadUsersTask skip the fetch.
     */
    private boolean isUserScrolling = false;
    /**
     * Self-rescheduling refresh: each run removes its pending copy and re-posts itself 10 seconds
     * later, so direct run() calls never stack duplicates. It re-posts even while the user is
     * scrolling, so refresh resumes on the next tick.
     */
    private Runnable loadUsersTask = new Runnable() {

        @Override
        public void run() {
            Logger.log(TAG, (Object) "loadLiveUsers runnable");
            // Removing before posting keeps at most one pending copy in MainHandler.
            MainHandler.removeCallbacks(this);
            MainHandler.postDelayed(this, 10 * 1000);
            // 用户滑动时, 不刷新列表
            if (isUserScrolling) {
                return;
            }
            // The result arrives in showOnlineUsers() with page 1, which replaces the list.
            presenter.refreshOnlineUsers(anchorId);
        }

    };

    @Override
    public void setSubscribeCount(int subscribeCount) {
        if (onlineAdapter != null) {
            onlineAdapter.removeUserByUid(subscribeCount);
        }
    }

    /**
     * Same 万 formatting as the room-info observer; the rounding argument 4 is
     * BigDecimal.ROUND_HALF_UP, so 15560 shows as 1.6万.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void setOnlineCount(int total) {
        if (onlineNumberView != null) {
            // Only counts strictly above 10000 are scaled.
            if (total > 10000) {
                BigDecimal onlineBig = new BigDecimal(total);
                onlineNumberView.setText(String.valueOf(onlineBig.divide(new BigDecimal(10000), 1, 4).doubleValue() + "万"));
            } else {
                onlineNumberView.setText(String.valueOf(total));
            }
        }
    }

    /**
     * Stops the periodic refresh and unregisters the presenter first, so no callback touches the
     * views after teardown. It then frees the rank popup's web view and cancels a pending remind
     * dialog.
     */
    @Override
    public void onDestroy() {
        MainHandler.removeCallbacks(loadUsersTask);
        // Makes any loadUsersTask run that still happens skip the presenter call.
        isUserScrolling = true;
        presenter.unregisterSocket();
        presenter.unregisterEventBus();
        if (ratePopup != null) {
            ratePopup.destroyWebView();
        }

        // Both the handler and the task exist only after scheduleRemind() has run.
        if (remindHandler != null && remindTask != null) {
            remindHandler.removeCallbacks(remindTask);
        }
    }

    /**
     * Records the new isInBackground flag and closes the rank dialog and popup, which were built
     * for the previous value; the next open uses the new layout choice.
     */
    @Override
    public void onOrientationChanged(boolean isInBackground) {
        super.onOrientationChanged(isInBackground);
        this.isInBackground = isInBackground;
        showChatTop();
        // The dismiss is wrapped because RankH5Dialog is a dialog fragment, and dismissing one
        // that is not attached or after state save can throw.
        if (rankDialog != null) {
            try {
                rankDialog.dismiss();
            } catch (Exception e) {
                // ignore
            }
        }
        if (ratePopup != null && ratePopup.isShowing()) {
            ratePopup.dismiss();
        }
    }

    @Override
    public void setStarlight(int starlightNumber) {
    }

    @Override
    public void setNobleCount(int nobleNumber) {
    }

    /**
     * The right container is hidden while a link is running and shown again when it stops.
     */
    @Override
    public void setLinkRunning(boolean isRunning) {
        if (isRunning) {
            hideChatTop();
        } else {
            showChatTop();
        }
    }

    /**
     * The current linker is passed to the online list only inside RecreationLiveActivity; other
     * activities ignore it.
     */
    @Override
    public void setLinker(User user, boolean isMicIncome) {
        if (onlineAdapter != null && getActivity() instanceof RecreationLiveActivity) {
            onlineAdapter.setCurrentUser(user, isMicIncome);
        }
    }

    @Override
    public void initViews() {
        // ignore
    }

    /**
     * Only the play-with icon is registered with this listener. It opens the popup, then sends a
     * click event for analytics.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_with_im) {
            showPlayWithPopup(v);
            // These event fields are fixed values sent to the analytics tracker; only uuid and rid
            // vary, with the device uuid and the room id.
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.type = "s";
            model.evid = 19000;
            model.evname = "chat_room";
            model.block = "chat_room_page";
            model.zone = "top_right";
            model.carrier = "xddd";
            model.action = "click";
            model.verify = "19000_006";
            model.uuid = uuid;
            model.rid = String.valueOf(roomViewModel.getRoomId());
            DogCat.getInstance().trackByEvent(model);
        }
    }

    /**
     * Dismisses the open user card and remind dialog when the join response reports
     * liveData.status of -1 or 0; any other status is ignored.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp created) {
        // Returns early for every status except -1 and 0, so the dialogs stay open in those cases.
        if (created.liveData.status != -1 && created.liveData.status != 0) {
            return;
        }

        if (userCardDialog != null) {
            userCardDialog.dismiss();
        }

        if (remindDialog != null) {
            remindDialog.dismiss();
        }
    }

    /**
     * Notice update pushed over the socket; it is applied only when owid matches this room's
     * anchorId, and an open notice popup is refreshed in place.
     */
    @CallHandlerMethod
    public void onMessage(ChatRoomNotification notification) {
        Integer owid = notification.owid;
        // A null owid or one for another room is ignored.
        if (owid != null && owid.intValue() == anchorId) {
            chatNotice = notification.chat_notice;
            setChatNotice(chatNotice, isOwner);
            if (noticePopup != null && noticePopup.isShowing()) {
                noticePopup.updateNotice(chatNotice, isOwner);
            }
        }
    }

    @Override
    public int getTargetUid() {
        return anchorId;
    }

    @Override
    public boolean isFollowing() {
        return isChatDisabled;
    }

    /**
     * Creates the notice popup once and reuses it; the text and owner flag are refreshed before
     * each show, so it always shows the latest chatNotice.
     */
    private void showNoticePopup(View anchor, boolean isOwner) {
        if (noticePopup == null) {
            noticePopup = new NoticePopupWindow(getContext());
        }
        noticePopup.updateNotice(chatNotice, isOwner);
        noticePopup.setOutSideDismiss(true);
        noticePopup.setAlignBackground(true);
        noticePopup.setBackgroundColor(0);
        noticePopup.setPopupGravity(Gravity.BOTTOM);
        noticePopup.showPopupWindow(anchor);
    }

    /**
     * The play-with icon is visible only when the list has at least one entry; an open popup gets
     * the new list too.
     */
    @Override
    public void showPlayWithList(ListData<PlayWithBean.DataBean.ListBean> data) {
        playWithList = data.getList();
        // A null list and an empty list both hide the icon.
        if (playWithList != null && playWithList.size() > 0) {
            playWithIcon.setVisibility(View.VISIBLE);
        } else {
            playWithIcon.setVisibility(View.GONE);
        }
        if (playWithPopup != null) {
            playWithPopup.updateList(data.getList());
        }
    }

    /**
     * Only acts if the popup exists: it shows an empty list with a reload button that asks the
     * presenter again.
     */
    @Override
    public void onPlayWithLoadFailed() {
        if (playWithPopup != null && playWithPopup.getStateView() != null) {
            playWithList = new ArrayList<>();
            playWithPopup.updateList(playWithList);
            // The reload result comes back through showPlayWithList() or, on another failure, back
            // here.
            playWithPopup.getStateView().setOnClickReloadListener(() -> {
                if (presenter != null) {
                    presenter.loadPlayWithList(anchorId);
                }
            });
            playWithPopup.getStateView().setShowReload(true);
        }
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    /**
     * Stores the target controller as the bottom-menu listener when it implements
     * BottomMenuContract.BottomMenuListener; registerPanelCallback() uses it later.
     */
    @Override
    public void navigateTo(Class<?> clazz) {
        Object obj = getController(clazz);
        if (obj instanceof BottomMenuContract.BottomMenuListener) {
            panelCallback = (BottomMenuContract.BottomMenuListener) obj;
        }
    }

    /**
     * Stores the guard numbers from the room info and from GuardToRoomNotify; formatGuardCount and
     * formatGuardTitle cap values of this kind for display.
     */
    private void setGuardInfo(int guardGold, int guardCount) {
        this.guardGold = guardGold;
        this.guardCount = guardCount;
    }

    /**
     * Opens the play-with popup right after the icon. The popup is built once with its slide
     * animations and shows the cached list at once, then a fresh load updates it through
     * showPlayWithList().
     */
    private void showPlayWithPopup(View v) {
        // Lazy creation keeps one popup and its refresh listener across opens.
        if (playWithPopup == null) {
            // Pull-to-refresh asks the presenter for the list again; the new data arrives through
            // showPlayWithList().
            playWithPopup = new PlayWithPopupWindow(getContext(), new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (presenter != null) {
                        presenter.loadPlayWithList(anchorId);
                        // The refresh indicator is finished right away rather than when the data
                        // arrives.
                        refreshlayout.finishRefresh();
                    }
                }
            });
            playWithPopup.setShowAnimation(playWithPopup.createSlideAnimation(0.5f, 0f, 200));
            playWithPopup.setDismissAnimation(playWithPopup.createSlideAnimation(0f, 0.5f, 200));
        }
        // These options are set again on every open of the reused popup.
        playWithPopup.setBackPressEnable(true);
        playWithPopup.setBackgroundColor(0);
        playWithPopup.setPopupFadeEnable(false);
        playWithPopup.setPopupGravity(5);
        // Shows the last known list (null before the first load) while the new request runs.
        playWithPopup.updateList(playWithList);
        playWithPopup.showPopupWindow(v);

        // Each open reloads the list, so a stale or failed list is replaced.
        presenter.loadPlayWithList(anchorId);
    }

    /**
     * Shows the notice, or a placeholder that differs for owner and viewer when it is empty, and
     * wires the strip to open the notice popup. It returns true only when the notice is non-empty,
     * even though the local variable is named empty.
     */
    private boolean setChatNotice(String chatNotice, boolean isOwner) {
        boolean empty = false;
        // An empty or null notice takes this branch and returns false.
        if (StringUtil.isEmpty(chatNotice)) {
            if (isOwner) {
                noticeTextView.setText("请编辑房间玩法");
            } else {
                noticeTextView.setText("房主没有编辑玩法噢");
            }
        } else {
            // Non-empty text is set as SPANNABLE so spans can be applied to it later.
            empty = true;
            noticeTextView.setText(chatNotice, TextView.BufferType.SPANNABLE);
        }
        // The mark is made visible for empty and non-empty notices alike.
        noticeMarkView.setVisibility(View.VISIBLE);
        chatNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoticePopup(v, isOwner);
            }
        });
        // The refreshRoomData observer uses a true result to decide whether to auto-show the
        // popup.
        return empty;
    }

    // 聊天列表最上方公告区域
    private NoticePopupWindow noticePopup;

    /**
     * A message from the presenter replaces the notice text, using the same rendering as socket
     * updates.
     */
    @Override
    public void showMessage(String message) {
        chatNotice = message;
        setChatNotice(chatNotice, isOwner);
    }

    /**
     * 显示用户卡
     *
     * @param index          index
     * @param user           user
     * @param floatStarLight floatStarLight
     */
    private void showUserCard(int index, User user, boolean floatStarLight) {
        // The mic controller supplies whether this user is on mic and the mic room name for the
        // card; a user found there can be offered mic actions.
        MicContract.MicView mic = getController(MicContract.MicView.class);
        boolean isOnMic = mic.isMicEnabled(user.uid);
        String micRoomName = mic.getMicRoomName();
        // The card is kept in userCardDialog so a RoomJoinResp with status -1 or 0 can dismiss it.
        userCardDialog = new UserCardDialog.Builder(getActivity(), user)
                .setRoomId(anchorId)
                .setFlags(roomViewModel.getPendingCount())
                .setExtras(nickname, userNo)
                .setVertical(isInBackground)
                .setAllowUpMic(true)
                .setOnMic(isOnMic)
                .setMicExtraA(micRoomName)
                .setMicExtraB(String.valueOf(anchorId))
                .setShowStarlight(floatStarLight)
                .build();
        userCardDialog.show();
    }

    private UserCardDialog userCardDialog;
    private UserCardDialog2 remindDialog;


    /**
     * Handles paged online-user results: page 1 syncs and then adds the users and returns to the
     * start, pages above 1 append, and pages below 1 are ignored.
     */
    @Override
    public void showOnlineUsers(ListData<User> userListData, int page) {
        Logger.info("在线用户列表" + JsonUtil2.toJson(userListData), new Object[0]);
        List<User> users = userListData.list;
        // A page with fewer than 20 users turns off further load-more. For example, 12 users ends
        // paging, while exactly 20 allows another request.
        onlineUsersList.setNoMoreData(20 > users.size());
        // Load-more pages are appended without scrolling, so the user keeps their place.
        if (page > 1) {
            onlineAdapter.addUsers(users);
        } else if (page == 1) {
            // syncUsers runs before addUsers on the first page, the same order the periodic
            // refresh relies on.
            onlineAdapter.syncUsers(users);
            onlineAdapter.addUsers(users);
            if (!isUserScrolling) {
                onlineUsersList.scrollToPosition(0);
            }
        }
    }

    /**
     * Groups digits in threes; with a locale that uses commas, 1234567 becomes "1,234,567".
     */
    private String formatNumber(long number) {
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(number);
    }

    /**
     * Caps the shown count at 999, so 1500 shows as "金守护 999".
     */
    private String formatGuardCount(int guardCount) {
        return "金守护 " + ((999 < guardCount) ? 999 : guardCount);
    }

    /**
     * Caps the shown value at 9999, so 12000 shows as "银守护 9999".
     */
    private String formatGuardTitle(int guardGold) {
        return "银守护 " + ((9999 < guardGold) ? 9999 : guardGold);
    }


    /**
     * 开启贡献榜web弹窗
     */
    private void showRankPopup() {

        // Closes any open rank popup before building a new one, so only one is showing at a time.
        if (ratePopup != null && ratePopup.isShowing()) {
            ratePopup.dismiss();
        }

        // The rank page URL carries the anchor id as the fuid parameter.
        String url = UrlUtils.appendFuidParams(H5Urls.VOICE_RANK_URL, anchorId + "");
        // With isInBackground true, the popup is 280dp wide and full height; otherwise its size
        // comes from ProportionCalculator.widthByRatio(520, 375).
        if (isInBackground) {
            ratePopup = new BradaDexPopupWindow(getContext(), rightContainer, DensityUtil.dp2px(280.0F), ViewGroup.LayoutParams.MATCH_PARENT, 5);
        } else {
            ratePopup = new BradaDexPopupWindow(getContext(), rightContainer, ProportionCalculator.widthByRatio(520, 375));
        }
        // Only onPageEvent does anything: a non-empty uid from the page opens that user's card.
        ratePopup.setActionListener(new BradaDexPopupWindow.ActionListener() {
            @Override
            public void onOpenUserCard(int userId) {

            }

            // The starlight display is turned on only when the tapped uid is the anchor's own id.
            @Override
            public void onPageEvent(String uid) {
                if (!TextUtils.isEmpty(uid)) {
                    // The uid string from the page is parsed as a decimal int.
                    int operUid = Integer.parseInt(uid);
                    showUserCard(0, new User(operUid), operUid == anchorId);
                }
            }

            @Override
            public void onNewWelfare() {

            }

            @Override
            public void onLuckyPacket() {
            }
        });
        // Loads with the anchor id and the room's category id; the popup's web view is freed in
        // onDestroy.
        ratePopup.loadPageFull(url, anchorId + "", roomViewModel.getCategoryId() + "", false);
    }

    /**
     * Passes anchor id, user number, nickname and avatar to the guard page, as a RankH5Dialog
     * argument when isInBackground is true and as a webview URL otherwise.
     */
    private void openGuardPage() {
        ParamGuard params = new ParamGuard(anchorId + "", userNo, nickname, avatarUrl);
        // This in-room versus full-page split is shared with openStarLightPage and openNoblePage.
        if (isInBackground) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_GUARD", params);
            showRankDialog(bundle);
        } else {
            openH5Page(ShareUrlBuilder.buildGuardUrl(params));
        }
    }

    /**
     * Makes the notice strip visible and sets "IS_ROOM_CHAT_GUARD" to true; refreshRoomData reads
     * that flag, so from then on the notice auto-opens for viewers.
     */
    private void showGuardGuide() {
        chatNoticeView.setVisibility(View.VISIBLE);
        // This is the same preference that refreshRoomData and the room-info observer read into
        // guideShown.
        PreferenceUtils.getInstance("Constant").putBoolean3("IS_ROOM_CHAT_GUARD", true);
        new RoomChatGuideDialog().setGuideListener(new NobleImGuideDialog.GuideListener() {
            @Override
            public void onGuideClick() {

            }
        });
    }

    /**
     * Builds the starlight page from the anchor's info plus the current user's nickname, portrait
     * and display number from UserInfoCache.
     */
    private void openStarLightPage() {
        ParamStarLight params = new ParamStarLight(anchorId + "", userNo, nickname, UserInfoCache.getNickname(),
                UserInfoCache.getPortrait(), UserInfoCache.getDisplayNo()+"");
        if (isInBackground) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_STAR_LIGHT", params);
            showRankDialog(bundle);
        } else {
            openH5Page(ShareUrlBuilder.buildStarLightUrl(params));
        }
    }

    /**
     * Logs a tracking event, then opens the noble renewal page with the anchor info and the
     * current user's noble end time, status and weight.
     */
    private void openNoblePage() {
        DogCat.getInstance().trackById(3641);
        // Three calls to UserInfoCache.getNoble() read the noble fields one at a time.
        ParamNoble params = new ParamNoble(anchorId, userNo, nickname, avatarUrl, UserInfoCache.getNoble().endTime,
                UserInfoCache.getNoble().status, UserInfoCache.getNoble().weight);
        // When isInBackground is false, the page opens through the shared webview route with the
        // toolbar hidden and the top-rank style on.
        if (isInBackground) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_PARAM_NOBLE", params);
            showRankDialog(bundle);
        } else {
            String noble = ShareUrlBuilder.buildNobleRenewalUrl(params);
            ARouter.getInstance().build("/h5/common/webview")
                    .withBoolean("show_tool_bar", false)
                    .withBoolean("rank_h5_top_type", true)
                    .withString("web", UrlUtils.appendTwoParamsWithFuid(noble, anchorId + "", roomViewModel.getCategoryId() + ""))
                    .withBoolean("shareable", false)
                    .navigation();
        }
    }

    /**
     * 开启礼物rank弹窗
     *
     * @param bundle bundle
     */
    private void showRankDialog(Bundle bundle) {
        // A new dialog is made for each open and stored so onOrientationChanged can dismiss it.
        rankDialog = new RankH5Dialog();
        rankDialog.setArguments(bundle);
        rankDialog.show(getActivity().getSupportFragmentManager(), "rankH5Dialog");
        // Running the pending transactions attaches the fragment now rather than on a later frame,
        // so a dismiss right after works on an added dialog.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 开启WebView
     *
     * @param url url
     */
    private void openH5Page(String url) {
        // Opens the shared webview route with the anchor id and category id appended to the URL,
        // the status bar and a light toolbar on, and sharing off.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlUtils.appendTwoParamsWithFuid(url, anchorId + "", roomViewModel.getCategoryId() + ""))
                .withBoolean("status_bar_visible", true)
                .withBoolean("show_tool_bar", true)
                .withBoolean("black_tool_bar", false)
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * Does nothing before refreshRoomData() has bound topContainer.
     */
    @Override
    public void show() {
        if (topContainer != null) {
            topContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like show(), a no-op until the views are bound.
     */
    @Override
    public void hide() {
        if (topContainer != null) {
            topContainer.setVisibility(View.GONE);
        }
    }

    private String avatarUrl;

    /**
     * Runs one marquee pass based on scrollRound. Round 3 slides the name left from rest by its
     * own width. Rounds 2 and 1 start just right of the clip window and exit left. Round 0 starts
     * at the right edge and slides back to 0.
     */
    private void startNickScroll() {
        if (anchorNickView == null || nickScrollView == null) {
            return;
        }

        // Every pass after the first starts offscreen to the right, at the clip view's width.
        if (scrollRound != 3) {
            anchorNickView.setTranslationX(nickScrollView.getWidth());
        }

        // Reused across passes; scrollEndListener sets it back to null after the last one.
        if (scrollInterpolator == null) {
            scrollInterpolator = new LinearInterpolator();
        }
        int scrollWidth;
        int scrollDp;
        // Worked durations for a 120dp name in an 80dp window: round 3 lasts 120 × 30 = 3600 ms,
        // rounds 2 and 1 last (120 + 80) × 30 = 6000 ms each, and round 0 lasts 80 × 30 = 2400 ms.
        if (scrollRound == 0) {
            scrollWidth = 0;
            scrollDp = DensityUtil.px2dp(nickScrollView.getWidth());
        } else {
            scrollWidth = anchorNickView.getWidth();
            scrollDp = scrollRound == 3 ? DensityUtil.px2dp(anchorNickView.getWidth())
                    : DensityUtil.px2dp(anchorNickView.getWidth() + nickScrollView.getWidth());
        }
        // 每 dp 滚动 30 毫秒
        int duration = scrollDp * 30;
        // The listener chains the next pass when this one ends; the speed stays at 30 ms per dp
        // because the distance in dp sets the duration.
        anchorNickView.animate().setListener(scrollEndListener).setInterpolator(scrollInterpolator).translationX(-scrollWidth).setDuration(duration).start();
    }
}
