/*
 * Retrofit endpoints on the SY endpoint that fetch a room's rectification info and mark it
 * completed. Both are keyed by an owid path segment.
 */
package com.cydezo.biz.rectify;

import com.cydezo.biz.rectify.model.RectifyInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
public interface RectifyApi {

    @GET("public/rectify/roomInfo/{owid}")
    Observable<GeneralResponse<RectifyInfo>> getRoomInfo(@Path("owid") int owid);

    @GET("public/rectify/completed/{owid}")
    Observable<GeneralResponse<Object>> markCompleted(@Path("owid")int owid);
}
