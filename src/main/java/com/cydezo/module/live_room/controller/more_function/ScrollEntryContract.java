/*
 * Declares an empty view and presenter pair; neither side defines any calls.
 */
package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.view.PresenterView;

/**
 * 滚动入口.
 */
public interface ScrollEntryContract {

    interface View2 extends PresenterView<Presenter2> {
    }

    interface Presenter2 {
    }
}
