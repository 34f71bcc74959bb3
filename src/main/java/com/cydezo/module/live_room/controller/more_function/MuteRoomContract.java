/*
 * Pairs a view and a presenter that declare no calls of their own.
 */
package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.view.PresenterView;

/**
 * 房间静音.
 */
public interface MuteRoomContract {

    interface View2 extends PresenterView<Presenter2> {
    }

    interface Presenter2 {
    }
}
