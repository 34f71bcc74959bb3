/*
 * Hosts a live room screen built from many controllers, each registered under a contract interface
 * and then cross-linked by contract class. init injects the routed Intent extras and seeds the
 * shared RoomViewModel. It may hold playback behind a room password dialog, and it registers a
 * local broadcast receiver that onFinish removes. The activity also records load timings into
 * loadLogs, sends enter, view and exit tracking events, and forwards activity results over
 * EventBus. While resumed, it answers SizeEvent posts with a burst of coin parabola animations
 * drawn on a texture view found after the first window focus.
 */
package com.cydezo.module.live_room.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.im.ImMessageDialog;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.bean.SizeEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.BitmapDrawer;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.FPSTextureView;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.ParabolaContainer;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.ParabolaObject;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.callback.AnimationCallback;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.dialog.LiveRoomSigninGiftDialog;
import com.cydezo.biz.widget.liveroom.LiveRoomPwdHintFragmentDialog;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionContract;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionUIC;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationActivityPresenter;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuController;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.LandscapeBottomMenuView;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuContract;
import com.cydezo.module.live_room.controller.color_danmu.ColorDanmuView;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter2;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuList;
import com.cydezo.module.live_room.controller.end_view.EndViewContract;
import com.cydezo.module.live_room.controller.end_view.EndViewController;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomView;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimView;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListPresenterContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListController2;
import com.cydezo.module.live_room.controller.gift_bag_list_new.HorGiftListController;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardController;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKContract;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKController;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerController;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.HorDanmuController;
import com.cydezo.module.live_room.controller.link.LinkContract;
import com.cydezo.module.live_room.controller.link.LinkController;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchController;
import com.cydezo.module.live_room.controller.live_top.LiveTopContract;
import com.cydezo.module.live_room.controller.live_top.LiveTopController2;
import com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketContract;
import com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketController;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionController;
import com.cydezo.module.live_room.controller.more_function.MuteRoomContract;
import com.cydezo.module.live_room.controller.more_function.MuteRoomController;
import com.cydezo.module.live_room.controller.more_function.ScrollEntryContract;
import com.cydezo.module.live_room.controller.more_function.ScrollEntryController;
import com.cydezo.module.live_room.controller.more_function.ThirdMoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.ThirdMoreFunctionController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventController;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerView;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatView;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.portal.PortalController;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketController;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterContract;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListController;
import com.cydezo.module.live_room.feature.noble.NobleContract;
import com.cydezo.module.live_room.feature.noble.NobleViewImpl;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.live_room.util.SkinModeHelper;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.LineInfoBean;
import com.sh.sc.session.model.SigninInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.widget.SkinCompatSupportable;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.ControllerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.socket.SocketConnectionManager;

/**
 * 趣味直播间
 */
