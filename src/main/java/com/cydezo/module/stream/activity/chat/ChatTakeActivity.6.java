package com.cydezo.module.stream.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.bean.TagEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.giftplay.GiftPlayer;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.strategy.CallStateManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.H5Urls;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.box.BaoxiangView;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.activity.RoomBridgeDispatcher;
import com.cydezo.module.stream.adapter.IndexFragmentAdapter;
import com.cydezo.module.stream.adapter.MyViewPagerHelper;
import com.cydezo.module.stream.controller.AdjustBeautyController;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.TakeEndPageController;
import com.cydezo.module.stream.databinding.ActivityChatTakeBinding;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.fragment.GiftRecordDiamenFragment;
import com.cydezo.module.stream.utils.LengthLimitFilter;
import com.cydezo.module.stream.widget.BeautyFacePopup;
import com.sh.sc.session.boradcast.BroadcastHelper;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.user.cache.UserInfoCache;
import io.reactivex.Observable;
import live.anchor.cover.ChatAnchorCoverView;
import live.anchor.cover.manager.ChatAnchorCoverManager;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.RoomLotChargeValue;
import la.shanggou.live.socket.SocketConnectionManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.callback.DefaultApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * Portrait chat-room broadcast page. It holds the start page, the live overlay and the end page,
 * and it listens for room broadcasts and network changes.
 */
@Route(path = "/stream/chat/chattakeActivity")
public class ChatTakeActivity extends BindableActivity<ActivityChatTakeBinding> implements BroadcastListener, RemindNetworkListener {

    static final String TAG = ChatTakeActivity.class.getSimpleName();

    private ListBroadCastReceiver broadcastReceiver;

    private View contentView;
    private View contentView2;

    protected final int bannerMarginBottom;

    private WeakActivityCallback activityCallback;

    // Holds the activity weakly so the network monitor does not leak it
    private static class WeakActivityCallback extends ActivityHelper.NetworkMonitorListener {
        WeakReference<ChatTakeActivity> activityRef;
        WeakActivityCallback(ChatTakeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNetworkDisconnected() {
            // Each callback does nothing once the activity has been collected.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().cancelLotteryTimer();
            }
        }

        @Override
        public void onNetworkConnected() {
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

    CustomProgressDialog progressDialog;
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private BeautyFacePopup bottomPanel;

    private GiftPlayer giftPlayHelper;

    private ConstraintLayout constraintLayout;
    private LinearLayout linearLayout;
    private RoomEnterNotifyView enterNotifyView;

    private RedPacketCountdownController redPacketHelper;

    private MagicIndicator magicIndicator;
    private ViewPager contentPager;
    private ImageView closeGiftRecordView;
    private View giftRecordView;
    private RelativeLayout giftRecordParent;
    private List<Fragment> fragments;
    private GiftRecordAllFragment allRecordFragment;
    private GiftRecordDiamenFragment diamenFragment;
    private MyViewPagerHelper.TabAdapter tabAdapter;

    private RoomAttr roomAttr;

    private ImageButton backButton;

    private NewRoomInfoModel roomInfo;

    private final int maxCount;
    private View mountView;
    private ViewStub viewStub;
    private Button confirmButton;
    private Button cancelButton;

    /** start live page view */
    private ChatTakeStartPageController startPageController;
    private EditText barrageInput;

    private boolean beautyEnabled;
    private LiveBottomPanelController chatController;
    private LiveTopController liveTopController;

    private RoomLotChargeValue lotChargeValue;

    private GiftView giftView;

    private NobleWelcomeAnimationView nobleWelcomeView;
    private QMHeader refreshHeader;
    private RoomBridgeDispatcher bottomSheet;
    private ChatAnchorCoverManager activityResultHandler;

    private int firstTrumpetCount;
    private BaoxiangView baoxiangView;
    private String anchorName;
    /** 彩色弹幕view */
    private ShowingColorDanmuView colorDanmuView;
    private QmGiftDanmuView giftDanmuView;

    protected FrameLayout acrossLayout;
    private View.OnClickListener bradaDexClickListener;
    private boolean hasOpened;
    private Handler handler2;
    private boolean chatReady;
    private Object lock2;

    private boolean isAnimating;
    private boolean lotteryPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.b.a.a.d.a_2.f().a(this);
        StatusBarUtil.setImmersive(this);
        // With no network the activity closes before registering receivers or listeners, so there
        // is nothing to release on this path.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(this, "网络连接失败, 请连接网络开启直播");
            finish();
            return;
        }
        // The socket state is reset before any listeners are registered, so nothing from a
        // previous room reaches this session.
        SocketConnectionManager.getInstance().reset();
        // Actions this activity receives through BroadcastListener. The receiver is kept so it can
        // be released later.
        broadcastReceiver = BroadcastHelper.register(this,
                "ACTION_REFRESH_MEDAL_STATUS",
                "BROAD_GET_ROOM_FANS_MEDAL",
                "BROAD_REFRESH_COLOR_DANMU",
                "BROAD_NOBLE_GOTO_IPOPOVER",
                "BROAD_OPEN_NOBLE_SUCCESS",
                "BROAD_GIFT_CARD_USER",
                "BROAD_NEW_DANMU_MODEL");

