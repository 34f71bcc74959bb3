/*
 * Declares the chat-room bottom-menu contracts on top of the base bottom-menu contract. The
 * presenter gains paired event-bus registration calls, and the view exposes menu show and hide,
 * the new-message badge, popup dismissal and the popup it owns.
 */
package com.cydezo.module.live_room.controller.bottommenu.chatroom;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;

public interface ChatRoomBottomMenuContract extends BottomMenuContract {

    interface Presenter2 extends BottomMenuContract.BottomMenuPresenter {
        void registerEvents();

        void unregisterEvents();
    }

    interface View2 extends BottomMenuContract.BottomMenuListener<ChatRoomBottomMenuContract.Presenter2> {
        void showBottomMenuView();

        void setNewMessageCount(int newMessageCount);

        void dismissPopup();

        boolean isNewMessageVisible();

        SeedAvailablePopup getPopupWindow();

        void hideBottomMenuView();
    }
}
