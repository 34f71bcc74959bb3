/*
 * Declares the two sides of the live-room floating-window feature: the view stores room info, room
 * type and a float flag, and the presenter only has to start observing room info.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.LiveHistoryBean;

import tv.fennevel.arch.view.PresenterView;

public interface FloatWindowContract {
    interface View2 extends PresenterView<FloatWindowContract.Presenter> {
        void setFloatEnabled(boolean enabled);

        boolean isFloatEnabled();

        void showRoomInfo(NewRoomInfoModel roomInfo);

        void setRoomType(@LiveHistoryBean.roomType int roomType);
    }

    interface Presenter {
        void observeRoomInfo();
    }
}
