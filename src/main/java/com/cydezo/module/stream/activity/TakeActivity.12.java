package com.cydezo.module.stream.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.bridge.callback.ShareCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApiService;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.model.PortalListResponse;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LiveCloseInfo;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.NobleRoomEnterModel;
import com.umeng.socialize.bean.SHARE_MEDIA;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.LinkGiftPkAccept;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomLeaveReq;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketSender;
import la.shanggou.live.socket.model.ProtocolUtil;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener, RemindNetworkListener {
    private MedalStatusModel medalStatus;
    private ViewStub portalStub;
    private TextView countdownText;
    private TextView portalOutroomText;
    private NoTypeSpan noTypeSpan;
    private RelativeLayout bottomLayout;
    private RelativeLayout portalOutroomLayout;
    private ImageView lightImage;
    private ImageView portalInroomAnchorHead;
    private ImageView portalOutroomUserHead;
    private ImageView maskImage;
    private ImageButton backButton;
    private RoomAttr roomAttr;
    private RelativeLayout giftLayout;
    private LinkedList<PortalListResponse.PortalItem> portalList;
    private boolean isLoading;
    private LotteryCountdownTimer countDownTimer;
    private View portalView;
    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private List<ActionBean> actionBeans;
    CustomProgressDialog progressDialog;
    private String currentText;
    private GiftRecordAllFragment giftRecordFragment;
    private LiveTopController liveTopController;
    private LiveBottomPanelController bottomController;
    private LiveMessageController liveController;
    CameraPreviewController cameraPreviewController;
    private String extraText;
    private QmGiftDanmuView giftDanmuView;
    LianmaiApplicantsDialog applicantsDialog;
    private GiftView giftView;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private QMHeader refreshHeader;
    private FrameLayout containerLayout;
    private final int fixedValue;
    NewRoomInfoModel roomInfo;
    private boolean isAnimating;
    protected final Object lock;
    private boolean statusFlag;

    /**
     * 传送门：主播为本房间时在房间内展示，否则展示房间外样式
     */
    public void showPortal(LinkedList<PortalListResponse.PortalItem> portalList1, boolean append) {
        if (portalStub == null) {
            portalStub = (ViewStub) findViewById(R.id.vs_portal);
            portalView = portalStub.inflate();
            giftLayout = portalView.findViewById(R.id.rl_portal_whole);
            bottomLayout = (RelativeLayout) portalView.findViewById(R.id.rl_portal_inroom);
            countdownText = (TextView) portalView.findViewById(R.id.tv_portal_inroom_text);
            lightImage = (ImageView) portalView.findViewById(R.id.rl_portal_inroom_userhead);
            portalInroomAnchorHead = (ImageView) portalView.findViewById(R.id.rl_portal_inroom_anchorhead);
            portalOutroomLayout = (RelativeLayout) portalView.findViewById(R.id.rl_portal_outroom);
            portalOutroomText = (TextView) portalView.findViewById(R.id.tv_portal_outroom_text);
            portalOutroomUserHead = (ImageView) portalView.findViewById(R.id.rl_portal_outroom_userhead);
            maskImage = (ImageView) portalView.findViewById(R.id.rl_portal_outroom_anchorhead);
            backButton = (ImageButton) portalView.findViewById(R.id.rl_portal_outroom_toroom);
            backButton.setVisibility(View.GONE);
        }
        if (append)
            portalList.addAll(portalList1);
        if (isLoading)
            return;
        PortalListResponse.PortalItem item = portalList.get(0);
        if (item.anchor.uid == Integer.parseInt(getRoomId())) {
            isLoading = true;
            giftLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            portalOutroomLayout.setVisibility(View.GONE);
            RelativeLayout rlPortalParent = portalView.findViewById(R.id.rl_portal_parent);
            RelativeLayout.LayoutParams rlPortalParentLp = (RelativeLayout.LayoutParams) rlPortalParent.getLayoutParams();
            rlPortalParentLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlPortalParentLp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlPortalParentLp.removeRule(RelativeLayout.CENTER_VERTICAL);
            rlPortalParentLp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            rlPortalParentLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            float f = portalList.get(0).yOffset;
            rlPortalParentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (f == 0) {
                rlPortalParentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (f == 0.5) {
                rlPortalParentLp.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (f == 1) {
                rlPortalParentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(bottomLayout.getLayoutParams());
                int margin = (int) (f * (ScreenUtils.getScreenHeight() - DensityUtil.dp2px(60.0F)));
                marginLayoutParams.setMargins(0, 0, 0, margin);
                bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
                rlPortalParentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            rlPortalParent.setLayoutParams(rlPortalParentLp);
            DogCat.getInstance().trackById(4701);
            ImageLoader3.loadImage(item.user.portrait, R.drawable.img_default_avatar, lightImage);
            ImageLoader3.loadImage(item.anchor.portrait, R.drawable.img_default_avatar, portalInroomAnchorHead);
            setPortalText(countdownText, item);
            cancelCountdown();
            countDownTimer = new LotteryCountdownTimer((int) item.duration * 1000, 1000L);
            countDownTimer.start();
        } else {
            isLoading = true;
            giftLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            portalOutroomLayout.setVisibility(View.VISIBLE);
            RelativeLayout rlPortalParent = portalView.findViewById(R.id.rl_portal_parent);
            RelativeLayout.LayoutParams rlPortalParentLp = (RelativeLayout.LayoutParams) rlPortalParent.getLayoutParams();

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(portalOutroomLayout.getLayoutParams());
            marginLayoutParams.setMargins(0, DensityUtil.dp2px(130.0F), 0, 0);
            portalOutroomLayout.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));

            rlPortalParentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlPortalParentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlPortalParent.setLayoutParams(rlPortalParentLp);
            DogCat.getInstance().trackById(4701);
            ImageLoader3.loadImage(item.user.portrait, R.drawable.img_default_avatar, portalOutroomUserHead);
            ImageLoader3.loadImage(item.anchor.portrait, R.drawable.img_default_avatar, maskImage);
            setPortalText(portalOutroomText, item);
            cancelCountdown();

            int outroomTime = 10;
            if (portalList.size() > 3) {
                outroomTime = 5;
            }
            countDownTimer = new LotteryCountdownTimer(outroomTime * 1000, 1000L);
            countDownTimer.start();
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkGiftPkAccept linkGiftPkAccept) {
        startLinkWithUser(linkGiftPkAccept.recipient);
    }

    @CallHandlerMethod
    public void onMessage(Horn horn) {
        if (horn == null) {
            return;
        }
        synchronized (lock) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.type = 1;
            model.horn = horn;
            queueDanmu(model);
            loadDataIfNeeded();
        }
    }

    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify noblemanRecommendNotify) {
        if (noblemanRecommendNotify == null) {
            return;
        }
        synchronized (lock) {
            Logger.d("", (Object) noblemanRecommendNotify.toString());
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.type = 2;
            model.noblemanRecommendNotify = noblemanRecommendNotify;
            queueDanmu(model);
            loadDataIfNeeded();

        }

    }

    @CallHandlerMethod
    public void onMessage(LinkApply linkApply) {
        if (applicantsDialog != null) {
            User user = UrlUtils.toProtoUser(linkApply.applyUser);
            user.linkType = linkApply.type;
            applicantsDialog.addApplicant(user);
        }
    }

    @SuppressLint("")
    private void setPortalText(TextView textView, PortalListResponse.PortalItem item) {
        Spannable.Builder builder = new Spannable.Builder(this);
        builder.append(item.user.nickname, R.color.FFD909);
        builder.append("", R.color.white);
        builder.append(item.anchor.nickname, R.color.FFD909);
        builder.append("", R.color.white);
        builder.append(item.giftName, R.color.white);
        textView.setText(builder.build());
        textView.setSelected(true);
    }


    private boolean isHigherNoble(RoomJoinNotify roomJoinNotify) {
        return ProtocolUtil.isHigherNoble(roomJoinNotify);
    }


    private boolean canShowNobleAnimation(NoblemanExt nobleman) {
        return ProtocolUtil.canShowNobleOpenAnimation(nobleman);
    }

    private void showNobleEnter(NobleRoomEnterModel nobleEnterModel) {
        if (nobleWelcomeView != null) {
            nobleWelcomeView.showOrQueue(nobleEnterModel);
        }
    }

    private void showShareDialog(ShareCallback callback) {
        BottomDialog dialog = new BottomDialog(TakeActivity.this, R.layout.include_share, R.style.BottomViewThemeDark);
        View.OnClickListener listener = v -> {
            SHARE_MEDIA media;
            int id = v.getId();
            if (id == R.id.end_wechat_share) {
                ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                media = SHARE_MEDIA.WEIXIN;
            } else if (id == R.id.end_pengyouquan_share) {
                ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                media = SHARE_MEDIA.WEIXIN_CIRCLE;

            } else if (id == R.id.end_qq_share) {
                ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                media = SHARE_MEDIA.QQ;
            } else if (id == R.id.end_qzone_share) {
                ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                media = SHARE_MEDIA.QZONE;
            } else if (id == R.id.end_weibo_share) {
                ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                media = SHARE_MEDIA.SINA;
            } else {
                media = null;
            }
            Observable<Boolean> observable = shareRoom(media);
            if (observable != null) {
                observable.subscribe(new ShareResultObserver2(this, BaseViewModel.get(this), media, callback));
            }
            dialog.dismiss();
        };

        // 分享平台点击监听
        View view = dialog.getContentView();
        view.findViewById(R.id.end_wechat_share).setOnClickListener(listener);
        view.findViewById(R.id.end_pengyouquan_share).setOnClickListener(listener);
        view.findViewById(R.id.end_qq_share).setOnClickListener(listener);
        view.findViewById(R.id.end_qzone_share).setOnClickListener(listener);
        view.findViewById(R.id.end_weibo_share).setOnClickListener(listener);

        dialog.show();
    }

    /**
     * 关闭直播：清理直播间界面并展示结束页；非异常停播且有网络时请求结束数据
     */
    private void closeLive3(boolean errorStopLive, LiveData data) {
        if (isLoading)
            giftLayout.setVisibility(View.INVISIBLE);
        refreshHeader.setVisibility(View.VISIBLE);
        refreshHeader.showRefreshing();
        // 清除输入框焦点
        KeyboardUtil.hideSoftInput(giftView);

        StatusBarUtil.setColor(this, 0xd9000000);

        ((ActivityTakeBinding) binding).floatCloseView.setVisibility(View.GONE);
        closeP2pSession();
        if (liveController != null)
            liveController.handleBackPress();
        ((ActivityTakeBinding) binding).takeContent.getRoot().setVisibility(View.INVISIBLE);
        if (bottomController != null) {
            bottomController.hidePanel();
        }
        liveTopController.unregister();
        cameraPreviewController.stopPreview();
        SocketSender.send(new RoomLeaveReq(Integer.valueOf(roomInfo.uid)));
        LogEventModel bean = new LogEventModel();
        bean.category = "page";
        bean.eventType = "leave";
        DogCat.getInstance().trackByEvent(bean);

        ((ActivityTakeBinding) binding).takeEndPage.getController().prepare();


        bean = new LogEventModel();
        bean.category = "page";
        bean.eventType = "view";
        bean.url = getString(R.string.page_broadcasting_vertial_finsh);
        DogCat.getInstance().trackByEvent(bean);


        NewRoomInfoModel newRoomInfoModel = roomInfo;

        releaseResources();
        CallStateManager.getInstance().setEnabled(false);
        if (NetworkUtils.isConnected() && !errorStopLive) {
            ApiFactory.create(StreamApiService.class).closeLive().retry(2L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<LiveCloseInfo>>(BaseViewModel.get(this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LiveCloseInfo> closeInfo) {
                            refreshHeader.setVisibility(View.GONE);
                            if (binding != null && closeInfo.data != null) {
                                closeInfo.data.liveKey = newRoomInfoModel.livekey;
                                closeInfo.data.isPrivate = isAnimating;
                                ((ActivityTakeBinding) binding).takeEndPage.getController().setCloseInfo(closeInfo.data);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            refreshHeader.setVisibility(View.GONE);
                            ((ActivityTakeBinding) binding).takeEndPage.getController().setCloseInfo((LiveCloseInfo) null);
                        }
                    });
        } else if (errorStopLive && data != null) {
            refreshHeader.setVisibility(View.GONE);
            if (binding != null) {
                LiveCloseInfo info = new LiveCloseInfo();
                info.liveKey = newRoomInfoModel.livekey;
                info.isPrivate = isAnimating;
                info.views = data.views == null ? 0 : data.views;
                info.income = data.incStarlight == null ? 0 : data.incStarlight;
                info.liveTime = DateUtils.formatSeconds(data.duration != null ? data.duration : 0);

                ((ActivityTakeBinding) binding).takeEndPage.getController().setCloseInfo(info);

            }
        } else {
            refreshHeader.setVisibility(View.GONE);
            ((ActivityTakeBinding) binding).takeEndPage.getController().setCloseInfo((LiveCloseInfo) null);
            ToastUtils.showNormal("");
        }
    }

    /**
     * 本地回显自己发送的弹幕
     */
    private void sendBarrage(CharSequence text, int color, int type, boolean isNoble) {
        int cowlLevel = 0;
        int headgear = 0;
        try {
            headgear = Integer.parseInt(medalStatus.data.currentOwId);
            cowlLevel = Integer.parseInt(medalStatus.data.currentOwLevelNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RoomAttr roomAttr1 = roomAttr == null ? new RoomAttr(0, 0, 0, 0, new ArrayList<>()) : roomAttr;
        NoblemanExt noblemanExt = UrlUtils.toNobleExt(UserInfoCache.getCurrentUser());
        ChatNotify chatNotify = new ChatNotify.Builder()
                .setType(type)
                .setOwid(roomInfo.uid)
                .setTxt(text.toString())
                .setColor(color)
                .setUser(new la.shanggou.live.proto.gateway.User.Builder()
                        .setUid(UserInfoCache.getUid())
                        .setLevel(UserInfoCache.getLevel())
                        .setNickname(UserInfoCache.getNickname())
                        .setStatus(UserInfoCache.getCurrentUser().status)
                        .setGuardList(UserInfoCache.getCurrentUser().guardList)
                        .setNickColor(UserInfoCache.getCurrentUser().nickColor)
                        .setOwHonorName(medalStatus == null ? "" : medalStatus.data.owHonorName)
                        .setOwLevel(cowlLevel)
                        .setOwId(headgear)
                        .setGray(medalStatus != null && medalStatus.data.gray)
                        .setNobleman(noblemanExt)
                        .setPortrait(UserInfoCache.getCurrentUser().getMediumPortraitUri().toString())
                        .setPaymentMedal(UserInfoCache.getPaymentMedal())
                        .build())
                .setAsNobleman(isNoble)
                .setRoomAttr(roomAttr1)
                .build();
        NewDanmuSocketModel sendModel = new NewDanmuSocketModel();
        sendModel.roomChatDown = new NewChatNotify();
        sendModel.roomChatDown.setDataIntoModel(chatNotify);
        NewChatNotify roomChatDown = sendModel.roomChatDown;
        roomChatDown.barrageColor = color;
        sendModel.chatNotify(roomChatDown);
        Intent danmuIntent = new Intent("BROAD_NEW_DANMU_MODEL");
        danmuIntent.putExtra("intent_new_danmu_model", sendModel);
        BroadcastSender.send(danmuIntent);
    }

}
