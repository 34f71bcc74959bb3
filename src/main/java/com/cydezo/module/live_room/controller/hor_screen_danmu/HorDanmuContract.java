/*
 * Contract for landscape danmaku. The view inflates its views lazily, displays, shows and hides
 * danmaku, and exposes its activity. The presenter starts and stops the socket subscription and
 * takes danmaku the user sent locally.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 横屏弹幕
 */
public interface HorDanmuContract {
    interface HorDanmuContractView extends PresenterView<HorDanmuContractPresenter> {
        void inflateDanmu();

        void displayDanmu(NewDanmuSocketModel danmuSocketModel);

        void onDanmu(NewDanmuSocketModel model);

        void showDanmu();

        void hideDanmu();

        /**
         * The presenter's constructor uses this to obtain RoomViewModel.
         */
        ControllerActivity getActivity();
    }

    interface HorDanmuContractPresenter {
        void onResume();
        void onPause2();
        void onDanmu(NewDanmuSocketModel model);
    }
}
