package com.cydezo.biz.widget.mp4;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.widget.MediaPlayerListener;
import tv.danmaku.ijk.media.widget.TextureVideoView;

/**
 * Plays a mount or gift video from a file once and reports its end, the end of a failed video
 * too. Blending the alpha picture (alphaModel) into the colour picture takes a GL renderer,
 * which is not rebuilt here: the video shows as it is stored.
 */
public class GiftVideoView extends TextureVideoView {

    public interface OnVideoEndedListener {
        void onVideoEnded();
    }

    private final AlphaModel alphaModel;
    private OnVideoEndedListener endedListener;

    public GiftVideoView(Context context, AttributeSet attrs, AlphaModel alphaModel, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.alphaModel = alphaModel;
        setMediaPlayerListener(new MediaPlayerListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onRenderStarting() {
            }

            @Override
            public void onBufferingStart() {
            }

            @Override
            public void onBufferingEnd() {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onSeekComplete() {
            }

            @Override
            public void onError(int what, int extra) {
                ended();
            }

            @Override
            public void onComplete() {
                ended();
            }
        });
    }

    public void setOnVideoEndedListener(OnVideoEndedListener listener) {
        this.endedListener = listener;
    }

    public void setVideoFromSD(String path) {
        setVideoPath(path);
    }

    private void ended() {
        stopPlayback();
        if (endedListener != null) {
            endedListener.onVideoEnded();
        }
    }
}
