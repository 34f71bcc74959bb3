/*
 * Contract between a player controller and its presenter: the view side owns the video view and
 * playback, and the presenter side reports resume state and network changes.
 */
package com.cydezo.module.live_room.controller.player.base;

import com.cydezo.biz.widget.video.QMVideoView;

import tv.fennevel.arch.view.ViewFinder;

public interface PlayerContract {

  interface PlayerView<T extends PlayerPresenter> extends ViewFinder<T> {

    // 启动播放
    void startPlay(String backupUrl, String mainUrl);

    // 获取videoView
    QMVideoView getVideoView();

    // 显示停止播放提示
    void showNetworkRemind();

    // 暂停播放
    void onPause();

    // 恢复播放
    void onResume();
  }

  interface PlayerPresenter {

    void showNetworkRemind();

    void onWifiConnected();

    boolean isResumed();
  }

}
