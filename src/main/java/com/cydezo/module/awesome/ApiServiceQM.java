/*
 * Retrofit interface whose methods each return an RxJava Observable for one HTTP call on the
 * QmEndpoint service: a paged video list, a form-posted video operation, a task-push report and
 * room info looked up by user id.
 */
package com.cydezo.module.awesome;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.awesome.model.VodManagerModel;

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
 * Only the QmEndpoint class given to ApiConfig sets this service apart from the SY and UData
 * interfaces.
 */
@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    /*** 获取点播视频列表*/
    @GET("x/video/manager")
    Observable<VodManagerModel> getVideoManager(
            @Query("type") int type,
            @Query("page") int page,
            @Query("size") int size
    );

    /*** 点播视频操作*/
    @POST("x/video/op")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> operateVideo(
            @Field("op") int op,
            @Field("videoId") String videoId
    );

    /**
     * Takes no arguments, so this GET sends no query parameters of its own.
     */
    @GET("x/task/push/report")
    Observable<GeneralResponse<Object>> reportTaskPush();

    /**
     * 获取直播间信息（新版本）
     *
     * @param uid 用户id
     */
    @GET("x/room/info/get")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(
            @Query("uid") String uid
    );
}
