package com.cydezo.module.live_room.controller.gift_bag_list_new;

import tv.fennevel.arch.view.PresenterView;

/**
 * The landscape gift panel as the other controllers see it.
 */
public interface GiftBagListPresenterContract {

    interface View2 extends PresenterView<Object> {
        void show();

        /**
         * Keeps the controller registered for the given contract class (the landscape bottom menu).
         */
        void bindController(Class<?> clazz);
    }
}
