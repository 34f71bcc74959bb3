/*
 * Video controller for the recreation live room, which carries most of the playback logic itself;
 * RecreationPlayerP handles socket and lifecycle events. initialize picks up the room view model,
 * registers a phone-state listener and loads the background-play preference from the presenter.
 * onStart inflates the player stub, wires the QMVideoView callbacks, starts playback, and observes
 * room info so it can re-pick the default CDN line. Video size callbacks resize the container and
 * notify the danmu and PK controllers. Phone call states and first rendering release or restart
 * the player, or run the mobile-data prompt.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.strategy.config.ConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module.live_room.controller.gift_pk.GiftPKContract;
import com.cydezo.module.live_room.controller.player.base.BasePlayerController;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.widget.RecreationVideoView;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.AnchorVodList;
import com.sh.sc.session.model.RoomLines;
import com.tm.sdk.proxy.Proxy;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Priority;

/**
 * 视频区ui层  .  目前直播间播放相关P层已经整合到UI层中来了~~~  如果你在整个P层没有找到的直播间播放API，请到此UI层来看是否有你需要的答案。
 */
public class RecreationPlayerView extends BasePlayerController<RecreationContract.RecreationPresenter> implements RecreationVideoView.PlayerControlListener, RecreationVideoView.RecommendClickListener, RecreationContract.RecreationView, QMVideoView.OnFirstRenderingListener, QMVideoView.OnVideoErrorListener {
    /**
     * Container whose layout params are rewritten on orientation and video size changes; it exists
     * only after onStart inflates the stub.
     */
    private FrameLayout videoLayout;
    /**
     * Fallback plain and encrypted stream URLs. startPlay uses them when it receives empty
     * arguments, then overwrites them with the LiveUrlHelper-switched values.
     */
    private String playUrl = "";
    private String encryptUrl = "";
    /**
     * Defaults to true and is replaced by the presenter's preference in initialize. It is checked
     * on pause, on phone idle and in startPlay.
     */
    private boolean backgroundPlay = true;
    private QMVideoView videoView;
    private RecreationVideoView recreationVideoView;

    /**
     * Swallows the first idle call state, because registering a phone-state listener reports the
     * current state right away; without this, playback would restart during setup.
     */
    private boolean skipFirstCallState = true;
    private int roomId;
    private RoomViewModel roomViewModel;
    private MutableLiveData<Boolean> playStatusLiveData;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;

    private boolean isFullScreen;
    private boolean isNarrowRatio;
    /**
     * Latest room info from the LiveData observer; null until the first non-null value arrives.
     */
    private NewRoomInfoModel roomInfo;
    private int topMargin;
    /**
     * True when a play URL was supplied before onStart.
     */
    private boolean hasPlayUrl = false;
    private String loadingImageUrl;
    /**
     * Set at the end of onStart. Until then most view methods return early, because the inflated
     * views are still null.
     */
    private boolean viewCreated = false;
    private boolean switchingRoom = false;
    /**
     * The anchor status value that the VOD list response must carry for recommendations to show.
     */
    private int recommendStatus = 1;
    /**
     * When false, onStart sets a coloured background and startPlay never sets play URLs on the
     * video view.
     */
    private boolean isDefaultMode = true;