        constraintLayout = (ConstraintLayout) findViewById(R.id.fl_gift_anim);
        new AdjustBeautyController(this, binding.adjustBeauty);
        scanBeautyItems();
        RelativeLayout layout_red_packet = (RelativeLayout) findViewById(R.id.layout_host_redpacket);
        TextView tv_red_packet_count = (TextView) findViewById(R.id.tv_red_packet_count);
        TextView count_down_view = (TextView) findViewById(R.id.text_red_packet_count_down);
        activityResultHandler = new ChatAnchorCoverManager(this, (ChatAnchorCoverView) findViewById(R.id.flAnchorAvatar));

        mountView = findViewById(R.id.include_module_stream_include_radom);
        confirmButton = (Button) findViewById(R.id.task_time);
        cancelButton = (Button) findViewById(R.id.cancel_task_time);

        baoxiangView = (BaoxiangView) findViewById(R.id.bx_view_live);
        giftView = (GiftView) findViewById(R.id.gift_view);
        ImageView simpleDraweeImage = (ImageView) findViewById(R.id.simpledraweeview_image);

        giftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);
        giftDanmuView.setDanmuClickCallBack(model -> {
            // Target "1" posts TagEvent(1) carrying the anchor uid as its name. Target "2" posts
            // TagEvent(2) carrying the target URL as its type. Any other target does nothing.
            if ("1".equals(model.giftBannerModel.target)) {
                TagEvent tagEvent = new TagEvent(1);
                tagEvent.setName(model.bannerNotify.anchor.uid + "");
                org.greenrobot.eventbus.c_2.f().c(tagEvent);
            } else if ("2".equals(model.giftBannerModel.target)) {
                TagEvent tagEvent = new TagEvent(2);
                tagEvent.setType(model.giftBannerModel.target_url);
                org.greenrobot.eventbus.c_2.f().c(tagEvent);
            }
        });

        linearLayout = (LinearLayout) findViewById(R.id.tv_weekly_star);
        linearLayout.setVisibility(StrategyConfig.getInstance().bradaDexEnabled ? View.VISIBLE : View.GONE);
        linearLayout.setOnClickListener(bradaDexClickListener);

        colorDanmuView = (ShowingColorDanmuView) findViewById(R.id.take_showing_color_danmu);
        // A click on a colour danmu rebroadcasts BROAD_GIFT_CARD_USER. That action is also
        // registered above, so this activity receives its own broadcast.
        colorDanmuView.setDanmuClickCallBack(userId -> {
            Intent intent = new Intent("BROAD_GIFT_CARD_USER");
            intent.putExtra("gift_user_id", userId);
            BroadcastHelper.send(intent);
        });

