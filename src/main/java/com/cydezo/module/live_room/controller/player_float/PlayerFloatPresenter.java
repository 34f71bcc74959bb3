/*
 * Presenter for the floating player that forwards room data and bus events to its view. getData
 * observes RoomViewModel's room-info LiveData with the activity as lifecycle owner and passes each
 * value, possibly null, to showRoomInfo. registerEvents and unregisterEvents bracket the period
 * during which AllowEvent sets full screen and ExitRoomEvent reports a room change, both delivered
 * on the main thread.
 */
package com.cydezo.module.live_room.controller.player_float;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.ExitRoomEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

public class PlayerFloatPresenter extends LifecyclePresenter<PlayerFloatContract.View2> implements PlayerFloatContract.Presenter2 {

    private PlayerFloatView view;
    private RoomViewModel roomViewModel;

    public PlayerFloatPresenter(@NonNull final PlayerFloatContract.View2 view) {
        super(view);
        // Casts to the concrete PlayerFloatView, so passing any other View2 implementation throws
        // ClassCastException here.
        this.view = (PlayerFloatView) view;
        roomViewModel = ViewModelProviders.of(this.view.getActivity2()).get(RoomViewModel.class);
    }

    @Override
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getData() {
        // Each call adds a new observer bound to the activity, so calling getData twice delivers
        // every update twice.
        roomViewModel.getRoomInfoLiveData().observe(this.view.getActivity2(), new Observer<NewRoomInfoModel>() {
            @Override
            public void onChanged(@Nullable NewRoomInfoModel model) {
                view.showRoomInfo(model);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AllowEvent event) {
        view.setFullScreen(event.flag);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void registerEvents() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ExitRoomEvent event) {
        view.onRoomChanged();
    }
}
