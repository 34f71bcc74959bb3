/*
 * Retrofit interface declaring this module's HTTP calls for room encryption and password checks,
 * title and ban mode updates, room info, live start config, BradaDex rank gap, cover status and
 * Lunbo data. Each call returns an RxJava Observable, so a request runs only when subscribed.
 * @ApiConfig ties the interface to MainEndpoint.
 */
package com.cydezo.module.stream;

import com.cydezo.biz.core.model.AnchorCoverState;
import com.sh.sc.session.model.LiveRoomLunboInfo;
import com.sh.sc.session.model.RoomLiveStartConfig;
import com.sh.sc.session.model.bean.BradaDexRankBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.MainEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(MainEndpoint.class)
public interface StreamApi {

    /**
     * Both encryption methods post to the same path; this one adds the pwd form field. Paths
     * starting with "/" resolve against the host root, not any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/x/room/encryption")
    Observable<GeneralResponse> setRoomEncryptionWithPassword(@Field("switch") int switchOnOff, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("/x/room/encryption")
    Observable<GeneralResponse> setRoomEncryption(@Field("switch") int switchOnOff);

    @FormUrlEncoded
    @POST("g/room/title/edit")
    Observable<GeneralResponse> updateRoomTitle(@Field("title") String title);

    /**
     * Returns the raw ResponseBody, so the caller must parse it and close it.
     */
    @GET("json/rooms/{owid}/info1.json")
    Observable<ResponseBody> getRoomInfo(@Path("owid") String owid, @QueryMap Map<String, Object> params);

    @GET("x/room/live/start/config")
    Observable<GeneralResponse<RoomLiveStartConfig>> getLiveStartConfig(@QueryMap Map<String, String> params);

    @GET("weekstar/rankGap")
    Observable<BradaDexRankBean> getBradaDexRankGap(@Query("owid") int owid);

    @GET("shouyin_api/user/cover/image/status")
    Observable<GeneralResponse<AnchorCoverState>> getCoverImageStatus();

    @FormUrlEncoded
    @POST("shouyin_api/public/room/updateBanMode")
    Observable<GeneralResponse> updateBanMode(@Field("banMode") int banMode);

    @FormUrlEncoded
    @POST("/x/room/check/encryption?debug")
    Observable<GeneralResponse> checkRoomPwd(@Field("owid") String owid, @Field("pwd") String pwd);

    @GET("x/app/index/getAppIcon")
    Observable<GeneralResponse<LiveRoomLunboInfo>> getLiveRoomLunbo(@Query("pos") int pos, @Query("room_id") int roomId);
}
