/*
 * Declares the contract between the voice-room player presenter and its view, on top of the shared
 * player contract. The view calls setState with the room id during initialize, and the presenter
 * later uses that value to register for socket messages. The view side exposes the video widget, a
 * render-state LiveData that turns true once video shows or playback is skipped, handlers for the
 * anchor pausing or leaving, and control over source switching and background play. The presenter
 * forwards its pause and resume to the view's onPause and onResume.
 */
package com.cydezo.module.live_room.controller.player.voice;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.module.live_room.controller.player.base.PlayerContract;

public interface VoiceContract extends PlayerContract {

    interface Presenter2 extends PlayerPresenter {
        @Override
        void showNetworkRemind();

        /**
         * Receives the room id from the view; the presenter keeps it and uses it as the socket
         * registration key on resume.
         */
        void setState(int roomId);

        @Override
        boolean isResumed();
    }

    interface View2 extends PlayerView<Presenter2> {


        @Override
        void showNetworkRemind();

        /**
         * 显示背景
         */
        void hideVideo();

        /**
         * 获取render状态，主要是监控视频是否出来
         */
        MutableLiveData<Boolean> getRenderState();

        /**
         * 隐藏视频，并且停止播放
         */
        void hideVideoAndStop();

        /**
         * 主播暂停了
         */
        void onAnchorPaused();

        /**
         * 主播离开房间
         */
        void onAnchorLeave();

        @Override
        QMVideoView getVideoView();

        /**
         * 切播放源
         *
         * @param src
         * @param encryptSrc
         */
        @Override
        void startPlay(String src, String encryptSrc);

        void onReady();

        /**
         * 设置是否后台播放
         *
         * @param background
         */
        void setBackgroundPlay(boolean background);

        void onHidden();

        /**
         * 播放器暂停操作
         */
        @Override
        void onPause();

        /**
         * 播放器恢复操作
         */
        @Override
        void onResume();

    }
}