        backButton = (ImageButton) findViewById(R.id.live_button_3);
        contentView2 = findViewById(R.id.unread_point);
        // The message button and unread dot are changed only when both views exist in the layout.
        if (backButton != null && contentView2 != null) {
            if (StrategyConfig.getInstance().messageEnabled) {
                backButton.setVisibility(View.VISIBLE);
                // Posted to run later, so contentView2 is checked again inside. The dot shows only
                // when the total unread count is above zero.
                handler2.post(() -> {
                    if (contentView2 != null) {
                        contentView2.setVisibility(NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                backButton.setVisibility(View.GONE);
                contentView2.setVisibility(View.GONE);
            }
        }

        enterNotifyView = (RoomEnterNotifyView) findViewById(R.id.room_enter_notify);
        // setTextDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            enterNotifyView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        nobleWelcomeView = (NobleWelcomeAnimationView) findViewById(R.id.view_noble_welcome);

        refreshHeader = (QMHeader) findViewById(R.id.mon_indicator);
        giftRecordView = findViewById(R.id.include_gift_record);
        giftRecordParent = (RelativeLayout) findViewById(R.id.gift_record_parent);
        // Visibility and position of the gift record panel are restored from preferences. Saved
        // margins apply only when the panel is shown.
        boolean isShow = PreferenceUtils.getInstance().getBoolean("giftRecordIsShow");
        int leftMargin = PreferenceUtils.getInstance().getInt("giftrecordleft");
        int topMargin = PreferenceUtils.getInstance().getInt("giftrecordtop");
        if (isShow) {
            giftRecordView.setVisibility(View.VISIBLE);
            // The cast requires giftRecordParent to sit inside a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) giftRecordParent.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            giftRecordParent.setLayoutParams(lp);
        } else {
            giftRecordView.setVisibility(View.INVISIBLE);
        }
        magicIndicator = (MagicIndicator) giftRecordView.findViewById(R.id.giftrecord_magic_indicator);
        contentPager = (ViewPager) giftRecordView.findViewById(R.id.giftrecord_view_pager);
        closeGiftRecordView = (ImageView) giftRecordView.findViewById(R.id.giftrecord_close_iv);
        closeGiftRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftRecordView.setVisibility(View.INVISIBLE);
                // Persisted so the next launch starts with the panel hidden.
                PreferenceUtils.getInstance().putBoolean("giftRecordIsShow", false);
                LogEventModel eventMode = new LogEventModel();
                eventMode.type = "s";
                eventMode.evid = 11000;
                eventMode.evname = "礼物记录";
                eventMode.new_flag = 1;
                eventMode.zone = "infor_bar";
                eventMode.carrier = "close_gr_popup_frame";
                eventMode.action = "click";
                eventMode.extra = null;
                eventMode.block = "room";
                eventMode.verify = "gr_02";
                DogCat.getInstance().trackByEvent(eventMode);
                // The second event reports milliseconds since the stored click time. A stored time
                // of 1000 and a current time of 61000 give an extra of "60000".
                long bf = PreferenceUtils.getInstance().getLong("click_giftrecordtime");
                long af = System.currentTimeMillis();
                long div = af - bf;
                LogEventModel eventMode2 = new LogEventModel();
                eventMode2.type = "s";
                eventMode2.evid = 11000;
                eventMode2.evname = "礼物记录";
                eventMode2.new_flag = 1;
                eventMode2.zone = "infor_bar";
                eventMode2.carrier = "gift_record_popup_frame";
                eventMode2.action = "click";
                eventMode2.extra = "" + div;
                eventMode2.block = "room";
                eventMode2.verify = "gr_03";
                DogCat.getInstance().trackByEvent(eventMode2);
            }
        });
        // List order sets the page order: page 0 is allRecordFragment, page 1 is diamenFragment.
        fragments = new ArrayList<>();
        allRecordFragment = new GiftRecordAllFragment();
        diamenFragment = new GiftRecordDiamenFragment();
        fragments.add(allRecordFragment);
        fragments.add(diamenFragment);
        IndexFragmentAdapter indexFragmentAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(indexFragmentAdapter);
        initMagicIndicator();
        tabAdapter = MyViewPagerHelper.bind(magicIndicator, contentPager, 0);
        allRecordFragment.setIndex(0);
        // Alpha is |(|position| - 1)|. The centred page (0) is fully opaque, a half-scrolled page
        // (±0.5) is at 0.5, and an off-screen page (±1) is transparent.
        contentPager.setPageTransformer(false, (v, position) -> v.setAlpha(Math.abs((Math.abs(position) - 1))));

        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String msg = "----onPageSelected---------" + position;
                MyViewPagerHelper.TabAdapter tabAdapter = (MyViewPagerHelper.TabAdapter)((CommonNavigator)magicIndicator.getNavigator()).getAdapter();
                // Tab style follows the index held by allRecordFragment, not the selected position
                // passed in.
                tabAdapter.updateStyle(allRecordFragment.getIndex());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is selected without animation, and tab style is synced once before any
        // page change fires.
        contentPager.setCurrentItem(0, false);
        tabAdapter.updateStyle(allRecordFragment.getIndex());
        liveTopController = new LiveTopController(this, binding.takeContent.topBar, true);
        liveTopController.bindUser(UserInfoCache.getCurrentUser());
        startPageController = new ChatTakeStartPageController(this, this.binding.startPage);
        startPageController.setPasswordIconVisible(isWhiteList);
        barrageInput = (EditText) findViewById(R.id.start_page_editText);
        // Caps the room name through LengthLimitFilter with a limit of 8. The last saved name is
        // restored and the cursor is placed at its end.
        InputFilter[] filters = {new LengthLimitFilter(8)};
        barrageInput.setFilters(filters);
        barrageInput.setText(PreferenceUtils.getInstance().getString("room_name", ""));
        barrageInput.setSelection(barrageInput.getText().length());
        this.binding.startPage.beautyButton.setOnClickListener(view -> {
            KeyboardUtil.hideKeyboard(view);
            // Devices flagged as low performance get the plain beauty popup. Others get the full
            // settings popup.
            if (PreferenceUtils.getInstance().getBoolean("flag_low_performance_phone", false)) {
                showBeautyPopup(view);
            } else {
                showSettingPopup();
            }
        });

        // A tap on the root always hides the input. It then closes the ads if they are visible,
        // otherwise the bottom panel, but never both in one tap.
        binding.getRoot().setOnClickListener(v -> {
            if (chatController != null) {
                chatController.hideInput();
                if (binding.takeContent.adsView != null && binding.takeContent.adsView.getVisibility() == View.VISIBLE){
                    hideAds();
                }else if (chatController.isPanelShowing()) {
                    chatController.hidePanel();
                }
            }
        });

        binding.cameraPreview.touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event, including down, move and up. Returning false leaves
                // the touch unconsumed for the views below.
                sendSticker();
                return false;
            }
        });

        startPageController.setShareListener(new ChatTakeStartPageController.ShareRequestListener() {
            private boolean canShare = true;
            // 分享数据获取后执行开播请求
            @Override
            public void onShareRequested(SHARE_MEDIA platform, View loading, final String roomDesc, final List<String> topic, String category,
                                         boolean allowRecord, boolean isPkMode) {

                // canShare blocks repeated taps while a start request is in flight. It is reset
                // only in onFail, so after a successful start further requests are ignored.
                if (!canShare) {
                    return;
                }
                saveRoomName(roomDesc);
                canShare = false;
                setPkMode(isPkMode);

                // Steps run strictly in order through concatMap: fetch the live key, record the
                // share platform, share, update the room title, then start the live. An error at
                // any step skips the rest and lands in onFail.
                ApiFactory.create(LiveStreamApi.class).getLiveKey(4, 60, 2)
                        .concatMap(response -> {
                            // Turns an error response into a thrown exception so the chain stops
                            // here instead of sharing with a missing key.
                            ApiMigrater.throwIfError(response);
                            if (platform != null) {
                                switch (platform) {
                                    case WEIXIN:
                                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case WEIXIN_CIRCLE:
                                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case QQ:
                                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                                        break;
                                    case QZONE:
                                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                                        break;
                                    case SINA:
                                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // response.data is cast to LiveStreamData to read the live key used
                            // for the share.
                            return shareToMedia(platform, roomDesc, category, topic, ((LiveStreamData) response.data).livekey);
                        }).concatMap(shareResponse -> ApiFactory.create(StreamApi.class).updateRoomTitle(roomDesc))
                        .concatMap(response -> Observable.just(response.code == 0))
                        .concatMap(success -> {
                            return ApiFactory.create(LiveStreamApi.class).startLive(4, 29, UrlUtils.boolToInt(isPkMode), topic, category, roomDesc, 2);
                        }).observeOn(io.reactivex.q0.e.a_2.a())
                        .subscribe(new DefaultApiCallback<GeneralResponse<NewRoomInfoModel>>(BaseViewModel.get(ChatTakeActivity.this)) {

                            @Override
                            public void onFail(Throwable e) {
                                canShare = true;
                                Logger.error(TAG, e);
                                ErrorReporter.getInstance().log(9019, "竖屏拉流 开播信息请求失败", "TakeActivity $ takeStartPageController.setOnStartClickListener " + e);
                                ErrorHandler.showErrorWithResource(e, R.string.start_live_fail_start_live);
                                // A RuntimeException keeps the start page open so the anchor can
                                // retry, and canShare was reset above to allow that. Any other
                                // Throwable closes the activity.
                                if (e instanceof RuntimeException) {
                                    return;
                                }
                                finish();
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> result) {
                                CallStateManager.getInstance().setListening(true);
                                // roomInfo is set only here, after the live has started. The
                                // end-page share returns early while it is still null.
                                roomInfo = result.data;
                                // The callback already observes on the scheduler chosen above, but
                                // finishing is posted to the UI thread as well.
                                runOnUiThread(() -> finishWithStats());
                            }
                        });
            }
        });


        TakeEndPageController takeEndPageController = new TakeEndPageController(this, binding.takeEndPage);
        // For WeChat and QQ targets the share event is recorded before the client check, so a
        // missing client still logs the event and then aborts. Sina has no client check. A null
        // platform skips the switch and still shares.
        takeEndPageController.setShareListener(platform -> {
            if (platform != null) {
                switch (platform) {
                    case WEIXIN:
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        if (!AppUtil2.isWeChatInstalled()) {
                            ToastUtils.showToast("请安装微信客户端");
                            return;
                        }
                        break;
                    case WEIXIN_CIRCLE:
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        if (!AppUtil2.isWeChatInstalled()) {
                            ToastUtils.showToast("请安装微信客户端");
                            return;
                        }
                        break;
                    case QQ:
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        if (!AppUtil2.isQQInstalled()) {
                            ToastUtils.showToast("请安装QQ客户端");
                            return;
                        }
                        break;
                    case QZONE:
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        if (!AppUtil2.isQQInstalled()) {
                            ToastUtils.showToast("请安装QQ客户端");
                            return;
                        }
                        break;
                    case SINA:
                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                        break;
                    default:
                        break;
                }
            }

            if (roomInfo == null) {
                return;
            }
            shareRoom(platform).subscribe(result -> {
                Logger.info(TAG, "Share result " + result, new Object[0]);
            }, error -> {
                Logger.error(TAG, error);
                ToastUtils.showToast(R.string.share_fail);
            });

        });

        // Closing the end page finishes the activity.
        takeEndPageController.setCloseListener(() -> {
            finish();
        });

        // cache() lets any later subscriber get the same response without a second request.
        ApiFactory.create(LiveStreamApi.class).getLiveStream(4, 60).cache()
                .observeOn(io.reactivex.q0.e.a_2.a())
                .subscribe(new DefaultApiCallback<GeneralResponse<LiveStreamData>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showErrorWithResource(e, R.string.start_live_fail_push_url);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LiveStreamData> response) {
                        // Code 2032 opens the certification page, when the browser service is
                        // available, and closes this activity. Returning true skips the default
                        // assertion for this response.
                        if (response.code == 2032) {
                            BrowserService browserService = (BrowserService) d.b.a.a.d.a_2.f().a("/app/browser/activity/service").t();
                            if (browserService != null) {
                                browserService.openUrl(ChatTakeActivity.this, H5Urls.getCertUrlWithFlag(), 1);
                            }
                            finish();
                            return true;
                        }
                        return super.onAssert(response);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
                        // With null data nothing is written, so values saved by an earlier session
                        // stay in place. commit() writes synchronously before the callback
                        // returns.
                        if (response.data != null) {
                            SharedPreferences mSharedPreferences =
                                    getSharedPreferences("chat_room_push_url", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString("push_url_portrait", response.data.publish);
                            editor.putString("stream_sid", response.data.stream_sid);
                            editor.putString("room_id", response.data.stream_room);
                            editor.commit();
                        }
                    }
                });
        initLotteryViews();
        fetchGiftConfig();
        fetchGiftBanners();
        requestLotteryStatus();
        BaseApplication.getTopEventBus().e(this);
        applyTopicFromIntent();

        giftPlayHelper = new GiftPlayer(this, giftView, binding.svgGiftView, simpleDraweeImage, (ViewGroup) findViewById(R.id.fl_gift_anim));
        redPacketHelper = new RedPacketCountdownController(layout_red_packet, tv_red_packet_count, count_down_view);
        loadLiveStartConfig();
        // Registered after the views and controllers it touches have been created.
        ActivityHelper.registerListener(this, activityCallback);
        // Set last, once setup has completed without the early exit above.
        StrategyConfig.getInstance().setChatTakeOpened(true);
    }

}
