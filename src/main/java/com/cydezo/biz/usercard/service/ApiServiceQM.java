/*
 * Declares two form-encoded POST calls, one to put an audience member on the mic and one to take a
 * user off it, each returning an Observable of a GeneralResponse that wraps a JSON object. The
 * leading slash in the upMic path makes Retrofit resolve it from the host root, so it ignores any
 * path in the base URL. The closeMic path has no leading slash, so it resolves relative to the
 * base URL.
 */
package com.cydezo.biz.usercard.service;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(value = QmEndpoint.class)
@Keep
public interface ApiServiceQM {

    /**
     * 上麦
     */
    @FormUrlEncoded
    @POST("/g/rtcv3/invite-ad")
    Observable<GeneralResponse<JsonObject>> upMic(@Field("audienceUid") String audienceUid, @Field("roomUid") String roomUid, @Field("roomName") String roomName);


    /**
     * 下麦
     */
    @FormUrlEncoded
    @POST("g/rtcv3/prepare/close")
    Observable<GeneralResponse<JsonObject>> closeMic(@Field("roomUid") String roomUid, @Field("roomName") String roomName, @Field("viceUid") String viceUid,
                                                     @Field("managerUid") String managerUid, @Field("msgType") int msgType);
}
