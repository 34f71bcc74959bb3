/*
 * Declares the voice-room join-notice contracts. The presenter side adds idle, mic and full-screen
 * state plus requests to slide the panel in or out. The view side adds layout updates for mic-seat
 * and PK state, an idle check, and the panel slides themselves.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import com.cydezo.module.live_room.controller.enter_room.base.EnterRoomContract;

/**
 * <pre>
 *     desc   : 语音房 用户进入通知
 * </pre>
 */
public interface RecreationEnterRoomContract {

    interface RecreationEnterRoomPresenterContract extends EnterRoomContract.EnterRoomPresenter {
        boolean isIdle();

        void setMicEnabled(boolean enabled);

        void setFullScreen(boolean isFullScreen);

        void hideEnterRoom();

        void showEnterRoom();
    }

    interface RecreationEnterRoomViewContract extends EnterRoomContract.EnterRoomView<RecreationEnterRoomPresenterContract> {
        void updateState(boolean isLianMai, boolean isShowPk);

        boolean checkIdleAndHide();

        void hideEnterRoom();

        void showEnterRoom();
    }
}
