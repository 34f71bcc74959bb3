/*
 * Contract for the like (heart) drawer: the view inflates the drawer, sends a like and animates
 * one for an integer value; the presenter side declares no methods.
 */
package com.cydezo.module.live_room.controller.heart_drawer;

import tv.fennevel.arch.view.PresenterView;

/**
 * 心心（点赞）
 */
public interface HeartDrawerContract {
    interface HeartDrawerContractView extends PresenterView<HeartDrawerContractPresenter> {
        void inflateDrawer();
        void sendZan();
        void showZan(Integer zanRed);
    }

    interface HeartDrawerContractPresenter {

    }
}
