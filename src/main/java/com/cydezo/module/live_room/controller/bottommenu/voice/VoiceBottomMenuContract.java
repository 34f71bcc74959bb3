/*
 * Pairs a voice-room bottom menu view, typed to its presenter, with a presenter that adds
 * event-bus registration and unregistration to the base menu presenter.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

/**
 * 语音底部menu
 */

public interface VoiceBottomMenuContract extends BottomMenuContract {

    interface View2 extends BottomMenuContract.BottomMenuListener<Presenter2> {

    }

    interface Presenter2 extends BottomMenuContract.BottomMenuPresenter {

        void registerBus();

        void unregisterBus();
    }
}
