/*
 * Hosts the game live room screen. Route arguments are injected into fields, and those fields feed
 * the player, the room view model and the IRoomInfo getters. init starts the orientation helper,
 * injects the arguments, keeps the screen on, creates the room view model and starts the socket
 * keep-link if it is not connected, and only then calls super.init. initControllers registers each
 * feature controller under its contract interface, then links controllers to one another, some by
 * direct reference and some by contract class. A back press in landscape is consumed to return to
 * portrait. A shared-preferences flag records whether the user has entered the game live room
 * before, and onFinish clears it.
 */
package com.cydezo.module.live_room.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.module.live_room.IRoomInfo;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.game.GameActionContract;
import com.cydezo.module.live_room.controller.action.game.GameActionController;
import com.cydezo.module.live_room.controller.activity.base.AbstractBaseActivityPresenter;
import com.cydezo.module.live_room.controller.activity.game.GameActivityContract;
import com.cydezo.module.live_room.controller.activity.game.GameActivityController;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderController;
import com.cydezo.module.live_room.controller.big_action.BigActionContract;
import com.cydezo.module.live_room.controller.big_action.BigActionController;
import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuController;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuControllerImpl;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomContract;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomView;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowContract;
import com.cydezo.module.live_room.controller.floatwindow.FloatWindowController;
import com.cydezo.module.live_room.controller.game_around_menu.AroundMenuContract;
import com.cydezo.module.live_room.controller.game_around_menu.AroundMenuController;
import com.cydezo.module.live_room.controller.game_rank.GameRankContract;
import com.cydezo.module.live_room.controller.game_rank.GameRankController;
import com.cydezo.module.live_room.controller.gamelivefinish.GameLiveFinishContract;
import com.cydezo.module.live_room.controller.gamelivefinish.GameLiveFinishController;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_across.game.GameGiftAcrossContract;
import com.cydezo.module.live_room.controller.gift_across.game.GameGiftAcrossController;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimContract;
import com.cydezo.module.live_room.controller.gift_anim.GiftAnimView;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftListController2;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListPresenterContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.HorGiftListController;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardContract;
import com.cydezo.module.live_room.controller.gift_card.game.GameGiftCardController;
import com.cydezo.module.live_room.controller.guess.GuessContract;
import com.cydezo.module.live_room.controller.guess.GuessController;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuContract;
import com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu.GameHorDanmuController;
import com.cydezo.module.live_room.controller.lotto.LottoContract;
import com.cydezo.module.live_room.controller.lotto.LottoController;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module.live_room.controller.mounts.MountsController;
import com.cydezo.module.live_room.controller.other_event.OtherEventContract;
import com.cydezo.module.live_room.controller.other_event.OtherEventController;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerContract;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerController;
import com.cydezo.module.live_room.controller.portal.PortalContract;
import com.cydezo.module.live_room.controller.portal.PortalController;
import com.cydezo.module.live_room.controller.red_packet.RedPacketContract;
import com.cydezo.module.live_room.controller.red_packet.RedPacketController;
import com.cydezo.module.live_room.controller.screenshot.ScreenshotContract;
import com.cydezo.module.live_room.controller.screenshot.ScreenshotController;
import com.cydezo.module.live_room.controller.seed.SeedContract;
import com.cydezo.module.live_room.controller.seed.SeedController;
import com.cydezo.module.live_room.controller.toolbar.ToolbarController;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.gamesendbarrage.SendBarrageContract;
import com.cydezo.module.live_room.gamesendbarrage.SendBarrageController;
import com.cydezo.module.live_room.util.ControllerBinder;
import com.cydezo.module.live_room.util.OrientationLockHelper;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;

import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketManager;

import skin.support.widget.SkinCompatSupportable;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.analytics.util.SPUtil;
import tv.fennevel.arch.ControllerActivity;

/**
 * 竞技直播间
 */
@Route(path = "/liveroom/gamelive")
public class GameLiveActivity extends ControllerActivity implements OrientationLockProvider, IRoomInfo, SkinCompatSupportable {

