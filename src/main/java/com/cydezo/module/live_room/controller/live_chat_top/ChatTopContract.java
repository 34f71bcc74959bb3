/*
 * Defines the contract between the chat-room top bar presenter and its view. The view binds the
 * presenter to event buses and the room socket, and asks it to page online users and follow the
 * streamer. The presenter pushes results back through the view's setters and show methods. The
 * view supplies the activity and target uid that the presenter needs.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.PlayWithBean;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;

import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 聊天界面
 */
public interface ChatTopContract {

    /**
     * Implemented by LiveChatTopPresenter. The register and unregister methods come in pairs, and
     * the view is expected to call both sides.
     */
    interface ChatTopPresenter {

        /**
         * 注册event
         */
        void registerEventBus();

        /**
         * 注销event
         */
        void unregisterEventBus();

        /**
         * Sets the follow state for the given target uid from locally cached data, without a
         * request.
         */
        void refreshChatRoom(int targetId);

        /**
         * 注册socket
         */
        void registerSocket();

        /**
         * 刷新在线用户列表
         */
        void refreshOnlineUsers(int targetId);

        /**
         * 加载更多在线用户列表
         */
        void loadMoreOnlineUsers(int targetId);

        /**
         * 注销socket
         */
        void unregisterSocket();

        /**
         * 加载一起玩列表
         */
        void loadPlayWithList(int position);

        /**
         * 关注
         */
        void followStreamer();
    }

    interface ChatTopView extends PresenterView<ChatTopPresenter> {
        /**
         * 显示和隐藏
         */

        void show();

        void hide();

        /**
         * 获取context，activity等
         */
        ControllerActivity getActivity();


        /**
         * 跳转到某个页面
         */
        void navigateTo(Class<?> clz);

        /**
         * 刷新房间信息，如关注
         */
        void updateRoomInfo(NewRoomInfoModel infoModel);

        /**
         * 获取房间id
         */
        int getTargetUid();

        /**
         * 关注按钮
         * @param enabled
         */
        void setFollowButtonEnabled(boolean enabled);


        /**
         * Called with the cached follow state, or with the flag of a StateEvent whose id matches
         * the current room.
         */
        void setFollowed(boolean flag);

        void showMessage(String msg);

        void setSubscribeCount(int subscribeCount);

        void setOnlineCount(int onlineCount);

        void setNobleCount(int nobleCount);

        void setStarlight(int starlight);

        boolean isFollowing();

        /**
         * The presenter calls this for each socket join notice that is not skipped, always with
         * addOffset true.
         */
        void addOnlineUser(User user, boolean addOffset);

        /**
         * 当前正在连麦的人
         */
        void setLinker(User linker, boolean isSocket);

        /**
         * pageIndex is 1 for a refresh or a socket-pushed list, and 2 or more for pages loaded by
         * loadMoreOnlineUsers.
         */
        void showOnlineUsers(ListData<User> data, int pageIndex);

        /**
         * 游戏时的玩玩列表相关
         *
         * @param data
         */
        void showPlayWithList(ListData<PlayWithBean.DataBean.ListBean> data);

        void onPlayWithLoadFailed();

        /**
         * 守护提醒
         */
        void showGuard(GuardToRoomNotify guard);

        void refreshRoomData();

        /**
         * Receives the flag carried by an AllowEvent.
         */
        void setLinkRunning(boolean flag);
    }
}
