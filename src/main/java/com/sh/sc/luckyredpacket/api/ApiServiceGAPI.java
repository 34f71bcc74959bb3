package com.sh.sc.luckyredpacket.api;

import androidx.annotation.Keep;

import com.sh.sc.luckyredpacket.beans.RPDailyTaskList;
import com.sh.sc.session.model.RPTaskBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.GapiEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 幸运红包中的网络请求接口
 */

@ApiConfig(GapiEndpoint.class)
@Keep
public interface ApiServiceGAPI {


    /**
     * 获取幸运红包任务列表
     */
    @GET("/g/daily-task/list")
    Observable<GeneralResponse<RPDailyTaskList>> getDailyTaskList();


    /**
     * 领取单个任务
     */
    @FormUrlEncoded
    @POST("/g/daily-task/reward/receive")
    Observable<GeneralResponse<RPTaskBean>> receivceDailyTask(@Field("task_id") String task_id);

    /**
     * 绑定微信
     */

    @FormUrlEncoded
    @POST("/g/withdraw/bind/weixin")
    Observable<GeneralResponse<Object>> bindWX(@Field("unionid") String unionid, @Field("openid") String openid, @Field("gender") String gender, @Field("nickname") String nickname, @Field("iconurl") String iconurl);
}
