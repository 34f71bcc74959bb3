/*
 * Declares the contract for the floating player. The view takes display commands such as
 * voice-only mode, loading and playing flags, full screen, room info, room changes and collapsing
 * the float. The presenter only registers and unregisters its event subscriptions and starts
 * observing room data.
 */
package com.cydezo.module.live_room.controller.player_float;

import com.cydezo.biz.core.model.NewRoomInfoModel;

import tv.fennevel.arch.view.PresenterView;

public interface PlayerFloatContract {

    interface View2 extends PresenterView<Presenter2> {
        void setVoiceOnly(boolean isPlayBack);

        void setFloatWindowEnabled(boolean enable);

        void setPlaying(boolean isPlaying);

        void setLoading(boolean loading);

        void showPlayer();

        void setFullScreen(boolean full);

        void updateLayout(boolean isRotaProgress, boolean play);

        void hidePlayer();

        void showRoomInfo(NewRoomInfoModel roomInfo);

        void onRoomChanged();

        void onPlayStart();

        void onPlayStop();

        /**
         * 收起悬浮
         */
        void hideFloat();
    }

    interface Presenter2 {

        void registerEvents();

        void unregisterEvents();

        void getData();
    }
}
