package com.cydezo.module.stream.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.event.P2pMessagePanelCloseEvent;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.bean.BackEvent;
import com.cydezo.biz.core.bean.CountHolder;
import com.cydezo.biz.core.bean.ErrorEvent;
import com.cydezo.biz.core.bean.GiftEvent;
import com.cydezo.biz.core.bean.LimitEvent;
import com.cydezo.biz.core.bean.LiveStatusEvent;
import com.cydezo.biz.core.bean.UserInfoEvent;
import com.cydezo.biz.core.bean.UserRankEvent;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz_webview.task.PendingTaskQueue;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.model.PortalListResponse;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.bean.StreamFlags;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.fragment.GiftRecordDiamenFragment;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.module.stream.view.DoubleSingleDanmuView;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryVerifyView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.Noble;
import com.sh.sc.session.model.bean.RoomAdsBean;
import com.sh.sc.session.model.bean.UserBarrageColorBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.LinkedList;
import java.util.List;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ColorBarrageMessage;
import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.proto.gateway.LinkCancel;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.RedEnvelopeNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.StreamInfo;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.arch.BaseViewModel;
import app.user.cache.UserInfoCache;

/**
 * Opened through the ARouter path below. Socket messages arrive in the onMessage methods marked
 * with CallHandlerMethod, and bus events arrive in the onEvent methods marked with Subscribe.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, RemindNetworkListener {
    static final String TAG = TakeActivity.class.getSimpleName();
    NewRoomInfoModel roomInfo;
    protected final int bannerHeight;
    protected int animDuration;

    private boolean barrageEnabled;

    private String roomId;

    private boolean isAuthorized;
    CustomProgressDialog progressDialog;

    private String nobleAnchorNo;
    private LiveTopController liveTopController;
    private GiftRecordAllFragment allRecordFragment;
    private GiftRecordDiamenFragment diamondRecordFragment;
    private LinkedList<PortalListResponse.PortalItem> portalList;
    private Boolean firstDanmu;
    private QmGiftDanmuView giftDanmuView;
    private RoomEnterNotifyView roomEnterNotifyView;
    private ShowingColorDanmuView colorDanmuView;
    private DoubleSingleDanmuView danmuView;
    private LotteryVerifyView lotteryVerifyView;
    private View lotteryContainer;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private ContactDialog contactDialog;
    private View controlView;
    private EditText barrageInput;
    private boolean banEnabled;
    private boolean lotteryStarted;
    private RoomLotStart roomLotStart;
    CameraPreviewController cameraPreviewController;
    LianmaiApplicantsDialog applicantsDialog;
    private int counter;
    private final int requestCode;

    boolean hasRandom;
    private Object pendingEvent;
    private View adsView;
    private RoomBridgeDispatcher bridgeViewBottom;
    private Object bannerListener;
    private Object socketListener;
    private LinkAnchorListFragment anchorListFragment;
    private DanmuColorConfigModel danmuColorConfig;
    private LotteryVerifyModel lotteryVerifyModel;
    private RoomAdsBean roomAds;
    private Runnable hideAdsTask;
    private LiveBottomPanelController.Listener panelListener;

    /**
     * Only the first danmu after firstDanmu is set waits 1000 ms before it is shown. Every later
     * one goes to the view at once.
     */
    public void showDanmu(NewDanmuSocketModel danmuModel, boolean hasGift) {
        dismissPendingTips();
        if (firstDanmu) {
            firstDanmu = false;
            danmuView.postDelayed(() -> danmuView.sendDanmu(danmuModel, hasGift), 1000L);
        } else {
            danmuView.sendDanmu(danmuModel, hasGift);
        }
    }


    @CallHandlerMethod
    public void onMessage(LinkAccept linkAccept) {
        LogUtil.Logger.log(TAG, (Object) ("LinkAccept:" + linkAccept));
        // A LinkAccept without owidInfo is ignored entirely, so no link state or UI changes for
        // it.
        if (linkAccept != null && linkAccept.owidInfo != null) {
            hasRandom = linkAccept.random != null;
            LinkRoomData linkRoomData = new LinkRoomData();
            linkRoomData.roomName = linkAccept.roomName;
            linkRoomData.token = linkAccept.token;
            linkRoomData.user = UrlUtils.toProtoUser(linkAccept.owidInfo);
            // Type 3 maps to linkType 1 and every other type to 2. The applicant dialog below gets
            // the raw type instead.
            if (linkAccept.type.intValue() == 3) {
                linkRoomData.user.linkType = 1;
            } else {
                linkRoomData.user.linkType = 2;
            }
            LinkRoomData.LinkSteamInfo localSteamInfo = new LinkRoomData.LinkSteamInfo();
            LinkRoomData.LinkSteamInfo remoteSteamInfo = new LinkRoomData.LinkSteamInfo();
            // The current user's stream is put at the head of streamSids, so it comes before
            // remote streams whatever order the server sent.
            for (StreamInfo streamInfo : linkAccept.streamSids) {
                if (UserInfoCache.getUid() == streamInfo.uid) {
                    localSteamInfo.uid = streamInfo.uid;
                    localSteamInfo.streamSid = streamInfo.streamSid;

                    if (linkAccept.streamSids.size() > 0) {
                        linkRoomData.streamSids.add(0, localSteamInfo);
                    } else {
                        linkRoomData.streamSids.add(localSteamInfo);
                    }
                } else {
                    remoteSteamInfo.uid = streamInfo.uid;
                    remoteSteamInfo.streamSid = streamInfo.streamSid;
                    linkRoomData.streamSids.add(remoteSteamInfo);
                }
            }
            handleLinkRoom(linkRoomData, false, linkAccept.type.intValue());
            if (applicantsDialog != null) {
                User user = UrlUtils.toProtoUser(linkAccept.owidInfo);
                user.linkType = linkAccept.type;
                applicantsDialog.onLinkStarted(user);
            }
            controlView.setVisibility(View.GONE);
            if (anchorListFragment != null) {
                anchorListFragment.updateMatchButton(true);
                anchorListFragment.cancelCountdown();
                // commitAllowingStateLoss keeps a socket message that arrives after
                // onSaveInstanceState from throwing IllegalStateException.
                getSupportFragmentManager().beginTransaction()
                        .hide(anchorListFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    // Sets the log event name to the given number.
    static LogEventModel applyEventName(int type, LogEventModel model) {
        model.evtname = "" + type;
        return model;
    }

    public void broadcastDanmu(NewDanmuSocketModel danmuModel) {
        // Receivers must use this same action and extra key to read the model.
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", danmuModel);
        BroadcastSender.send(intent);
    }


    /**
     * The old dialog is always dismissed first, so at most one progress dialog is shown at a time.
     */
    public void showLoading(boolean show) {
        if (show) {
            dismissProgressDialog();
            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
        } else {
            dismissProgressDialog();
        }
    }

    // True when the input panel is active and the touch lies outside the view's bounds.
    private boolean isTouchOutside(SendBarrageView view, MotionEvent event) {
        // Returns false whenever the input panel is inactive. Edges count as outside because the
        // bounds checks are strict. For example, a view at window (0, 800) sized 1080x200 contains
        // y = 900 but not y = 800.
        if (view.isInputActive()) {
            int[] location = {0, 0};
            // Bounds are in window coordinates, while event.getX/getY are relative to the view
            // that received the event. The two only agree when that view sits at the window
            // origin.
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight(), right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Emits false without sharing when no room info has been loaded.
     */
    private Observable<Boolean> shareRoom(SHARE_MEDIA platform) {
        return roomInfo != null
                ? shareToPlatform(platform, roomInfo.title, roomInfo.position, roomInfo.topicNames, null)
                : Observable.just(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StreamFlags flags) {
        counter = flags.index;
        banEnabled = flags.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pMessagePanelCloseEvent event) {
        if (contactDialog != null && contactDialog.isVisible()) {
            // Allowing state loss lets the dialog close even after the activity state has been
            // saved.
            contactDialog.dismissAllowingStateLoss();
        }
    }


    public boolean isOtherUser(User user) {
        return user.uid != UserInfoCache.getUid();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackEvent event) {
        fetchLotteryState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusEvent event) {
        // While live, the confirm dialog's positive button calls requestAnchorStatus. Otherwise
        // the PK dialog opens with the event's status.
        if (event.live) {
            AwesomeDialog.confirm(this)
                    .setMessage(getString(R.string.link_gift_pk_close_tip))
                    .setPositiveButton(getString(R.string.surrender), (dialog, which) -> requestAnchorStatus()).build().show();
        } else {
            showGiftPkDialog(event.status);
        }
    }

    private void updateLotteryView(LotteryVerifyModel lotteryModel) {
        // A lotId of 0 means there is no lottery, so only the verify view is hidden.
        if (lotteryModel.getLotId() == 0) {
            lotteryVerifyView.setVisibility(View.GONE);
        } else {
            lotteryVerifyView.setTipType(lotteryModel.getAudit());
            // 3 is the default view. Without authorization, lot types 1 and 2 switch to 1 and type
            // 3 to 2, while any other type stays on 3.
            switchLotteryView(3);
            if (!isAuthorized) {
                if (lotteryModel.getLotType() == 1 || lotteryModel.getLotType() == 2) {
                    switchLotteryView(1);
                } else if (lotteryModel.getLotType() == 3) {
                    switchLotteryView(2);
                }
            }
            // An audited lottery that starts on its own hides the verify view even after the
            // switches above.
            if (lotteryModel.getAudit() == 1 && lotteryModel.getAutoStart() == 1) {
                lotteryVerifyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * POSTING delivers on the poster's thread, so sendRoomJoinRequest may run off the main thread
     * here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LimitEvent event) {
        // Only limit 2 triggers a new join request. Other values are ignored.
        if (event.limit == 2) {
            sendRoomJoinRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountHolder holder) {
        if (holder != null) {
            updateBanner(holder.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent giftEvent) {
        handleCurrentRoomId((Callback2) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent userInfoEvent) {
        // The link is ended, and the panel reset, only while a link is being joined.
        if (cameraPreviewController != null && cameraPreviewController.isJoining()) {
            cameraPreviewController.endLink(true);
            resetLianmaiPanel();
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkCancel linkCancel) {
        if (linkCancel != null && applicantsDialog != null) {
            User user = new User(linkCancel.uid);
            applicantsDialog.removeApplicant(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        resetLianmaiPanel();
    }


    @CallHandlerMethod
    public void onMessage(RoomLotStart roomLotStart) {
        this.roomLotStart = roomLotStart;
        // Authorization is cleared before fetching, so the new lottery starts unauthorized.
        isAuthorized = false;
        fetchLotteryInfo();
        // Only lot type 3 switches to the light view, with progress 0 out of the charge limit.
        // Other types leave the views as they are.
        if (roomLotStart.lotType == 3) {
            lotteryVerifyView.setVisibility(View.GONE);
            lotteryWordView.setVisibility(View.GONE);
            lotteryLightView.setVisibility(View.VISIBLE);
            lotteryLightView.setProgress(0, roomLotStart.attrs.chargeLimit);
        }
        postRefreshEvent();
        clearNobleState();
    }

    /**
     * Runs on a background thread. Nothing is requested if the permission callback gets false or a
     * link is already joining. The createLink result is observed on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserRankEvent event) {
        getRxPermissions()
                .d(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .i(granted -> {
                    if (!granted) return;
                    if (cameraPreviewController != null && cameraPreviewController.isJoining()) {
                        ToastUtils.showNormal(this, "正在连麦中，请先结束当前连麦");
                        return;
                    }
                    ApiFactory.create(LiveStreamApi.class)
                            .createLink(event.user.uid, event.count)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CreateLinkObserver(this,
                                    BaseViewModel.get(this), event));
                });
    }


    @CallHandlerMethod
    public void onMessage(RoomJoinNotify message) {
        // The cached nick color of the current user is updated only when the message carries a
        // non-empty color.
        if (UserInfoCache.getUid() == message.user.uid && !TextUtils.isEmpty(message.user.nickColor)) {
            User user = UserInfoCache.getCurrentUser();
            user.nickColor = message.user.nickColor;
            UserInfoCache.saveUser(user);
        }

        // Only the first matching branch shows a notice: higher noble, then lower noble, then
        // level 33 or above, then a non-zero rider. A user matching none of them gets no enter
        // notice.
        if (isHigherNoble(message)) {
            // A missing noType counts as 0.
            int noType = message.user.noType != null ? message.user.noType : 0;
            User user = new User(
                    message.user.uid,
                    message.user.nickname,
                    message.user.vipInfo,
                    message.user.level,
                    message.user.rider,
                    noType,
                    message.user.no);
            user.roomAttr = new User.RoomAttr();
            // A missing guard is stored as 0.
            if (message.roomAttr.guard != null) {
                user.roomAttr.guard = message.roomAttr.guard;
            } else {
                user.roomAttr.guard = 0;
            }
            // The noble branches read roomAttr and nobleInfo without null checks, so they rely on
            // both being present when the noble checks pass.
            user.noble = new Noble(message.user.nobleInfo.weight);
            roomEnterNotifyView.showNobleEnter(user);
        } else if (isLowerNoble(message)) {
            int lowerNoType = message.user.noType != null ? message.user.noType : 0;
            User lowerUser = new User(
                    message.user.uid,
                    message.user.nickname,
                    message.user.vipInfo,
                    message.user.level,
                    message.user.rider,
                    lowerNoType,
                    message.user.no);
            lowerUser.roomAttr = new User.RoomAttr();
            if (message.roomAttr.guard != null) {
                lowerUser.roomAttr.guard = message.roomAttr.guard;
            } else {
                lowerUser.roomAttr.guard = 0;
            }
            lowerUser.noble = new Noble(message.user.nobleInfo.weight);
            roomEnterNotifyView.showLowerNobleEnter(lowerUser);
        } else if (message.user.level >= 33) {
            int noType = message.user.noType != null ? message.user.noType : 0;
            roomEnterNotifyView.showEnter(
                    new User(
                            message.user.uid,
                            message.user.nickname,
                            message.user.vipInfo,
                            message.user.level,
                            message.user.rider,
                            noType,
                            message.user.no));
        } else if (message.user.rider != null && message.user.rider != 0) {
            int noType = message.user.noType != null ? message.user.noType : 0;
            roomEnterNotifyView.showEnter(
                    new User(
                            message.user.uid,
                            message.user.nickname,
                            message.user.vipInfo,
                            message.user.level,
                            message.user.rider,
                            noType,
                            message.user.no));
        }
    }


    public float getBeautyRatio(BeautyItem item) {
        // The item height is treated as a percentage, so a height of 50 gives 0.5.
        float base = item.height / 100f;
        float minValue = item.minValue;
        return base;
    }

    private void updateRoomInfo(String roomTitle, List<String> topicNames, String position) {
        // Does nothing until room info exists. The nickname and noble number are taken only when a
        // current user is cached.
        if (roomInfo == null) {
            return;
        }
        roomInfo.title = roomTitle;
        roomInfo.position = position;
        roomInfo.topicNames = topicNames;
        roomInfo.uid = UserInfoCache.getUidOrZero();
        roomInfo.user = UserInfoCache.getCurrentUser();
        if (roomInfo.user != null) {
            nobleAnchorNo = roomInfo.user.no;
            roomId = roomInfo.user.nickname;
        }
        // The socket is registered for the room uid before the listeners are added and before the
        // join request is sent.
        SocketManager.getInstance().register(this, roomInfo.uid);
        SocketManager.getInstance().addListener(bannerListener);
        SocketManager.getInstance().addListener(socketListener);
        portalList = new LinkedList<>();
        initRoomViews(roomInfo);
        liveTopController.setup(roomInfo);
        liveTopController.setupNobleList(roomInfo);
        loadAds(roomInfo.uid);
        loadRoomAds();

        loadLiveRoomLunbo();
        // Pending tasks are cleared before sendRoomJoinRequest, so tasks queued for an earlier
        // room do not run against this one.
        PendingTaskQueue.getInstance().clear();
        sendRoomJoinRequest();
    }

    @CallHandlerMethod
    public void onMessage(NoblemanConferNotify notifyNew) {
        String logMessage = "onMessage noblemanConferNotifyNew: " + notifyNew;
        // Ignores notices for other rooms and notices without nobleman or noble info.
        if (notifyNew.owid == null || notifyNew.owid != getIntRoomId() || notifyNew.nobleman == null || notifyNew.nobleman.nobleInfo == null) {
            return;
        }
        if (canShowNobleAnimation(notifyNew.nobleman.nobleInfo)) {
            if (((ActivityTakeBinding) binding).nobleOpenView != null) {
                ((ActivityTakeBinding) binding).nobleOpenView.play(String.valueOf(notifyNew.nobleman.nobleInfo.weight), null, null, notifyNew.nobleman.nickname, String.valueOf(notifyNew.status != null ? notifyNew.status : 0));
            }
        }
        // Only status 0 is added to the gift records, in both the all and diamond lists.
        if (allRecordFragment != null && notifyNew.status == 0) {
            allRecordFragment.addMessage(new LiveMessageAdapter.LiveMessage(notifyNew));
        }
        if (diamondRecordFragment != null && notifyNew.status == 0) {
            diamondRecordFragment.addMessage(new LiveMessageAdapter.LiveMessage(notifyNew));
        }
    }

    // Sets the log event name to the action's link.
    static LogEventModel applyLinkEventName(ActionBean bean, LogEventModel model) {
        model.evtname = bean.link;
        return model;
    }

    private void loadRoomAds(RoomAdsBean roomAds) {
        // An empty ad URL leaves the previous roomAds and web view untouched. Otherwise
        // hideAdsTask runs 2000 ms after loading starts.
        if (TextUtils.isEmpty(roomAds.spsmall)) return;
        this.roomAds = roomAds;
        ((ActivityTakeBinding) binding).takeContent.adWebView.loadUrl(
                UrlUtils.appendTwoParamsWithFuid(roomAds.spsmall, getRoomId(), getPageId()));
        ThreadUtils.postDelayed(hideAdsTask, 2000L);
    }

    private void showRedEnvelope(RedEnvelopeNotify redModel) {
        String str = JsonUtil2.toJson(redModel);
        if (TextUtils.isEmpty(str)) return;
        // The ad web view takes precedence over the bottom one. When neither is visible, the red
        // envelope is dropped.
        if (((ActivityTakeBinding) binding).takeContent.adLayout.getVisibility() == View.VISIBLE) {
            ((ActivityTakeBinding) binding).takeContent.adWebView.callHandler("_bridge_new_box", str);
        } else if (((ActivityTakeBinding) binding).takeContent.bottomWebView.getVisibility() == View.VISIBLE) {
            ((ActivityTakeBinding) binding).takeContent.bottomWebView.callHandler("_bridge_new_box", str);
        }
    }

    @CallHandlerMethod
    public void onMessage(ColorBarrageMessage message) {
        UserBarrageColorBean userBarrageColorBean = new UserBarrageColorBean();
        userBarrageColorBean.colorNo = message.colorNo;
        // The end time is kept as its decimal string, so 1700 becomes "1700".
        userBarrageColorBean.endTime = message.endTime + "";
        userBarrageColorBean.uid = message.uid;
        // Only the current user's own color is cached and then fetched again. Other users'
        // messages change nothing.
        if (userBarrageColorBean.uid == UserInfoCache.getUid()) {
            UserInfoCache.setBarrageColor(userBarrageColorBean);
            UserInfoCache.fetchBarrageColor();
        }
    }

    private void showNickname(String nickname, User user) {
        // A null user leaves the label unchanged and its visibility as it was.
        if (user == null) return;
        Spannable.Builder builder = new Spannable.Builder(this);
        builder.append(nickname);
        // Users with noType above 0 get 11sp text, no background and the user span. Everyone else
        // gets 12sp text with the number string appended.
        if (user.noType > 0) {
            ((ActivityTakeBinding) binding).liveId.setTextSize(11.0F);
            ((ActivityTakeBinding) binding).liveId.setBackground(null);
            appendUserSpan(builder, ((ActivityTakeBinding) binding).liveId, user);
        } else {
            ((ActivityTakeBinding) binding).liveId.setTextSize(12.0F);
            builder.append(user.getNoString());
        }
        ((ActivityTakeBinding) binding).liveId.setText(builder.build());
        ((ActivityTakeBinding) binding).liveId.setVisibility(View.VISIBLE);
    }

}
