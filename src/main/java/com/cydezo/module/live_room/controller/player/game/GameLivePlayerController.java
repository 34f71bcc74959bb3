/*
 * Drives the game live-room video view: it picks a stream URL, decides whether to pull it, shows
 * status states, and reacts to phone calls, mobile-data reminders and orientation changes. Views
 * are found in onStart, which sets viewCreated; the recharge and remind callbacks return until
 * then. URLs come first from setMainUrl/setBackupUrl and later from the room info LiveData, and
 * both go through startPlay. startPlay falls back to the stored URLs and pulls only when resumed
 * or with background play on. A phone listener releases the player during calls and is removed in
 * onDestroy.
 */
package com.cydezo.module.live_room.controller.player.game;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.strategy.config.ConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.kingcard.KingCardSwitch;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.toolbar.ToolbarContract;
import com.cydezo.module.live_room.widget.player.GameLiveVideoStatusView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.PlaySettingBean;
import com.sh.sc.session.model.RoomLines;
import com.tm.sdk.proxy.Proxy;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class GameLivePlayerController extends BaseController<GameLivePlayerContract.GameLivePlayerPresenter2> implements GameLivePlayerContract.GameLivePlayerView, QMVideoView.OnFirstRenderingListener,
        QMVideoView.OnChangeStateListener, RemindNetworkListener, QMVideoView.OnVideoErrorListener {

  private String mainUrl = "";
  private String backupUrl = "";
  /**
   * True when a main URL was preset before onStart; the room info observer then keeps that stream
   * once it has rendered or while off Wi-Fi.
   */
  private boolean urlSet = false;
  /**
   * Lets handleCallState ignore the first IDLE report, so only a later IDLE restarts play.
   */
  private boolean skipFirstResume = true;
  /**
   * Read once; both the initial size and the half-screen resize use it at 16:9, e.g. a width of
   * 1080 gives 1080*9/16 = 607.
   */
  int screenWidth = ScreenUtils.getScreenWidth();
  private int screenSizePos, roomId;
  private QMVideoView videoView;
  private ImageView ivHalfPause;
  private GameLiveVideoStatusView statusView;
  private MutableLiveData<Boolean> playReadyData;
  private boolean viewCreated = false;
  private boolean fullscreen = false;
  /**
   * Set by initialize() from IS_BACK_OPEN through the presenter. It has no initializer: that would
   * run after the BaseController constructor's initialize() and overwrite the setting.
   */
  private boolean backgroundPlay;
  private FrameLayout videoContainer;
  private RoomViewModel roomViewModel;
  private NewRoomInfoModel roomInfo;

  private TelephonyManager telephonyManager;
  private PhoneStateListener phoneStateListener;
  private SettingManager settingManager;
  private PlaySettingBean playSettingBean;

  public GameLivePlayerController(ControllerActivity activity) {
    super(activity);
  }

  /**
   * Acts only off Wi-Fi, without a king card, and while the app-wide remindMobileNetwork flag is
   * set. onContinueClick clears that flag, so once the user continues no further reminder appears.
   */
  private void showWifiRemind2() {
    if (NetworkUtils.isWifiConnected(getContext()) || LiveUrlHelper.isKingCard()) {
      return;
    }
    if (BaseApplication.getApplication().remindMobileNetwork) {
      WspxTrafficManager instance = WspxTrafficManager.getInstance();
      instance.isLive = false;
      instance.dialogSuppressed = true;
      if (instance.remindDialog == null) {
        instance.remindDialog = new NewRemindNetworkDialog();
      }
      instance.remindDialog.setListener(this);
      int ret = instance.init(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
      // Only a result of 1000 switches the status view to state 5, fires two tracking ids and
      // releases the player; any other result leaves playback alone.
      if (ret == 1000) {
        statusView.setState(5);
        DogCat.getInstance().trackById(4707);
        DogCat.getInstance().trackById(4709);
        videoView.releasePlayer();
      }
    }
  }

  private void applyVideoLayout() {
    // Maps screenSizePos 0, 1 and 2 to layouts 1, 2 and 3; any other value, e.g. 7, falls back to
    // layout 1.
    if (screenSizePos == 0) {
      videoView.setVideoLayout(1);
    } else if (screenSizePos == 1) {
      videoView.setVideoLayout(2);
    } else if (screenSizePos == 2) {
      videoView.setVideoLayout(3);
    } else {
      videoView.setVideoLayout(1);
    }
  }

  /**
   * Holds the controller weakly so the telephony registration does not keep it reachable; reports
   * after collection are dropped.
   */
  private static class GamePhoneStateListener extends PhoneStateListener {

    private WeakReference<GameLivePlayerController> controllerRef;

    GamePhoneStateListener(GameLivePlayerController controller) {
      this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      if (controllerRef != null) {
        GameLivePlayerController controller = controllerRef.get();
        if (controller != null) {
          controller.handleCallState(state);
        }
      }
    }
  }

  /*****************************************电话状态管理start**********************************************/
  private void registerPhoneListener() {
    // With no telephony service the controller runs without call handling, and an exception from
    // listen() is printed and ignored.
    telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
      return;
    }
    phoneStateListener = new GamePhoneStateListener(this);
    try {
      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void unregisterPhoneListener() {
    if (telephonyManager != null && phoneStateListener != null) {
      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
      telephonyManager = null;
      phoneStateListener = null;
    }
  }

  private void handleCallState(int state) {
    switch (state) {
      // Ringing and off-hook both release the player, so the stream stops for the call.
      case TelephonyManager.CALL_STATE_RINGING: //响铃设备
        if (videoView != null) {
          videoView.releasePlayer();
        }
        break;
      case TelephonyManager.CALL_STATE_OFFHOOK: //摘机，开始存话
        if (videoView != null) {
          videoView.releasePlayer();
        }
        break;
      case TelephonyManager.CALL_STATE_IDLE://挂断
        // IDLE restarts playback only when background play is on, and the mobile-data reminder
        // check runs in both cases.
        if (skipFirstResume) {
          skipFirstResume = false;
          break;
        }
        if (videoView != null) {
          if (backgroundPlay) {
            videoView.startPlayback();
          }
          // 设备空闲时，显示弹框
          showWifiRemind2();
        }
        break;
    }
  }
  /*****************************************电话状态管理end************************************************/


  @Override
  protected void initialize() {
    // screenSizePos and roomId are read before super.initialize(). autoRegister passes roomId to
    // the presenter, which registers with SocketManager for that room.
    settingManager = new SettingManager(getContext());
    ConfigManager.getInstance().setPlayOfflineRoom(false);
    screenSizePos = settingManager.danmuSetting.screenSizePos;
    roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);
    roomId = roomViewModel.getRoomId();
    super.initialize();
    playReadyData = new MutableLiveData<>();

    registerPhoneListener();
    backgroundPlay = presenter.isBackOpen();
  }

  @Override
  protected void autoRegister() {
    // The next line reaches the new presenter through the presenter field. Its room id must be set
    // before start or resume registers the socket.
    new GameLivePlayerPresenter(this);
    presenter.setRoomId(roomId);
  }


  @Override
  public void showStatusNone() {
    if (statusView != null) {
      statusView.setState(-1);
    }
  }

  @Override
  public void showStatusPlaying() {
    if (statusView != null) {
      statusView.setState(1);
    }
  }

  @Override
  public void showStatusPaused() {
    if (statusView != null) {
      statusView.setState(4);
    }
  }

  @Override
  public void showStatusError() {
    statusView.setState(3);
    DogCat.getInstance().trackById(4713);
  }

  @Override
  public void showWifiRemind() {
    showWifiRemind2();
  }


  @Override
  public void onFlowRecharge() {
    ARouter.getInstance().build("/app/free/flow").navigation();
  }


  @Override
  public void onRechargeCancelled() {
  }

  @Override
  public void onRechargeConfirmed() {
    // Before onStart() has found the video view, recharge and remind callbacks are dropped.
    if (!viewCreated) return;
    videoView.startPlayback();
    KingCardSwitch.getInstance().ready = true;
  }


  @Override
  public void onShowRemind() {
    if (!viewCreated) return;
    videoView.stopPlayback();
  }


  @Override
  public QMVideoView getVideoView() {
    return videoView;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void onStart() {
    // Every view is looked up here, so code that runs earlier must not touch videoView,
    // statusView, ivHalfPause or videoContainer.
    videoView = (QMVideoView) findView(R.id.player_game_live);
    ivHalfPause = (ImageView) findView(R.id.ivGameHalfPause);
    statusView = (GameLiveVideoStatusView) findView(R.id.status_view);

    videoContainer = (FrameLayout) findView(R.id.fl_video_container);
    View watermarkIv = findView(R.id.iv_water);

    // The watermark is hidden only when need_watermark is stored as "0"; when unset it counts as
    // "1" and stays visible.
    if (TextUtils.equals("0", PreferenceUtils.getDefault().getString("need_watermark", "1"))) {
      watermarkIv.setVisibility(View.GONE);
    }

    //延迟隐藏loading
    videoView.hideBufferingIndicators();
    videoView.setOnVideoErrorListener(this);

    videoView.setVideoSize(screenWidth, screenWidth * 9 / 16);

    // Clearing the offline-room flag also keeps onOrientationChanged from showing this icon again
    // at half screen.
    ivHalfPause.setOnClickListener(v -> {
      videoView.refreshRoom(false);
      ConfigManager.getInstance().setPlayOfflineRoom(false);
      ivHalfPause.setVisibility(View.GONE);
    });

    statusView.setOnEventClickListener(new GameLiveVideoStatusView.StatusListener() {
      @Override
      public void onContinueClick() {
        // Continuing on mobile data marks the king-card switch ready and clears
        // remindMobileNetwork, which stops later reminders from showWifiRemind2.
        KingCardSwitch.getInstance().ready = true;
        videoView.startPlayback();
        BaseApplication.getApplication().remindMobileNetwork = false;
        DogCat.getInstance().trackById(4706);
      }

      @Override
      public void onFreeFlowClick() {
        ((BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation())
                .openUrl(getContext(), LiveUrlHelper.buildKingCardUrl());
        DogCat.getInstance().trackById(4708);
      }

      @Override
      public void onRetryClick() {
        videoView.startPlayback();
        ConfigManager.getInstance().setPlayOfflineRoom(false);
        // Every retry restarts playback; states 2 and 3 only add a tracking id, and state 4 also
        // refreshes the room.
        if (statusView.state == 2) {
          DogCat.getInstance().trackById(4710);
        } else if (statusView.state == 3) {
          DogCat.getInstance().trackById(4712);
        } else if (statusView.state == 4) {
          videoView.refreshRoom(false);
        }
      }

      @Override
      public void onStateChanged() {
        if (ivHalfPause.getVisibility() == View.VISIBLE) {
          ivHalfPause.setVisibility(View.GONE);
        }
      }
    });

    videoView.setBackGroundPlay(backgroundPlay);
    videoView.setOnFirstRendingListener(this);
    // urlSet is decided before the observer is added, so it reflects only a URL preset through
    // setMainUrl.
    if (!TextUtils.isEmpty(mainUrl)) {
      urlSet = true;
    }
    startPlay(backupUrl, mainUrl, "");
    roomViewModel.getRoomInfoLiveData().observe(getActivity2(), newRoomInfoModel -> {
      if (newRoomInfoModel == null) return;
      roomInfo = newRoomInfoModel;
      // Room info replaces a preset stream unless it has already rendered or the device is off
      // Wi-Fi; without a preset URL, every update is applied.
      boolean isWifi = NetworkUtils.isWifi();
      // 线上播放地址空才以这个为准
      if (urlSet && (videoView.isRenderNotified() || !isWifi)) {
        return;
      }
      List<RoomLines> lines = newRoomInfoModel.lines;
      String newMain = "";
      String newBackup = "";
      String rate = "";
      // Only lines with defaultCdn set are searched. Within them, the entry whose quality equals
      // chooseQuality's pick is taken, and if several match, the last one scanned wins. With no
      // match, the empty strings make startPlay fall back to the stored URLs.
      for (int i = 0; i < lines.size(); i++) {
        if (lines.get(i).defaultCdn) {
          int quality = LineQualityUtil.chooseQuality(lines.get(i));
          for (int j = 0; j < lines.get(i).lines.size(); j++) {
            if (quality == lines.get(i).lines.get(j).quality) {
              newMain = lines.get(i).lines.get(j).src;
              newBackup = lines.get(i).lines.get(j).encryptSrc;
              rate = lines.get(i).lines.get(j).rate;
            }
          }
        }
      }

      startPlay(newBackup, newMain, rate);

    });
    videoView.setOnChangeStateListener(this);

    viewCreated = true;
    onOrientationChanged(fullscreen);
  }

  @Override
  public MutableLiveData<Boolean> getPlayReadyData() {
    return playReadyData;
  }

  @Override
  public void onStateChanged(int stateCode) {
    // Video view state 1 maps to status 0 and state 5 to status -1; other states leave the status
    // view as it is.
    switch (stateCode) {
      case 1:
        statusView.setState(0);
        break;
      case 5:
        statusView.setState(-1);
        break;
    }
  }

  @Override
  public void onFirstRendering() {
    //首帧渲染到这儿说明视频操作了，可以直接显示隐藏按钮了
    DogCat.getInstance().trackDurationEnd(3375);
    // postValue delivers readiness to observers on the main thread; the reminder check then runs
    // once the first frame is shown.
    playReadyData.postValue(true);
    showWifiRemind2();
  }

  @Override
  public void onVideoError() {
    // Status 2 marks an error while some network is up and is tracked; with no network, status 3
    // is shown and nothing is tracked.
    if (NetworkUtils.isAnyNetworkConnected(getContext())) {
      statusView.setState(2);
      DogCat.getInstance().trackById(4711);
    } else {
      statusView.setState(3);
    }
  }


  public void setBackupUrl(String backupUrl) {
    this.backupUrl = backupUrl;
  }

  public void setMainUrl(String mainUrl) {
    this.mainUrl = mainUrl;
  }

  @Override
  public void startPlayer() {
    videoView.startPlayback();
  }

  @Override
  public void onResume() {
    // When the floating-window helper asks for anchor info, the flag is cleared and toolbar
    // auto-hide is enabled, so this happens once.
    ToolbarContract.ToolbarView findParent = getController(ToolbarContract.ToolbarView.class);
    if (findParent != null && FloatWindowHelper.isNeedShowAnchorInfo()) {
      FloatWindowHelper.setNeedShowAnchorInfo(false);
      findParent.setAutoHideEnabled(true);
    }
  }

  @Override
  public void onPause() {
    if (videoView != null) {
      // The player keeps running when background play is on or a floating window is showing;
      // otherwise pausing releases it.
      if (!backgroundPlay && !FloatWindowHelper.isFloatWindow()) {
        videoView.releasePlayer();
      }
    }
  }

  @Override
  public void onDestroy() {
    if (statusView != null) {
      statusView.stopLoading();
    }
    unregisterPhoneListener();
    // 播放器分离
    if (null != videoView) {
      videoView.detachVideoView();
    }
  }



  @Override
  public void onOrientationChanged(boolean isFullScreen) {
    // A call with the current mode returns at once. A change before onStart is stored but not
    // applied to any view.
    if (isFullScreen == fullscreen) return;
    fullscreen = isFullScreen;
    if (!viewCreated) {
      return;
    }
    ivHalfPause.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    // Full screen applies the screenSizePos layout and stretches the container to the screen
    // height; half screen restores the 16:9 box.
    if (isFullScreen) {
      //画面尺寸设置
      applyVideoLayout();
      //全屏
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
      params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
      params.height = ScreenUtils.getScreenHeight();
      videoContainer.setLayoutParams(params);
    } else {
      //非全屏
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
      // At half screen the container is screen width by width*9/16, e.g. 1080 by 607, and the
      // video view is resized to match.
      params.width = ScreenUtils.getScreenWidth();
      params.height = ScreenUtils.getScreenWidth() * 9 / 16;
      videoContainer.setLayoutParams(params);
      videoView.setVideoSize(screenWidth, screenWidth * 9 / 16);
      // In status states 2, 0 and 1 the pause icon stays hidden; in any other state it shows only
      // while offline-room playback is flagged.
      if (statusView.state == 2
              || statusView.state == 0
              || statusView.state == 1) {
        ivHalfPause.setVisibility(View.GONE);
      } else {
        ivHalfPause.setVisibility(!ConfigManager.getInstance().isPlayOfflineRoom() ? View.GONE : View.VISIBLE);
      }
    }
  }


  @Override
  public void startPlay(String backupUrl, String mainUrl, String rate) {
    // Empty arguments fall back to the stored URLs. If the main URL is still empty nothing plays,
    // but play ready is still posted to observers.
    if (TextUtils.isEmpty(mainUrl)) {
      mainUrl = this.mainUrl;
    }

    if (TextUtils.isEmpty(backupUrl)) {
      backupUrl = this.backupUrl;
    }
    if (TextUtils.isEmpty(mainUrl)) {
      if (playReadyData != null) {
        playReadyData.postValue(true);
      }
      Logger.log("QMVideoView", (Object) "GameLivePlayerController: setVideoPlayUrl: start play failed");
      return;
    }
    // Stored URLs are rewritten by switchUrl with the room id as text, e.g. room 123 passes "123",
    // so later fallbacks reuse the rewritten form.
    this.mainUrl = LiveUrlHelper.switchUrl(mainUrl, "", roomId + "");
    this.backupUrl = LiveUrlHelper.switchUrl(backupUrl, "", roomId + "");

    boolean resumed = presenter.isResumed();
    // Pulls only when resumed or background play is on and the floating-window helper allows a
    // pull; both branches then set that flag back to true.
    boolean shouldPlay = resumed || backgroundPlay;
    boolean shouldPullStream = FloatWindowHelper.isNeedPullStream();
    if (shouldPlay && shouldPullStream) {
      FloatWindowHelper.setNeedPullStream(true);
      String roomIdStr = roomViewModel.getRoomId() + "";
      String categoryIdStr = roomViewModel.getCategoryId() + "";
      boolean isAutoDiscardMedia = StrategyConfig.getInstance().isAutoDiscardMedia(roomIdStr, categoryIdStr);
      videoView.setAutoDiscardMedia(isAutoDiscardMedia);
      boolean isWspxEnabled = StrategyConfig.getInstance().isWspxEnabled(roomIdStr, categoryIdStr);
      // The proxy is used only when enabled for this room and category, without a king card, and
      // while Proxy.getWspxStatus() is non-zero.
      videoView.setUseProxy(isWspxEnabled && !LiveUrlHelper.isKingCard() && Proxy.getWspxStatus() != 0);
      videoView.setPlayUrls(this.backupUrl, this.mainUrl);
    } else {
      FloatWindowHelper.setNeedPullStream(true);
      if (statusView != null) {
        statusView.setState(-1);
        videoView.hideBufferingIndicators();
      }
      if (playReadyData != null) {
        playReadyData.postValue(true);
      }
    }
  }


}
