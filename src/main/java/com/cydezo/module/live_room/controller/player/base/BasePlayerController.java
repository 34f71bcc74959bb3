/*
 * Base player controller that stops a live stream on mobile data and shows the data-plan reminder
 * dialog, then restarts play when a recharge is confirmed. The presenter asks for the reminder
 * through showNetworkRemind. The dialog answers through the RemindNetworkListener callbacks on
 * this class, which stop or restart the video view. Subclasses supply the video view and
 * startPlay.
 */
package com.cydezo.module.live_room.controller.player.base;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.lib.util.NetworkUtils;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(BasePlayerP.class)
public abstract class BasePlayerController<T extends PlayerContract.PlayerPresenter> extends BaseController<T> implements PlayerContract.PlayerView<T>, RemindNetworkListener {

  public BasePlayerController(ControllerActivity activity) {
    super(activity);
  }

  @Override
  protected void initialize() {
    super.initialize();
  }

  @Override
  public void initViews() {

  }

  //免流充值成功
  @Override
  public void onRechargeConfirmed() {
    // Play restarts only while the presenter is resumed, so a recharge confirmed in the background
    // does not restart it. The empty URLs leave the choice of stream to the subclass's startPlay.
    boolean resumed = presenter.isResumed();
    if (resumed && getVideoView() != null) {
      startPlay("", "");
    }
  }

  //免流充值取消
  @Override
  public void onRechargeCancelled() {

  }

  @Override
  public void onFlowRecharge() {
    ARouter.getInstance().build("/app/free/flow").navigation();
  }

  @Override
  public void onShowRemind() {
    if (getVideoView() != null) {
      getVideoView().stopPlayback();
    }
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void showNetworkRemind() {
    // getContext() must be a FragmentActivity, since it is cast to Activity here and to
    // FragmentActivity below.
    if (((Activity) getContext()).isFinishing()) return;
    if (NetworkUtils.isWifiConnected(getContext()) || LiveUrlHelper.isKingCard()) {
      return;
    } else {
      //不是Wifi或者免流，取消播放，显示对话框
      if (getVideoView() != null) {
        getVideoView().releasePlayer();
      }
      // The dialog lives on the shared traffic manager singleton. It is created once and reused,
      // and its listener is pointed back at this controller each time.
      WspxTrafficManager instance = WspxTrafficManager.getInstance();
      instance.isLive = false;
      if (instance.remindDialog == null) {
        instance.remindDialog = new NewRemindNetworkDialog();
      }
      instance.remindDialog.setListener(this);
      instance.init(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());
    }
  }
}
