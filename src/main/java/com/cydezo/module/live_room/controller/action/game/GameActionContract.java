/*
 * Extends the base action contract with the game room's refresh and recharge hooks. The presenter
 * takes both events through one onMessage overload per event type.
 */
package com.cydezo.module.live_room.controller.action.game;

import com.cydezo.biz.core.event.RefreshActionEvent;
import com.cydezo.biz.recharge.event.RechargeEvent;
import com.cydezo.module.live_room.controller.action.base.BaseActionContract;

/**
 * Action area of the game room: refreshed when the actions or a recharge change.
 */
public interface GameActionContract extends BaseActionContract {

    interface View extends BaseActionContract.View<Presenter> {
        void refreshActions();

        void showRechargeResult(int type, int amount);
    }

    interface Presenter extends BaseActionContract.Presenter {
        void registerSocket();

        void release();

        void onMessage(RefreshActionEvent event);

        /**
         * The overload is chosen by the argument's static type, so a RechargeEvent lands here and
         * never in the RefreshActionEvent one.
         */
        void onMessage(RechargeEvent event);
    }
}
