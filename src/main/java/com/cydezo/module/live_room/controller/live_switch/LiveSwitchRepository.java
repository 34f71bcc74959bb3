/*
 * Lazily created singleton that issues the live-switch request through the API factory and returns
 * the wrapped response; the view model unwraps it.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.model.CategorySubBean;

import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class LiveSwitchRepository {
    private static LiveSwitchRepository instance = null;

    private LiveSwitchRepository() {
    }

    /**
     * The lock is only taken while instance is still null, and the second check inside it keeps
     * two racing threads from both creating an instance.
     */
    public static LiveSwitchRepository getInstance() {
        if (instance == null) {
            synchronized (LiveSwitchRepository.class) {
                if (instance == null) {
                    instance = new LiveSwitchRepository();
                }
            }
        }
        return instance;
    }

    Observable<GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>>> fetchLiveSwitch(int uid) {
        return ApiFactory.create(ApiServiceQM.class).getLiveSwitch(uid);
    }
}
