/*
 * Retrofit interface for SyEndpoint, declared through ApiConfig: two GET queries and one
 * form-encoded follow POST, each wrapped in an Observable of GeneralResponse that sends only on
 * subscription.
 */
package com.netease.nim.uikit.common.server;

import com.netease.nim.uikit.common.model.ImMsgRelationInfo;
import com.sh.sc.friend.model.MySkillListData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {


    /**
     * 查询与接收方的关系信息
     *
     * @param toUid 接收方uid
     */
    @GET("user/im/guide")
    Observable<GeneralResponse<ImMsgRelationInfo>> checkReciverRelation(@Query("to") int toUid);

    /**
     * 获取主播技能列表
     *
     * @param owid uid
     */
    @GET("public/skill/list")
    Observable<GeneralResponse<MySkillListData>> getAnchorSkillList(@Query("owid") String owid);

    /**
     * Sends the followed user's uid as the form field fuid; the response body is left untyped as
     * Object.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);
}