    /**
     * Uses the platform status_bar_height dimension when that resource exists; otherwise falls
     * back to 20dp converted to pixels.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = DensityUtils2.dp2px(20);
        int resourceId = getResources3().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources3().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public RecreationPlayerView(ControllerActivity activity, boolean defaultMode) {
        super(activity);
        this.isDefaultMode = defaultMode;
    }

    public RecreationPlayerView(ControllerActivity activity) {
        super(activity);
    }


    @Override
    public void setPlayerStateListener(RecreationPlayerView.PlayerStateListener playerStateListener) {
    }

    public void setEncryptUrl(String encryptUrl) {
        this.encryptUrl = encryptUrl;
    }


    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setLoadingImageUrl(String s) {
        if (TextUtils.isEmpty(s)) {
            loadingImageUrl = "";
        } else {
            loadingImageUrl = s;
        }
    }

    private void registerPhoneListener() {
        telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        // The listener reaches this controller only through a weak reference, so the telephony
        // registration does not keep the controller reachable.
        phoneStateListener = new PhoneCallListener(this);
        try {
            // Any exception from listen, such as a SecurityException when phone-state permission
            // is missing, is only printed, and the controller then runs without call handling.
            telephonyManager.listen((PhoneStateListener) phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPhoneListener() {
        // The null checks make repeated calls harmless; both references are cleared after
        // unsubscribing so they can be registered again.
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen((PhoneStateListener) phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    /**
     * 启动流量消费-弹出提示
     */
    private void showNetworkRemindDialog() {
        // Prompts only while the activity is not finishing, wifi is off and
        // LiveUrlHelper.isKingCard() is false. The shared traffic manager's flags are reset, and
        // its dialog is created once and then reused.
        if (!((Activity) getContext()).isFinishing() && !NetworkUtils.isWifiConnected(getContext()) && !LiveUrlHelper.isKingCard()) {
            WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
            trafficManager.isLive = false;
            trafficManager.dialogSuppressed = false;
            if (trafficManager.remindDialog == null) {
                trafficManager.remindDialog = new NewRemindNetworkDialog();
            }
            trafficManager.remindDialog.setListener(this);
            trafficManager.init(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
        }
    }

    @Override
    protected void initialize() {
        // roomId below is read from this model, so the owner must be a RoomContext when this runs.
        if (getOwner() instanceof RoomContext) {
            roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        }
        ConfigManager.getInstance().setEnabled(false);
        roomId = roomViewModel.getRoomId();
         super.initialize();
        playStatusLiveData = new MutableLiveData<>();
        registerPhoneListener();
        // Needs the presenter to exist already; the stored preference replaces the default of
        // true.
        backgroundPlay = presenter.isBackOpen();
    }

    @Override
    public void autoRegister() {
        new RecreationPlayerP(this);
        // The room id doubles as the presenter's socket priority, so roomId must be set before
        // this runs.
        presenter.setPriority(roomId);
    }

    @Override
    public void initViews() {
        // Half-screen top offset: the tv_fennevel_no view's top margin, plus 21dp, plus the status
        // bar height. For example, a 40px margin, 63px for 21dp at 3x density and a 72px status
        // bar give 175px.
        topMargin = ((FrameLayout.LayoutParams) findView(R.id.tv_fennevel_no).getLayoutParams()).topMargin + DensityUtils2.dp2px(21) + getStatusBarHeight();
    }

    @Override
    public void showAnchorPause() {
        // Before onStart the overlay view is not inflated, so the call is dropped rather than
        // queued.
        if(!viewCreated){
            return;
        }
        recreationVideoView.setAnchorPauseVisible(true);
    }

    @Override
    public void hideAnchorPause(){
        if(!viewCreated){
            return;
        }
        recreationVideoView.setAnchorPauseVisible(false);
    }



    @Override
    public void onDestroy() {
        //释放电话监听
        unregisterPhoneListener();
        // Null when onStart never ran; in that case only the phone listener is released.
        if (videoView != null) {
            // 停止视频播放
            videoView.detachVideoView();
            videoView.stopPlayback();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // A ViewStub can be inflated only once, so onStart must run only once per controller.
        ViewStub viewStub = findView(R.id.vs_player);
        viewStub.inflate();

        videoLayout = findView(R.id.fl_video_layout);
        recreationVideoView = findView(R.id.recreation_video_view);
        recreationVideoView.setContext(getActivity2());
        recreationVideoView.setLoadingView(findView(R.id.loading_view));
        // An empty URL (setLoadingImageUrl turns null into empty) leaves the loading view's
        // content unchanged.
        if (!TextUtils.isEmpty(loadingImageUrl)) {
            recreationVideoView.setLoadingViewData(Uri.parse(loadingImageUrl));
        }

        recreationVideoView.setOnSetShow(this);
        recreationVideoView.setOnFloatClick(this);
        // videoView comes from the inflated RecreationVideoView, so any videoView use before this
        // point sees null.
        videoView = recreationVideoView.getQMVideoView();
        videoView.reattachAndPlay();
        videoView.setVideoSizeChangeListener(this::updateVideoViewSize);
        // Pushes the background-play flag read in initialize onto the newly obtained video view.
        setBackgroundPlay(backgroundPlay);
        videoView.setVideoSizeChangeListener(this::updateVideoViewSize);
        videoView.setOnFirstRendingListener(this);
        videoView.setOnVideoErrorListener(this);
        if (!TextUtils.isEmpty(playUrl)) {
            hasPlayUrl = true;
        }

        if (!isDefaultMode) {
            setBackgroundRes(R.color.color_271F58);
        }
        // Starts with the preset URLs. When both are empty, startPlay only posts true to the
        // play-status LiveData and returns.
        startPlay(encryptUrl, playUrl);
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), newRoomInfoModel -> {
            if (newRoomInfoModel != null) {
                roomInfo = newRoomInfoModel;
                //按默认线路和清晰度重新选择播放地址
                boolean wifiConnected = NetworkUtils.isWifiConnected();
                // Re-picks the line when no URL was preset. If one was preset, it re-picks only
                // while nothing has rendered yet and wifi is connected.
                if (!hasPlayUrl || (!videoView.isRenderNotified() && wifiConnected)) {
                    String defaultSrc = "", encryptedSrc = "";
                    List<RoomLines> lines = newRoomInfoModel.lines;
                    // Scans every group marked defaultCdn, asks LineQualityUtil for that group's
                    // quality, and takes the sources whose quality matches. If several match, the
                    // last one wins. If none match, both stay empty, so startPlay falls back to
                    // the stored URLs.
                    for (int i = 0; i < lines.size(); i++) {
                        if (lines.get(i).defaultCdn) {
                            int quality = LineQualityUtil.chooseQuality(lines.get(i));
                            for (int j = 0; j < lines.get(i).lines.size(); j++) {
                                if (quality == lines.get(i).lines.get(j).quality) {
                                    defaultSrc = lines.get(i).lines.get(j).src;
                                    encryptedSrc = lines.get(i).lines.get(j).encryptSrc;
                                }
                            }
                        }
                    }
                    startPlay(encryptedSrc, defaultSrc);
                }
            }
        });
        // From here on the guarded view methods act instead of returning early.
        viewCreated=true;
         onOrientationChanged(isFullScreen);
    }

