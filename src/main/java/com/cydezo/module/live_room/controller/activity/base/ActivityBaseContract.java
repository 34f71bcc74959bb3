/*
 * Contract between a live room activity's view and its presenter. The view side exposes exit,
 * state and mode control and the hosting activity. The presenter side keeps the room id and runs
 * resource loading and the join, switch and leave cycle.
 */
package com.cydezo.module.live_room.controller.activity.base;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface ActivityBaseContract {
    interface ActivityBaseViewContract<T extends ActivityBasePresenterContract> extends PresenterView<T> {

        void onFirstWindowFocus();

        void onExit();

        void setListener(BottomMenuContract.BottomMenuListener listener);

        void findPresenter(Class<?> clazz);

        void setState(int state);

        void applyDefaultState();

        void setDefaultState(int state);

        void showMode(int mode);

        ControllerActivity getActivity();

        int getState();

        void refreshView();

        int getDefaultState();

    }
    interface ActivityBasePresenterContract {
        /**
         * 加载一些资源
         */
        void loadResources();

        /**
         * 设置房间Id
         */
        void setRoomId(int roomId);

        /**
         * 切换房间
         */
        void switchRoom(int newRoomId);

        /**
         * 获取房间Id
         * @return 房间Id
         */
        int getRoomId();

        /**
         * 进入房间
         */
        void joinRoom(int roomId);

        /**
         * Reads the room id and requests the room's data; BaseActivityP reports the error and
         * stops when the id is zero.
         */
        void getRoomInfo();

        /**
         * 离开房间
         */
        void leaveRoom();
    }
}
