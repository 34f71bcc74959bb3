/*
 * Exposes the seed claim and status requests to the presenter. It adds two steps to each
 * repository observable. The subscription's Disposable is passed to the base view model's add, and
 * results are delivered on the Android main thread so callbacks can update views.
 */
package com.cydezo.module.live_room.controller.seed;

import androidx.lifecycle.MutableLiveData;

import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class SeedViewModel extends BaseViewModel {
    private MutableLiveData<SeedInfoModel> seedInfoLiveData;
    public Observable<GeneralResponse<SeedFetchModel>> loadSeed() {
        return SeedRepository.getInstance().fetchSeedCall()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<SeedInfoModel>> loadSeedInfo() {
        return SeedRepository.getInstance().getSeedInfoCall()
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Created on first access and returned as the same instance afterwards.
     */
    public MutableLiveData<SeedInfoModel> getSeedInfoLiveData() {
        if (seedInfoLiveData == null) {
            seedInfoLiveData = new MutableLiveData<>();
        }
        return seedInfoLiveData;
    }
}
