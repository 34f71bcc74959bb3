package com.cydezo.module.live_room.controller.big_action;

import com.cydezo.module.live_room.model.BigActionModel;

import tv.fennevel.arch.view.ControllerFinder;

/**
 * Contract between the big-action controller and its presenter: the presenter fetches the campaign
 * data, and the view renders it and shows or hides its page.
 */
public interface BigActionContract {

    interface Presenter2 {
        void getBigAction(int roomId, int categoryId);
    }

    interface View2 extends ControllerFinder<Presenter2> {

        void renderBigAction(BigActionModel bigActionModel);

        void getBigAction(int roomId, int categoryId);

        void hide();

        void show();
    }
}
