/*
 * Plays an MP4 animation in a TextureVideoView that starts hidden with MediaCodec enabled, and
 * takes itself out of its parent when playback ends or fails without a retry. Callers attach it
 * with addToParent, which records the parent that the completion and error handlers later remove
 * it from. The optional AnimListener hears of render start, completion and unretried errors; every
 * other player event is only logged.
 */
package com.cydezo.biz.widget.mp4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.util.LogUtil;

import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.MediaPlayerListener;

/**
 * MP4 播放控件
 * 使用该控件时，请在你的根布局添加该控件，默认不显示
 */
public class Mp4AnimView extends TextureVideoView {

    private final String tag = Mp4AnimView.class.getSimpleName();
    /**
     * Set only by addToParent; while null, completion and errors skip the removal step.
     */
    private ViewGroup parent;
    private AnimListener listener;

    public Mp4AnimView(Context context) {
        super(context);
        initPlayer();
    }

    /**
     * Shared by all three constructors, so every instance starts with video type 1 and MediaCodec
     * on, which puts a first error into the retry branch of onError.
     */
    private void initPlayer() {
        setMediaCodecEnabled(true);
        setVideoType(1);
        setVisibility(View.GONE);
        bringToFront();
        setMediaPlayerListener(new MediaPlayerListener() {
            @Override
            public void onConnected() {
                LogUtil.log(tag, (Object) "onConnected");
            }

            @Override
            public void onBufferingEnd() {
                LogUtil.log(tag, (Object) "onBufferingEnd");
            }

            @Override
            public void onComplete() {
                // Playback is stopped before the view is removed and the listener told, so the
                // listener never sees a view that is still playing.
                stopPlayback();
                if (parent != null) {
                    parent.removeView(Mp4AnimView.this);
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onBufferingStart() {
                LogUtil.log(tag, (Object) "onBufferingStart");
            }

            @Override
            public void onPrepared() {
                LogUtil.log(tag, (Object) "onPrepared");
            }

            @Override
            public void onRenderStarting() {
                LogUtil.log(tag, (Object) "onRenderStarting");
                if (listener != null) {
                    listener.onRenderStarting();
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                LogUtil.log(tag, (Object) "onVideoSizeChange");
            }

            @Override
            public void onSeekComplete() {
                LogUtil.log(tag, (Object) "onSeekComplete");
            }

            @Override
            public void onError(int what, int extra) {
                LogUtil.log(tag, (Object) (what + " " + extra));
                // For video type 1 the error is handled by turning MediaCodec off and restarting,
                // and the listener is not called. The video type stays 1, so a later error takes
                // this branch again.
                if (getVideoType() == 1) {
                    setMediaCodecEnabled(false);
                    stopPlayback();
                    start();

                } else {
                    // 其他类型播放失败时不再重试，直接从parent中移除
                    stopPlayback();
                    if (parent != null) {
                        parent.removeView(Mp4AnimView.this);
                    }
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }


        });
    }

    public interface AnimListener {
        void onRenderStarting();
        void onComplete();
        void onError();
    }


    public void setIPlayerListener(AnimListener listener) {
        this.listener = listener;
    }

    /**
     * 添加到parent中
     */
    public void addToParent(ViewGroup parent) {
        // Fails fast, so the parent field is never cleared through this method.
        if (parent == null) {
            throw new NullPointerException("parent cannot be null!");
        }
        this.parent = parent;
        parent.addView(this);
    }

    public Mp4AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public Mp4AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }
}
