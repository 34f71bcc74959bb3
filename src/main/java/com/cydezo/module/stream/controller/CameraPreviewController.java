/*
 * Wraps a StreamManager behind a data-bound camera preview layout: it restores camera, mirror,
 * flash, beauty and large-gift-effect settings from preferences, keeps them in sync with the SDK
 * and the bindings, and runs publishing together with a keep-alive call every five seconds. It
 * also drives co-hosting ("link mic"). joinLink sets the joining flag, shows a hint, arms a 10 s
 * timeout and starts the remote stream. SDK callbacks then either show the remote window or route
 * through showLinkError to endLink. endLink restores the layout and tells the server through
 * deleteLink3 when the user is host, or quitLink otherwise. The fields joining, sideLink, isHost
 * and linkRoomData are shared by all of these steps.
 */
package com.cydezo.module.stream.controller;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.FragmentActivity;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.live.zego.ZegoApiInstance;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.ErrorEvent;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.UrlParams;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.common.StickerQueue;
import com.cydezo.module.stream.databinding.IncludeCameraPreviewBinding;
import com.cydezo.module.stream.media.StatsListener;
import com.zego.zegoliveroom.ZegoLiveRoom;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.widget.Callback;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * <p>
 * <code>CameraPreviewController</code>是 ViewModel 模式，包含了 StreamManager 的操作。
 */
public class CameraPreviewController extends BaseController<IncludeCameraPreviewBinding> {

    private static final String TAG = "CameraPreviewController";
    /** Shared Preference缓存变量 */
    private static final String KEY_BACK_CAMERA = "Camera:Back";
    private static final String KEY_LIGHT_ON = "Camera:LightOn";
    private static final String KEY_BEAUTY = "Camera:Beauty";
    private static final String KEY_MIRROR = "Camera:Mirror";
    /**
     * Public preference key for the large-gift-effect switch; the constructor reads it with a
     * default of true and toggleGifSwitch writes it.
     */
    public static final String KEY_GIF_SWITCH = "Camera:GifSwitch";

    private StreamManager streamManager = null;
    private StatsListener statsReporter;
    private LinkRoomData linkRoomData = null;

    private int frameCount;
    private int frameCountUnused;
    /**
     * Wall-clock time of the last play-quality analytics event, used to throttle those events to
     * roughly one every six seconds.
     */
    private long lastQualityLogTime;

    //-----视图相关变量-----
    private View previewView = null;
    private Toast toast;

    //-----美颜相关变量: 特效背景图片滤镜等-----
    /** 后置摄像头 */
    private boolean backCamera = false;
    /** 水平镜像 */
    private boolean mirror = false;
    private boolean gifSwitch = true;
    /** 补光灯 */
    private boolean lightOn = false;
    /**
     * Starts at 2, but the constructor replaces it straight away with the value stored under
     * "beauty_face_type" in the default preferences; getBeautyText treats any value above 0 as on.
     */
    private int beautyType = 2;
    /**
     * Created lazily by the first onGiftNotify, so clear is a no-op until a gift has arrived.
     */
    private StickerQueue giftEffect;

    /**
     * Invoked from the performance listener only when preview fps drops below 10 while beauty type
     * 2 is active; set through setPreviewCallbacks.
     */
    private Callback<Float> qualityCallback;
    //-----连麦相关变量-----
    private boolean addressSet = false;
    private String streamUrl;
    /**
     * Set by startPublish and cleared by stopPublish; resumePreview uses it to restart publishing
     * after a pause, and getPublishState reports it as 1 or 0.
     */
    private boolean publishing = false; //指示正在推流 or Zego码流

    /**
     * Guards the whole link lifecycle: joinLink refuses to start while it is true, and endLink
     * returns early while it is false, so several error callbacks cause only one teardown. It is
     * volatile because SDK callbacks may read it off the main thread.
     */
    private volatile boolean joining = false; //连麦标志
    /**
     * Picks which remote window is used (bottom when true, top otherwise) and the link type sent
     * to the server (2 when true, 3 otherwise).
     */
    private boolean sideLink = false;
    private Disposable heartbeatSubscription;
    /**
     * Stops startDisconnectTimer from re-arming the 15 s countdown on every zero-quality report;
     * cleared by cancelDisconnectTimer.
     */
    private boolean disconnectTimerRunning;

    /**
     * Set by joinLink; endLink uses it to choose deleteLink3 for the host and quitLink for
     * everyone else.
     */
    private boolean isHost = false;
    private int retryCount;
    public static final int LINK_ERROR_CODE = 15004;
    private int lastEventCode;

