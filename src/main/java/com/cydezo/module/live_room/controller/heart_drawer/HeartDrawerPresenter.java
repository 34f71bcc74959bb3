/*
 * Receives like notifications for the room from the socket while resumed and forwards other users'
 * likes to the view. It registers with SocketManager on resume, using the priority set by the
 * controller, and unregisters on pause.
 */
package com.cydezo.module.live_room.controller.heart_drawer;

import androidx.annotation.NonNull;

import app.user.cache.UserInfoCache;

import la.shanggou.live.proto.gateway.ZanNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;

import tv.fennevel.arch.LifecyclePresenter;

public class HeartDrawerPresenter extends LifecyclePresenter<HeartDrawerContract.HeartDrawerContractView> implements HeartDrawerContract.HeartDrawerContractPresenter {

    private int priority;

    public HeartDrawerPresenter(@NonNull HeartDrawerContract.HeartDrawerContractView view) {
        super(view);
    }

    /**
     * Must be called before resume, because register reads this value at that point.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void pause() {
        super.pause();
        SocketManager.getInstance().unregister(this);
    }

    @Override
    public void resume() {
        super.resume();
        SocketManager.getInstance().register(this, priority);
    }

    @CallHandlerMethod
    public void onRecvZan(ZanNotify req) {
        // The user's own likes are skipped, because HeartDrawerController.sendZan already animates
        // them locally.
        if (req.user.uid != UserInfoCache.getUidOrZero()) { // 不显示自己赞
            // Notifications without a color are dropped.
            if (req.color != null) {
                view.showZan(req.color);
            }
        }
    }
}
