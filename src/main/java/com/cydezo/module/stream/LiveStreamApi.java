/*
 * Declares the Retrofit service for the live-room backend, where each method maps one HTTP call to
 * an RxJava Observable whose item is the decoded body, mostly wrapped in GeneralResponse. The
 * calls cover several areas: the anchor's broadcast (start, stream fetch, keepalive, update,
 * close); room data such as fans, contribution, guard, noble and member lists; red packets and
 * lotteries; horn messages; PK and rtcv2 link-mic requests; and config lookups. The interface
 * keeps no state, and no request is sent until a caller subscribes, so any ordering between calls
 * is up to the callers.
 */
package com.cydezo.module.stream;

import com.cydezo.biz.core.model.Ad;
import com.cydezo.biz.core.model.ApplyLinkResult;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.LinkAnchorList;
import com.cydezo.biz.core.model.LinkRoomData;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.sh.sc.session.model.FansRankModel;
import com.sh.sc.session.model.GiftBannerModel;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;
import com.sh.sc.session.model.LiveCloseInfo;
import com.sh.sc.session.model.LotteryIsShow;
import com.sh.sc.session.model.LotteryVerifyModel;
import com.sh.sc.session.model.NobleBean;
import com.sh.sc.session.model.RedPacketRoomINormModel;
import com.sh.sc.session.model.SearchLinkResult;
import com.sh.sc.session.model.SendTrumpetModel;
import com.sh.sc.session.model.TrumpetCountModel;
import com.sh.sc.session.model.bean.IsBlockData;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.shanggou.live.models.LiveCategoryList;
import la.shanggou.live.models.LiveInfo;
import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.User;
import la.shanggou.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * Relative paths below are resolved against the Retrofit base URL the service is built with. The
 * two horn paths begin with a slash, so they are resolved from the host root instead.
 */
@ApiConfig(SyEndpoint.class)
public interface LiveStreamApi {

    /**
     * 获取开播间最新接口
     * 【参数】 landscape、categoryId、isInvite、topic[]、position、title、micConnectSdkVer、pwd_switch
     *
     * @return 返回json串
     */
    @FormUrlEncoded
    @POST("user/live/start")
    Observable<GeneralResponse<NewRoomInfoModel>> startLiveWithPassword(@Field("landscape") int direction,
                                                                        @Query("categoryId") int categoryId, @Field("isInvite") int isInvite,
                                                                        @Field("topic") List<String> topic,
                                                                        @Field("position") String position,
                                                                        @Field("title") String title, @Field("micConnectSdkVer") int micConnectSdkVer,
                                                                        @Field("pwd_switch") int pwdSwitch);

    //根据推流类型拉流
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStreamWithType(@Query("landscape") int direction,
                                                                      @Query("categoryId") int categoryId,
                                                                      @Query("type") int type);
    /**
     * Hits the same get_stream path as getLiveStreamWithType but sends no type query at all. The
     * one-argument overload further down also drops categoryId.
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int direction,
                                                              @Query("categoryId") int categoryId);

    /**
     * 获取指定主播用户的信息
     *
     * @param uid 主播搜索uid
     * @return 返回json串
     */
    @GET("public/room/user/info")
    Observable<GeneralResponse<User>> getUserInfo(@Query("uid") int uid, @Query("owid") int owid);

    /**
     * 获取当前登录用户信息
     *
     * @return 返回json串
     */
    @GET("user/live/info")
    Observable<GeneralResponse<LiveInfo>> getLiveInfo();

    /**
     * 保持应用在前台的接口(此接口是保持应用在前台，后台定时关闭接口需要调用)
     */
    @POST("user/live/keepalive")
    Observable<Object> keepAlive();

    /**
     * 关闭直播(退出直播接口，断开推流连接前调用)
     *
     * @return 返回json串
     */
    @POST("user/live/close")
    Observable<GeneralResponse<LiveCloseInfo>> closeLive();

    /**
     * 获取红包业务信息-check开关
     *
     * @return 返回json串
     */
    @GET("activity/cashpacket/norms")
    Observable<GeneralResponse<RedPacketRoomINormModel>> getRedPacketNorms(@Query("owid") int owid);

    /**
     * 抢红包业务
     *
     * @return 返回json串
     */
    @FormUrlEncoded
    @POST("activity/cashpacket/grab")
    Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(@Field("owid") int owid, @Field("id") int id);

