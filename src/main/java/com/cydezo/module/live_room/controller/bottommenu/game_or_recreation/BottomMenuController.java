/*
 * Drives a live room's bottom toolbar. inflateBottomMenu looks up the gift, more, task-center,
 * banner and more-function views and wires click handlers. Each handler logs an analytics event
 * and then opens the gift panel, a full-screen web popup or one of two menu dialogs.
 * buildMenuItems turns StrategyConfig switches into LiveRoomInfo entries whose roomId holds a type
 * tag, and the dialog listeners dispatch on that tag. EventBus subscribers and a socket handler
 * registered in initialize refresh red dots and start delayed Handler runnables that post further
 * events and build reward dialogs. screenPopup is shared by every web page opened here, and
 * onDestroy and dismissPopup cancel the same six pending runnables.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.content.res.Configuration;
import com.cydezo.module.live_room.dialog.BottomMenuDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.event.P2pMessagePanelCloseEvent;
import com.netease.nim.uikit.event.P2pSessionCloseByEndLiveEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.IndexEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.widget.popup.BanTipsPopup;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.controller.action.base.ActionViewModel;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.dialog.GoldenEggRewardDialog;
import com.cydezo.module.live_room.dialog.MoreFunDialog;
import com.cydezo.module.live_room.dialog.TaskCoinRewardDialog;
import com.cydezo.module.live_room.event.ClearGiftEvent;
import com.cydezo.module.live_room.event.HideMicEvent;
import com.cydezo.biz.core.bean.MuteEvent;
import com.cydezo.module.live_room.event.ShowMicEvent;
import com.cydezo.module.live_room.popupwindow.GuidePopup;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;
import com.cydezo.module.live_room.popupwindow.ShieldPopupWindow;
import com.cydezo.module.live_room.popupwindow.ShieldingPopupWindow;
import com.cydezo.module.live_room.w.LiveRoomInfo;
import com.cydezo.module_live_room.R;
import com.cydezo.biz_webview.event.WebViewEvent;
import com.sh.sc.luckyredpacket.api.ApiServiceGAPI;
import com.sh.sc.luckyredpacket.api.ApiServiceQM;
import com.sh.sc.luckyredpacket.dialog.RedPacketMessageDialog;
import com.sh.sc.session.model.bean.AppMoreActivityBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.user.cache.UserInfoCache;
import app.bradadex.popup.BradaDexPopupWindow;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.LuckyPacketMessage;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 底部菜单
 */
