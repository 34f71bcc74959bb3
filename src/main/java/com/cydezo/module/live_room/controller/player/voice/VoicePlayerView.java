/*
 * Voice-room player view that owns the QMVideoView, chooses the stream address, and stops or
 * restarts playback around phone calls, lifecycle changes and anchor status. initialize reads the
 * room id, hands it to the presenter, creates the render-state LiveData and starts listening for
 * call state. onStart looks up the video view, plays any address set beforehand, then observes
 * room info to pick a default-CDN line. startPlay rewrites both addresses through LiveUrlHelper
 * and passes them to the player only while the presenter is resumed or the view is visible and
 * nothing has rendered yet; otherwise it reports rendering as done. onDestroy stops the call
 * listener and detaches the video.
 */
package com.cydezo.module.live_room.controller.player.voice;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.strategy.config.ConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.RoomLines;
import com.tm.sdk.proxy.Proxy;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import com.cydezo.module.live_room.controller.player.base.BasePlayerController;

@Presenter(VoicePlayerP.class)
public class VoicePlayerView extends BasePlayerController<VoiceContract.Presenter2> implements VoiceContract.View2, QMVideoView.OnFirstRenderingListener, QMVideoView.OnVideoErrorListener {

    private QMVideoView videoView;
    /**
     * Created in initialize and set true after the first frame or when startPlay skips playback;
     * startPlay checks it for null because it does not exist before initialize.
     */
    private MutableLiveData<Boolean> renderState;

    private String src = ""; // 非加密的播放地址
    private String encryptSrc = ""; // 加密的播放地址
    private RoomViewModel roomViewModel;
    private NewRoomInfoModel roomInfo;

    /**
     * Starts true and is only read here; it gates restarting playback after a call and in
     * onHidden, and keeps onPause from releasing the player.
     */
    private boolean visible = true;

    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Lets the first IDLE callback pass without action, so an idle state reported when no call has
     * happened does not restart playback or show the traffic dialog.
     */
    private boolean initialCallPending = true;
    // 是否已经设置source
    private boolean sourceSet = false;
    private int roomId;

    public VoicePlayerView(ControllerActivity controllerActivity) {
        super(controllerActivity);
    }

    @Override
    protected void initialize() {
        super.initialize();
        roomViewModel = ViewModelProviders.of(getActivity2()).get(RoomViewModel.class);

        roomId = roomViewModel.getRoomId();
        presenter.setState(roomId);
        super.initialize();
        renderState = new MutableLiveData<>();
        registerPhoneStateListener();
    }


    @Override
    public void initViews() {

    }

    /**
     * Holds the view weakly, so a listener kept by the telephony service does not keep the view
     * alive; callbacks that arrive after the view is collected are dropped.
     */
    private static class CallStateListener extends PhoneStateListener {

        private WeakReference<VoicePlayerView> viewRef;

        CallStateListener(VoicePlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (viewRef != null) {
                VoicePlayerView view = viewRef.get();
                if (view != null) {
                    view.onCallStateChanged2(state);
                }
            }
        }
    }

