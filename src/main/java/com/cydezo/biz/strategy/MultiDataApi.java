/*
 * Retrofit service that fetches several udata categories in one GET request.
 */
package com.cydezo.biz.strategy;

import com.sh.sc.session.model.MultiDataModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * Several udata categories in one request.
 */
public interface MultiDataApi {

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("udata/udata/getmultidata")
    Observable<GeneralUdataResponse<MultiDataModel>> getMultiData(@QueryMap Map<String, String> params);
}
