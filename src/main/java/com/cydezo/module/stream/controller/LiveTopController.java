/*
 * Drives the top bar of a live room: the anchor avatar and starlight points, a horizontally
 * scrolling list of room members, the noble count and popup, the follow banner and a link-mic
 * avatar. setup(info) stores the room and registers with SocketManager. It also starts
 * loadUsersRunnable, which reloads member page 1 every 10 seconds unless the list is being touched
 * or the controller is released. Scrolling right to the last item fetches further pages. The
 * @CallHandlerMethod onMessage overloads receive socket messages that update noble counts and
 * lists, linkers and joining members. onRelease cancels every posted runnable and the socket
 * registration.
 */
package com.cydezo.module.stream.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.LinearLayoutManagerWraper;
import com.cydezo.module.h5.BrowserActivity;
import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveUsersAdapter;
import com.cydezo.module.stream.databinding.IncludeLiveTopBinding;
import com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBinding;
import com.cydezo.module.stream.popup.NoblePopup;
import com.cydezo.module.stream.utils.NobleUrlBuilder;
import com.cydezo.module.stream.utils.ParamNoble;
import com.sh.sc.session.model.NobleBean;
import com.sh.sc.session.model.bean.IsBlockData;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.i.MainHandler;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * Most public methods return early when binding is null, so they do nothing before the view is
 * bound or after the base class drops it.
 */
public class LiveTopController extends BaseController<IncludeLiveTopBinding> {

    static final String TAG = "LiveTopController";

    /**
     * Set from info.uid in setup, so the anchor's uid doubles as the room id for member requests,
     * the socket registration and the own-room check in onMessage(RoomJoinNotify).
     */
    private int roomId;
    private NewRoomInfoModel roomInfo;
    private User user;

    /**
     * 1-based page of the member list; loadFirstPage sets it to 1 and loadNextPage increments it
     * before requesting.
     */
    private int page;
    /**
     * Written by the scroll listener in onRootViewReady and read only there to detect that the
     * last item is visible.
     */
    private int firstVisiblePosition;
    private int itemCount;
    private int childCount;
    /**
     * Created in onRootViewReady; requestUsers and onMessage(RoomJoinNotify) check it for null
     * because socket and network callbacks can arrive earlier.
     */
    private LiveUsersAdapter usersAdapter;
    private NoblePopup noblePopup;
    /**
     * Non-null while a link-mic avatar is shown; addLinkerView returns early while it is set, so
     * at most one linker view exists at a time.
     */
    private ItemLiveAvatarLianmaiBinding linkerBinding;
    /**
     * Shared by all marquee steps so each step moves at a constant speed; the last step's listener
     * sets it back to null.
     */
    private LinearInterpolator interpolator;
    /**
     * Groups thousands with the default locale's separator, e.g. 1234567 becomes "1,234,567" in an
     * English locale.
     */
    private DecimalFormat numberFormat = new DecimalFormat(",###");

    /**
     * Set true on ACTION_DOWN in the list and cleared only by resetRunnable; while true, periodic
     * reloads are skipped and joining users do not scroll the list back to the start.
     */
    private boolean touching = false;
    /**
     * Set once in onRelease; after that loadUsersRunnable never loads again.
     */
    private boolean released = false;
    private long starlight = 0L;

