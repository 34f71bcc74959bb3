/*
 * Reloads room info through the inherited getRoomInfo when a room action event carrying action 1
 * is delivered on the main thread; every other event is left alone.
 */
package com.cydezo.module.live_room.controller.activity.game;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.event.RoomActionEvent;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameLiveActivityPresenter extends BaseActivityP<GameActivityContract.View> implements GameActivityContract.Presenter {
    public GameLiveActivityPresenter(@NonNull GameActivityContract.View view) {
        super(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomActionEvent event) {
        // Only action 1 reloads the room info. Events with any other action value are
        // ignored.
        if (event.action == 1) {
            getRoomInfo();
        }
    }
}
