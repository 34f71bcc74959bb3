/*
 * Game-room join-notice view that names GameEnterRoomPresenter as its presenter and, on top of the
 * inherited view, hides the notice container whenever the orientation handler reports hidden.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import android.view.View;

import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomView;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * <pre>
 *     desc   : 游戏直播间 用户进入通知
 * </pre>
 */
@Presenter(GameEnterRoomPresenter.class)
public class GameEnterRoomView extends BaseEnterRoomView<GameEnterRoomContract.GameEnterRoomPresenterContract> implements GameEnterRoomContract.GameEnterRoomViewContract {

    public GameEnterRoomView(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Records the flag in the inherited field and switches the container between GONE and VISIBLE
     * right away. This is skipped when the container is null.
     */
    @Override
    public void onOrientationChanged(boolean hidden) {
        super.onOrientationChanged(hidden);
        this.enterRoomHidden = hidden;
        if (this.enterRoomView != null) {
            this.enterRoomView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
