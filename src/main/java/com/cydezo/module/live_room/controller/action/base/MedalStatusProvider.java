package com.cydezo.module.live_room.controller.action.base;

import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.stream.LiveStreamApi;

import io.reactivex.Observable;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Fetches the current user's honor (medal) status, which the danmu panel shows beside the name.
 */
public class MedalStatusProvider {

    private static final MedalStatusProvider INSTANCE = new MedalStatusProvider();

    public static MedalStatusProvider getInstance() {
        return INSTANCE;
    }

    public Observable<MedalStatusModel> requestMedalStatus() {
        return ApiFactory.create(LiveStreamApi.class).getMedalStatus();
    }
}
