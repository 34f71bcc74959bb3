/*
 * Android view that hosts a camera preview surface and drives a third-party StreamManager to
 * publish a live stream under the pusher contract. initialize stores the options and builds the
 * manager. start begins a keep-alive request loop and then resumes and publishes; pause stops
 * publishing and the retry loop; stop also ends the keep-alive loop. Both loops are bound to a
 * HandlerThread owned by each instance. When the retry loop runs, it nudges the manager until it
 * reports connected or the budget runs out, and too many keep-alive failures stop the stream; in
 * either case the error callback receives a code.
 */
package com.cydezo.module.stream.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.user.cache.UserInfoCache;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.live.zego.ZegoApiInstance;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.common.StickerQueue;
import com.cydezo.module.stream.utils.timer.HandlerTimer;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.widget.Callback;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AppUtil;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class QmLivePusher extends FrameLayout implements LivePusher {

    /**
     * 推流失败的重连次数
     */
    private static final int MAX_RETRY_COUNT = 15;
    /**
     * The keep-alive check uses a strict greater-than, so the stream stops on the 31st consecutive
     * failure; any success resets the count to zero.
     */
    private static final int MAX_KEEP_ALIVE_FAILURES = 30;

    /**
     * Posted on the default EventBus as plain strings: the first for manager streaming state 1,
     * the second for every other state.
     */
    public static final String EVENT_RE_PUSH_COMPLETE = "Event_RePush_Complete";
    public static final String EVENT_RE_PUSH_FAIL = "Event_RePush_Fail";

    private static final String TAG = QmLivePusher.class.getSimpleName();
    /**
     * Shared across instances so each instance's handler thread gets a distinct name, e.g. the
     * first is "QmLivePusher-thread-0" and the next "-thread-1".
     */
    private final static AtomicInteger THREAD_COUNTER = new AtomicInteger(0);


    /**
     * Both are set by setCallbacks and read at call time by the performance listener, so replacing
     * them later takes effect without rebuilding the manager.
     */
    private Callback<Float> fpsCallback;
    private StatsListener statsListener;

    private Context context = null;
    private SurfaceView previewView = null;

    /**
     * Null before a successful initialize, after an initialization failure and after destroy; most
     * methods check for null and do nothing in that state.
     */
    private StreamManager streamManager = null;
    private PushOptions pushOptions = null;

    private VideoConfig streamParams = null;
    private AudioParams audioParams = null;
    private String url = null;
    private boolean autoRestart = true;
    private PushErrorCallback errorCallback = null;
    private ImageView focusView = null;

    /**
     * Set only from initStreamManager's result and cleared by destroy; the loop start/stop helpers
     * and retryPushOnce do nothing while it is false.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private final Object lock = new Object();

    /**
     * 计算失败，重连的次数
     */
    private AtomicInteger retryPushIndex = new AtomicInteger(0);
    /**
     * Counts consecutive keep-alive failures; it is reset by a successful response and by
     * stopKeepAlive.
     */
    private AtomicInteger keepLiveFailIndex = new AtomicInteger(0);

    /**
     * Field initialisers run in textual order, so this must stay above the two timers that receive
     * it; otherwise they would be built with a null handler.
     */
    private final Handler handler = createHandler();
    /**
     * Both timers are bound to the private handler; the retry timer wraps retryPushOnce and the
     * keep-alive timer wraps sendKeepAlive.
     */
    private final HandlerTimer retryPushRoutine = new HandlerTimer(5000, MAX_RETRY_COUNT + 2, this::retryPushOnce, handler);
    private final HandlerTimer keepLiveRoutine = new HandlerTimer(5000, -1, this::sendKeepAlive, handler);

    public QmLivePusher(@Nonnull Context context) {
        super(context);
        initView(context);
    }

    /**
     * One retry step. If the manager is connected, the loop is stopped and the counter reset.
     * Otherwise the counter is incremented: calls 1 to 15 restart the stream, and call 16 runs
     * stop(), which via pause also stops this loop and resets the counter, and then reports
     * CODE_NET_UNAVAILABLE.
     */
    private void retryPushOnce() {
        LogUtil.Logger.info(TAG, ", [retryPushRoutine], mRetryPushIndex.get(): " + retryPushIndex.get());
        if (!initialized.get()) {
            return;
        }
        if (streamManager != null && streamManager.isConnect()) {
            stopRetryRoutine();
            return;
        }
        if (retryPushIndex.incrementAndGet() > MAX_RETRY_COUNT) {
            if (initialized.get()) {
                stop();
            }
            PushErrorCallback.PushErrorDispatcher.dispatch(errorCallback, PushErrorCallback.CODE_NET_UNAVAILABLE);
            return;
        }
        LogUtil.Logger.info(TAG, ", [retryPushRoutine], pushing ...");
        restartStream();
    }

    /**
     * The start and stop helpers are no-ops before initialize succeeds or after destroy. The stop
     * variants also zero their counters, so the next run starts from a fresh budget.
     */
    private void startKeepAlive() {
        if (!initialized.get()) {
            return;
        }
        keepLiveRoutine.start();
    }

    private void startRetryRoutine() {
        if (!initialized.get()) {
            return;
        }
        retryPushRoutine.start();
    }

    private void stopKeepAlive() {
        if (!initialized.get()) {
            return;
        }
        keepLiveRoutine.stop();
        keepLiveFailIndex.set(0);
    }

    private void stopRetryRoutine() {
        if (!initialized.get()) {
            return;
        }
        retryPushRoutine.stop();
        retryPushIndex.set(0);
    }


    /**
     * Called from a field initialiser, so every instance, including one built from XML, starts its
     * own background thread during construction.
     */
    private static Handler createHandler() {
        HandlerThread thread = new HandlerThread(TAG + "-thread-" + THREAD_COUNTER.getAndIncrement());
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * Builds and configures the manager; initialize stores the boolean result as the initialized
     * flag. The manager gets the preview SurfaceView, stream size, rate and URL, the SDK identity
     * (uid as a decimal string plus nickname), beauty type, camera, mirror, focus view and
     * listeners. Any exception releases a partly built manager, nulls it and returns false.
     */
    private boolean initStreamManager() {
        Log.getStackTraceString(new Throwable());
        try {
            streamManager = new StreamManager(this.getContext(), null, AppUtil.isLandscape(),true);
            // The configured bitrate is divided by 1024 with integer truncation before it reaches
            // the manager, e.g. 1000000 becomes 976.
            streamManager.setStreamParams(streamParams.width,
                                          streamParams.height,
                                          streamParams.bitrate / 1024,
                                          streamParams.frameRate,
                                          url);
            streamManager.initZegoSdk(Integer.toString(UserInfoCache.getUid()), UserInfoCache.getNickname());

            if (AppConfig.isDebuggable()) {
                //打开测试环境
                ZegoApiInstance.getInstance(getContext()).getZegoLiveRoom();
                ZegoLiveRoom.setTestEnv(true);
            }

            streamManager.setDisplayPreview(previewView);
            streamManager.setBeautyType(pushOptions.getBeauty());
            // Copies the ten analytics values into a LogEventModel and sends it to DogCat; v4 to
            // v6 are turned into strings by concatenation with an empty string.
            streamManager.setDotEvtCbk((category, eventType, v1, v2, v3, v4, v5, v6, v7, v8) -> {
                LogEventModel model = new LogEventModel(eventType);
                model.category = category;
                model.v1 = v1;
                model.v2 = v2;
                model.v3 = v3;
                model.v4 = "" + v4;
                model.v5 = "" + v5;
                model.v6 = "" + v6;
                model.v7 = v7;
                model.v8 = v8;
                DogCat.getInstance().trackByEvent(model);
            });

            // Only the back-camera case calls setCameraType; nothing is called for the front
            // camera. Likewise only the front encoding mirror is applied at this point, and the
            // back mirrors are not.
            if (pushOptions.isBackCamera()) {
                streamManager.setCameraType(true);
            }
            if (pushOptions.isFrontEncodingMirror()) {
                streamManager.setMirror(true);
            }
            if (focusView != null) {
                streamManager.setFocusView(focusView);
            }
            if (streamManager != null) {
                // 设置事件Listener
                streamManager.setPerFormanceListener(new PerFormanceListener() {

                    @Override
                    public void CurrentPreviewFps(float fps) {
                        // Reports only when the manager's beauty type is 2 and the preview fps is
                        // below 10: 8.5 fps with type 2 reaches fpsCallback, while 8.5 fps with
                        // type 1, or 12 fps with type 2, does not.
                        if (streamManager != null && streamManager.getBeautyType() == 2 && fps < 10) {
                            if (fpsCallback != null) {
                                fpsCallback.onCall(fps);
                            }
                        }
                    }

                    @Override
                    public void notifyDotEvent() {
                        // Falls back to 0 for beauty if the manager has been released by the time
                        // stats arrive.
                        int beauty = streamManager != null ? streamManager.getBeautyType() : 0;
                        if (statsListener != null) {
                            statsListener.onStats(QSError.error(), Logs.rfps(),
                                                  Logs.nfps(), Logs.afps(),
                                                  Logs.reconnect(), beauty,
                                                  QSMeta.sDevice
                                                 );
                        }

                    }

                    @Override
                    public void notifyStreamingEvent(int state) {
                        LogUtil.Logger.debug(TAG, (Object) ("notifyStreamingEvent: " + state));
                        if (state == 1) {
                            EventBus.getDefault().post(EVENT_RE_PUSH_COMPLETE);
                        } else if (state == -2) {
                            EventBus.getDefault().post(EVENT_RE_PUSH_FAIL);
                        } else if (state == -1) {
                            EventBus.getDefault().post(EVENT_RE_PUSH_FAIL);
                            ToastUtils.showNormal(R.string.toast_net_unavailable);
                        } else {
                            EventBus.getDefault().post(EVENT_RE_PUSH_FAIL);
                        }
                    }
                });
            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();

            if (streamManager != null) {
                streamManager.release();
                streamManager = null;
            }
        }

        return false;
    }

    private static boolean isMainThread() {
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    /**
     * Fires one keep-alive request. The view's context must be a FragmentActivity, because it is
     * cast to one to obtain the view model the callback is tied to.
     */
    private void sendKeepAlive() {
        ApiFactory.create(LiveStreamApi.class).keepAlive().subscribe(new ApiCallback<Object>(BaseViewModel.get((FragmentActivity) getContext())) {
            @Override
            public void onFail(Throwable throwable) {
                keepLiveFailIndex.incrementAndGet();
                LogUtil.Logger.error(TAG, ", [liveKeepAlive], mKeepLiveFailIndex.get(): " + keepLiveFailIndex.get() + ", throwable: " + throwable);
                // Past the limit, the stream is stopped and CODE_RETRY_FAIL is dispatched; stop
                // resets the counter through stopKeepAlive while the pusher is still initialized.
                if (keepLiveFailIndex.get() > MAX_KEEP_ALIVE_FAILURES) {
                    if (initialized.get()) {
                        stop();
                    }
                    PushErrorCallback.PushErrorDispatcher.dispatch(errorCallback, PushErrorCallback.CODE_RETRY_FAIL);
                }
            }

            @Override
            public void onSuccess(@NonNull Object o) {
                keepLiveFailIndex.set(0);
            }
        });
    }


    /**
     * Posts a manager pause followed by a resume onto the handler thread and returns true at once.
     * The null check runs when the task executes, so a manager released in the meantime is
     * skipped.
     */
    private boolean restartStream() {
        handler.post(() -> {
            if (streamManager != null) {
                streamManager.onPause();
                streamManager.onResume();
            }
        });

        return true;
    }

    /**
     * @return false 如果还没有初始化
     */
    private boolean resumeRetryIfReady() {
        // Starts the retry loop only after initialize succeeded; before that it returns false and
        // starts nothing.
        if (!initialized.get()) {
            return false;
        }

        startRetryRoutine();

        return true;
    }

    @Override
    public void resumeForeground() {
        resume();
    }

    @Override
    public void pauseForeground() {
        pause();
    }

    /**
     * stop must come first while the initialized flag is still true, because the loop-stop helpers
     * are no-ops once it is false. Clearing the flag last lets initialize be called again.
     */
    @Override
    public void destroy() {
        stop();
        if (streamManager != null) {
            streamManager.release();
            streamManager = null;
        }
        initialized.set(false);
    }

    /**
     * Like the other option getters, this reads the PushOptions stored by initialize, so it
     * requires initialize to have been called first.
     */
    @Override
    public boolean isBackPreviewMirror() {
        return pushOptions.isBackPreviewMirror();
    }

    /**
     * Returns 0 whenever no manager exists.
     */
    @Override
    public int getPushSpeed() {
        return streamManager != null ? streamManager.getRealTimeBitrate() : 0;
    }

    @Override
    public boolean isFlashOn() {
        return pushOptions.isFlash();
    }

    /**
     * The stored flag is flipped even without a manager, so isFrontCamera and the camera-dependent
     * flash and mirror setters then act on the new side.
     */
    @Override
    public void switchCamera() {
        pushOptions.setFrontCamera(!pushOptions.isFrontCamera());
        if (streamManager != null) {
            streamManager.switchCamera();
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized.get();
    }


    @Override
    public boolean isMute() {
        return pushOptions.isMute();
    }

    @Override
    public boolean isFrontEncodingMirror() {
        return pushOptions.isFrontEncodingMirror();
    }

    @Override
    public boolean isBackCamera() {
        return pushOptions.isBackCamera();
    }

    @Override
    public boolean isFrontAutofocus() {
        return pushOptions.isFrontAutofocus();
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public int getBeautyType() {
        return pushOptions.getBeauty();
    }

    @Override
    public void startPush() {
        start();
    }

    /**
     * Stops the retry loop, then turns the flash off through setFlash so the stored option is also
     * set to false, then stops publishing and pauses the manager.
     */
    @Override
    public void pause() {
        stopRetryRoutine();
        setFlash(false);
        if (streamManager != null) {
            streamManager.stopPublishStream();
            streamManager.onPause();
        }
    }

    /**
     * Clears queued effects but keeps the queue object, so it stays bound to the manager it was
     * created with.
     */
    public void releaseAr() {
        if (arPresenter != null) {
            arPresenter.clear();
        }
    }

    public boolean isMultiTextureOutput() {
        return streamManager != null && streamManager.isMultiTextureOutput();
    }

    /**
     * The resume runs 1000 ms later on the private handler thread, not on the caller's thread.
     */
    @Override
    public void restart() {
        pause();
        handler.postDelayed(this::resume, 1000L);
    }

    @Override
    public void onStart() {
        //空
    }

    @Override
    public void onActivityStop() {
        //空
    }

    @Override
    public void onDetach() {

    }

    /**
     * Resumes the manager, then publishes using the uid, or zero, as the stream id string, e.g.
     * "0" when there is no uid.
     */
    @Override
    public void resume() {
        if (streamManager != null) {
            streamManager.onResume();
            streamManager.startPublishStream("" + UserInfoCache.getUidOrZero());
        }
    }

    private StickerQueue arPresenter;

    /**
     * 播放礼物特效
     */
    public void setARNotify(GiftNotify gift) {
        // Created lazily and bound to whatever manager exists at the first call, even a null one;
        // a manager rebuilt later is not picked up.
        if (arPresenter == null) {
            arPresenter = new StickerQueue(streamManager);
        }
        arPresenter.enqueue(gift);
    }

    /**
     * Only records the choice; nothing is sent to the manager, whichever camera is active. The
     * same holds for setFrontAutofocus.
     */
    @Override
    public void setBackAutofocus(boolean autofocus) {
        pushOptions.setBackAutofocus(autofocus);
        if (pushOptions.isFrontCamera()) {
            return;
        }

    }

    /**
     * Both the encoding and preview mirror setters call the same setMirror on the manager, so on
     * the active camera whichever was called last wins.
     */
    @Override
    public void setBackEncodingMirror(boolean encodingMirror) {
        pushOptions.setBackEncodingMirror(encodingMirror);
        if (pushOptions.isFrontCamera()) {
            return;
        }

        if (streamManager != null) {
            streamManager.setMirror(encodingMirror);
        }

    }

    @Override
    public void setBackPreviewMirror(boolean previewMirror) {
        pushOptions.setBackPreviewMirror(previewMirror);
        if (pushOptions.isFrontCamera()) {
            return;
        }
        if (streamManager != null) {
            streamManager.setMirror(previewMirror);
        }
    }

    /**
     * Stored first so getBeautyType stays accurate even when there is no manager yet.
     */
    @Override
    public void setBeauty(int beauty) {
        pushOptions.setBeauty(beauty);

        if (streamManager != null) {
            streamManager.setBeautyType(beauty);
        }
    }

    /**
     * The value is always recorded, but the torch is only switched while the back camera is
     * active.
     */
    @Override
    public void setFlash(boolean flash) {
        pushOptions.setFlash(flash);
        if (isFrontCamera()) {
            return;
        }

        if (streamManager != null) {
            if (flash) {
                streamManager.openFlashLight();
            } else {
                streamManager.closeFlashLight();
            }
        }

    }

    @Override
    public void setFrontAutofocus(boolean autofocus) {
        pushOptions.setFrontAutofocus(autofocus);
        if (pushOptions.isBackCamera()) {
            return;
        }
    }

    /**
     * Unlike the other mirror setters, this applies to the manager regardless of which camera is
     * active.
     */
    @Override
    public void setFrontEncodingMirror(boolean encodingMirror) {
        pushOptions.setFrontEncodingMirror(encodingMirror);

        if (streamManager != null) {
            streamManager.setMirror(encodingMirror);
        }
    }

    @Override
    public void setFrontPreviewMirror(boolean previewMirror) {
        pushOptions.setFrontPreviewMirror(previewMirror);
        if (isBackCamera()) {
            return;
        }

        if (streamManager != null) {
            streamManager.setMirror(previewMirror);
        }
    }

    /**
     * Only the stored option changes; nothing is passed to the manager here.
     */
    @Override
    public void setMute(boolean mute) {
        pushOptions.setMute(mute);
    }

    /**
     * Keep-alive is started first, which is a no-op before initialize succeeds, then the stream is
     * resumed and published.
     */
    @Override
    public void start() {
        startKeepAlive();
        resume();
    }

    /**
     * pause stops the retry loop and publishing; stopKeepAlive then ends the keep-alive loop and
     * zeroes its failure count.
     */
    @Override
    public void stop() {
        pause();
        stopKeepAlive();
    }

    /**
     * Both constructors call this; it inflates the layout into this FrameLayout and keeps the
     * SurfaceView later handed to the manager.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_pusher, this);
        previewView = findViewById(R.id.view);
    }

    /**
     * Tags a URL with "&cv=<channel>_<versionName>" unless any "cv=" is already present. That
     * check makes repeated calls harmless, e.g. restartWithUrl can pass an already tagged URL. The
     * '&' is added whether or not the URL has a query.
     */
    private String appendChannelParams(String streamId) {
        if (streamId.contains("cv=")) {
            return streamId;
        }

        return streamId + String.format("&cv=%s_%s", BaseApplication.getChannel(), AppUtil2.getVersionName());
    }

    /**
     * Reuses the stored width, height, truncated bitrate and frame rate with a new target, then
     * resumes and republishes; it requires a manager.
     */
    public void updateStreamParams(String streamId) {
        streamManager.setStreamParams(streamParams.width, streamParams.height, streamParams.bitrate / 1024, streamParams.frameRate, streamId);
        resume();
    }

    @Override
    public boolean isBackEncodingMirror() {
        return pushOptions.isBackEncodingMirror();
    }

    @Override
    public boolean isBackAutofocus() {
        return pushOptions.isBackAutofocus();
    }

    @Override
    public boolean isFrontCamera() {
        return pushOptions.isFrontCamera();
    }

    /**
     * Passes straight through to the manager; it is ignored while there is none.
     */
    public void enableMultiTexture(boolean enable) {
        if (streamManager != null) {
            streamManager.enableMultiTextureOutput(enable);
        }
    }

    /**
     * Throws if the pusher is already initialized. After a failed attempt or after destroy, it can
     * be called again.
     */
    @Override
    public boolean initialize(@Nonnull Context activity,
                              @Nonnull PushOptions pushOptions,
                              @Nonnull AudioParams audioParams,
                              @Nonnull VideoConfig vp,
                              @Nonnull String url,
                              boolean autoRestart,
                              ImageView focusView, @Nullable PushErrorCallback errorCallback) {
        if (initialized.get()) {
            throw new IllegalStateException(TAG + ", [initialize], mInitialized.get() ...");
        }
        this.context = activity;
        this.pushOptions = pushOptions;
        this.audioParams = audioParams;
        this.streamParams = vp;
        this.url = appendChannelParams(url);
        this.autoRestart = autoRestart;
        this.errorCallback = errorCallback;
        this.focusView = focusView;
        // The flag becomes whatever initStreamManager returns, so a failure leaves the pusher
        // uninitialized with a null manager.
        initialized.set(initStreamManager());
        return initialized.get();
    }

    public QmLivePusher(@Nonnull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Either argument may be null; the listener checks both before every call.
     */
    public void setCallbacks(Callback<Float> callback, StatsListener listener) {
        fpsCallback = callback;
        statsListener = listener;
    }

    /**
     * Pauses the manager, swaps in the channel-tagged URL and resumes publishing; it does nothing
     * when no manager exists.
     */
    public void restartWithUrl(String url) {
        if (streamManager != null) {
            streamManager.onPause();
            updateStreamParams(appendChannelParams(url));
        }
    }

    /**
     * Forwards the touch to the manager only when both the manager and the preview surface exist.
     */
    public void handleCameraTouch(MotionEvent event) {
        if (streamManager != null && previewView != null) {
            streamManager.onTouchEventForCamera(previewView, event);
        }
    }

    @Override
    public boolean isFrontPreviewMirror() {
        return pushOptions.isFrontPreviewMirror();
    }


    public void setBeautyParam(int type, float value) {
        String msg = "type == " + type + "    value == " + value;
        if (streamManager != null) {
            streamManager.setSMBeautyParam(type, value);
        }
    }

    public void setFilterType(int type) {
        if (streamManager == null) {
            return;
        }
        String msg = "onFilterTypeChanged filterType == " + type;
        streamManager.setFilterType(type);
    }
}
