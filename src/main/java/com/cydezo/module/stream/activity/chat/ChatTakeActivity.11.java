package com.cydezo.module.stream.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.adapter.LiveMessageAdapter;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.model.PortalListResponse;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.AcceptGiftPKDialog;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.fragment.GiftRecordDiamenFragment;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.NewChatNotify;
import com.sh.sc.session.model.NewDanmuSocketModel;
import com.sh.sc.session.model.NobleRoomEnterModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.AnchorIndicateNotify;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatUp;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.LinkGiftPkAccept;
import la.shanggou.live.proto.gateway.LinkGiftPkApply;
import la.shanggou.live.proto.gateway.LinkGiftPkRefuse;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.TextAttribe;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketSender;
import la.shanggou.live.socket.model.ProtocolUtil;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements BroadcastListener, RemindNetworkListener {
    static final String TAG = ChatTakeActivity.class.getSimpleName();
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    CustomProgressDialog progressDialog;
    LianmaiApplicantsDialog applicantsDialog;
    private NobleWelcomeAnimationView nobleWelcomeView;
    private boolean isBarrageEnabled;
    private LiveBottomPanelController chatController;
    private List<Integer> integerList;
    private LiveTopController liveTopController;
    private NewRoomInfoModel roomInfo;
    private List<ActionBean> actionBeans;
    private int danmuColorAmount;
    private CountDownTimerTask countDownTimer;
    private LinkedList<PortalListResponse.PortalItem> portalList;
    private RelativeLayout closeLayout;
    private ViewStub lotteryStub;
    private View portalView;
    private RelativeLayout portalInRoomLayout;
    private RelativeLayout portalOutRoomLayout;
    private TextView portalInRoomText;
    private TextView portalOutRoomText;
    private ImageView closeGiftRecordView;
    private ImageView portalInRoomUserHead;
    private ImageView portalInRoomAnchorHead;
    private ImageView portalOutRoomUserHead;
    private ImageView portalOutRoomAnchorHead;
    private ImageButton portalToRoomButton;
    private final int maxCount;
    private boolean lotteryPending;
    private RoomLotStart roomLotStart;
    private boolean hideOnClose;

    private RoomAttr roomAttr;
    private boolean chatLocked;
    private GiftRecordDiamenFragment diamenFragment;
    private GiftRecordAllFragment allRecordFragment;

    protected ConstraintSet constraintSet;

    protected final Object lock;

    private RoomLotChargeValue lotChargeValue;

    /**
     * Blank messages are ignored, and nothing is sent while roomInfo is null.
     */
    private void sendChatMessage(String msg, User user, boolean isNobleBarrage, boolean isMSeat, TextAttribe textAttribe, int chatType) {
        if (UrlUtils.isBlank(msg)) {
            return;
        }

        // While disconnected, a reconnect is started and the message is discarded, not queued. The
        // user has to send it again.
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
            ToastUtils.showNormal(this, "正在连接聊天服务，请稍候");
            return;
        }

        if (roomInfo != null) {
            // Horn mode goes through sendTrumpet4 and returns, so none of the ChatUp fields below
            // apply to it.
            if(chatType== TextStyleConfig.modeThree) {//发送喇叭消息
                int type = chatController.getBarrageView().getTrumpetType();
                sendTrumpet4(type, msg);
                return;
            }
            ChatUp.ChatUpBuilder builder = new ChatUp.ChatUpBuilder();
            builder.content = msg;
            // Mode two always sends barrageType 0 with specialMode set. Other modes use
            // barrageType 1 only for noble or M-seat senders.
            if(chatType == TextStyleConfig.modeTwo) {
                builder.barrageType = 0;
                builder.specialMode = true;
            }else {
                builder.barrageType = isNobleBarrage || isMSeat ? 1 : 0;
                builder.specialMode = false;
            }
            builder.rotateId = nextRotateId();
            // textAttribe is attached to the outgoing message only for M-seat senders.
            if (isMSeat) {
                builder.textAttribe = textAttribe;
            }
            if (user != null) {
                la.shanggou.live.proto.gateway.User receicverUser = new la.shanggou.live.proto.gateway.User.UserBuilder().uid(user.uid).build();
                builder.receivers.add(receicverUser);
            }
            SocketSender.send(builder.build());
            // Pay method 1 uses up one colour-danmu credit. The count drops and a refresh
            // broadcast goes out 500 ms later, and the null checks stop a null Integer from being
            // unboxed.
            if(textAttribe!=null&&textAttribe.payMethod!=null&&textAttribe.payMethod==1) {
                ThreadUtils.postDelayed(() -> {
                    danmuColorAmount--;
                    BroadcastSender.send("BROAD_REFRESH_COLOR_DANMU");
                }, 500L);
            }
            // This is the local echo of the sender's own message, paired with the uid filter in
            // onMessage(ChatNotify). A colour of 0 means no active barrage colour is cached.
            int activeBarrageColor =0;
            if(UserInfoCache.getActiveBarrageColor()!=0) activeBarrageColor = UserInfoCache.getActiveBarrageColor();
            if(user!=null) sendUserBarrage(msg, activeBarrageColor, UrlUtils.toProtoUser(user), builder.barrageType, builder.specialMode);
            else sendBarrage(msg,  activeBarrageColor, builder.barrageType, builder.specialMode);
        }
    }

    /**
     * Gateway.Room.ChatNotify
     */
    @CallHandlerMethod
    public void onMessage(ChatNotify data) {
        Logger.printf(TAG, "onMessage Gateway.Room.ChatNotify:" + data, new Object[0]);
        // Messages from the current user are dropped here because sendChatMessage already shows
        // its own barrage locally. Removing this check would make every sent message appear twice.
        // Messages with no user are dropped too.
        if (data.user == null || data.user.uid == UserInfoCache.getUid()) {
            return;
        }
        NewDanmuSocketModel newDanmuSocketModel = new NewDanmuSocketModel();
        newDanmuSocketModel.roomChatDown = new NewChatNotify();
        newDanmuSocketModel.roomChatDown.setDataIntoModel(data);
        newDanmuSocketModel.chatNotify(newDanmuSocketModel.roomChatDown);
        // A noble barrage is shown only in landscape, for level 6 nobles sending as a noble.
        if(ScreenUtils.isLandscape()&&newDanmuSocketModel.roomChatDown.nobleman.level==6&&newDanmuSocketModel.roomChatDown.asNobleman) {
            showNobleBarrage(newDanmuSocketModel,false);
        }
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", newDanmuSocketModel);
        BroadcastSender.send(intent);
    }

    /**
     * Gateway.Gift.GiftNotify
     */
    @CallHandlerMethod
    public void onMessage(GiftNotify data) {
        Logger.printf(TAG, "onMessage Gateway.Gift.GiftNotify:" + data, new Object[0]);
        if (data == null || data.attrId == null) {
            return;
        }

        GiftConfig giftConfig = GiftConfigManager.getInstance().getGiftConfig(data.attrId, data.gid, UserInfoCache.getUid());
        // Gift types 2, 4, 6 and 7 play the full animation, which needs data.user to be non-null.
        // Types 1, 8, 9 and AR gifts slide, and any other type only reaches the record lists.
        if (giftConfig != null && (2 == giftConfig.type || 6 == giftConfig.type || 4 == giftConfig.type || 7 == giftConfig.type)) {
            showGiftPlay(giftConfig, data.user.nickname);
        } else if (giftConfig != null && (1 == giftConfig.type || 8 == giftConfig.type || 9 == giftConfig.type || giftConfig.isARGift())) {
            showSlidingGift(data, giftConfig);
        }
        if (allRecordFragment != null) {
            allRecordFragment.addMessage(new LiveMessageAdapter.LiveMessage(data));
        }
        // The diamond record list gets only gifts worth more than 500 diamonds. The all-records
        // list gets every gift with a non-null attrId.
        if (diamenFragment != null && data.diamond > 500) {
            diamenFragment.addMessage(new LiveMessageAdapter.LiveMessage(data));
        }
    }

    /**
     * 传送门
     */
    public void showPortal(LinkedList<PortalListResponse.PortalItem> portalItems, boolean isNew) {
        //处理传送门
        if (lotteryStub == null) {
            // A ViewStub can inflate only once. A null lotteryStub marks "not inflated yet", and
            // the views found here are cached for every later call.
            lotteryStub = findViewById(R.id.vs_portal);
            portalView = lotteryStub.inflate();
            closeLayout = portalView.findViewById(R.id.rl_portal_whole);
            //inroom
            portalInRoomLayout = portalView.findViewById(R.id.rl_portal_inroom);
            portalInRoomText = portalView.findViewById(R.id.tv_portal_inroom_text);
            portalInRoomUserHead = portalView.findViewById(R.id.rl_portal_inroom_userhead);
            portalInRoomAnchorHead = portalView.findViewById(R.id.rl_portal_inroom_anchorhead);
            //outRoom
            portalOutRoomLayout = portalView.findViewById(R.id.rl_portal_outroom);
            portalOutRoomText = portalView.findViewById(R.id.tv_portal_outroom_text);
            portalOutRoomUserHead = portalView.findViewById(R.id.rl_portal_outroom_userhead);
            portalOutRoomAnchorHead = portalView.findViewById(R.id.rl_portal_outroom_anchorhead);
            portalToRoomButton = portalView.findViewById(R.id.rl_portal_outroom_toroom);
            portalToRoomButton.setVisibility(View.GONE);
        }
        if (isNew) {
            portalList.addAll(portalItems);
        }

        // While a portal is on screen, hideOnClose stays true. New items are only queued, and the
        // portal already showing is not interrupted.
        if (hideOnClose) {//显示中有传送门不再打断
            return;
        }


        // The head of the queue is always the item shown. An empty portalList throws here, so the
        // first call must pass isNew with at least one item.
        PortalListResponse.PortalItem item = portalList.get(0);
        // The anchor uid is compared with the room id parsed as an int. A match means the portal
        // leads to this room, and anything else uses the out-of-room layout. getRoomId() must be
        // numeric or parseInt throws.
        if (item.anchor.uid == Integer.parseInt(getRoomId())) {//传到本房间
            hideOnClose = true;
            closeLayout.setVisibility(View.VISIBLE);
            portalInRoomLayout.setVisibility(View.VISIBLE);
            portalOutRoomLayout.setVisibility(View.GONE);
            RelativeLayout linearParent = portalView.findViewById(R.id.rl_portal_parent);
            // The same params object is reused on every call. All placement rules are cleared
            // first so a rule left from an earlier yOffset does not stack with the new one.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linearParent.getLayoutParams();
            linearParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            linearParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            linearParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            linearParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            linearParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            float yOffset = portalList.get(0).yOffset;
            linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // yOffset is a fraction of screen height measured from the bottom. The values 0, 0.5
            // and 1 snap to bottom, centre and top, and any other value becomes a bottom margin.
            if (yOffset == 0) {//下中
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (yOffset == 0.5) {//中中
                linearParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else if (yOffset == 1) {//上中
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {//自己算margin
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(portalInRoomLayout.getLayoutParams());
                // For example, yOffset 0.3 on a 1920 px screen where 60dp is 180 px gives
                // (int)(0.3 * 1740) = 522 px above the bottom.
                int margin = (int) (yOffset * (ScreenUtils.getScreenHeight() - DensityUtil.dp2px(60.0F)));//粗略算
                marginLayoutParams.setMargins(0, 0, 0, margin);
                portalInRoomLayout.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            linearParent.setLayoutParams(linearParams);
            DogCat.getInstance().trackById(4701);
            ImageLoader3.load(item.user.portrait, R.drawable.img_default_avatar, portalInRoomUserHead);
            ImageLoader3.load(item.anchor.portrait, R.drawable.img_default_avatar, portalInRoomAnchorHead);
            setPortalText(portalInRoomText, item);
            // The old timer is cancelled before a new one starts. Otherwise an earlier countdown
            // could finish and close the portal that replaced it.
            cancelCountDown();
            // The in-room portal stays for the item's duration, truncated to whole seconds.
            int second = (int) (item.duration);
            countDownTimer = new CountDownTimerTask(second * 1000, 1000);
            countDownTimer.start();
        } else {
            hideOnClose = true;
            closeLayout.setVisibility(View.VISIBLE);
            portalInRoomLayout.setVisibility(View.GONE);
            portalOutRoomLayout.setVisibility(View.VISIBLE);
            RelativeLayout linearParent = portalView.findViewById(R.id.rl_portal_parent);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linearParent.getLayoutParams();

            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(portalOutRoomLayout.getLayoutParams());
            marginLayoutParams.setMargins(0, DensityUtil.dp2px(130.0F), 0, 0);
            portalOutRoomLayout.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            linearParent.setLayoutParams(linearParams);
            DogCat.getInstance().trackById(4701);
            ImageLoader3.load(item.user.portrait, R.drawable.img_default_avatar, portalOutRoomUserHead);
            ImageLoader3.load(item.anchor.portrait, R.drawable.img_default_avatar, portalOutRoomAnchorHead);
            setPortalText(portalOutRoomText, item);
            cancelCountDown();
            // The out-of-room portal stays 5 s when more than 3 items are queued, otherwise 10 s,
            // so a backlog clears faster.
            int second = portalList.size() > 3 ? 5 : 10;
            countDownTimer = new CountDownTimerTask(second * 1000, 1000);
            countDownTimer.start();
        }

    }

    /**
     * 加入房间应答
     *
     * @param data 应答房间信息
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinResp data) {
        // Any non-zero code closes the screen. On success roomInfo is used without a null check,
        // so it must already be set.
        if (data.code != 0) {
            ToastUtils.showNormal(this, "无法进入直播");
            finish();
            return;
        }
        roomAttr = data.roomAttr;
        integerList = data.optionalTextColors;
        roomInfo.online = data.liveData.online;
        roomInfo.user.starlight = data.liveData.starlight;
        liveTopController.updateRoom(roomInfo);
        if (chatController != null) {
            chatController.setRoomAttr(roomAttr);
        }
    }

    /**
     * 房间通知更新
     */
    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify data) {
        // This is recomputed on every update and is true only while the online count is at least
        // 1000.
        lotteryPending = data.liveData.online >= 1000;
        roomInfo.online = data.liveData.online;
        roomInfo.user.starlight = data.liveData.starlight;
        liveTopController.updateRoom(roomInfo);
        // Close types 1, 2 and 3 each show their end screen and return, which skips the status
        // check below.
        if (data.closeType != null) {
            if (data.closeType == 1) {
                showLiveClosed(true, data.liveData);
                return;
            } else if (data.closeType == 2) {
                showLiveBanned("直播已被禁止", true, data.liveData);
                return;
            } else if (data.closeType == 3) {
                showLiveBanned("直播已被禁止", true, data.liveData);
                return;
            }
        }

        // A status below -1 is treated as banned even when no closeType is present.
        if (data.liveData.status < -1) {
            showLiveBanned("直播已被禁止", true, data.liveData);
        }
        
    }

    @CallHandlerMethod
    public void onMessage(AnchorIndicateNotify data) {
        if (1 == data.action) {
            ApiFactory.create(LiveStreamApi.class).getLiveStream(4, 60)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>(BaseViewModel.get(this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<LiveStreamData> data) {
                            if (isBarrageEnabled) {
                            }
                        }
                    });
        }
    }

    /**
     * 上麦请求状态通知
     */
    @CallHandlerMethod
    public void onMessage(LinkBroadcast data) {
        if (data == null || applicantsDialog == null) {
            return;
        }
        // Any status other than 1 clears linking and sets the applicant count to 0. While linking,
        // type 2 sets the count to 1.
        if (data.status == 1) {
            applicantsDialog.setLinking(true);
            if (data.type == 2) {
                setApplicantsCount(1);
            }
        } else {
            applicantsDialog.setLinking(false);
            setApplicantsCount(0);
        }

    }

    /**
     * 观众PK申请推送
     */
    @CallHandlerMethod
    public void onMessage(LinkGiftPkApply data) {
        Logger.log(TAG, "LinkGiftPkApply:" + data);
        if (data == null) {
            return;
        }
        AcceptGiftPKDialog dialog = new AcceptGiftPKDialog(this, data.applyUser, data.title, data.time);
        dialog.showDialog();
    }

    /**
     * 被拒绝
     */
    @CallHandlerMethod
    public void onMessage(LinkGiftPkRefuse data) {
        if (data == null || data.rejecter == null) {
            return;
        }
        String tips = String.format(getString(R.string.be_refuse_tips), data.rejecter.nickname);
        ToastUtils.showNormal(tips);
    }


    /**
     * 被同意
     */
    @CallHandlerMethod
    public void onMessage(LinkGiftPkAccept data) {
        startLinkWith(data.recipient);

    }

    /**
     * 喇叭消息
     */
    @CallHandlerMethod
    public void onMessage(Horn data) {
        if (data == null) {
            return;
        }
        // Horns and noble recommendations share one danmu queue. Enqueueing and scheduling the
        // start check happen under the same lock so the two handlers do not interleave. Type 1
        // marks a horn payload and type 2 a recommendation.
        synchronized (lock) {
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.type = 1;
            model.horn = data;
            enqueueDanmu(model);
            scheduleStartCheck();
        }
    }

    /**
     * 贵族推荐
     */
    @CallHandlerMethod
    public void onMessage(NoblemanRecommendNotify data) {
        if (data == null) {
            return;
        }
        synchronized (lock) {
            Logger.log("devlog", data.toString());
            NewDanmuSocketModel model = new NewDanmuSocketModel();
            model.type = 2;
            model.noblemanRecommendNotify = data;
            enqueueDanmu(model);
            scheduleStartCheck();
        }
    }

    /**
     * 申请上麦通知
     */
    @CallHandlerMethod
    public void onMessage(LinkApply data) {
        // Apply notices that arrive before applicantsDialog exists are not kept.
        if (applicantsDialog != null) {
            User user = UrlUtils.toModelUser(data.applyUser);
            user.linkType = data.type;
            applicantsDialog.addApplicant(user);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setPortalText(TextView view, PortalListResponse.PortalItem item) {
        Spannable.Builder middleText = new Spannable.Builder(this);
        middleText.append(item.user.nickname, R.color.FFD909);
        middleText.append("送给", R.color.white);
        middleText.append(item.anchor.nickname, R.color.FFD909);
        middleText.append("一个", R.color.white);
        middleText.append(item.giftName, R.color.white);
        view.setText(middleText.build());
        view.setSelected(true);
    }

    /**
     * 判断进来的用户是否为全站贵族
     */
    private boolean isHigherNoble(RoomJoinNotify data) {
        return ProtocolUtil.isHigherNoble(data);
    }

    /**
     * 是否可以展示开通贵族的式样
     */
    private boolean canShowNobleOpenAnimation(NoblemanExt nobleman) {
        return ProtocolUtil.canShowNobleOpenAnimation(nobleman);
    }

    //展示贵族进房动画
    private void showNobleEnter(NobleRoomEnterModel data) {
        if (nobleWelcomeView != null) {
            nobleWelcomeView.showAnimation(data);
        }
    }

}
