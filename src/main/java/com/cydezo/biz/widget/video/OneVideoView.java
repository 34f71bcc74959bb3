/*
 * Wraps TextureVideoView, registers itself as its own MediaPlayerListener and relays player
 * callbacks to a single OnVideoViewEventListener. The relay is not one-to-one by name: render
 * starting becomes onStart, buffering start becomes onPlaying, buffering end becomes onPause and
 * completion becomes onCompletion. Seek and connect callbacks do nothing. Size changes go to a
 * separate OnVideoSizeChangeListener, and removeFromParent notifies an
 * OnRemovedFromLiveRoomListener. Each AR event value is posted to the default EventBus as a
 * TimeEvent.
 */
package com.cydezo.biz.widget.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.TimeEvent;
import com.cydezo.lib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.MediaPlayerListener;

/**
 * Player view that forwards its MediaPlayerListener callbacks to the registered listeners. Every callback
 * null-checks its listener, so none has to be set.
 */
public class OneVideoView extends TextureVideoView implements MediaPlayerListener {
    private static final String TAG = OneVideoView.class.getSimpleName();

    private OnRemovedFromLiveRoomListener removedFromLiveRoomListener;
    private OnVideoSizeChangeListener videoSizeChangeListener;
    private OnVideoViewEventListener videoViewEventListener;

    public OneVideoView(Context context) {
        super(context);
        initialize();
    }

    /**
     * All three constructors call this; without setMediaPlayerListener(this), none of the
     * callbacks below would fire.
     */
    private void initialize() {
        setMediaPlayerListener(this);
        setAREventListener(aLong -> EventBus.getDefault().post(new TimeEvent(aLong)));
    }

    @Override
    public void onRenderStarting() {
        // In non-release builds the current data source URL is shown as a long toast before the
        // listener hears onStart.
        if (!BaseApplication.isRelease()) {
            String url = getDataSource();
            if (url != null) {
                ToastUtils.showNormal(url, Toast.LENGTH_LONG);
            }
        }
        if (videoViewEventListener != null) {
            videoViewEventListener.onStart();
        }
    }

    @Override
    public void onError(int errorCode, int extra) {
        if (videoViewEventListener != null) {
            videoViewEventListener.onError(errorCode, extra);
        }
    }

    /**
     * Buffering end is relayed as onPause; QMVideoView uses that call to close a buffering
     * interval.
     */
    @Override
    public void onBufferingEnd() {
        if (videoViewEventListener != null) {
            videoViewEventListener.onPause();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (videoSizeChangeListener != null) {
            videoSizeChangeListener.onSizeChanged(width, height);
        }
    }

    /**
     * Buffering start is relayed as onPlaying; QMVideoView counts these calls as stalls.
     */
    @Override
    public void onBufferingStart() {
        if (videoViewEventListener != null) {
            videoViewEventListener.onPlaying();
        }
    }

    @Override
    public void onSeekComplete() {

    }

    public void setVideoSize(int w, int h) {
        String msg = "width = " + w + ", height = " + h;
        // Always passes 1 ahead of the width and height.
        super.setVideoSize(1, w, h);
    }

    @Override
    public void suspend() {
        super.suspend();
    }

    @Override
    public boolean isInPlaybackState() {
        return super.isInPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
    }

    @Override
    public void onComplete() {
        if (videoViewEventListener != null) {
            videoViewEventListener.onCompletion();
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onPrepared() {
        if (videoViewEventListener != null) {
            videoViewEventListener.onPrepared();
        }
    }

    /**
     * Pauses the player rather than stopping it, so playback can resume from the same position.
     */
    public void stopVideo() {
        super.pause();
    }

    /**
     * Drops only the event and size listeners and the two buffering indicators; the
     * removed-from-room listener and the player listener set in initialize stay in place.
     */
    public void clearListeners() {
        this.videoViewEventListener = null;
        this.videoSizeChangeListener = null;
        this.setMediaBufferingIndicator1(null);
        this.setMediaBufferingIndicator2(null);
    }

    @Override
    public void setBackGrondPlay(boolean isBackGrondPlay) {
        super.setBackGrondPlay(isBackGrondPlay);
    }

    public void setOnRemovedFromLiveRoom(OnRemovedFromLiveRoomListener listener) {
        this.removedFromLiveRoomListener = listener;
    }

    public void setOnVideoSizeChangeListener(OnVideoSizeChangeListener listener) {
        this.videoSizeChangeListener = listener;
    }

    public void setOnVideoViewEventListener(OnVideoViewEventListener listener) {
        this.videoViewEventListener = listener;
    }

    public void releaseResources() {
        super.stopPlayback();
        // The listeners are still set while super.stopPlayback() runs and are dropped only afterwards.
        this.videoViewEventListener = null;
        this.videoSizeChangeListener = null;
        this.setMediaBufferingIndicator1(null);
        this.setMediaBufferingIndicator2(null);
    }

    /**
     * Nothing is notified when the view has no parent. When it has one, the listener receives this
     * view after it has been removed.
     */
    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
            if (removedFromLiveRoomListener != null) {
                removedFromLiveRoomListener.onRemoved(this);
            }
        }
    }

    public void resumeVideo() {
        super.resume();
    }

    /**
     * If either URL is empty, the plain path is used: encryptUrl "" with any playUrl calls
     * setVideoPath(playUrl).
     */
    public void setPlayUrl(String encryptUrl, String playUrl) {
        if (TextUtils.isEmpty(encryptUrl) || TextUtils.isEmpty(playUrl)) {
            super.setVideoPath(playUrl);
        } else {
            super.setEncryptedVideoPath(encryptUrl, playUrl);
        }
    }

    /**
     * Like the other constructors, this one calls initialize so the self-listener and the AR event
     * forwarding are set up.
     */
    public OneVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OneVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public interface OnRemovedFromLiveRoomListener {
        void onRemoved(View view);
    }

    public interface OnVideoSizeChangeListener {
        void onSizeChanged(int w, int h);
    }

    public interface OnVideoViewEventListener {
        void onStart();

        void onError(int errorCode, int extra);

        void onPause();

        void onPlaying();

        void onCompletion();

        void onPrepared();
    }
}
