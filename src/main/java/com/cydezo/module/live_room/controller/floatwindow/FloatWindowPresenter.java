/*
 * Connects the floating-window controller to the activity's RoomViewModel and to screen on/off
 * broadcasts. The constructor casts the view to FloatWindowController to reach getActivity2 and
 * showRoomInfo, so it works only with that implementation. start prepares the float manager before
 * the superclass start and then registers the screen receiver, and stop unregisters it. On screen
 * off, the receiver notes whether video was playing and pauses it unless the IS_BACK_OPEN
 * preference is "1". On screen on, it resumes only if playback was running at screen off.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.module.live_room.RoomViewModel;

import tv.fennevel.arch.LifecyclePresenter;

public class FloatWindowPresenter extends LifecyclePresenter<FloatWindowContract.View2> implements FloatWindowContract.Presenter {

    private FloatWindowController view;
    private RoomViewModel roomViewModel;

    FloatWindowPresenter(@NonNull FloatWindowContract.View2 floatView) {
        super(floatView);
        // Any other View2 implementation throws ClassCastException here.
        view = (FloatWindowController) floatView;
        // Scoped to the activity, so every controller of the same activity gets the same
        // RoomViewModel instance.
        roomViewModel = ViewModelProviders.of(view.getActivity2()).get(RoomViewModel.class);
    }

    @Override
    public void start() {
        FloatWindowManager.getInstance().prepare();
        super.start();
        registerScreen();
    }

    @Override
    public void stop() {
        super.stop();
        unregisterScreen();
    }

    @Override
    public void observeRoomInfo() {
        // The observer is bound to the activity lifecycle, and each emission overwrites the
        // controller's roomInfo.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity2(), model -> view.showRoomInfo(model));
    }

    // 息屏时视频是否在播放
    private boolean screenOn = true;

    private void registerScreen() {
        Logger.log("loody", (Object) "registerScreen");
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        view.getActivity2().registerReceiver(screenReceiver, screenFilter);
    }

    private void unregisterScreen() {
        Logger.log("loody", (Object) "unRegisterScreen");
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when stop runs without a prior start; the catch keeps stop
            // from failing.
            view.getActivity2().unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Logger.log("loody", (Object) "屏幕点亮--ACTION_SCREEN_ON");
                if (screenOn) {
                    SharedVideoViewHolder.getInstance().getVideoView().resume();
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.log("loody", (Object) "屏幕关闭--ACTION_SCREEN_OFF");
                // A missing key defaults to "1", so without a stored setting the video keeps
                // playing with the screen off.
                String backOpen = PreferenceUtils.getInstance("config").getString("IS_BACK_OPEN", "1");
                // Captured before any pause. Example: a video playing at screen off gives true and
                // is resumed on screen on, while a video already paused gives false and stays
                // paused.
                screenOn = SharedVideoViewHolder.getInstance().getVideoView().isPlaying();
                if ("1".equals(backOpen)) {
                    /** 无需操作 */
                } else {
                    SharedVideoViewHolder.getInstance().getVideoView().pause();
                }

            }
        }
    };
}