    /**
     * isFirstEnter reads this key with a default of true. Until onFinish first writes false, every
     * entry counts as the first.
     */
    public static final String KEY_FIRST_ENTER_LIVE_GAME = "key_first_enter_live_game";
    public static final String SP_FIRST_ENTER_LIVE_GAME  = "sp_first_enter_live_game";
    /**
     * 基本信息
     */
    @Autowired(name = "game_anchorUid")
    int     anchorUid;
    @Autowired(name = "game_live_room_nickname")
    String  nickname;//主播昵称
    @Autowired(name = "game_no")
    String  gameNo;
    @Autowired(name = "game_live_room_category_id")
    int     categoryId;
    @Autowired(name = "game_live_room_category_name")
    String  categoryName;
    /**
     * playUrl becomes the player's main URL and encryptUrl its backup URL in initControllers.
     */
    @Autowired(name = "game_play_url")
    String  playUrl;
    @Autowired(name = "game_encrypt_url")
    String  encryptUrl;
    @Autowired(name = "game_liveroom_portrait")
    String  portraitUrl;
    /**
     * Copied into the room view model through setPlayerType when the model is first created.
     */
    @Autowired(name = "liveroom_play_type")
    int     playType;
    @Autowired(name = "game_live_room_is_vod")
    boolean isVod;


    /**
     * viewmodel
     */
    private DanmuViewModel      danmuViewModel;
    /**
     * Cached by getRoomViewModel, which init calls right after injection, so the model starts with
     * the route values.
     */
    private RoomViewModel       roomViewModel;

    /**
     * 屏幕方向切换帮助类
     */
    private OrientationLockHelper orientationHelper;


    /**
     * The helper is created lazily so init and shouldInterceptBackPress share one instance, with the
     * orientation lock enabled from creation.
     */
    @Override
    public OrientationLockHelper getOrientationLockHelper() {
        if (orientationHelper == null) {
            orientationHelper = new OrientationLockHelper(this);
            orientationHelper.setLockEnabled(true);
        }
        return orientationHelper;
    }

