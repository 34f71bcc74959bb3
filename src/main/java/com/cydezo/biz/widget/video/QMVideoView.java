/*
 * Hosts the one shared OneVideoView from SharedVideoViewHolder in this frame. The view is listened
 * to and turns its events into STATE_* codes for OnChangeStateListener, into retries, and into CDN
 * statistics. setPlayUrls stores the URLs and starts the stream through playStream. onStart then
 * reports connect and first-frame timings and starts a monitor task that repeats every 60 seconds.
 * onError and onCompletion either retry through refreshRoom after two seconds or, when playEnabled
 * is false, stop and report STATE_CLOSED. The URLs, retryCount, renderNotified and the timing and
 * stall counters are fields shared by these callbacks, the Handler runnables and the monitor task.
 */
package com.cydezo.biz.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.bean.DismissEvent;
import com.cydezo.biz.strategy.kingcard.KingCardSwitch;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;

import com.sh.sc.session.boradcast.BroadcastSender;
import com.tm.sdk.proxy.Proxy;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class QMVideoView extends FrameLayout implements OneVideoView.OnVideoViewEventListener {
    /**
     * After two retries the next failure gives up: retryCount goes 0 to 1 to 2 on two failures,
     * the third failure finds 2 < 2 false and resets it to 0, so a later failure starts retrying
     * again.
     */
    private static final int MAX_RETRY_COUNT = 2;
    private static final String TAG = "QMVideoView";

    public final static int STATE_CLOSED = 3;
    public final static int STATE_ERROR = 6;
    public final static int STATE_IDLE = 2;
    public final static int STATE_LOADING = 1;
    public final static int STATE_PLAYING = 5;
    public final static int STATE_STOPPED = 4;

    /**
     * Used as both the initial delay and the period, so the first monitor report comes 60 seconds
     * after startStatistics.
     */
    private static final int REFRESH_INTERVAL_SECONDS = 60;

    private String cdnIp;
    private String encryptUrl;
    private FrameLayout.LayoutParams layoutParams;
    private Handler handler;
    private String playUrl;
    private OnChangeStateListener stateChangeListener;
    private OnVideoErrorListener errorListener;
    private OnFirstRenderingListener firstRenderingListener;
    private View bufferingIndicator1;
    private View bufferingIndicator2;
    private int retryCount = 0;
    private OneVideoView videoView;

    /**
     * These counters cover one monitor interval. onPlaying, which is OneVideoView's buffering
     * start, sets wasPlaying, increments playCount and stamps playStartTime. onPause adds the
     * buffered milliseconds to playDuration. The monitor task resets the counters after each run.
     */
    private boolean wasPlaying = false;
    private int playCount = 0;
    private long playDuration = 0;
    private long playStartTime = 0;
    private ScheduledThreadPoolManager scheduler;
    private TimerTask statTimer;

    /**
     * Cancels any previous task first so only the newest one keeps this field. The task reports
     * only while the player is playing, but it clears the counters on every run. sessionDuration
     * is in whole minutes: 150,000 ms since sessionStartTime gives 2, and an unset start gives 0.
     * playDuration 4,500 ms is sent as "4".
     */
    private TimerTask createStatTimer() {
        if (statTimer != null) {
            statTimer.cancel();
            statTimer = null;
        }
        statTimer = new TimerTask() {
            @Override
            public void run() {
                if (videoView.isPlaying()) {
                    long t = System.currentTimeMillis();
                    long sessionDuration = (sessionStartTime == 0) ? 0 : (t - sessionStartTime) / 60 / 1000;
                    String played = wasPlaying ? "1" : "0";
                    String duration = String.valueOf(playDuration / 1000);
                    CdnStatistics.getInstance().reportMonitor(cdnIp, played, sessionDuration + "", duration, playCount);
                }
                wasPlaying = false;
                playCount = 0;
                playDuration = 0;
            }
        };
        return statTimer;
    }

    private boolean isBackOpen() {
        // With no stored value the default "1" counts as open, so background retries go ahead.
        String value = PreferenceUtils.getInstance("config").getString("IS_BACK_OPEN", "1");
        return "1".equals(value);
    }

    /**
     * stopStatistics shuts down any earlier scheduler before a new one is created, so repeated
     * calls from startPlayback and onStart leave one task. If scheduling throws, the exception is
     * printed and no monitor runs.
     */
    private void startStatistics() {
        wasPlaying = false;
        playCount = 0;
        playDuration = 0;
        try {
            stopStatistics();
            scheduler = new ScheduledThreadPoolManager(1);
            scheduler.scheduleAtFixedRate(createStatTimer(), REFRESH_INTERVAL_SECONDS, REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the counters even when no task or scheduler exists; the null checks make a second
     * call do nothing more.
     */
    private void stopStatistics() {
        wasPlaying = false;
        playCount = 0;
        playDuration = 0;
        if (statTimer != null) {
            statTimer.cancel();
            statTimer = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        // Returns the current video frame from the player view instead of this layout's drawing
        // cache.
        return videoView.getBitmap();
    }

    public int getVideoHeight() {
        return videoView.getVideoHeight();
    }

    public int getVideoWidth() {
        return videoView.getVideoWidth();
    }

    public void hideBufferingIndicators() {
        if (bufferingIndicator1 != null) {
            bufferingIndicator1.setVisibility(View.GONE);
        }
        if (bufferingIndicator2 != null) {
            bufferingIndicator2.setVisibility(View.GONE);
        }
    }

    public void initVideoView(Context context) {
        // In the layout editor handler and videoView stay null, so only the empty frame is drawn.
        if (isInEditMode()) {
            return;
        }
        handler = new Handler();
        // 获取videoview
        videoView = SharedVideoViewHolder.getInstance().getVideoView();
        // The stored value must parse as an integer or parseInt throws; the default "1" turns
        // hardware decoding on.
        boolean isHardwareDecoder = Integer.parseInt(PreferenceUtils.getInstance("config").getString("IS_HARDWARE", "1")) == 1;
        videoView.setMediaCodecEnabled(isHardwareDecoder);
        videoView.setOnVideoViewEventListener(this);
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // -1 is MATCH_PARENT for both width and height.
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(videoView, layoutParams);
    }

    public boolean isVideoPlaying() {
        // Reports whether playback is wanted, which can differ from whether frames are currently
        // playing.
        return videoView.isPlaybackWanted();
    }

    /**
     * When false, setPlayUrls stops playback instead of loading, startPlayback returns at once,
     * and errors and completions close the stream. Only setPlayEnabled and onStart set it back to
     * true.
     */
    private boolean playEnabled = true;

    public boolean isRenderNotified() {
        return renderNotified;
    }

    /**
     * Stops the monitor and pauses the player; the URLs and pending handler callbacks are kept.
     */
    public void releasePlayer() {
        stopStatistics();
        videoView.pause();
    }

    public void clearListeners() {
        videoView.clearListeners();
    }

    public void pausePlayer() {
        // Stops playback on the shared view, unlike pause() below, which suspends it.
        videoView.stopPlayback();
    }

    /**
     * Removing every Handler callback also cancels pending two-second retries and the one-second
     * first-render check.
     */
    public void stopPlayback() {
        stopStatistics();
        videoView.releaseResources();
        handler.removeCallbacksAndMessages(null);
    }

    public void detachVideoView() {
        videoView.removeFromParent();
    }

    /**
     * A FrameLayout parent with no tag ends the call without playing. A tagged FrameLayout parent
     * has the view moved back here before playing. A null or non-FrameLayout parent goes straight
     * to startPlayback.
     */
    public void reattachAndPlay() {
        ViewParent parent = videoView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            if (((FrameLayout) parent).getTag() == null) {
                return;
            } else {
                ((ViewGroup) parent).removeView(videoView);
                videoView.setVideoLayout(1);
                addView(videoView, layoutParams);
            }
        }
        startPlayback();
    }

    @Override
    public void onCompletion() {
        Logger.warn(TAG, "onCompletion", new Object[0]);
        if (playEnabled) {
            if (retryCount < MAX_RETRY_COUNT) {
                Logger.warn(TAG, "VideoPlay: onCompletion: retry", new Object[0]);
                retryCount++;
                // Passing false means no room-info broadcast is sent if playUrl is null when the
                // retry runs.
                handler.postDelayed(() -> refreshRoom(false), 2000);
            } else {
                Logger.warn(TAG, "VideoPlay: onCompletion: getRoomInfo", new Object[0]);
                retryCount = 0;
            }
        } else {
            Logger.warn(TAG, "VideoPlay: onCompletion: anchor closed", new Object[0]);
            retryCount = 0;
            stopPlayback();
            // On close, the first-rendering listener still fires once if it has not yet fired
            // since the last setPlayUrls.
            if (firstRenderingListener != null && !renderNotified) {
                renderNotified = true;
                firstRenderingListener.onFirstRendering();
            }
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_CLOSED);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, a running monitor task or a pending retry could keep working after the
        // view leaves the window.
        stopStatistics();
        handler.removeCallbacksAndMessages(null);
    }

    private long preparedTime = 0;

    @Override
    public void onPrepared() {
        Logger.info(TAG, "onPrepared", new Object[0]);
        // Read by onStart as the end of the connect interval; onStart fills it in with the current
        // time if it is still 0.
        preparedTime = System.currentTimeMillis();
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(STATE_PLAYING);
        }
        BroadcastSender.send("BROAD_VIDEO_PLAYER_PREPARED");
    }

    /**
     * Callers pass a non-null path, because the mobile-data check below dereferences it. An empty
     * encryptUrl falls back to the plain path, as in OneVideoView.setPlayUrl.
     */
    private void playStream(String encryptUrl, String path) {
        requestStartTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(encryptUrl)) {
            videoView.setVideoPath(path);
        } else {
            videoView.setEncryptedVideoPath(encryptUrl, path);
        }
        Logger.log(TAG, "encryptUrl:" + encryptUrl + "\npath:" + path);

        // Off Wi-Fi, a notice toast is shown for paths that contain this one stream prefix.
        if (!NetworkUtils.isWifiConnected(getContext()) && path.contains("http://flv.stream.example/live/3766_")) {
            ToastUtils.showNormal("您正在使用腾讯王卡免流服务");
        }
    }

    private long requestStartTime = 0;

    /**
     * Returns early only when the context is one of the two activity types, it is not visible and
     * background play is off; any other context always continues. STATE_LOADING is reported at
     * once. The posted block reads playUrl when it runs, so it plays the latest stored URL.
     */
    public void refreshRoom(boolean refreshRoomInfo) {
        Logger.warn(TAG, "VideoPlay: VideoView: refresh", new Object[0]);
        // 若APP处于后台，视频失败重试时不执行后续加载操作
        if (getContext() instanceof BaseCommActivity) {
            if (!((BaseCommActivity) getContext()).isVisible() && !isBackOpen()) {
                return;
            }
        } else if (getContext() instanceof BaseActivity) {
            if (!((BaseActivity) getContext()).isVisible() && !isBackOpen()) {
                return;
            }
        }

        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(STATE_LOADING);
        }
        handler.post(() -> {
            if (playUrl != null) {
                requestStartTime = System.currentTimeMillis();
                Logger.info(TAG, playUrl, new Object[0]);
                playStream(encryptUrl, playUrl);
            } else if (refreshRoomInfo) {
                BroadcastSender.send("BROAD_ROOM_INFO_REFRESH");
            }
        });
    }

    public void resumePlayback() {
        // Resume is skipped unless the player reports a playback state, so a released player is
        // not restarted here.
        if (videoView.isInPlaybackState()) {
            videoView.resumeVideo();
        }
    }

    public void setARCheck(boolean show) {
        videoView.setARCheck(show);
    }

    public void setAutoDiscardMedia(boolean discard) {
        videoView.setAutoDiscardMedia(discard);
    }

    /**
     * Whether the stream goes through the free-data proxy.
     */
    public void setUseProxy(boolean useProxy) {
        // Calls the static Proxy setting directly; it does not go through this view's player.
        Proxy.setViaProxy(useProxy);
    }

    public void setBackGroundPlay(boolean background) {
        videoView.setBackGrondPlay(background);
    }

    /**
     * Kept here for hideBufferingIndicators and also handed to the player, which manages it during
     * buffering.
     */
    public void setBufferingIndicator1(View v) {
        bufferingIndicator1 = v;
        videoView.setMediaBufferingIndicator1(v);
    }

    public void setBufferingIndicator2(View v) {
        bufferingIndicator2 = v;
        videoView.setMediaBufferingIndicator2(v);
    }

    public void setOnChangeStateListener(OnChangeStateListener listener) {
        stateChangeListener = listener;
    }

    public void setOnFirstRendingListener(OnFirstRenderingListener listener) {
        firstRenderingListener = listener;
    }

    public void setOnVideoErrorListener(OnVideoErrorListener listener) {
        errorListener = listener;
    }

    public void setPlayUrl(String url) {
        // An empty encryptUrl makes playStream use the plain path.
        setPlayUrls("", url);
    }

    public void setVideoLayout(int layout) {
        videoView.setVideoLayout(layout);
    }

    public void setVideoSizeChangeListener(OneVideoView.OnVideoSizeChangeListener listener) {
        videoView.setOnVideoSizeChangeListener(listener);
    }

    public void setVideoSize(int width, int height) {
        videoView.setVideoSize(width, height);
    }

    public void startPlayback() {
        // On mobile data, playback does not start until the KingCardSwitch instance reports ready;
        // with no connection at all the check passes.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifi() && !KingCardSwitch.getInstance().ready) {
            return;
        }
        if (!playEnabled) {
            return;
        }
        // Restarts the request timer and retry budget and starts the monitor before either start
        // path runs.
        requestStartTime = System.currentTimeMillis();
        retryCount = 0;
        startStatistics();
        // When isVideoPlaying() would be false, start() is used and STATE_PLAYING is reported at once.
        // Otherwise the stored URLs are loaded again, and an empty playUrl does nothing.
        if (!videoView.isPlaybackWanted()) {
            videoView.start();
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_PLAYING);
            }
        } else if (!TextUtils.isEmpty(playUrl)) {
            setPlayUrls(encryptUrl, playUrl);
        }
    }

    public void pause() {
        videoView.suspend();
    }

    /**
     * This is OneVideoView's buffering end, so it reports STATE_PLAYING and adds the stall time:
     * playStartTime 10,000 and now 12,500 add 2,500 ms. Clearing the Handler also drops any
     * pending retry and the first-render check.
     */
    @Override
    public void onPause() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(STATE_PLAYING);
        }
        if (playStartTime != 0) {
            playDuration += System.currentTimeMillis() - playStartTime;
        }
        playStartTime = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPlaying() {
        // This is OneVideoView's buffering start, so it reports STATE_LOADING and opens a stall
        // interval for the monitor.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(STATE_LOADING);
        }
        wasPlaying = true;
        playCount++;
        playStartTime = System.currentTimeMillis();
    }

    /**
     * Milliseconds from the last stream request to the first rendered frame; it keeps the old
     * value when requestStartTime is 0.
     */
    private long firstTimeMs = 0;
    private long sessionStartTime = 0;

    /**
     * Called when rendering starts. The first-rendering listener fires here only on this view's
     * first onStart, because firstStart is never set back to true. The connect report passes
     * getStreamState() as its time and prepared-minus-request as its retry value: a request at
     * 1,000 and prepare at 1,800 give 800. Zeroing requestStartTime means a later onStart without
     * a new request sends neither report.
     */
    @Override
    public void onStart() {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(STATE_PLAYING);
        }
        if (!BaseApplication.isRelease()) {
            String url = videoView.getDataSource();
            if (url != null) {
                ToastUtils.showNormal(url, Toast.LENGTH_LONG);
            }
        }
        if (firstStart && !renderNotified) {
            if (firstRenderingListener != null) {
                renderNotified = true;
                firstRenderingListener.onFirstRendering();
            }
        }
        firstStart = false;
        retryCount = 0;
        playEnabled = true;
        try {
            cdnIp = videoView.getCdnIp();
            if (requestStartTime != 0) {
                firstTimeMs = System.currentTimeMillis() - requestStartTime;
            }
            Logger.info(TAG, "First Time = " + firstTimeMs, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t = System.currentTimeMillis();
        if (requestStartTime != 0) {
            if (preparedTime == 0) {
                preparedTime = t;
            }
            CdnStatistics.getInstance().reportConnect(cdnIp, videoView.getStreamState(), preparedTime - requestStartTime);
        }
        if (requestStartTime != 0) {
            CdnStatistics.getInstance().reportFirstFrame(cdnIp, firstTimeMs + "");
        }
        requestStartTime = 0;
        // Marks the start of the minutes count that the monitor task sends as play time.
        sessionStartTime = System.currentTimeMillis();
        // 开始监控CDN信息
        startStatistics();
        EventBus.getDefault().post(new DismissEvent());
    }

    @Override
    public void onError(int errorCode, int extra) {
        Logger.error(TAG, "onError----" + errorCode + ",extra = " + extra, new Object[0]);
        // Every error is reported before the retry decision, using the CDN IP from the last
        // onStart.
        CdnStatistics.getInstance().reportError(errorCode, extra, cdnIp);
        if (playEnabled) {
            if (retryCount < MAX_RETRY_COUNT) {
                Logger.warn(TAG, "VideoPlay: onError: retry", new Object[0]);
                retryCount++;
                handler.postDelayed(() -> refreshRoom(false), 2000);
            } else {
                // The error listener hears only code 6, and only after the retries are used up.
                if (errorCode == 6) {
                    if (errorListener != null) {
                        errorListener.onVideoError();
                    }
                }
                Logger.warn(TAG, "VideoPlay: onError: getRoomInfo", new Object[0]);
                retryCount = 0;
            }
        } else {
            Logger.warn(TAG, "VideoPlay: onError: anchor closed", new Object[0]);
            retryCount = 0;
            stopPlayback();
            if (firstRenderingListener != null && !renderNotified) {
                renderNotified = true;
                firstRenderingListener.onFirstRendering();
            }
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_CLOSED);
            }
        }
    }

    public void setMuted(boolean mute) {
        if (videoView != null) {
            videoView.setMuted(mute);
        }
    }

    private boolean firstStart = true;
    /**
     * Posted one second after each setPlayUrls; if no frame has triggered the first-rendering
     * listener by then, it fires here.
     */
    private Runnable firstRenderingCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (firstRenderingListener != null && !renderNotified) {
                renderNotified = true;
                firstRenderingListener.onFirstRendering();
            }
        }
    };

    public void setPlayEnabled(boolean enable) {
        playEnabled = enable;
    }

    /**
     * Volatile because it is read and written from player callbacks and Handler runnables; it is
     * reset for each new URL.
     */
    private volatile boolean renderNotified = false;

    /**
     * With play enabled, the URLs are stored even when empty, so an empty playUrl also stops
     * startPlayback from reloading. With play disabled, the URLs are not stored, and the set-URL
     * report sends the previous encryptUrl. Any exception is printed and swallowed.
     */
    public void setPlayUrls(String encryptUrl, String playUrl) {
        renderNotified = false;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(STATE_LOADING);
        }
        try {
            if (playEnabled) {
                this.playUrl = playUrl;
                this.encryptUrl = encryptUrl;
                if (!TextUtils.isEmpty(this.playUrl)) {
                    Logger.log(TAG, "VideoPlay: setPlayUrl: start play success");
                    playStream(this.encryptUrl, this.playUrl);
                } else {
                    if (TextUtils.isEmpty(this.encryptUrl)) {
                        Logger.log(TAG, "VideoPlay: setPlayUrl: encryptUrl == null");
                    } else {
                        Logger.log(TAG, "VideoPlay: setPlayUrl: start play failed");
                    }
                }
                handler.removeCallbacks(firstRenderingCheckRunnable);
                handler.postDelayed(firstRenderingCheckRunnable, 1000); // 一秒后检查首屏是否已有视频
            } else {
                Logger.log(TAG, "VideoPlay: setPlayUrl: room forbid: closed");
                stopPlayback();
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(STATE_CLOSED);
                }
            }
            CdnStatistics.getInstance().reportSetPlayUrl(this.encryptUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayerKeepScreenOn(boolean keep) {
        if (videoView != null) {
            videoView.setScreenOnWhilePlaying(keep);
        }
    }

    public interface OnChangeStateListener {
        void onStateChanged(int state);
    }

    public interface OnFirstRenderingListener {
        void onFirstRendering();
    }

    public interface OnVideoErrorListener {
        void onVideoError();
    }

    public QMVideoView(Context context) {
        super(context);
        // initVideoView takes the shared player view, so the newest constructed instance owns it.
        initVideoView(context);
    }

    public QMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public QMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }
}
