/*
 * Holds a lazily created Boolean visibility LiveData for the recreation gift banner, seeded with
 * false through postValue, which reaches the value on the main thread asynchronously.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import androidx.lifecycle.MutableLiveData;

import tv.fennevel.arch.BaseViewModel;

public class RecreationGiftAcrossStateViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> visible;

    public MutableLiveData<Boolean> getVisible() {
        if (visible == null) {
            visible = new MutableLiveData<>();
            visible.postValue(false);
        }
        return visible;
    }

}
