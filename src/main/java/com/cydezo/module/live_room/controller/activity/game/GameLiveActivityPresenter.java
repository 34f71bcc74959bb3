package com.cydezo.module.live_room.controller.activity.game;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.event.RoomActionEvent;
import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameLiveActivityPresenter extends BaseActivityP<GameLiveActivityContract.View> implements GameLiveActivityContract.Presenter {
    public GameLiveActivityPresenter(@NonNull GameLiveActivityContract.View view) {
        super(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomActionEvent event) {
        // Only action 1 leads to performRoomAction(). Events with any other action value are
        // ignored.
        if (event.action == 1) {
            performRoomAction();
        }
    }
}
