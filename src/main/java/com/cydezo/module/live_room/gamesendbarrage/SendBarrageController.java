package com.cydezo.module.live_room.gamesendbarrage;

import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuController;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 发弹幕
 */
@Presenter(GameBottomMenuPresenter.class)
public class SendBarrageController extends BottomMenuController implements SendBarrageContract.View, AnchorHeaderContract.FollowStateListener {

    public SendBarrageController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * The danmu typed here go out through the room's danmu list.
     */
    public void setDanmuView(Class<?> danmuView) {
        bindDanmuListView(danmuView);
    }

    /**
     * Opening the anchor's live bar takes the focus from the danmu input.
     */
    @Override
    public void onFollowStateChanged(boolean expanded, int headerHeight) {
        if (expanded) {
            hideSendKeyboard();
        }
    }
}
