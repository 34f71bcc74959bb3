/*
 * Retrofit service bound to SyEndpoint through ApiConfig: one form-encoded POST to user/gift/send
 * carrying the recipient uid, gift id, count and a from code, answered as a generic response.
 */
package com.cydezo.module.buy_guard.api_service;

import androidx.annotation.Keep;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
@Keep
public interface ApiServiceSY {

    @FormUrlEncoded
    @POST("user/gift/send")
    Observable<GeneralResponse<Object>> sendGuard(
        @Field("toUid") int toUid,
        @Field("gid") int gid,
        @Field("count") int count,
        @Field("from") int from);

}