    @Override
    public void initControllers() {
        // This start time feeds the loadTime log at the end of the method.
        long start = System.currentTimeMillis();


        //视频播放器
        GameLivePlayerController playerController = new GameLivePlayerController(this);
        // The player gets both URLs before registration. Either may be null if the route left it
        // out, which init logs.
        playerController.setMainUrl(playUrl);
        playerController.setBackupUrl(encryptUrl);
        addController(playerController, GameLivePlayerContract.GameLivePlayerView.class);

        AbstractBaseActivityPresenter<GameActivityContract.Presenter> activityController = new GameActivityController(this);
        // The activity controller's state is the anchor uid, which is also used as the room id in
        // getRoomViewModel.
        activityController.setState(anchorUid);
        addController(activityController, GameActivityContract.View.class);

        // 工具栏
        ToolbarController toolbarController = new ToolbarController(this);
        addController(toolbarController, ToolbarContract.ToolbarView.class);

        //弹幕
        GameDanmuControllerImpl danmuController = new GameDanmuControllerImpl(this);
        danmuController.setAdapter(new DanmuAdapter(getContext()));
        // Many calls below refer to a peer by its contract class, the same key addController
        // registers it under, rather than by instance. For example, setGiftCardView takes
        // GameGiftCardContract.View.class.
        addController(danmuController, GameDanmuController.View.class);

        //other
        OtherEventController otherEventController = new OtherEventController(this);
        addController(otherEventController, OtherEventContract.View2.class);

        //发弹幕
        SendBarrageController sendBarrageController = new SendBarrageController(this);
        addController(sendBarrageController, SendBarrageContract.View.class);

        //礼物卡片
        BaseGiftCardController<GameGiftCardContract.Presenter> giftCardController = new GameGiftCardController(this);
        addController(giftCardController, GameGiftCardContract.View.class);
        // The gift card and send-barrage controllers are linked by contract class, and the
        // send-barrage one was registered a few steps earlier.
        giftCardController.bindBottomMenuListener(SendBarrageContract.View.class);
        danmuController.setGiftCardView(GameGiftCardContract.View.class);

        //横屏弹幕
        GameHorDanmuController horDanmuController = new GameHorDanmuController(this);
        horDanmuController.setAroundMenuView(AroundMenuContract.View.class);
        addController(horDanmuController, GameHorDanmuContract.View.class);

        /**
         * 连跳礼物展示控制器
         */
        BaseGiftAcrossController<GameGiftAcrossContract.Presenter> giftAcrossController = new GameGiftAcrossController(this);
        giftAcrossController.addView(GameActivityContract.View.class);
        giftAcrossController.openActivity(AroundMenuContract.View.class);
        addController(giftAcrossController, GameGiftAcrossContract.View.class);

        //进入房间提示
        addController(new GameEnterRoomView(this), GameEnterRoomContract.GameEnterRoomViewContract.class);

        //坐骑
        MountsController mountsController = new MountsController(this);
        mountsController.bindController(SendBarrageContract.View.class);
        addController(mountsController, MountsContract.MountsContractView.class);

        //周边信息
        AroundMenuController aroundMenuController = new AroundMenuController(this);
        addController(aroundMenuController, AroundMenuContract.View.class);

        // 礼物面板
        GiftListController2 giftBagListController = new GiftListController2(this);
        addController(giftBagListController, GiftBagListContract.GiftListUserView.class);

        //礼物动画
        GiftAnimView giftAnimController = new GiftAnimView(this);
        giftAnimController.attachBottomMenu(SendBarrageContract.View.class);
        addController(giftAnimController, GiftAnimContract.View2.class);

        HorGiftListController giftBagController = new HorGiftListController(this);
        addController(giftBagController, GiftBagListPresenterContract.View2.class);

        //rank
        GameRankController rankController = new GameRankController(this);
        addController(rankController, GameRankContract.View.class);

        new GameActionController(this).setSendBarrageView(SendBarrageContract.View.class);

        //主播基本信息
        AnchorHeaderController ancInfoController = new AnchorHeaderController(this);
        addController(ancInfoController, AnchorHeaderContract.AnchorHeaderView.class);

        GameActionController actionController = new GameActionController(this);
        addController(actionController, GameActionContract.View.class);
        // The rank controller is given the same action controller instance that was just
        // registered under GameActionContract.View.
        rankController.setActionController(actionController);

        //大动画
        BigActionController bigActionController = new BigActionController(this);
        addController(bigActionController, BigActionContract.View2.class);

        //竞猜
        GuessController guessController = new GuessController(this);
        addController(guessController, GuessContract.View.class);

        //截屏分享
        ScreenshotController screenshotController = new ScreenshotController(this);
        addController(screenshotController, ScreenshotContract.View.class);

        //红包
        RedPacketController redPacketController = new RedPacketController(this);
        // The red packet and lotto controllers both hold the danmu controller instance itself, not
        // its contract class.
        redPacketController.bindDanmuController(danmuController);
        addController(redPacketController, RedPacketContract.View2.class);

        //抽抽乐
        LottoController lottoController = new LottoController(this);
        addController(lottoController, LottoContract.View.class);
        lottoController.setDanmuController(danmuController);

        //Portal
        PortalController portalController = new PortalController(this);
        portalController.bindBehavior(GameActivityContract.View.class);
        addController(portalController, PortalContract.PortalViewContract.class);

        //结束页
        GameLiveFinishController livefinishController = new GameLiveFinishController(this);
        addController(livefinishController, GameLiveFinishContract.View2.class);

        //种子
        SeedController seedController = new SeedController(this);
        addController(seedController, SeedContract.View2.class);

        //悬浮窗
        FloatWindowController floatWindowController = new FloatWindowController(this);
        floatWindowController.setRoomType(1);
        addController(floatWindowController, FloatWindowContract.View2.class);

        // This lookup only works because AnchorHeaderController was added above. The null check covers a
        // lookup that finds nothing.
        AnchorHeaderContract.AnchorHeaderView liveAnchorController = getController(AnchorHeaderContract.AnchorHeaderView.class);
        if (liveAnchorController != null) {
            liveAnchorController.setDanmuController(danmuController);
            liveAnchorController.setSendBarrageController(sendBarrageController);
        }

        // These cross-links run after every controller is registered. The danmu, send-barrage,
        // around-menu and both gift-list controllers each point at peers added at different points
        // above.
        danmuController.setSendBarrageView(SendBarrageContract.View.class);
        danmuController.setAroundMenuView(AroundMenuContract.View.class);
        sendBarrageController.setDanmuView(GameDanmuController.View.class);
        aroundMenuController.setDanmuView(GameDanmuController.View.class);
        giftBagListController.bindBottomMenu(SendBarrageContract.View.class);
        giftBagListController.bindGiftCardView(GameGiftCardContract.View.class);
        giftBagListController.bindDanmuListView(GameDanmuController.View.class);
        giftBagController.bindController(AroundMenuContract.View.class);
        // Logs the elapsed time. For example, a start of 1000 ms and an end of 1042 ms gives
        // "initController: 42ms".
        LogUtil.AppLogger.log("loadTime", (Object) ("initController: " + (System.currentTimeMillis() - start) + "ms"));
    }

    //返回键重写
    @Override
    protected boolean shouldInterceptBackPress() {
        // The first back press in landscape is consumed and turns the screen to portrait. A later
        // press in portrait falls through to the default handling.
        if (AppUtil.isLandscape()) {
            getOrientationLockHelper().toPortrait();
            return true;
        }
        return super.shouldInterceptBackPress();
    }

