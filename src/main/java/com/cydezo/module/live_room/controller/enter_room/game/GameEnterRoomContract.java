/*
 * Declares the game-room presenter and view contracts for join notices; both only extend the
 * shared enter-room contracts and add no members.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import com.cydezo.module.live_room.controller.enter_room.base.EnterRoomContract;

/**
 * <pre>
 *     desc   : 游戏直播间 用户进入通知
 * </pre>
 */
public interface GameEnterRoomContract {

    interface GameEnterRoomPresenterContract extends EnterRoomContract.EnterRoomPresenter {
    }

    interface GameEnterRoomViewContract extends EnterRoomContract.EnterRoomView<GameEnterRoomPresenterContract> {
    }
}
