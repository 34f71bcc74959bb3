/*
 * Defines the portrait bottom-menu presenter and view on top of the base bottom-menu contract. The
 * presenter gains paired event registration, and the view exposes menu show and hide, the badge,
 * an enable switch, an orientation query and its popup. LandscapeBottomMenuView reaches that popup
 * through findParent.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.popupwindow.SeedAvailablePopup;

public interface BottomMenuContract extends com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract {

    interface Presenter2 extends com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract.BottomMenuPresenter {
        void registerEvents();

        void unregisterEvents();
    }

    interface View2 extends com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract.BottomMenuListener<BottomMenuContract.Presenter2> {
        void showBottomMenuView();

        void setNewMessageCount(int newMessageCount);

        void dismissPopup();

        boolean isNewMessageVisible();

        SeedAvailablePopup getPopupWindow();

        void hideBottomMenuView();

        void setMenuEnabled(boolean b);

        boolean isLandscape();
    }
}
