package com.cydezo.module.live_room.controller.guess;

import tv.fennevel.arch.view.PresenterView;

/**
 * 竞猜: the guesses the anchor opens in the game room.
 */
public interface GuessContract {

    interface View extends PresenterView<Object> {
    }
}
