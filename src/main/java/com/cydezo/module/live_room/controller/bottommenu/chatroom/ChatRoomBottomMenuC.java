/*
 * Drives the bottom menu bar of a chat room screen: it wires the gift, more, private message,
 * expression, play entrance and task center buttons, plus an optional activity banner, to dialogs,
 * other controllers and full-height web popups. It also answers EventBus events and socket
 * messages by refreshing red dots, opening the gift panel or building reward dialogs. initialize
 * must run first, because it registers the socket listener and caches the device uuid.
 * inflateBottomMenu then looks up the views and attaches every click handler. All opened web pages
 * share the single webPopup slot, and each opener dismisses a showing popup before it creates a
 * new one. Delayed dialog and guide actions go through handler3, and both onDestroy and
 * dismissPopup remove them.
 */
package com.cydezo.module.live_room.controller.bottommenu.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.event.P2pMessagePanelCloseEvent;
import com.netease.nim.uikit.event.P2pSessionCloseByEndLiveEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.ConnectEvent;
import com.cydezo.biz.core.bean.IndexEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.widget.popup.BanTipsPopup;
import com.cydezo.biz_webview.event.WebEvent;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.action.base.ActionViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuPresenter2;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.live_chat_top.MicContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.dialog.GoldenEggRewardDialog;
import com.cydezo.module.live_room.dialog.TaskCoinRewardDialog;
import com.cydezo.module.live_room.dialog.MoreFunDialog;
import com.cydezo.module.live_room.dialog.PlayingEntranceDialog;
import com.cydezo.module.live_room.dialog.BottomMenuDialog;
import com.cydezo.module.live_room.event.ClearGiftEvent;
import com.cydezo.biz.core.bean.MuteEvent;
import com.cydezo.module.live_room.event.ShowMicEvent;
import com.cydezo.module.live_room.event.HideMicEvent;
import com.cydezo.module.live_room.fragment.ChatRoomGiftValueClearDialogFragment;
import com.cydezo.module.live_room.popupwindow.GuidePopup;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;
import com.cydezo.module.live_room.w.LiveRoomInfo;
import com.cydezo.module_live_room.R;
import com.sh.sc.luckyredpacket.api.ApiServiceGAPI;
import com.sh.sc.luckyredpacket.api.ApiServiceQM;
import com.sh.sc.luckyredpacket.beans.RPDailyTaskList;
import com.sh.sc.luckyredpacket.beans.RPNewTaskList;
import com.sh.sc.luckyredpacket.dialog.RedPacketMessageDialog;
import com.sh.sc.session.model.bean.AppMoreActivityBean;
import com.sh.sc.session.model.bean.ChatExpressionBean;
import com.sh.sc.session.model.bean.PlayingEntranceBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import app.bradadex.popup.BradaDexPopupWindow;