@Route(path = "/liveroom/recreation")
public class RecreationLiveActivity extends ControllerActivity implements
        RoomContext, OrientationLockProvider,
        DogCat.TrackEvent, SkinCompatSupportable {
    public static final String TAG = RecreationLiveActivity.class.getSimpleName();
    /**
     * Routed fields are filled by ARouter.getInstance().inject(this) at the start of init, so any
     * read before that sees Java defaults or the initializers below.
     */
    @Autowired(name = "liveroom_into_type")
    String intoType;
    @Autowired(name = "anchorUid")
    int anchorUid;
    @Autowired(name = "task_type")
    int taskType;
    @Autowired(name = "no")
    String roomNo;
    @Autowired(name = "live_room_category_id")
    int categoryId;
    @Autowired(name = "play_url")
    String playUrl;
    @Autowired(name = "encrypt_url")
    String encryptUrl;
    @Autowired(name = "liveroom_live_switch")
    String liveSwitch;
    /**
     * Defaults to true, so a launch without this extra counts as coming from home; onKeyDown opens
     * the home page on back only when this is false.
     */
    @Autowired(name = "liveroom_from_home")
    boolean fromHome = true;
    @Autowired(name = "LIVEROOM_PORTRAIT")
    String portraitParam;
    @Autowired(name = "liveroom_play_type")
    int playType;
    @Autowired(name = "liveroom_screen_orientation")
    boolean screenOrientation;
    @Autowired(name = "LIVEROOM_SCREENCLEAN")
    boolean screenClean = false;
    /**
     * JSON text for a SigninInfo; onStart parses it once after a delay and then clears it.
     */
    @Autowired(name = "LIVEROOM_SIGNIN")
    String signinInfo;
    /**
     * 幸运红包消息的pending字符串
     */
    @Autowired(name = "liveroom_lucky_redpacket_info")
    String luckyRedpacketInfo;
    /**
     * 密码开关配置
     **/
    @Autowired(name = "liveroom_pwd_switch")
    int pwdSwitch;
    /**
     * Set in init or lazily by getRoomViewModel; both go through this activity's ViewModel store
     * and so yield the same instance.
     */
    private RoomViewModel roomViewModel;
    private OrientationLockHelper orientationLockHelper;
    private ActionUIC actionController;
    private RecreationActivityPresenter recreationController;
    private RecreationPlayerView playerController;
    private GiftListController2 giftBagController;
    private DanmuViewModel danmuViewModel;
    private final int playMode = 1;
    private TaskEnterController taskEnterController;
    /**
     * Registered in init and unregistered in onFinish; any local ACTION_LIVE_TRANSIT broadcast
     * finishes this activity.
     */
    private BroadcastReceiver transitReceiver;
    /**
     * Created on every init but shown only when pwdSwitch is 1; the float window back listener
     * finishes the activity only while this dialog is showing.
     */
    private LiveRoomPwdHintFragmentDialog pwdHintDialog;

    /**
     * Stores rid, no and a fixed rcat in DogCat's session cache under the room URL, which is the
     * url_room string followed by the anchor uid (uid 1234 gives url_room + "1234"). A null roomNo
     * is stored as the text "null" because of string concatenation.
     */
    private void addRoomSessionCache() {
        String url = getString(R.string.url_room) + anchorUid;
        DogCat.getInstance().addSessionCache(url, new Pair<>("rid", "" + anchorUid));
        DogCat.getInstance().addSessionCache(url, new Pair<>("no", "" + roomNo));
        DogCat.getInstance().addSessionCache(url, new Pair<>("rcat", "29"));
    }

    /**
     * Creates every room controller and registers it with addController under the contract
     * interface other controllers use to find it. Most links are made by passing a contract class
     * rather than an instance. In the order shown, each bind-by-class call comes after the
     * controller for that class has been registered.
     */
    private void createControllers() {
        long ms = System.currentTimeMillis();

        //直播间状态
        recreationController = new RecreationActivityPresenter(this);
        // setState receives the anchor uid, and gift-across visibility follows the screenClean
        // extra, which is false when absent.
        recreationController.setState(anchorUid);
        recreationController.setDefaultState(2);
        recreationController.setGiftAcrossVisible(screenClean);
        // Registered first, so the gift-across and portal controllers below can bind to
        // RecreationPresenter by class.
        addController(recreationController, com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationPresenter.class);

        //直播切换
        LiveSwitchController liveSwitchController = new LiveSwitchController(this);
        liveSwitchController.setSource(fromHome, liveSwitch);
        addController(liveSwitchController, LiveSwitchContract.View2.class);

        //player
        playerController = new RecreationPlayerView(this);
        // The player gets the portrait loading image and both stream URLs as they stand at this
        // point; in a password-gated room, a later successful check pushes new URLs through
        // setPlayUrl and setEncryptUrl.
        playerController.setLoadingImageUrl(portraitParam);
        playerController.setPlayUrl(playUrl);
        playerController.setEncryptUrl(encryptUrl);
        addController(playerController, RecreationContract.RecreationView.class);
        GiftPKController giftPkController = new GiftPKController(this);
        giftPkController.setAutoRotate(screenOrientation);
        // When the link state changes, the room background switches between the PK drawable and
        // the take-activity drawable.
        giftPkController.setLinkInListener(linkIn -> updateRoomBackground(linkIn));
        addController(giftPkController, GiftPKContract.View.class);

        //弹幕
        BaseDanmuListPresenter2<RecreationDanmuContract.RecreationDanmuPresenter> danmuController = new RecreationDanmuList(this);
        danmuController.setAdapter(new DanmuAdapter(getContext()));
        danmuController.setDanmuType(2);
        addController(danmuController, RecreationDanmuContract.RecreationDanmuView.class);
        //播放器浮窗
        PlayerFloatView playerFloatController = new PlayerFloatView(this);
        addController(playerFloatController, PlayerFloatContract.View2.class);

        //连麦
        LinkController linkController = new LinkController(this);
        addController(linkController, LinkContract.LinkView.class);

        //底部菜单
        com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuController<BottomMenuContract.Presenter2> bottomController = new BottomMenuController(this);
        addController(bottomController, BottomMenuContract.View2.class);
        // The bottom menu becomes the presenter's listener before attachListeners runs.
        recreationController.setListener(bottomController);

        //底部菜单(横屏)
        LandscapeBottomMenuView bottomLandscapeController = new LandscapeBottomMenuView(this);
        addController(bottomLandscapeController, BottomLMenuContract.View2.class);

        // attachListeners runs only after both the portrait and landscape bottom menus are
        // registered and the listener is set.
        recreationController.attachListeners();

        //top
        LiveTopController2 topController = new LiveTopController2(this);
        topController.openPage(BottomMenuContract.View2.class);
        addController(topController, LiveTopContract.View2.class);

        //礼物打赏相关
        BaseGiftCardController<RecreationGiftCardContract.Presenter2> giftCardController = new RecreationGiftCardController(this);
        giftCardController.bindBottomMenuListener(BottomMenuContract.View2.class);
        addController(giftCardController, RecreationGiftCardContract.View2.class);

        // Binding to the gift card by class happens only after the gift card controller is
        // registered just above.
        danmuController.bindGiftCard(RecreationGiftCardContract.View2.class);

        //进场通知
        addController(new RecreationEnterRoomView(this), RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);

        //座驾
        MountsController mountsController = new MountsController(this);
        mountsController.bindController(BottomMenuContract.View2.class);
        addController(mountsController, MountsContract.MountsContractView.class);

        //其他事件
        addController(new OtherEventController(this), OtherEventContract.View2.class);

        //礼物面板
        giftBagController = new GiftListController2(this);
        addController(giftBagController, GiftBagListContract.GiftListUserView.class);

        addController(new HorGiftListController(this), GiftBagListPresenterContract.View2.class);

        actionController = new ActionUIC(this);
        actionController.bindBottomMenu(BottomMenuContract.View2.class);
        addController(actionController, ActionContract.ActionViewContract.class);

        //彩色弹幕
        addController(new ColorDanmuView(this), ColorDanmuContract.View2.class);

        //礼物播放
        GiftAnimView giftAnimController = new GiftAnimView(this);
        giftAnimController.attachBottomMenu(BottomMenuContract.View2.class);
        addController(giftAnimController, GiftAnimContract.View2.class);

        //taskEnter
        taskEnterController = new TaskEnterController(this);
        addController(taskEnterController, TaskEnterContract.TaskEnterView.class);

        //红包
        RedPacketController redPacketController = new RedPacketController(this);
        // The red packet controller is tied to the danmu list by instance, not by contract class.
        redPacketController.bindDanmuController(danmuController);
        addController(redPacketController, RedPacketContract.View2.class);

        //gift across
        RecreationGiftAcrossController giftAcrossview = new RecreationGiftAcrossController(this);
        giftAcrossview.addView(com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationPresenter.class);
        giftAcrossview.openActivity(BottomLMenuContract.View2.class);
        addController(giftAcrossview, RecreationGiftAcrossContract.View2.class);

        // Live End
        EndViewController endViewController = new EndViewController(this);
        endViewController.registerPlayerCallback(BottomLMenuContract.View2.class);
        endViewController.registerBottomMenuCallback(BottomMenuContract.View2.class);
        addController(endViewController, EndViewContract.View2.class);

        addController(new MoreFunctionController(this), MoreFunctionContract.View2.class);

        //心值抽屉
        addController(new HeartDrawerController(this), HeartDrawerContract.HeartDrawerContractView.class);

        //Portal
        PortalController portalController = new PortalController(this);
        portalController.bindBehavior(com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationPresenter.class);
        addController(portalController, PortalContract.PortalViewContract.class);

        //Float Window
        FloatWindowController floatController = new FloatWindowController(this);
        floatController.setRoomType(2);
        addController(floatController, FloatWindowContract.View2.class);
        // The float window's back callback finishes the activity only while the password dialog is
        // on screen; otherwise it does nothing here.
        floatController.setBackListener(() -> {
            if (pwdHintDialog != null && pwdHintDialog.getDialog() != null && pwdHintDialog.getDialog().isShowing()) {
                finish();
            }
        });

        //横屏弹幕
        HorDanmuController horDanmuController = new HorDanmuController(this);
        addController(horDanmuController, HorDanmuContract.HorDanmuContractView.class);

        MuteRoomController muteRoomController = new MuteRoomController(this);
        addController(muteRoomController, MuteRoomContract.View2.class);

        ScrollEntryController scrollController = new ScrollEntryController(this);
        addController(scrollController, ScrollEntryContract.View2.class);

        ThirdMoreFunctionController thirdMoreFunctionController = new ThirdMoreFunctionController(this);
        addController(thirdMoreFunctionController, ThirdMoreFunctionContract.ThirdMoreFunctionContractView.class);

        NobleViewImpl nobleController = new NobleViewImpl(this);
        addController(nobleController, NobleContract.NobleView.class);

        //幸运红包
        LuckyRedPacketController luckyRedpacketController = new LuckyRedPacketController(this);
        // Hands over the pending lucky red packet string from the launch Intent, which is null
        // when the extra was absent.
        luckyRedpacketController.setPendingMessage(luckyRedpacketInfo);
        addController(luckyRedpacketController, LuckyRedPacketContract.View2.class);

        //连麦列表
        VoiceLinkListController audienceLinkController = new VoiceLinkListController(this);
        // Both the link list and the voice stream are set up with setAnchor(false).
        audienceLinkController.setAnchor(false);
        addController(audienceLinkController, VoiceLinkContract.VoiceLinkView.class);

        //语音流
        VoiceStreamController voiceStreamController = new VoiceStreamController(this);
        voiceStreamController.setAnchor(false);
        addController(voiceStreamController, VoiceStreamContract.VoiceStreamView.class);

        // The time spent building controllers goes to the debug log and to loadLogs.
        String text = "initController: " + (System.currentTimeMillis() - ms) + "ms";
        Logger.debug("loadTime", (Object) text);
        loadLogs.add(text);

        // These late binds run after every controller they name by class has been registered.
        danmuController.bindBottomMenu(BottomMenuContract.View2.class);
        danmuController.bindTopBar(BottomLMenuContract.View2.class);
        bottomController.bindDanmuListView(RecreationDanmuContract.RecreationDanmuView.class);
        bottomLandscapeController.openPage(RecreationDanmuContract.RecreationDanmuView.class);
        giftBagController.bindBottomMenu(BottomMenuContract.View2.class);
        giftBagController.bindGiftCardView(RecreationGiftCardContract.View2.class);
        giftBagController.bindDanmuListView(RecreationDanmuContract.RecreationDanmuView.class);
    }

    /**
     * Timing lines appended by onCreate, init and createControllers; onFirstWindowFocus joins them
     * into a dialog message on non-release builds.
     */
    private List<String> loadLogs = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("ss:SSS");

    /**
     * In landscape, the back press is consumed and the orientation lock helper's
     * lockToReverseLandscape is called; in any other orientation the base class decides.
     */
    @Override
    protected boolean shouldInterceptBackPress() {
        if (AppUtil.isLandscape()) {
            getOrientationLockHelper().lockToReverseLandscape();
            return true;
        } else {
            return super.shouldInterceptBackPress();
        }
    }

    @Override
    public int getAnchorUid() {
        return anchorUid;
    }

    /**
     * UShare releases this activity after the base class has released the controllers.
     */
    @Override
    public void releaseControllers() {
        super.releaseControllers();
        UShare.INSTANCE.release(this);

    }

    /**
     * Created on first use from the activity-scoped ViewModel store, so repeated calls return one
     * instance.
     */
    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        if (danmuViewModel == null) {
            danmuViewModel = ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
        return danmuViewModel;
    }

    /**
     * Lazily creates one helper bound to this activity and reuses it afterwards.
     */
    @Override
    public OrientationLockHelper getOrientationLockHelper() {
        if (orientationLockHelper == null) {
            orientationLockHelper = new OrientationLockHelper(this);
        }
        return orientationLockHelper;
    }

    @Override
    public void initControllers() {
        createControllers();
    }

    /**
     * true picks the PK background and false the take-activity background.
     */
    private void updateRoomBackground(boolean linkIn) {
        findViewById(R.id.live_room_bg).setBackgroundResource(linkIn ? R.drawable.module_live_room_background_pk : R.drawable.module_live_room_background_take_activity);
    }

    /**
     * When the window first gains focus, the presenter gets the same callback and the coin texture
     * view is looked up; onEvent relies on this field being set. On non-release builds, tapping
     * the room number view shows the collected load timings. The message text is built here, so
     * timings added after this point are not included.
     */
    @Override
    public void onFirstWindowFocus() {
        super.onFirstWindowFocus();
        recreationController.onFirstWindowFocus();
        coinContainerView = findViewById(R.id.coin_container_view);

        if (!"release".equals(AppConfig.getBuildType())) {
            final StringBuilder builder = new StringBuilder();
            for (String log : loadLogs) {
                builder.append(log).append("\n");
            }
            findViewById(R.id.tv_fennevel_no).setOnClickListener(v -> AwesomeDialog.confirm(getContext())
                    .setMessage(builder.toString())
                    .setPositiveButton("关闭", (dialog, which) -> dialog.dismiss())
                    .build()
                    .show());
        }
    }

    /**
     * Fills every tracking event with the room URL, rid and no from anchorUid and roomNo, and rcat
     * from categoryId; the session cache instead stores a fixed rcat. A null roomNo becomes the
     * text "null".
     */
    @Override
    public LogEventModel buildParams(@NonNull LogEventModel model) {
        model.url = getString(R.string.url_room) + anchorUid;
        model.rid = "" + anchorUid;
        model.no = "" + roomNo;
        model.rcat = String.valueOf(categoryId);
        return model;
    }

    @Override
    public void applySkin() {
        // Always switches to the night skin, whatever skin is requested.
        SkinModeHelper.switchToNightSkin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recreation_live;
    }

    /**
     * The anchor uid doubles as the room id; for example, 1234 returns "1234".
     */
    public String getRoomId() {
        return String.valueOf(anchorUid);
    }

    /**
     * Injection comes first so every routed field is set before the session cache, the view model
     * and the password check read it. The password branch runs before super.init(). The timing for
     * the whole method, including super.init(), is added to loadLogs.
     */
    @Override
    protected void init() {
        long ms = System.currentTimeMillis();

        ARouter.getInstance().inject(this);
        addRoomSessionCache();
        // Keeps the screen on while in the room and switches the status bar out of light mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.init(this);
        StatusBarUtil.setLightMode(getWindow(), false);

        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        roomViewModel.setRoomId(anchorUid);
        roomViewModel.setTaskType(taskType);
        roomViewModel.setPlayerType(playType);
        // roomNo arrives as a string. A null or non-numeric value makes parseInt throw, the
        // exception is ignored, and the view model's room number stays unchanged: "8812" sets
        // 8812, while "abc" sets nothing.
        try {
            roomViewModel.setRoomNo(Integer.parseInt(roomNo));
        } catch (Exception e) {
        }
        roomViewModel.setCategoryId(categoryId);
        // Each novice reward emission shows the reward view for ten seconds and sets a fresh hide
        // listener on it.
        roomViewModel.getNoviceRewardLiveData().observe((LifecycleOwner) getActivity(), model -> {
            showNoviceRewardTemporarily();
            findViewById(R.id.recreation_novice_reward).setOnClickListener(new RecreationNoviceRewardHideListener(this));
        });

        // Starts the socket keep-link only when no connection exists yet.
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
        }
        // Resets the voice stream loading state to false for this room.
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).getLoadingState().setValue(false);

        // Posting to the decor view ends, on a later main-thread pass, the duration whose matching
        // begin call is in onCreate.
        getWindow().getDecorView().post(() -> DogCat.getInstance().trackDurationEnd(3373));
        pwdHintDialog = LiveRoomPwdHintFragmentDialog.newInstance();
        // With pwdSwitch equal to 1 the room is password-gated: playUrl is blanked and the hint
        // dialog is shown. The empty URL also marks that no password has been accepted yet, and
        // onClose checks it.
        if (pwdSwitch == 1) {
            // 有密码时先不播放
            playUrl = "";
            pwdHintDialog.show(getSupportFragmentManager(), "");
            pwdHintDialog.setListener(new LiveRoomPwdHintFragmentDialog.PwdInputListener() {
                @Override
                public void onSubmit(String pwd) {
                    // Each submit sends the anchor uid and the entered password to checkRoomPwd
                    // and handles the response on the main thread.
                    ApiFactory.create(ApiServiceQM.class)
                            .checkRoomPwd(String.valueOf(anchorUid), pwd)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiCallback<GeneralResponse<LineInfoBean>>() {
                                @Override
                                public boolean onAssert(@NonNull GeneralResponse response) {
                                    // Shows the response message as a toast.
                                    ToastUtils.showNormal(response.message);
                                    return true;
                                }

                                @Override
                                public void onSuccess(@NonNull GeneralResponse<LineInfoBean> response) {
                                    // A missing body, a missing lineInfo or an empty line list
                                    // leaves the dialog open and playUrl empty, so closing the
                                    // dialog afterwards finishes the activity.
                                    if (response == null || response.data == null) {
                                        return;
                                    }
                                    if (response.data.lineInfo != null) {
                                        List<Line> lines = response.data.lineInfo.lines;
                                        if (lines == null || lines.size() == 0) {
                                            return;
                                        }
                                        // Only the first line is used: its src becomes playUrl and
                                        // is passed to the player together with its encryptSrc.
                                        // The dialog is dismissed with state loss allowed, because
                                        // the network callback can arrive after the activity state
                                        // has been saved.
                                        Line line = lines.get(0);
                                        if (playerController != null) {
                                            playUrl = line.src;
                                            playerController.setPlayUrl(line.src);
                                            playerController.setEncryptUrl(line.encryptSrc);
                                        }
                                        if (pwdHintDialog != null) {
                                            pwdHintDialog.dismissAllowingStateLoss();
                                        }
                                    }
                                }
                            });
                }

                @Override
                public void onClose() {
                    if (TextUtils.isEmpty(playUrl)) {
                        RecreationLiveActivity.this.finish();
                    }
                    KeyboardUtil.hideSoftInput(RecreationLiveActivity.this);
                }
            });
        }
        // super.init() runs after the password branch, so playUrl is already blank when the base
        // class continues in a gated room.
        super.init();
        String logString = "init: " + categoryId;
        switch (categoryId) {
            case 29:
                break;
            case 0:
                roomViewModel.getRoomInfoLiveData().observe(this, roomInfoModel -> {
                    if (roomInfoModel != null) {
                        int category = roomInfoModel.categoryId;
                    }

                });
                break;
        }
        // Any local ACTION_LIVE_TRANSIT broadcast finishes this room; the receiver is removed in
        // onFinish.
        transitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(transitReceiver, new IntentFilter("ACTION_LIVE_TRANSIT"));

        String text = "init: " + (System.currentTimeMillis() - ms) + "ms";
        Logger.debug("loadTime", (Object) text);
        loadLogs.add(text);

        // The URL counts as missing when either playUrl or encryptUrl is empty; both outcomes are
        // logged at error level under the QMVideoView tag.
        if(TextUtils.isEmpty(playUrl)||TextUtils.isEmpty(encryptUrl)){
            Logger.error("QMVideoView", "playUrl is empty when activity create");
        }else{
            Logger.error("QMVideoView","playUrl is exist when activity create");
        }
    }

    /**
     * Shows the novice reward view and hides it after 10 * 1000 = 10000 ms, unless the activity is
     * gone or finishing by then; any exception while hiding is only printed.
     */
    private void showNoviceRewardTemporarily() {
        findViewById(R.id.recreation_novice_reward).setVisibility(View.VISIBLE);
        ThreadUtils.postDelayed(() -> {
            try {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                findViewById(R.id.recreation_novice_reward).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 10 * 1000);
    }

    /**
     * Every result is wrapped and posted on EventBus. Only requestCode 1 with RESULT_OK reports a
     * recharge, using charge_money from the data, or 0 when the data is null or lacks that extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final ImMessageDialog.ActivityResult result = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult: " + result);
        EventBus.getDefault().post(result);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            int chargeMoney = data != null ? data.getIntExtra("charge_money", 0) : 0;
            actionController.showRechargeSuccess(chargeMoney);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Landscape turns the fullscreen window flag on and portrait clears it; other orientation
     * values leave the flags as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Device uuid read once in onCreate and attached to the view and exit tracking events.
     */
    private String uuid;

    /**
     * Both durations begin before super.onCreate so the base class's work is counted; the decor
     * post in init ends one of them. The method then logs the time spent in super.onCreate and
     * sends an enter event, followed by a view event that also carries the uuid and anchor uid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long ms = System.currentTimeMillis();

        DogCat.getInstance().trackDurationBegin(3373);
        DogCat.getInstance().trackDurationBegin(3375);

        super.onCreate(savedInstanceState);

        long afterSuper = System.currentTimeMillis();
        uuid = DeviceUtil2.getUuid();

        String text = "onCreate: " + (afterSuper - ms) + "ms";
        Logger.debug("loadTime", (Object) text);
        loadLogs.add(text);
        {

            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.action = "enter";
            model.verify = "13000_018";
            model.block = "live_room";
            model.zone = "live_room";
            model.carrier = "live_room";
            model.preblock = intoType;
            model.type = "s";
            model.evid = 13000;
            model.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);

            model = new LogEventModel();
            model.new_flag = 1;
            model.action = "view";
            model.verify = "13000_028";
            model.block = "live_room";
            model.zone = "live_room";
            model.carrier = "live_room";
            model.preblock = intoType;
            model.uuid = uuid;
            model.type = "s";
            model.evid = 13000;
            model.extra = anchorUid + "";
            model.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);
        }
        Tracking.setEvent("event_1");
    }

    @Override
    protected void onDestroy() {
        // Sends the exit tracking event after the base class has torn down, with the same uuid and
        // anchor uid as the view event.
        super.onDestroy();

        {
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.action = "exit";
            model.verify = "13000_029";
            model.block = "live_room";
            model.zone = "live_room";
            model.carrier = "live_room";
            model.preblock = intoType;
            model.uuid = uuid;
            model.type = "s";
            model.evid = 13000;
            model.extra = anchorUid + "";
            model.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);
        }
    }

    @Override
    public void onFinish() {
        // Removes the transit receiver registered in init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transitReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open task entry panel and consumes the key. Otherwise, when the
        // room was not opened from home, a VIEW intent for the home page deep link is started, and
        // the key still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 任务入口面板打开时先关闭面板
            if (taskEnterController != null && taskEnterController.isPanelShowing()) {
                taskEnterController.hidePanel();
                return true;
            }
            if (!fromHome) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("sampletv://mobile.app.example/homepage/all");
                intent.setData(uri);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // EventBus registration lasts only from onResume to onPause, so SizeEvents reach onEvent
        // only while the activity is resumed. Feature config packets are cleared on every pause.
        EventBus.getDefault().unregister(this);

        FeatureConfigHelper.getInstance().clearPackets();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Restarts the coin view's ticking, reattaches the shared parabola container, and after 100 ms
     * starts a 3000 ms burst that ticks every 150 ms, about 20 ticks. The burst is based at the
     * event width and 50 px below the event height: a 300 x 120 event gives baseX 300 and baseY
     * 170. Both image arguments use the same coin drawable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SizeEvent event) {
        coinContainerView.stopTick();
        coinContainerView.startTick();

        coinContainerView.addContainer(parabolaContainer);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new CoinBurstTimer(3000, 150, event.height + 50, event.width, R.drawable.biz_giftcard_coin, R.drawable.biz_giftcard_coin).start();
            }
        }, 100);
    }

    /**
     * Assigned in onFirstWindowFocus; onEvent restarts its ticking and draws coins on it.
     */
    private FPSTextureView coinContainerView;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, and used
     * for the 100 ms burst delay.
     */
    private Handler handler = new Handler();
    /**
     * Shared container: every launched coin is added here, and its end callback removes it again.
     */
    private ParabolaContainer parabolaContainer = new ParabolaContainer();
    private Random random = new Random(20);
    /**
     * Decoded bitmaps keyed by drawable resource id; loadBitmap fills it, and nothing in this
     * class removes entries.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    /**
     * Countdown that launches four coins per tick around a base point until time runs out; with
     * 3000 ms and 150 ms, that is roughly 80 coins.
     */
    private class CoinBurstTimer extends CountDownTimer {

        private int baseY;
        private int baseX;
        private int imageA;
        private int imageB;

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        CoinBurstTimer(long millisInFuture, long countDownInterval, int baseY, int baseX, int imageA, int imageB) {
            super(millisInFuture, countDownInterval);
            this.baseY = baseY;
            this.baseX = baseX;
            this.imageA = imageA;
            this.imageB = imageB;
        }

        @Override
        public void onFinish() {
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each coin sits 0 to 19 px below baseY and up to max(20, 75% of baseX) px right of
            // baseX; baseX 400 gives an x from 400 to 699.
            for (int i = 0; i < 4; i++) {
                int posY = baseY + randomBelow(20);
                int posX = baseX + randomBelow(Math.max(20, (int) (baseX * 0.75F)));
                launchParabolaAnimation(parabolaContainer, posX, posY, imageA, imageB);

            }
        }
    }


    /**
     * Returns a value in [0, |range|), with 1 as the bound when |range| is 0, so 0 yields 0 and -7
     * yields 0 to 6. Math.abs(Integer.MIN_VALUE) stays negative, and max(1, ...) turns that into 1
     * as well. A new Random is created on every call.
     */
    public static int randomBelow(final int range) {
        final int base = Math.max(1, Math.abs(range));
        return new Random().nextInt(base);
    }

    /**
     * Builds one bouncing parabolic coin. Odd positive x picks imageA; even x and negative odd x
     * pick imageB, since x % 2 is -1 for negative odd values. The coin starts at (x, y) with
     * bottomY 1050, a horizontal velocity of 15 to 17 and a vertical velocity of -60 to -50, then
     * is added to container.
     */
    private void launchParabolaAnimation(ParabolaContainer container, int x, int y, int imageA, int imageB) {
        ParabolaObject animation = new ParabolaObject();
        BitmapDrawer animationLoader = new BitmapDrawer(x % 2 == 1 ? loadBitmap(imageA) : loadBitmap(imageB));
        animation
                .with(animationLoader)
                .parabolic()
                .position(x, y)
                .bounce(true)
                .bottomY((float) 1050)
                .initialVelocityX((float) (15 + Math.random() * 2))
                .initialVelocityY((float) (-60 + Math.random() * 10))
                .endCallback(new ParabolaEndCallback(animation, container))
                .end();
        container.addObject(animation);
    }

    /**
     * Removes its animation from the container once it ends, so finished coins do not pile up in
     * the shared container.
     */
    private class ParabolaEndCallback implements AnimationCallback {
        private ParabolaObject animation;
        private ParabolaContainer controller;

        ParabolaEndCallback(ParabolaObject animation, ParabolaContainer controller) {
            this.animation = animation;
            this.controller = controller;
        }

        @Override
        public void call() {
            if (controller != null && animation != null) {
                controller.removeObject(animation);
            }
        }
    }

    /**
     * Decodes a drawable resource once and returns the cached bitmap on later calls; the null
     * check rebuilds the map if it is ever null.
     */
    private Bitmap loadBitmap(int resId) {
        Bitmap rs;
        if (bitmapCache == null) {
            bitmapCache = new HashMap<>();
        }
        if (bitmapCache.containsKey(resId)) {
            rs = bitmapCache.get(resId);
        } else {
            rs = BitmapFactory.decodeResource(getResources(), resId);
            bitmapCache.put(resId, rs);
        }
        return rs;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The signin dialog is scheduled at most once per activity instance, 500 ms after start,
        // guarded by signinShown. The JSON is parsed into SigninInfo, and the dialog shows only
        // when gift_info is present. signinInfo is cleared after the parse, and any exception,
        // such as bad JSON, is swallowed.
        if (!StringUtil2.isEmpty((CharSequence) signinInfo) && !signinShown) {
            signinShown = true;
            ThreadUtils.postDelayed(() -> {
                try {
                    final SigninInfo info = JsonUtil2.fromJson(signinInfo, SigninInfo.class);
                    if (info != null && info.gift_info != null) {
                        LiveRoomSigninGiftDialog.show(getSupportFragmentManager(), info);
                    }
                    signinInfo = null;
                } catch (Exception e) {
                }
            }, 500);
        }
    }

    /**
     * Set in onStart the first time a signin payload is scheduled, and stays true for the
     * activity's life.
     */
    boolean signinShown;

    @NonNull
    @Override
    public RoomViewModel getRoomViewModel() {
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
        return roomViewModel;
    }

    @Override
    public int getRoomId2() {
        // Returns categoryId, not the anchor uid.
        return categoryId;
    }

    @Override
    public String getRoomTitle() {
        // Returns roomNo, which is null when the extra was absent.
        return roomNo;
    }

}
