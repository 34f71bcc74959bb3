/*
 * Contract for the room information screen. The view side shows room details, viewer count, mute
 * and lock state, loading and empty states and user cards, and it also opens pages, closes and
 * refreshes the room. The presenter side declares no methods.
 */
package com.cydezo.module.live_room.feature.roominfo;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.controller.danmu.widget.DanmuListener;

import la.shanggou.live.models.User;
import tv.fennevel.arch.view.ViewFinder;

public interface RoomInfoContract {
    interface RoomInfoView<P extends RoomInfoPresenter> extends ViewFinder<P> {

        void showRoomInfo(NewRoomInfoModel m);

        void setViewerCount(int i);

        void setDanmuListener(DanmuListener d);

        void setMuteState(boolean b, int i);

        void setRoomLocked(boolean b);

        void closeRoom();

        void hideLoading();

        void showUserCard(User u);

        void showLoading();

        void openPage(Class<?> c);

        void showEmptyState();

        void refreshRoom();
    }

    interface RoomInfoPresenter {

    }
}
