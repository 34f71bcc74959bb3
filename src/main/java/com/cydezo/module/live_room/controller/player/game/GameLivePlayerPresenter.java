/*
 * Presenter for the game live-room player that turns outside signals into view calls. Anchor
 * live-status pushes come through SocketManager, which is registered for the room id on start and
 * resume and unregistered on pause and stop, so setRoomId must run before start. AnchorFollowEvent
 * posts come through EventBus from construction until destroy. pause and resume also set the
 * resumed flag and forward to the view's onPause and onResume.
 */
package com.cydezo.module.live_room.controller.player.game;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.AnchorFollowEvent;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class GameLivePlayerPresenter extends LifecyclePresenter<GameLivePlayerContract.GameLivePlayerView> implements GameLivePlayerContract.GameLivePlayerPresenter2 {
  private int roomId;
  boolean resumed;

  public GameLivePlayerPresenter(@NonNull GameLivePlayerContract.GameLivePlayerView view) {
    super(view);
    EventBus.getDefault().register(this);
  }

  @Override
  public void setRoomId(int roomId) {
    this.roomId = roomId;
  }


  @Override
  public void destroy() {
    EventBus.getDefault().unregister(this);
  }


  @Override
  public boolean isBackOpen() {
    // A missing setting counts as "1", so background play is on by default.
    return TextUtils.equals("1", PreferenceUtils.getInstance("config").getString("IS_BACK_OPEN", "1"));
  }

  @CallHandlerMethod
  public void onMessage(AnchorLiveStatusNotify notify) {
    // Type 1 shows the playing state, 2 the none state, and 3 a toast; a null or any other type is
    // ignored.
    if (notify.type != null && notify.type == 1) {
      view.showStatusPlaying();
    } else if (notify.type != null && notify.type == 2) {
      view.showStatusNone();
    } else if (notify.type != null && notify.type == 3) {
      //主播正在刷新重连,请稍候
      ToastUtils.showNormal("\u4e3b\u64ad\u6b63\u5728\u5237\u65b0\u91cd\u8fde,\u8bf7\u7a0d\u5019", 1);
    }
  }

  @Override
  public void pause() {
    super.pause();
    SocketManager.getInstance().unregister(this);
    // 避免退出到后台了，还弹停止播放弹窗
    resumed = false;
    view.onPause();
  }

  @Override
  public boolean isResumed() {
    return resumed;
  }

  @Override
  public void resume() {
    super.resume();
    SocketManager.getInstance().register(this, roomId);
    resumed = true;
    view.onResume();
  }

  @Override
  public void start() {
    super.start();
    SocketManager.getInstance().register(this, roomId);
  }

  @Override
  public void stop() {
    super.stop();
    SocketManager.getInstance().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(AnchorFollowEvent event) {
    // Delivered on the main thread. Types 1, 2 and 3 start the player, show the Wi-Fi reminder and
    // show the error state; any other type is ignored.
    switch (event.type) {
      case 1:
        view.startPlayer();
        break;
      case 2:
        view.showWifiRemind();
        break;
      case 3:
        view.showStatusError();
        break;
    }
  }
}
