/*
 * Activity-scoped holder of the color danmu across-link flag, created lazily on first access.
 */
package com.cydezo.module.live_room.controller.color_danmu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ColorDanmuStateViewModel extends ViewModel {
    private MutableLiveData<Boolean> acrossState;
    public MutableLiveData<Boolean> getAcrossState(){
        if(acrossState == null) {
            acrossState = new MutableLiveData<>();
            // postValue sets the value asynchronously on the main thread, so a getValue right
            // after creation can still return null.
            acrossState.postValue(true);
        }
        return acrossState;
    }
}