    /**
     * SDK event sink. Publish and first-frame events finish a pending join, play-quality reports
     * drive the disconnect timer, and room, engine, login and frame-timeout failures all end the
     * link with server notification.
     */
    private ZegoCallback zegoCallback = new ZegoCallback() {
        @Override
        public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {}

        @Override
        public void onPublishQualityUpdate(String s, int i, double v, double v1) {}

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {}

        @Override
        public void onPublishSuccess(int i) {
            // For a non-side link, a successful publish counts as the link being up: it clears the
            // hint and the join timeout, and shows the start toast only when the code is 1.
            if (!isSideLink()) {
                hideWaitingOnUi();
                cancelJoinTimeout();
                if (i == 1) {
                    showLinkStartToast();
                }
            }
        }

        @Override
        public void onPublishFail(int i) {
            if (!isSideLink()) {
                // Ends the link and notifies the server; the toast appears only if a link was in
                // progress.
                showLinkError(R.string.link_play_timeout, true);
            }
        }

        @Override
        public void onPlaySuccess(String s, String s1) {}

        @Override
        public void onPlayQualityUpdate(
                String s, int i, double v, double v1, double v2, double v3) {
            long current = System.currentTimeMillis();
            // Integer division floors to whole seconds, so the event fires only when at least 6 s
            // have passed: 5999 ms gives 5 and is skipped, while 6000 ms gives 6 and is logged.
            long diff = (current - lastQualityLogTime) / 1000;
            if (diff > 5) {
                StringBuilder builder = new StringBuilder();
                builder.append("streamID=" + s);
                if (i == 0 && v3 == 0) { //两个0 代表断开连接
                    builder.append(",result->网络不稳定或已断开");
                }
                LogEventModel event = new LogEventModel();
                event.block = "onPlayQualityUpdate";
                event.zone = "onPlayQualityUpdate";
                event.carrier = String.valueOf((float) v3);
                event.extra = builder.toString();
                event.new_flag = 1;
                DogCat.getInstance().trackByEvent(event);
                lastQualityLogTime = System.currentTimeMillis();
            }

            // A v3 of 0 arms the 15 s disconnect countdown and any non-zero value cancels it, so
            // the link ends only after 15 s of continuous zero reports.
            if (sideLink) {
                if (v3 == 0) {
                    startDisconnectTimer();
                } else {
                    cancelDisconnectTimer();
                }
            } else {
                if (v3 == 0) {
                    startDisconnectTimer();
                } else {
                    cancelDisconnectTimer();
                }
            }
        }

        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {}

        @Override
        public void onPlayFail(int i, String s, String s1) {}

        @Override
        public void onPlayStateUpdate(int i, String s) {}

        @Override
        public void onFirstFrameComing(String s) {
            // For a side link, the first remote frame confirms the join; it lays out the split
            // preview, cancels the join timeout and reveals the bottom remote window.
            if (isSideLink()) {
                layoutPreviewOnUi();
                cancelJoinTimeout();
                showLinkView();
            }
        }

        @Override
        public void onStreamPlayed(String s, String s1) {}

        @Override
        public void onStreamStoped(String s, String s1) {}

        // Being disconnected from the room, being kicked out, the audio/video engine stopping and
        // a failed room login all end the link the same way, each with its own message.
        @Override
        public void onRoomDisconnect(int i, String s) {
            showLinkError(R.string.link_disconnect, true);
        }

        @Override
        public void onRoomKickOut(int i, String s) {
            showLinkError(R.string.link_disconnect, true);
        }

        @Override
        public void onAVEngineStopped() {
            showLinkError(R.string.link_engine_stoped, true);
        }

        @Override
        public void onRoomLoginFail(int i, String s) {
            showLinkError(R.string.link_login_failed, true);
        }

        // Logs the mix-stream start code followed by the stream ids, each with a comma before it;
        // for example code 0 with ids a and b gives "code-0,a,b".
        @Override
        public void onStartMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {
            StringBuilder extraBuilder = new StringBuilder();
            extraBuilder.append("code-" + i);
            if (arrayList != null) {
                for (String streamId : arrayList) {
                    extraBuilder.append(",");
                    extraBuilder.append(streamId);
                }
            }
            LogEventModel event = new LogEventModel();
            event.block = "g";
            event.zone = "onStart";
            event.extra = extraBuilder.toString();
            event.new_flag = 1;
            DogCat.getInstance().trackByEvent(event);
        }

        // Records the mix-stream stop code and the stream ids under the "mixStream" block; a null
        // list logs only the code.
        @Override
        public void onStopMixStreamExConfigUpdate(int i, ArrayList<String> arrayList) {
            StringBuilder extraBuilder = new StringBuilder();
            extraBuilder.append("code-" + i);
            if (arrayList != null) {
                for (String streamId : arrayList) {
                    extraBuilder.append(streamId).append(",");
                }
            }
            LogEventModel event = new LogEventModel();
            event.block = "mixStream";
            event.zone = "onStop";
            event.extra = extraBuilder.toString();
            event.new_flag = 1;
            DogCat.getInstance().trackByEvent(event);
        }

        @Override
        public void onLiveEvent(int i, HashMap<String, String> hashMap) {}

        // A frame timeout on a played stream is handled like a publish failure: the link ends and
        // the server is notified.
        @Override
        public void onFrameTimeOut(String url) {
            showLinkError(R.string.link_play_timeout, true);
        }
    };

