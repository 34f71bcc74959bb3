package com.sh.sc.luckyredpacket.api;

import androidx.annotation.Keep;

import com.sh.sc.luckyredpacket.beans.RPMessageList;
import com.sh.sc.luckyredpacket.beans.RPOpenInfo;
import com.sh.sc.luckyredpacket.beans.RPRevecieHistory;
import com.sh.sc.session.model.RPMessageInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 幸运红包中的网络请求接口
 */

@ApiConfig(SyEndpoint.class)
@Keep
public interface ApiServiceSY {


    /**
     * 设置幸运红包推送开关
     */
    @FormUrlEncoded
    @POST("user/push/coinswitch")
    Observable<GeneralResponse> setLuckyRedPacketPush(@Field("flag") int on);

    /**
     * 请求老的消息列表
     * limit 条数
     * created_at 时间戳
     */
    @GET("api/laisee/history")
    Observable<GeneralResponse<RPMessageList>> getLuckyRedPacktHistory(@Query("limit") int limit, @Query("created_at") long created_at);


    /**
     * 查询单个红包状态
     * id 红包id
     */
    @GET("api/laisee/{id}")
    Observable<GeneralResponse<RPMessageInfo>> getLuckyRedPacktStatus(@Path("id") String id);


    /**
     * 领取单个红包
     * id 红包id
     */
    @FormUrlEncoded
    @POST("api/laisee/{id}")
    Observable<GeneralResponse<RPOpenInfo>> receiveLuckyRedPackt(@Path("id") String id, @Field("sid") String sid);


    /**
     * 查看单个红包领取历史
     * id 红包id
     * page 页
     */
    @GET("api/laisee/{id}/history")
    Observable<GeneralResponse<RPRevecieHistory>> getLuckyRedPacktReceiveHistory(@Path("id") String id, @Query("page") int page);


}
