package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.view.PresenterView;

/**
 * 更多功能: the "more" panel opened from the bottom menu.
 */
public interface MoreFunctionContract {

    interface View2 extends PresenterView<Presenter2> {
        void showMoreFunction();

        boolean isShowing();

        /**
         * Tells a visitor that the panel's entries need a login.
         */
        void showLoginPrompt();
    }

    interface Presenter2 {
    }
}
