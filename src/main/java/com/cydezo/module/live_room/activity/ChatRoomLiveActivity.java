/*
 * Runs the chat-room live screen as a controller-based activity. init first injects the route
 * extras, then uses them to set up the RoomViewModel, the background, the socket link, the
 * keep-screen-on flag and a local broadcast receiver that finishes the screen. initControllers
 * builds each feature controller and registers it under a contract interface with addController,
 * then links the controllers to each other through those interface classes. A coin-shower
 * animation starts from EventBus SizeEvent messages; the subscription is opened in onResume and
 * closed in onPause, and both steps also send analytics events. Timing messages from onCreate,
 * initControllers and init are collected for a debug dialog.
 */
package com.cydezo.module.live_room.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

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
import com.cydezo.biz.giftcard.widget.parabolaanimallib.BitmapProvider;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.FPSTextureView;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.ParabolaAnimation;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.ParabolaView;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.callback.ParabolaCallback;
import com.cydezo.biz.strategy.config.FeatureConfigHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dialog.LiveRoomSigninGiftDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationActivityPresenter;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuPresenter2;
import com.cydezo.module.live_room.controller.bottommenu.chatroom.ChatRoomBottomMenuC;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomLMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuListPresenter2;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.danmu.recreation.ChatRoomDanmuList;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomView;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.recreation.RecreationGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimView;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListController;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.recreation_or_voice.RecreationGiftCardController;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.link.LinkContract;
import com.cydezo.module.live_room.controller.link.LinkController;
import com.cydezo.module.live_room.controller.live_chat_top.ChatRoomMicController;
import com.cydezo.module.live_room.controller.live_chat_top.ChatTopContract;
import com.cydezo.module.live_room.controller.live_chat_top.LiveChatTopController;
import com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketController;
import com.cydezo.module.live_room.controller.lucky_redpacket.LuckyRedPacketContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionController;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventController;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerView;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatView;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterContract;
import com.cydezo.module.live_room.controller.taskEnter.TaskEnterController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamController;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkContract;
import com.cydezo.module.live_room.controller.voicelinklist.VoiceLinkListController;
import com.cydezo.module.live_room.controller.live_chat_top.MicContract;
import com.cydezo.module.live_room.feature.noble.NobleContract;
import com.cydezo.module.live_room.feature.noble.NobleViewImpl;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module.live_room.util.SkinModeHelper;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.model.SigninInfo;
import com.sh.sc.session.model.bean.BackgroundMapBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import la.shanggou.live.socket.SocketConnectionManager;

import skin.support.widget.SkinCompatSupportable;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.arch.ControllerActivity;

/**
 * Implements room accessors for RoomContext, a lazily built orientation helper for
 * OrientationLockProvider, analytics fields through buildParams, and a forced night skin through
 * applySkin.
 */
@Route(path = "/chatroom/recreation")
public class ChatRoomLiveActivity extends ControllerActivity implements RoomContext, OrientationLockProvider, DogCat.TrackEvent, SkinCompatSupportable {
    /**
     * Used as the log tag in onActivityResult.
     */
    public static final String TAG = ChatRoomLiveActivity.class.getSimpleName();
    // related to logging

    private final int fixedRoomType = 1;

    // 直播间相关参数
    @Autowired(name = "liveroom_into_type") String intoType;
    /**
     * Used as the room id throughout: it sets the ViewModel room id, builds the analytics URL,
     * matches background entries and is passed to the mic controller.
     */
    @Autowired(name = "anchorUid") int anchorUid;
    @Autowired(name = "task_type") int taskType;
    /**
     * Kept as a String; init also tries to parse it into an int for the ViewModel.
     */
    @Autowired(name = "no") String roomNo;
    @Autowired(name = "live_room_category_id") int categoryId;
    @Autowired(name = "play_url") String playUrl;
    @Autowired(name = "encrypt_url") String encryptUrl;
    @Autowired(name = "liveroom_live_switch") String liveSwitch;
    /**
     * The true default matters, because the injector falls back to this value when the extra is
     * missing.
     */
    @Autowired(name = "liveroom_from_home") boolean fromHome = true;
    @Autowired(name = "LIVEROOM_PORTRAIT") String portraitFlag;
    @Autowired(name = "liveroom_play_type") int playType;
    @Autowired(name = "liveroom_screen_orientation") boolean screenOrientation;
    /**
     * Passed to setGiftAcrossVisible in initControllers.
     */
    @Autowired(name = "LIVEROOM_SCREENCLEAN") boolean screenClean = false;
    @Autowired(name = "LIVEROOM_SIGNIN") String signinInfo;
    @Autowired(name = "liveroom_lucky_redpacket_info") String luckyRedpacketInfo;
    @Autowired(name = "liveroom_play_status") boolean playStatus;
    /**
     * The true default is kept when the extra is absent. The value goes to the top-bar and mic
     * controllers.
     */
    @Autowired(name = "liveroom_is_anchor") boolean isAnchor = true;
    @Autowired(name = "liveroom_pwd_switch") int pwdSwitch;
    @Autowired(name = "liveroom_zego_id") String zegoId;