    /**
     * A ringing call or an active call releases the player. A later IDLE means a call ended:
     * playback restarts if the view is visible, and the mobile-data reminder is checked.
     */
    private void onCallStateChanged2(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (initialCallPending) {
                    initialCallPending = false;
                    return;
                }
                if (videoView != null) {
                    if (visible) {
                        videoView.startPlayback();
                    }
                    showNetworkRemindDialog();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (videoView != null) {
                    videoView.releasePlayer();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Device call state: Off-hook. At least one call exists that is dialing,
                // active, or on hold, and no calls are ringing or waiting.
                if (videoView != null) {
                    videoView.releasePlayer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null TelephonyManager skips registration, and a failure while registering is only printed,
     * so call handling stays off in both cases.
     */
    private void registerPhoneStateListener() {
        telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        phoneStateListener = new CallStateListener(this);
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both fields so that a second call does nothing.
     */
    private void unregisterPhoneStateListener() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
            phoneStateListener = null;
        }
    }

    @Override
    public void onHidden() {
        if (visible) {
            videoView.startPlayback();
        }
    }

    @Override
    public void onVideoError() {
        if (roomInfo != null) {
            boolean playStatus = roomInfo.playStatus;
        }
    }

    /**
     * The event id 3375 closes the duration that the matching start event opened; postValue lets
     * this callback run off the main thread. Outside KingCard mode it sets up the traffic reminder
     * with this view as listener, which needs getContext() to be a FragmentActivity or the cast
     * throws.
     */
    @Override
    public void onFirstRendering() {
        // start end 3375
        DogCat.getInstance().trackDurationEnd(3375);
        renderState.postValue(true);
        if (!LiveUrlHelper.isKingCard()) {
            WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
            trafficManager.isLive = false;
            if (trafficManager.remindDialog == null) {
                trafficManager.remindDialog = new NewRemindNetworkDialog();
            }
            trafficManager.remindDialog.setListener(this);
            trafficManager.init(getContext(), FragmentActivity.class.cast(getContext()).getSupportFragmentManager());
        }
    }

    @Override
    public void onReady() {

    }

    /**
     * The player is released only when the view is not visible and no float window is showing, so
     * a float window keeps the audio going.
     */
    @Override
    public void onPause() {
        if (!visible && !FloatWindowHelper.isFloatWindow()) {
            videoView.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        // Reattaches the player unless ConfigManager's enabled flag is set; videoView is null
        // before onStart.
        if (videoView != null && !ConfigManager.getInstance().isEnabled()) {
            videoView.reattachAndPlay();
        }
    }

    @Override
    public void onDestroy() {
        unregisterPhoneStateListener();
        if (videoView != null) {
            videoView.detachVideoView();
        }
    }

    public void onSourceUpdate(String source) {

    }

    @Override
    public QMVideoView getVideoView() {
        return videoView;
    }

    @Override
    public void setBackgroundPlay(boolean background) {
        if (videoView != null) {
            videoView.setBackGroundPlay(background);
        }
    }

    private int playMode = 1;
    @Override
    public void onStart() {
        super.onStart();
        // videoView is found here rather than in initialize, so any earlier call that checks it
        // for null does nothing.
        videoView = (QMVideoView) findView(R.id.voice_video_view);
        videoView.reattachAndPlay();
        if (videoView != null) {
            setBackgroundPlay(visible);
            videoView.setOnFirstRendingListener(this);
            videoView.setOnVideoErrorListener(this);
            // An address set through setSrc before start counts as chosen. Room-info updates then
            // replace it only on Wi-Fi while nothing has rendered.
            if(!TextUtils.isEmpty(src))
               sourceSet = true;
            startPlay(src, encryptSrc);
        }
        roomViewModel.getRoomInfoLiveData().observe(getActivity2(), roomInfo -> {
            if (roomInfo != null) {
                this.roomInfo = roomInfo;
                boolean isWifi = NetworkUtils.isWifi();
                // Selects again when no source was set, or on Wi-Fi while no frame has rendered,
                // so a start that has not rendered retries with the latest line list.
                if (!sourceSet || (!videoView.isRenderNotified() && isWifi)) {
                    List<RoomLines> lines = roomInfo.lines;
                    String initSrc = "";
                    String encryptSrc = "";
                    // Within each group flagged defaultCdn, this keeps the last entry whose
                    // quality equals LineQualityUtil's choice, and a later matching group
                    // overrides an earlier one. For example, qualities [1, 2, 2] with choice 2
                    // select the third entry. If nothing matches, both addresses stay empty and
                    // startPlay falls back to the stored ones.
                    for (int i = 0; i < lines.size(); i++) {
                        if (lines.get(i).defaultCdn) {
                            int quality = LineQualityUtil.chooseQuality(lines.get(i));
                            for (int j = 0; j < lines.get(i).lines.size(); j++) {
                                if (quality == lines.get(i).lines.get(j).quality) {
                                    initSrc = lines.get(i).lines.get(j).src;
                                    encryptSrc = lines.get(i).lines.get(j).encryptSrc;
                                }
                            }
                        }
                    }
                    startPlay(initSrc, encryptSrc);
                }
            }
        });
    }

    @Override
    public void hideVideo() {
        videoView.setVisibility(View.INVISIBLE);
        videoView.stopPlayback();
    }

    @Override
    public MutableLiveData<Boolean> getRenderState() {
        return renderState;
    }

    @Override
    public void hideVideoAndStop() {
        videoView.setVisibility(View.INVISIBLE);
        videoView.startPlayback();
    }

    @Override
    public void onAnchorPaused() {
        videoView.startPlayback();
    }

    @Override
    public void onAnchorLeave() {
        videoView.startPlayback();
    }



    public void setEncryptSrc(String encryptSrc) {
        this.encryptSrc = encryptSrc;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public void startPlay(String src, String encryptedSrc) {
        // Empty arguments reuse the stored addresses. Both results are rewritten with the room id
        // and stored, so a later call with empty arguments replays them.
        if (TextUtils.isEmpty(src)) {
            src = this.src;
        }
        if (TextUtils.isEmpty(encryptedSrc)) {
            encryptedSrc = this.encryptSrc;
        }
        this.src = LiveUrlHelper.switchUrl(src, "", roomId + "");
        this.encryptSrc = LiveUrlHelper.switchUrl(encryptedSrc, "", roomId + "");
        // presenter处于resumed或可视区域可见时才进行播放
        boolean canPlay = presenter.isResumed() || visible;
        boolean renderNotified = videoView.isRenderNotified();
        // Once a frame has rendered, new addresses are still stored but not applied to the player.
        if (canPlay && !renderNotified) {
            String roomId = roomViewModel.getRoomId() + "";
            String categoryId = roomViewModel.getCategoryId() + "";
            // 设置切后台是否释放播放器
            videoView.setAutoDiscardMedia(StrategyConfig.getInstance().isAutoDiscardMedia(roomId, categoryId));
            // 设置是否启用wspx
            boolean isSupportWspx = StrategyConfig.getInstance().isWspxEnabled(roomId, categoryId) && !LiveUrlHelper.isKingCard() && Proxy.getWspxStatus() != 0;
            videoView.setUseProxy(isSupportWspx);

            videoView.setPlayUrls(this.encryptSrc, this.src);
        } else {
            if (videoView != null) {
                videoView.hideBufferingIndicators();
            }
            if (renderState != null) {
                renderState.postValue(true);
            }
        }
    }

    @Override
    public void showNetworkRemind() {
        presenter.showNetworkRemind();
    }

    /**
     * 是否显示网络流量提示
     */
    private void showNetworkRemindDialog() {
        if (!((Activity) getContext()).isFinishing()) {
            if (!NetworkUtils.isWifiConnected(getContext()) && !LiveUrlHelper.isKingCard()) {
                WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
                trafficManager.isLive = false;
                if (trafficManager.remindDialog == null) {
                    trafficManager.remindDialog = new NewRemindNetworkDialog();
                }
                trafficManager.remindDialog.setListener(this);
                trafficManager.init(getContext(), FragmentActivity.class.cast(getContext()).getSupportFragmentManager());
            }
        }
    }
}
