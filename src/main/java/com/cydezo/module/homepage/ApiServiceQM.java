/*
 * Declares Retrofit endpoints for home feeds and tabs, pastime content actions, room lookup and
 * account settings. Each method returns an RxJava Observable that issues its request when
 * subscribed. Most responses are wrapped in GeneralResponse, while the channel list, guess-like,
 * play list, room list and sevenp-living calls return bare models. Paths with a leading slash
 * resolve from the host root, while the others append to the base URL's path, so adding or
 * dropping that slash changes the requested URL. Some paths are shared under different parameters:
 * x/room/info/get twice, /x/app/pastime/category-recommend three times, and
 * x/account/message/hosting as both GET and POST.
 */
package com.cydezo.module.homepage;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GuessLikeList;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.entity.NewDeviceBean;
import com.cydezo.module.homepage.entity.PushedTypeInfo;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.dto.RecommendContentDTO;
import com.cydezo.module.homepage.entity.dto.YoungLiveListDTO;
import com.sh.sc.session.model.ChannelItem;
import com.sh.sc.session.model.MessageHostingBean;
import com.sh.sc.session.model.P2PConfig;
import com.sh.sc.session.model.RecommendContentBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.ApiConfig2;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryKey;

@ApiConfig(QmEndpoint.class)
public interface ApiServiceQM {

    /**
     * Interface fields are implicitly public static final; string literals like these are inlined
     * into callers at compile time, so changing one requires recompiling its users. These three
     * values fill the {tab} segment, e.g. getFeed(indexTab) requests x/app/index/feed?client=1.
     */
    String indexTab = "index";
    String gameTab = "game";
    String pastimeTab = "pastime";
    String typeParam = "type";
    String typeLive = "1";
    String typeVideo = "2";
    String typeArticle = "3";
    String idPrefixOne = "10001";
    String idPrefixTwo = "10002";
    String idPrefixThree = "10003";
    /**
     * Unlike the literals above, this takes whatever ApiConfig2.webUrl holds when the interface is
     * initialized.
     */
    String clientTag = ApiConfig2.webUrl;

    /**
     * 获取P2p配置
     *
     */
    @GET("x/udata/public/p2p")
    Observable<GeneralResponse<P2PConfig>> getP2PConfig();

    /**
     * 房间加密开关
     *
     * @param switchState 开关状态
     */
    @FormUrlEncoded
    @POST("/x/room/encryption")
    Observable<GeneralResponse> setRoomEncryption(@Field("switch") int switchState);

    /**
     * 举报
     *
     * @param pastimeId 请求推荐内容id
     * @param content   举报内容的序号
     */
    @FormUrlEncoded
    @POST("/x/app/pastime/report")
    Observable<GeneralResponse> reportPastime(@Field("pastime_id") int pastimeId,
                                     @Field("content") int content);

    /**
     * 获取首页的数据
     *
     * @param tab 服务器字段:
     *            default:  默认全面
     *            index:    推荐
     *            game:     游戏
     *            pastime:  娱乐
     */
    @GET("x/app/{tab}/feed?client=1")
    Observable<GeneralResponse<List<FeedBean>>> getFeed(@Path("tab") String tab);

    /**
     * 获取分类推荐下的内容
     *
     * @param childCategoryId 分类id
     */
    @GET("/x/app/pastime/category-recommend")
    Observable<GeneralResponse<RecommendContentDTO>> getCategoryRecommend(@Query("childCategory") String childCategoryId,
                                                                 @Query("type") String startId);

    /**
     * 获取推荐页的标签下推荐内容
     *
     * @param tab    标签
     * @param params 参数（type=1 表示直播）(type=2 表示视频) (type=3 表示图文)
     */
    @GET("x/app/{tab}/recommend?client=1")
    Observable<GeneralResponse<Recommend>> getRecommendByTab(@Path("tab") String tab,
                                                    @QueryMap Map<String, String> params);

    /**
     * 获得频道分类
     */
    @GET("json/app/index/category/info-android.json")
    Observable<List<ChannelItem>> getChannelList(@QueryMap QueryKey params);

    /**
     * 猜你喜欢
     */
    @GET("x/app/index/guessLike")
    Observable<GuessLikeList> getGuessLike();

    /**
     * 获取娱乐内容的详情
     *
     * @param pastimeId 点击的id
     */
    @GET("/x/app/pastime/detail")
    Observable<GeneralResponse<RecommendContentBean>> getPastimeDetail(@Query("pastime_id") int pastimeId);

    /**
     * 直播间获取房间号
     *
     * @param uid 主播uid
     */
    @GET("x/room/info/get")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfo(@Query("uid") String uid);

    /**
     * 直播间获取房间号
     *
     * @param uid  主播uid
     * @param type 房间类型
     */
    @GET("x/room/info/get")
    Observable<GeneralResponse<NewRoomInfoModel>> getRoomInfoByType(@Query("uid") String uid, @Query("type") String type);

