/*
 * Pairs the recreation room's contracts: RecreationView adds nothing to the base presenter
 * contract, and RecreationPresenter binds the base view contract to RecreationView.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.cydezo.module.live_room.controller.activity.base.ActivityBaseContract;

public interface RecreationContract extends ActivityBaseContract {
    interface RecreationView extends ActivityBaseContract.ActivityBasePresenterContract {

    }

    interface RecreationPresenter extends ActivityBaseViewContract<RecreationView> {

    }
}
