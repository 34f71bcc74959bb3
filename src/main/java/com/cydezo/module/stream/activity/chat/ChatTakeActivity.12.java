package com.cydezo.module.stream.activity.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.model.LinkInModel;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftpk.PkLinkController;
import com.cydezo.biz.giftplay.GiftNotify2;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.giftcard.SlidingGiftContainer;
import com.cydezo.biz.widget.mount.MountView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.LiveCloseInfo;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.RcmdInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomLeaveReq;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.socket.SocketSender;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * Broadcaster-side chat room screen, opened through this router path. It also receives local
 * broadcasts and network reminders.
 */
@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements
        BroadcastListener, RemindNetworkListener {

    private LinkAnchorListFragment linkAnchorListFragment;
    private MedalStatusModel medalStatus;
    private PkLinkController giftPkHelper;
    //闪付礼物控制器
    private SlidingGiftContainer slidingGiftContainer;
    private DrawableTextSpan chatSpanController;
    protected FrameLayout acrossLayout;
    protected RelativeLayout bannerRoot;
    protected ImageView bannerIcon;
    private int linkStatus;
    protected ImageView backgroundImage;
    private RoomAttr roomAttr;
    private RelativeLayout closeLayout;
    protected HorizontalTextView bannerText;
    protected ImageView bannerArrow;
    private GiftPlayer giftPlayHelper;
    private boolean hideOnClose;
    protected boolean bannerPending;
    protected boolean bannerRunning;
    protected Handler handler;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel lotteryVerify;
    /**
     * Filled by router injection under this key, so the field must stay non-private.
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private String liveTitle;
    private LiveTopController liveTopController;
    private LiveMessageController bottomController;
    private LiveBottomPanelController chatController;
    private ShowingColorDanmuView colorDanmuView;
    private DrawerView drawerView;
    LianmaiApplicantsDialog applicantsDialog;
    private GiftView giftView;
    private ChatTakeStartPageController startPageController;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private QMHeader refreshHeader;
    private MountView mountView;
    private final int maxCount;
    private NewRoomInfoModel roomInfo;
    private boolean isLoadingBanner;
    protected int currentOffset;
    protected int animDuration;
    protected int baseHeight;
    private Handler mainHandler;
    /**
     * Once set, playGiftAnimation queues nothing more.
     */
    private boolean giftPlayReleased;
    private Runnable hideBannerTask;

    private void showShareDialog(final Callback2 finishedListener) {
        final BottomDialog shareDialog = new BottomDialog(this, R.layout.include_share, R.style.BottomViewThemeDark);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null when the clicked view matches none of the five buttons.
                SHARE_MEDIA platform = null;
                if (v.getId() == R.id.end_wechat_share) {
                    platform = SHARE_MEDIA.WEIXIN;
                    ShareEvents.shareByPlatform(platform);
                } else if (v.getId() == R.id.end_pengyouquan_share) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    ShareEvents.shareByPlatform(platform);
                } else if (v.getId() == R.id.end_qq_share) {
                    platform = SHARE_MEDIA.QQ;
                    ShareEvents.shareByPlatform(platform);
                } else if (v.getId() == R.id.end_qzone_share) {
                    platform = SHARE_MEDIA.QZONE;
                    ShareEvents.shareByPlatform(platform);
                } else if (v.getId() == R.id.end_weibo_share) {
                    platform = SHARE_MEDIA.SINA;
                    ShareEvents.shareByPlatform(platform);
                }
                Observable<Boolean> observable = buildShareObservable(platform);
                // No share is started when no observable is built. The dialog is dismissed either
                // way.
                if (observable != null) {
                    observable.subscribe(new ShareResultObserver(ChatTakeActivity.this, BaseViewModel.get(ChatTakeActivity.this), platform, finishedListener));
                }
                shareDialog.dismiss();
            }
        };
        View contentView = shareDialog.getContentView();
        contentView.findViewById(R.id.end_wechat_share).setOnClickListener(click);
        contentView.findViewById(R.id.end_pengyouquan_share).setOnClickListener(click);
        contentView.findViewById(R.id.end_qq_share).setOnClickListener(click);
        contentView.findViewById(R.id.end_qzone_share).setOnClickListener(click);
        contentView.findViewById(R.id.end_weibo_share).setOnClickListener(click);
        shareDialog.show();
    }

    private void showLiveClosed(boolean force, LiveData liveData) {
        // INVISIBLE keeps the layout's space, so the surrounding views do not shift.
        if (hideOnClose) {
            closeLayout.setVisibility(View.INVISIBLE);
        }

        refreshHeader.setVisibility(View.VISIBLE);
        refreshHeader.showRefreshing();
        KeyboardUtil.hide(giftView);
        // ARGB: black at alpha 0xD9, about 85% opaque.
        StatusBarUtil.setColor(this, 0xD9000000);
        ((ActivityChatTakeBinding) binding).floatCloseView.setVisibility(View.GONE);

        closeSessionDialogs();
        if (chatController != null) {
            chatController.handleBackPress();
        }
        ((ActivityChatTakeBinding) binding).takeContent.getRoot().setVisibility(View.INVISIBLE);
        if (bottomController != null) {
            bottomController.hidePanel();
        }

        liveTopController.unregister();
        //发送房间离开消息
        SocketSender.send(new RoomLeaveReq(Integer.valueOf(roomInfo.uid)));
        LogEventModel eventModel = new LogEventModel();
        eventModel.category = "page";
        eventModel.eventType = "leave";
        DogCat.getInstance().trackByEvent(eventModel);
        ((ActivityChatTakeBinding) binding).startPage.getController().reset();
        LogEventModel eventModel2 = new LogEventModel();
        eventModel2.category = "page";
        eventModel2.eventType = "view";
        eventModel2.url = getString(R.string.page_broadcasting_vertial_finsh);
        DogCat.getInstance().trackByEvent(eventModel2);

        // Held locally so the close callbacks read the room as it was when closing began.
        final NewRoomInfoModel room = roomInfo;
        releaseResources();
        CallStateManager.getInstance().setCalling(false);


        // Three outcomes. With a network and no force, close info is fetched from the server. With
        // force and push data, it is built locally. Otherwise no close info is set and a toast is
        // shown. The last case also covers force with a null liveData while online.
        if (NetworkUtils.isAnyNetworkConnected() && !force) {
            LiveStreamApi api = ApiFactory.create(LiveStreamApi.class);
            // retry(2) resubscribes up to twice, giving three attempts before onFail.
            api.closeLive()
                    .retry(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<LiveCloseInfo>>(BaseViewModel.get(ChatTakeActivity.this)) {
                        @Override
                        public void onFail(Throwable error) {
                            refreshHeader.setVisibility(View.GONE);
                            ((ActivityChatTakeBinding) ChatTakeActivity.this.binding).startPage.getController().setCloseInfo((LiveCloseInfo) null);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LiveCloseInfo> response) {
                            refreshHeader.setVisibility(View.GONE);
                            // The response arrives after the request returns, so the binding is
                            // rechecked before use.
                            if (ChatTakeActivity.this.binding == null) {
                                return;
                            }
                            if (response.data != null) {
                                LiveCloseInfo closeData = response.data;
                                closeData.liveKey = room.livekey;
                                closeData.isPrivate = isLoadingBanner;
                                ((ActivityChatTakeBinding) ChatTakeActivity.this.binding).startPage.getController().setCloseInfo(response.data);
                            }
                        }
                    });
        } else if (force && liveData != null) {
            refreshHeader.setVisibility(View.GONE);
            if (binding == null) {
                return;
            }
            LiveCloseInfo closeData = new LiveCloseInfo();
            closeData.liveKey = room.livekey;
            closeData.isPrivate = isLoadingBanner;
            // Missing fields in the pushed data are shown as zero rather than left empty.
            closeData.views = liveData.views == null ? 0 : liveData.views;
            closeData.income = liveData.incStarlight == null ? 0 : liveData.incStarlight;
            closeData.liveTime = DateUtils.formatDuration(liveData.duration == null ? 0 : liveData.duration);
            ((ActivityChatTakeBinding) binding).startPage.getController().setCloseInfo(closeData);
        } else {
            refreshHeader.setVisibility(View.GONE);
            ((ActivityChatTakeBinding) binding).startPage.getController().setCloseInfo((LiveCloseInfo) null);
            ToastUtils.showNormal("数据获取失败，无网络连接");
        }
    }


    private void sendBarrage(final CharSequence text, final int textColor, int contentType, final boolean isNobleCar) {
        // Stay 0 when medalStatus, its data or either id fails to parse. The catch also absorbs
        // the null case.
        int momoId = 0;
        int level = 0;
        try {
            momoId = Integer.parseInt(medalStatus.data.currentOwId);
            level = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no room attributes have arrived yet, zeroed ones with an empty list are sent
        // instead.
        RoomAttr attr = roomAttr != null ? roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList<>());
        NoblemanExt ext = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        ChatNotify notify = new ChatNotify.Builder()
                .setType(contentType)
                .setOwid(roomInfo.uid)
                .setTxt(text.toString())
                .setColor(textColor)
                .setUser(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(UserInfoCache.getUid())
                        .setLevel(UserInfoCache.getLevel())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .setLevelNew(level)
                        .setOwId(momoId)
                        .setGray(medalStatus != null && medalStatus.data.gray)
                        .setNobleman(ext)
                        .setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString())
                        .setMedal(UserInfoCache.getPaymentMedal())
                        .build())
                .setAsNobleman(isNobleCar)
                .setRoomAttr(attr)
                .build();

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.setDataIntoModel(notify);
        // Assigned after setDataIntoModel, so the passed color is what the model ends up with.
        model.roomChatDown.barrageColor = textColor;
        model.chatNotify(model.roomChatDown);
        // Receivers must match both this action and the extra key exactly.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastSender.send(intent);
    }

    /**
     * Same as sendBarrage, but addressed to one target user. The sender's portrait is not set
     * here.
     */
    private void sendUserBarrage(final CharSequence text, final Integer textColor, la.shanggou.live.proto.gateway.User target, int contentType, boolean isNobleCar) {
        int momoId = 0;
        int level = 0;
        try {
            momoId = Integer.parseInt(medalStatus.data.currentOwId);
            level = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always holds exactly one entry, the target.
        List<la.shanggou.live.proto.gateway.User> toUsers = new ArrayList<>();
        toUsers.add(target);
        NoblemanExt ext = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        RoomAttr attr = roomAttr != null ? roomAttr : new RoomAttr(0, 0, 0, 0, new ArrayList<>());
        ChatNotify notify = new ChatNotify.Builder()
                .setType(contentType)
                .setOwid(roomInfo.uid)
                .setTxt(text.toString())
                .setColor(textColor)
                .setUser(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(UserInfoCache.getUid())
                        .setLevel(UserInfoCache.getLevel())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .setLevelNew(level)
                        .setOwId(momoId)
                        .setGray(medalStatus != null && medalStatus.data.gray)
                        .setNobleman(ext)
                        .setMedal(UserInfoCache.getPaymentMedal())
                        .build())
                .setToUsers(toUsers)
                .setRoomAttr(attr)
                .setAsNobleman(isNobleCar)
                .build();

        NewDanmuSocketModel model = new NewDanmuSocketModel();
        model.roomChatDown = new NewChatNotify();
        model.roomChatDown.setDataIntoModel(notify);
        model.roomChatDown.barrageColor = textColor;
        model.chatNotify(model.roomChatDown);
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastSender.send(intent);
    }

    /**
     * Mutates and returns the same model for chaining. The id is stored as its decimal text, e.g.
     * 42 becomes "42".
     */
    static LogEventModel withEventName(int eventId, LogEventModel model) {
        model.evtname = "" + eventId;
        return model;
    }

    private void showSlidingGift(GiftNotify notify, GiftConfig config) {
        Integer appExtendDelayTime = notify.appExtendDelayTime;
        int delaySeconds;
        // An explicit delay of 0 is accepted as is. Only a null or negative delay falls back to
        // the estimate.
        if (appExtendDelayTime != null && appExtendDelayTime.intValue() >= 0) {
            delaySeconds = notify.appExtendDelayTime;
        } else {
            // 未指定延长时间时按礼物总价值估算
            delaySeconds = (int) Math.ceil(notify.newCount.intValue() * 0.003 * config.diamond);
        }
        int defaultShowTime = delaySeconds + 4;
        int newShowTime = config.newShowTime;
        // A positive newShowTime replaces the default 4-second base. Example: delay 3 with
        // newShowTime 5 shows for 8 seconds; with no newShowTime it shows for 3 + 4 = 7.
        int showTime = newShowTime > 0 ? newShowTime + delaySeconds : defaultShowTime;
        // Two extra characters beyond the digits, e.g. 99 gives 4 and 1000 gives 6.
        int countLength = NumberUtils.getDigitCount(notify.newCount.intValue()) + 2;
        int uid = notify.user.uid.intValue();
        la.shanggou.live.proto.gateway.User user = notify.user;
        int diamond = config.diamond;
        SlidGiftModel model = new SlidGiftModel(uid, user.nickname,
                UrlUtils.toPortraitUrl(user.portrait), config.name, notify.attrId.intValue(),
                notify.combo.intValue(), notify.count.intValue(), notify.newCount.intValue(),
                notify.newCombo.intValue(), countLength, showTime, config.getImage(), config.isBigGift(), false, notify.luckyMulti,
                config.isLocal(), notify.count.intValue() * diamond, diamond, config.appColor,
                notify.consumeType.intValue(), notify.criticismAttr);
        model.setPriority(config.priority);
        model.appCardSingle = config.appCardSingle;
        slidingGiftContainer.addGiftModel(model);
    }

    /**
     * Synchronized so the released check and queuing happen together when gifts arrive from
     * several threads.
     */
    private synchronized void playGiftAnimation(GiftConfig config, String giftSource) {
        if (giftPlayReleased) {
            return;
        }
        // An unset preference counts as on, so animations play by default.
        if (giftPlayHelper != null && PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean("Camera:GifSwitch", true)) {
            giftPlayHelper.addTask(new GiftNotify2(config, giftSource));
        }
    }

    private void startLinkPk(la.shanggou.live.proto.gateway.User user) {
        // Must run first so giftPkHelper exists before startWith.
        initGiftPk();
        giftPkHelper.startWith(user);
        updateLinkStatus(2);
        // 8 is the value of View.GONE.
        setLinkPanelVisibility(8);
    }

    /**
     * Type 1 needs a horn and type 2 a noble recommendation. Type 3 is converted into a type 2
     * recommendation. Any other type, or a type whose payload is null, deactivates and schedules a
     * start check.
     */
    protected void handleDanmuModel(NewDanmuSocketModel danMuSendModel) {
        if (danMuSendModel == null) {
            return;
        }
        if (danMuSendModel.type == 1 && danMuSendModel.horn != null) {
            dispatchHorn(danMuSendModel);
        } else if (danMuSendModel.type == 2 && danMuSendModel.noblemanRecommendNotify != null) {
            broadcastNobleRecommend(danMuSendModel, false);
        } else if (danMuSendModel.type == 3 && danMuSendModel.rcmdInfo != null) {
            RcmdInfo rcmdInfo = danMuSendModel.rcmdInfo;
            // An expired recommendation is dropped silently.
            if (!DateUtils.isStillValid(rcmdInfo.expire)) {
                return;
            }
            NoblemanExt inner = new NoblemanExt.NoblemanBuilder()
                    .setWeight(danMuSendModel.rcmdInfo.weight)
                    .build();

            la.shanggou.live.proto.gateway.User user = new la.shanggou.live.proto.gateway.User.UserBuilder()
                    .setNobleman(inner)
                    .setUid(danMuSendModel.rcmdInfo.uid)
                    .setNickname(danMuSendModel.rcmdInfo.nickname)
                    .build();
            danMuSendModel.noblemanRecommendNotify = new NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder()
                    .setNoble(user)
                    .setOwid(Integer.valueOf(danMuSendModel.rcmdInfo.uid))
                    .setEndTime((int) danMuSendModel.rcmdInfo.expire)
                    .build();
            // Retyped so that anything reading the model afterwards treats it as a noble
            // recommendation.
            danMuSendModel.type = 2;
            broadcastNobleRecommend(danMuSendModel, false);
        } else {
            setActive(false);
            scheduleStartCheck();
        }
    }

    public void showTopBanner(int iconResId, Drawable drawable, SpannableStringBuilder text, boolean showArrow, int offSecond) {
        // Must run before any banner view field below is touched.
        initTopStub();
        bannerRoot.setVisibility(View.VISIBLE);
        bannerIcon.setImageResource(iconResId);
        backgroundImage.setImageDrawable(drawable);
        bannerText.setText(text);
        bannerArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        // offSecond becomes the delay before the banner is hidden.
        animateBanner(false, false, false, offSecond);
    }

    private void animateBanner(boolean startTextScrollImmediatly, boolean protect, boolean autoRemove, int clearSeconds) {
        // Both flags are cleared before every run, whatever state a previous banner left.
        bannerPending = false;
        bannerRunning = false;
        acrossLayout.setVisibility(View.VISIBLE);
        acrossLayout.setTranslationX(currentOffset);
        // Slides horizontally from currentOffset to baseHeight.
        ObjectAnimator animator = ObjectAnimator.ofFloat(acrossLayout, "translationX", new float[]{currentOffset, baseHeight});
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!startTextScrollImmediatly) {
                    // Text scrolling begins 1 second after the slide finishes, unless the caller
                    // asked for it to start right away.
                    bannerText.startScrollAfter(1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Tension 0.6 makes the banner pull back slightly at the start and overshoot a little at
        // the end.
        animator.setInterpolator(new AnticipateOvershootInterpolator(0.6f));
        animator.setDuration((long) animDuration);
        animator.setStartDelay(500);
        animator.start();
        // Counted from this call, not from the end of the slide. The 500 ms start delay and
        // animDuration fall inside it. Example: 5 seconds posts the hide after 5000 ms.
        handler.postDelayed(hideBannerTask, clearSeconds * 1000);
    }

    public void onLinkRoomChanged(LinkRoomData model, boolean force, int status) {
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(new LinkInModel(model.user, status));
            applicantsDialog.setLinking(true);
            // A status of 2 moves the link state to 1, and only while the applicants dialog
            // exists.
            if (status == 2) {
                updateLinkStatus(1);
            }
        }
        if (linkAnchorListFragment != null) {
            // commit() is applied asynchronously, so the fragment may still be visible right after
            // this call.
            getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commit();
        }
        User user;
        int linkType;
        if (model != null && (user = model.user) != null) {
            linkType = user.linkType;
        } else {
            // With no model or user, the link is treated as type 2, which enables gift PK below.
            linkType = 2;
        }
        // 连麦中时开启礼物PK
        if (giftPkHelper != null) {
            if (linkType == 2) {
                giftPkHelper.setEnabled(true);
                giftPkHelper.startWith(UrlUtils.toProtoUser(model.user));
            } else {
                giftPkHelper.setEnabled(false);
            }
        }
    }

}
