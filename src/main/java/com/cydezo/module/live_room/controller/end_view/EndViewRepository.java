/*
 * Provides the end screen's network calls through one lazily created instance, built under a class
 * lock with a second null check. Each method creates its API service from ApiFactory and returns
 * the Observable without subscribing to it or caching the result.
 */
package com.cydezo.module.live_room.controller.end_view;

import com.cydezo.module.live_room.api_service.ApiServiceQM;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.model.CategorySubBean;

import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class EndViewRepository {

    private EndViewRepository() {
    }

    private static EndViewRepository instance;

    public static EndViewRepository getInstance() {
        if (instance == null) {
            synchronized (EndViewRepository.class) {
                if (instance == null) {
                    instance = new EndViewRepository();
                }
            }
        }
        return instance;
    }

    Observable<GeneralResponse<List<CategorySubBean.LiveRoomInfoBean>>> getEndingRecList2() {
        return ApiFactory.create(ApiServiceQM.class).getEndingRecList();
    }

    /**
     * Callers pass the anchor's uid as this argument.
     */
    public Observable<GeneralResponse<Object>> follow2(int roomId) {
        return ApiFactory.create(ApiServiceSY.class).follow(roomId);
    }
}
