package com.cydezo.module.stream.activity;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.ui.dialog.ContactDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.bean.TagEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.rectify.LiveRectifyHelper;
import com.cydezo.biz.redpacket.helper.RedPacketCountdownController;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.stats.ShareEvents;
import com.cydezo.biz.strategy.H5Urls;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.widget.box.BaoxiangView;
import com.cydezo.biz.widget.danmu.QmGiftDanmuView;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.mount.MountSmallSvgaView;
import com.cydezo.biz.widget.noble.NobleWelcomeAnimationView;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.IndexFragmentAdapter;
import com.cydezo.module.stream.adapter.MyViewPagerHelper;
import com.cydezo.module.stream.controller.AdjustBeautyController;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.LiveTopController;
import com.cydezo.module.stream.controller.TakeEndPageController;
import com.cydezo.module.stream.controller.TakeStartPageController;
import com.cydezo.module.stream.controller.LiveBottomPanelController;
import com.cydezo.module.stream.databinding.ActivityTakeBinding;
import com.cydezo.module.stream.fragment.GiftRecordAllFragment;
import com.cydezo.module.stream.fragment.GiftRecordDiamenFragment;
import com.cydezo.module.stream.utils.LengthLimitFilter;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.umeng.socialize.bean.SHARE_MEDIA;

import live.anchor.cover.AnchorCoverView;
import live.anchor.cover.manager.AnchorCoverManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.user.cache.UserInfoCache;
import java.util.ArrayList;
import java.util.List;
import la.shanggou.live.models.data.LiveStreamData;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.socket.SocketConnectionManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * Anchor-side live screen. It hosts the pre-live start page, camera preview and beauty controls,
 * in-room gift, danmu and record views, and the end page with sharing. It listens to app
 * broadcasts and data-plan network reminders.
 */