import app.user.cache.UserInfoCache;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LuckyPacketMessage;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(ChatRoomBottomMenuP.class)
public class ChatRoomBottomMenuC extends BottomMenuPresenter2<BottomMenuContract.Presenter2>
        implements BottomMenuContract.View2 {
    /**
     * Tag stored in LiveRoomInfo.roomId for the private message entry. The bottom menu click
     * handler compares against it. The field is public and not final, so reassigning it changes
     * which items match.
     */
    public static String IM_MSG_TYPE = "IM_MSG";
    /**
     * Tag stored in roomId for banner activity entries. The banner menu opens a web page only for
     * items carrying this tag.
     */
    public static String DAILY_ACTIVITY_TYPE = "DAILY_ACTIVITY";
    private final String TAG = ChatRoomBottomMenuC.class.getSimpleName();
    private View giftButton;
    private View messageView;
    private ImageView signinGiftRedDot;
    private View unreadPointView;
    private ImageButton playBaiButton;
    private ImageButton taskCenterButton;
    private ImageView taskRedDot;
    private ImageButton moreFunctionButton;
    private ImageButton chatExpressionButton;//聊天表情功能
    private ImageView unusedImageView;
    private VerFirstChargeDialog firstChargeDialog;
    private GuidePopup guidePopup;
    private GoldenEggRewardDialog goldenEggDialog;
    private TaskCoinRewardDialog taskCoinDialog;
    private View moreButton;
    /**
     * Parent view for every BradaDexPopupWindow created here. It is assigned in inflateBottomMenu,
     * and only the play entrance handler checks it for null before use.
     */
    private ViewGroup rootLayout2;
    /**
     * The single web popup slot. Each opener dismisses a showing popup before it assigns a new
     * one, orientation changes dismiss it, and onDestroy releases its WebView.
     */
    private BradaDexPopupWindow webPopup;
    /**
     * Handler bound to the looper of the constructing thread. Every delayed Runnable of this class
     * is posted here, and onDestroy and dismissPopup remove them so none runs against a torn-down
     * screen.
     */
    private Handler handler3 = new Handler();
    private MoreFunDialog moreFunDialog;
    private PlayingEntranceDialog playingEntranceDialog;
    private ActionViewModel actionViewModel;
    private ContactDialog contactDialog;
    private SeedAvailablePopup liveRoomPopup;
    private BottomMenuDialog bottomMenuDialog;
    private BottomMenuDialog bannerMenuDialog;
    /**
     * Holds the subscription from the latest scheduleRemind call. onDestroy disposes it if it is
     * still active.
     */
    private Disposable rewardDisposable;
    /**
     * Device uuid cached in initialize and attached to the gift click analytics event.
     */
    private String userUuid;
    /**
     * Posted 10 seconds after onEvent(ClearGiftEvent) builds goldenEggDialog, so the dialog exists
     * when this runs. It dismisses the dialog only if it is still showing and the activity is not
     * destroyed.
     */
    private Runnable dismissGoldenEggRunnable = new Runnable() {
        @Override
        public void run() {
            if (goldenEggDialog.isShowing() && !getActivity2().isDestroyed()) {
                goldenEggDialog.dismiss();
            }
        }
    };
    /**
     * Posts a ClearGiftEvent on the default bus, and onEvent(ClearGiftEvent) then builds the
     * golden egg dialog. The MuteEvent handler schedules this with a 10 second delay.
     */
    private Runnable showGoldenEggRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new ClearGiftEvent());
        }
    };
    /**
     * Posted 10 seconds after the HideMicEvent handler prepares taskCoinDialog. It closes the
     * dialog only if it is showing and the activity is not destroyed.
     */
    private Runnable dismissTaskCoinRunnable = new Runnable() {
        @Override
        public void run() {
            if (taskCoinDialog.isShowing() && !getActivity2().isDestroyed()) {
                taskCoinDialog.dismiss();
            }
        }
    };
    private Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    public ChatRoomBottomMenuC(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();

        actionViewModel = ViewModelProviders.of(getActivity()).get(ActionViewModel.class);

        SocketManager.getInstance().register(this);

        userUuid = DeviceUtil2.getUuid();
    }

    /**
     * The superclass is torn down first, then everything this class owns. The WebView is released,
     * every pending handler3 callback is removed, the contact dialog is closed with state loss
     * allowed because state may already be saved, the menu dialog's listener is cleared before
     * dismissal, and the reward request is disposed so its callback cannot touch views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webPopup != null) {
            webPopup.destroyWebView();
        }
        if (handler3 != null) {
            handler3.removeCallbacks(showGuidePopupRunnable);
            handler3.removeCallbacks(hideGuidePopupRunnable);
            handler3.removeCallbacks(showGoldenEggRunnable);
            handler3.removeCallbacks(dismissGoldenEggRunnable);
            handler3.removeCallbacks(emptyRunnable);
            handler3.removeCallbacks(dismissTaskCoinRunnable);
        }
        if (contactDialog != null) {
            contactDialog.dismissAllowingStateLoss();
            contactDialog = null;
        }
        if (bottomMenuDialog != null) {
            bottomMenuDialog.setOnItemClickListener(null);
            bottomMenuDialog.dismiss();
            bottomMenuDialog = null;
        }
        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
        }
    }

    /**
     * Posts an event that closes peer-to-peer sessions, then closes the contact dialog if it is
     * visible. State loss is allowed because the screen may already be saving state.
     */
    @Override
    protected void onLiveEnd() {
        EventBus.getDefault().post(new P2pSessionCloseByEndLiveEvent());
        if (contactDialog != null && contactDialog.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    /**
     * Returns a supplier of a fixed 20dp offset, whatever the live or direction arguments are. The
     * pixel value is computed each time the supplier is called.
     */
    @Override
    protected BanTipsPopup.ValueSupplier<Integer> createTipOffset(boolean live, int direction) {
        return () -> DensityUtil.dp2px(getContext(), 20.0F);
    }

    /**
     * When the flag is true the bottom menu root is hidden, and when it is false the root is
     * shown. A showing web popup is dismissed in both cases.
     */
    @Override
    public void onOrientationChanged(boolean visible) {
        super.onOrientationChanged(visible);
        if (rootLayout != null) {
            rootLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
            if (!visible) {
                BottomLMenuContract.View2 giftController =
                        getController(BottomLMenuContract.View2.class);
            }
        }
        if (webPopup != null && webPopup.isShowing()) {
            webPopup.dismiss();
        }
    }

    public View copyShareLink() {
        return messageView;
    }

    @Override
    public void hideBottomMenuView() {
    }

    /**
     * Builds dialog items in one of two modes. With false it returns the IM entry when private
     * messages are on, a blank entry when mounts are on and the category id is 29, and always one
     * more blank entry. With true it returns one DAILY_ACTIVITY entry per configured activity
     * whose kaiguan equals "1", and adds each cover url to the shared picList.
     */
    private List<LiveRoomInfo> buildMenuItems(boolean isBannder) {
        List mLiveRoomInfoList = new ArrayList<LiveRoomInfo>();
        // picList is a field and is never cleared here, so every banner-mode call appends more
        // urls.
        if (picList == null) {
            picList = new ArrayList<>();
        }

        if (!isBannder) {
            if (StrategyConfig.getInstance().privateMessageOpen) {
                LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                liveRoomInfo.roomId = IM_MSG_TYPE;
                liveRoomInfo.streamUrl = "";
                // Highlights the IM entry from the unread count at build time. Later changes
                // arrive only through setHasUnread in the ScoreEvent handler.
                liveRoomInfo.isSelected = NIMClient.getService(MsgService.class).getTotalUnreadCount() >
                        0;
                mLiveRoomInfoList.add(liveRoomInfo);
            }
            if (StrategyConfig.getInstance().mountEnabled) {
                if(roomViewModel.getCategoryId() == 29) {
                    LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                    liveRoomInfo.roomId = "";
                    liveRoomInfo.streamUrl = "";
                    mLiveRoomInfoList.add(liveRoomInfo);
                }
            }

            // This entry is added unconditionally, so the non-banner list always has at least one
            // item.
            LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
            liveRoomInfo.roomId = "";
            liveRoomInfo.streamUrl = "";
            mLiveRoomInfoList.add(liveRoomInfo);
        }
        if (isBannder) {
            if (StrategyConfig.getInstance().moreActivities != null && StrategyConfig.getInstance().moreActivities.size() > 0) {
                for (int i = 0; i < StrategyConfig.getInstance().moreActivities.size(); i++) {
                    AppMoreActivityBean moreActivityBean = StrategyConfig.getInstance().moreActivities.get(i);
                    // A null kaiguan throws NullPointerException here. For example, activities
                    // flagged "1", "0", "1" produce two items and append two urls to picList.
                    if (moreActivityBean.kaiguan.equals("1")) {
                        LiveRoomInfo liveRoomInfo03 = new LiveRoomInfo();
                        liveRoomInfo03.roomId = DAILY_ACTIVITY_TYPE;
                        // The activity fields are packed into unrelated LiveRoomInfo fields: name
                        // goes to streamUrl, id to roomTitle, link to cateName and pic to
                        // coverUrl. The banner click handler reads the link back from cateName.
                        liveRoomInfo03.streamUrl = moreActivityBean.name;
                        liveRoomInfo03.roomTitle = moreActivityBean.id;
                        liveRoomInfo03.cateName = moreActivityBean.link;
                        liveRoomInfo03.coverUrl = moreActivityBean.pic;

                        picList.add(liveRoomInfo03.coverUrl);
                        liveRoomInfo03.cateId = moreActivityBean.kaiguan;
                        mLiveRoomInfoList.add(liveRoomInfo03);
                    }
                }
            }
        }

        return mLiveRoomInfoList;
    }

    /**
     * Tags matched by the bottom menu click handler. buildMenuItems never produces them itself.
     */
    public static final String NOBLE_LINK_TYPE = "NOBLE_LINK";
    public static final String ROOM_SHARE_TYPE = "ROOM_SHARE";

    /*IM*/
    private void showContactDialog(){
        // Guests are routed to the phone login page, and the dialog is not built.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        // The dialog is created lazily, and the host info is set only on creation. Later changes
        // to roomInfo do not reach an existing dialog.
        if (contactDialog == null) {
            contactDialog = new ContactDialog();
            if (roomInfo != null && roomInfo.user != null) {
                contactDialog.setLiveInfo(roomInfo.uid, roomInfo.user.nickname,
                        roomInfo.user.getAvatar(),
                        roomInfo.user.gender,
                        roomInfo.user.level,
                        roomInfo.playerType);
            }
        }
        // Stops the same fragment from being shown twice.
        if (contactDialog.isAdded() && contactDialog.isVisible()) return;
        // Showing on a finishing activity would fail, so the show is skipped, but today's date is
        // still recorded below.
        if (getActivity() != null && !getActivity().isFinishing()){
            contactDialog.show(getActivity().getSupportFragmentManager(), "");
        }

        // Stores today's date, encrypted, under TIME_DAY each time this method gets past the login
        // check.
        PreferenceUtils.getInstance("").putEncrypted("TIME_DAY", DateUtils.getToday());
    }
    /*贵族*/
    private void showNobleDialog(){
        // Delegates to the voice link controller, hiding floatCloseIcon first. Nothing happens if
        // no such controller is registered.
        VoiceLinkContract.VoiceLinkView voiceLinkView =
                getController(VoiceLinkContract.VoiceLinkView.class);
        if (voiceLinkView != null) {
            if (floatCloseIcon != null) {
                floatCloseIcon.setVisibility(View.GONE);
            }
            voiceLinkView.show();
        }

    }

    // 在“更多”按钮上方弹出提示
    private void showLiveRoomPopup() {
        // Posted so that the button has been laid out before its size and position are read. x is
        // the button's horizontal center and y its top edge, in window coordinates. For a button
        // at left 900 with width 120, x is 960. Each call overwrites liveRoomPopup with a new
        // popup.
        moreButton.post(() -> {
            int[] loc = new int[2];
            moreButton.getLocationInWindow(loc);
            int x = loc[0] + moreButton.getWidth() / 2;
            int y = loc[1];
            liveRoomPopup = new SeedAvailablePopup(getContext(),
                    findView(android.R.id.content), x, y);
            liveRoomPopup.showAtCenter();
        });

    }
    private List<String> picList;
    /**
     * Holds up to the first three banner cover urls taken from picList.
     */
    private List<String> bannerImages;
    /**
     * The banner setup in inflateBottomMenu runs only while this is non-null.
     */
    private Banner bannerView;

    @Override
    public void inflateBottomMenu() {
        super.inflateBottomMenu();

        giftButton = findView(R.id.iv_bottom_menu_gift);
        signinGiftRedDot = (ImageView) findView(R.id.iv_signin_gift_red_dot);

        // When the stored flag is true the sign-in gift dot starts hidden. The gift click below
        // writes false to the same key.
        if (PreferenceUtils.getDefault().getBoolean2("has_signin_gift", false)) {
            if (signinGiftRedDot != null) {
                signinGiftRedDot.setVisibility(View.GONE);
            }
        }
        moreButton = findView(R.id.iv_bottom_menu_more);
        rootLayout2 = (ViewGroup) findView(R.id.fl_chat_room_bottom_menu_root);
        setNewMessageCount(NimKit.getInstance().getTotalUnreadCount());

        // Opens the gift panel aimed at the current mic user. The stream flag is true only for a
        // user with a positive uid different from the room id. With room 1001 and mic user 2002 it
        // is true; with mic user 1001 or null it is false. If either controller is missing, no
        // panel opens, but the dot and analytics steps still run.
        giftButton.setOnClickListener(view -> {
            GiftBagListContract.GiftListUserView giftBagView =
                    getController(GiftBagListContract.GiftListUserView.class);
            if (giftBagView != null) {
                MicContract.MicView micView = getController(MicContract.MicView.class);
                if (micView != null) {
                    List<StreamBean> streams = micView.getStreamList();
                    User micUser = micView.getMicUser();
                    if (micUser != null && micUser.uid > 0 && micUser.uid != roomViewModel.getRoomId()) {
                        giftBagView.showUserStreams(micUser, streams, true);
                    } else {
                        giftBagView.showUserStreams(micUser, streams, false);
                    }
                    giftBagView.showGiftPanel(micUser, true);
                }
            }
            findView(R.id.recreation_novice_reward).setVisibility(View.GONE);
            if (signinGiftRedDot != null) {
                signinGiftRedDot.setVisibility(View.GONE);
                // Persists the flag only when the dot view exists.
                PreferenceUtils.getDefault().putBoolean3("has_signin_gift", false);
            }
            //埋点
            LogEventModel logEventModel = new LogEventModel();
            // Click analytics event carrying the device uuid and room id.
            logEventModel.new_flag = 1;
            logEventModel.type = "";
            logEventModel.evid = 19000;
            logEventModel.evname = "chat_room";
            logEventModel.block = "chat_room_page";
            logEventModel.zone = "bottom_right";
            logEventModel.carrier = "gift";
            logEventModel.action = "click";
            logEventModel.verify = "";
            logEventModel.uuid = userUuid;
            logEventModel.rid = String.valueOf(roomViewModel.getRoomId());
            DogCat.getInstance().trackByEvent(logEventModel);

        });
        // Tracks the click, closes the hint from showLiveRoomPopup if one was created, then
        // delegates to the more-function controller.
        moreButton.setOnClickListener(view -> {
            DogCat.getInstance().trackById(3941);
            if (liveRoomPopup != null) {
                liveRoomPopup.dismiss();
            }
            MoreFunctionContract.View2 moreFunctionView =
                    getController(MoreFunctionContract.View2.class);
            if (moreFunctionView != null) {
                moreFunctionView.showMoreFunction();
            }
        });

        View messageButton = findView(R.id.message_button);
        if (messageButton != null){
            // With private messages turned off the button is hidden and gets no listener.
            if (StrategyConfig.getInstance().privateMessageOpen == false){
                messageButton.setVisibility(View.GONE);
            }else {
                messageButton.setVisibility(View.VISIBLE);
                // Repeats the flow of showContactDialog inline: a login check, lazy creation, a
                // duplicate-show guard, a show only while the activity is alive, and the date
                // record. Keep both copies in sync.
                messageButton.setOnClickListener(view -> {
                    if (!UserInfoCache.isLoggedIn()) {
                        ARouter.getInstance().build("/login/phone/on").navigation();
                        return;
                    }
                    if (contactDialog == null) {
                        contactDialog = new ContactDialog();
                        if (roomInfo != null && roomInfo.user != null) {
                            contactDialog.setLiveInfo(roomInfo.uid, roomInfo.user.nickname,
                                    roomInfo.user.getAvatar(),
                                    roomInfo.user.gender,
                                    roomInfo.user.level,
                                    roomInfo.playerType);
                        }
                    }
                    if (contactDialog.isAdded() && contactDialog.isVisible()) return;
                    if (getActivity() != null && !getActivity().isFinishing())
                        contactDialog.show(getActivity().getSupportFragmentManager(), "");

                    PreferenceUtils.getInstance("").putEncrypted("TIME_DAY", DateUtils.getToday());
                });
            }
        }

        unreadPointView = findView(R.id.unread_point);
        if (unreadPointView != null){
            if (StrategyConfig.getInstance().privateMessageOpen == false){
                unreadPointView.setVisibility(View.GONE);
            }else {
                // Posted to a handler on the current thread's looper, so the IM SDK's unread count
                // is read after the current message finishes. A count above zero shows the dot.
                Handler handler = new Handler();
                handler.post(() -> {
                    if (unreadPointView != null) {
                        unreadPointView.setVisibility(NIMClient.getService(MsgService.class)
                                .getTotalUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }

        moreFunctionButton = (ImageButton) findView(R.id.more_function);

        // A ViewStub can be inflated only once, so a second call to inflateBottomMenu would throw
        // here.
        ViewStub viewStub = (ViewStub) findView(R.id.act_banner_bottom);
        viewStub.inflate();
        chatExpressionButton = (ImageButton) findView(R.id.chat_expression);
        // The expression button starts visible only when the feature is enabled and the logged-in
        // user is the room owner. setMenuEnabled can change this later.
        if (StrategyConfig.getInstance().chatExpressionEnabled && roomViewModel.getRoomId() == UserInfoCache.getUid()) {
            chatExpressionButton.setVisibility(View.VISIBLE);
        } else {
            chatExpressionButton.setVisibility(View.GONE);
        }
        //聊天表情功能
        chatExpressionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on first click from the expression list configured at that
                // time, and later clicks reuse it.
                if (moreFunDialog == null) {
                    moreFunDialog = new MoreFunDialog(getContext(), R.layout.dialog_more_fun_layout,
                            StrategyConfig.getInstance().chatExpressions);
                    moreFunDialog.setOnItemClickListener(new MoreFunDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(ChatExpressionBean bean) {
                            if (!UserInfoCache.isLoggedIn()) {
                                ARouter.getInstance().build("/login/phone/on").navigation();
                                return;
                            }
                            // The chosen expression becomes a comment intent carrying its name,
                            // special style code and id, and dispatchDanmuIntent sends it.
                            Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
                            intent.putExtra("live_comment", bean.name);
                            intent.putExtra("INTENT_DANMU_TYPE", TextStyleConfig.specialCode);
                            intent.putExtra("trumpet_pic", bean.id);
                            intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 4);
                            // A numeric random string n gives a result uniform in 1..n, so "6"
                            // gives 1 to 6. Text that does not parse leaves the result at 0. A
                            // value of zero or below makes nextInt throw IllegalArgumentException,
                            // and this code does not catch it.
                            if (!TextUtils.isEmpty(bean.random)) {
                                int randomResult = 0;
                                try {
                                    randomResult = new Random().nextInt(Integer.parseInt(bean.random)) + 1;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("INTENT_CHAT_RANDOMRESULT", randomResult);
                            }
                            dispatchDanmuIntent(intent);
                        }
                    });
                }
                if (moreFunDialog.isShowing()) {
                    return;
                }
                moreFunDialog.show();
            }
        });

        //玩法入口控制
        playBaiButton = (ImageButton) findView(R.id.ib_bottom_play_bai);
        // Entrances whose kaiguan is "1" are collected once, at inflate time. "1".equals tolerates
        // a null kaiguan. The dialog below captures this list.
        final List<PlayingEntranceBean> list = new ArrayList<>();
        LogUtil.Logger.log((Object) ("" + JsonUtil2.toJson(list)));
        if (StrategyConfig.getInstance().playingEntrances != null) {
            for (PlayingEntranceBean bean : StrategyConfig.getInstance().playingEntrances) {
                if ("1".equals(bean.kaiguan)) {
                    list.add(bean);
                }
            }
            list.size();
        }

        playBaiButton.setVisibility(StrategyConfig.getInstance().playBaiEnabled ? View.VISIBLE : View.GONE);
        playBaiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mic state is read on every click. The first click passes it to the new dialog,
                // and later clicks push it with setMicOpen.
                MicContract.MicView micView = getActivity2().getController(MicContract.MicView.class);
                boolean micOpen = false;
                if(micView != null) {
                    micOpen = micView.isMicOpen();
                }
                if (playingEntranceDialog == null) {
                    playingEntranceDialog = new PlayingEntranceDialog(getContext(), R.layout.dialog_chat_room_more_fun_layout,
                            list, micOpen);
                    playingEntranceDialog.setOnEntranceClickListener(new PlayingEntranceDialog.OnEntranceClickListener() {
                        @Override
                        public void onEntranceClick(PlayingEntranceBean bean) {
                            if (!UserInfoCache.isLoggedIn()) {
                                ARouter.getInstance().build("/login/phone/on").navigation();
                                return;
                            }
                            if (webPopup != null && webPopup.isShowing()){
                                webPopup.dismiss();
                            }
                            if (rootLayout2 != null) {
                                // The popup height is 1.38 times the screen width, truncated, so
                                // 1080 gives 1490. When rootLayout2 is null nothing opens and the
                                // entrance dialog stays up.
                                webPopup = new BradaDexPopupWindow(getContext(),
                                        rootLayout2, (int) (ScreenUtils.getScreenWidth() * 1.38));
                                LogUtil.Logger.log((Object) ("" + JsonUtil2.toJson((Object) bean.link) + "" + roomViewModel.getRoomId()));
                                webPopup.loadPageFull(bean.link, "" + roomViewModel.getRoomId(),
                                        "" + roomViewModel.getCategoryId(),false);
                                playingEntranceDialog.dismiss();
                            }
                        }

                        @Override
                        public void onClearGiftValue() {
                            playingEntranceDialog.dismiss();
                            ChatRoomGiftValueClearDialogFragment fragment = ChatRoomGiftValueClearDialogFragment.newInstance();
                            fragment.show(getActivity().getSupportFragmentManager(), "");
                            fragment.setListener(new ChatRoomGiftValueClearDialogFragment.GiftValueClearListener() {
                                @Override
                                public void onConfirm() {
                                    fragment.dismissAllowingStateLoss();
                                    EventBus.getDefault().post(new ConnectEvent());
                                }
                            });
                        }
                    });
                } else {
                    playingEntranceDialog.setMicOpen(micOpen);
                }
                if (playingEntranceDialog.isShowing()) {
                    return;
                }
                playingEntranceDialog.show();
            }
        });


        //新人红包控制
        taskCenterButton = (ImageButton) findView(R.id.task_center);
        // The task center appears only when it is enabled and the user is not the room owner. Only
        // then are the red dot looked up and the reward check started.
        boolean visible = StrategyConfig.getInstance().taskCenterEnabled && roomViewModel.getRoomId() != UserInfoCache.getUid();
        taskCenterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if(visible) {
            taskRedDot = (ImageView) findView(R.id.iv_task_red_dot);
            scheduleRemind();
        }

        if (taskCenterButton != null) {
            // Closes any showing web popup, because showRedPacketWindow replaces the slot without
            // dismissing it.
            taskCenterButton.setOnClickListener(view -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (webPopup != null && webPopup.isShowing()){
                        webPopup.dismiss();
                    }
                    showRedPacketWindow();
                }
            });
        }

        if (bannerView != null) {
            List<LiveRoomInfo> mLiveRoomInfoList = buildMenuItems(true);
            // The first three covers are appended only when at least three exist. Otherwise
            // bannerImages keeps its earlier content, which is null on first use. Each call
            // appends three more.
            if(picList.size() >= 3) {
                if (bannerImages == null) {
                    bannerImages = new ArrayList<>();
                }
                bannerImages.add(picList.get(0));
                bannerImages.add(picList.get(1));
                bannerImages.add(picList.get(2));
            }
            if(mLiveRoomInfoList.size() == 0){
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                bannerView.setVisibility(View.INVISIBLE);
            }else {
                bannerView.setVisibility(View.VISIBLE);
                //设置viewpager是否可以滚动
                bannerView.setViewPagerIsScroll(false);
                bannerView.update(bannerImages);
                //设置指示器是否可见
                bannerView.setIndicatorVisibility(View.GONE);
                bannerView.setIndicatorGravity(Gravity.BOTTOM);
                //设置图片路径
                bannerView.setImages(bannerImages);
                //设置点击事件
                bannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (bannerMenuDialog == null) {
                                bannerMenuDialog = new BottomMenuDialog(getContext(),
                                        R.layout.dialog_more_fun_layout,
                                        mLiveRoomInfoList);
                                bannerMenuDialog.setOnItemClickListener(liveRoomInfo -> {
                                    // Only activity items open a page, loading the link stored in
                                    // cateName. A guest returns early, so the dialog stays open.
                                    if (liveRoomInfo.roomId.equals(DAILY_ACTIVITY_TYPE)) {
                                        if (!UserInfoCache.isLoggedIn()) {
                                            ARouter.getInstance().build("/login/phone/on").navigation();
                                            return;
                                        }
                                        if (webPopup != null && webPopup.isShowing()){
                                            webPopup.dismiss();
                                        }
                                        webPopup = new BradaDexPopupWindow(getContext(),
                                                rootLayout2, (int) (ScreenUtils.getScreenWidth() * 1.38));
                                        webPopup.loadPageFull(liveRoomInfo.cateName, "" + roomViewModel.getRoomId(),
                                                "" + roomViewModel.getCategoryId(),false);
                                    }
                                    bannerMenuDialog.dismiss();
                                });
                            }
                            // The two menu dialogs close each other, so only one is open at a
                            // time.
                            if (bottomMenuDialog != null && bottomMenuDialog.isShowing()) {
                                bottomMenuDialog.dismiss();
                            }
                            if (bannerMenuDialog.isShowing()) {
                                return;
                            }

                            bannerMenuDialog.show();
                        }
                    }
                });
                //设置图片加载器
                bannerView.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path,
                                             ImageView imageView) {
                        // Load failures are swallowed, so one bad image cannot crash the banner.
                        try {
                            ImageLoader3.load(context, path, imageView);
                        } catch (Exception e) {
                        }
                    }

                });
                //设置轮播时间
                bannerView.setDelayTime(6000);
                //设置是否为自动轮播
                bannerView.isAutoPlay(true);
                //banner设置方法全部调用完毕时最后调用
                bannerView.start();
            }
        }

        if (moreFunctionButton != null) {
            // The non-banner list always holds at least one item, so the listener is always
            // attached.
            List<LiveRoomInfo> mLiveRoomInfoList = buildMenuItems(false);
            if(mLiveRoomInfoList == null || mLiveRoomInfoList.size() == 0){
                moreFunctionButton.setVisibility(View.GONE);
            }else {
                moreFunctionButton.setVisibility(View.GONE);
                moreFunctionButton.setOnClickListener(view -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (bottomMenuDialog == null) {
                            bottomMenuDialog = new BottomMenuDialog(getContext(),
                                    R.layout.dialog_more_fun_layout,
                                    mLiveRoomInfoList);
                            bottomMenuDialog.setOnItemClickListener(liveRoomInfo -> {
                                // Dispatches on the roomId tag. Sharing needs a login, and a guest
                                // returns before the dialog is dismissed.
                                if (liveRoomInfo.roomId.equals(IM_MSG_TYPE)) {
                                    showContactDialog();
                                }else if (liveRoomInfo.roomId.equals(NOBLE_LINK_TYPE)){
                                    showNobleDialog();
                                }else if (liveRoomInfo.roomId.equals(ROOM_SHARE_TYPE)){
                                    if (!UserInfoCache.isLoggedIn()) {
                                        ARouter.getInstance().build("/login/phone/on").navigation();
                                        return;
                                    }
                                    showShareDialog(null);
                                }
                                bottomMenuDialog.dismiss();
                            });
                        }
                        if (bannerMenuDialog != null && bannerMenuDialog.isShowing()) {
                            bannerMenuDialog.dismiss();
                        }
                        if (bottomMenuDialog.isShowing()) {
                            return;
                        }

                        bottomMenuDialog.show();
                    }
                });
            }

        }
    }

    @Override
    public void setMenuEnabled(boolean isGuest) {
        // If called before inflateBottomMenu, the method does nothing.
        if(taskCenterButton == null) {
            return;
        }
        // 只有不是当前用户的时候导航栏小红包显示
        taskCenterButton.setVisibility(isGuest && StrategyConfig.getInstance().taskCenterEnabled ? View.VISIBLE : View.GONE);
        // 只有是当前用户的时候导航栏表情显示
        if(chatExpressionButton == null) {
            return;
        }
        if(isGuest){
            chatExpressionButton.setVisibility(View.GONE);
        } else {
            chatExpressionButton.setVisibility(StrategyConfig.getInstance().chatExpressionEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Zips the daily task list and new task list requests, waiting for both. The dot shows when
     * either reports an unreceived count above zero, and missing data counts as zero. For example,
     * daily 0 and new 2 make it visible. The result is applied on the main thread. It is called
     * from inflate, from lucky packet messages of type 4 or 5, and from any WebEvent.
     */
    void scheduleRemind() {
        if (StrategyConfig.getInstance().taskCenterEnabled) {
            rewardDisposable = Flowable.zip(
                    ApiFactory.create(ApiServiceGAPI.class).getDailyTaskList().toFlowable(BackpressureStrategy.BUFFER),
                    ApiFactory.create(ApiServiceQM.class).getNewTaskList().toFlowable(BackpressureStrategy.BUFFER),
                    (response, response2) ->
                            response.data != null && ((RPDailyTaskList) response.data).getUnreceive_num() > 0
                                    || response2.data != null && ((RPNewTaskList) response2.data).getTask_unreceive_num() > 0)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(unread -> {
                        if (taskRedDot != null) {
                            taskRedDot.setVisibility(unread ? View.VISIBLE : View.GONE);
                        }
                    });

        }
    }

    /**
     * Always assigns a new popup without dismissing the old one, so callers dismiss first. It
     * loads the coin task page with uid and token params for this room.
     */
    public void showRedPacketWindow() {
        webPopup = new BradaDexPopupWindow(getContext(),
                rootLayout2, (int) (ScreenUtils.getScreenWidth() * 1.38));
        webPopup.setActionListener(new BradaDexPopupWindow.ActionListener() {
            @Override
            public void onPageEvent(String url) {
            }

            @Override
            public void onNewWelfare() {
                // Calls checkRedPacket when the page asks for the new welfare flow.
                checkRedPacket();
            }

            @Override
            public void onLuckyPacket() {
                RedPacketMessageDialog redPacketMessageDialog = RedPacketMessageDialog.newInstance();
                if (roomViewModel != null) {
                    redPacketMessageDialog.setRoomId(roomViewModel.getRoomId());
                }
                // Reads the webPopup field when the callback fires, which is the current slot at
                // that moment. The fragment is added with state loss allowed.
                redPacketMessageDialog.setMWeekStarWindow(webPopup);
                getActivity2().getSupportFragmentManager().beginTransaction().add(
                        redPacketMessageDialog, "RedPacketMessageDialog"
                ).commitAllowingStateLoss();
            }

            @Override
            public void onOpenUserCard(int index) {
                // Forwards the page's index to onMenuTypeChanged, the same path that IndexEvent
                // uses.
                onMenuTypeChanged(index);
            }
        });
        webPopup.loadPageFull(UrlUtils.appendUidTokenParams(WebLinks.H5Urls.COIN_TASK_PLAYER_URL, "" + roomViewModel.getRoomId()),
                "" + roomViewModel.getRoomId(), "" + roomViewModel.getCategoryId(),false);
    }

    /**
     * Reports whether the task center button is visible, and false before it is inflated.
     */
    @Override
    public boolean isNewMessageVisible() {
        return taskCenterButton != null && taskCenterButton.getVisibility() == View.VISIBLE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexEvent event) {
        onMenuTypeChanged(event.index);
    }

    @CallHandlerMethod
    public void onMessage(LuckyPacketMessage message) {
        // Only packet types 4 and 5 re-run the reward check.
        if (message.type == 4 || message.type == 5) {
            scheduleRemind();
        }
    }

    @Override
    public void showBottomMenuView() {
        showLiveRoomPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebEvent event) {
        scheduleRemind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent event) {
        // Schedules the ClearGiftEvent 10 seconds later unless the golden egg reminder was already
        // recorded. Repeated events within the delay queue further posts.
        if (event.flag && !PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_goldenegg", false)) {
            handler3.postDelayed(showGoldenEggRunnable, 10000);
        }
    }

    /**
     * Records the golden egg reminder, so later MuteEvents schedule nothing. Each event builds a
     * fresh dialog, and its click closes it, requires a login and opens the egg page in the web
     * slot. The dialog is auto-dismissed after 10 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearGiftEvent event) {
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
                if (webPopup != null && webPopup.isShowing()){
                    webPopup.dismiss();
                }
                webPopup = new BradaDexPopupWindow(getContext(), rootLayout2,
                        (int) (ScreenUtils.getScreenWidth() * 1.38));
                webPopup.loadPageFull(WebLinks.H5Urls.EGG_NEWS_URL, "" + roomViewModel.getRoomId(),
                        "" + roomViewModel.getCategoryId(),false);
            }
        });
        handler3.postDelayed(dismissGoldenEggRunnable, 10000);
    }

    /**
     * Runs only while live_content exists and is visible. The guide popup is created once, at the
     * screen width minus 224dp and the screen height minus 122dp plus the status bar. At 1080px
     * wide and density 3 that x is 408. It locks the panel, records the shown flag and app
     * version, and hides itself after 5 seconds.
     */
    private Runnable showGuidePopupRunnable = new Runnable() {
        @Override
        public void run() {
            if (findView(R.id.live_content) == null) {
                return;
            }
            if (findView(R.id.live_content).getVisibility() == View.VISIBLE){
                if (guidePopup == null) {
                    guidePopup = new GuidePopup(getContext(), findView(R.id.live_content),
                            ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(224.0F),
                            ScreenUtils.getScreenHeight() - DensityUtils2.dp2px(122.0F) +
                                    BottomMenuPresenter2.getStatusBarHeight());
                }
                guidePopup.showAtCenter();
                panelLocked = true;
                PreferenceUtils.getDefault()
                        .putBoolean3("LIVE_ROOM_GUIDE_IMMSG_GUIDE_SHOW", true);
                PreferenceUtils.getDefault()
                        .putString2("LIVE_ROOM_GUIDE_IMMSG_GUIDE_VERSION",
                                BaseApplication.versionName);
                if (handler3 != null) {
                    handler3.postDelayed(hideGuidePopupRunnable, 5000);
                }
            }
        }
    };

    /**
     * Unlocks the panel and drops the popup, so the next show builds a new one. It is skipped
     * while the activity is finishing.
     */
    private Runnable hideGuidePopupRunnable = new Runnable() {
        @Override
        public void run() {
            if (guidePopup != null && !getActivity2().isFinishing()) {
                panelLocked = false;
                guidePopup.dismiss();
                guidePopup = null;
            }
        }
    };

    /**
     * Removes the same callbacks as onDestroy, then dismisses the guide popup. The reference and
     * panelLocked are left as they are.
     */
    @Override
    public void dismissPopup() {
        if (handler3 != null) {
            handler3.removeCallbacks(showGuidePopupRunnable);
            handler3.removeCallbacks(hideGuidePopupRunnable);
            handler3.removeCallbacks(showGoldenEggRunnable);
            handler3.removeCallbacks(dismissGoldenEggRunnable);
            handler3.removeCallbacks(emptyRunnable);
            handler3.removeCallbacks(dismissTaskCoinRunnable);
        }
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    @Override
    public void setNewMessageCount(int unreadCount) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        if (unreadPointView != null) {
            // With private messages off the dot is forced hidden and the method returns, skipping
            // the dialog update too.
            if (StrategyConfig.getInstance().privateMessageOpen == false) {
                unreadPointView.setVisibility(View.GONE);
                return;
            }
            unreadPointView.setVisibility(event.score > 0 ? View.VISIBLE : View.GONE);
        }
        if (bottomMenuDialog != null) {
            if (StrategyConfig.getInstance().privateMessageOpen == false) {
                return;
            }
            // Keeps the IM entry's unread highlight in the open menu dialog in step with the
            // score.
            bottomMenuDialog.setHasUnread(event.score > 0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pMessagePanelCloseEvent event) {
        // Closes the contact dialog if it is showing. When canShowGift is set, it then opens the
        // gift panel with the same target rules as the gift button.
        if (contactDialog != null && contactDialog.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }
        if (event.canShowGift) {
            GiftBagListContract.GiftListUserView giftBagView =
                    getController(GiftBagListContract.GiftListUserView.class);
            if (giftBagView != null) {
                MicContract.MicView micView = getController(MicContract.MicView.class);
                if (micView != null) {
                    List<StreamBean> streams = micView.getStreamList();
                    User micUser = micView.getMicUser();
                    if (micUser != null && micUser.uid > 0 && micUser.uid != roomViewModel.getRoomId()) {
                        giftBagView.showUserStreams(micUser, streams, true);
                    } else {
                        giftBagView.showUserStreams(micUser, streams, false);
                    }
                    giftBagView.showGiftPanel(micUser, true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideMicEvent event) {
        // Skipped when the player type is 4. It records the task reminder, and once the noble,
        // exit room and golden egg reminders are all recorded it clears the new device flag.
        if (roomViewModel.getPlayerType() != 4) {
            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_task_live", true);
            boolean is_remind_noble = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_noble", false);
            boolean is_remind_exitroom = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_exitroom", false);
            boolean is_remind_goldenegg = PreferenceUtils.getInstance("Constant").getBoolean2("is_remind_goldenegg", false);
            if (is_remind_noble && is_remind_exitroom && is_remind_goldenegg) {
                PreferenceUtils.getInstance("Constant").putBoolean3("is_new_device", false);
            }
            // The task coin dialog is created once and reused. Its listener is replaced on each
            // event, and a click opens the red packet window after a login check.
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
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (webPopup != null && webPopup.isShowing()){
                            webPopup.dismiss();
                        }
                        showRedPacketWindow();
                    }
                }
            });
            // Schedules the 10 second auto-dismiss. Each event adds another pending dismissal.
            handler3.postDelayed(dismissTaskCoinRunnable, 10000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMicEvent event) {
    }

    @Override
    public SeedAvailablePopup getPopupWindow() {
        // Returns the hint popup only while it is showing, and null otherwise.
        if (liveRoomPopup != null && liveRoomPopup.isShowing()) {
            return liveRoomPopup;
        }
        return null;
    }
}
