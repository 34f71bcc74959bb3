/*
 * Defines the two-way contract for the live room's top bar. The presenter side covers EventBus and
 * socket registration, paging of the online user list, task loading and following the anchor. The
 * view side takes the counts, lists and linked users that the presenter pushes to it. The view
 * also exposes its room id, its activity and whether linking is in progress, and the presenter
 * queries these.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.sh.sc.session.model.LiveRoomTasksBean;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;

import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface LiveTopContract {

    interface Presenter2 {

        /**
         * 注册EventBus
         */
        void registerEventBus();

        /**
         * 注册Socket
         */
        void registerSocket();

        /**
         * 反注册socket
         */
        void unregisterSocket();

        /**
         * 反注册eventBus
         */
        void unregisterEventBus();

        void loadTasks(int roomId);

        void showAudienceCount(int count);

        /**
         * Implementations reset paging so a later loadNextPage continues from page 2.
         */
        void loadFirstPage(int roomId);

        void loadNextPage(int roomId);

        /**
         * 关注主播
         */
        void followAnchor();

    }

    interface View2 extends PresenterView<Presenter2> {
        int getRoomId();

        ControllerActivity getActivity();

        void showTasks(LiveRoomTasksBean liveRoomTasksBean);

        /**
         * 显示直播间信息
         *
         * @param roomInfo 房间信息
         */
        void showRoomInfo(NewRoomInfoModel roomInfo);

        /**
         * offset is the page number the data belongs to, and 1 marks a first page or a full
         * replacement.
         */
        void showList(ListData<User> list, int offset);

        void showLinkUser(User user, boolean isEnd);

        void showConnectedUser(User user, boolean isEnd);

        void openPage(Class<?> pageComponent);

        void setStarlight(int count);

        void setFansCount(int count);

        void setNobleCount(int count);

        void show();

        void hide();

        void setOnlineCount(int count);

        void setMicMuted(boolean isMuted);

        void setLoading(boolean flag);

        void showGuard(GuardToRoomNotify gt);

        void refreshFollowState();

        /**
         * While this returns true, followAnchor returns at once without tracking or any request.
         */
        boolean isLinking();

        void setFollowEnabled(boolean enabled);

    }
}
