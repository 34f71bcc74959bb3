/*
 * Declares Retrofit calls against the endpoint named by ApiConfig: loading a user's in-room info
 * and a room's extended info, checking whether a user is blocked, room management, follow and
 * unfollow, reporting, and forbidding entry to a room. Most calls return a GeneralResponse, either
 * raw or typed. The forbid call instead returns ForbidModel directly and sends its parameters as a
 * query map on a POST. Each call returns an Observable, so no request is sent until it is
 * subscribed.
 */
package com.cydezo.biz.usercard.service;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.sh.sc.session.model.bean.IsBlockData;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import la.shanggou.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(value = SyEndpoint.class)
@Keep
public interface ApiServiceSY {
    /**
     * Source-retained annotation for the type passed to report. The constants below follow one
     * scheme: room codes are 0 to 4, user page codes 10 to 14 and playback codes 20 to 24. Each
     * group runs in the same order: other, porn, political, ad, abuse. So a code is the group base
     * plus the index; for example, a political report on a playback is 20 + 2 = 22.
     */
    @IntDef({})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {

    }

    /**
     * 用户中心: 犯法，骗子 【其他】
     */
    int REPORT_TYPE_OTHER_USER_PAGE = 10;

    /**
     * 用户中心: 淫秽色情 【色情】
     */
    int REPORT_TYPE_PORNO_USER_PAGE = 11;


    /**
     * 用户中心: 政治敏感 【政治】
     */
    int REPORT_TYPE_POLITICAL_USER_PAGE = 12;


    /**
     * 用户中心: 广告骚扰 【广告】
     */
    int REPORT_TYPE_AD_USER_PAGE = 13;


    /**
     * 用户中心: 人身攻击 【人身攻击】
     */
    int REPORT_TYPE_ABUSE_USER_PAGE = 14;


    /**
     * 房间： 犯法，骗子 【其他】
     */
    int REPORT_TYPE_OTHER_LIVE = 0;


    /**
     * 房间： 淫秽色情 【色情】
     */
    int REPORT_TYPE_PORNO_LIVE = 1;


    /**
     * 房间： 政治敏感 【政治】
     */
    int REPORT_TYPE_POLITICAL_LIVE = 2;


    /**
     * 房间： 广告骚扰 【广告】
     */
    int REPORT_TYPE_AD_LIVE = 3;



    /**
     * 房间： 人身攻击 【人身攻击】
     */
    int REPORT_TYPE_ABUSE_LIVE = 4;


    /**
     * 回放： 犯法，骗子 【其他】
     */
    int REPORT_TYPE_OTHER_PLAYBACK = 20;


    /**
     * 回放： 淫秽色情 【色情】
     */
    int REPORT_TYPE_PORNO_PLAYBACK = 21;


    /**
     * 回放： 政治敏感 【政治】
     */
    int REPORT_TYPE_POLITICAL_PLAYBACK = 22;


    /**
     * 回放： 广告骚扰 【广告】
     */
    int REPORT_TYPE_AD_PLAYBACK = 23;



    /**
     * 回放： 人身攻击 【人身攻击】
     */
    int REPORT_TYPE_ABUSE_PLAYBACK = 24;

    /**
     * {@link #getRoomInfoExtend(int)}: 请求房间扩展信息
     * {@link #getUserInfo(int, int)}: 请求房间内用户信息
     */
    @GET("public/room/user/info")
    Observable<GeneralResponse<User>> getUserInfo(@Query("uid") int uid,
                                                  @Query("owid") int owid);

    /**
     * The room owner id is sent under the query name uid, not owid as in getUserInfo.
     */
    @GET("x/room/info/extend")
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend(@Query("uid") int owid);

    /**
     * 判断是否屏蔽某用户
     */
    @POST("user/isblock")
    @FormUrlEncoded
    Observable<GeneralResponse<IsBlockData>> isblock(@Field("buid") String uid);

    /**
     * 房间管理：禁言辅播设置
     */
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<GeneralResponse> roomManage(@Field("toUid") int toUid,@Field("owid") int owid,
                                           @Field("type") int type);

    /**
     * Unfollow is a GET with a string id in the query, while follow below posts an int id as a
     * form field; both use the name fuid.
     */
    @GET("user/unfollow")
    Observable<GeneralResponse<Object>> unfollow(@Query("fuid") String uid);

    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int uid);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse> report(@Field("uid") int targetUid, @ReportType @Field("type") int type);

    /**
     * 禁止进入房间
     */
    @POST("user/noble/forbidJoin")
    Observable<ForbidModel> forbid(@QueryMap Map<String, String> params);
}
