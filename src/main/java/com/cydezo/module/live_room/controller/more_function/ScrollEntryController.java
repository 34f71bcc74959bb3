package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 滚动入口: registered by the show room; nothing in the room calls on it yet.
 */
public class ScrollEntryController extends BaseController<ScrollEntryContract.Presenter2> implements ScrollEntryContract.View2 {

    public ScrollEntryController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
    }
}