    // 视图相关
    private ImageView defaultBgView;

    /**
     * Refreshed in onCreate and again in every onResume, so the exit event in onPause carries the
     * latest value.
     */
    private String deviceUuid;
    private RoomViewModel roomViewModel;
    private DanmuViewModel danmuViewModel;
    private OrientationLockHelper orientationLockHelper;

    /**
     * Registered in init for the local "ACTION_LIVE_TRANSIT" broadcast and unregistered in
     * onFinish.
     */
    private BroadcastReceiver transitReceiver;

    /**
     * Lines are appended in the order onCreate, initControllers, init. They are read once, at
     * first window focus.
     */
    private List<String> loadTimeLogs = new ArrayList<>();
    private RecreationPlayerView playerController;
    private FPSTextureView coinContainerView;
    private GiftListController giftBagController;
    private RecreationActivityPresenter recreationController;
    private TaskEnterController taskEnterController;
    private ChatRoomMicController chatTopController;
    /**
     * Set before the delayed post in onStart, so a second onStart within the 500 ms delay does not
     * queue a second dialog.
     */
    boolean signinShown = false; // 签到对话框是否已经显示过了

    /**
     * Builds the session key as the url_room string plus anchorUid; for example, uid 1234 gives
     * the prefix followed by "1234". Three pairs are stored under that key. Here "rcat" is the
     * constant 29, while buildParams reports categoryId.
     */
    private void trackRoomSession() {
        String source = getString(R.string.url_room);
        String url = source + anchorUid;
        DogCat.getInstance().addSessionCache(url, new Pair<>("rid", anchorUid + ""));
        // String concatenation turns a missing roomNo into the text "null".
        DogCat.getInstance().addSessionCache(url, new Pair<>("no", roomNo + ""));
        DogCat.getInstance().addSessionCache(url, new Pair<>("rcat", 29 + ""));

    }

    /**
     * Created together with the activity. It is used only to delay the start of the coin shower by
     * 100 ms.
     */
    private Handler handler = new Handler();
    /**
     * One shared view that receives every coin element. Each SizeEvent adds it again to
     * coinContainerView after that view's animations are cleared.
     */
    private ParabolaView parabolaView = new ParabolaView();
    private Random random = new Random(20);

    /**
     * Maps a drawable id to its decoded Bitmap. Nothing in this class removes entries, so each id
     * is decoded at most once per activity.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    /**
     * 加载直播间背景
     */
    private void loadBackground() {
        defaultBgView = findViewById(R.id.chat_room_default_bg);
        // A null or empty list from StrategyConfig skips the scan and shows the bundled default
        // drawable.
        if (StrategyConfig.getInstance().backgroundMaps != null && StrategyConfig.getInstance().backgroundMaps.size() > 0) {
            String pic = null;
            // The loop does not break. If two enabled entries match room "1234", the later entry's
            // picture is used.
            for (BackgroundMapBean.DataBean configBgbean : StrategyConfig.getInstance().backgroundMaps) {
                // An entry matches only when its switch is exactly "1" and its room string equals
                // anchorUid written as text.
                if ("1".equals(configBgbean.getSwitchX()) && configBgbean.getRoom().equals(anchorUid + "")) {
                    pic = configBgbean.getPic();
                }
            }
            Logger.info("是否配置背景" + pic);
            // With no matching entry, pic stays null and the default drawable is shown. Otherwise
            // the URL is loaded and the same drawable is passed along with it.
            if (pic == null)
                defaultBgView.setImageResource(R.drawable.chat_room_default_bg);
            else
                ImageLoader3.load(pic, R.drawable.chat_room_default_bg, defaultBgView);

        } else {
            defaultBgView.setImageResource(R.drawable.chat_room_default_bg);
        }
    }

