package com.cydezo.module.live_room.gamesendbarrage;

import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;

/**
 * The game room's send barrage bar: the portrait bottom menu with its danmu input.
 */
public interface SendBarrageContract extends BottomMenuContract {

    interface View extends BottomMenuContract.View2 {
    }
}
