/*
 * Lazily created singleton that looks up the seed API service through ApiFactory on each call. It
 * returns the raw claim and status request observables without choosing threads.
 */
package com.cydezo.module.live_room.controller.seed;

import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class SeedRepository {

    public static SeedRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    Observable<GeneralResponse<SeedFetchModel>> fetchSeedCall() {
        return ApiFactory.create(ApiServiceSY.class).fetchSeed();
    }

    Observable<GeneralResponse<SeedInfoModel>> getSeedInfoCall() {
        return ApiFactory.create(ApiServiceSY.class).getSeedInfo();
    }

    private SeedRepository() {
    }

    private static class SingletonHolder {
        /**
         * The holder class is initialized once, on the first getInstance call, so every caller
         * gets the same instance.
         */
        static SeedRepository INSTANCE = new SeedRepository();
    }
}
