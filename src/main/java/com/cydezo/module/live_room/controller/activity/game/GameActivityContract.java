package com.cydezo.module.live_room.controller.activity.game;

import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;

/**
 * Game room contract; both sides are the base activity contract's.
 */
public interface GameActivityContract extends ActivityBaseContract {
    interface View extends ActivityBaseViewContract<Presenter> {

    }

    interface Presenter extends ActivityBasePresenterContract {

    }
}
