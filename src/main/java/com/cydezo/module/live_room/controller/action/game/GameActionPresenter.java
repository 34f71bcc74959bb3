/*
 * Presenter for the game room's action area. While active it is subscribed to the event bus and
 * asks its view to rebuild its actions whenever a refresh or recharge event arrives. For recharges
 * it also passes the recharge type and amount on for display. Socket registration and release do
 * nothing here.
 */
package com.cydezo.module.live_room.controller.action.game;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.event.RefreshActionEvent;
import com.cydezo.biz.recharge.event.RechargeEvent;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActionPresenter extends BaseActionPresenter<GameActionContract.View> implements GameActionContract.Presenter {


    public GameActionPresenter(@NonNull GameActionContract.View mView) {
        super(mView);
    }

    @Override
    public void registerSocket() {

    }

    @Override
    public void release() {

    }

    @Override
    public void create() {
        super.start();
        // Registering makes both @Subscribe handlers below receive events on the main thread until
        // destroy unregisters this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RefreshActionEvent event) {
        view.refreshActions();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RechargeEvent event) {
        // Actions are rebuilt before the result is shown.
        view.refreshActions();
        view.showRechargeResult(event.type, event.amount);
    }
}
