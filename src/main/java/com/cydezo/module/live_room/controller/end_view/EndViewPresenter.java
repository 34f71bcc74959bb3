/*
 * Turns room socket messages into end-screen actions on the view. It registers with SocketManager
 * under the room type on resume and unregisters on pause, so messages are handled only while
 * resumed. The ended flag is shared with the controller. A join response with status -1 or 0 sets
 * it and shows the follow prompt. An update with status 0 shows the end view only while ended is
 * false, any status of -1 or lower always shows it, and status 2 clears the flag and hides both
 * views.
 */
package com.cydezo.module.live_room.controller.end_view;

import androidx.annotation.NonNull;

import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class EndViewPresenter extends LifecyclePresenter<EndViewContract.View2> implements EndViewContract.Presenter2 {

    private int roomType;

    public EndViewPresenter(@NonNull EndViewContract.View2 view) {
        super(view);

    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Also set to true by the controller's enter-room button.
     */
    public boolean ended = false;

    @CallHandlerMethod
    public void onMessage(RoomJoinResp joinResp){
         int status = joinResp.liveData.status;
        switch (status){
            case -1:
            case 0:
                ended = true;
                view.showFollowGuide();
                break;
        }
    }

    @Override
    public void pause() {
        super.pause();
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void resume() {
        super.resume();
        SocketManager.getInstance().register(this,roomType);
    }

    @CallHandlerMethod
    public void onMessage(RoomUpdateNotify updateNotify) {
        if (updateNotify.liveData.status <= -1) {
            view.showEndView();
            view.hideFollowGuide();
        } else if(updateNotify.liveData.status == 0){
            if(!ended){
                view.showEndView();
            }
        } else if (updateNotify.liveData.status== 2 ){
            //再次开播，需要显示浮动关闭按钮
            ended = false;
            view.hideEndView();
            view.hideFollowGuide();
        }
    }
}