@Route(path = "/stream/takeactivity")
public class TakeActivity extends BindableActivity<ActivityTakeBinding> implements BroadcastListener,
        RemindNetworkListener {
    static final String TAG = TakeActivity.class.getSimpleName();

    private View controlView;
    private Button startButton;
    private LiveRectifyHelper rectifyHelper;
    private Button cancelTaskButton;
    private ImageButton liveButton;
    private ListBroadCastReceiver broadcastReceiver;
    private ViewStub cardStub;
    private ViewStub lotteryStub;
    private TrumpetCountModel trumpetCount;
    private int heightPx;
    private RoomAttr roomAttr;
    //红包时间
    private RedPacketCountdownController redPacketController;
    // 礼物展示Controller
    private com.cydezo.biz.giftplay.GiftPlayer giftPlayController;
    //周星tip展示
    private LinearLayout bannerLayout2;
    // 宝箱view
    private BaoxiangView boxView;
    private ConstraintLayout constraintRoot;
    private LotteryVerifyModel lotteryVerifyModel;
    private MagicIndicator magicIndicator;
    private ViewPager contentViewPager;
    private View giftRecordView;
    /**
     * Filled from the route extra "liveroom_is_white_list". It only controls whether the start
     * page shows the password icon.
     */
    @Autowired(name = "liveroom_is_white_list")
    boolean isWhiteList;
    private List<ActionBean> actionBeans;
    CustomProgressDialog progressDialog;
    private List<Fragment> fragmentList;
    private MyViewPagerHelper.TabAdapter tabAdapter;
    private GiftRecordDiamenFragment diamondRecordFragment;
    private String roomToken;
    private EditText barrageInput;
    private GiftRecordAllFragment allRecordFragment;
    private LiveTopController liveTopController;
    private ImageView giftRecordCloseIcon;
    private RelativeLayout giftRecordLayout;
    private LiveBottomPanelController liveController;
    CameraPreviewController cameraPreviewController;
    //弹幕
    private QmGiftDanmuView giftDanmuView;
    private ShowingColorDanmuView colorDanmuView;
    // 抽屉
    private DrawerView drawerView;
    private View adsView;
    // 礼物展示View
    private GiftView giftView;
    // 进入直播间推送view
    private RoomEnterNotifyView roomEnterNotifyView;
    private AnchorCoverManager activityResultHandler;
    private TakeStartPageController startPageController;
    // 守护入场
    private NobleWelcomeAnimationView nobleWelcomeView;
    private MountSmallSvgaView mountSvgaCenter;
    private QMHeader refreshHeader;
    private ContactDialog contactDialog;
    private final int baseOffset;
    NewRoomInfoModel roomInfo;
    protected int currentPanelOffset;
    protected int marginEnd;
    protected final int heightOffset;
    Handler handler2;
    private WeakActivityCallback activityCallback;
    private boolean isRecording;
    private View.OnClickListener bradaDexClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before isWhiteList is read for the start page. ARouter can only fill
        // non-private fields.
        ARouter.getInstance().inject(this);
        StatusBarUtil.setTranslucentStatus(this);
        // Without a connection the activity closes before the socket, broadcasts, controllers or
        // live flag are set up. Everything below assumes a network was present at creation.
        if (!NetworkUtils.isConnected2()) {
            ToastUtils.showError(this, "网络连接失败, 请连接网络开启直播");
            finish();
            return;
        }
        // 开启socket长链接
        SocketConnectionManager.getInstance().startKeepLink();

        // The actions this activity listens to as a BroadcastListener. The receiver is kept so it
        // can be released later.
        broadcastReceiver = BroadcastSender.register(this, "ACTION_REFRESH_MEDAL_STATUS", "BROAD_GET_ROOM_FANS_MEDAL",
                "BROAD_REFRESH_COLOR_DANMU", "BROAD_NOBLE_GOTO_IPOPOVER", "BROAD_OPEN_NOBLE_SUCCESS",
                "BROAD_GIFT_CARD_USER", "BROAD_NEW_DANMU_MODEL");
        constraintRoot = (ConstraintLayout) findViewById(R.id.fl_gift_anim);
        cameraPreviewController = new CameraPreviewController(this, binding.cameraPreviewLayout);
        new AdjustBeautyController(this, binding.adjustBeautyLayout);
        cameraPreviewController.setPreviewCallbacks(
                this::onCameraValueChanged,
                (count, state, audioLoss, videoLoss, code, droppedFrames, extraInfo)->{
                String url = cameraPreviewController!= null?cameraPreviewController.getStreamUrl():null;
                // Encodes both losses in one number: audio loss adds 10 and video loss adds 1.
                // Both lost gives 11, audio only gives 10, video only gives 1, and neither gives
                // 0.
                int ability = 0;
                if (audioLoss >0){
                    ability += 10;
                }
                if (videoLoss >0){
                    ability ++;
                }
                LogEventModel model = new LogEventModel();
                model.category = "cdn";
                model.eventType = "pushdelay";
                model.v1 =""+count;
                model.v2 = extraInfo;
                // String concatenation turns a missing stream URL into the text "null" rather than
                // a null field.
                model.v3 =""+url;
                model.v4 = String.valueOf(ability);
                model.v5 = String.valueOf(AppUtil2.getNetworkType());
                model.v6 =String.valueOf(audioLoss);
                model.v7 =""+state;
                model.v8 =""+droppedFrames;
                DogCat.getInstance().trackByEvent(model);
                });
        initEmojiImages();
        RelativeLayout redPacketLayout = (RelativeLayout) findViewById(R.id.layout_host_redpacket);
        TextView redPacketCount = (TextView) findViewById(R.id.tv_red_packet_count);
        TextView redPacketCountdown = (TextView) findViewById(R.id.text_red_packet_count_down);

        activityResultHandler = new AnchorCoverManager(this, (AnchorCoverView) findViewById(R.id.flAnchorAvatar));
        controlView = findViewById(R.id.include_module_stream_include_radom);
        startButton = (Button) findViewById(R.id.task_time);
        cancelTaskButton = (Button) findViewById(R.id.cancel_task_time);
        boxView = (BaoxiangView) findViewById(R.id.bx_view_live);
        giftView = (GiftView) findViewById(R.id.gift_view);
        ImageView giftAniView = (ImageView) findViewById(R.id.simpledraweeview_image);
        giftDanmuView = (QmGiftDanmuView) findViewById(R.id.danmu_gift_view);

        giftDanmuView.setDanmuClickCallBack(danmuModel -> {
            // Target "1" posts a tag event with the anchor's uid, and "2" posts one with the
            // target URL. Any other target is ignored.
            if ("1".equals(danmuModel.giftBannerModel.target)) {
                TagEvent tagEvent = new TagEvent(1);
                tagEvent.setName("" + danmuModel.bannerNotify.anchor.uid);
                EventBus.getDefault().post(tagEvent);
            } else if ("2".equals(danmuModel.giftBannerModel.target)) {
                TagEvent tagEvent = new TagEvent(2);
                tagEvent.setType(danmuModel.giftBannerModel.target_url);
                EventBus.getDefault().post(tagEvent);
            }

        });
        bannerLayout2 = (LinearLayout) findViewById(R.id.tv_weekly_star);
        bannerLayout2.setVisibility(StrategyConfig.getInstance().showBradaDex ? View.VISIBLE : View.GONE);
        bannerLayout2.setOnClickListener(bradaDexClickListener);
        colorDanmuView = (ShowingColorDanmuView) findViewById(R.id.take_showing_color_danmu);
        colorDanmuView.setDanmuClickCallBack(userId -> {
            // The user id is re-sent as BROAD_GIFT_CARD_USER, the same action this activity
            // registers for above.
            Intent intent = new Intent("BROAD_GIFT_CARD_USER");
            intent.putExtra("gift_user_id", userId);
            BroadcastSender.send(intent);
        });
        liveButton = (ImageButton) findViewById(R.id.live_button_3);
        adsView = findViewById(R.id.unread_point);
        // Both views must be present. Otherwise neither the IM entry nor the unread dot is
        // touched.
        if (liveButton != null && adsView != null) {
            if (StrategyConfig.getInstance().showImEntry) {
                liveButton.setVisibility(View.VISIBLE);
                // The unread dot is shown only when the IM total unread count is above zero.
                // adsView is checked again because the posted task runs later.
                handler2.post(() -> {
                    if (adsView != null) {
                        adsView.setVisibility(NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                liveButton.setVisibility(View.GONE);
                adsView.setVisibility(View.GONE);
            }
        }

        roomEnterNotifyView = (RoomEnterNotifyView) findViewById(R.id.room_enter_notify);
        // setTextDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices keep the
        // default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            roomEnterNotifyView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        //守护入场
        nobleWelcomeView = (NobleWelcomeAnimationView) findViewById(R.id.view_noble_welcome);
        refreshHeader = (QMHeader) findViewById(R.id.mon_indicator);

        giftRecordView = findViewById(R.id.include_gift_record);
        giftRecordLayout = (RelativeLayout) findViewById(R.id.gift_record_parent);
        boolean giftRecordIsShow = PreferenceUtils.getDefault().getBoolean("giftRecordIsShow");
        int left = PreferenceUtils.getDefault().getInt("giftrecordleft");
        int top = PreferenceUtils.getDefault().getInt("giftrecordtop");
        if (giftRecordIsShow) {
            giftRecordView.setVisibility(View.VISIBLE);
            // The saved margins are applied only when the record panel is shown. The cast requires
            // the panel's parent to lay it out with LinearLayout parameters.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftRecordLayout.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            giftRecordLayout.setLayoutParams(layoutParams);
        } else {
            // INVISIBLE, not GONE, keeps the record panel's space in the layout while it is
            // hidden.
            giftRecordView.setVisibility(View.INVISIBLE);
        }

        magicIndicator = (MagicIndicator) giftRecordView.findViewById(R.id.giftrecord_magic_indicator);
        contentViewPager = (ViewPager) giftRecordView.findViewById(R.id.giftrecord_view_pager);
        giftRecordCloseIcon = (ImageView) giftRecordView.findViewById(R.id.giftrecord_close_iv);
        giftRecordCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftRecordView.setVisibility(View.INVISIBLE);
                // Persisting false makes the next onCreate start with the record panel hidden.
                PreferenceUtils.getDefault().putBoolean3("giftRecordIsShow", false);

                // Two events fire on close: gr_02 for the click itself and gr_03 carrying the open
                // duration.
                LogEventModel model = new LogEventModel();
                model.type = "s";
                model.evid = 11000;
                model.evname = "礼物记录";
                model.new_flag = 1;
                model.zone = "infor_bar";
                model.carrier = "close_gr_popup_frame";
                model.action = "click";
                model.extra = null;
                model.block = "room";
                model.verify = "gr_02";
                DogCat.getInstance().trackByEvent(model);

                //获取打开记录界面到点击关闭按钮的时长
                long clickTime = PreferenceUtils.getDefault().getLong("click_giftrecordtime");
                long timeNow = System.currentTimeMillis();
                long result = timeNow - clickTime;

                LogEventModel model1 = new LogEventModel();
                model1.type = "s";
                model1.evid = 11000;
                model1.evname = "礼物记录";
                model1.new_flag = 1;
                model1.zone = "infor_bar";
                model1.carrier = "gift_record_popup_frame";
                model1.action = "click";
                model1.extra = result + "";
                model1.block = "room";
                model1.verify = "gr_03";
                DogCat.getInstance().trackByEvent(model1);
            }
        });

        // Page order defines tab indices: 0 is all records and 1 is diamond records.
        fragmentList = new ArrayList<>();
        allRecordFragment = new GiftRecordAllFragment();
        diamondRecordFragment = new GiftRecordDiamenFragment();
        fragmentList.add(allRecordFragment);
        fragmentList.add(diamondRecordFragment);
        IndexFragmentAdapter adapter = new IndexFragmentAdapter(getSupportFragmentManager(), fragmentList);
        contentViewPager.setAdapter(adapter);
        initTabIndicator();

        // The tab adapter is created after the ViewPager has its adapter, so the indicator binds
        // to both pages.
        tabAdapter = MyViewPagerHelper.createTabAdapter(magicIndicator, contentViewPager, 0);
        allRecordFragment.setIndex(0);
        contentViewPager.setPageTransformer(false, (view, position) -> {
            // Alpha is |(|position| - 1)|. The centred page (position 0) is opaque, a half-swiped
            // page (±0.5) is at 0.5, and a page one full slot away (±1) is transparent.
            view.setAlpha(Math.abs(Math.abs(position) - 1));
        });
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String s = "----onPageSelected---------" + position;

                ((MyViewPagerHelper.TabAdapter) ((CommonNavigator) magicIndicator.getNavigator()).getAdapter()).updateStyle(allRecordFragment.getIndex());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        contentViewPager.setCurrentItem(0, false);
        // The initial tab style is set here directly, so it does not depend on the page listener
        // firing for the page that is already current.
        tabAdapter.updateStyle(allRecordFragment.getIndex());

        liveTopController = new LiveTopController(this, binding.liveTopLayout.topBar, true);
        liveTopController.bindUser(UserInfoCache.getCurrentUser());

        //开始直播之前的页面
        startPageController = new TakeStartPageController(this, binding.startPageLayout);
        // Must follow the injection in this method, which fills isWhiteList.
        startPageController.setPasswordIconVisible(isWhiteList);
        binding.startPageLayout.setCameraController(cameraPreviewController);
        barrageInput = (EditText) findViewById(R.id.start_page_editText);
        barrageInput.setFilters(new InputFilter[]{new LengthLimitFilter(20)});
        binding.startPageLayout.settingButton.setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(v);

            // Phones flagged as low performance get only the beauty popup, and others get the full
            // settings popup.
            if (PreferenceUtils.getDefault().getBoolean2("flag_low_performance_phone", false)) {
                showBeautySettingPopup(v);
            } else {
                showSettingPopup();
            }
        });
        //整个界面的事件
        binding.getRoot().setOnClickListener(v -> {
            if (liveController != null) {
                liveController.resetPanelLayout();
                if (binding.liveTopLayout.roomAdsView != null && binding.liveTopLayout.roomAdsView.getVisibility() == View.VISIBLE) {
                    hideRoomAds();
                } else {
                    if (liveController.isPanelShowing()) {
                        liveController.toggleKeyboard();
                    }
                }
            }
        });

        binding.cameraPreviewLayout.stickerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the camera and other handlers after the
                // sticker is saved.
                saveStickerContent();
                return false;
            }
        });
        // Touch priority: visible room ads are hidden first, then an open bottom panel is closed.
        // Only when neither applies does the touch reach the camera handler. The first two cases
        // return false after performClick.
        cameraPreviewController.setTouchListener((v, event) -> {
            saveStickerContent();
            if (binding.liveTopLayout.roomAdsView != null && binding.liveTopLayout.roomAdsView.getVisibility() == View.VISIBLE) {
                hideRoomAds();
                v.performClick();
                return false;
            }
            if (liveController != null) {
                if (liveController.handleBackPress()) {
                    liveController.toggleKeyboard();
                    v.performClick();
                    return false;
                }
            }

            return cameraPreviewController.onTouchForCamera(v, event);
        });

        startPageController.setShareCallback(new StartClickListener(this));

        TakeEndPageController endPageController = new TakeEndPageController(this, binding.endPageLayout);
        // For the WeChat and QQ targets, the share event is tracked before the install check. A
        // missing client stops the share after a toast. Weibo and other targets go straight to
        // sharing. A null platform skips the switch but still reaches shareRoom.
        endPageController.setShareListener(shareMedia -> {
            if (shareMedia != null) {
                switch (shareMedia) {
                    case WEIXIN: {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN);
                        if (!AppUtil2.isWeixinInstalled()) {
                            ToastUtils.showNormal("请安装微信客户端");
                            return;
                        }
                        break;
                    }
                    case WEIXIN_CIRCLE: {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        if (!AppUtil2.isWeixinInstalled()) {
                            ToastUtils.showNormal("请安装微信客户端");
                            return;
                        }
                        break;
                    }
                    case QQ: {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QQ);
                        if (!AppUtil2.isQQInstalled()) {
                            ToastUtils.showNormal("请安装QQ客户端");
                            return;
                        }
                        break;
                    }
                    case QZONE: {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.QZONE);
                        if (!AppUtil2.isQQInstalled()) {
                            ToastUtils.showNormal("请安装QQ客户端");
                            return;
                        }
                        break;
                    }
                    case SINA: {
                        ShareEvents.shareByPlatform(SHARE_MEDIA.SINA);
                        break;
                    }
                    default:
                        break;
                }
            }
            // Sharing needs room info. Before it is loaded, a share tap only records the platform
            // event.
            if (roomInfo != null) {
                shareRoom(shareMedia)
                        .subscribe(code -> {
                                    Logger.i(TAG, "Share result " + code, new Object[]{});
                                }, throwable -> {
                                    Logger.e(TAG, throwable);
                                    ToastUtils.showNormalRes(R.string.share_fail);
                                }
                        );
            }
        });
        endPageController.setCloseListener(() -> finish());

        // The request asks for stream 0, and cache() replays the single result to any later
        // subscriber instead of re-requesting.
        ApiFactory.create(LiveStreamApi.class)
                .getLiveStream(0)
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<LiveStreamData>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable throwable) {
                        ErrorHandler.showErrorWithResource(throwable, R.string.start_live_fail_push_url);
                    }

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<LiveStreamData> response) {
                        // Response code 2032 opens the certification page through the browser
                        // service, if that service resolves, and then closes this activity. Every
                        // other code goes through the default assertion.
                        if (response.code == 2032) {
                            BrowserService browser = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service")
                                    .navigation();
                            if (browser != null) {
                                browser.startBrowser(TakeActivity.this, H5Urls.getCertUrlWithFlag(), 1);
                            }
                            finish();
                            return true;
                        } else {
                            return super.onAssert(response);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LiveStreamData> response) {
                        if (response.data != null) {
                            // The push URL, stream id and room id go into the "push_url"
                            // preferences. commit writes them synchronously, so they are stored
                            // before this callback returns.
                            SharedPreferences preferences = getSharedPreferences("push_url", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("push_url_portrait", response.data.publish);
                            editor.putString("stream_sid", response.data.stream_sid);
                            editor.putString("room_id", response.data.stream_room);
                            editor.commit();

                        }
                    }
                });
        initLotteryViews();
        refreshGiftConfig();
        requestGiftBanners();
        fetchLotteryState();

        // Registered on the top event bus only after the views and controllers above exist.
        BaseApplication.getTopEventBus().register(this);

        readTopicFromIntent();

        // The gift player shares the fl_gift_anim container that constraintRoot also refers to.
        giftPlayController = new com.cydezo.biz.giftplay.GiftPlayer(this, giftView, binding.giftAnimLayout, giftAniView, (ViewGroup) findViewById(R.id.fl_gift_anim));
        redPacketController = new RedPacketCountdownController(redPacketLayout, redPacketCount, redPacketCountdown);

        loadLiveStartConfig();

        ActivityHelper.register(this, activityCallback);
        // The live flag is raised last, so it is set only when the whole setup ran.
        StrategyConfig.getInstance().setLiving(true);
    }

}
