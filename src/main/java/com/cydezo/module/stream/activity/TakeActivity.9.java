package com.cydezo.module.stream.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.bean.PauseAllEvent;
import com.cydezo.biz.core.bean.RefreshEvent;
import com.cydezo.biz.core.bean.UserEvent;
import com.cydezo.biz.core.bean.UserWrapper;
import com.cydezo.biz.core.bean.VisibilityEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.redpacket.controller.RedPacketController;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.DanmuNotifier;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.biz.usercard.holder.NameInfo;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.PropTrackEvent;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveMessageController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.dialog.LianmaiApplicantsDialog;
import com.cydezo.module.stream.fragment.LinkAnchorListFragment;
import com.cydezo.module.stream.widget.LotteryLightView;
import com.cydezo.module.stream.widget.LotteryWordView;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NewDanmuSocketModel;

import app.bradadex.popup.BradaDexPopupWindow;
import app.router.base.core.launcher.Router;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomLotResult;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.RoomSvrBradaDexNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.model.ProtocolUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements
                                                                       BroadcastListener,
                                                                       RemindNetworkListener {
    /**
     * Generated once when the class loads, and shared by both routes to the money page.
     */
    private static final int REQUEST_CODE_RECHARGE = PropTrackEvent.generateRequestCode();

    private RoomEnterNotifyView roomEnterNotifyView;//进房提醒

    public static Intent createIntent(Context context) {
        return new Intent(context, TakeActivity.class);
    }

    /**
     * The topic travels under the "TakeActivity:KEY_TOPIC" extra.
     */
    public static Intent createIntentWithTopic(Context context,String topic) {
        Intent intent = new Intent(context, TakeActivity.class);
        intent.putExtra("TakeActivity:KEY_TOPIC",topic);
        return intent;
    }

    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;

    CustomProgressDialog progressDialog;

    private EditText barrageInput;
    private boolean banEnabled;
    private ContactDialog contactDialog;
    private boolean barrageEnabled;

    LianmaiApplicantsDialog applicantsDialog;
    private View controlView;
    private Button startButton;
    private Button cancelTaskButton;
    private LinkAnchorListFragment anchorListFragment;
    private LotteryWordView lotteryWordView;

    private LotteryLightView lotteryLightView;

    private RoomLotStart roomLotStart;//接受广播开始对象

    private LotteryVerifyModel lotteryVerifyModel;//接受广播结束广播

    /**
     * Cleared whenever a lottery result arrives.
     */
    private LotteryVerifyModel pendingLotteryVerify;

    private LiveMessageController bottomController;
    private LiveBottomPanelController liveController;

    CameraPreviewController cameraPreviewController;

    private ShowingColorDanmuView colorDanmuView;

    private DrawerView drawerView;

    private LiveSessionObserver liveSessionObserver;

    private RedPacketController redPacketController;

    protected FrameLayout acrossLayout;

    private boolean hasRandom;


    private MagicIndicator magicIndicator;


    private boolean isLiveControlsShown;

    private BradaDexPopupWindow dialog;

    private NobleWelcomeAnimationView nobleWelcomeView;

    Handler handler2;


    private boolean isAuthorized;

    private final int defaultOffset;

    NewRoomInfoModel roomInfo;

    /**
     * Guards danmuQueue, which is created lazily on first use.
     */
    protected final Object lock;
    protected LinkedList<NewDanmuSocketModel> danmuQueue;

    protected int currentPanelOffset;
    protected int animDuration;
    protected int marginEnd;
    protected final int bottomHeight;
    protected final int heightOffset;
    protected final int animDuration2;
    protected final int bannerHeight;
    private boolean beautyTipShown;


    private View giftRecordView;

    private RelativeLayout giftRecordLayout;

    /**
     * Queues a banner message under lock; a message from this room's anchor is moved ahead of
     * messages from other rooms. The room id must be numeric or Integer.parseInt throws.
     */
    private void queueDanmu(final NewDanmuSocketModel newSpeakMessageModel) {
        if (newSpeakMessageModel == null) return;

        synchronized (lock) {
            if (danmuQueue == null) {
                danmuQueue = new LinkedList<>();
            }
            danmuQueue.addLast(newSpeakMessageModel);
            //排序相关邀请信息如果是对应房间则放到队列尽量前面
            int owId = 0;
            if (newSpeakMessageModel.bannerNotify != null) {
                owId = newSpeakMessageModel.bannerNotify.anchor.uid;
            } else if (newSpeakMessageModel.noblemanRecommendNotify != null) {
                owId = newSpeakMessageModel.noblemanRecommendNotify.owid;
            } else if (newSpeakMessageModel.horn != null) {
                owId = newSpeakMessageModel.horn.anchor.uid;
            }
            int roomId = Integer.parseInt(getRoomId());
            // Scanning backward, each other-room entry at index i is swapped with the entry after
            // it. For example, [A, B, N] becomes [N, A, B] when only N belongs to this room.
            if (owId == roomId) {
                int lastIndex = danmuQueue.size();
                if (lastIndex > 1) {
                    for (int i = lastIndex - 2; i >= 0; i--) {
                        NewDanmuSocketModel danmuSocketModel = danmuQueue.get(i);
                        int owId2 = 0;
                        if (danmuSocketModel.bannerNotify != null) {
                            owId2 = danmuSocketModel.bannerNotify.anchor.uid;
                        } else if (danmuSocketModel.noblemanRecommendNotify != null) {
                            owId2 = danmuSocketModel.noblemanRecommendNotify.owid;
                        } else if (danmuSocketModel.horn != null) {
                            owId2 = danmuSocketModel.horn.anchor.uid;
                        }
                        if (owId2 != roomId) {
                            danmuQueue.remove(i);
                            danmuQueue.add(i + 1, danmuSocketModel);
                        }
                    }
                }
            }
        }
    }


    /**
     * The root, content and camera layouts all switch together between the PK drawable and the
     * normal background color.
     */
    private void applyPkBackground(boolean pkAcross) {
        findViewById(R.id.root_view)
                .setBackgroundResource(pkAcross ? R.drawable.module_stream_background_pk : R.color.take_activity_background);
        binding.cameraPreview.contentLayout
                .setBackgroundResource(pkAcross ? R.drawable.module_stream_background_pk : R.color.take_activity_background);
        binding.cameraPreview.rootLayout
                .setBackgroundResource(pkAcross ? R.drawable.module_stream_background_pk : R.color.take_activity_background);
    }




    /**
     * An empty url falls back to the weekly-star alt page in HPView mode. fuid stays empty when
     * room info is not loaded yet.
     */
    private void showPopupView(String url) {
        if (TextUtils.isEmpty(url)) {
            url = WebLinks.H5Urls.WEEK_ROOM_ALT_URL + "?type=HPView";
        }

        String fuid = "";

        if (roomInfo != null) {
            fuid = "" + roomInfo.uid;
        }

        // The size argument is 1.38 times the screen width, truncated. For example, 1080 px gives
        // 1490.
        dialog = new BradaDexPopupWindow(this, binding.getRoot(),
                Double.valueOf(ScreenUtils.getScreenWidth() * 1.38).intValue());
        dialog.setAnchor(true);
        dialog.setActionListener(action -> handleCurrentRoomId(action.callback));
        String topUrl = UrlUtils.appendFuidParams(url, fuid);
        dialog.loadPageFull(topUrl, fuid, getPageId(), true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserEvent mUserEvent) {
        startLinkWithUser(mUserEvent.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder event) {
        if (liveController != null) {
            User user = event.user;
            liveController.replyToUser(user);
            // The input panel opens 300 ms after the reply target is set, posted on the root view.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveController.showInputPanel();
                }
            }, 300);

        }
    }



    /**
     * Any lottery result ends the pending verification and cancels the queued handler2 message,
     * even for another room. Only a result for this room updates the views.
     */
    @CallHandlerMethod
    public void onMessage(final RoomLotResult roomLotResult) {
        isAuthorized = true;
        pendingLotteryVerify = null;
        handler2.removeMessages(10001004);
        if (("" + roomLotResult.owid).equals(getRoomId())) {
            // With no start broadcast, the end broadcast's type picks the view. A lot id of 0
            // shows nothing.
            if (roomLotStart == null) {
                if (lotteryVerifyModel != null && lotteryVerifyModel.getLotId() != 0) {
                    if (lotteryVerifyModel.getLotType() == 1 || lotteryVerifyModel.getLotType() == 2) {
                        lotteryWordView.showResult();
                    }else{
                        lotteryLightView.startDrawing();
                    }
                }
                return;
            }
            // Types 1 and 2 reveal the word result; any other type runs the light drawing.
            if (roomLotStart.lotType == 1 || roomLotStart.lotType == 2) {
                lotteryWordView.showResult();
            }else{
                lotteryLightView.startDrawing();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserWrapper mUserEvent) {
        User user = mUserEvent.user;
        if (user == null) return;
        new UserCardDialog.Builder(this, user).setRoomId(roomInfo.uid).build().show();
    }


    /**
     * Shows the low-performance beauty tip once per activity instance. It shows only while
     * beauty_face_type is 2, and 2 is also the default when the key is unset.
     */
    public void lambda$made$41(Float minimumFramerate) {
        try {
            if (!beautyTipShown && PreferenceUtils.getDefault().getInt("beauty_face_type", 2) == 2) {
                // The low-performance flag is stored before the dialog is built, so it persists
                // even if showing fails.
                PreferenceUtils.getDefault()
                        .putBoolean("flag_low_performance_phone", true);
                String message = getString(R.string.beauty_face_performance_tip);
                AwesomeDialog.Builder builder = AwesomeDialog.list(this).setMessage(message)
                                                             .setPositiveText(getString(R.string.beauty_face_i_know_tip));
                builder.create().show();
                // The flag is set only after show() returns. An exception leaves it false, and the
                // tip may be tried again.
                beautyTipShown = true;
            }
        } catch (Exception ignore) {
        }
    }
    boolean hasCamModel;
    protected boolean isMuted;

    /**
     * isMuted follows the PK state. PK mode uses heightOffset, a 900 ms animation and a
     * banner-height end margin; normal mode uses bottomHeight, 600 ms and no margin.
     */
    public void setPkMode(boolean isPk) {
        isMuted = isPk;
        if (isPk) {
            currentPanelOffset = heightOffset;
            animDuration = 900;
            marginEnd = bannerHeight;
            layoutTrumpetTop();
        } else {
            currentPanelOffset = bottomHeight;
            animDuration = 600;
            marginEnd = 0;
            layoutTrumpetBottom();
        }

        // When locked, the across layout shifts right by marginEnd (0 outside PK); otherwise it
        // shifts left by the current panel offset.
        if (acrossLayout != null && isLocked()) {
            acrossLayout.setTranslationX(marginEnd);
        } else if( acrossLayout!=null && !isLocked() ) {
            acrossLayout.setTranslationX(-currentPanelOffset);
        }


    }

    private boolean isLowerNoble(RoomJoinNotify room) {
        return ProtocolUtil.isLowerNoble(room);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NameInfo mUserEvent) {
        ImMessageDialog dialog = ImMessageDialog
                .newInstance(mUserEvent.key, mUserEvent.value, SessionTypeEnum.P2P, mUserEvent.enabled);
        if (roomInfo != null) {
            dialog.setRoomId(roomInfo.uid);
        }
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Logs the diamond click, then opens the money page. The result comes back under
     * REQUEST_CODE_RECHARGE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PauseAllEvent event) {
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventType = "click";
        logEventModel.v1 = getString(R.string.page_click_gain);
        logEventModel.v3 = "diamond";
        DogCat.getInstance().trackByEvent(logEventModel);

        Router.getInstance().build("/money/my/money").navigation(this, REQUEST_CODE_RECHARGE);
    }


    @CallHandlerMethod
    public void onMessage(CashPacketSend msg) {
        // A packet without retention data is dropped before anything else, so bottomController is
        // not told of it either.
        if (msg.retetionAttr == null) { return; }
        // bottomController is notified before the duplicate checks, so it also sees packets
        // already recorded.
        if (bottomController != null) { bottomController.onRedPacketSent(msg); }
        // Duplicates are skipped by id, from both the config id list and the stored packet list.
        if (FeatureConfigHelper.getInstance().idList.contains(msg.id)) { return; }

        List<CashPacketSend> redPacketList = FeatureConfigHelper.getInstance().getPacketList();
        if (redPacketList != null && !redPacketList.isEmpty()) {
            for (CashPacketSend it : redPacketList) {
                if (msg.id != null && msg.id.equals(it.id)) { return; }
            }
        }
        if (redPacketList != null) { redPacketList.add(msg); }
        // The broadcast only goes out when the server's current time equals the packet's start
        // time. Every new packet still reaches redPacketController.
        if (msg.retetionAttr.nowTime.equals(msg.retetionAttr.startTime)) {
            DanmuNotifier.broadcastCashPacket(msg);
        }
        redPacketController.onServerTime(msg);
    }


    public void setBradaDexRank(int bradaDexRank) {
        updateLotteryCount(bradaDexRank);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent mRefreshEvent) {
        AwesomeDialog.Builder builder = AwesomeDialog.confirm(this)
                                                     .setTitle("余额不足").setMessage("点击跳转到充值页面")
                                                     .setPositiveListener((dialog, which) -> {
                                                         LogEventModel logEventModel = new LogEventModel();
                                                         logEventModel.category = "page";
                                                         logEventModel.eventType = "click";
                                                         logEventModel.v1 = getString(R.string.page_click_gain);
                                                         logEventModel.v3 = "diamond";
                                                         DogCat.getInstance().trackByEvent(logEventModel);

                                                         Router.getInstance()
                                                               .build("/money/my/money").navigation(TakeActivity.this, REQUEST_CODE_RECHARGE);
                                                     });
        builder.createFragment().show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Type 1 is a horn message and type 2 a noble recommendation. Any missing nested field cancels
     * the banner. Other types reach showTopBanner with no drawable and empty text.
     */
    private void showNobleDanmu(NewDanmuSocketModel msg, final boolean audioOrVideo) {
        if (msg == null) {
            return;
        }
        Spannable.Builder builder = new Spannable.Builder(this);
        Drawable drawable = null;

        switch (msg.type) {
            case 1:
                if (msg.horn == null) {
                    return;
                }
                if (msg.horn.user == null) {
                    return;
                }
                NoblemanExt dipperInfoCredit = msg.horn.user.nobleInfo;
                if (dipperInfoCredit == null) {
                    return;
                }
                if (msg.horn.anchor == null) { return; }

                // A missing noble weight falls back to 1 for the medal lookup.
                Integer weight = dipperInfoCredit.weight == null ? 1 : dipperInfoCredit.weight;
                drawable = NobleResources.getMineMedalDrawableFor(weight.intValue(), this);

                builder.append(msg.horn.user.nickname + "：");
                builder.append(msg.horn.txt);

                builder.append("（来自" + msg.horn.anchor.nickname + "的直播间）");

                break;
            case 2:
                if (msg.noblemanRecommendNotify == null) {
                    return;
                }
                if (msg.noblemanRecommendNotify.noble == null) {
                    return;
                }
                NoblemanExt dipperInfoCredit2 = msg.noblemanRecommendNotify.noble.nobleInfo;
                if (dipperInfoCredit2 == null) {
                    return;
                }
                Integer weight2 = dipperInfoCredit2.weight == null ? 1 : dipperInfoCredit2.weight;
                drawable = NobleResources.getMineMedalDrawableFor(weight2.intValue(), this);
                builder.append(""+msg.noblemanRecommendNotify.noble.nickname);
                builder.append("正在推荐本直播间上热门");

                break;
        }


        SpannableStringBuilder bleedingSpannableStringBuilder = new SpannableStringBuilder(builder.build());

        int aws =  4;
        showTopBanner(R.drawable.across_gift_laba,drawable, bleedingSpannableStringBuilder,
                audioOrVideo,aws);
        // The stopped state is set only after the banner has been requested.
        setStopped(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final VisibilityEvent visibilityEvent) {
        // The fragment, its countdown listener and the cancel button handler are created on the
        // first event only. Later events just return the fragment to its list page.
        if (anchorListFragment == null) {
            anchorListFragment = new LinkAnchorListFragment();
            cancelTaskButton.setOnClickListener(view -> {
                if (anchorListFragment != null) {
                    anchorListFragment.showStopMatchDialog();
                }
            });
            anchorListFragment.setCountdownListener(new LinkAnchorListFragment.CountdownListener() {
                @Override
                public void onCountdownCancelled() {
                    controlView.setVisibility(View.GONE);
                }

                @Override
                public void onTimer(long diffSecond) {
                    // For example, 125 seconds shows "02:05". From 100 minutes up, the minute part
                    // widens to three digits.
                    long minute = diffSecond / 60;
                    long second = diffSecond % 60;
                    String timeString = String.format("%02d:%02d", minute, second).toString();
                    startButton.setText(timeString);
                }

                @Override
                public void onTimerEnd() {
                    controlView.setVisibility(View.GONE);
                    showToast("暂无匹配结果，请稍后再试");
                }

                @Override
                public void onTimerStart() {
                    controlView.setVisibility(View.VISIBLE);
                }
            });
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.frame_layout, anchorListFragment)
                                       .commit();
        } else {
            anchorListFragment.showLinkListPage();
        }
        // The show or hide runs after the add in the same call, and state loss is allowed.
        if (visibilityEvent.flag) {
            getSupportFragmentManager().beginTransaction().show(anchorListFragment)
                                       .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(anchorListFragment)
                                       .commitAllowingStateLoss();
        }
    }

    @CallHandlerMethod
    public void onMessage(LinkClose msg) {
        LoadListener.showMessage(R.string.link_stopped_by_remote, false);
        if (applicantsDialog != null) {
            applicantsDialog.setLinkInModel(null);
            applicantsDialog.setLinking(false);
            // The applicants dialog is reset to not linking, with a count of 0, before the link is
            // ended.
            updateApplicantsDialog(0);
            applicantsDialog.endLink();
        }
        // A null or 0 forbidUid means no ban. Otherwise the message depends on whether the banned
        // uid is this room's uid.
        if (msg.forbidUid != null && msg.forbidUid != 0) {
            ToastUtils.showNormal(
                    msg.forbidUid == roomInfo.uid ? R.string.link_forbid : R.string.link_other_side_forbid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final String event) {
        if (event != null && "Event_RePush".equals(event)) {//Event_RePush事件消息
            String title = LoadListener.isLinking()
                    ? "刷新重推需要断开连麦，并使直播间处于短暂刷新重连状态。确定操作？"
                    : "刷新重推会造成直播间短暂刷新重连状态，确定操作？";
            AwesomeDialog.Builder dialog = AwesomeDialog.confirm(this)
                                                        .setMessage(title)
                                                        .setPositiveListener((dialog2, which) -> {
                                                            //是否正在连麦
                                                            if (LoadListener.isLinking()) {
                                                                LoadListener.closeLink(true);
                                                            }
                                                            ApiFactory.create(
                                                                    LiveStreamApi.class)
                                                                      .getLiveStream(0)
                                                                      .observeOn(AndroidSchedulers
                                                                              .mainThread())
                                                                      .subscribe(
                                                                              new PublishStreamObserver(
                                                                                      TakeActivity.this,
                                                                                      true, BaseViewModel.get(TakeActivity.this)));
                                                            isLiveControlsShown = true;
                                                            ApiFactory.create(LiveStreamApi.class).refreshLiveStatus().subscribe(
                                                                    new ResponseSubscriber(BaseViewModel.get(TakeActivity.this)));
                                                        });
            dialog.create().show();//展示
        }
        // Only the completion event retries. Every other string, including Event_RePush itself,
        // hides the loading view.
        if ("Event_RePush_Complete".equals(event)) {//Event_RePush_Complete
            retryRepush();
        } else if ("Event_RePush_Fail".equals(event)) {//Event_RePush_Fail
            showLoading(false);
        } else {
            showLoading(false);
        }
        if (event != null && "Event_SHOW_NO_CHAT_DIALOG".equals(event)) {
            showChatBanDialog();
        }

        if (event != null && "Event_Giftrecord".equals(event)) {
            PreferenceUtils.getDefault().putBoolean("giftRecordIsShow", true);//设置展示刷新礼物记录

            boolean gift = PreferenceUtils.getDefault().getBoolean("click_giftrecord");
            boolean giftfirst = PreferenceUtils.getDefault().getBoolean("click_giftrecordfirst");

            giftRecordView.setVisibility(View.VISIBLE);

            int gifttop =  PreferenceUtils.getDefault().getInt("giftrecordtop");
            int giftleft =  PreferenceUtils.getDefault().getInt("giftrecordleft");

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftRecordLayout.getLayoutParams();
            layoutParams.leftMargin = giftleft ;
            layoutParams.topMargin = gifttop ;

            // Gravity is BOTTOM only when click_giftrecord is false and click_giftrecordfirst is
            // true; otherwise it is TOP. The saved margins are reapplied either way.
            if (!gift) {
                if (giftfirst) {
                    layoutParams.gravity = Gravity.BOTTOM;
                } else {
                    layoutParams.gravity = Gravity.TOP;
                }
            }else{
                layoutParams.gravity = Gravity.TOP;
            }

            giftRecordLayout.setLayoutParams(layoutParams);


        }
    }

    private boolean isRecording;

    /**
     * The flag is set before posting to the UI thread, so while it stays set any further call is
     * dropped and closeLive runs once.
     */
    private void showLiveTitle(CharSequence title, boolean audioOrVideo, LiveData liveData) {
        if (isRecording) {
            return;
        }
        isRecording = true;
        runOnUiThread(() -> {
            // The end page title is set before closeLive runs.
            if (binding != null && binding.takeEndPage != null) {
                TextView titleView = binding.takeEndPage.getRoot().findViewById(R.id.title);
                if (titleView != null) { titleView.setText(title); }
            }
            closeLive(audioOrVideo, liveData);
        });
    }

    @CallHandlerMethod
    public void onMessage(RoomSvrBradaDexNotify msg) {
        if (!StrategyConfig.getInstance().bradaDexEnabled) {
            return;
        }
        // Handled only when the feature is enabled and the notice is for this room. Ranks of 0 or
        // below are ignored.
        if (getIntRoomId() == msg.owid) {
            int rank = msg.bradaDexRank;
            if (rank <= 0) {
                return;
            }
            setBradaDexRank(rank);
        }
    }

}
