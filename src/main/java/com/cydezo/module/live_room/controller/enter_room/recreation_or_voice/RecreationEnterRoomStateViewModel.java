/*
 * Holds the voice room's join-notice panel state as activity-scoped LiveData. It is created lazily
 * on the first get and starts as true, unlike the game-room variant.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RecreationEnterRoomStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> stateLiveData;

    public MutableLiveData<Boolean> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
            stateLiveData.postValue(true);
        }
        return stateLiveData;
    }
}
