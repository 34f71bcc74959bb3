package com.cydezo.module.live_room.gamesendbarrage;

import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 发弹幕
 */
@Presenter(GameBottomMenuPresenter.class)
public class SendBarrageController extends BottomMenuController implements SendBarrageContract.View {

    public SendBarrageController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The danmu typed here go out through the room's danmu list.
     */
    public void setDanmuView(Class<?> danmuView) {
        bindDanmuListView(danmuView);
    }
}
