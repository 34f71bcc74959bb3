package com.cydezo.module.stream.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.bean.ProgressEvent;
import com.cydezo.biz.core.bean.TagEvent;
import com.cydezo.biz.core.model.LinkInModel;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.giftplay.GiftNotify2;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.dataplan.OnConfirmFreeListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz.widget.trumpet.TrumpetMessage;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.cydezo.module.stream.controller.model.PortalListResponse;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.socket.CallHandlerMethod;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.analytics.LogEventModel;

/**
 * Opened through ARouter at this path.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding>
        implements BroadcastListener, OnConfirmFreeListener {
    protected FrameLayout acrossLayout;
    protected RelativeLayout bannerLayout;
    protected HorizontalTextView bannerText;
    protected ImageView avatarImage, bannerAvatar;
    protected ImageView badgeImage;
    private ViewStub portalStub;
    private List<ActionBean> actionBeans;
    private boolean finishOnBack;
    private RelativeLayout giftLayout;
    private int bannerType;
    private AnimationDrawable loadingAnimation;
    /**
     * Injected by ARouter from the extra with this key.
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    LianmaiApplicantsDialog applicantsDialog;
    NewRoomInfoModel roomInfo;
    CameraPreviewController cameraPreviewController;
    private SlidingGiftContainer slidingGiftContainer;
    private boolean lotteryStarted = false;
    private GiftPlayer giftPlayController;
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;

    private LotteryVerifyModel lotteryVerifyModel;
    private LinkAnchorListFragment anchorListFragment;
    private DrawerView drawerView;
    private ImageView coverImage;
    private View linkingAvatarView;
    private View overlayView;
    private LotteryVerifyView lotteryVerifyView;
    private LotteryWordView lotteryWordView;
    private TakeStartPageController startPageController;
    private PkLinkController giftPkController;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private MedalStatusModel medalStatus;//勋章状态
    private RoomAttr roomAttr;
    protected boolean bannerShown;
    protected boolean bannerHidden;
    protected int marginEnd;//Banner偏移距离
    protected int currentPanelOffset;
    protected int animDuration;
    private final int bottomHeight;
    protected Handler handler;
    protected final int defaultColor;
    protected final int requestCode;
    private boolean isRunning;
    private boolean isLiveControlsShown;

    private ImageButton liveButton2;

    private EditText barrageInput;

    private boolean bannerEnabled;
    private LinkedList<PortalListResponse.PortalItem> portalList;
    private Object pendingEvent;
    private boolean isLoading;
    private LiveBottomPanelController.KeyboardStateListener cameraCallback;
    private BeautyFacePopup.FilterSelectListener lightListener;
    private Runnable hideBannerRunnable;

    /**
     * Builds a chat message as the current user and broadcasts it locally, so it appears without
     * waiting for the server echo.
     */
    private void broadcastChatNotify(CharSequence result, Integer color, la.shanggou.live.proto.gateway.User user, int type, boolean isBadge) {
        int fansId = 0;
        int level = 0;
        try {
            // A null medalStatus or a non-numeric id both land in the catch, leaving fansId and
            // level at 0.
            fansId = Integer.parseInt(medalStatus.data.currentOwId);
            level = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<la.shanggou.live.proto.gateway.User> toUsers = new ArrayList<>();
        toUsers.add(user);
        NoblemanExt nobleExt = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        RoomAttr attr = roomAttr;
        // Until the room attributes arrive, a zero-filled RoomAttr with an empty list is sent.
        if (roomAttr == null) {
            attr = new RoomAttr(0, 0, 0, 0, new ArrayList<>());
        }

        ChatNotify model = new ChatNotify.Builder()
                .setType(type)
                .setOwid(roomInfo.uid)
                .setTxt(result.toString())
                .setColor(color)
                .setUser(new la.shanggou.live.proto.gateway.User.UserBuilder()
                        .setUid(UserInfoCache.getUid())
                        .setLevel(UserInfoCache.getLevel())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)//点亮守护徽章
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)//头衔
                        .setFansLevel(level)//等级
                        .setFansOwid(fansId)//正在佩戴的粉丝的id
                        .setGray(medalStatus != null && medalStatus.data.gray)
                        .setNobleman(nobleExt)
                        .setPaymentMedal(UserInfoCache.getPaymentMedal())
                        .build())
                .setToUsers(toUsers)
                .setRoomAttr(attr)
                .setAsNobleman(isBadge)
                .build();

        NewDanmuSocketModel socketModel = new NewDanmuSocketModel();
        socketModel.roomChatDown = new NewChatNotify();
        socketModel.roomChatDown.setDataIntoModel(model);
        socketModel.roomChatDown.barrageColor = color;
        socketModel.chatNotify(socketModel.roomChatDown);
        // onReceive picks this action up as type 5 and shows the message in the color danmu view
        // unless bannerNotify is set.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", socketModel);
        BroadcastSender.sendBroadcast(intent);
    }

    /**
     * The numeric event id is stored as its decimal string.
     */
    static LogEventModel setEventName(int eventId, LogEventModel model) {
        model.evtname = "" + eventId;
        return model;
    }

    /**
     * 直播间 开始滚动礼物
     */
    private void showSlidingGift(GiftNotify gift, GiftConfig config) {
        int t_delay;
        // A server-supplied delay wins whenever it is present, and zero counts as a valid value.
        // Only a null or negative value falls back to the price-based formula.
        if (gift.appExtendDelayTime != null && gift.appExtendDelayTime >= 0) {
            t_delay = gift.appExtendDelayTime;
        } else {
            // Sends the gift card's extra display time in whole seconds, rounded up. For example,
            // 10 gifts at 100 diamonds gives 10 × 0.003 × 100 = 3.
            t_delay = (int) Math.ceil((double) gift.newCount * 0.003 * (double) config.diamond);
        }
        // 礼物卡片显示4秒以上
        int showTime = t_delay + 4;

        // A positive configured show time replaces the 4-second base. For example, newShowTime 6
        // with a 3-second delay gives 9 instead of 7.
        if (config.newShowTime > 0) {
            showTime = config.newShowTime + t_delay;
        }
        // Width is the digit count of the new count plus two slots. For example, 123 gives 3 + 2 =
        // 5.
        int giftCountWidth = NumberUtils.countDigits(gift.newCount) + 2;
        int atUid = gift.user.uid;
        String atUser = gift.user.nickname;
        SlidGiftModel model = new SlidGiftModel(atUid,
                atUser,
                UrlUtils.toMediumUrl(gift.user.portrait),
                config.name, gift.attrId, gift.combo,
                gift.count, gift.newCount, gift.newCombo,
                giftCountWidth, showTime, config.getImage(), config.isBigGift(),
                false, gift.luckyMulti, config.isLocal(), config.diamond * gift.count,
                config.diamond, config.appColor, gift.consumeType, gift.criticismAttr);
        model.setPriority(config.priority);
        model.appCardSingle = config.appCardSingle;
        slidingGiftContainer.addGift(model);

    }

    /**
     * 直播间  播gif 动画
     *
     * @param giftConfig 礼物的配置数据
     */
    private synchronized void playGiftAnimation(GiftConfig giftConfig, String markFlag) {
        // No gift animation is queued once the activity is set to finish on back.
        if (finishOnBack) {
            return;
        }
        // The GIF switch defaults to on when the preference was never written.
        if (giftPlayController != null && PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2("Camera:GifSwitch", true)) {
            giftPlayController.addTask(new GiftNotify2(giftConfig, markFlag));
        }
    }

    private void startLinkWithUser(la.shanggou.live.proto.gateway.User user) {
        // The PK view must be initialised before startPk uses giftPkController.
        initGiftPkView();
        giftPkController.startPk(user);
        updateApplicantsDialog(2);
        setCameraPanelVisibility(View.GONE);
    }

    protected void dispatchDanmuModel(NewDanmuSocketModel model) {
        if (model == null) {
            return;
        }
        // 喇叭
        if (model.type == 1 && model.horn != null) {
            dispatchDanmu(model);
        // 上线宣言
        } else if (model.type == 2 && model.noblemanRecommendNotify != null) {
            showNobleDanmu(model, false);
        } else {
            //特殊人推荐
            if (model.type == 3 && model.rcmdInfo != null) {
                // Expired recommendations are dropped silently.
                if (!DateUtils.isAfterNow(model.rcmdInfo.expire)) return;
                NoblemanExt nobleman = new NoblemanExt.Builder().setWeight(model.rcmdInfo.weight).build();
                la.shanggou.live.proto.gateway.User user = new la.shanggou.live.proto.gateway.User.UserBuilder().setNobleman(nobleman).setUid(model.rcmdInfo.uid).setNickname(model.rcmdInfo.nickname).build();
                NoblemanRecommendNotify recommendNotify = new NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder()
                        .setNoble(user)
                        .setOwid(Integer.valueOf(model.rcmdInfo.uid))
                        .setEndTime((int) model.rcmdInfo.expire)
                        .build();
                // The recommendation is rewritten into the type-2 shape, so showNobleDanmu handles
                // both kinds through one path.
                model.noblemanRecommendNotify = recommendNotify;
                model.type = 2;
                showNobleDanmu(model, false);
                return;
            }
            // Any other type resumes loading.
            setStopped(false);
            loadDataIfNeeded();
        }
    }

    /**
     * 显示顶部Banner
     */
    public void showTopBanner(int avatar, Drawable background, SpannableStringBuilder text, boolean hasBadge, int duration) {

        // The pending prompt is cancelled first so it does not appear alongside the banner.
        cancelRectifyPrompt();
        bannerLayout.setVisibility(View.VISIBLE);
        avatarImage.setImageResource(avatar);
        bannerAvatar.setImageDrawable(background);
        bannerText.setText(text);
        badgeImage.setVisibility(hasBadge ? View.VISIBLE : View.GONE);
        slideBanner(false, false, false, duration);
    }

    private void slideBanner(boolean isAnim1, boolean isAnim2, boolean isAnim3,
                             int duration) {
        // Both flags are reset on every slide, so state from a previous banner does not carry
        // over.
        bannerShown = false;
        bannerHidden = false;
        acrossLayout.setVisibility(View.VISIBLE);
        // The banner starts at the panel offset and slides to marginEnd.
        acrossLayout.setTranslationX(currentPanelOffset);
        ObjectAnimator animator = ObjectAnimator.ofFloat(acrossLayout,
                "translationX", currentPanelOffset, marginEnd);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isAnim1) {
                    // Text scrolling begins one second after the slide ends, and only when isAnim1
                    // is false.
                    bannerText.startScrollAfter(1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setInterpolator(new AnticipateOvershootInterpolator(0.6f));
        animator.setDuration(animDuration);
        animator.setStartDelay(500L);
        animator.start();
        // duration is in seconds. The hide is counted from this call, not from the end of the 500
        // ms delayed slide.
        handler.postDelayed(hideBannerRunnable, duration * 1000);
    }

    public void handleLinkRoom(LinkRoomData linkRoomData, boolean isLinkInData, int linkType) {
        // The link-room update runs off the UI thread. The camera panel change is posted back to
        // the UI thread.
        ThreadUtils.runInBackground(() -> {
            LoadListener.updateLinkRoom(linkRoomData, isLinkInData, linkType == 2);
            ThreadUtils.runOnUiThread(() -> {
                if (linkType == 2) {
                    setCameraPanelVisibility(View.VISIBLE);
                }
            });
        });

        //主播连麦更新ui界面
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(new LinkInModel(linkRoomData.user, linkType));
            applicantsDialog.setLinking(true);

            // The dialog moves to state 1 only for linkType 2.
            if (linkType == 2)
                updateApplicantsDialog(1);
        }

        if (anchorListFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(anchorListFragment).commit();
        }

        // A missing link record or user is treated as call type 2.
        int callType = (linkRoomData == null || linkRoomData.user == null) ? 2 : linkRoomData.user.linkType;

        if (giftPkController != null) {
            if (callType == 2) {
                giftPkController.setPkEnabled(true);
                giftPkController.startPk(UrlUtils.toProtoUser(linkRoomData.user));
            } else
                giftPkController.setPkEnabled(false);
        }
    }

    // 分享-选择平台
    private Observable<Boolean> shareToPlatform(SHARE_MEDIA shareType, String title, String city, List<String> topicNames, String livekey) {
        // With no platform chosen, false is emitted and nothing is shared.
        if (shareType == null) {
            return Observable.just(false);
        }
        ShareEvents.shareByPlatform(shareType);

        NewRoomInfoModel roomInfo = this.roomInfo;
        if (roomInfo == null) {
            roomInfo = new NewRoomInfoModel();
            roomInfo.title = title;
            roomInfo.livekey = livekey;
            roomInfo.city = city;
            roomInfo.topicNames = topicNames;
            roomInfo.user = UserInfoCache.getCurrentUser();
        }

        ShareContent shareContent = ShareContentHelper.createRoomShareParams(roomInfo.categoryId,
                ShareContentHelper.getMediaTag(shareType), 0, roomInfo, UserInfoCache.getCurrentUser().getPortraitUri());

        // Nothing is shared until the Observable is subscribed. The outcome is delivered to the
        // emitter through ShareResultListener.
        return Observable.create(emitter -> UShare.INSTANCE.share(TakeActivity.this, shareContent, shareType, new ShareResultListener(this, emitter)));
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Actions are first mapped to a type. An unmatched action leaves -1, and no case runs.
        int type = -1;
        switch (action) {
            case "ACTION_REFRESH_MEDAL_STATUS":
                type = 0;
                break;
            case "BROAD_GET_ROOM_FANS_MEDAL":
                type = 1;
                break;
            case "BROAD_REFRESH_COLOR_DANMU":
                type = 2;
                break;
            case "BROAD_OPEN_NOBLE_SUCCESS":
                type = 3;
                break;
            case "BROAD_GIFT_CARD_USER": {
                type = 4;
                break;
            }
            case "BROAD_NEW_DANMU_MODEL": {
                type = 5;
                break;
            }
        }
        switch (type) {
            case 0: {
                loadMedalStatus();
                break;
            }
            case 1: {
                requestFansMedal();
                break;
            }
            case 2: {
                fetchDanmuColorConfig();
                break;
            }
            case 3: {//本场开通了贵族身份
                // Trumpet count refresh is deferred by 2000 ms.
                ThreadUtils.runOnUiThreadDelayed(() -> refreshTrumpetCount(true), 2000L);

                break;
            }
            case 4: {
                // Zero means the extra is absent, so no user card is opened.
                int owid = intent.getIntExtra("gift_user_id", 0);
                if (owid == 0) return;
                User user = new User(owid, "");
                UserCardDialog userCardDialog = new UserCardDialog.Builder(this, user).setRoomId(getIntRoomId()).build();
                userCardDialog.show();
                break;
            }
            case 5: {
                NewDanmuSocketModel model = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
                if (model != null)
                    if (model.bannerNotify != null) {
                        giftDanmuView.addDanmu(model);
                    } else if (model.roomChatDown != null) {
                        colorDanmuView.addDanmu(model);
                    }
                break;
            }
        }
    }

    public void updateLinkingAvatar(int visibility, final User user) {
        if (user == null) {
            return;
        }
        // The linking view and its click handler are set up only on first use.
        if (linkingAvatarView == null) {
            linkingAvatarView = binding.takeContent.linkingLayout;
            coverImage = (ImageView) findViewById(R.id.linking_avator);
            linkingAvatarView.setOnClickListener(v -> {
                Fragment dialog = applicantsDialog;
                if (dialog != null) {
                    // A dialog that is still added is removed first, so show does not add the same
                    // fragment twice.
                    if (dialog.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(applicantsDialog).commit();
                    }
                    applicantsDialog.show(getSupportFragmentManager(), "LianmaiApplicantsDialog");
                    // After showing, the dialog switches to page 1.
                    applicantsDialog.selectPage(1);
                }
            });
        }
        // The portrait is loaded only when the view becomes visible. A null URI is passed as an
        // empty string so the default avatar is used.
        if (visibility == View.VISIBLE) {
            ImageLoader3.loadImage(this,
                    (user.getSmallPortraitUri() == null ? "" : user.getSmallPortraitUri().toString()), R.drawable.img_default_avatar, coverImage);
        }
        linkingAvatarView.setVisibility(visibility);
    }

    private void handleStreamEvent(int code, String id, int portalId) {

    }

    private void showTrumpet(TrumpetMessage message) {

    }

    private void clearBarrageInput() {

    }

    private void clearNobleState() {

    }

    private void resetTrumpetState() {

    }

    private void initBarrageBar() {

    }

    private void updateControlPanel(int state) {

    }

    @Override
    public void onRechargeConfirmed() {

    }

    @Override
    public void onShowRemind() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {

    }

    @CallHandlerMethod
    public void onEvent(UserLevelUpNotify userLevelUpNotify) {

    }

    public String getPageId() {
        return "29";
    }

    /**
     * Holds the activity weakly, so network callbacks do not keep it alive. Each callback does
     * nothing once the activity is collected.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {

        WeakReference<TakeActivity> activityRef;

        WeakActivityCallback(TakeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDisconnected() {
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

    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    /**
     * Rotates the queued portals. Each tick checks whether the head has been shown long enough
     * and, if so, advances to the next one.
     */
    private class LotteryCountdownTimer extends CountDownTimer {

        long totalMillis;

        @Override
        public void onFinish() {
            // The running flag is cleared and the stub removed before the head is dropped, so the
            // next showPortal starts from a clean state.
            isRunning = false;
            ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(portalStub);
            // The finished head is removed first. An empty queue then means nothing is left to
            // show.
            portalList.remove(0);
            if (portalList.size() > 0) {
                showPortal(portalList, false);
            } else {
                if (giftLayout.getVisibility() == View.VISIBLE) {
                    giftLayout.setVisibility(View.GONE);
                }
                // The animation is nulled after stopping, so a later finish does not stop it
                // again.
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                    loadingAnimation = null;
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 已经过的秒数
            long elapsedSeconds = (totalMillis - millisUntilFinished) / 1000L;
            // The head of portalList is the portal on screen. A portal for this room's own uid
            // stays for its own duration. Any other portal stays 5 seconds when more than three
            // are queued, otherwise 10.
            if (Integer.parseInt(getRoomId()) == portalList.get(0).user.uid.intValue()) {
                // Equality only matches if a tick lands inside that second, so the tick step must
                // not exceed one second.
                if (elapsedSeconds == (long) portalList.get(0).duration) {
                    isRunning = false;
                    ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(portalStub);
                    portalList.remove(0);
                    showPortal(portalList, false);
                }
            } else if (portalList.size() > 3) {
                if (elapsedSeconds == 5L) {
                    isRunning = false;
                    ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(portalStub);
                    portalList.remove(0);
                    showPortal(portalList, false);
                }
            } else if (elapsedSeconds == 10L) {
                isRunning = false;
                ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(portalStub);
                portalList.remove(0);
                showPortal(portalList, false);
            }
        }

        /**
         * @param totalMillis   The total time of this timer in milliseconds.
         * @param countDownStep The interval in milliseconds between ticks.
         */
        private LotteryCountdownTimer(long totalMillis, long countDownStep) {
            // totalMillis is kept because CountDownTimer only reports the time remaining, and
            // onTick needs the elapsed time.
            super(totalMillis, countDownStep);
            this.totalMillis = totalMillis;
        }
    }
}
