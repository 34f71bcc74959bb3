/*
 * Presenter base for player controllers that watches network changes and tracks whether the screen
 * is resumed. A NetworkListener is registered with ActivityHelper in create() and unregistered in
 * destroy(). A switch from Wi-Fi to mobile data becomes showNetworkRemind, which reaches the view
 * only under the rule below. A switch to Wi-Fi calls the onWifiConnected hook, which is empty
 * here.
 */
package com.cydezo.module.live_room.controller.player.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.ActivityHelper;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;

import java.lang.ref.WeakReference;

import tv.fennevel.arch.LifecyclePresenter;

public class BasePlayerP<T extends PlayerContract.PlayerView> extends LifecyclePresenter<T> implements PlayerContract.PlayerPresenter {

  private final String tag = getClass().getSimpleName();
  private boolean resumed;

  private NetworkListener networkListener;

  public BasePlayerP(@NonNull T view) {
    super(view);
    networkListener = new NetworkListener(this);
  }

  /**
   * Holds the presenter through a WeakReference so the registered listener does not keep a
   * destroyed presenter reachable; callbacks after collection are dropped.
   */
  private static class NetworkListener extends ActivityHelper.NetworkMonitorListener {

    private WeakReference<BasePlayerP> presenterRef;

    NetworkListener(BasePlayerP presenter) {
      this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void onMobileToWifi() {
      if (presenterRef != null) {
        BasePlayerP presenter = presenterRef.get();
        if (presenter != null) {
          ToastUtils.showNormal("mobileToWifi");
          presenter.onWifiConnected();
        }
      }
    }

    @Override
    public void onWifiToMobile() {
      if (presenterRef != null) {
        BasePlayerP presenter = presenterRef.get();
        if (presenter != null) {
          ToastUtils.showNormal("wifiToMobile");
          presenter.showNetworkRemind();
        }
      }
    }
  }

  @Override
  public void create() {
    super.create();
    ActivityHelper.register(view.getContext(), networkListener);
  }

  @Override
  public void destroy() {
    super.destroy();
    ActivityHelper.unregister();
    networkListener = null;
  }

  @Override
  public void onWifiConnected() {

  }

  @Override
  public void showNetworkRemind() {
    // IS_BACK_OPEN counts as "1" when unset, so the reminder also reaches a paused view unless the
    // setting is stored as something other than "1".
    boolean backOpen = TextUtils.equals("1", PreferenceUtils.getInstance("config").getString("IS_BACK_OPEN", "1"));
    if (resumed || backOpen) {
      view.showNetworkRemind();
    }
  }

  @Override
  public void pause() {
    super.pause();
    // 避免退出到后台了，还弹停止播放弹窗
    resumed = false;
  }

  @Override
  public boolean isResumed() {
    return resumed;
  }

  @Override
  public void resume() {
    super.resume();
    resumed = true;
  }
}
