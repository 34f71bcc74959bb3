/*
 * Pairs the fullscreen bottom-bar view, which LandscapeBottomMenuView implements, with a presenter
 * that adds explicit event-bus registration to the room-info presenter contract. The view exposes
 * bar visibility, popup and new-message controls.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.feature.roominfo.RoomInfoContract;

import tv.fennevel.arch.ControllerActivity;

public interface BottomLMenuContract {

    interface View2 extends RoomInfoContract.RoomInfoView<BottomLMenuContract.Presenter2> {
        void onDetach();

        void setNewMessageCount(int newMessageCount);


        ControllerActivity getActivity();

        void showBottomMenuLayout();

        void hideBottomMenuLayout();

        void dismissPopup();

        boolean isNewMessageVisible();
    }

    interface Presenter2 extends RoomInfoContract.RoomInfoPresenter {

        void registerEvents();

        void unregisterEvents();
    }
}
