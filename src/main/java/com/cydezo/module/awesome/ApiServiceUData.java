/*
 * Retrofit interface for the UdataEndpoint service, with one GET whose query string comes entirely
 * from a caller-supplied map.
 */
package com.cydezo.module.awesome;

import com.sh.sc.session.model.NobleWelcomeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

@ApiConfig(UdataEndpoint.class)
public interface ApiServiceUData {

    /**
     * Each map entry becomes one query parameter, and the reply is wrapped in GeneralUdataResponse
     * rather than GeneralResponse.
     */
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<NobleWelcomeBean>>> getNobleWelcomeUdata(
            @QueryMap Map<String, String> params
    );

}
