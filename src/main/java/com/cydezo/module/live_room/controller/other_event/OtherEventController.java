/*
 * Loads preset danmu for the current room through its presenter. It reads the room id from the
 * activity-scoped RoomViewModel set in initViews and hands the resulting subscription to the
 * activity's BaseViewModel.
 */
package com.cydezo.module.live_room.controller.other_event;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;

import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.BaseController;

/**
 * 房间页其他事件
 */
public class OtherEventController extends BaseController<OtherEventContract.Presenter2> implements OtherEventContract.View2 {
    private RoomViewModel roomViewModel;

    public OtherEventController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    protected void initialize() {
        super.initialize();

    }

    @Override
    protected void autoRegister() {
        new OtherEventPresenter(this);
    }

    @Override
    public void initViews() {
        roomViewModel = ViewModelProviders.of(this.getActivity2()).get(RoomViewModel.class);
    }

    /**
     * The presenter is released after the base teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * Requires initViews to have run first, because roomViewModel is null until then.
     */
    @Override
    public void loadManagers() {
        BaseViewModel.get(getActivity2()).add(presenter.loadDanmuList(roomViewModel.getRoomId()));
    }
}