    @Override
    public void releaseControllers() {
        // UShare's hold on this activity is released along with the controllers.
        super.releaseControllers();
        UShare.INSTANCE.release(this);
    }

    @Override
    public void onFirstWindowFocus() {
        super.onFirstWindowFocus();
        // This ends the duration tracked under 3373, begun in onCreate before super.onCreate, so
        // the span runs from creation to the first window focus.
        DogCat.getInstance().trackDurationEnd(3373);
    }

    @Override
    public void applySkin() {
        // Links the danmu controller with the gift bag list controller, both looked up by contract
        // after initControllers has registered them.
        ControllerBinder.bind(getController(GameDanmuController.View.class), getController(GiftBagListContract.GiftListUserView.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_live;
    }

    @Override
    protected void init() {
        // The orientation helper starts before injection and super.init, through the same lazily
        // created instance that shouldInterceptBackPress uses.
        getOrientationLockHelper().start();
        long start = System.currentTimeMillis();
        // Injection must come before getRoomViewModel below, which copies the injected anchor uid,
        // category, nickname, portrait and play type.
        ARouter.getInstance().inject(this);
        //观看时保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomViewModel = getRoomViewModel();
        // The keep-link is started only when the socket is not already connected.
        if (!SocketManager.getInstance().isConnected()) {
            SocketConnectionManager.getInstance().startKeepLink();
        }
        // super.init runs after the view model and socket setup, so anything it starts sees both
        // ready.
        super.init();
        LogUtil.AppLogger.log("loadTime", (Object) ("init: " + (System.currentTimeMillis() - start) + "ms"));
        // The "exist" message needs both URLs non-empty. If either one is empty, the "empty"
        // message is logged.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptUrl)) {
            LogUtil.AppLogger.e("QMVideoView", "playUrl is exist when activity create");
        } else {
            LogUtil.AppLogger.e("QMVideoView", "playUrl is empty when activity create");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both durations begin before super.onCreate, so the creation work falls inside the
        // measured time.
        DogCat.getInstance().trackDurationBegin(3373);
        DogCat.getInstance().trackDurationBegin(3375);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFinish() {
        // Leaving the room marks the first entry as done, so later isFirstEnter calls return
        // false.
        markFirstEnterDone();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void markFirstEnterDone() {
        SharedPreferences sp = SPUtil.getInstance().getSP(SP_FIRST_ENTER_LIVE_GAME);
        // Writes only while the stored value is still true (true when absent), so repeated
        // finishes do not rewrite it.
        if (SPUtil.getInstance().getBoolean(sp, KEY_FIRST_ENTER_LIVE_GAME, true)) {
            SPUtil.getInstance().put(sp, KEY_FIRST_ENTER_LIVE_GAME, false);
        }
    }

    @Override
    public boolean isFirstEnter() {
        SharedPreferences sp = SPUtil.getInstance().getSP(SP_FIRST_ENTER_LIVE_GAME);
        // With nothing stored yet, the default true means a first visit reports true.
        return SPUtil.getInstance().getBoolean(sp, KEY_FIRST_ENTER_LIVE_GAME, true);
    }

    @NonNull
    @Override
    public DanmuViewModel getDanmuViewModel() {
        // The model is fetched from the activity-scoped provider, so repeated calls return the
        // same DanmuViewModel for this activity.
        if (danmuViewModel == null) {
            danmuViewModel = ViewModelProviders.of(this).get(DanmuViewModel.class);
        }
        return danmuViewModel;
    }

    @NonNull
    @Override
    public RoomViewModel getRoomViewModel() {
        // The setters run only when this field is still null, which is once per activity instance.
        // Each one copies an injected field, for example anchorUid as the room id.
        if (roomViewModel == null) {
            roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
            roomViewModel.setRoomId(anchorUid);
            roomViewModel.setCategoryId(categoryId);
            roomViewModel.setNickname(nickname);
            roomViewModel.setPortrait(portraitUrl);
            roomViewModel.setPlayerType(playType);
        }
        return roomViewModel;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public String getGameNo() {
        // getRoomTitle returns this same gameNo value.
        return gameNo;
    }

    /**
     * The room number from the route, as the other rooms give it.
     */
    @Override
    public String getRoomTitle() {
        return gameNo;
    }

    /**
     * Returns the category id, as the other rooms do.
     */
    @Override
    public int getRoomId2() {
        return categoryId;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int getAnchorUid() {
        return anchorUid;
    }
}
