/*
 * Defines the two halves of the portal feature: the view shows queued portal entries, binds a jump
 * behavior and watches room changes, while the presenter loads the first list, registers socket
 * events and unregisters them on detach.
 */
package com.cydezo.module.live_room.controller.portal;

import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;
import com.cydezo.module.live_room.model.PortalListResponse;

import java.util.LinkedList;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface PortalContract {
    interface PortalViewContract extends PresenterView<PortalPresenterContract> {

        /**
         * True while a portal entry is on screen; new entries are then only queued, not shown.
         */
        boolean isShowing();

        /**
         * 显示传送门界面
         *
         * @param portalList 传送门队列
         * @param addList    是否往队列里面增加
         */
        void showPortal(LinkedList<PortalListResponse.PortalResponse> portalList, boolean addList);

        /**
         * 观察房间状态改变
         */
        void observeRoomChanges();

        <V extends ActivityBaseContract.ActivityBaseViewContract> void bindBehavior(Class<V> viewClass);

        ControllerActivity getActivity();
    }

    interface PortalPresenterContract {
        void onDetach();

        /**
         * 进入房间获取传送门列表
         */
        void loadPortalList();

        /**
         * 注册监听
         */
        void registerEvents();
    }
}
