/*
 * Game room across banner: display and queue handling all come from BaseGiftAcrossController, and
 * the annotation binds GameGiftAcrossPresenter as its presenter.
 */
package com.cydezo.module.live_room.controller.gift_across.game;

import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 游戏送礼物横幅
 */
@Presenter(value = GameGiftAcrossPresenter.class)
public class GameGiftAcrossController extends BaseGiftAcrossController<GameGiftAcrossContract.Presenter> implements GameGiftAcrossContract.View {

    public GameGiftAcrossController(ControllerActivity activity) {
        super(activity);
    }
}
