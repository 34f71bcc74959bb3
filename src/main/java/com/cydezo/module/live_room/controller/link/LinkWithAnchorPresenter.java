/*
 * Connects socket and event-bus messages to the link view. create registers it for LinkAccept
 * socket messages under the uid set beforehand and for LinkEvent posts delivered on the main
 * thread; release undoes both. An accept of type 3 asks the view to join. A LinkEvent of type 1
 * adds the current user to the linker list, and types 3 to 5 remove the link fragment.
 */
package com.cydezo.module.live_room.controller.link;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.LogUtil.Logger;

import la.shanggou.live.proto.gateway.LinkAccept;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.LifecyclePresenter;

/**
 * <p>连麦Presenter，处理连麦相关的socket消息和事件</p>
 */

public class LinkWithAnchorPresenter extends LifecyclePresenter<LinkContract.LinkView> implements LinkContract.LinkPresenter {

    private static final String TAG = "LinkWithAnchorPresenter";

    /**
     * Must be set before create, which registers the socket handler with it.
     */
    private int uid;

    public LinkWithAnchorPresenter(@NonNull LinkContract.LinkView view) {
        super(view);
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void create() {
        super.create();
        SocketManager.getInstance().register(LinkWithAnchorPresenter.this, uid);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) @Override
    public void onEvent(LinkEvent event) {
        switch (event.type) {
            case 3:
            case 4:
            case 5:
                view.removeLinkFragment();
                break;
            case 1:
                view.addLinkUser();
        }
    }

    // -------------------------------------------Socket-----------------------------------------

    @CallHandlerMethod
    public void onMessage(LinkAccept accept) {
        Logger.debug(TAG, ", [onMessage], accept.owid: " + accept.owid + ", accept.data.roomName: " + accept.roomName);
        // Accepts of any other type are ignored.
        if (accept != null && accept.type == 3) {
            view.joinLink(accept.streamSids, accept.roomName, accept.token);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void release() {
        // Called from the controller's onDestroy; it removes both registrations that create made.
        SocketManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
    }
}
