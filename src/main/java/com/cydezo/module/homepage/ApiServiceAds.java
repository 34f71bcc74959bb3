/*
 * Declares Retrofit GET endpoints for ad slots and sign-in info, each returning an RxJava
 * Observable that performs the request when subscribed. The ad calls all hit the same d/json/1.0
 * path and differ only in the pos query fixed into each URL; the sign-in call takes its query
 * values as arguments.
 */
package com.cydezo.module.homepage;

import com.sh.sc.session.model.GameAdsModel;
import com.sh.sc.session.model.HomeAdsModel;
import com.sh.sc.session.model.LiveAdsBannerModel;
import com.sh.sc.session.model.LiveAdsModel;
import com.sh.sc.session.model.RecreationAdsModel;
import com.sh.sc.session.model.SigninInfo;
import com.sh.sc.session.model.SplashAdsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.AdsEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(AdsEndpoint.class)
public interface ApiServiceAds {

    /**
     * Some pos values join two slot numbers with an underscore and map to a single combined model.
     */
    @GET("d/json/1.0?pos=4007_4008")
    Observable<GameAdsModel> getGameAds();

    @GET("x/sign/new")
    Observable<GeneralResponse<SigninInfo>> getSigninInfo(@Query("sid") String sid, @Query("deviceId") String deviceId,
                                                 @Query("platform") String platform,
                                                 @Query("appver") String version);

    @GET("d/json/1.0?pos=4012")
    Observable<SplashAdsModel> getSplashAds();

    @GET("d/json/1.0?pos=4009_4010")
    Observable<RecreationAdsModel> getRecreationAds();

    @GET("d/json/1.0?pos=4011")
    Observable<LiveAdsBannerModel> getLiveAdsBanner();

    @GET("d/json/1.0?pos=4005_4006")
    Observable<HomeAdsModel> getHomeAds();

    @GET("d/json/1.0?pos=4004")
    Observable<LiveAdsModel> getLiveAds();
}