    /**
     * Performs one keepAlive request per run; startHeartbeat posts it every 5 s, and the response
     * goes to a subscriber bound to the activity's view model.
     */
    private Runnable heartbeatRunnable =
            () -> ApiFactory.create(LiveStreamApi.class)
                    .keepAlive()
                    .subscribe(new ResponseSubscriber(BaseViewModel.get(activity)));
    /**
     * Built lazily by startDisconnectTimer and then reused, so that ThreadUtils.cancel can match
     * the same instance later.
     */
    private Runnable disconnectRunnable;

    /**
     * @param activity Activity of preview
     */
    public CameraPreviewController(
            FragmentActivity activity, IncludeCameraPreviewBinding binding) {
        super(activity, binding);

        // Root of the top remote window; endLink hides it when a non-side link ends.
        previewView = binding.topRemoteWindow.getRoot();
        //读取保存在Shared Preference中的状态
        backCamera = PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2(KEY_BACK_CAMERA, false);
        mirror = PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2(KEY_MIRROR, false);
        lightOn = PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2(KEY_LIGHT_ON, false);
        // The large-gift-effect switch defaults to on; camera, mirror and flash default to off.
        gifSwitch = PreferenceUtils.getInstance("com.dravavik.live.tv").getBoolean2(KEY_GIF_SWITCH, true);
        // Must run before setBeautyType below so that the SDK receives the saved beauty type, not
        // the field initializer.
        loadBeautyType();
        // Any exception during SDK setup is printed and swallowed. streamManager may then be null
        // or only partly configured, which is why most methods check it for null first.
        try {

            streamManager = new StreamManager(activity, zegoCallback, false, true);

            streamManager.initZegoSdk(
                    Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());
            // In debuggable builds the live-room SDK is switched to its test environment.
            if (AppConfig.isDebuggable()) {
                ZegoApiInstance.getInstance(activity).getZegoLiveRoom();
                ZegoLiveRoom.setTestEnv(true);
            }
            streamManager.setDisplayPreview(binding.surfaceView);
            streamManager.setBeautyType(beautyType);
            // Forwards SDK dot events to analytics; v4 to v6 are turned into strings by
            // concatenation and the others are copied as they are.
            streamManager.setDotEvtCbk(
                    (category,
                            event,
                            v1,
                            v2,
                            v3,
                            v4,
                            v5,
                            v6,
                            v7,
                            v8) -> {
                        LogEventModel ev = new LogEventModel(event);
                        ev.c = category;
                        ev.v1 =v1;
                        ev.v2 =v2;
                        ev.v3 =v3;
                        ev.v4 = v4 +"";
                        ev.v5 = v5 +"";
                        ev.v6 = v6+"";
                        ev.v7 =v7;
                        ev.v8 =v8;
                        DogCat.getInstance().trackByEvent(ev);
                    });
            // Only saved states that differ from the false defaults are pushed to the stream
            // manager.
            if (backCamera) {
                streamManager.setCameraType(backCamera);
            }
            if (mirror) {
                streamManager.setMirror(mirror);
            }
            if (lightOn) {
                streamManager.openFlashLight();
            }

            // The tap-to-focus indicator is attached only when the layout provides a focusImage
            // view.
            if (null != binding.focusImage) {
                streamManager.setFocusView(binding.focusImage);
                streamManager.switchFocusMode();
            }
            if (streamManager != null) {
                streamManager.setPerFormanceListener(
                        new PerFormanceListener() {
                            @Override
                            public void CurrentPreviewFps(float fps) {

                                // For example, a preview at 8 fps with beauty type 2 reports 8.0
                                // to qualityCallback, while the same fps with any other type
                                // reports nothing.
                                if (streamManager != null
                                        && streamManager.getBeautyType() == 2
                                        && fps < 10) {
                                    if (qualityCallback != null) {
                                        qualityCallback.onCall(fps);
                                    }
                                }
                            }

                            @Override
                            public void notifyDotEvent() {
                                // Falls back to 0 when there is no stream manager, so the stats
                                // report still has a beauty value.
                                int beautyType = 0;
                                if (streamManager != null) {
                                    beautyType = streamManager.getBeautyType();
                                }
                                if (statsReporter != null) {
                                    statsReporter.onStats(
                                            QSError.error(),
                                            Logs.rfps(),
                                            Logs.nfps(),
                                            Logs.afps(),
                                            Logs.reconnect(),
                                            beautyType,
                                            QSMeta.sDevice);
                                }
                            }

                            @Override
                            public void notifyStreamingEvent(int result) {
                                Logger.debug(TAG, "notifyStreamingEvent: " + result);
                                // Result 1 posts the repush-complete event and every other value
                                // posts repush-fail; -1 also shows a network-unavailable toast.
                                if (1 == result) {
                                    // 开始推流
                                    EventBus.getDefault().post("Event_RePush_Complete");
                                } else if (-2 == result) {
                                    EventBus.getDefault().post("Event_RePush_Fail");
                                } else if (-1 == result) {
                                    EventBus.getDefault().post("Event_RePush_Fail");
                                    ToastUtils.showNormal(R.string.toast_net_unavailable);
                                } else {
                                    EventBus.getDefault().post("Event_RePush_Fail");
                                }
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes the keep-alive interval; a null or already disposed subscription is left alone.
     */
    private void stopHeartbeat() {
        if (heartbeatSubscription != null && !heartbeatSubscription.isDisposed()) {
            heartbeatSubscription.dispose();
        }
    }

    /**
     * 关闭提示信息
     */
    private void hideLinkHint() {
        runOnMainThread(() -> binding.aboutToStartText.setVisibility(View.GONE));
    }

    /**
     * Host-side server call that removes the linked user. It needs linkRoomData.user to be
     * non-null and runs from endLink before linkRoomData is cleared. Failures are logged and
     * reported, and success is only logged.
     */
    private void deleteLink3() {
        ApiFactory.create(LiveStreamApi.class)
                .deleteLink(linkRoomData.user.uid, sideLink ? 2 : 3)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(activity)) {
                            @Override
                            public void onFail(Throwable e) {
                                Logger.error(
                                        TAG, ", [deleteLink], throwable: " + e, new Object[] {});
                                ErrorReporter.getInstance().logWithThrowable(
                                        9018,
                                        "连麦",
                                        "CameraPreviewController $ deleteLink() { room = " + getRoomName() + " }",
                                        e);
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> o) {
                                Logger.debug(TAG, ", [deleteLink], response: " + o);
                            }
                        });
    }

    /**
     * Checks the link data again, arms the 10 s join timeout, puts a fresh remote SurfaceView in
     * place, and schedules startLinkMic when there are at least two stream ids. Invalid data is
     * reported and the join is left pending, with joining still set.
     */
    private void doJoinLink2() {
        if (!LinkRoomData.isAvailable(linkRoomData)) {
            Logger.error(
                    TAG, ", [doJoinLink], !LinkRoomData.isAvailable(data) ...", new Object[] {});
            ErrorReporter.getInstance().log(
                    9018,
                    "连麦",
                    "CameraPreviewController $ doJoinLink() { !LinkRoomData.isAvailable(data) }");
            return;
        }
        startJoinTimeout();
        if (streamManager != null) {
            if (sideLink) {
                // Posting to the view's queue runs on the main thread; removeAllViews drops any
                // surface left from an earlier link before the new one is handed to the SDK.
                binding.bottomRemoteWindow.frameLayout.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                binding.bottomRemoteWindow.frameLayout.removeAllViews();
                                SurfaceView sv = new SurfaceView(activity);
                                sv.setLayoutParams(
                                        new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT));
                                binding.bottomRemoteWindow.frameLayout.addView(sv);
                                streamManager.setDisplayRemotePreview(sv);
                            }
                        });
            } else {
                binding.bottomRemoteWindow.frameLayout.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                binding.bottomRemoteWindow.frameLayout.removeAllViews();

                                SurfaceView sv = new SurfaceView(activity);
                                sv.setLayoutParams(
                                        new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT));
                                binding.bottomRemoteWindow.frameLayout.addView(sv);
                                streamManager.setDisplayRemotePreview(sv);
                            }
                        });
            }
            // startLinkMic uses only the first two entries. With fewer than two, no link mic
            // starts here and the join timeout ends the attempt after 10 s.
            List<LinkRoomData.LinkSteamInfo> streamSids = linkRoomData.streamSids;
            int delay = 0;
            if (streamSids != null && streamSids.size() > 1) {
                if (streamSids == null || streamSids.size() <= 1) {
                    delay = 2000;
                } else {
                    // The start is delayed by 2000 ms when either of the first two ids is empty,
                    // for example ids "a" and ""; otherwise it runs with no delay.
                    if (TextUtils.isEmpty(streamSids.get(0).streamSid)
                            || TextUtils.isEmpty(streamSids.get(1).streamSid)) {
                        delay = 2000;
                    }
                }
                binding.bottomRemoteWindow.frameLayout.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Uses link type 2 when the link data has no user.
                                int linkType = 2;
                                if (linkRoomData.user != null) {
                                    linkType = linkRoomData.user.linkType;
                                }
                                streamManager.startLinkMic(
                                        linkType,
                                        streamSids.get(0).streamSid,
                                        streamSids.get(1).streamSid,
                                        linkRoomData.roomName,
                                        sideLink);
                            }
                        },
                        delay);
            }

            // Rebinds the local camera preview to the main surface after the remote surface has
            // been set up.
            streamManager.setDisplayPreview(binding.surfaceView);
        }
    }

    /**
     * Removes the pending join-timeout callback, if there is one.
     */
    private void cancelJoinTimeout() {
        ThreadUtils.cancel(waitJoinLinkRunnable);
    }

    /**
     * Room name used in error reports, or "unknown" when there is no link data or the name is
     * empty.
     */
    private String getRoomName() {
        if (null != linkRoomData && !TextUtils.isEmpty(linkRoomData.roomName)) {
            return linkRoomData.roomName;
        }
        return "unknown";
    }

    /**
     * Reads from the default preferences store, not the one the other camera settings use, with 2
     * when nothing is saved.
     */
    private void loadBeautyType() {
        beautyType =
                PreferenceUtils.getDefault()
                        .getInt2("beauty_face_type", 2);
    }

    private boolean isAddressSet() {
        return addressSet;
    }

    /**
     * Non-host counterpart of deleteLink3 with the same arguments and preconditions; it sends a
     * quit request for the linked user.
     */
    private void quitLink() {
        ApiFactory.create(LiveStreamApi.class)
                .quitLink(linkRoomData.user.uid, sideLink ? 2 : 3)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(activity)) {
                            @Override
                            public void onFail(Throwable e) {
                                Logger.error(
                                        TAG, ", [deleteLink], throwable: " + e, new Object[] {});
                                ErrorReporter.getInstance().logWithThrowable(
                                        9018,
                                        "连麦",
                                        "CameraPreviewController $ quitLink() { room = " + getRoomName() + " }",
                                        e);
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> o) {
                                Logger.debug(TAG, ", [quitLink], response: " + o);
                            }
                        });
    }

    /**
     * Emits the first tick after 5 s and then one every 5 s; each tick posts heartbeatRunnable
     * through ThreadUtils. Each call replaces the stored subscription, which stopHeartbeat
     * disposes.
     */
    private void startHeartbeat() {
        heartbeatSubscription =
                Observable.interval(5000, TimeUnit.MILLISECONDS)
                        .subscribe(
                                tick -> {
                                    ThreadUtils.post(heartbeatRunnable);
                                });
    }

    private void layoutPreviewOnUi() {
        runOnMainThread(
                () -> {
                    applyPreviewLayout();
                });
    }

    /**
     * Sizes the split link layout from the system display. For a 1080x2340 screen: camera height
     * 720, preview height 1080, top margin 383 (from 383.76), overlays 180 px each, and gift view
     * top padding 180. Weight 1 lets linkContainer share the row; endLink sets it back to 0.
     */
    private void applyPreviewLayout() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        int cameraPreviewHeight = screenWidth * 50 / 75;
        int previewHeight = screenWidth * 18 / 18;
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) binding.previewContainer.getLayoutParams();
        layoutParams.height = previewHeight;
        layoutParams.topMargin = (int) (dm.heightPixels * 0.164);
        binding.previewContainer.setLayoutParams(layoutParams);

        binding.linkContainer.setVisibility(View.VISIBLE);
        binding.bottomRemoteWindow.getRoot().setVisibility(View.VISIBLE);
        binding.bottomOverlay.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = binding.bottomOverlay.getLayoutParams();
        int topBottomHeight = (previewHeight - cameraPreviewHeight) / 2;
        params.height = topBottomHeight;
        binding.topOverlay.setVisibility(View.VISIBLE);
        binding.topOverlay.getLayoutParams().height = topBottomHeight;
        binding.giftPkView.setPadding(0, topBottomHeight, 0, 0);
        binding.linkContainer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Arms a 15 s countdown that ends the link and clears applicants. Cancelling before posting
     * prevents a duplicate. The cast needs the host activity to be a TakeActivity.
     */
    private void startDisconnectTimer() {
        if (disconnectTimerRunning) {
            return;
        }
        disconnectTimerRunning = true;
        if (disconnectRunnable == null) {
            disconnectRunnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            showLinkError(R.string.link_disconnect, true);
                            ((TakeActivity) activity).clearApplicants();
                        }
                    };
        }

        ThreadUtils.cancel(disconnectRunnable);
        ThreadUtils.postDelayed(disconnectRunnable, 15000);
    }

    /**
     * After 10 s with no cancel, waitJoinLinkRunnable reports a start timeout and ends the link.
     */
    private void startJoinTimeout() {
        ThreadUtils.postDelayed(waitJoinLinkRunnable, (10 * 1000));
    }

    /**
     * Clears the about-to-start hint on the main thread.
     */
    private void hideWaitingOnUi() {
        runOnMainThread(
                () -> {
                    resetLinkView();
                });
    }

    private void resetLinkView() {
        hideLinkHint();
    }

    /**
     * Clearing the flag lets the next zero-quality report start a full new 15 s countdown.
     */
    private void cancelDisconnectTimer() {
        disconnectTimerRunning = false;
        ThreadUtils.cancel(disconnectRunnable);
    }

    /**
     * Persists the current mirror value, refreshes both mirror bindings and applies it to the SDK;
     * unlike toggleMirror it shows no toast and does not check the camera.
     */
    public void applyMirror() {
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3(KEY_MIRROR, mirror);
        notifyPropertyChanged(BR.mirrorOn);
        notifyPropertyChanged(BR.mirrorText);
        if (null != streamManager) {
            streamManager.setMirror(mirror);
        }
    }

    /**
     * Destroys the SDK room and then releases the stream manager, in that order, on the main
     * thread.
     */
    public void releaseSdk() {
        runOnMainThread(
                () -> {
                    if (streamManager != null) {
                        streamManager.destroyZegoSdk();
                        streamManager.release();
                    }
                });
    }

    /**
     * One custom image Toast is created on first use and then reused for every later call.
     */
    public void showLinkStartToast() {
        if (toast == null) {
            ImageView view = new ImageView(activity);
            view.setImageResource(R.drawable.icon_noble_link_start);
            toast = new Toast(activity);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 开始推流并启动心跳
     */
    public void startPublish() {
        // The flag is set first so that resumePreview knows to republish. The stream id is the
        // user's uid, or 0, as text. The heartbeat starts even when there is no stream manager.
        publishing = true;
        if (streamManager != null) {
            streamManager.startPublishStream(UserInfoCache.getUidOrZero() + "");
        }
        startHeartbeat();
    }

    /**
     * 1 while publishing, else 0 (logged with the start-live event).
     */
    public int getPublishState() {
        return publishing ? 1 : 0;
    }

    /**
     * Stops the heartbeat before the stream so that no keep-alive is sent for a stream being
     * stopped.
     */
    public void stopPublish() {
        // 供内部使用推流状态标志
        publishing = false;
        stopHeartbeat();
        if (streamManager != null) {
            streamManager.stopPublishStream();
        }
    }

    /**
     * After flipping and persisting the facing, it forces the flash and mirror off and persists
     * them through refreshFlashLight and applyMirror, so no saved flash or mirror state carries
     * over to the new camera.
     */
    public void switchCameraFacing() {
        backCamera = !backCamera;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3(KEY_BACK_CAMERA, backCamera);
        notifyPropertyChanged(BR.backCamera);
        if (streamManager != null) streamManager.switchCamera();
        lightOn = false;
        refreshFlashLight();
        mirror = false; //在切换前后摄像头时，重置镜像
        applyMirror();
    }

    /**
     * Flips and persists the large-gift-effect switch, then tells the user its new state.
     */
    public void toggleGifSwitch() {
        gifSwitch = !gifSwitch;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3(KEY_GIF_SWITCH, gifSwitch);
        notifyPropertyChanged(BR.gifSwitchOn);
        if (gifSwitch) {
            ToastUtils.showNormal("大礼物特效已开启");
        } else {
            ToastUtils.showNormal("大礼物特效已关闭");
        }
    }

    /**
     * Ignored on the front camera; on the back camera it flips, persists and applies the flash.
     */
    public void toggleFlashLight() {
        if (!backCamera) return;
        lightOn = !lightOn;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3(KEY_LIGHT_ON, lightOn);
        notifyPropertyChanged(BR.lightOn);
        notifyPropertyChanged(BR.spotlightText);
        if (streamManager != null) {
            if (lightOn) streamManager.openFlashLight();
            else streamManager.closeFlashLight();
        }
    }

    /**
     * Ignored on the back camera; otherwise it flips the mirror and tells the user whether viewers
     * see the same image.
     */
    public void toggleMirror() {
        if (backCamera) return;
        mirror = !mirror;
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3(KEY_MIRROR, mirror);
        notifyPropertyChanged(BR.mirrorOn);
        notifyPropertyChanged(BR.mirrorText);
        if (mirror) {
            ToastUtils.showNormal("观众与您看到的是相反的");
        } else {
            ToastUtils.showNormal("观众与您看到的是一样的");
        }
        if (streamManager != null) {
            streamManager.setMirror(mirror);
        }
    }

    /**
     * Empties the queued gift effects if the queue exists.
     */
    public void clear() {
        if (giftEffect == null) {
            return;
        }
        giftEffect.clear();
    }

    /**
     * Text resource id for the spotlight label, chosen from the current flash state.
     */
    @Bindable
    public int getSpotlightText() {
        return getSpotlightTextFor(lightOn);
    }

    public boolean isJoining() {
        return joining;
    }

    public boolean isSideLink() {
        return sideLink;
    }

    public void pausePreview() {
        if (null != streamManager) {
            streamManager.onPause();
        }

    }

    /**
     * After a pause it restarts publishing with an empty stream id when publishing was active.
     */
    public void resumePreview() {
        if (null != streamManager) {
            streamManager.onResume();
            if (publishing) streamManager.startPublishStream("");
        }

    }

    /**
     * Clears the hint and shows the bottom remote window for a side link, or the top one
     * otherwise.
     */
    public void showLinkView() {
        runOnMainThread(
                () -> {
                    resetLinkView();
                    if (sideLink) {
                        binding.bottomRemoteWindow.frameLayout.setVisibility(View.VISIBLE);
                        binding.bottomRemoteWindow.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        binding.topRemoteWindow.frameLayout.setVisibility(View.VISIBLE);
                        binding.topRemoteWindow.getRoot().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Applies the current flash value without toggling or checking the camera facing;
     * switchCameraFacing uses it after forcing lightOn to false.
     */
    public void refreshFlashLight() {
        PreferenceUtils.getInstance("com.dravavik.live.tv").putBoolean3(KEY_LIGHT_ON, lightOn);
        notifyPropertyChanged(BR.lightOn);
        notifyPropertyChanged(BR.spotlightText);
        if (streamManager != null) {
            if (lightOn) streamManager.openFlashLight();
            else streamManager.closeFlashLight();
        }
    }

    /**
     * The toast appears only while a link is in progress. endLink posts again to the main thread,
     * so teardown runs after this lambda.
     */
    public void showLinkError(int strResId, boolean notify) {
        runOnMainThread(
                () -> {
                    if (joining) {
                        ToastUtils.showNormal(strResId);
                    }
                    endLink(notify);
                });
    }

    /**
     * Clears joining first so that calls made during or after teardown return at once. It stops
     * the link mic, restores the layout for the link kind, cancels both timers, posts an
     * ErrorEvent, and notifies the server only when asked to.
     */
    public void endLink(boolean notify) {
        runOnMainThread(
                () -> {
                    if (!joining) {
                        return;
                    }
                    joining = false;

                    if (null != streamManager) {
                        streamManager.stopLinkMic();
                    }
                    binding.bottomOverlay.setVisibility(View.GONE);
                    binding.topOverlay.setVisibility(View.GONE);

                    // A side link puts the preview back to full screen and collapses linkContainer
                    // with weight 0.
                    if (sideLink) {
                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                        binding.previewContainer.setLayoutParams(layoutParams);
                        binding.bottomRemoteWindow.remoteView.setVisibility(View.GONE);
                        binding.bottomRemoteWindow.frameLayout.setVisibility(View.INVISIBLE);
                        binding.bottomRemoteWindow.getRoot().setVisibility(View.INVISIBLE);
                        binding.bottomOverlay.setVisibility(View.GONE);
                        binding.topOverlay.setVisibility(View.GONE);
                        binding.linkContainer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    } else {
                        previewView.setVisibility(View.GONE);
                        binding.topRemoteWindow.frameLayout.setVisibility(View.INVISIBLE);
                        binding.topRemoteWindow.getRoot().setVisibility(View.INVISIBLE);
                        binding.bottomOverlay.setVisibility(View.GONE);
                        binding.topOverlay.setVisibility(View.GONE);
                    }
                    cancelDisconnectTimer();
                    resetLinkView();
                    cancelJoinTimeout();
                    BaseApplication.getTopEventBus().post(new ErrorEvent());
                    // linkRoomData is cleared only after the server has been notified, so a second
                    // teardown cannot notify twice. With notify false the data is kept.
                    if (notify && (null != linkRoomData)) {
                        if (isHost) deleteLink3();
                        else quitLink();
                        linkRoomData = null;
                    }
                });
    }

    /**
     * for binding boolean
     */
    @Bindable
    public boolean isBackCamera() {
        return backCamera;
    }

    /**
     * for binding int
     */
    @Bindable
    public int getBeautyType() {
        return beautyType;
    }

    /**
     * Any beauty type above 0 shows the "on" label.
     */
    @Bindable
    public int getBeautyText() {
        return beautyType > 0 ? R.string.beauty_on : R.string.beauty_off;
    }

    @Bindable
    public boolean isGifSwitchOn() {
        return gifSwitch;
    }

    @Bindable
    public boolean isLightOn() {
        return lightOn;
    }

    /**
     * Null when no link is active or the last link ended with notification.
     */
    public User getLinkUser() {
        if (linkRoomData == null) {
            return null;
        }
        return linkRoomData.user;
    }

    @Bindable
    public boolean isMirrorOn() {
        return mirror;
    }

    @Bindable
    public int getMirrorText() {
        return mirror ? R.string.mirror_on : R.string.mirror_off;
    }

    /**
     * Null until setStreamAddress succeeds; afterwards it is the address with the landscape
     * parameters added.
     */
    public String getStreamUrl() {
        return streamUrl;
    }

    private static int getSpotlightTextFor(boolean lightOn) {
        return lightOn ? R.string.spotlight_on : R.string.spotlight_off;
    }

    /**
     * Ends any link with server notification, stops the disconnect timer, tears down the SDK on
     * the main thread and removes any queued heartbeat post.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        endLink(true);
        cancelDisconnectTimer();
        runOnMainThread(
                () -> {
                    if (streamManager != null) {
                        streamManager.destroyZegoSdk();
                        streamManager.release();
                    }
                });
        // 停止心跳
        ThreadUtils.cancel(heartbeatRunnable);
    }

    /**
     * Updates the field, both bindings and the SDK; this method does not save the value to
     * preferences.
     */
    public void setBeautyType(int beautyType) {
        this.beautyType = beautyType;
        notifyPropertyChanged(BR.beautyType);
        notifyPropertyChanged(BR.beautyText);
        if (streamManager != null) {
            streamManager.setBeautyType(beautyType);
        }
    }

    /**
     * Paths to files that do not exist are ignored.
     */
    public void setStickerPath(String path) {
        if (new File(path).exists()) {
            streamManager.openSticker(path, 11111);
        }
    }

    /**
     * Either argument may be null, because the performance listener checks both before use.
     */
    public void setPreviewCallbacks(Callback<Float> qualityCallback, StatsListener statsReporter) {
        this.qualityCallback = qualityCallback;
        this.statsReporter = statsReporter;
    }

    /**
     * Posted 10 s after a join starts; it reports a start timeout and ends the link with server
     * notification.
     */
    private Runnable waitJoinLinkRunnable =
            () -> {
                ErrorReporter.getInstance().log(
                        9018,
                        "连麦",
                        "CameraPreviewController $ waitJoinLinkRunnable ");
                showLinkError(R.string.link_start_timeout, true);
            };

    /**
     * Invalid data, or a join already in progress, is ignored. The flags and link data are set
     * before doJoinLink2, because the SDK callbacks and the teardown code read them.
     */
    public void joinLink(LinkRoomData data, boolean isHost, boolean sideLink) {
        if (!LinkRoomData.isAvailable(data)) {
            Logger.error(
                    TAG, ", [joinLink], !LinkRoomData.isAvailable(data) ...", new Object[] {});
            return;
        }
        if (joining) {
            return;
        }
        Logger.info(TAG, "start joinLink");
        joining = true;
        this.sideLink = sideLink;
        this.isHost = isHost;

        this.linkRoomData = data;
        showAboutToStart(linkRoomData.user);
        doJoinLink2();
    }

    /**
     * Rejects an empty address with IllegalArgumentException; otherwise it adds the landscape
     * parameters, passes the result to the SDK with fixed stream settings, and records it.
     */
    public void setStreamAddress(String addr) {
        if (TextUtils.isEmpty(addr)) {
            throw new IllegalArgumentException("TextUtils.isEmpty(address)");
        }
        final String streamUrl = UrlParams.addLandscapeParams(addr, false, 29);
        if (null != streamManager) {

            streamManager.setStreamParams(540, 960, 1600, 16, streamUrl);
        }
        this.streamUrl = streamUrl;
        addressSet = true;
    }

    /**
     * Stops the stream and heartbeat, pauses the preview, and then publishes again with a new
     * heartbeat.
     */
    public void restartPublish(String reason) {
        stopPublish();
        pausePreview();
        startPublish();
    }

    public void setTouchListener(View.OnTouchListener listener) {
        binding.surfaceView.setOnTouchListener(listener);
    }

    /**
     * Returns true, consuming the touch, only when a stream manager exists to handle it.
     */
    public boolean onTouchForCamera(View src, MotionEvent event) {
        if (null != streamManager) {
            streamManager.onTouchEventForCamera(src, event);
            return true;
        }
        return false;
    }

    /**
     * Shows nothing when there is no user or the nickname is empty. Otherwise it shortens the
     * nickname with Spannable.truncate, puts it into the hint text and highlights it.
     */
    private void showAboutToStart(User user) {
        if (user != null && !TextUtils.isEmpty(user.nickname)) {
            runOnMainThread(
                    () -> {
                        String slice = user.nickname;
                        slice = Spannable.truncate(slice, 10, 8);
                        String text =
                                String.format(activity.getString(R.string.link_about_to_start), slice);
                        binding.aboutToStartText.setText(Spannable.highlight(activity, text, slice));
                        binding.aboutToStartText.setVisibility(View.VISIBLE);
                    });
        }
    }

    /**
     * Binding adapter that lets layouts bind android:src to a drawable resource id, such as the
     * ids returned by the text and state getters.
     */
    @BindingAdapter("android:src")
    public static void setImageSrc(ImageView imageView, @DrawableRes int resid) {
        imageView.setImageResource(resid);
    }

    public void setBeautyParam(int key, float value) {
        if (null != streamManager) streamManager.setSMBeautyParam(key, value);
    }

    /**
     * Logs the SDK error code and ends the link with server notification.
     */
    public void onLinkMicStartFailed(int err) {
        Logger.warn(TAG, "onStartLinkMicFailed:" + err);
        showLinkError(R.string.link_start_failed, true);
    }

    /**
     * Negative filter ids are ignored.
     */
    public void setFilterType(int clearFilterId) {
        if (null != streamManager) {
            if (clearFilterId >= 0) {
                streamManager.setFilterType(clearFilterId);
            }
        }
    }

    /**
     * The queue is created with the current stream manager on the first gift, and every gift is
     * added to it.
     */
    public void onGiftNotify(GiftNotify gift) {
        if (giftEffect == null) {
            giftEffect = new StickerQueue(streamManager);
        }
        giftEffect.enqueue(gift);
    }

    /**
     * Passes the setting through to the stream manager when one exists.
     */
    public void enableMultiTexture(boolean enable) {
        if (null != streamManager)
            streamManager.enableMultiTextureOutput(enable);

    }

    /**
     * Passes the bitmap and its placement to the stream manager when one exists.
     */
    public void generateStickerData(Bitmap bitmap, int x, int y, int width, int height) {
        if (null != streamManager)
            streamManager.generateAnchorStickerData(bitmap, x, y, width, height);

    }
}
