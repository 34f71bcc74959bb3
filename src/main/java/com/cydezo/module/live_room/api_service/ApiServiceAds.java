/*
 * Retrofit interface, paired with AdsEndpoint through @ApiConfig, with one GET that loads float ad
 * data for a position, category and room, each sent as an int query parameter.
 */
package com.cydezo.module.live_room.api_service;

import androidx.annotation.Keep;

import com.sh.sc.session.model.FloatAdsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AdsEndpoint;

@Keep
@ApiConfig(AdsEndpoint.class)
public interface ApiServiceAds {
    @GET("d/json/1.0")
    Observable<FloatAdsModel> getFloatAds(@Query("pos") int pos, @Query("cid") int cid, @Query("rid") int roomId);
}
