/*
 * Retrofit interface for the SyEndpoint service in which each method maps to one relative URL and
 * returns an RxJava Observable that runs the request when subscribed. Most replies arrive wrapped
 * in GeneralResponse, and paged lists arrive as ListData; the two jsons/ calls return their models
 * bare. POSTs marked FormUrlEncoded send their arguments as form fields. GETs put them in the
 * query string or, for the {owid} and {id} templates, in the URL path. The noble, fan-honor,
 * ranking, room-manager, topic and stream calls are independent, and no call needs another to have
 * run first.
 */
package com.cydezo.module.awesome;

import com.cydezo.module.awesome.model.HonorStatusModel;
import com.cydezo.module.awesome.model.NobleFunBean;
import com.cydezo.module.awesome.model.NobleOrderInfoModel;
import com.cydezo.module.awesome.model.NobleOtherInfo;
import com.cydezo.module.awesome.model.NoblePriceModel;
import com.sh.sc.session.model.FansRankModel;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import java.util.List;

import la.shanggou.live.models.Manager;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.SilencedInfo;
import la.shanggou.live.models.Topic;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * Several Java parameter names differ from the wire names, so change the annotation value, not the
 * parameter name, to change what the server sees. queryNoble sends its to argument as field no,
 * and buyNoble sends paySource as channel. roomManage sends operate as type, with 1 to set and 0
 * to cancel per its doc, and getLiveStream sends source_id as sid. Path variables must match their
 * templates: getHonorRank fills {owid}, and the guard and contribution lists fill {id}.
 */
@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {

    /**
     * Interface fields are implicitly public static final, so callers can pass this as the page
     * size. The size parameters of getGuardUsers, getContribute and getContributeWeek are varargs
     * arrays, which Retrofit expands into one size query entry per element. For example,
     * getGuardUsers(7, 1) sends no size at all, and getGuardUsers(7, 1, DEFAULT_SIZE) sends
     * size=20. Passing two values sends size twice, and the server then decides which one applies.
     */
    int DEFAULT_SIZE = 20;

    /**
     * 查询某个用户的贵族信息
     *
     * @param to 被赠送者（接收者）id
     */
    @POST("public/noble/query")
    @FormUrlEncoded
    Observable<GeneralResponse<NobleOtherInfo>> queryNoble(
            @Field("no") int to
    );

    /**
     * 用鹅蛋购买贵族[下单]
     *
     * @param owid     主播id
     * @param touid    被赠送者（接收者）id
     * @param weight   贵族时长
     * @param paySource 付款渠道
     */
    @POST("user/noble/wbuy")
    @FormUrlEncoded
    Observable<GeneralResponse<NobleOrderInfoModel>> buyNoble(
            @Field("owid") int owid,
            @Field("touid") int touid,
            @Field("weight") int weight,
            @Field("channel") String paySource
    );

    /**
     * 获取用户粉丝荣誉的排名
     *
     * @param owid      主播id
     * @param rank_size 排名条数
     */
    @GET("public/honor/rank/{owid}")
    Observable<GeneralResponse<FansRankModel>> getHonorRank(
            @Path("owid") int owid,
            @Query("size") int rank_size
    );

    /**
     * 获取鹅蛋贵族价格表
     *
     * @param path 贵族json，资源服务器url
     */
    @POST("jsons/nobleright")
    @FormUrlEncoded
    Observable<NobleFunBean> getNobleRights(
            @Field("p") String path
    );

    /**
     * 获取芒果贵族价格表本地缓存
     *
     * @param path 贵族json，资源服务器url
     */
    @GET("jsons/cache")
    Observable<List<NoblePriceModel>> getNoblePriceCache(
            @Query("p") String path
    );

    /**
     * 获取守护列表
     *
     * @param uid   主播id
     * @param page  页码
     * @param size  分页大小
     */
    @GET("public/user/guard/{id}")
    Observable<GeneralResponse<ListData<User>>> getGuardUsers(
            @Path("id") int uid,
            @Query("page") int page,
            @Query("size") int... size
    );

    /**
     * 获取贡献榜
     *
     * @param uid   主播id
     * @param page  页码
     * @param size  分页大小
     */
    @GET("public/user/contribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContribute(
            @Path("id") int uid,
            @Query("page") int page,
            @Query("size") int... size
    );

    /**
     * 获取周贡献榜
     *
     * @param uid   主播id
     * @param page  页码
     * @param size  分页大小
     */
    @GET("public/user/weekcontribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContributeWeek(
            @Path("id") int uid,
            @Query("page") int page,
            @Query("size") int... size
    );

    /**
     * 获取直播间粉丝徽章
     *
     * @param uid    主播用户id
     */
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal(
            @Path("owid") int uid
    );

    /**
     * 获取用户拥有粉丝荣誉列表
     */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(
            @Query("alive") int alive,
            @Query("rank") int rank,
            @Query("sort") int sort,
            @Query("recent") int recent
    );

    /**
     * *佩戴signal粉丝荣誉
     */
    @GET("user/honor/wear")
    Observable<GeneralResponse<Object>> wearHonor(@Query("owid") int owid);

    /**
     * 取消佩戴signal粉丝荣誉
     */
    @GET("user/honor/unWear")
    Observable<GeneralResponse<Object>> unWearHonor(@Query("owid") int owid);

    /**
     * 删除signal粉丝荣誉
     */
    @GET("user/honor/del")
    Observable<GeneralResponse<Object>> deleteHonor(@Query("owid") int owid);

    /**
     * 获取signal粉丝荣誉当前状态
     */
    @GET("user/honor/status")
    Observable<GeneralResponse<HonorStatusModel>> getHonorStatus();

    /**
     * 获取直播间房管列表
     */
    @GET("user/room/manager_list")
    Observable<GeneralResponse<ListData<Manager>>> getManagerList(
            @Query("owid") int owid,
            @Query("page") int page
    );

    /**
     * 获取直播间禁言列表
     */
    @GET("user/room/gag_list")
    Observable<GeneralResponse<ListData<SilencedInfo>>> getGagList(
            @Query("owid") int owid,
            @Query("page") int page
    );

    /**
     * 主播设置/取消房管接口
     *
     * @param toUid   被操作用户id
     * @param owid    主播id
     * @param operate 操作符 1:设置 0：取消
     */
    @POST("user/inform/room/manage")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> roomManage(
            @Field("toUid") int toUid,
            @Field("owid") int owid,
            @Field("type") int operate
    );

    /*** 申请粉丝荣誉* * @param name 荣誉名称 */
    @GET("user/honor/apply")
    Observable<GeneralResponse<Object>> applyHonor(@Query("name") String name);

    /**
     * 获取推流地址（维护）
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(
            @Query("sid") String source_id
    );

    /**
     * 获取话题列表
     */
    @GET("public/topic/lists")
    Observable<GeneralResponse<ListData<Topic>>> getTopics();

    /**
     * 查询我自己的个人信息
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();
}
