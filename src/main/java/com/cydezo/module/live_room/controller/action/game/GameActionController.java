package com.cydezo.module.live_room.controller.action.game;

import com.cydezo.module.live_room.controller.action.base.BaseActionUIC;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Action area of the game room: the base action area driven by GameActionPresenter.
 */
@Presenter(GameActionPresenter.class)
public class GameActionController extends BaseActionUIC<GameActionContract.Presenter> implements GameActionContract.View {

    public GameActionController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The game room's send bar plays the bottom menu's part for the action pages.
     */
    public void setSendBarrageView(Class<?> sendBarrageView) {
        bindBottomMenu(sendBarrageView);
    }

    @Override
    public void refreshActions() {
        presenter.fetchActions();
    }

    @Override
    public void showRechargeResult(int type, int amount) {
        showRechargeSuccess(amount);
    }
}
