/*
 * Drives the follow button and online-viewer count of the game room's side menu. Follow and
 * unfollow go through the activity-scoped RoomViewModel. On success they update the local
 * followed-user cache and broadcast a FollowChangedEvent, which this presenter applies only when
 * the room id matches. Online counts come from socket messages once registerSocket subscribes for
 * the current room. Follow state also comes from the extended room-info LiveData, or is refetched
 * on a FollowRefreshEvent. Event-bus and socket registration are separate calls that the owner
 * pairs.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.event.FollowChangedEvent;
import com.cydezo.biz.core.event.FollowRefreshEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.excption.ErrorPlayTypeException;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.LifecyclePresenter;

public class GameAroundLPresenter extends LifecyclePresenter<AroundMenuContract.View> implements AroundMenuContract.Presenter {

    private final RoomViewModel roomViewModel;

    public GameAroundLPresenter(@NonNull AroundMenuContract.View mView) {
        super(mView);
        // Scoping the model to the view's activity shares one RoomViewModel, and so one room id
        // and one room-info stream, with the other components of that activity.
        roomViewModel = ViewModelProviders.of(mView.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void unfollow() {
        // The anchor id is sent as a string. On success the toast, cache removal and broadcast
        // run; on failure only the error is shown, so the button keeps its current state.
        roomViewModel
                .fetchRoomNotice(String.valueOf(view.getAnchorId()))
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> data) {
                        ToastUtil.show("取消关注成功");
                        UserInfoCache.removeFollowedUser(new User(GameAroundLPresenter.this.view.getAnchorId()));
                        // The event carries followed=false and this room's id, so onEvent below
                        // also receives it and updates this view.
                        EventBus.getDefault()
                                .post(new FollowChangedEvent(false, roomViewModel.getRoomId()));
                    }
                });
    }

    @Override
    public void follow() {
        // Same flow as unfollow, except the anchor id is passed unchanged and the broadcast
        // carries followed=true.
        roomViewModel
                .fetchRoomAdmin(view.getAnchorId())
                .subscribe(new ApiCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> data) {
                        ToastUtil.show("关注成功");
                        UserInfoCache.addFollowedUser(new User(GameAroundLPresenter.this.view.getAnchorId()));
                        EventBus.getDefault()
                                .post(new FollowChangedEvent(true, roomViewModel.getRoomId()));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowChangedEvent event) {
        // Events for other rooms are ignored, so a follow change made elsewhere does not flip this
        // menu's button.
        if (event.roomId == roomViewModel.getRoomId()) {
            view.setFollowed(event.followed);
        }
    }

    @CallHandlerMethod
    public void onMessage(RoomJoinResp joinResp) {
        // The join response may carry no liveData, and then the shown count is left as it was.
        if (joinResp.liveData != null) {
            view.setOnlineCount(joinResp.liveData.online);
        }
    }

    @Override
    public void unregisterSocket() {
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void registerEventBus() {
        // The isRegistered check makes repeated calls harmless; EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEventBus() {
        // Guarded the same way, so unregistering twice, or before registering, does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void observeFollowState(int position) {
        // The observer is bound to the activity's lifecycle, and null models are skipped. An
        // isFollow of 1 means followed; any other value shows not followed.
        roomViewModel.getRoomInfoExtendLiveData().observe(view.getActivity(), model -> {
            if (model != null) {
                view.setFollowed(1 == model.isFollow);
            }
        });
    }

    @Override
    public void registerSocket() {
        // Subscribes this presenter's @CallHandlerMethod handlers for the current room id;
        // unregisterSocket undoes it.
        SocketManager.getInstance().register(this,roomViewModel.getRoomId());
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify updateNotify) {
        view.setOnlineCount(updateNotify.liveData.online);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowRefreshEvent event) {
        if (event.needRefresh) {
            // Only needRefresh=true triggers a refetch of the anchor's room info, and the result's
            // follow field, where 1 means followed, sets the button.
            roomViewModel.fetchRoomInfo(view.getAnchorId())
                    .subscribe(new ApiCallback<NewRoomInfoModel>() {
                        @Override
                        public void onSuccess(@NonNull NewRoomInfoModel model) {
                            GameAroundLPresenter.this.view.setFollowed(1 == model.follow);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            // Of all failures, only ErrorPlayTypeException is passed to the view;
                            // other errors are handled only by the base callback.
                            if (e instanceof ErrorPlayTypeException) {
                                GameAroundLPresenter.this.view.handleErrorPlayType();
                            }
                        }
                    });
        }
    }
}