    /**
     * Posted 8 seconds after the finger leaves the member list. It returns the list to its first
     * item, restores page 1 and reachedEnd, truncates the adapter and restarts the load cycle.
     */
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {

            if (binding == null) return;

            binding.usersRecyclerView.scrollToPosition(0);
            // Drops any duplicate pending copy of this runnable so one reset does not run twice.
            binding.usersRecyclerView.removeCallbacks(LiveTopController.this.resetRunnable);
            LiveTopController.this.page = 1;
            LiveTopController.this.reachedEnd = false;
            usersAdapter.truncateUsers();
            // Must come before loadUsersRunnable.run, otherwise that run would see touching still
            // true and skip the load.
            LiveTopController.this.touching = false;
            // Running it directly loads page 1 at once and restarts the 10-second timer from now.
            loadUsersRunnable.run();
        }
    };
    private String title;

    /**
     * Self-rescheduling poll for the member list. Removing pending copies first keeps a single
     * timer even when setup and resetRunnable both start it.
     */
    private Runnable loadUsersRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, (Object) "loadLiveUsers runnable");
            MainHandler.removeCallbacks(loadUsersRunnable);
            // 延迟10秒取数据
            MainHandler.postDelayed(loadUsersRunnable, 10000L);
            // The next tick is already posted, so a skipped tick keeps the 10-second cycle alive
            // and loading resumes once touching is cleared.
            if (touching || released) return;
            loadFirstPage();
        }
    };
    /**
     * Remaining marquee steps. Steps run with countdown 3, 2, 1 and 0, and the listener cleans up
     * when it reaches -1. The value is never restored, so the marquee plays once per controller.
     */
    private int countdown = 3;
    private Runnable marqueeRunnable = () -> {
        scrollMarquee();
        countdown--;
    };
    /**
     * Chains the marquee: each finished animation starts the next step until countdown drops below
     * 0.
     */
    private AnimatorListenerAdapter marqueeListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (countdown >= 0) {
                scrollMarquee();
                countdown--;
            } else {
                // Final state: the count text sits at its home position, fixed at 56dp wide with a
                // trailing ellipsis instead of scrolling.
                binding.tvUserCount.setTranslationX(0);
                binding.tvUserCount.setWidth(DensityUtil.dp2px(56f));
                binding.tvUserCount.setEllipsize(TextUtils.TruncateAt.END);
                interpolator = null;
            }
        }
    };
    /**
     * Passed to NoblePopup when setupNobleList creates it.
     */
    private boolean showRank;

    public LiveTopController(FragmentActivity activity, IncludeLiveTopBinding binding, boolean showRank) {
        super(activity, binding);
        this.showRank = showRank;
    }

    /**
     * Guards against overlapping member requests. The check-and-set is synchronized; requestUsers
     * clears it on failure or after a list is applied.
     */
    protected boolean loading = false;
    /**
     * Set when a page returns fewer than 20 users. It stops the scroll listener from requesting
     * more pages until resetRunnable clears it.
     */
    protected boolean reachedEnd = false;

    /**
     * Reloads from page 1; returns without requesting if a request is still in flight.
     */
    private void loadFirstPage() {
        Logger.debug(TAG, (Object) "loadLiveUsers");
        synchronized (this) {
            if (loading) return;
            loading = true;
        }
        page = 1;
        requestUsers(getRoomId(), page);
    }

    /**
     * Appends the next page; e.g. after page 1 is shown, scrolling to the end requests page 2.
     */
    private void loadNextPage() {
        synchronized (this) {
            if (loading) return;
            loading = true;
        }
        page += 1;
        requestUsers(getRoomId(), page);
    }

    /**
     * Moves tvUserCount left by one step at 30 ms per dp of distance. Example with text 120dp wide
     * in an 80dp container: step 3 goes from 0 to -120dp in 3600 ms. Steps 2 and 1 jump to +80dp
     * and travel to -120dp, 200dp taking 6000 ms. Step 0 goes from +80dp to 0 in 2400 ms.
     */
    private void scrollMarquee() {
        if (binding.tvUserCount == null || binding.scrollViewTitle == null) return;
        // Only the first step starts in place; later steps restart just beyond the container's
        // right edge so the text re-enters from the right.
        if (countdown != 3) binding.tvUserCount.setTranslationX(binding.scrollViewTitle.getWidth());
        if (interpolator == null) interpolator = new LinearInterpolator();

        int startX;
        int duration;
        if (countdown == 0) { // 最后一次移动到左边界
            startX = 0;
            duration = 30 * DensityUtil.px2dp(binding.scrollViewTitle.getWidth());
        } else {
            startX = binding.tvUserCount.getWidth();
            if (countdown == 3) {
                duration = 30 * DensityUtil.px2dp(binding.tvUserCount.getWidth());
            } else {
                duration = 30 * DensityUtil.px2dp(binding.tvUserCount.getWidth() + binding.scrollViewTitle.getWidth()); // 多移动一个 scrollView 的位置，避免出画面
            }
        }

        // translationX is the target, so -startX ends the text left of its home position by its
        // own width, or at home on the last step.
        binding.tvUserCount.animate()
                .setListener(marqueeListener)
                .setInterpolator(interpolator)
                .translationX(-startX)
                .setDuration(duration)
                .start();
    }

    /**
     * Shows getStarlight() in tvPoint with thousands separators.
     */
    private void refreshStarlight() {
        String username = numberFormat.format(getStarlight());
        binding.tvPoint.setText(username);
    }

    /**
     * Reposting replaces the pending reset, so the 8 seconds count from the last finger lift.
     */
    private void scheduleReset() {
        if (binding == null) return;
        binding.usersRecyclerView.removeCallbacks(resetRunnable);
        binding.usersRecyclerView.postDelayed(resetRunnable, 8000);
    }

    protected int getRoomId() {
        return roomId;
    }

    /**
     * Prefers the user set by bindUser or setup, then the room's user, and returns 0 when neither
     * is known.
     */
    public long getStarlight() {
        if (user != null) return user.starlight;
        if (roomInfo != null && roomInfo.user != null) return roomInfo.user.starlight;
        return 0;
    }

    /**
     * Accepts a noble list only if its ts is not older than the last accepted ts stored in
     * preferences. Equal ts values are applied again. Older messages leave the popup list alone,
     * but tvName is still updated from their count.
     */
    @CallHandlerMethod
    public void onMessage(NobleListNotifyNew nlnn) {
        if (nlnn == null) {
            return;
        }
        // The stored ts is kept as an int, so nlnn.ts is narrowed with intValue when saved.
        int lastSocketTs = PreferenceUtils.getInstance("Constant").getInt("noble_soctet_ts");
        if (nlnn.ts >= lastSocketTs) {
            PreferenceUtils.getInstance("Constant").putInt("noble_soctet_ts", nlnn.ts.intValue());

            updateNobleCount(nlnn);
            List<NobleBean.ListBean> nobles = new ArrayList<>();
            Integer noblemanCountNew = nlnn.noblemanCountNew;
            List<la.shanggou.live.proto.gateway.User> noblemanList = nlnn.noblemanList;
            nobles.clear();
            // Each protocol user becomes a NobleBean.ListBean through setDataIntoModel before the
            // list is handed to the popup.
            for (int i = 0; i < noblemanList.size(); i++) {
                NobleBean.ListBean listBean = new NobleBean.ListBean();
                listBean.setDataIntoModel(noblemanList.get(i));
                nobles.add(listBean);
            }
            updateNobleList(nobles, noblemanCountNew);
        }
        // Runs whether or not the ts check passed, so tvName always shows the newest count
        // received.
        if (nlnn.noblemanCountNew != null && binding.tvName != null) {
            binding.tvName.setText(String.valueOf(nlnn.noblemanCountNew));
        }
    }

    /**
     * Bottom sheet with three share targets; any tap dismisses it, and only image_kl goes on to
     * shareToKl.
     */
    public void showInviteDialog() {
        Context context = binding.ivLeftAction.getContext();
        if (context == null) return;
        final BottomDialog dialog = new BottomDialog(context, R.layout.include_dialog_invite, R.style.BottomViewThemeDark);
        View.OnClickListener listener = v -> {
            dialog.dismiss();
            if (v.getId() == R.id.image_kl) {
                shareToKl();
            }
        };
        View contentView = dialog.getContentView();
        contentView.findViewById(R.id.image_kl).setOnClickListener(listener);
        contentView.findViewById(R.id.image_qq).setOnClickListener(listener);
        contentView.findViewById(R.id.image_wechat).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Opens the room H5 page with session, avatar and uid arguments. roomid is filled with
     * roomInfo.uid because the anchor uid serves as the room id here. Logged-out users are routed
     * to phone login first.
     */
    public void openRoomPage() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        if (roomInfo == null) return;
        ArrayList<BrowserActivity.UrlArgument> list = new ArrayList<>();
        list.add(new BrowserActivity.UrlArgument("sid", UserInfoCache.getStoredSession()));
        list.add(new BrowserActivity.UrlArgument("portrait", roomInfo.avatar));
        list.add(new BrowserActivity.UrlArgument("uid", String.valueOf(roomInfo.uid)));
        list.add(new BrowserActivity.UrlArgument("roomid", String.valueOf(roomInfo.uid)));
        BrowserActivity.start(activity,
                WebLinks.H5Urls.ROOM_PAGE,
                false,
                list);
    }

    /**
     * Posts the anchor as a UserWrapper on the default EventBus; nothing happens before setup
     * supplies roomInfo.
     */
    public void sendUserEvent() {
        if (roomInfo != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new UserWrapper(roomInfo.user));
        }
    }

    /**
     * Does nothing until setupNobleList has created the popup; otherwise toggles between shown and
     * dismissed.
     */
    public void togglePopup() {
        if (noblePopup != null)
            if (!noblePopup.isShowing()) {
                noblePopup.showAtCenter();
            } else {
                noblePopup.dismiss();
            }
    }

    /**
     * Expects setup to have set roomInfo and user and the cache to hold noble data. Combines
     * anchor uid, number and nickname with the current user's portrait and the cached noble end
     * time, status and weight into a URL. Anchor uid and category are appended, and the URL opens
     * in a webview without toolbar or sharing.
     */
    public void openNoblePage() {
        DogCat.getInstance().trackById(3641);
        ParamNoble paramNoble = new ParamNoble(roomInfo.uid, "" + roomInfo.no, roomInfo.nickname, user.getPortrait(), UserInfoCache.getNoble().endTime, UserInfoCache.getNoble().status, UserInfoCache.getNoble().weight);
        String path = NobleUrlBuilder.buildNobleUrlFromPath(paramNoble);
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlUtils.appendTwoParamsWithFuid(path, "" + roomInfo.uid, "" + roomInfo.categoryId))
                .withBoolean("show_tool_bar", false)
                .withBoolean("rank_h5_top_type", true)
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * Uses the room user's uid for both uid and roomid, and launches from the activity held by the
     * binding's controller.
     */
    public void openUserPage() {
        if (roomInfo == null) return;
        ArrayList list = new ArrayList<>();
        list.add(new BrowserActivity.UrlArgument("sid", UserInfoCache.getStoredSession()));
        list.add(new BrowserActivity.UrlArgument("uid", "" + roomInfo.user.uid));
        list.add(new BrowserActivity.UrlArgument("roomid", "" + roomInfo.user.uid));
        BrowserActivity.start(binding.getController().activity,
                WebLinks.H5Urls.USER_PAGE,
                false,
                list);
    }

    /**
     * Slides the bar back to its resting position and fades it in, reversing hideRoot.
     */
    public void showRoot() {
        if (binding == null) return;
        binding.getRoot().animate().translationY(0).alpha(1f).start();
    }

    public void showInviteView() {
        binding.ivLeftAction.setVisibility(View.VISIBLE);
    }

    public void showBadgeView() {
        binding.ivRightAction.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the anchor only after an isblock check returns 0. Values 1 to 3 show a toast
     * instead. Logged-out users are routed to login first.
     */
    public void followAnchor() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        if (roomInfo != null) {

            DogCat.getInstance().trackById(911);

            new ApiMigrater(this)
                    .addDisposable(ApiFactory.create(LiveStreamApi.class)
                            .isblock("" + roomInfo.uid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GeneralResponse<IsBlockData>>() {
                                /**
                                 * 0-双方都没拉黑
                                 * 1-拉黑对方
                                 * 2-拉黑自己
                                 * 3-互相拉黑
                                 */
                                @Override
                                public void accept(GeneralResponse<IsBlockData> isBlockDataGeneralResponse) throws Exception {
                                    // Any exception while reading the response or starting the
                                    // follow request is printed and swallowed; a failed isblock
                                    // request goes to the Throwable::printStackTrace handler.
                                    try {
                                        switch (isBlockDataGeneralResponse.getData().isBlock) {
                                            case 0:
                                                ApiFactory.create(LiveStreamApi.class)
                                                        .follow(roomInfo.uid)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(activity)) {

                                                            @Override
                                                            public void onFail(Throwable e) {
                                                                ErrorHandler.showDefaultError(e);
                                                            }

                                                            @Override
                                                            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                                                                // On a successful follow the banner is collapsed,
                                                                // the user is added to the followed cache and a
                                                                // StateEvent(true, roomId) is posted for other
                                                                // listeners.
                                                                collapseBanner();
                                                                UserInfoCache.addFollowedUser(LiveTopController.this.user);
                                                                org.greenrobot.eventbus.EventBus.getDefault().post(new StateEvent(true, roomId));
                                                            }
                                                        });
                                                break;
                                            case 1:
                                                ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                                break;
                                            case 2:
                                                ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                                break;
                                            case 3:
                                                ToastUtils.showNormal("互相拉黑，无法关注");
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String text = "accept: " + isBlockDataGeneralResponse.getData().isBlock;
                                }
                            }, Throwable::printStackTrace));
        }
    }

    private void shareToKl() {
    }

    /**
     * Fetches the noble rank for the room and shows its amount in tvSubtitle and the popup.
     * noblePopup must already exist, which setupNobleList guarantees by creating it before calling
     * this.
     */
    public void loadNobleInfo() {
        ApiFactory.create(LiveStreamApi.class)
                .getNobleRank(getRoomId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<NobleBean>>(BaseViewModel.get(activity)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NobleBean> response) {
                        NobleBean nobleBean = response.data;
                        if (nobleBean != null) {
                            runOnMainThread(() -> {
                                binding.tvSubtitle.setText("贵族(" + nobleBean.amount + ")");
                            });
                            noblePopup.setNobleCount(nobleBean.amount);
                            noblePopup.setNobles(nobleBean.list);
                        }
                    }
                });
    }


    /**
     * Refreshed through notifyPropertyChanged(BindingVariables.online) in setup and updateRoom; 0
     * before a room is set.
     */
    @Bindable
    public long getOnline() {
        if (roomInfo == null) return 0;
        return roomInfo.online;
    }

    public View getNobleView() {
        return binding.actionLayout;
    }

    /**
     * Same precedence as getStarlight: bound user, then room user, else an empty string.
     */
    @Bindable
    public String getNickname() {
        if (user != null) return user.nickname;
        if (roomInfo != null && roomInfo.user != null) return roomInfo.user.nickname;
        return "";
    }

    /**
     * Slides the bar up by its own height while fading out.
     */
    public void hideRoot() {
        if (binding == null) return;
        View rootView = binding.getRoot();
        rootView.animate().translationY(-rootView.getHeight()).alpha(0f).start();
    }

    /**
     * Fades tvTitle out over 100 ms while shrinking its width to 0 over 250 ms. The "width"
     * property drives setWidth by reflection. The view is set GONE only when the width animation
     * ends.
     */
    public void collapseBanner() {
        if (binding == null) return;
        binding.tvTitle.animate().alpha(0f).setDuration(100).start();
        int fromWidth = binding.tvTitle.getWidth();
        // The start width is read when the call is made, so it must run after layout for the
        // shrink to be visible.
        ObjectAnimator animator = ObjectAnimator.ofInt(binding.tvTitle, "width", new int[]{fromWidth, 0}).setDuration(250);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (binding == null) return;
                binding.tvTitle.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Kept as a field so onRelease can cancel it with removeCallbacks on tvTitle.
     */
    private Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            collapseBanner();
        }
    };

    /**
     * Hides the follow banner after 10 seconds, but only while the anchor is not followed and the
     * banner is still visible. roomInfo must already be set.
     */
    public void scheduleBannerHide() {
        if (!roomInfo.user.isFollowed() && binding.tvTitle.getVisibility() == View.VISIBLE) {
            binding.tvTitle.postDelayed(fadeOutRunnable, 10000);
        }
    }

    /**
     * Inflates one linker avatar and inserts it at index 0 of usersLayout, ahead of the member
     * list. The adapter marks that user as selected, and tapping the avatar posts a UserWrapper
     * for the user.
     */
    private void addLinkerView(User user) {
        if (linkerBinding != null) return;
        linkerBinding = ItemLiveAvatarLianmaiBinding.inflate(LayoutInflater.from(activity), binding.usersLayout, false);
        linkerBinding.setUser(user);
        ImageLoader3.load(user.getSmallPortraitUri(), R.drawable.img_default_avatar, linkerBinding.avatar);
        binding.usersLayout.addView(linkerBinding.getRoot(), 0);
        usersAdapter.setSelectedUser(user);
        linkerBinding.getRoot().setOnClickListener(v -> org.greenrobot.eventbus.EventBus.getDefault().post(new UserWrapper(user)));
    }

    /**
     * Replaces the current user, which takes precedence in getStarlight and getNickname. Refreshes
     * the avatar and points and hides the follow banner.
     */
    public void bindUser(User user) {
        if (binding == null) return;
        this.user = user;
        binding.liveAvatar.setUser(user);
        ImageLoader3.load(user.getSmallPortraitUri(), R.drawable.img_default_avatar, binding.liveAvatar.avatar);
        binding.tvTitle.setVisibility(View.GONE);
        refreshStarlight();
    }

    /**
     * Stops socket messages and hides the bar; unlike onRelease it leaves posted runnables and the
     * released flag unchanged.
     */
    public void unregister() {
        if (binding == null) {
            return;
        }
        SocketManager.getInstance().unregister(this);
        binding.getRoot().setVisibility(View.GONE);
    }

    /**
     * The adapter is created with the roomId held at this moment.
     */
    @Override
    public void onRootViewReady(View rootView) {
        usersAdapter = new LiveUsersAdapter(getRoomId());
        final LinearLayoutManager layoutManager = new LinearLayoutManagerWraper(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.usersRecyclerView.setLayoutManager(layoutManager);

        binding.usersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only rightward scrolls check for more data. With 20 items, first visible index
                // 14 and 6 children, 6 + 14 >= 20 means the last item is showing, so page 2 is
                // requested unless reachedEnd is set.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (dx > 0) {
                    childCount = layoutManager.getChildCount();
                    itemCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if ((childCount + firstVisiblePosition) >= itemCount) {
                        if (!reachedEnd) {
                            loadNextPage();
                        }
                    }
                }

            }
        });
        // Whether tvName (the noble count) shows is decided by StrategyConfig's nobleCountVisible.
        binding.tvName.setVisibility(!StrategyConfig.getInstance().nobleCountVisible ? View.GONE : View.VISIBLE);
        binding.usersRecyclerView.setAdapter(usersAdapter);
        // Returning false lets RecyclerView still handle the touch and scroll.
        binding.usersRecyclerView.setOnTouchListener((v, event) -> {
            // 保持不动, 若手指按住屏幕, 无数据请求
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touching = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                scheduleReset();
            }
            return false;
        });
    }

    /**
     * Binds a room: anchor uid becomes roomId and info.user the current user, which must be
     * non-null. The socket is registered for the room, and bindings and points are refreshed. The
     * banner is hidden for the viewer's own room or a followed anchor, then the member poll
     * starts.
     */
    public void setup(NewRoomInfoModel info) {
        Logger.debug(TAG, (Object) "setup");
        if (binding == null) return;
        if (info == null) return;
        this.roomId = info.uid;
        this.roomInfo = info;
        this.user = info.user;

        ImageLoader3.load(user.getSmallPortraitUri(), R.drawable.img_default_avatar, binding.liveAvatar.avatar);
        SocketManager.getInstance().register(this, info.uid);
        notifyPropertyChanged(BindingVariables.online);
        notifyPropertyChanged(BindingVariables.nickname);
        refreshStarlight();

        binding.liveAvatar.setUser(info.user);
        if (user.uid == UserInfoCache.getUid() || info.user.isFollowed()) {
            binding.tvTitle.setVisibility(View.GONE);
        }
        // scheduleBannerHide only posts when the banner is still visible after the previous check.
        scheduleBannerHide();
        loadUsersRunnable.run();
        // Posting waits for layout so tvUserCount has a measured width; only text wider than 56dp
        // starts the marquee, after 2 seconds.
        binding.tvUserCount.post(() -> {
            if (binding.tvUserCount != null && binding.scrollViewTitle != null) {
                if (binding.tvUserCount.getWidth() > DensityUtil.dp2px(56f)) {
                    ThreadUtils.postDelayed(marqueeRunnable, 2000);
                }
            }
        });
    }

    /**
     * Refreshes room data without re-registering the socket or restarting the member poll; the
     * banner rules match setup.
     */
    public void updateRoom(NewRoomInfoModel info) {
        Logger.debug(TAG, (Object) "update");
        if (binding == null) return;
        if (info == null) return;
        this.roomInfo = info;
        this.user = info.user;
        // refresh the user properties
        notifyPropertyChanged(BindingVariables.online);
        notifyPropertyChanged(BindingVariables.nickname);
        refreshStarlight();
        binding.liveAvatar.setUser(info.user);
        if (user.uid == UserInfoCache.getUid() || info.user.isFollowed()) {
            binding.tvTitle.setVisibility(View.GONE);
        }
        if (!info.user.isFollowed() && binding.tvTitle.getVisibility() == View.VISIBLE) {
            binding.tvTitle.postDelayed(fadeOutRunnable, 10000);
        }
    }

    /**
     * Creates the popup only on the first call, but reloads noble info on every call.
     */
    public void setupNobleList(NewRoomInfoModel model) {
        if (noblePopup == null) {
            noblePopup = new NoblePopup(activity, getRootView(), showRank, model);
        }
        loadNobleInfo();
    }

    /**
     * Status 1 adds linkers and any other status removes them. addLinkerView ignores calls while
     * one is shown, so only the first linker of a status-1 message appears.
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast msg) {
        if (msg.linkers == null || msg.linkers.isEmpty()) {
            return;
        }
        for (la.shanggou.live.proto.gateway.User u : msg.linkers) {
            if (msg.status == 1) {
                addLinkerView(UrlUtils.toModelUser(u));
            } else {
                removeLinkerView(UrlUtils.toModelUser(u));
            }
        }
    }

    /**
     * Does nothing before setupNobleList has created the popup.
     */
    private void updateNobleList(List<NobleBean.ListBean> nobles, Integer count) {
        if (noblePopup != null) {
            noblePopup.setNobles(nobles);
            noblePopup.setNobleCountText(count);
        }
    }

    /**
     * tvSubtitle changes only when a count is present, while the popup's count text is set even
     * with a null count.
     */
    @SuppressLint("DefaultLocale")
    private void updateNobleCount(NobleListNotifyNew nlnn) {
        if (nlnn.noblemanCountNew != null) {
            int count = nlnn.noblemanCountNew;
            binding.tvSubtitle.setText(String.format("贵族(%d)", count));
        }
        if (noblePopup != null) {
            noblePopup.setNobleCountText(nlnn.noblemanCountNew);
        }

    }


    /**
     * Skips the anchor entering their own room; every other join is placed by findRank, and joins
     * ranked beyond 20 are dropped.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify msg) {
        if (usersAdapter == null) return;
        boolean isSelfRoom = roomId == UserInfoCache.getUid();
        boolean isOwnUser = msg.user.uid == UserInfoCache.getUid();
        if (isSelfRoom && isOwnUser) {
            return;
        }
        addJoinedUser(UrlUtils.toModelUser(msg.user), true);
    }


    /**
     * Sets released first, then cancels the socket registration, every posted runnable and the
     * popup before the base class releases.
     */
    @Override
    public void onRelease() {
        released = true;
        SocketManager.getInstance().unregister(this);
        binding.usersRecyclerView.removeCallbacks(resetRunnable);
        binding.tvTitle.removeCallbacks(fadeOutRunnable);
        MainHandler.removeCallbacks(loadUsersRunnable);
        ThreadUtils.removeCallbacks(marqueeRunnable);
        if (noblePopup != null) {
            noblePopup.dismiss();
            noblePopup = null;
        }
        super.onRelease();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onPause() {
    }

    /**
     * Shows the online noble count from the join response in tvName when live data is present.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp msg) {
        if (msg.liveData != null && binding.tvName != null) {
            binding.tvName.setText(String.valueOf(msg.liveData.onlineNoblemanNew));
        }
    }

    /**
     * Removes whichever linker view is shown and clears the adapter selection; the passed user is
     * not compared.
     */
    public void removeLinkerView(User user) {
        if (linkerBinding == null) {
            return;
        }
        binding.usersLayout.removeView(linkerBinding.getRoot());
        usersAdapter.setSelectedUser(null);
        linkerBinding = null;
    }

    // 用户进房间
    private void addJoinedUser(User userProto, boolean checkTop20) {
        // Finds the joiner's place by exp, drops them when checkTop20 is set and the rank exceeds
        // 20, and otherwise hands the rank to moveUser. It scrolls to the first item unless the
        // list is being touched.
        List<User> list = usersAdapter.getList();
        if (list == null) {
            list = Collections.emptyList();
        }
        int rank = findRank(userProto, list);
        Logger.debug(TAG, (Object) ("onJoinNotify enter rank = " + rank));
        if (checkTop20 && rank > 20) return;
        usersAdapter.moveUser(rank, userProto);
        if (!touching) {
            binding.usersRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Results arrive on the main thread; a page shorter than 20 users marks the end of the list.
     */
    protected void requestUsers(int uid, final int page) {
        ApiFactory.create(LiveStreamApi.class)
                .getRoomMembers(uid, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>() {
                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {
                        if (usersAdapter == null || response.data == null) {
                            return;
                        }
                        List<User> users = response.data.list;
                        if (users == null) {
                            return;
                        }
                        applyUsers(users, page);
                        if (users.size() < 20) {
                            reachedEnd = true;
                        }
                        loading = false;
                    }
                });
    }

    /**
     * Pages above 1 are appended. Page 1 either sets the users on an empty or unloaded adapter or
     * replaces the existing list contents in place and notifies. Page values below 1 change
     * nothing.
     */
    private void applyUsers(List<User> users, int p) {
        if (p > 1) {
            usersAdapter.addAll(users);
        } else if (p == 1) {
            List<User> list = usersAdapter.getList();
            if (!usersAdapter.isDataLoaded() || list == null || list.isEmpty()) {
                usersAdapter.setUsers(users);
            } else {
                if (usersAdapter != null && usersAdapter.getList() != null) {
                    usersAdapter.getList().clear();
                    usersAdapter.getList().addAll(users);
                    usersAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Assumes the list is sorted by exp, highest first. Returns the index of the first user with
     * lower exp, or the list size when everyone ranks higher. Example with exps [500, 300, 100]: a
     * 200 target gets 2, a 50 target gets 3.
     */
    private int findRank(User target, List<User> users) {
        if (users == null || users.isEmpty()) {
            return 0;
        }
        int rank = users.size();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            long targetExp = target.exp;
            long userExp = user.exp;
            if (targetExp > userExp) { // 打赏值大的在前面
                rank = i;
                break;
            } else if (targetExp == userExp) { // 打赏值相同, 按 uid 决定放在该用户前面还是后面
                // Only the first equal user is compared: a target with uid 7 meeting exp 300 with
                // uid 9 goes after it (rank 2), and one with uid 12 goes before it (rank 1).
                rank = target.uid < user.uid ? i + 1 : i;
                break;
            }
        }
        return rank;
    }

    /**
     * Writes a given value straight into tvPoint, bypassing getStarlight; refreshStarlight
     * overwrites it on the next setup, updateRoom or bindUser.
     */
    public void setStarlightText(int starlightNum) {
        String starlightStr = numberFormat.format(starlightNum);
        binding.tvPoint.setText(starlightStr);
    }

    public void setStarlight(long starlight) {
        this.starlight = starlight;
    }
}