    /**
     * Sets the same drawable on the root view for either value of isOff.
     */
    private void setLiveRoomBackground(boolean isOff) {
        View rootView = findViewById(R.id.live_room_bg);
        rootView.setBackgroundResource(R.drawable.module_chat_room_bg_activity);
    }

    private Bitmap getCachedBitmap(int resId) {
        // Rebuilds the map if the field was ever set to null, so the lookup below cannot hit a
        // null map.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<Integer, Bitmap>();
        }
        Bitmap bitmap;
        // The test is containsKey, not a null check. If decodeResource returned null for an id,
        // that null is cached and returned later without another decode attempt.
        if (bitmapCache.containsKey(resId)) {
            bitmap = bitmapCache.get(resId);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmapCache.put(resId, bitmap);
        }
        return bitmap;
    }

    /**
     * Given to each element through setCallback so the element can remove itself from the shared
     * ParabolaView. The null check makes a callback with missing references do nothing.
     */
    private class RemoveAnimationCallback implements ParabolaCallback {

        private ParabolaAnimation animElement;
        private ParabolaView parabolaView;

        RemoveAnimationCallback(ParabolaAnimation animElement, ParabolaView parabolaView) {
            this.animElement = animElement;
            this.parabolaView = parabolaView;
        }

        @Override
        public void call() {
            if (this.parabolaView != null && this.animElement != null) {
                this.parabolaView.removeElement(this.animElement);
            }
        }
    }

    /**
     * Builds one falling coin and adds it to parabolaView. The element gets a fixed height of
     * 1050, a speed in [15, 17) and an angle in [-60, -50), all from Math.random.
     */
    private void addGiftAnimation(final ParabolaView parabolaView, int degree, int height, int idA, int idB) {
        ParabolaAnimation element = new ParabolaAnimation();

        // The parity of degree picks the bitmap: 7 selects idA and 8 selects idB. A negative odd
        // number gives -1 from %, so it also selects idB.
        BitmapProvider bitmapProvider = new BitmapProvider(degree % 2 == 1 ? getCachedBitmap(idA) : getCachedBitmap(idB));
        // prepare() is called both before and after the setters, in that order on one chain, and
        // the callback is given the element it will remove.
        element.setBitmapProvider(bitmapProvider)
                .prepare()
                .setPosition(degree, height)
                .setAutoRotate(true)
                .setHeight(1050.0F)
                .setSpeed((float) (Math.random() * 2 + 15))
                .setAngle((float) (Math.random() * 10 + -60))
                .setCallback(new RemoveAnimationCallback(element, parabolaView))
                .prepare();

        parabolaView.addElement(element);
    }

    /**
     * A CountDownTimer that adds four coins on every tick until its duration runs out. onEvent
     * starts it with 3000 ms and 150 ms, which gives about 20 ticks and roughly 80 coins.
     */
    private class CoinShowerTimer extends CountDownTimer {
        private int originX;
        private int originY;
        private int bitmapIdA;
        private int bitmapIdB;

        /**
         * @param millisInFuture    持续总时间
         * @param countDownInterval 时间间隔
         */
        CoinShowerTimer(long millisInFuture, long countDownInterval, int x, int y, int idA, int idB) {
            super(millisInFuture, countDownInterval);
            originX = x;
            originY = y;
            bitmapIdA = idA;
            bitmapIdB = idB;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            this.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            for (int i = 0; i < 4; ++i) {
                // Each coin's first value is originX plus a random offset in [0, 20).
                int degree = originX + randomBelow(20);
                // The second value is originY plus a random offset below max(20, (int)(originY *
                // 0.75)). For originY 400 the bound is 300, giving 400 to 699; for originY 10 the
                // bound is 20, giving 10 to 29.
                int height = originY + randomBelow(Math.max(20, (int) (originY * 0.75f)));

                addGiftAnimation(parabolaView, height, degree, bitmapIdA, bitmapIdB);
            }
        }
    }

    /**
     * Returns a value in [0, |x|), using a new Random on each call. Clamping to at least 1 keeps
     * nextInt from throwing: 0 gives 0 and -5 gives [0, 5). Math.abs(Integer.MIN_VALUE) stays
     * negative, so that input is also clamped to 1 and returns 0.
     */
    public static int randomBelow(int x) {
        x = Math.max(1, Math.abs(x));
        return new Random().nextInt(x);
    }

    @Override
    public int getAnchorUid() {
        return anchorUid;
    }

    @Override
    @NonNull
    public DanmuViewModel getDanmuViewModel() {
        // Scoped to the activity through ViewModelProviders, so every caller gets the same
        // DanmuViewModel instance.
        if (danmuViewModel == null) {
            danmuViewModel = ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
        return danmuViewModel;
    }


    @Override
    public OrientationLockHelper getOrientationLockHelper() {
        // Created on first use. The back-press handler reaches it through this getter.
        if (orientationLockHelper == null) {
            orientationLockHelper = new OrientationLockHelper(this);
        }
        return orientationLockHelper;
    }

    @Override
    public void initControllers() {
        long start = System.currentTimeMillis();

        // activity
        recreationController = new RecreationActivityPresenter(this);
        recreationController.setState(anchorUid);
        recreationController.setDefaultState(4);
        recreationController.setGiftAcrossVisible(screenClean);
        // Each controller is registered under a contract class. The later bind, navigate and
        // attach calls name these classes instead of passing instances.
        addController(recreationController, RecreationContract.RecreationPresenter.class);

        // 视频播放器
        playerController = new RecreationPlayerView(this, false);
        // portraitFlag, the LIVEROOM_PORTRAIT extra, is passed to the player as its loading image
        // URL.
        playerController.setLoadingImageUrl(portraitFlag);
        playerController.setPlayUrl(playUrl);
        playerController.setEncryptUrl(encryptUrl);
        addController(playerController, com.cydezo.module.live_room.controller.player.recreation.RecreationContract.RecreationView.class);

        // 弹幕
        BaseDanmuListPresenter2<RecreationDanmuContract.RecreationDanmuPresenter> danmuChannelPresenter = new ChatRoomDanmuList(this);
        DanmuAdapter danmuAdapter = new DanmuAdapter(getContext());
        danmuChannelPresenter.setAdapter(danmuAdapter);
        danmuChannelPresenter.setDanmuType(4);
        addController(danmuChannelPresenter, RecreationDanmuContract.RecreationDanmuView.class);

        // 小窗播放器
        PlayerFloatView playerFloatView = new PlayerFloatView(this);
        addController(playerFloatView, PlayerFloatContract.View2.class);

        // 直播主推流
        LinkController linkController = new LinkController(this);
        addController(linkController, LinkContract.LinkView.class);

        // 底部菜单
        BottomMenuPresenter2 bottomMenu = new ChatRoomBottomMenuC(this);
        addController(bottomMenu, BottomMenuContract.View2.class);
        // The bottom menu is set as the listener before attachListeners runs.
        recreationController.setListener(bottomMenu);
        recreationController.attachListeners();

        // 直播间顶部
        LiveChatTopController liveChatTopController = new LiveChatTopController(this, portraitFlag, isAnchor);
        liveChatTopController.navigateTo(BottomMenuContract.View2.class);
        addController(liveChatTopController, ChatTopContract.ChatTopView.class);

        // 麦位
        chatTopController = new ChatRoomMicController(this, roomViewModel, isAnchor, anchorUid, zegoId, playStatus, pwdSwitch);
        addController(chatTopController, MicContract.MicView.class);
        // Showing the bottom-menu input calls onCameraClick on the mic controller, and hiding it
        // calls toggleMic. Both are guarded in case the field is null.
        bottomMenu.setCallback(new BottomMenuPresenter2.BottomMenuCallback() {
            @Override
            public void onInputShown() {
                if (chatTopController != null) {
                    chatTopController.onCameraClick();
                }
            }

            @Override
            public void onInputHidden() {
                if (chatTopController != null) {
                    chatTopController.toggleMic();
                }
            }
        });

        // When the top bar reports a room state change, the mic controller reloads its data.
        // chatTopController is assigned above, before this listener can run.
        liveChatTopController.setRoomListener(new LiveChatTopController.LiveChatTopListener() {
            @Override
            public void onRoomStateChanged() {
                chatTopController.reloadData();
            }
        });

        // 礼物卡片
        BaseGiftCardController giftCardController = new RecreationGiftCardController(this);
        // The gift card controller is linked to the bottom menu by its contract class, like the
        // other bindings here.
        giftCardController.bindBottomMenuListener(BottomMenuContract.View2.class);
        addController(giftCardController, RecreationGiftCardContract.View2.class);

        // 弹幕列表关联的视图
        danmuChannelPresenter.bindGiftCard(RecreationGiftCardContract.View2.class);

        RecreationEnterRoomView recreationEnterRoomView = new RecreationEnterRoomView(this);
        addController(recreationEnterRoomView, RecreationEnterRoomContract.RecreationEnterRoomViewContract.class);

        // 其他一些弹幕
        OtherEventController otherEventController = new OtherEventController(this);
        addController(otherEventController, OtherEventContract.View2.class);

        // 礼物列表
        giftBagController = new GiftListController(this);
        addController(giftBagController, GiftBagListContract.GiftListUserView.class);

        // 礼物动画
        GiftAnimView giftAnimView = new GiftAnimView(this);
        giftAnimView.attachBottomMenu(BottomMenuContract.View2.class);
        addController(giftAnimView, GiftAnimContract.View2.class);

        // 任务入口
        taskEnterController = new TaskEnterController(this);
        addController(taskEnterController, TaskEnterContract.TaskEnterView.class);

        RecreationGiftAcrossController giftAcrossController = new RecreationGiftAcrossController(this);
        // Links gift-across to the activity presenter's contract and to BottomLMenuContract.View2.
        giftAcrossController.addView(RecreationContract.RecreationPresenter.class);
        giftAcrossController.openActivity(BottomLMenuContract.View2.class);
        addController(giftAcrossController, RecreationGiftAcrossContract.View2.class);

        // 更多功能
        MoreFunctionController moreFunctionController = new MoreFunctionController(this);
        addController(moreFunctionController, MoreFunctionContract.View2.class);

        // 大窗口播放 / 小窗口（是否正在后台播放）
        FloatWindowController floatWindowController = new FloatWindowController(this);
        floatWindowController.setRoomType(4);
        addController(floatWindowController, FloatWindowContract.View2.class);

        // 爵位广播
        NobleViewImpl nobleController = new NobleViewImpl(this);
        addController(nobleController, NobleContract.NobleView.class);

        // 幸运红包
        LuckyRedPacketController luckyRedPacketController = new LuckyRedPacketController(this);
        // The injected lucky-red-packet JSON is handed over as a pending message, possibly null.
        luckyRedPacketController.setPendingMessage(luckyRedpacketInfo);
        addController(luckyRedPacketController, LuckyRedPacketContract.View2.class);

        VoiceLinkListController voiceLinkListController = new VoiceLinkListController(this);
        voiceLinkListController.setAnchor(false);
        addController(voiceLinkListController, VoiceLinkContract.VoiceLinkView.class);

        VoiceStreamController voiceStreamController = new VoiceStreamController(this);
        voiceStreamController.setAnchor(false);
        addController(voiceStreamController, VoiceStreamContract.VoiceStreamView.class);

        // The elapsed time covers controller construction and registration only; the bindings
        // below run after it is measured.
        String message = "initController: " + (System.currentTimeMillis() - start) + "ms";
        Logger.debug("loadTime", (Object) message);
        loadTimeLogs.add(message);

        // These cross-bindings run after every controller has been registered under its contract
        // class.
        danmuChannelPresenter.bindBottomMenu(BottomMenuContract.View2.class);
        danmuChannelPresenter.bindTopBar(BottomLMenuContract.View2.class);

        bottomMenu.bindDanmuListView(RecreationDanmuContract.RecreationDanmuView.class);

        giftBagController.bindBottomMenu(BottomMenuContract.View2.class);
        giftBagController.bindGiftCardController(RecreationGiftCardContract.View2.class);
        giftBagController.bindDanmuController(RecreationDanmuContract.RecreationDanmuView.class);
    }

    @Override
    protected boolean shouldInterceptBackPress() {
        // In landscape, back switches the lock to reverse landscape and consumes the press.
        // Portrait falls through to the base decision.
        if (AppUtil.isLandscape()) {
            getOrientationLockHelper().lockToReverseLandscape();
            return true;
        }
        return super.shouldInterceptBackPress();
    }

    @Override
    public void releaseControllers() {
        super.releaseControllers();
        // UShare is released after the base controllers are released.
        UShare.INSTANCE.release(this);
    }

    @Override
    public void onFirstWindowFocus() {
        super.onFirstWindowFocus();
        recreationController.onFirstWindowFocus();
        // coinContainerView is first assigned here. onEvent uses it, so a SizeEvent that arrives
        // before first focus would find it null.
        coinContainerView = (FPSTextureView) findViewById(R.id.coin_container_view);
        // In non-release builds, tapping tv_fennevel_no shows the load-time messages. The text is
        // captured here, so messages added after first focus are not shown.
        if (!"release".equals(AppConfig.getBuildType())) {
            StringBuilder sb = new StringBuilder();
            for (String s : loadTimeLogs) {
                sb.append(s);
                sb.append("\n");
            }
            findViewById(R.id.tv_fennevel_no).setOnClickListener(v -> {
                AwesomeDialog.confirm(getContext()).setMessage(sb.toString())
                        .setPositiveButton("关闭", (dialog, which) -> dialog.dismiss())
                        .build()
                        .show();
            });
        }
    }

    @Override
    public LogEventModel buildParams(@NonNull LogEventModel logEventModel) {
        // Uses the same URL formula as trackRoomSession, but reports the real categoryId as rcat.
        String source = getString(R.string.url_room);
        String url = source + anchorUid;
        logEventModel.url = url;
        logEventModel.rid = anchorUid + "";
        logEventModel.no = roomNo + "";
        logEventModel.rcat = String.valueOf(categoryId);
        return logEventModel;
    }

    //加载皮肤
    @Override
    public void applySkin() {
        // Always switches to the night skin, whatever skin was requested.
        SkinModeHelper.switchToNightSkin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatroom_live;
    }

    @Override
    public int getRoomId2() {
        return categoryId;
    }

    /**
     * The room id is anchorUid written as text.
     */
    public String getRoomId() {
        return String.valueOf(anchorUid);
    }

    @Override
    public String getRoomTitle() {
        return roomNo;
    }

    @Override
    protected void init() {
        long start = System.currentTimeMillis();

        // 路由注入
        ARouter.getInstance().inject(this);

        trackRoomSession();

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.init(this);
        StatusBarUtil.setLightMode(getWindow(), false);

        // 房间ViewModel
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // Sets the ViewModel's room id before the background lookup. That lookup reads anchorUid
        // directly.
        roomViewModel.setRoomId(anchorUid);
        loadBackground();

        roomViewModel.setPlayerType(playType);

        try {
            // A null or non-numeric roomNo, such as "12a", throws here. The exception is
            // swallowed, so the ViewModel's room number is left unset.
            roomViewModel.setRoomNo(Integer.parseInt(roomNo));
        } catch (Exception ignored) {
        }
        roomViewModel.setCategoryId(categoryId);
        // On each novice-reward emission, the entry view is hidden and given a new click listener.
        roomViewModel.getNoviceRewardLiveData().observe((LifecycleOwner) getActivity(), noviceRewardModel -> {

            findViewById(R.id.recreation_novice_reward).setVisibility(View.GONE);
            findViewById(R.id.recreation_novice_reward).setOnClickListener(new NoviceRewardHideListener(this));
        });

        // 建立连接
        if (!SocketConnectionManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
        }

        // 重置语音和推流状态
        ViewModelProviders.of(this).get(VoiceStreamViewModel.class).getLoadingState().setValue(false);

        // 房间聊天进入房间 first window focus 速度统计
        getWindow().getDecorView().post(() -> DogCat.getInstance().trackDurationEnd(3373));
        // The ViewModel, socket link and window flags are all set up before the base init runs.
        super.init();

        String message = "init: " + categoryId;
        if (categoryId == 29) {

        } else if (categoryId == 0) {
            roomViewModel.getRoomInfoLiveData().observe(this, roomInfoModel -> {
                if (roomInfoModel != null) {
                    int categoryId = roomInfoModel.categoryId;
                }
            });
        }

        // Any matching local broadcast finishes this activity, whatever the broadcast carries.
        transitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(transitReceiver, new IntentFilter("ACTION_LIVE_TRANSIT"));
        // Measured from the start of init, so this time includes super.init.
        message = "init: " + (System.currentTimeMillis() - start) + "ms";
        Logger.debug("loadTime", (Object) message);
        loadTimeLogs.add(message);

        // Both branches log at error level. The "exist" message requires both playUrl and
        // encryptUrl to be non-empty.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptUrl)) {
            Logger.error("QMVideoView", "playUrl is exist when activity create");
        } else {
            Logger.error("QMVideoView", "playUrl is empty when activity create");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Wraps the result as an ImMessageDialog.ActivityResult and posts it on the default
        // EventBus so subscribers elsewhere can handle it.
        ImMessageDialog.ActivityResult event = new ImMessageDialog.ActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult: " + event, new Object[0]);
        EventBus.getDefault().post(event);
    }

    /**
     * 横竖屏切换的回调函数。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns fullscreen on and portrait turns it off. Other orientation values leave
        // the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                /* 横屏全屏 */
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                /* 竖屏恢复, 取消全屏 */
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timing covers only super.onCreate.
        long start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        long end = System.currentTimeMillis();
        deviceUuid = DeviceUtil2.getUuid();
        String message = "onCreate: " + (end - start) + "ms";
        Logger.debug("loadTime", (Object) message);
        loadTimeLogs.add(message);

        Tracking.setEvent("event_2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatTopController != null) {
            // Runs after super.onDestroy. The null check covers the case where initControllers
            // never assigned the mic controller.
            chatTopController.releaseStream();
        }
    }

    /**
     * Delivered on the main thread, and only between onResume and onPause while registered.
     * Earlier animations are cleared, the tick is started and the shared view is re-added. After
     * 100 ms a 3 s timer with 150 ms ticks starts from (width + 50, height); for example, width
     * 300 and height 400 give the origin (350, 400).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SizeEvent event) {
        coinContainerView.clearAnimations(); // 清除动画集合
        coinContainerView.startTick();// 启动
        coinContainerView.addAnimation(parabolaView); // 添加到定时器运行的序列中
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new CoinShowerTimer(3000, 150, event.width + 50, event.height,
                        R.drawable.biz_giftcard_coin, R.drawable.biz_giftcard_coin).start();
            }
        }, 100);
    }

    @Override
    public void onFinish() {
        // Removes the receiver that init registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transitReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribing here stops coin showers while the screen is not in the foreground.
        // onResume subscribes again.
        EventBus.getDefault().unregister(this);
        // Clears the packets held by FeatureConfigHelper each time the screen pauses.
        FeatureConfigHelper.getInstance().clearPackets();
        //上报离开直播间日志
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 19000;
        model.evname = "chat_room";
        model.block = "chat_room_page";
        model.zone = "chat_room_page";
        model.carrier = "chat_room_page";
        model.action = "exit";
        model.verify = "19000_004";
        // The exit event carries anchorUid in extra, while the view event in onResume sets rid.
        model.extra = anchorUid + "";
        model.uuid = deviceUuid;

        DogCat.getInstance().trackByEvent(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceUuid = DeviceUtil2.getUuid();
        // EventBus throws if a subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.type = "s";
        model.evid = 19000;
        model.evname = "chat_room";
        model.block = "chat_room_page";
        model.zone = "chat_room_page";
        model.carrier = "chat_room_page";
        model.action = "view";
        model.verify = "19000_003";
        model.uuid = deviceUuid;
        model.rid = anchorUid + "";
        DogCat.getInstance().trackByEvent(model);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 首次进入房间的时候显示签到推荐礼物对话框
        if (!StringUtil2.isEmpty((CharSequence) signinInfo) && !signinShown) {
            signinShown = true;
            ThreadUtils.postDelayed(() -> {
                try {
                    SigninInfo signin = JsonUtil2.fromJson(signinInfo, SigninInfo.class);
                    // The dialog is shown only if parsing produced an object with gift_info.
                    if (signin != null && signin.gift_info != null) {
                        LiveRoomSigninGiftDialog.show(getSupportFragmentManager(), signin);
                    }
                    // Cleared only after a parse that does not throw. If an exception occurs, it
                    // is swallowed and signinInfo keeps its value.
                    signinInfo = null;
                } catch (Exception ignored) {

                }
            }, 500);
        }
    }

    @Override
    @NonNull
    public RoomViewModel getRoomViewModel() {
        // Falls back to the activity-scoped provider, so this returns the same instance that init
        // set up.
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        }
        return roomViewModel;
    }

}
