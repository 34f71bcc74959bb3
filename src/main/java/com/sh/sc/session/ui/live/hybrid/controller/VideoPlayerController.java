package com.sh.sc.session.ui.live.hybrid.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.video.QMVideoView;

/**
 * Plays the stream in a QMVideoView: full screen in landscape, at the page's bounds in portrait.
 */
public class VideoPlayerController implements PlayerController {
    private final QMVideoView videoView;
    private int left;
    private int top;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public VideoPlayerController(QMVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void play(String url) {
        videoView.setPlayUrl(url);
        videoView.startPlayback();
        show();
    }

    @Override
    public void pause() {
        videoView.pausePlayer();
    }

    @Override
    public void show() {
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void setBounds(int left, int top, int width, int height) {
        float density = videoView.getResources().getDisplayMetrics().density;
        this.left = Math.round(left * density);
        this.top = Math.round(top * density);
        this.width = Math.round(width * density);
        this.height = Math.round(height * density);
    }

    @Override
    public void applyBounds() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        videoView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(boolean landscape) {
        if (landscape) {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            applyBounds();
        }
    }

    @Override
    public void destroy() {
        videoView.releasePlayer();
    }
}
