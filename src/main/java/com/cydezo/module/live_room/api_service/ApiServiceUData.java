/*
 * Declares six Retrofit GET calls that all hit the same path. Only the query map and the declared
 * reply type tell them apart.
 */
package com.cydezo.module.live_room.api_service;

import com.sh.sc.session.model.FansMedalConfigBean;
import com.sh.sc.session.model.MedalConfigBean;
import com.sh.sc.session.model.MountModel;
import com.sh.sc.session.model.NobleOpenAnimationBean;
import com.sh.sc.session.model.NobleWelcomeBean;
import com.sh.sc.session.model.SceneAnimationConfigBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The params alone decide which data comes back; the caller picks the matching element type.
 */
@ApiConfig(value = UdataEndpoint.class)
public interface ApiServiceUData {

    /**
     * Retrofit turns each map entry into a query parameter and throws on a null map, key or value.
     * The reply must match the list element type this method declares.
     */
    @GET("udata/udata/getdata")
    Observable<GeneralResponse<List<MedalConfigBean>>> getMedalConfigUdata(@QueryMap Map<String, String> params);

    @GET("udata/udata/getdata")
    Observable<GeneralResponse<List<NobleOpenAnimationBean>>> getNobleOpenUdata(@QueryMap Map<String, String> params);

    @GET("udata/udata/getdata")
    Observable<GeneralResponse<List<SceneAnimationConfigBean>>> getSceneAnimationUdata(@QueryMap Map<String, String> params);

    /**
     * Unlike the others, this reply is parsed whole into MountModel, not as a GeneralResponse
     * list.
     */
    @GET("udata/udata/getdata")
    Observable<MountModel> getMountData(@QueryMap Map<String, String> params);

    @GET("udata/udata/getdata")
    Observable<GeneralResponse<List<NobleWelcomeBean>>> getNobleWelcomeUdata(@QueryMap Map<String, String> params);

    @GET("udata/udata/getdata")
    Observable<GeneralResponse<List<FansMedalConfigBean>>> getFansMedalConfigUdata(@QueryMap Map<String, String> params);
}