@Presenter(BottomMenuPresenter.class)
public class BottomMenuController extends com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuController<BottomMenuContract.Presenter2>
        implements BottomMenuContract.View2 {
    private final String TAG = BottomMenuController.class.getSimpleName();

    private View giftButtonView;// 送礼物
    private View moreView;// 更多
    private View menuView;

    /**
     * Shown only when StrategyConfig.taskCenterEnabled is on. setMenuEnabled returns early and
     * isTaskCenterVisible returns false until inflateBottomMenu assigns it.
     */
    private ImageButton taskCenterButton; //红包封面活动
    private ImageView newMessageRedDot; // 新消息小红点
    private ImageButton moreFunctionButton;//更多功能
    /**
     * Looked up only when the task center switch is on. loadTaskRedDot shows it when either task
     * list reports unclaimed tasks.
     */
    private ImageView taskRedDot; //红包封面活动小红点
    /**
     * Root layout passed as the parent of every BradaDexPopupWindow built in this class.
     */
    private ViewGroup popupParent; // 抽屉容器
    /**
     * One slot shared by the task center, banner activities, golden egg reward and task coin
     * reward. Each path replaces it with a new window, and onDestroy destroys the web view of
     * whichever one is held last.
     */
    private BradaDexPopupWindow screenPopup; // WebPopup
    /**
     * Built anew on each showMoreWindow call. getPopupWindow exposes it only while it is showing,
     * and the more button dismisses it.
     */
    private SeedAvailablePopup moreMenuWindow; // 菜单抽屉
    private GuidePopup guidePopup;
    private VerFirstChargeDialog firstChargeDialog;
    /**
     * Built lazily on the first click with the item list captured in inflateBottomMenu, then
     * reused. The banner dialog and this one close each other before showing.
     */
    private BottomMenuDialog moreFunDialog;
    private BottomMenuDialog bannerFunDialog;
    private Banner activityBanner;
    ShieldingPopupWindow shieldingPopup;

    /**
     * Holds only the latest zip subscription from loadTaskRedDot. Each reload overwrites it, and
     * onDestroy disposes the one it holds then.
     */
    private Disposable dailyTaskDisposable;
    private final CompositeDisposable subscriptionHolder = new CompositeDisposable();
    /**
     * Set true when showGuideRunnable shows the guide and false when hideGuideRunnable dismisses
     * it.
     */
    private boolean guideShowing;
    private ImageView toolUpIv;
    /**
     * Device id read in initialize and copied into every click log event built in
     * inflateBottomMenu.
     */
    private String uuid;

    public BottomMenuController(ControllerActivity activity) {
        super(activity);

    }

    /**
     * Ignores both isLandscape and bottom: the supplier always yields 20 dp converted to pixels,
     * e.g. 60 px on a screen with density 3.
     */
    protected BanTipsPopup.ValueSupplier<Integer> createPaddingProvider(boolean isLandscape, int bottom) {
        return () -> {
            return DensityUtil.dp2px(getContext(), 20.0F);
        };
    }

    /* 月度活动 */
    private List<String> activityImages;
    /**
     * Receives up to the first three pictures collected in activityImages by buildMenuItems(true);
     * the banner shows only these.
     */
    private List<String> bannerImages;

    /**
     * Tags written to LiveRoomInfo.roomId by buildMenuItems. The dialog click listeners compare
     * item.roomId with them using equals to choose an action.
     */
    public static String MSG_TYPE_PRIVATE_MESSAGE = "IM_MSG"; //消息类型
    public static String DAILY_ACTIVITY_TYPE = "DAILY_ACTIVITY"; //日常活动

    public static final String NOBLE_LINK = "NOBLE_LINK";//贵族连麦
    public static final String TURNOFF_EFFECTS = "TURNOFF_EFFECTS";//屏蔽特效
    public static final String ROOM_SHARE = "ROOM_SHARE";//站外分享

    /**
     * Builds the entries for one of the two dialogs, using LiveRoomInfo as a plain carrier: roomId
     * holds the type tag and streamUrl the label. With isBanner false it yields, in order, private
     * message, noble link, share and turn-off-effects items, each behind its switch except share,
     * which is always added. With isBanner true it yields one item per enabled moreActivities
     * entry and nothing else.
     */
    private List<LiveRoomInfo> buildMenuItems(boolean isBanner) {
        String turnoffEffectsOpen = "" + StrategyConfig.getInstance().turnoffEffectsOpen;
        Logger.logTagged("turnoffEffectsOpen:", turnoffEffectsOpen, new Object[0]);

        Logger.logTagged("lowsv_range:", "" + StrategyConfig.getInstance().lowsvRange, new Object[0]);

        List<LiveRoomInfo> menuItems = new ArrayList<>();

        // Created lazily here because the banner branch below appends each enabled activity's
        // picture to it.
        if (activityImages == null) {
            activityImages = new ArrayList<>();
        }

        if (!isBanner) {
            if (StrategyConfig.getInstance().privateMessageOpen) { //私信开关
                LiveRoomInfo item6 = new LiveRoomInfo();
                item6.roomId = MSG_TYPE_PRIVATE_MESSAGE;
                item6.streamUrl = "私信";
                // Marks the entry when the NIM message service reports any unread message, e.g. 3
                // unread gives true and 0 gives false.
                item6.isSelected = NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0 ? true : false;
                menuItems.add(item6);
            }

            if (StrategyConfig.getInstance().nobleLinkOpen) { //贵族连麦列表开关
                LiveRoomInfo item = new LiveRoomInfo();
                item.roomId = NOBLE_LINK;
                item.streamUrl = "语音连麦";
                menuItems.add(item);
            }

            LiveRoomInfo item2 = new LiveRoomInfo();
            item2.roomId = ROOM_SHARE;
            item2.streamUrl = "分享";
            menuItems.add(item2);

            DeviceUtil2.getVersionCode();
            if (isTurnOffEffectsAvailable()) {
                LiveRoomInfo item3 = new LiveRoomInfo();
                item3.roomId = TURNOFF_EFFECTS;
                item3.streamUrl = "屏蔽特效";
                menuItems.add(item3);
            }
        }

        if (isBanner && StrategyConfig.getInstance().moreActivities != null && StrategyConfig.getInstance().moreActivities.size() > 0) { //日常活动
            for (AppMoreActivityBean moreActivityBean : StrategyConfig.getInstance().moreActivities) {
                // Only entries whose kaiguan equals the string "1" are kept. roomTitle takes the
                // activity id, cateName its link, coverUrl its picture and cateId the kaiguan
                // value; a banner item click later opens cateName.
                if (moreActivityBean.kaiguan.equals("1")) {
                    LiveRoomInfo item5 = new LiveRoomInfo();
                    item5.roomId = DAILY_ACTIVITY_TYPE;
                    item5.streamUrl = moreActivityBean.name;
                    item5.roomTitle = moreActivityBean.id;

                    item5.cateName = moreActivityBean.link;
                    item5.coverUrl = moreActivityBean.pic;
                    activityImages.add(moreActivityBean.pic);
                    item5.cateId = moreActivityBean.kaiguan;
                    menuItems.add(item5);
                }
            }
        }
        return menuItems;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // ViewModelProviders.of(activity) scopes ActionViewModel to the activity, so every
        // controller asking through that activity gets the same instance.
        actionViewModel = ViewModelProviders.of(getActivity()).get(ActionViewModel.class);
        // Registers this controller with the socket manager so the @CallHandlerMethod onMessage
        // receives LuckyPacketMessage pushes.
        SocketManager.getInstance().register(this);
        // The click log events in inflateBottomMenu copy this value, so a click before initialize
        // would log a null uuid.
        uuid = DeviceUtil2.getUuid();
    }

    @Override
    public void hideBottomMenuView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptionHolder.clear();
        if (screenPopup != null) {
            screenPopup.destroyWebView();
        }
        // Removing the six runnables keeps none of them from firing after the room is left;
        // dismissPopup cancels the same set.
        if (handler != null) {
            handler.removeCallbacks(showGuideRunnable);
            handler.removeCallbacks(hideGuideRunnable);
            handler.removeCallbacks(showGoldenEggRunnable);
            handler.removeCallbacks(dismissGoldenEggRunnable);
            handler.removeCallbacks(showTaskCoinRunnable);
            handler.removeCallbacks(dismissTaskCoinRunnable);
        }
        if (contactDialog != null) {
            contactDialog.dismissAllowingStateLoss();
            contactDialog = null;
        }
        // Detaching the item listener drops the dialog's reference to the lambda that calls back
        // into this controller. Nulling the field means any later click builds a fresh dialog.
        if (moreFunDialog != null) {
            moreFunDialog.setOnItemClickListener(null);
            moreFunDialog.dismiss();
            moreFunDialog = null;
        }
        //关闭红包封面任务请求
        if (dailyTaskDisposable != null && !dailyTaskDisposable.isDisposed()) {
            dailyTaskDisposable.dispose();
        }
    }

    @Override
    protected void onRoomClosed() {
        // Closing the room also closes the private chat session through EventBus.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once fragment state
        // has been saved.
        EventBus.getDefault().post(new P2pSessionCloseByEndLiveEvent());
        if (contactDialog != null && contactDialog.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void setNewMessageCount(int unreadCount) {

    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (bottomMenuLayout != null) {
            // The toolbar is hidden in landscape and shown in portrait. A showing web popup is
            // dismissed on either change.
            bottomMenuLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            if (!isLandscape) {
                BottomLMenuContract.View2 bottomMenuLController = getController(BottomLMenuContract.View2.class);

            }
        }
        if (screenPopup != null && screenPopup.isShowing()) {
            screenPopup.dismiss();
        }
    }

    @Override
    public boolean isLandscape() {
        // Reads the current resource configuration rather than the flag passed to
        // onOrientationChanged.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private int getOwnerId() {
        NewRoomInfoModel info = roomViewModel.getRoomInfo();
        // Room owner uid, or 0 while room info has not arrived; web popups receive it as a string.
        return info == null ? 0 : info.uid;
    }

    public View getMenuView() {
        return menuView;
    }

    @Override
    public SeedAvailablePopup getPopupWindow() {
        // Callers get null both before showMoreWindow has run and after the drawer is dismissed.
        return moreMenuWindow != null && moreMenuWindow.isShowing() ? moreMenuWindow : null;
    }

    public void showRedPacketPopup() {
        // Builds a new window on every call, passing 1.38 times the screen width as the third
        // argument, e.g. 1080 px gives 1490 after the int cast truncates 1490.4. The callers here
        // dismiss the previous window first.
        screenPopup = new BradaDexPopupWindow(getContext(), popupParent, (int) (ScreenUtils.getScreenWidth() * 1.38));
        screenPopup.setActionListener(new BradaDexPopupWindow.ActionListener() {
            @Override
            public void onOpenUserCard(int uid) {
                // Opening a user card from the page goes through the same handleMenuAction path as
                // IndexEvent.
                handleMenuAction(uid);
            }

            @Override
            public void onPageEvent(String pageUrl) {
            }

            @Override
            public void onLuckyPacket() {
                // The red packet dialog is added with a raw transaction and
                // commitAllowingStateLoss. It gets the room id only when roomViewModel exists, and
                // it keeps a reference to this popup.
                RedPacketMessageDialog dialog = RedPacketMessageDialog.newInstance();
                if (roomViewModel != null) {
                    dialog.setRoomId(roomViewModel.getRoomId());
                }
                dialog.setMWeekStarWindow(screenPopup);
                getActivity2().getSupportFragmentManager().beginTransaction().add(dialog, "RedPacketMessageDialog").commitAllowingStateLoss();
            }

            @Override
            public void onNewWelfare() {
                showRedPacketDialog();
            }

        });
        // roomViewModel is used here without a null check, so it must be set before this popup is
        // opened.
        screenPopup.loadPageFull(
                UrlUtils.appendUidTokenParams(WebLinks.H5Urls.COIN_TASK_FULLSCREEN_URL, "" + roomViewModel.getRoomId()),
                "" + roomViewModel.getRoomId(), "" + getOwnerId(), false);
    }

    /**
     * Runs only when the task center switch is on. The daily and new task requests are zipped, so
     * the dot updates once both answer. It shows when either response has data with an unclaimed
     * count above zero: daily 0 and new 2 gives visible, while both 0 or both data null gives
     * gone.
     */
    void loadTaskRedDot() {
        if (StrategyConfig.getInstance().taskCenterEnabled) {
            dailyTaskDisposable = Flowable.zip(
                    ApiFactory.create(ApiServiceGAPI.class).getDailyTaskList().toFlowable(BackpressureStrategy.BUFFER),
                    ApiFactory.create(ApiServiceQM.class).getNewTaskList().toFlowable(BackpressureStrategy.BUFFER),
                    (dailyResponse, newResponse) -> {
                        boolean result = (dailyResponse.data != null && dailyResponse.data.getUnreceive_num() > 0) ||
                                (newResponse.data != null && newResponse.data.getTask_unreceive_num() > 0);
                        return result;
                    }
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // observeOn applies the visibility change on the main thread, whichever
                        // thread the zipped result arrives on.
                        taskRedDot.setVisibility(result ? View.VISIBLE : View.GONE);
                    });
        }
    }

    public boolean isTaskCenterVisible() {
        return taskCenterButton != null && taskCenterButton.getVisibility() == View.VISIBLE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexEvent indexEvent) {
        // Index events posted elsewhere are forwarded to the inherited handleMenuAction.
        handleMenuAction(indexEvent.index);
    }

    @Override
    public void setMenuEnabled(boolean visible) {
        // Before inflateBottomMenu runs the button is null and this does nothing.
        if (taskCenterButton == null) {
            return;
        }
        if (visible) {
            taskCenterButton.setVisibility(View.VISIBLE);
        } else {
            taskCenterButton.setVisibility(View.GONE);
        }
    }

    @CallHandlerMethod
    public void onMessage(LuckyPacketMessage luckyPacketMessage) {
        // Only lucky packet messages of type 4 or 5 reload the task red dot; other types are
        // ignored.
        if (luckyPacketMessage.type == 4 || luckyPacketMessage.type == 5) {
            loadTaskRedDot();
        }
    }

    @Override
    public void dismissPopup() {
        // Cancels the pending guide, golden egg and task coin runnables, then closes the guide.
        // Reward dialogs already built are left as they are.
        if (handler != null) {
            handler.removeCallbacks(showGuideRunnable);
            handler.removeCallbacks(hideGuideRunnable);
            handler.removeCallbacks(showGoldenEggRunnable);
            handler.removeCallbacks(dismissGoldenEggRunnable);
            handler.removeCallbacks(showTaskCoinRunnable);
            handler.removeCallbacks(dismissTaskCoinRunnable);
        }
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    @Override
    public void showBottomMenuView() {
        // newMessageRedDot is assigned in inflateBottomMenu, so that must have run before this is
        // called.
        newMessageRedDot.setVisibility(View.VISIBLE);
        showMoreWindow();
    }

    @Override
    public boolean isNewMessageVisible() {
        return newMessageRedDot != null && newMessageRedDot.getVisibility() == View.VISIBLE;
    }

    /**
     * 在“更多”按钮上方弹出菜单抽屉
     */
    private void showMoreWindow() {
        // Posting to the view's queue defers the measurement until after layout, so
        // getLocationInWindow and getWidth return laid-out values. The anchor is the horizontal
        // centre of the more button's top edge: a button at (900, 1700) that is 100 px wide gives
        // anchorX 950 and anchorY 1700.
        moreView.post(() -> {
            int[] location = new int[2];
            moreView.getLocationInWindow(location);
            int anchorX = location[0] + moreView.getWidth() / 2;
            int anchorY = location[1];
            View contentView = findView(android.R.id.content);
            moreMenuWindow = new SeedAvailablePopup(getContext(), contentView, anchorX, anchorY);
            moreMenuWindow.showAtCenter();
        });
    }

    @Override
    public void inflateBottomMenu() {
        super.inflateBottomMenu();
        giftButtonView = findView(R.id.iv_bottom_menu_gift);
        signinGiftRedDot = (ImageView) findView(R.id.iv_signin_gift_red_dot);
        // The sign-in gift dot is restored from the has_signin_gift preference. Clicking the gift
        // button clears both the dot and that preference.
        if (PreferenceUtils.getDefault().getBoolean2("has_signin_gift", false)) {
            if (signinGiftRedDot != null) {
                signinGiftRedDot.setVisibility(View.VISIBLE);
            }
        }
        moreView = findView(R.id.iv_bottom_menu_more);
        newMessageRedDot = (ImageView) findView(R.id.iv_new_message_red_dot);
        popupParent = (ViewGroup) findView(R.id.fl_bottom_menu_root);

        setNewMessageCount(NimKit.getInstance().getTotalUnreadCount());

        // Logs a click with verify code 13000_040 and the room id. It then asks the gift
        // controller to open the panel for the room owner's user, or for null while room info is
        // missing.
        giftButtonView.setOnClickListener(v -> {

            LogEventModel logEventModel = new LogEventModel();
            logEventModel.new_flag = 1;
            logEventModel.action = "click";
            logEventModel.verify = "13000_040";
            logEventModel.block = "live_room";
            logEventModel.zone = "room_bottom";
            logEventModel.carrier = "gifts_icon";
            logEventModel.extra = "" + roomViewModel.getRoomId();
            logEventModel.uuid = uuid;

            DogCat.getInstance().trackByEvent(logEventModel);

            GiftBagListContract.GiftListUserView userView = getController(GiftBagListContract.GiftListUserView.class);
            if (userView != null) {
                userView.showGiftPanel(roomViewModel.getRoomInfo() == null ? null : roomViewModel.getRoomInfo().user, true);
            }
            // findView's result is used directly, so the recreation_novice_reward view must exist
            // in this layout.
            findView(R.id.recreation_novice_reward).setVisibility(View.GONE);
            if (signinGiftRedDot != null) {
                signinGiftRedDot.setVisibility(View.GONE);
                PreferenceUtils.getDefault().putBoolean3("has_signin_gift", false);
            }
        });
        // Logs event 3941, clears the new message dot, closes the drawer if one was built and
        // opens the more-function controller.
        moreView.setOnClickListener(v -> {
            DogCat.getInstance().trackById(3941);

            newMessageRedDot.setVisibility(View.GONE);

            if (moreMenuWindow != null) {
                moreMenuWindow.dismiss();
            }

            MoreFunctionContract.View2 moreFunctionView = getController(MoreFunctionContract.View2.class);
            if (moreFunctionView != null) {
                moreFunctionView.showMoreFunction();
            }

        });

        unreadPointView = findView(R.id.unread_point);

        // Hidden outright when private messages are switched off. Otherwise the unread count is
        // read in a task posted to a Handler on the current thread's looper, so it runs after this
        // method returns.
        if (unreadPointView != null) {
            if (!StrategyConfig.getInstance().privateMessageOpen) { //根据开关显示
                unreadPointView.setVisibility(View.GONE);
            } else {
                new Handler().post(() -> {
                    if (unreadPointView != null) {
                        unreadPointView.setVisibility(NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }

        moreFunctionButton = (ImageButton) findView(R.id.more_function);
        activityBanner = (Banner) findView(R.id.bottom_act_banner);
        taskCenterButton = (ImageButton) findView(R.id.task_center);
        // taskRedDot is looked up only in this branch, and loadTaskRedDot checks the same switch
        // before it touches the dot.
        if (StrategyConfig.getInstance().taskCenterEnabled) {
            taskCenterButton.setVisibility(View.VISIBLE);
            taskRedDot = (ImageView) findView(R.id.iv_task_red_dot);
            loadTaskRedDot();
        } else {
            taskCenterButton.setVisibility(View.GONE);
        }

        if (taskCenterButton != null) {
            // Logs with verify code 13000_041 and stops if the activity is gone or finishing.
            // Otherwise it replaces any showing web popup with a fresh task page.
            taskCenterButton.setOnClickListener(v -> {
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.action = "click";
                logEventModel.verify = "13000_041";
                logEventModel.block = "live_room";
                logEventModel.zone = "room_bottom";
                logEventModel.carrier = "task_icon";
                logEventModel.extra = "" + roomViewModel.getRoomId();
                logEventModel.uuid = uuid;

                DogCat.getInstance().trackByEvent(logEventModel);//红包封面多个直播间icon的码点

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (screenPopup != null && screenPopup.isShowing()) {
                    screenPopup.dismiss();
                }
                showRedPacketPopup();
            });
        }

        if (activityBanner != null) {
            /* 月度运营活动 */
            final List<LiveRoomInfo> activities = buildMenuItems(true);
            if (activities.size() == 0) {
                activityBanner.setVisibility(View.GONE);
            } else {
                if (bannerImages == null) {
                    bannerImages = new ArrayList<>();
                }
                // Copies indices 0 to 2 only: five enabled activities give three banner images,
                // and two give two.
                for (int i = 0; i < activityImages.size(); i++) {
                    if (i <= 2) {
                        bannerImages.add(activityImages.get(i));
                    }
                }
                activityBanner.setVisibility(View.VISIBLE);
                // Swiping is disabled and the indicator is hidden; the banner advances on its own
                // every 6000 ms.
                activityBanner.setViewPagerIsScroll(false);
                activityBanner.update(bannerImages);
                activityBanner.setIndicatorVisibility(View.GONE);
                activityBanner.setIndicatorGravity(Gravity.BOTTOM);
                activityBanner.setImages(bannerImages);
                activityBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (bannerFunDialog == null) {
                            bannerFunDialog = new BottomMenuDialog(getContext(), R.layout.dialog_more_fun_layout, activities);
                            // A daily activity item needs a logged-in user. Otherwise the login
                            // route opens and the dialog stays up. A logged-in click replaces the
                            // web popup with one that loads the item's cateName link.
                            bannerFunDialog.setOnItemClickListener((item -> {

                                if (item.roomId.equals(DAILY_ACTIVITY_TYPE)) {
                                    if (!UserInfoCache.isLoggedIn()) {
                                        ARouter.getInstance().build("/login/phone/on").navigation();
                                        return;
                                    }

                                    if (screenPopup != null && screenPopup.isShowing()) {
                                        screenPopup.dismiss();
                                    }
                                    screenPopup = new BradaDexPopupWindow(getContext(), popupParent, (int) (ScreenUtils.getScreenWidth() * 1.38));

                                    screenPopup.loadPageFull(item.cateName, "" + roomViewModel.getRoomId(), "" + getOwnerId(), false);
                                }

                                bannerFunDialog.dismiss();
                            }));
                        }

                        // Closing the more-function dialog first keeps only one item dialog on
                        // screen. The isShowing check stops a repeated tap from calling show
                        // twice.
                        if (moreFunDialog != null && moreFunDialog.isShowing()) {
                            moreFunDialog.dismiss();
                        }

                        if (bannerFunDialog.isShowing()) {
                            return;
                        }

                        bannerFunDialog.show();
                    }
                });
                activityBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Any exception from ImageLoader3 is swallowed inside this callback.
                        try {
                            ImageLoader3.load(context, path, imageView);
                        } catch (Exception e) {
                        }
                    }
                });
                activityBanner.setDelayTime(6000);
                activityBanner.isAutoPlay(true);
                activityBanner.start();

            }
        }

        /* 更多 */
        if (moreFunctionButton != null) {
            // The share item is always added to the non-banner list, so the list holds at least
            // one entry and the button is shown.
            List<LiveRoomInfo> activities = buildMenuItems(false);
            if (activities == null || activities.size() == 0) {
                moreFunctionButton.setVisibility(View.GONE);
            } else {
                moreFunctionButton.setVisibility(View.VISIBLE);
                // Logs with verify code 13000_042 and returns if the activity is gone or
                // finishing. It closes the shield guide before opening the dialog.
                moreFunctionButton.setOnClickListener(v -> {

                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.new_flag = 1;
                    logEventModel.action = "click";
                    logEventModel.verify = "13000_042";
                    logEventModel.block = "live_room";
                    logEventModel.zone = "room_bottom";
                    logEventModel.carrier = "aggre_icon";
                    logEventModel.extra = "" + roomViewModel.getRoomId();
                    logEventModel.uuid = uuid;

                    DogCat.getInstance().trackByEvent(logEventModel);

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (shieldPopup != null && shieldPopup.isShowing()) {
                        shieldPopup.dismiss();
                    }

                    if (moreFunDialog == null) {
                        moreFunDialog = new BottomMenuDialog(getContext(), R.layout.dialog_more_fun_layout, activities);
                        // Dispatches on item.roomId. The share branch returns early for a
                        // logged-out user, leaving the dialog open behind the login route; every
                        // other branch reaches the dismiss below.
                        moreFunDialog.setOnItemClickListener((item -> { //初始化data，并设置click监听
                            if (item.roomId.equals(MSG_TYPE_PRIVATE_MESSAGE)) {
                                showContactDialog();

                            } else if (item.roomId.equals(NOBLE_LINK)) {
                                showNobleLinkDialog();

                            } else if (item.roomId.equals(ROOM_SHARE)) {
                                if (!UserInfoCache.isLoggedIn()) {
                                    ARouter.getInstance().build("/login/phone/on").navigation();
                                    return;
                                }
                                showShareDialog((Callback2) null);
                            } else if (item.roomId.equals(TURNOFF_EFFECTS)) {
                                showShieldingWindow();
                            }

                            moreFunDialog.dismiss();
                        }));
                    }

                    if (bannerFunDialog != null && bannerFunDialog.isShowing()) {
                        bannerFunDialog.dismiss();
                    }

                    if (moreFunDialog.isShowing()) {
                        return;
                    }

                    moreFunDialog.show();

                });
            }

            // 屏蔽特效引导
            int localvSVCode = DeviceUtil2.getVersionCode();
            // The shield-effects guide shows while SCREEN_ANIMATION_BOOT is unset and lowsvRange
            // is at least the local version code. Showing it stores that flag and turns on the
            // gift, approach and noble shield preferences. Example: lowsvRange 120 with version
            // 118 shows it, and version 121 skips it.
            if (StrategyConfig.getInstance().lowsvRange >= localvSVCode) {
                if (!PreferenceUtils.getDefault().getBoolean("SCREEN_ANIMATION_BOOT")) {
                    PreferenceUtils.getDefault().putBoolean3("SCREEN_ANIMATION_BOOT", true);
                    PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", true);
                    PreferenceUtils.getDefault().putBoolean3("SHIELD_APPROACH_SPECIAL", true);
                    PreferenceUtils.getDefault().putBoolean3("SHIELD_NOBLE_SPECIAL", true);
                    showShieldPopup(moreFunctionButton);
                }
            }
        }
    }

    /**
     * Guide anchored on the more-function button. It is built once in showShieldPopup and closed
     * when the more-function button is clicked.
     */
    ShieldPopupWindow shieldPopup;

    /**
     * 显示“屏蔽特效”引导
     */
    private void showShieldPopup(View view) {
        // The instance is reused, but the listener and layout settings are applied on every call.
        // Its close button dismisses it and then clicks the more-function button, which opens the
        // menu dialog.
        if (shieldPopup == null) {
            shieldPopup = new ShieldPopupWindow(getContext());
        }
        shieldPopup.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shieldPopup.dismiss();
                moreFunctionButton.performClick();
            }
        });
        shieldPopup.setPopupFadeEnable(false);
        shieldPopup.setAllowDismissWhenTouchOutside(true);
        shieldPopup.setBackgroundColor(Gravity.NO_GRAVITY);
        // Placed relative to the anchor view, on its top side.
        shieldPopup.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP);
        shieldPopup.setOutSideTouchable(true);
        shieldPopup.showPopupWindow(view);
        // Dismissed automatically after 10000 ms unless the activity is gone or the guide is
        // already closed. Exceptions are printed and dropped.
        ThreadUtils.runDelayed(() -> {
            try {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (shieldPopup != null && shieldPopup.isShowing()) {
                    shieldPopup.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 10000L);
    }

    /**
     * 显示“屏蔽特效”设置弹窗
     */
    private void showShieldingWindow() {
        // Reused once built. Gravity 80 is Gravity.BOTTOM, so the settings window is placed at the
        // bottom, and a touch outside closes it.
        if (shieldingPopup == null) {
            shieldingPopup = new ShieldingPopupWindow(getContext());
        }
        shieldingPopup.setPopupFadeEnable(true);
        shieldingPopup.setAllowDismissWhenTouchOutside(true);
        shieldingPopup.setBackgroundColor(0);
        shieldingPopup.setPopupGravity(80);
        shieldingPopup.showPopupWindow();
    }

    private ImageView signinGiftRedDot;
    /**
     * Built with the controller on the constructing thread's looper. Every delayed runnable below
     * is posted here, so dismissPopup and onDestroy can cancel them by reference.
     */
    private Handler handler = new Handler();
    /**
     * Dismisses goldenEggDialog 10000 ms after onEvent(ClearGiftEvent) builds it, unless the
     * activity is destroyed. That handler is the only place that assigns the dialog and schedules
     * this runnable.
     */
    private Runnable dismissGoldenEggRunnable = new Runnable() {
        @Override
        public void run() {
            if (goldenEggDialog.isShowing())
                if (!getActivity2().isDestroyed()) {
                    goldenEggDialog.dismiss();
                }
        }
    };
    /**
     * Posts ClearGiftEvent, which the onEvent(ClearGiftEvent) subscriber below handles by building
     * the golden egg dialog.
     */
    private Runnable showGoldenEggRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new ClearGiftEvent());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent muteEvent) {
        // A MuteEvent with flag true schedules that chain 10000 ms later, but only until
        // is_remind_goldenegg is stored. The ClearGiftEvent handler stores it first, so a mute
        // after the chain has run does nothing.
        if (muteEvent.flag && !PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_goldenegg", false))
            handler.postDelayed(showGoldenEggRunnable, 10 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearGiftEvent clearGiftEvent) {
        // Records the reminder before anything else, then builds a new GoldenEggRewardDialog and
        // schedules its dismissal after 10000 ms. A click closes it, sends a logged-out user to
        // login and otherwise replaces the web popup with the golden egg page.
        PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_goldenegg", true);
        goldenEggDialog = new GoldenEggRewardDialog(getActivity());
        goldenEggDialog.setRewardListener(new GoldenEggRewardDialog.OnRewardClickListener() {
            @Override
            public void onClick() {
                goldenEggDialog.dismiss();
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation();
                    return;
                }

                if (screenPopup != null && screenPopup.isShowing()) {
                    screenPopup.dismiss();
                }

                screenPopup = new BradaDexPopupWindow(getContext(), popupParent, (int) (ScreenUtils.getScreenWidth() * 1.38));
                screenPopup.loadPageFull(WebLinks.H5Urls.EGG_NEWS_URL,
                        "" + roomViewModel.getRoomId(), "" + getOwnerId(), false);
            }
        });
        handler.postDelayed(dismissGoldenEggRunnable, 10000);
    }

    private Runnable showGuideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only while the live_content view exists and is visible. The guide is built once
            // and placed relative to the screen's bottom-right: on a 1080 by 2340 screen at
            // density 3, x is 1080 − 672 = 408 and y is 2340 − 366 plus the bottom offset. It
            // stores the shown flag and app version, then schedules hiding after 5000 ms.
            if (findView(R.id.live_content) != null && findView(R.id.live_content).getVisibility() == View.VISIBLE) {
                if (guidePopup == null) {
                    guidePopup = new GuidePopup(getContext(), findView(R.id.live_content), ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(224.0F), ScreenUtils.getScreenHeight() - DensityUtils2.dp2px(122.0F) + com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract.getBottomOffset());
                }
                guidePopup.showAtCenter();
                guideShowing = true;
                PreferenceUtils.getDefault().putBoolean3("LIVE_ROOM_GUIDE_IMMSG_GUIDE_SHOW", true);
                PreferenceUtils.getDefault().putString2("LIVE_ROOM_GUIDE_IMMSG_GUIDE_VERSION", BaseApplication.versionName);

                if (handler != null) {
                    handler.postDelayed(hideGuideRunnable, 5000);
                }
            }
        }
    };
    private Runnable hideGuideRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while the activity is finishing. Otherwise it clears guideShowing and drops
            // the popup, so the next show builds a new one.
            if (guidePopup != null && !getActivity2().isFinishing()) {
                guideShowing = false;
                guidePopup.dismiss();
                guidePopup = null;
            }
        }
    };
    private ContactDialog contactDialog;
    private GoldenEggRewardDialog goldenEggDialog;

    /**
     * A login is required. The dialog is created once; the room owner's details are filled in only
     * when roomInfoModel and its user are present.
     */
    private void showContactDialog() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }

        if (contactDialog == null) {
            contactDialog = new ContactDialog();
            if (roomInfoModel != null && roomInfoModel.user != null) {
                contactDialog.setLiveInfo(roomInfoModel.uid, roomInfoModel.user.nickname, roomInfoModel.user.getAvatar(), roomInfoModel.user.gender, roomInfoModel.user.level, roomInfoModel.playerType);
            }
        }
        //避免触发添加两个联系人弹窗
        if (contactDialog.isAdded() && contactDialog.isVisible()) {
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            contactDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        // Today's date is written encrypted under TIME_DAY in the des_qmtv preferences on each
        // logged-in call that gets past the visibility check, even when a finishing activity kept
        // the dialog from showing.
        PreferenceUtils.getNamed("des_qmtv").putEncrypted("TIME_DAY", DateUtils.getToday());
    }

    private void showNobleLinkDialog() {
        // Hides toolUpIv when it is set, then opens the voice link panel through its controller;
        // nothing happens when that controller is absent.
        VoiceLinkContract.VoiceLinkView voiceLinkContract = getController(VoiceLinkContract.VoiceLinkView.class);
        if (voiceLinkContract != null) {

            ImageView toolUpIv = this.toolUpIv;
            if (toolUpIv != null)
                toolUpIv.setVisibility(View.GONE);
            voiceLinkContract.show();
        }
    }

    /**
     * 判断当前客户端版本，是否允许展示屏蔽特效
     */
    private boolean isTurnOffEffectsAvailable() {
        int localVersionCode = DeviceUtil2.getVersionCode();
        Logger.log("当前版本号" + localVersionCode, new Object[0]);
        Logger.log("后台配置版本号" + StrategyConfig.getInstance().lowsvRange, new Object[0]);
        Logger.log("后台配置开关" + StrategyConfig.getInstance().turnoffEffectsOpen, new Object[0]);
        // True when the switch is on or when lowsvRange is at least the local version code. With
        // the switch off and lowsvRange 120, version 118 gives true and version 125 gives false.
        return StrategyConfig.getInstance().turnoffEffectsOpen || StrategyConfig.getInstance().lowsvRange >= localVersionCode;
    }

    private View unreadPointView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent scoreEvent) {
        // A positive score shows the unread dot and flags unread in the more-function dialog. With
        // private messages switched off the dot is hidden and the method returns, so the dialog is
        // not updated either.
        if (unreadPointView != null) {
            if (!StrategyConfig.getInstance().privateMessageOpen) { //根据开关显示
                unreadPointView.setVisibility(View.GONE);
                return;
            }
            unreadPointView.setVisibility(scoreEvent.score > 0 ? View.VISIBLE : View.GONE);
        }
        if (moreFunDialog != null) {
            if (!StrategyConfig.getInstance().privateMessageOpen) { //根据开关显示
                return;
            }
            moreFunDialog.setHasUnread(scoreEvent.score > 0 ? true : false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pMessagePanelCloseEvent p2pMessagePanelCloseEvent) {

        // Closing the private message panel also closes the contact dialog. When the event allows
        // it, the gift panel opens for the room owner's user, or for null while room info is
        // missing.
        if (contactDialog != null && contactDialog.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }

        if (p2pMessagePanelCloseEvent.canShowGift) {
            GiftBagListContract.GiftListUserView userView = getController(GiftBagListContract.GiftListUserView.class);
            if (userView != null) {
                userView.showGiftPanel(roomViewModel.getRoomInfo() == null ? null : roomViewModel.getRoomInfo().user, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebViewEvent event) {
        // Any WebViewEvent, whatever it carries, reloads the task red dot.
        loadTaskRedDot();
    }

    /**
     * Posts HideMicEvent, which the subscriber below handles by preparing the task coin dialog.
     */
    private Runnable showTaskCoinRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new HideMicEvent());
        }
    };
    private Runnable dismissTaskCoinRunnable = new Runnable() {
        @Override
        public void run() {
            // Dismisses the task coin dialog if it is still showing, unless the activity is
            // destroyed. taskCoinDialog is assigned in onEvent(HideMicEvent), which schedules this
            // runnable.
            if (taskCoinDialog.isShowing())
                if (!getActivity2().isDestroyed()) {
                    taskCoinDialog.dismiss();
                }
        }
    };
    private TaskCoinRewardDialog taskCoinDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMicEvent event) {
        // Each ShowMicEvent schedules showTaskCoinRunnable 10000 ms later. Unlike the golden egg
        // chain, no preference gates it.
        handler.postDelayed(showTaskCoinRunnable, 10 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideMicEvent event) {

        // Records that the task coin reminder was given. When the noble, exit-room and golden egg
        // reminders are all recorded too, is_new_device is set to false. If is_remind_exitroom is
        // still false, is_new_device is left unchanged.
        PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_task_live", true);//弹出控件展示时记录弹出
        boolean isShowNobleTip = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_noble", false);
        boolean isShowExitRoomTip = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_exitroom", false);
        boolean isShowEggTip = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_goldenegg", false);
        if (isShowNobleTip && isShowExitRoomTip && isShowEggTip) {
            PreferenceUtils.getInstance("Constant").putBoolean3("is_new_device", false);
        }

        // Built once and reused, but the listener is set again on every event. A click closes the
        // dialog, sends a logged-out user to login and otherwise replaces the web popup with the
        // task page from showRedPacketPopup.
        if (taskCoinDialog == null) {
            taskCoinDialog = new TaskCoinRewardDialog(getActivity());
        }
        taskCoinDialog.setRewardListener(new TaskCoinRewardDialog.OnRewardClickListener() {
            @Override
            public void onClick() {
                taskCoinDialog.dismiss();
                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation();
                    return;
                }

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (screenPopup != null && screenPopup.isShowing()) {
                    screenPopup.dismiss();
                }
                showRedPacketPopup();
            }
        });
        // Dismissal is scheduled 10000 ms after each event.
        handler.postDelayed(dismissTaskCoinRunnable, 10000);
    }

    private ActionViewModel actionViewModel;

}