    @Override
    public void hideVideo() {
        if(!viewCreated){
            return;
        }
        videoView.setVisibility(View.INVISIBLE);
        // Hiding also stops playback; showVideo makes the view visible and restarts playback.
        videoView.stopPlayback();
    }



    @Override
    public MutableLiveData<Boolean> getPlayStatusLiveData() {
        return playStatusLiveData;
    }

    @Override
    public void onOrientationChanged(boolean fullScreen) {
        //重复设置一样的值   不重新刷新
        if (fullScreen == isFullScreen) {
            return;
        }
        // The new state is recorded even before onStart, but layout is applied only once views
        // exist.
        isFullScreen = fullScreen;
        if(!viewCreated){
            return;
        }
        recreationVideoView.setIsFullScreen(fullScreen);
        recreationVideoView.setHalfPlayVisible(!fullScreen);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        // Full screen fills the parent with no offset and turns float status on. Half screen keeps
        // full height, wraps the width and uses the topMargin computed in initViews.
        if (fullScreen) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            recreationVideoView.setShowFloatStatus(true);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = topMargin;
        }
        videoLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void showVideo() {
        if(!viewCreated){
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.startPlayback();
    }

    @Override
    public QMVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void clearLoadingViewData() {
        if(!viewCreated){
            return;
        }
        recreationVideoView.setLoadingViewData(null);
    }

    /**
     * 用于判断是否在切换房间中
     */
    @Override
    public boolean isSwitchingRoom() {
        return switchingRoom;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void setBackgroundPlay(boolean playeFlag) {
        if (videoView != null) {
            videoView.setBackGroundPlay(playeFlag);
        }
    }

    @Override
    public void resetRecommend() {
        if(!viewCreated){
            return;
        }
        recreationVideoView.setmFlMongolianLayerVisible(false);
        recreationVideoView.hideRecommend();
    }

    @Override
    public void onBackWhileLocked() {
        // Calls onPlayStart on the float player controller when one is registered.
        PlayerFloatContract.View2 playerFloat = getController(PlayerFloatContract.View2.class);
        if (playerFloat != null) {
            playerFloat.onPlayStart();
        }
    }

    @Override
    public void setFloatStatus(boolean isShowingFloat) {
        if(!viewCreated){
            return;
        }
        recreationVideoView.setShowFloatStatus(isShowingFloat);
    }

    @Override
    public void setLockStatus(boolean isLockedStatus) {
        if(!viewCreated){
            return;
        }
        recreationVideoView.setLockStatus(isLockedStatus);
    }

    @Override
    public void onVideoError() {
        NewRoomInfoModel newRoomInfoModel = roomInfo;
        if (newRoomInfoModel != null) {
            boolean playStatus = newRoomInfoModel.playStatus;
        }
    }

    @Override
    public void loadRecommend() {
        // Requests the VOD list for the current room with arguments 1, 1, 5. The mask layer and
        // recommendations are shown only when the response has data, user info whose status equals
        // recommendStatus, and a non-null recommend entry.
        roomViewModel.fetchAnchorVodList(roomViewModel.getRoomId() + "", 1, 1, 5)
                .subscribe(new ApiCallback<AnchorVodList>() {
                    @Override
                    public void onSuccess(@NonNull AnchorVodList model) {
                        if (model.data != null) {
                            if (model.data.userInfo != null) {
                                if (model.data.userInfo.status == recommendStatus) {
                                    if (model.data.recommend != null) {
                                        recreationVideoView.setmFlMongolianLayerVisible(true);
                                        recreationVideoView.bindRecommend(model.data);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Priority(30)
    @Override
    public boolean onBackPressed() {
        // Acts only in landscape. If the video view consumes back, the controller is marked
        // initialized and back is swallowed; otherwise an AllowEvent(false) is posted. In every
        // case except the swallowed one, the method returns false so other handlers can process
        // back.
        if (AppUtil.isLandscape()) {
            if (recreationVideoView != null && recreationVideoView.handleBackPressed()) {
                markInitialized();
                return true;
            }
            EventBus.getDefault().post(new AllowEvent(false));
        }
        return false;
    }



    @Override
    public void onPause() {
        if(!viewCreated){
            return;
        }
        // Releases the player on pause only when background play is off and no float window is
        // showing; otherwise playback continues.
        if (!backgroundPlay && !FloatWindowHelper.isFloatWindow()) {
            videoView.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        // Skips reattaching while ConfigManager is enabled; initialize and onHalfPlayClick both
        // disable it. The size listener is re-registered along with the player.
        if (videoView != null && !ConfigManager.getInstance().isEnabled()) {
            videoView.reattachAndPlay();
            videoView.setVideoSizeChangeListener(this::updateVideoViewSize);
        }
    }

    @Override
    public void setArEnabled(boolean isCheck) {
        if(!viewCreated){
            return;
        }
        videoView.setARCheck(isCheck);
    }

    @Override
    public boolean isFloatShowing() {
        if(!viewCreated){
            // Returns true before onStart, when there is no overlay to ask.
            return true;
        }
        return recreationVideoView.isFloatShown();
    }

    @Override
    public RoomViewModel getRoomViewModel() {
        // Resolves the model lazily when initialize did not set it; this cast requires the owner
        // to be a RoomContext.
        if (roomViewModel == null) {
            roomViewModel = ((RoomContext) getOwner()).getRoomViewModel();
        }
        return roomViewModel;
    }

    @Override
    public void onHalfPlayClick() {
        // Disabling ConfigManager here also lets a later onResume reattach the player.
        ConfigManager.getInstance().setEnabled(false);
        if (videoView != null) {
            videoView.startPlayback();
        }
    }

    @Override
    public void onFirstRendering() {
        // Ends the DogCat duration tracked under 3375 and posts true to the play-status LiveData.
        // Unless isKingCard() is true, it then runs the traffic prompt. Unlike
        // showNetworkRemindDialog, it does this without checking wifi or whether the activity is
        // finishing.
        DogCat.getInstance().trackDurationEnd(3375);
        playStatusLiveData.postValue(true);
        //流量消费提示
        if (LiveUrlHelper.isKingCard()) {
            return;
        }
        WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
        trafficManager.isLive = false;
        trafficManager.dialogSuppressed = false;
        if (trafficManager.remindDialog == null) {
            trafficManager.remindDialog = new NewRemindNetworkDialog();
        }
        trafficManager.remindDialog.setListener(this);
        trafficManager.init(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
    }


    private void updateVideoViewSize(int videoWidth, int videoHeight) {
        int screenWidth = ScreenUtils.getScreenWidth();
        float videoRatio;
        ConstraintLayout.LayoutParams layoutParams;
        layoutParams = (ConstraintLayout.LayoutParams) videoLayout.getLayoutParams();
        // Tall video: the container fills the screen and the surface is scaled to fit. Height
        // fills when screenWidth/videoWidth is smaller than screenHeight/videoHeight. For example,
        // 720x1280 on a 1080x2340 screen gives 1.5 < 1.83, so the surface is 2340 high and
        // 2340/1.778 = 1316 wide, wider than the screen.
        if (videoHeight > videoWidth) {
            //瘦高视频全屏  屏幕宽度/视频宽度<屏幕高度/视频高度时  高度填充屏幕高度
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            // The status bar height is added to the screen height from ScreenUtils before
            // comparing.
            int newScreenHeight = ScreenUtils.getScreenHeight()+getStatusBarHeight();
            int surfaceViewWidth;
            int surfaceViewHeight;
            float videoRatio2 = (float) videoHeight / (float) videoWidth;
            float screenRatio2 = (float) screenWidth / (float) videoWidth;
            float screenRatio3 = (float) (newScreenHeight) / (float) videoHeight;
            if (screenRatio2 < screenRatio3) {
                // 高度充满的时候的情况
                surfaceViewHeight = newScreenHeight;
                surfaceViewWidth = (int) (newScreenHeight / videoRatio2);
            } else {
                //宽度充满
                surfaceViewWidth = screenWidth;
                surfaceViewHeight = (int) (screenWidth * videoRatio2);
            }
            videoView.setVideoSize(surfaceViewWidth, surfaceViewHeight);
            isNarrowRatio = false;
            String s = "updateVideoViewSize: 执行 videoHeight > videoWidth：" + isNarrowRatio;
        } else {
            // Wide or square video: the width fills the screen and the height keeps the aspect
            // ratio. For example, 1920x1080 on a 1080-wide screen gives 1080*1080/1920 = 607px.
            // Any ratio below 1.52, such as 4:3 (1.33), counts as narrow.
            videoRatio = (float) videoWidth / (float) videoHeight;
            int newHeight = (int) (videoHeight * screenWidth * 1.0f / (float) videoWidth);
            layoutParams.height = newHeight;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = topMargin;
            videoView.setVideoSize(layoutParams.width, layoutParams.height);
            if (videoRatio < 1.52f) {
                isNarrowRatio = true;
            } else {
                isNarrowRatio = false;
            }
            String s = "updateVideoViewSize: 执行 videRatio：" + isNarrowRatio + "   videRatio:" + videoRatio;
        }
        videoLayout.setLayoutParams(layoutParams);
        //每次视频大小改变都走
        RecreationDanmuContract.RecreationDanmuView danmuView = getController(RecreationDanmuContract.RecreationDanmuView.class);
        if (danmuView != null) {
            danmuView.onListHiddenChanged(isNarrowRatio);
        }
        if (isNarrowRatio) {
            GiftPKContract.View piPkView = getController(GiftPKContract.View.class);
            if (piPkView != null) {
                if (!piPkView.isPkShowing()) {
                    piPkView.initView();
                    piPkView.setLinkIn(isNarrowRatio);
                }
                piPkView.updateLayout();
            }
        } else {
            GiftPKContract.View piPkView = getController(GiftPKContract.View.class);
            if (piPkView != null) {
                piPkView.initView();
                piPkView.setChangeButtonHidden(true);
            }
        }
    }

    public void setBackgroundRes(int resId) {
        if (videoView != null) {
            videoView.setBackgroundResource(resId);
        }
    }


    /**
     * 播放视频
     */
    @Override
    public void startPlay(String encryptedSrc, String defaultSrc) {
        // Empty arguments fall back to the stored URLs. If the plain URL is still empty, play
        // status is posted true and nothing plays; for example, startPlay("", "") after
        // setPlayUrl("x") plays x.
        if (TextUtils.isEmpty(defaultSrc)) {
            defaultSrc = playUrl;
        }
        if (TextUtils.isEmpty(encryptedSrc)) {
            encryptedSrc = encryptUrl;
        }
        if (TextUtils.isEmpty(defaultSrc)) {
            if (playStatusLiveData != null) {
                playStatusLiveData.postValue(true);
            }
            LogUtil.Logger.d("QMVideoView", "RecreationPlayerUC: setVideoPlayUrl: start play failed");
            return;
        }
        // Both URLs go through LiveUrlHelper.switchUrl with the room id and are stored, so later
        // calls with empty arguments reuse the switched values.
        playUrl = LiveUrlHelper.switchUrl(defaultSrc, "", roomId + "");
        encryptUrl = LiveUrlHelper.switchUrl(encryptedSrc, "", roomId + "");
        // URLs are set only when the presenter is resumed or background play is on,
        // FloatWindowHelper reports that a stream is needed, and the controller is in default
        // mode. Otherwise buffering indicators are hidden, the layout is redone from the current
        // video size and play status is posted true. Both paths set need-pull-stream to true.
        boolean isResume = presenter.isResumed() || backgroundPlay;
        boolean isStream = FloatWindowHelper.isNeedPullStream();

        if (isResume && isStream && isDefaultMode) {
            FloatWindowHelper.setNeedPullStream(true);
            String roomId = roomViewModel.getRoomId() + "";
            String cateId = roomViewModel.getCategoryId() + "";
            videoView.setAutoDiscardMedia(StrategyConfig.getInstance().isAutoDiscardMedia(roomId, cateId));
            // The proxy is used only when StrategyConfig enables it for this room and category,
            // isKingCard() is false and Proxy.getWspxStatus() is non-zero.
            videoView.setUseProxy(StrategyConfig.getInstance().isWspxEnabled(roomId, cateId) && !LiveUrlHelper.isKingCard() && Proxy.getWspxStatus() != 0);
            videoView.setPlayUrls(encryptUrl, playUrl);
        } else {
            FloatWindowHelper.setNeedPullStream(true);
            if (videoView != null) {
                videoView.hideBufferingIndicators();
                updateVideoViewSize(videoView.getVideoWidth(), videoView.getVideoHeight());
            }
            if (playStatusLiveData != null) {
                playStatusLiveData.postValue(true);
            }
        }
    }


    /**
     * Static and weakly referencing the controller, so the telephony registration cannot keep it
     * reachable; callbacks after it is collected are dropped.
     */
    private static class PhoneCallListener extends PhoneStateListener {
        private WeakReference<RecreationPlayerView> mReference;

        PhoneCallListener(RecreationPlayerView activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (mReference != null) {
                RecreationPlayerView activity = mReference.get();
                if (activity != null) {
                    activity.handleCallState(state);
                }
            }
        }
    }

    /**
     * 处理电话状态监听回调
     */
    private void handleCallState(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // The first idle state is ignored. Later idle states restart playback when
                // background play is on and run the mobile-data prompt check.
                if (skipFirstCallState) {
                    skipFirstCallState = false;
                    return;
                }
                if (videoView != null) {
                    if (backgroundPlay) {
                        videoView.startPlayback();
                    }
                    showNetworkRemindDialog();
                }
                break;
            // Ringing and off-hook both release the player; only a later idle state can restart
            // it.
            case TelephonyManager.CALL_STATE_RINGING:
                if (videoView != null) {
                    videoView.releasePlayer();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (videoView != null) {
                    videoView.releasePlayer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFloatShowChanged(boolean isShowingFloat) {

        PlayerFloatContract.View2 playerFloat = getController(PlayerFloatContract.View2.class);
        if (playerFloat != null) {
            playerFloat.updateLayout(isShowingFloat, true);
        }
    }

    public interface PlayerStateListener {

        void onStateChanged(boolean smallLayoutReopen, boolean bufferChanged);
    }


    @Override
    public void onRecommendClick(AnchorVodList.DataBean.RecommendBean recommendBean) {
        if (recommendBean == null) {
            return;
        }
        // Type 1 opens the recommended live room. Any other type that has a vod entry only
        // finishes the current activity.
        if (recommendBean.type == 1) {
            //直播
            if (recommendBean.live != null) {
                openLiveRoom(recommendBean.live);
            }
        } else {
            if (recommendBean.vod != null) {
                //点播  finish直播间
                getActivity2().finish();
            }
        }
    }

    private void openLiveRoom(AnchorVodList.DataBean.RecommendBean.LiveBean live) {
        String roomId = live.uid + "";
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        String currentRoomIdStr = roomViewModel.getRoomId() + "";
        // Choosing the room already being watched does nothing.
        if (roomId.equals(currentRoomIdStr)) {
            return;
        }
        roomViewModel.fetchRoomInfo(live.uid).subscribe(new ApiCallback<NewRoomInfoModel>() {
            @Override
            public void onSuccess(@NonNull NewRoomInfoModel roomInfoModel) {
                // Player types 2 and 4 go through the /awesome/transit route with the uid. Any
                // other type opens through DiamondShortageDialog.LiveRoomJump with the uid, room
                // number and category.
                if (roomInfoModel.playerType == 2
                        || roomInfoModel.playerType == 4) {
                    ARouter.getInstance().build("/awesome/transit")
                            .withString("roomId", roomInfoModel.uid + "")
                            .navigation();
                } else {
                    new DiamondShortageDialog.LiveRoomJump()
                            .setAnchorUid(roomInfoModel.uid)
                            .setRoomNo(roomInfoModel.no + "")
                            .setCategoryId(roomInfoModel.categoryId)
                            .openGameLive();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Failures are only logged, after the base callback's own handling.
                super.onFail(e);
                LogUtil.Logger.e(e);
            }
        });

    }


}
