/*
 * Pairs the switcher's view side, which toggles swiping, adds overlays and receives the room list
 * or a load error, with a presenter that loads that list by room id.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

import tv.fennevel.arch.view.ViewFinder;

public interface LiveSwitchContract {

    interface View2 extends ViewFinder<Presenter2> {
        void setSwitchEnabled(boolean enabled);

        void showOverlay(android.view.View overlay);

        void showRooms(List<CategorySubBean.LiveRoomInfoBean> rooms);

        void showLoadError();
    }

    interface Presenter2 {
        void loadList(int roomId);
    }
}
