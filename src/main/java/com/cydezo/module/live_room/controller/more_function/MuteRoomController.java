package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 房间静音: registered by the show room; nothing in the room calls on it yet.
 */
public class MuteRoomController extends BaseController<MuteRoomContract.Presenter2> implements MuteRoomContract.View2 {

    public MuteRoomController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
    }
}
