/*
 * Feeds the gift PK view from three sources: room socket broadcasts while resumed, EventBus events
 * between register and unregister, and the follow flow started from the PK view. Socket
 * registration uses the room id, so setRoomId must come before resume. Link broadcasts become
 * setLinkedUser calls. Following first checks block status, then follows and updates the view on
 * success.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.giftpk.event.ChangeRoomEvent;
import com.cydezo.biz.usercard.service.ApiServiceSY;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomViewModel;

import app.user.cache.UserInfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.proto.gateway.LinkBroadcast;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 聊天pk presenter
 */
public class GiftPKPresenter extends LifecyclePresenter<GiftPKContract.View> implements GiftPKContract.Presenter {

    private int roomId;

    private RoomViewModel roomViewModel;

    public GiftPKPresenter(@NonNull GiftPKContract.View view) {
        super(view);
        // Gets the activity-scoped RoomViewModel through the view's host activity.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Lets the view release its PK helper after the base teardown.
        view.destroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChangeRoomEvent event) {
        view.changeRoom(event.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AllowEvent event) {
        // A true flag hides the change-room button.
        view.setChangeButtonHidden(event.flag);
    }

    @CallHandlerMethod
    public void onMessage(LinkBroadcast message) {
        // Null, empty and untyped broadcasts are ignored, so an empty linker list does not clear
        // the current link.
        if (message == null || message.linkers == null) {
            return;
        }
        if (message.linkers.isEmpty()) {
            // 连麦用户为空时
            return;
        }
        if (message.type == null) {
            return;
        }
        switch (message.type) {
            // Only type 2 is handled. Each linker overwrites the previous call, so the last one
            // wins: linkers [A, B] with landscape [B] and status 1 end with B and landscape 1. Any
            // other status clears the link with (null, -1, 0).
            case 2:
                for (User user : message.linkers) {
                    if (message.status == 1) {
                        view.setLinkedUser(user, message.linkersLandscape != null && message.linkersLandscape.contains(user) ? 1 : 0, message.playerType);
                    } else {
                        view.setLinkedUser(null, -1, 0);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Socket messages are received only while resumed.
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void resume() {
        super.resume();
        SocketManager.getInstance().register(this, roomId);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void followUser(la.shanggou.live.models.User user) {
        // Logged-out users are sent to the phone login route instead.
        if (!UserInfoCache.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/login/phone/on").navigation();
            return;
        }
        // Fetched again from the current host activity before use.
        roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
        new ApiMigrater(this).retain(ApiFactory.create(ApiServiceSY.class).isblock(user.uid + "")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                    // Failures while reading the response, such as missing data, are only printed;
                    // network errors go to the second consumer and are printed too.
                    try {
                        // isBlock 0 means no block, so fetchRoomAdmin is called for the user and
                        // success marks them followed. 1 means the other user is on your
                        // blacklist, 2 that you are on theirs, and 3 both.
                        int code = t.getData().isBlock;
                        switch (code) {
                            case 0:
                                roomViewModel.fetchRoomAdmin(user.uid).subscribe(new ApiCallback<GeneralResponse<Object>>() {
                                    @Override
                                    public void onBefore() {
                                        super.onBefore();
                                    }

                                    @Override
                                    public void onFail(Throwable e) {
                                        super.onFail(e);
                                        ErrorHandler.showDefaultError(e);
                                    }

                                    @Override
                                    public void onSuccess(@NonNull GeneralResponse<Object> result) {
                                        ToastUtils.showNormal("关注成功");
                                        UserInfoCache.addFollowedUser(user);
                                        // Broadcasts the new follow state for this user id to
                                        // other subscribers, then marks the PK view as followed.
                                        EventBus.getDefault().post(new StateEvent(true, user.uid));
                                        view.updatePkView(true);
                                    }
                                });
                                break;
                            case 1:
                                ToastUtils.showNormal("对方在您的黑名单中，无法关注");
                                break;
                            case 2:
                                ToastUtils.showNormal("您在对方的黑名单中，无法关注");
                                break;
                            case 3:
                                ToastUtils.showNormal("互相拉黑，无法关注");
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace));
    }
}
