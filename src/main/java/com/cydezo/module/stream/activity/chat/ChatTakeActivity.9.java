package com.cydezo.module.stream.activity.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.event.P2pMessagePanelCloseEvent;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.bean.BackEvent;
import com.cydezo.biz.core.bean.LinkAnchorListEvent;
import com.cydezo.biz.core.bean.PauseAllEvent;
import com.cydezo.biz.core.bean.RefreshEvent;
import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.core.convert.UserConverter;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.sendpanel.SendBarrageView;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.DanmuNotifier;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.holder.NameInfo;
import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.RequestCodeGenerator;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.bean.StreamFlags;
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
import com.umeng.socialize.bean.SHARE_MEDIA;

import live.anchor.cover.manager.m;
import io.reactivex.Observable;
import java.util.List;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomLotResult;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.RoomSvrBradaDexNotify;
import la.shanggou.live.proto.gateway.StreamInfo;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.model.ProtocolUtil;
import app.user.cache.UserInfoCache;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding>
        implements BroadcastListener, RemindNetworkListener {

    private static final int REQUEST_CODE_TOPIC = RequestCodeGenerator.next();

    static final String TAG = ChatTakeActivity.class.getSimpleName();

    private Boolean isFirstLoad;

    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    CustomProgressDialog progressDialog;
    private List<String> topicNames;

    private DrawerView drawerView;

    private NewRoomInfoModel roomInfo;

    private LiveMessageController bottomController;
    private LiveBottomPanelController chatController;
    private RedPacketCountdownController redPacketHelper;
    private ContactDialog contactDialog;

    private boolean chatLocked;

    private NobleWelcomeAnimationView nobleWelcomeView;
    private Handler handler2;

    private List<ActionBean> actionBeans;

    private boolean chatReady;

    private int banType;
    private boolean banned;

    private boolean isAllowed;
    private boolean isAudit;
    private boolean lotteryPending;

    LianmaiApplicantsDialog applicantsDialog;

    private GiftView giftView;

    protected final int bannerMarginBottom;
    protected final int bottomOffset;

    private View contentView;
    private View matchingView;

    private LinkAnchorListFragment linkAnchorListFragment;
    boolean isRandomMatch;

    private final int maxCount;
    private View giftRecordView;
    private RelativeLayout giftRecordParent;
    private Button matchTimerButton;
    private Button cancelButton;
    private ImageView closeGiftRecordView;
    private ViewPager viewPager;
    private m helper;
    private Runnable pendingRunnable;
    private boolean titleShown;

    private DoubleSingleDanmuView doubleDanmuView;

    private LotteryWordView lotteryWordView;
    private LotteryLightView lotteryLightView;
    private LotteryVerifyView lotteryVerifyView;
    private RoomLotStart roomLotStart;
    private LotteryVerifyModel currentLottery;
    private LotteryVerifyModel lotteryVerify;

    @CallHandlerMethod
    public void onMessage(RoomLotResult model) {
        // Any result re-allows the lottery views and drops the current lottery, even for another
        // room. Queued handler2 messages with this code are removed before the views change.
        isAllowed = true;
        currentLottery = null;
        handler2.removeMessages(10001004);
        // owid is compared as a string with the room id, so only results for this room update the
        // views.
        if (("" + model.owid).equals(getRoomId())) {
            // An active RoomLotStart takes precedence, and lotteryVerify is then not consulted.
            if (roomLotStart != null) {
                // Lot types 1 and 2 use the word view; every other type uses the light view.
                if (roomLotStart.lotType == 1 || roomLotStart.lotType == 2) {
                    lotteryWordView.showResult();
                } else {
                    lotteryLightView.startDrawing();
                }
                return;
            }
            if (lotteryVerify != null) {
                // A zero lot id means no lottery, as in showLotteryVerify, so nothing is shown.
                if (lotteryVerify.getLotId() == 0) {
                    return;
                }
                if (lotteryVerify.getLotType() != 1 && lotteryVerify.getLotType() != 2) {
                    lotteryLightView.startDrawing();
                } else {
                    lotteryWordView.showResult();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserWrapper userWrapper) {
        User user = userWrapper.user;
        // An event without a user shows no card.
        if (user == null) return;
        UserCardDialog dialog = new UserCardDialog.Builder(this, user)
                .setRoomId(roomInfo.uid)
                .build();
        dialog.show();
    }

    private void shrinkPanel(int ratio) {
        bottomController.shrinkPanel(ratio);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameInfo nameInfo) {
        ImMessageDialog dialog = ImMessageDialog.newInstance(nameInfo.key, nameInfo.value,
                SessionTypeEnum.P2P, nameInfo.enabled);
        // The room id is attached only once room info has loaded.
        if (roomInfo != null) {
            dialog.setRoomId(roomInfo.uid);
        }
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showDanmuBanner(NewDanmuSocketModel model, boolean canListen) {
        if (null == model) return;

        Spannable.Builder builder = new Spannable.Builder(this);
        Drawable icon = null;
        // Type 1 is a horn message. A missing user, noble info or anchor drops the banner
        // entirely.
        if (model.type == 1) {
            if (model.horn == null) {
                return;
            }
            if (model.horn.user == null) {
                return;
            }
            if (model.horn.user.nobleInfo == null) {
                return;
            }
            if (model.horn.anchor == null) {
                return;
            }
            // A null noble weight falls back to medal level 1.
            icon = NobleResources.getMineMedalDrawableFor(model.horn.user.nobleInfo.weight == null ? 1 : model.horn.user.nobleInfo.weight,
                    this);
            builder.append(model.horn.user.nickname + "：");
            builder.append(model.horn.txt);
            builder.append("（来自" + model.horn.anchor.nickname + "的直播间）");
        } else if (model.type == 2) {
            if (model.noblemanRecommendNotify == null) {
                return;
            }
            if (model.noblemanRecommendNotify.noble == null) {
                return;
            }
            if (model.noblemanRecommendNotify.noble.nobleInfo == null) {
                return;
            }
            icon = NobleResources.getMineMedalDrawableFor(model.noblemanRecommendNotify.noble.nobleInfo.weight == null ? 1 : model.noblemanRecommendNotify.noble.nobleInfo.weight,
                    this);
            builder.append("" + model.noblemanRecommendNotify.noble.nickname);
            builder.append("正在推荐本直播间上热门");
        }
        // Types other than 1 and 2 still reach the banner, with no icon and empty text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder.build());
        showTopBanner(R.drawable.across_gift_laba, icon, spannableStringBuilder, canListen, 4);
        setActive(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PauseAllEvent event) {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventType = "click";
        logEventModel.v1 = getString(R.string.page_click_gain);
        logEventModel.v3 = "diamond";
        DogCat.getInstance().trackByEvent(logEventModel);
        // The wallet page is opened for a result under REQUEST_CODE_TOPIC.
        ARouter.getInstance().build("/money/my/money").navigation(this, REQUEST_CODE_TOPIC);
    }

    @CallHandlerMethod
    public void onMessage(CashPacketSend model) {
        // Packets without retention attributes are dropped before the bottom controller sees them.
        if (model.retetionAttr == null) return;
        if (bottomController != null) {
            bottomController.onRedPacketSent(model);
        }
        // Ids already in idList still reach the bottom controller but are not queued, broadcast or
        // timed.
        if (FeatureConfigHelper.getInstance().idList.contains(model.id)) return;
        List<CashPacketSend> list = FeatureConfigHelper.getInstance().getPacketList();
        // A packet already in the list by id is ignored. A null model id never matches, so such
        // packets are always added.
        if (list != null && !list.isEmpty()) {
            for (CashPacketSend data : list) {
                if (model.id != null && model.id.equals(data.id)) {
                    return;
                }
            }
        }
        // With no packet list the model is not stored, but it is still broadcast and timed below.
        if (list != null) {
            list.add(model);
        }
        // The packet is broadcast only when the server's current time equals its start time.
        if (model.retetionAttr.nowTime.equals(model.retetionAttr.startTime)) {
            DanmuNotifier.broadcastCashPacket(model);
        }
        redPacketHelper.onServerTime(model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // The positive button logs the same click event and opens the same page as PauseAllEvent.
        AwesomeDialog ad = AwesomeDialog.confirm(this)
                .setTitle("余额不足")
                .setMessage("点击跳转到充值页面")
                .setPositiveButton((di, i) -> {
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.category = "page";
                    logEventModel.eventType = "click";
                    logEventModel.v1 = getString(R.string.page_click_gain);
                    logEventModel.v3 = "diamond";
                    DogCat.getInstance().trackByEvent(logEventModel);
                    ARouter.getInstance().build("/money/my/money").navigation(this, REQUEST_CODE_TOPIC);
                }).build();

        ad.show(getSupportFragmentManager(), "dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LinkAnchorListEvent event) {
        // The fragment is created once. The cancel button and match listener are wired only here,
        // and later events only refresh it.
        if (linkAnchorListFragment == null) {
            linkAnchorListFragment = new LinkAnchorListFragment();
            cancelButton.setOnClickListener(view -> {
                if (linkAnchorListFragment != null) {
                    linkAnchorListFragment.cancelMatch();
                }
            });
            linkAnchorListFragment.setOnMatchListener(new LinkAnchorListFragment.OnMatchListener() {
                @Override
                public void onDismiss() {
                    matchingView.setVisibility(View.GONE);
                }

                @Override
                public void onTimer(long seconds) {
                    // For example, 125 seconds shows "02:05". From 100 minutes up the minute field
                    // widens, so 6000 seconds shows "100:00".
                    String text = String.format("%02d:%02d", Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L));
                    matchTimerButton.setText(text);
                }

                @Override
                public void onTimerEnd() {
                    matchingView.setVisibility(View.GONE);
                    showToast("暂无匹配结果，请稍后再试");
                }

                @Override
                public void onTimerStart() {
                    matchingView.setVisibility(View.VISIBLE);
                }
            });
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, linkAnchorListFragment).commit();
        } else {
            linkAnchorListFragment.refresh();
        }
        // Transactions run in submission order, so the add above is applied before this show or
        // hide.
        if (event.show) {
            getSupportFragmentManager().beginTransaction().show(linkAnchorListFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commitAllowingStateLoss();
        }
    }

    private boolean isLowerNobleJoin(RoomJoinNotify notify) {
        return ProtocolUtil.isLowerNoble(notify);
    }

    // True when the barrage panel is shown and the touch lies outside its bounds.
    private boolean isTouchOutsideBarrage(SendBarrageView view, MotionEvent event) {
        // A hidden panel never reports an outside touch.
        boolean shown = view.isPanelShown();
        boolean outside = false;
        if (shown) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            // The comparisons are strict, so a touch exactly on an edge of the panel counts as
            // outside.
            if (!(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom)) {
                outside = true;
            }
        }
        return outside;
    }

    private void showLiveTitle(CharSequence title, boolean canListen, LiveData data) {
        // The flag is set before posting, so only the first call sets the title and applies its
        // live data. Later calls with other data are ignored.
        if (titleShown) {
            return;
        }
        titleShown = true;
        // Posting to the UI thread lets this be called from socket callbacks.
        runOnUiThread(() -> {
            ViewDataBinding viewBinding = binding;
            if (viewBinding != null && ((ActivityChatTakeBinding) viewBinding).titleLayout != null) {
                TextView view = (TextView) ((ActivityChatTakeBinding) viewBinding).titleLayout.getRoot().findViewById(R.id.title);
                if (view != null) {
                    view.setText(title);
                }
            }
            applyLiveData(canListen, data);
        });
    }

    @CallHandlerMethod
    public void onMessage(LinkClose close) {
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(null);
            applicantsDialog.setLinking(false);
            setApplicantsCount(0);
            applicantsDialog.endLink();
        }
        // A null or zero forbidUid shows no toast. If it is the room owner's uid, the local forbid
        // message is shown, otherwise the other-side one.
        if (close.forbidUid != null) {
            if (close.forbidUid != 0) {
                ToastUtils.showNormal(close.forbidUid == roomInfo.uid ? R.string.link_forbid : R.string.link_other_side_forbid);
            }
        }
    }

    public void deliverDanmu(NewDanmuSocketModel danmu, boolean canListen) {
        dismissAnimStub();
        // Danmu arriving within the 1000 ms delay are sent at once, so they can appear before the
        // first one.
        if (isFirstLoad) {
            isFirstLoad = false;
            // The first danmu is shown after a delay.
            doubleDanmuView.postDelayed(() -> {
                doubleDanmuView.sendDanmu(danmu, canListen);
            }, 1000);
        } else {
            doubleDanmuView.sendDanmu(danmu, canListen);
        }
    }

    /**
     * The model is modified in place and returned for chaining.
     */
    static LogEventModel withEventName(int eventId, LogEventModel model) {
        model.evtname = "" + eventId;
        return model;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Every event except Event_RePush_Complete hides the progress dialog, including the
        // ban-dialog and gift-record events.
        if ("Event_RePush_Complete".equals(event)) {
            retryRepush();
        } else if ("Event_RePush_Fail".equals(event)) {
            setProgressVisible(false);
        } else {
            setProgressVisible(false);
        }
        if (event != null) {
            if ("Event_SHOW_NO_CHAT_DIALOG".equals(event)) {
                showBanDialog();
            }
        }

        if (event != null) {
            if ("Event_Giftrecord".equals(event)) {
                // The record is marked shown before the saved click flags are read.
                PreferenceUtils.getDefault().putBoolean("giftRecordIsShow", true);
                boolean click_giftrecord = PreferenceUtils.getDefault().getBoolean("click_giftrecord");
                boolean click_giftrecordfirst = PreferenceUtils.getDefault().getBoolean("click_giftrecordfirst");
                giftRecordView.setVisibility(View.VISIBLE);
                int leftMargin = PreferenceUtils.getDefault().getInt("giftrecordleft");
                int topMargin = PreferenceUtils.getDefault().getInt("giftrecordtop");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftRecordParent.getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                layoutParams.topMargin = topMargin;
                // Gravity is BOTTOM only when click_giftrecord is false and click_giftrecordfirst
                // is true; otherwise it is TOP.
                if (!click_giftrecord) {
                    if (click_giftrecordfirst) {
                        layoutParams.gravity = Gravity.BOTTOM;
                    }else {
                        layoutParams.gravity = Gravity.TOP;
                    }
                }else{
                    layoutParams.gravity = Gravity.TOP;
                }
                giftRecordParent.setLayoutParams(layoutParams);
            }
        }

    }

    public void broadcastDanmuModel(NewDanmuSocketModel model) {
        Intent intent = new Intent("BROAD_NEW_DANMU_MODEL");
        intent.putExtra("intent_new_danmu_model", model);
        BroadcastSender.send(intent);
    }

    private void showLotteryVerify(LotteryVerifyModel data) {
        if (data.getLotId() == 0) {
            lotteryVerifyView.setVisibility(View.GONE);
            return;
        }
        lotteryVerifyView.setTipType(data.getAudit());
        // State 3 is applied first. While not yet allowed it is replaced by 1 for lot types 1 and
        // 2, or by 2 for type 3. Any other type keeps 3.
        updateLotteryViews(3);
        if (!isAllowed) {
            if (data.getLotType() == 1 || data.getLotType() == 2) {
                updateLotteryViews(1);
            } else if (data.getLotType() == 3) {
                updateLotteryViews(2);
            }
        }
        // Audit 1 with auto start 1 hides the verify view even after the state update above.
        if (data.getAudit() == 1) {
            if (data.getAutoStart() == 1) {
                lotteryVerifyView.setVisibility(View.GONE);
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomSvrBradaDexNotify model) {

        // The weekly-star feature flag gates the whole handler.
        if (!StrategyConfig.getInstance().bradaDexEnabled) return;

        // Only notices for the current user are applied, and ranks of zero or below are ignored.
        if (getUserId() == model.owid.intValue()) {
            int rank = model.bradaDexRank;
            if (rank <= 0) {
                return;
            }
            updateState(rank);
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkAccept answer) {
        LogUtil.d(TAG, (Object) ("LinkAccept:" + answer));
        if (answer != null && answer.owidInfo != null) {
            // Any non-null random value, whatever it is, marks the link as a random match.
            isRandomMatch = answer.random != null;
            LinkRoomData linkRoomData = new LinkRoomData();
            linkRoomData.roomName = answer.roomName;
            linkRoomData.token = answer.token;
            linkRoomData.user = UserConverter.fromAnchor(answer.owidInfo);
            // Type 3 maps to linkType 1 and every other type to 2. The applicants dialog below
            // gets the raw type instead.
            if (answer.type.intValue() == 3) {
                linkRoomData.user.linkType = 1;
            } else {
                linkRoomData.user.linkType = 2;
            }
            LinkRoomData.LinkSteamInfo myLinkSteamInfo = new LinkRoomData.LinkSteamInfo();
            LinkRoomData.LinkSteamInfo livemeInfo = new LinkRoomData.LinkSteamInfo();
            for (StreamInfo info : answer.streamSids) {
                // The current user's stream is inserted at index 0 so it comes first in
                // streamSids.
                if (UserInfoCache.getUid() == info.uid.intValue()) {
                    myLinkSteamInfo.uid = info.uid;
                    myLinkSteamInfo.streamSid = info.streamSid;
                    if (answer.streamSids.size() > 0) {
                        linkRoomData.streamSids.add(0, myLinkSteamInfo);
                    } else {
                        linkRoomData.streamSids.add(myLinkSteamInfo);
                    }
                } else {
                    livemeInfo.uid = info.uid;
                    livemeInfo.streamSid = info.streamSid;
                    linkRoomData.streamSids.add(livemeInfo);
                }
            }
            onLinkRoomChanged(linkRoomData, false, answer.type.intValue());
            if (applicantsDialog != null) {
                User user = UserConverter.fromAnchor(answer.owidInfo);
                user.linkType = answer.type;
                applicantsDialog.onLinkStarted(user);
            }
            // Accepting a link ends matching, so the timer overlay is hidden and the fragment's
            // countdown is cancelled.
            matchingView.setVisibility(View.GONE);
            if (linkAnchorListFragment != null) {
                linkAnchorListFragment.updateMatchButton(true);
                linkAnchorListFragment.cancelCountdown();
                getSupportFragmentManager().beginTransaction().hide(linkAnchorListFragment).commitAllowingStateLoss();
            }
        }
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            // Any existing dialog is dismissed first, so only one progress dialog is held at a
            // time.
            dismissProgress();
            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
        } else {
            dismissProgress();
        }
    }

    private Observable<Boolean> shareRoom(SHARE_MEDIA media) {
        if (roomInfo != null) {
            return share(media, roomInfo.title, roomInfo.position, roomInfo.topicNames, null);
        }
        // Without room info nothing is shared and the observable emits false.
        return Observable.just(Boolean.valueOf(false));
    }

    public boolean isNotSelf(User user) {
        return user.uid != UserInfoCache.getUid();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StreamFlags flags) {
        // These are stored as given, with no validation.
        banType = flags.index;
        banned = flags.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(P2pMessagePanelCloseEvent event) {
        Fragment dialog = contactDialog;
        // Only a visible dialog is dismissed. Allowing state loss lets this run after the state
        // has been saved.
        if (dialog != null && dialog.isVisible()) {
            contactDialog.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackEvent bEvent) {
        requestLotteryStatus();
    }

    // Maps the item's value to 0..1; items with a negative minimum are centred on zero.
    public float computeBeautyValue(BeautyItem bItem) {
        int value = bItem.height;
        float mBeautyValue = value / 100f;
        // Items whose minimum is negative span -100..100 and are shifted onto 0..200 before
        // halving. For example, -40 becomes 60, then 30, giving 0.30. The halving is integer
        // division, so 51 becomes 151, then 75, giving 0.75. Other items just divide by 100, so 40
        // gives 0.40.
        if (bItem.minValue < 0) {
            value += 100;
            mBeautyValue = value / 2 / 100f;
        }
        return mBeautyValue;
    }
}
