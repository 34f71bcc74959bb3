package com.cydezo.module.live_room.controller.activity.game;

import com.cydezo.module.live_room.controller.activity.base.AbstractBaseActivityPresenter;
import com.cydezo.module.live_room.controller.player.game.GameLivePlayerContract;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * Controller for the game room. Once the player is ready for the first time it joins the room,
 * loads the room info and the shared resources.
 */
@Presenter(GameLiveActivityPresenter.class)
public class GameActivityController extends AbstractBaseActivityPresenter<GameActivityContract.Presenter> implements GameActivityContract.View {
    private boolean focused;

    public GameActivityController(ControllerActivity activity) {
        super(activity);
        // game rooms join with play type 1, as LiveRoomJump.openGameLive opens them
        defaultState = 1;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (hasFocus && !focused) {
            focused = true;
            onFirstWindowFocus();
        }
    }

    @Override
    public void onFirstWindowFocus() {
        GameLivePlayerContract.GameLivePlayerView player = getController(GameLivePlayerContract.GameLivePlayerView.class);
        if (player == null) {
            enterRoom();
            return;
        }
        player.getPlayReadyData().observe(getActivity2(), ready -> {
            // The ready state can change many times; only the first one enters the room.
            if (!rendered && Boolean.TRUE.equals(ready)) {
                enterRoom();
            }
        });
    }

    private void enterRoom() {
        rendered = true;
        applyDefaultState();
        refreshView();
        presenter.loadResources();
    }
}