    /**
     * 首页上部标签切换
     *
     * @param tag    标签
     *               default：默认全面
     *               index：推荐
     *               game：游戏
     *               pastime：娱乐
     * @param params type=1 表示直播
     *               type=2 表示视频
     */
    @GET("x/app/{tab}/change?client=1")
    Observable<GeneralResponse<RecommendBean>> getChangeRecommend(@Path("tab") String tag,
                                                         @QueryMap Map<String, String> params);

    /**
     * 获得引导添加关注主播
     */
    @GET("x/room/info/getGuideFriend")
    Observable<GeneralResponse<NewRoomInfoModel>> getGuideFriend();

    /**
     * 点赞娱乐内容
     *
     * @param pastimeId 内容pastime_id
     */
    @FormUrlEncoded
    @POST("/x/app/pastime/like")
    Observable<GeneralResponse> likePastime(@Field("pastime_id") int pastimeId);

    /**
     * 获取首页的顶部标签
     *
     * @param type 1 :新版
     */
    @GET("x/app/tabs?client=1")
    Observable<GeneralResponse<List<TabBean>>> getTabs(@Query("type") String type);

    /**
     * 清除历史
     */
    @GET("/x/app/pastime/clear-log")
    Observable<GeneralResponse<RecommendContentDTO>> clearHistory();

    /**
     * 收藏内容
     *
     * @param pastimeId 收藏的id
     */
    @FormUrlEncoded
    @POST("x/app/pastime/collection")
    Observable<GeneralResponse> collectContent(@Field("pastime_id") int pastimeId, @Field("type") int type);

    /**
     * 获取视频推荐
     */
    @GET("/x/app/pastime/video-recommend")
    Observable<GeneralResponse<RecommendContentDTO>> getVideoRecommend();

    /**
     * 关注作者
     *
     * @param authorId 作者的id
     */
    @FormUrlEncoded
    @POST("/x/app/pastime/follow")
    Observable<GeneralResponse> followAuthor(@Field("author_id") int authorId);

    /**
     * 首页的直播列表
     *
     * @param p 请求的页面标志
     */
    @GET("json/play/list{page}.json")
    Observable<LiveRoomList> getPlayList(@Path("page") String p);

    /**
     * 获取娱乐的推荐内容
     */
    @GET("/x/app/pastime/recommend")
    Observable<GeneralResponse<RecommendContentDTO>> getRecommend();

    /**
     * 直播列表
     *
     * @param p 页码
     */
    @GET("x/room/android/list?client=1")
    Observable<LiveRoomList> getRoomList(@Query("p") String p);

    /**
     * 获得【未关注】的内容
     */
    @GET("/x/app/pastime/follow-recommend")
    Observable<GeneralResponse<RecommendContentDTO>> getFollowRecommend();

    /**
     * 获取分类推荐下的内容
     *
     * @param type 娱乐的分类
     */
    @GET("/x/app/pastime/category-recommend")
    Observable<GeneralResponse<RecommendContentDTO>> getTypeCategoryRecommend(@Query("type") String type);

    /**
     * 获取青少年模式直播列表
     */
    @GET("/g/youthmode/live-list")
    Observable<GeneralResponse<List<YoungLiveListDTO>>> getYouthLiveList();

    /**
     * 获取交友直播列表
     *
     * @param p 页码
     */
    @GET("x/room/android/list/sevenp-living")
    Observable<MakeFriendBean> getSevenPLiving(@Query("p") String p);

    /**
     * 娱乐数据上报
     *
     * @param pastimeId 上报id
     */
    @FormUrlEncoded
    @POST("x/app/pastime/carrier")
    Observable<GeneralResponse> getYuLeDataReport(@Field("pastime_id") int pastimeId, @Field("carrier") String carrier);

    /**
     * 上报友盟设备信息
     */
    @POST("user/addUmengDevice")
    Observable<GeneralResponse<Object>> addUmengDevice(@Body String data);

    /**
     * 获取短信代发状态
     */
    @GET("x/account/message/hosting")
    Observable<GeneralResponse<MessageHostingBean>> hosting();

    /**
     * 获取浏览记录
     */
    @GET("x/app/pastime/view-log")
    Observable<GeneralResponse<RecommendContentDTO>> getViewLog(@Query("page") String page);

    /**
     * 获取子分类推荐下的内容
     */
    @GET("/x/app/pastime/category-recommend")
    Observable<GeneralResponse<RecommendContentDTO>> getChildCategoryRecommend(@Query("childCategory") String type);

    /**
     * 设置短信代发
     */
    @FormUrlEncoded
    @POST("x/account/message/hosting")
    Observable<GeneralResponse<MessageHostingBean>> setHosting(@Field("open") String open);

    /**
     * 获取收藏列表
     */
    @GET("x/app/pastime/collection-list")
    Observable<GeneralResponse<RecommendContentDTO>> getCollectionList(@Query("page") String p);

    /**
     * 魅族等推送平台获取pushtype
     */
    @GET("x/account/register/type")
    Observable<GeneralResponse<PushedTypeInfo>> getRegisterType(@Query("uid") String uid);

    /**
     * The argument is sent as the dev query parameter, and Retrofit drops that parameter when the
     * argument is null.
     */
    @GET("x/account/check/dev")
    Observable<GeneralResponse<NewDeviceBean>> checkDevice(@Query("dev") String source);
}
