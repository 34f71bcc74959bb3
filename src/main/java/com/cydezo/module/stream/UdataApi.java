/*
 * Retrofit service for the udata endpoint. Both methods GET the same getdata path with a
 * caller-built query map and differ only in the element type the response list is decoded into.
 */
package com.cydezo.module.stream;

import com.sh.sc.session.model.PushRateList;
import com.sh.sc.session.model.bean.RoomAdsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.UdataEndpoint;
import tv.fennevel.api.impl.model.GeneralUdataResponse;

@ApiConfig(UdataEndpoint.class)
public interface UdataApi {

    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<RoomAdsBean>>> getRoomAds(@QueryMap Map<String, String> params);

    /**
     * The request differs from getRoomAds only by the contents of params. The declared
     * PushRateList type affects decoding alone, not what is asked for.
     */
    @GET("udata/udata/getdata")
    Observable<GeneralUdataResponse<List<PushRateList>>> getPushRates(@QueryMap Map<String, String> params);

}
