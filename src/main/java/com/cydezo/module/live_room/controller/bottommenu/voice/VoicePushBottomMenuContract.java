/*
 * Contract for the voice streamer's bottom menu: the view is typed to its presenter, and the
 * presenter adds register and unregister calls for its event buses.
 */
package com.cydezo.module.live_room.controller.bottommenu.voice;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

/**
 * 语音推流端底部menu
 */

public interface VoicePushBottomMenuContract extends BottomMenuContract {

    interface View2 extends BottomMenuContract.BottomMenuListener<Presenter2> {

    }

    interface Presenter2 extends BottomMenuContract.BottomMenuPresenter {

        void registerBus();

        void unregisterBus();
    }
}
