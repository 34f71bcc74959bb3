package com.sh.audiocall.api;

import com.sh.audiocall.model.AudioCallInfo;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The paid voice call: the caller opens a call, the callee accepts or refuses it, either side
 * ends it, and the call is kept alive by pings. The server tells both sides what happens through
 * IM custom messages (AudioCallEvent).
 */
@ApiConfig(value = QmEndpoint.class)
public interface ApiServiceQM {

    /** Opens a call to receiver; the answer carries the call's uuid and both parties. */
    @FormUrlEncoded
    @POST("x/app/audio-call/call")
    Observable<GeneralResponse<AudioCallInfo>> call(@Field("receiver") int receiver, @Field("source") int source);

    @FormUrlEncoded
    @POST("x/app/audio-call/accept")
    Observable<GeneralResponse<Object>> accept(@Field("call_uuid") String callUuid);

    @FormUrlEncoded
    @POST("x/app/audio-call/refuse")
    Observable<GeneralResponse<Object>> refuse(@Field("call_uuid") String callUuid);

    @FormUrlEncoded
    @POST("x/app/audio-call/cancel")
    Observable<GeneralResponse<Object>> cancel(@Field("call_uuid") String callUuid);

    @FormUrlEncoded
    @POST("x/app/audio-call/hangup")
    Observable<GeneralResponse<Object>> hangUp(@Field("call_uuid") String callUuid);

    @FormUrlEncoded
    @POST("x/app/audio-call/ping")
    Observable<GeneralResponse<Object>> ping(@Field("call_uuid") String callUuid);

    /** The call's parties, and after it has ended its duration and cost. */
    @GET("x/app/audio-call/info")
    Observable<GeneralResponse<AudioCallInfo>> getCallInfo(@Query("call_uuid") String callUuid);
}
