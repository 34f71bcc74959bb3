/*
 * Presenter for the game room's danmu bottom bar, built on the shared bottom-menu presenter and
 * driving its view through the send-barrage view contract. It listens on the default EventBus from
 * onInit until destroy. Switch-state, recharge and login events refresh the menu state, score
 * events set the new-message count, and a user-holder event opens the input addressed to that
 * user. Stopping hides the send keyboard.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.bean.LoginEvent;
import com.cydezo.biz.core.bean.ScoreEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.recharge.model2.ReservedModelOne;
import com.cydezo.biz.usercard.holder.UserHolder;
import com.cydezo.module.live_room.controller.bottommenu.base.BaseBottomMenuP;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;

import la.shanggou.live.socket.i.MainHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞技直播间发弹幕栏
 */
public class GameBottomMenuPresenter extends BaseBottomMenuP<SendBarrageContract.View> implements BottomMenuContract.Presenter2 {

    public GameBottomMenuPresenter(@NonNull SendBarrageContract.View view) {
        super(view);
    }

    @Override
    public void registerEvents() {
        // The check means a repeated onInit does not register twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEvents() {
        // Guarded the same way, so destroy before onInit or a second destroy does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        registerEvents();
    }

    @Override
    public void destroy() {
        super.destroy();
        unregisterEvents();
    }

    @Override
    public void stop() {
        super.stop();
        // Hides the keyboard so the input does not keep it open after the presenter is stopped.
        view.hideSendKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        refreshMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScoreEvent event) {
        view.setNewMessageCount(event.score);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserHolder holder) {
        // The input opens at the user once the user card has closed.
        MainHandler.postDelayed(() -> {
            view.showSendPanel();
            view.showInputAtUser(holder.user);
        }, 400L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservedModelOne model) {
        refreshMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        refreshMenuState();
    }
}
