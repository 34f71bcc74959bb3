package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

/**
 * 竞技直播间横屏弹幕
 */
public interface GameHorDanmuContract {
    interface View extends PresenterView<Presenter> {
        /**
         * A danmu of the room's list, handed on while the player is in landscape.
         */
        void onDanmu(NewDanmuSocketModel model);

        void showDanmu(NewDanmuSocketModel model);

        ControllerActivity getActivity();
    }

    interface Presenter {
        /**
         * Subscribes to the room's chat on the socket; unregister ends it.
         */
        void register();

        void unregister();

        void onDanmu(NewDanmuSocketModel model);
    }
}
