/*
 * Recreation-room binding of BaseActivityP to the RecreationPresenter contract; it only passes the
 * presenter to its base class and adds no behaviour.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationPresenter;
import com.cydezo.module.live_room.controller.activity.recreation.RecreationContract.RecreationView;

public class RecreationActivityP extends BaseActivityP<RecreationPresenter> implements RecreationView {
    public RecreationActivityP(@NonNull RecreationPresenter presenter) {
        super(presenter);
    }
}
