/*
 * Contract between the game live-room player controller and its presenter. The presenter exposes
 * room id, the background-play setting and resume state, and the view exposes status display and
 * playback.
 */
package com.cydezo.module.live_room.controller.player.game;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.biz.widget.video.QMVideoView;

import tv.fennevel.arch.view.PresenterView;

public interface GameLivePlayerContract {
  interface GameLivePlayerPresenter2 {

    void setRoomId(int roomId);

    boolean isBackOpen();

    boolean isResumed();
  }

  interface GameLivePlayerView extends PresenterView<GameLivePlayerPresenter2> {
    /**
     * GameLivePlayerController takes these as backup URL, main URL and rate.
     */
    void startPlay(String st, String st1, String st2);
    void showStatusNone();
    void showStatusPlaying();
    void showStatusPaused();
    void showStatusError();
    void startPlayer();

    QMVideoView getVideoView();

    MutableLiveData<Boolean> getPlayReadyData();
    void showWifiRemind();
    void onPause();
    void onResume();
  }

}
