package com.cydezo.module.stream.activity.chat;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.bean.ProgressEvent;
import com.cydezo.biz.core.bean.TagEvent;
import com.cydezo.biz.core.bean.UserInfoEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.dataplan.ISmartMediaCallBack;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.trumpet.TrumpetModel;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.RoomBridgeDispatcher;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.model.PortalListResponse;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.cydezo.ushare.ShareContent;
import com.cydezo.ushare.UShare;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;
import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkGiftPkEnd;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.socket.CallHandlerMethod;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements BroadcastListener, ISmartMediaCallBack {
    protected final int bottomOffset;
    private final int maxCount;
    protected final int bannerMarginTop;
    private GiftView giftView;
    private ShowingColorDanmuView colorDanmuView;
    private ChatTakeStartPageController startPageController;
    private QMHeader refreshHeader;
    private NewRoomInfoModel roomInfo;
    private AnimationDrawable animationDrawable;
    private LinkedList<PortalListResponse.PortalItem> portalList;
    private boolean lotteryPending;
    private LotteryLightView lotteryLightView;
    private LotteryWordView lotteryWordView;
    private WeakActivityCallback activityCallback;
    private boolean isAllowed;
    private ViewStub lotteryStub;
    private RelativeLayout closeLayout;
    private boolean hideOnClose;
    private View contentView;
    private int lastCountdown;
    private QmGiftDanmuView giftDanmuView;
    private RoomBridgeDispatcher bridgeDispatcher;
    LianmaiApplicantsDialog applicantsDialog;
    private boolean banned;
    private View linkingEntry;
    private ImageView linkingAvatar;
    private boolean chatLocked;

    private void clearChatQueue() {
    }

    private void resetLotteryState() {
    }

    private void hideLotteryHint() {
    }

    private void closeApplicants() {
    }

    private void updateDisplayCount(int newCount) {
    }

    private void updateLotteryCount(final int newCount) {
    }

    private void showRoomNotice(int type, String text, int count) {
    }

    private void showTrumpet(TrumpetModel model) {
    }


    @CallHandlerMethod
    public void onEvent(UserLevelUpNotify notify) {
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkEnd linkGiftPkEnd) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TagEvent model) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
    }

    @Override
    public void onSmartMediaStart() {
    }

    @Override
    public void onSmartMediaStop() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
    }

    /**
     * Only a non-null user changes anything; a null user leaves the entry's visibility as it was.
     * The entry view, avatar and click listener are bound lazily on the first such call.
     */
    public void showLinkingUser(int v, User user) {
        if (user == null)
            return;

        if (linkingEntry == null) {
            linkingEntry = binding.takeContent.liveCountdown;
            linkingAvatar = (ImageView) findViewById(R.id.linking_avator);
            linkingEntry.setOnClickListener(view -> {
                if (applicantsDialog != null) {
                    // Removing the dialog first lets show() add it again when it is still
                    // attached, instead of adding the same fragment twice.
                    if (applicantsDialog.isAdded())
                        getSupportFragmentManager().beginTransaction().remove(applicantsDialog).commit();
                    applicantsDialog.show(getSupportFragmentManager(), "LianmaiApplicantsDialog");
                    applicantsDialog.selectPage(1);
                }
            });
        }

        if (v == View.VISIBLE) {
            // A null portrait URI is passed as "" so the loader always gets a String. The avatar
            // is loaded only when showing; hiding just changes visibility.
            ImageLoader3.loadImage(this, user.getSmallPortraitUri() == null ? "" : user.getSmallPortraitUri().toString(), R.drawable.img_default_avatar, linkingAvatar);

        }
        linkingEntry.setVisibility(v);
    }


    /**
     * 分享直播间到指定平台，房间信息为空时用传入的参数拼出房间信息
     */
    private Observable<Boolean> shareToMedia(SHARE_MEDIA share_media, String message, String city, List<String> topic_names, String livekey) {
        // With no platform, false is emitted and no share statistics are recorded.
        if (share_media == null) {
            return Observable.just(false);
        }

        ShareEvents.shareByPlatform(share_media);

        NewRoomInfoModel newRoomInfoModel = null;
        // The live room info wins. The passed title, city, topics and livekey are used only when
        // roomInfo is still null.
        if (roomInfo != null) {
            newRoomInfoModel = roomInfo;
        } else {
            newRoomInfoModel = new NewRoomInfoModel();
            newRoomInfoModel.title = message;
            newRoomInfoModel.livekey = livekey;
            newRoomInfoModel.city = city;
            newRoomInfoModel.topicNames = topic_names;
            newRoomInfoModel.user = UserInfoCache.getCurrentUser();
        }

        // The current user must be non-null here, since its portrait URI is read directly.
        ShareContent shareContent = ShareContentHelper.createRoomShareParams(
                newRoomInfoModel.categoryId,
                ShareContentHelper.getMediaTag(share_media),
                0,
                newRoomInfoModel,
                UserInfoCache.getCurrentUser().getPortraitUri()
        );
        // Nothing is shared until the Observable is subscribed. The share result is delivered
        // through the emitter by ShareEmitterListener.
        return Observable.create(emitter -> {
            UShare.INSTANCE.share(this, shareContent, share_media, new ShareEmitterListener(this, emitter));
        });
    }


    @Override
    public void onReceive(String action, Intent intent) {
        // action must be non-null; switching on a null String throws NullPointerException.
        switch (action) {
            case "ACTION_REFRESH_MEDAL_STATUS":
                fetchMedalStatus();
                break;
            case "BROAD_GET_ROOM_FANS_MEDAL":
                fetchFansMedal();
                break;
            case "BROAD_REFRESH_COLOR_DANMU":
                fetchDanmuColorConfig();
                break;
            case "BROAD_OPEN_NOBLE_SUCCESS"://开通贵族成功
                // The trumpet count is refreshed 2 seconds after the broadcast rather than at
                // once.
                ThreadUtils.postDelayed(() -> {
                    updateTrumpetCount(true);
                }, 2000L);
                break;
            case "BROAD_GIFT_CARD_USER":
                int userId = intent.getIntExtra("gift_user_id", 0);
                // 0 is the default when the extra is absent, so no card is opened.
                if (userId == 0) {
                    return;
                }
                new UserCardDialog.Builder(this, new User(userId, "")).setRoomId(getUserId()).build().show();
                break;
            case "BROAD_NEW_DANMU_MODEL":
                NewDanmuSocketModel model = (NewDanmuSocketModel) intent.getSerializableExtra("intent_new_danmu_model");
                if (model == null) {
                    return;
                }
                // A banner notice takes precedence over a room chat message; a model with neither
                // is dropped.
                if (model.bannerNotify != null) {
                    giftDanmuView.addDanmu(model);
                } else if (model.roomChatDown != null) {
                    colorDanmuView.addDanmu(model);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the portal queue head by head. Every path that ends the head removes the lottery stub
     * from root_view, drops portalList[0], then shows the next entry. portalList must be non-empty
     * whenever this timer runs, since remove(0) and get(0) assume a head.
     */
    private class CountDownTimerTask extends CountDownTimer {
        long totalMillis;

        private CountDownTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalMillis = millisInFuture;
        }


        @Override
        public void onFinish() {
            // Runs when the full countdown elapses without onTick having already advanced the
            // queue. If entries remain the next one is shown; otherwise the close button is hidden
            // and the frame animation is stopped and released.
            hideOnClose = false;
            ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(lotteryStub);
            portalList.remove(0);
            if (portalList.size() > 0) {
                showPortal(portalList, false);
            } else {
                if (closeLayout.getVisibility() == View.VISIBLE) {
                    closeLayout.setVisibility(View.GONE);
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable = null;

                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds elapsed since start, truncated. For example, totalMillis 30000 and
            // millisUntilFinished 24500 give 5. The checks below use ==, so a head advances only
            // on a tick whose truncated value equals the target.
            long time = (totalMillis - millisUntilFinished) / 1000;

            // 本房间主播的传送门按其时长展示，其他的按队列长度展示 5 秒或 10 秒
            if (Integer.parseInt(getRoomId()) == portalList.get(0).anchor.uid) {
                // duration is compared with elapsed seconds, so it is taken as a number of
                // seconds.
                if (time == portalList.get(0).duration) {
                    hideOnClose = false;
                    ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(lotteryStub);
                    portalList.remove(0);
                    showPortal(portalList, false);
                }
            } else {
                // The queue length includes the head being shown, so more than three entries means
                // at least three are waiting.
                if (portalList.size() > 3) {
                    if (time == 5) {
                        hideOnClose = false;
                        ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(lotteryStub);
                        portalList.remove(0);
                        showPortal(portalList, false);
                    }
                } else {
                    if (time == 10) {
                        hideOnClose = false;
                        ((CoordinatorLayout) findViewById(R.id.root_view)).removeView(lotteryStub);
                        portalList.remove(0);
                        showPortal(portalList, false);
                    }
                }
            }
        }
    }

    /**
     * Holds the activity weakly so the network monitor does not keep it alive. Each callback does
     * nothing once the activity has been collected.
     */
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<ChatTakeActivity> activityRef;

        WeakActivityCallback(ChatTakeActivity chatActivity) {
            this.activityRef = new WeakReference<ChatTakeActivity>(chatActivity);
        }

        @Override
        public void onDisconnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().cancelLotteryTimer();
            }
        }

        @Override
        public void onWifiConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().scheduleLotteryRefresh();
            }
        }

        @Override
        public void onMobileConnected() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showWifiToMobileDialog();
            }
        }
    }


    public String getStatisticsPageId() {
        return "29";
    }

    /**
     * SOURCE retention means the annotation is discarded at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }
}
