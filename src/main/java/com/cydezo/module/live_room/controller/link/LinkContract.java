/*
 * Defines the two sides of the link-mic feature: a presenter that reacts to link events and is
 * released on teardown, and a view that joins a link session, updates the linker list, reports
 * whether a link is active and removes the link UI.
 */
package com.cydezo.module.live_room.controller.link;

import java.util.List;

import la.shanggou.live.proto.gateway.StreamInfo;

import tv.fennevel.arch.view.PresenterView;

/**
 * <p>连麦契约</p>
 */

public interface LinkContract {

    interface LinkPresenter {

        /**
         * 处理连麦事件
         *
         * @param event 连麦事件
         */
        void onEvent(LinkEvent event);

        /**
         * 释放
         */
        void release();
    }

    interface LinkView extends PresenterView<LinkPresenter> {

        void joinLink(List<StreamInfo> streams, String roomName, String token);

        void addLinkUser();

        boolean isLinkActive();

        void stopLinkFragment(boolean destoryed);

        void removeLinkFragment();
    }
}