    /**
     * 扫黑
     */
    @POST("user/noble/forbidJoin")
    Observable<ForbidModel> forbid(@QueryMap Map<String, String> params);

    //关注某人
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);

    /**
     * 获得猪牌
     */
    @GET("user/honor/info")
    Observable<MedalStatusModel> getMedalStatus();

    /**
     * 粉丝榜
     */
    @GET("public/honor/rank/{owid}")
    Observable<GeneralResponse<FansRankModel>> getFansRank(@Path("owid") int owid, @Query("size") int size);

    /**
     * 获取贡献值排名列表
     * @param owid 主播uid
     */
    @GET("public/user/contribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContribute(@Path("id") int owid, @Query("page") int page, @Query("size") int... size);
    /**
     * 获取周贡献值排名列表
     * @param owid 主播uid
     */
    @GET("public/user/weekcontribute/{id}")
    Observable<GeneralResponse<ListData<User>>> getContributeWeek(@Path("id") int owid, @Query("page") int page, @Query("size") int... size);

    /**
     * Paged guard list for the anchor id in the path. Because size is a varargs int array,
     * Retrofit adds one size query per value, and a call with no size leaves the parameter out.
     * For example, getGuardList(100, 1, 20) requests public/user/guard/100?page=1&size=20.
     */
    @GET("public/user/guard/{id}")
    Observable<GeneralResponse<ListData<User>>> getGuardList(@Path("id") int owid, @Query("page") int page, @Query("size") int... size);

    //------------------房管专用----------------------
    //房管资质改变
    @FormUrlEncoded
    @POST("user/inform/room/manage")
    Observable<GeneralResponse> roomManage(@Field("toUid") int toUid, @Field("owid") int owid,
                                           @Field("type") int type);

    //------------------房管专用----------------------

    @POST("user/inform/anchor/back")
    Observable<GeneralResponse<Object>> backAnchor();

    /**
     * This and the back, leave and suspend calls are parameterless POSTs that differ only in their
     * inform/anchor path. Their Object payload stays an untyped value, so callers can rely only on
     * the GeneralResponse wrapper.
     */
    @POST("user/inform/anchor/reconnect")
    Observable<GeneralResponse<Object>> reconnectAnchor();

    /**
     * Decodes only the nested User.Rich type rather than a full User. No uid is sent, so the
     * request carries no user selector.
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> getRich();

    /**
     * Same shape as backAnchor and reconnectAnchor, with no body and an Object payload.
     */
    @POST("user/inform/anchor/leave")
    Observable<GeneralResponse<Object>> leaveAnchor();

    /**
     * Same shape as the other anchor notifications, with no body and an Object payload.
     */
    @POST("user/inform/anchor/suspend")
    Observable<GeneralResponse<Object>> suspendAnchor();

    /**
     * Room-level fans medal, keyed by owid in the path. getFansRank takes the same owid but adds a
     * size query and returns a rank model instead.
     */
    @GET("public/honor/room/{owid}")
    Observable<GeneralResponse<RoomFansMedalBean>> getFansMedal(@Path("owid") int owid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. The body is not wrapped in GeneralResponse, so callers read
     * TrumpetCountModel directly.
     */
    @GET("/public/horn/info")
    Observable<TrumpetCountModel> getTrumpetCount(@Query("platform") int platform,
                                                  @Query("client") String client);

    /**
     * 如果txt为空，则为送出专属勋章小喇叭接口
     * type: 0（实时）；1（回顾）；2（全员）
     */
    @POST("/public/horn/consume")
    Observable<GeneralResponse<SendTrumpetModel>> sendTrumpet(@Query("roomId") String roomId,
                                                              @Query("type") int type,
                                                              @Query("txt") String txt,
                                                              @Query("categoryId") int categoryId,
                                                              @Query("client") String client,
                                                              @Query("platform") int platform);


    /**
     * 申请pk
     *
     * @param uid 对方的主播用户id
     */
    @FormUrlEncoded
    @POST("user/linkpk/apply")
    Observable<GeneralResponse<Object>> applyLinkPk(@Field("uid") int uid,
                                                    @Field("title") String title,
                                                    @Field("time") int time);

    /**
     * 接受pk
     *
     * @param uid 对方的主播用户id
     */
    @FormUrlEncoded
    @POST("user/linkpk/accept")
    Observable<GeneralResponse<Object>> acceptLinkPk(@Field("uid") int uid,
                                                     @Field("time") int time);

    /**
     * 拒绝pk
     *
     * @param uid 对方的主播用户id
     */
    @FormUrlEncoded
    @POST("user/linkpk/refuse")
    Observable<GeneralResponse<Object>> refuseLinkPk(@Field("uid") int uid);

    /**
     * 退出pk
     *
     * @param uid 对方的主播用户id
     */
    @FormUrlEncoded
    @POST("user/linkpk/quit")
    Observable<GeneralResponse<Object>> quitLinkPk(@Field("uid") int uid);

    /**
     * 申请礼物pk
     *
     * @param count 礼物pk的模式
     */
    @FormUrlEncoded
    @POST("user/giftpk/apply")
    Observable<GeneralResponse<Object>> applyGiftPk(@Field("count") int count,
                                                    @Field("title") String title,
                                                    @Field("time") int time);

    /**
     * 接受礼物pk
     *
     * @param uid 对方的主播用户id
     */
    @FormUrlEncoded
    @POST("user/giftpk/accept")
    Observable<GeneralResponse<Object>> acceptGiftPk(@Field("uid") int uid,
                                                     @Field("time") int time);

    /**
     * 拒绝礼物pk
     *
     * @param uid 对方的主播用户id
     */
    @FormUrlEncoded
    @POST("user/giftpk/refuse")
    Observable<GeneralResponse<Object>> rejectGiftPk(@Field("uid") int uid);

    /**
     * The path literal fixes the segments 1 and app-live, and only the anchor uid varies. The
     * result is a ListData of Ad inside the usual wrapper.
     */
    @GET("public/reclame/1/app-live/{anchorUid}")
    Observable<GeneralResponse<ListData<Ad>>> getAds(@Path("anchorUid") int anchorUid);

    /**
     * Form POST whose buid is sent as a String field, while the other user ids in this interface
     * are ints.
     */
    @FormUrlEncoded
    @POST("user/isblock")
    Observable<GeneralResponse<IsBlockData>> isblock(@Field("buid") String buid);

    /**
     * 是否显示抽奖
     *
     * @param owid 主播id
     */
    @GET("activity/roomlot/isshow")
    Observable<GeneralResponse<LotteryIsShow>> isLotteryShow(@Query("owid") int owid);

    /**
     * 抽奖状态
     *
     * @param owid 房间号
     */
    @GET("activity/roomlot/status")
    Observable<GeneralResponse<LotteryVerifyModel>> getLotteryStatus(@Query("owid") int owid);

    /**
     * 红包开播审核状态
     *
     * @param owid 房间号
     */
    @GET("activity/roomlot/checkaudit")
    Observable<GeneralResponse<LotteryVerifyModel>> checkLotteryAudit(@Query("owid") int owid);

    //连麦v2接口
    @GET("user/rtcv2/apply_list")
    Observable<GeneralResponse<LinkAnchorList<User>>> getApplyList(@Query("roomId") int roomId);

    /**
     * deleteLink and createLink name their user field uid, while applyLink and quitLink name it
     * toUid. Each name must match the server's form key exactly, so copying a signature between
     * these calls can silently send the wrong key.
     */
    @FormUrlEncoded
    @POST("user/rtcv2/delete_link")
    Observable<GeneralResponse<Object>> deleteLink(@Field("uid") int uid,
                                                   @Field("type") int type);

    /**
     * Returns ApplyLinkResult, the same model as randomLink and cancelRandomLink, so directed and
     * random requests share one result type.
     */
    @FormUrlEncoded
    @POST("user/rtcv2/apply_link")
    Observable<GeneralResponse<ApplyLinkResult>> applyLink(@Field("toUid") int toUid, @Field("type") int type);

    @POST("user/rtcv2/random_link")
    Observable<GeneralResponse<ApplyLinkResult>> randomLink();

    /**
     * Counterpart of randomLink, with the same empty request and the same result type.
     */
    @POST("user/rtcv2/cancel_random_link")
    Observable<GeneralResponse<ApplyLinkResult>> cancelRandomLink();

    /**
     * Sends the peer as toUid plus a type, both as form fields, and reads back an untyped payload.
     */
    @FormUrlEncoded
    @POST("user/rtcv2/quit_link")
    Observable<GeneralResponse<Object>> quitLink(@Field("toUid") int toUid, @Field("type") int type);

    /**
     * The only rtcv2 call that decodes LinkRoomData rather than ApplyLinkResult or Object.
     */
    @FormUrlEncoded
    @POST("user/rtcv2/create_link")
    Observable<GeneralResponse<LinkRoomData>> createLink(@Field("uid") int uid, @Field("type") int type);

    /**
     * The search key travels URL-encoded in the form body rather than in the query string.
     */
    @FormUrlEncoded
    @POST("user/rtcv2/link_search")
    Observable<GeneralResponse<SearchLinkResult>> getSearchResult(@Field("key") String key);

    /**
     * Paged user list fetched by POST, with page and type as form fields, unlike the GET list
     * calls above that take query parameters.
     */
    @FormUrlEncoded
    @POST("user/rtcv2/link_list")
    Observable<GeneralResponse<ListData<User>>> getLinkList(@Field("page") int page, @Field("type") int type);

    /**
     * 房间背景音乐和礼物特效的分享
     *
     * @param owid 问房id
     * @param type 类型 2 送礼物页面内分享 3背景音乐页面内分享
     */
    @FormUrlEncoded
    @POST("user/inform/room/share")
    Observable<GeneralResponse<Object>> roomShared(@Field("owid") int owid,
                                                   @Field("type") String type);

    /**
     * 弹幕颜色
     *
     * @param platform 1: IOS 2: ANDROID
     */
    @GET("user/color_barrage/info")
    Observable<DanmuColorConfigModel> getDanmuColorConfig(@Query("platform") int platform, @Query("client") String client);

    /**
     * 礼物缩略图配置
     */
    @GET("v3/public/config/gift/banner")
    Observable<GeneralResponse<ListData<GiftBannerModel>>> getGiftConfigBanner();

    /**
     * Parameterless GET returning the category list inside the GeneralResponse wrapper.
     */
    @GET("user/live/category_list")
    Observable<GeneralResponse<LiveCategoryList>> getLiveCategoryList();

    /**
     *根据状态拉去主播列表
     * @param isAlive    是否直播
     */
    @GET("user/honor/honorList")
    Observable<GeneralResponse<ListData<UserFansMedalBean>>> getHonorList(@Query("alive") int isAlive,
                                                                          @Query("rank") int rank, @Query("sort") int sort,
                                                                          @Query("recent") int recent);

    /**
     * Here categoryId is a form field, whereas both start calls send categoryId as a URL query
     * parameter next to their form body.
     */
    @FormUrlEncoded
    @POST("user/live/update")
    Observable<GeneralResponse<Object>> updateLive(@Field("title")String title,
                                                @Field("categoryId") int categoryId);



    /**
     * Sends a single word as a form field. Since the payload is Object, the outcome can only be
     * read from the wrapper.
     */
    @FormUrlEncoded
    @POST("user/word/check")
    Observable<GeneralResponse<Object>> checkWord(@Field("word") String word);

    /**
     * Path starts with online_svr rather than user or public. rid and page go in the query, and
     * unlike the contribution lists no size is sent.
     */
    @GET("online_svr/room/members")
    Observable<GeneralResponse<ListData<User>>> getRoomMembers(@Query("rid") int rid,
                                                               @Query("page") int page);



    /**
     * roomId is an int query here, while sendTrumpet takes its roomId as a String.
     */
    @GET("public/noble/rankNobles")
    Observable<GeneralResponse<NobleBean>> getNobleRank(@Query("roomId") int roomId);


    /**
     * Third get_stream overload, which sends only landscape, with neither categoryId nor type.
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int direction);


    /**
     * Same request as startLiveWithPassword minus the pwd_switch field. categoryId goes in the URL
     * query while the rest form the url-encoded body, and Retrofit turns each topic entry into its
     * own repeated topic field.
     */
    @FormUrlEncoded
    @POST("user/live/start")
    Observable<GeneralResponse<NewRoomInfoModel>> startLive(@Field("landscape") int direction,
                                                            @Query("categoryId") int categoryId, @Field("isInvite") int isInvite,
                                                            @Field("topic") List<String> topic,
                                                            @Field("position") String position,
                                                            @Field("title") String title, @Field("micConnectSdkVer") int micConnectSdkVer);

}
