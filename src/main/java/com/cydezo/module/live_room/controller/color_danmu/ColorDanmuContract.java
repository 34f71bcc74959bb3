/*
 * Contract between the color danmu presenter and its view. The presenter attaches to the room
 * socket and filters incoming danmu. The view shows them with or without an across link and
 * exposes its activity for view-model lookup.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import com.sh.sc.session.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.view.PresenterView;

public interface ColorDanmuContract {
    interface Presenter2 {
        void register();

        void unregister();

        void onNewDanmu(NewDanmuSocketModel model);
    }

    interface View2 extends PresenterView<Presenter2> {
        void resetDanmu(); // 重置弹幕控件

        void showDanmu(NewDanmuSocketModel model);

        void showDanmuWithAcross(NewDanmuSocketModel model, boolean hasAcross);
        void setAcross(boolean across);

        ControllerActivity getActivity();
    }
}
