/*
 * Defines the gift PK contract. The presenter only subscribes to and unsubscribes from the event
 * bus. The view takes link, follow, layout and room-switch calls, and hands out its host activity
 * so the presenter can reach activity-scoped objects.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import la.shanggou.live.proto.gateway.User;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface GiftPKContract {

    interface Presenter {

        /**
         * 注册EventBus到PK presenter
         */
        void register();

        /**
         * 解除注册
         */
        void unregister();
    }

    interface View extends PresenterView<Presenter> {

        boolean isPkShowing();

        void setChangeButtonHidden(boolean isHide);

        void updatePkView(boolean isFollow);

        void updateLayout();

        void changeRoom(User event);

        void setLinkedUser(User user, int linkersLandscape, int playerType);

        void destroy();

        ControllerActivity getActivity();

        void setLinkIn(boolean linkIn);

        void initView();

    }
}
