/*
 * Holds the game room's join-notice state as activity-scoped LiveData. It is created lazily on the
 * first get, with false posted as its starting value.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GameEnterRoomStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> stateLiveData;

    public MutableLiveData<Boolean> getStateLiveData() {
        if (stateLiveData == null) {
            stateLiveData = new MutableLiveData<>();
            stateLiveData.postValue(false);
        }
        return stateLiveData;
    }
}
