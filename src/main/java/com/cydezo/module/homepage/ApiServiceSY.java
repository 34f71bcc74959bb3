/*
 * Declares the Retrofit endpoints of the homepage backend as RxJava Observables: follow lists,
 * recommendation tabs, categories, feeds, live stream setup, push binding, location, prize and
 * config lookups. The @ApiConfig annotation names SyEndpoint for the interface, and HomeDataSource
 * obtains instances through ApiFactory.create, adds device details to some calls and picks the
 * thread that results arrive on. Most replies are wrapped in GeneralResponse, some with ListData
 * for paged lists; checkVersion alone returns its model unwrapped. Nothing runs until an
 * Observable is subscribed, and each subscription issues its own request.
 */
package com.cydezo.module.homepage;

import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.FollowRoomInfo;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.Group;
import com.cydezo.module.homepage.entity.KingCardResultBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TagRoomListBean;
import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.BaoXiangConfig;
import com.sh.sc.session.model.CashBack;
import com.sh.sc.session.model.CheckUpdate;
import com.sh.sc.session.model.DialogConfig;
import com.sh.sc.session.model.PayGiftModel;
import com.sh.sc.session.model.UploadPushIdModel;
import com.sh.sc.session.model.WwPrizeEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import la.shanggou.live.models.data.LiveStreamData;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

@ApiConfig(value = SyEndpoint.class)
public interface ApiServiceSY {
    String BASE_URL = "http://";

    /**
     * Paged list of followed rooms; the page argument goes out as the page query parameter and the
     * rooms come back inside ListData.
     */
    @GET("user/live/allfollow?")
    Observable<GeneralResponse<ListData<FollowRoomInfo>>> getFollowRooms(@Query("page") int page);


    /**
     * Form-encoded POST whose single field userCateJson carries category data already serialized
     * to JSON text by the caller; the fixed client=1 query stays in the path, and
     * saveGameCategories posts the same field to the game variant.
     */
    @POST("x/app/category/saveIndex?client=1")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> saveCategoryIndex(@Field("userCateJson") String userCateJson);

    @POST("x/app/category/saveGame?client=1")
    @FormUrlEncoded
    Observable<GeneralResponse<Object>> saveGameCategories(@Field("userCateJson") String userCateJson);

    /**
     * Sends p and package_from as query parameters and returns CheckUpdate unwrapped, so callers
     * read its fields directly rather than through GeneralResponse.
     */
    @GET("jsons/checkversion")
    Observable<CheckUpdate> checkVersion(@Query("p") String p, @Query("package_from") int package_from);

    /**
     * The {tab} segment is replaced by the tab argument, and every entry of params is appended as
     * a query parameter after client=1; the change and group endpoints below follow the same
     * pattern, and HomeViewModel.getGroup sends tabId and cateId this way.
     */
    @GET("x/app/{tab}/recommend?client=1")
    Observable<GeneralResponse<Recommend>> getRecommend(@Path("tab") String tab, @QueryMap Map<String, String> params);

    @GET("x/app/{tab}/change?client=1")
    Observable<GeneralResponse<RecommendBean>> getChangedRecommend(@Path("tab") String tab, @QueryMap Map<String, String> params);

    @GET("x/app/{tab}/group?client=1")
    Observable<GeneralResponse<Group>> getGroup(@Path("tab") String tab, @QueryMap Map<String, String> params);

    @GET("x/app/tabs?client=1")
    Observable<GeneralResponse<List<TabBean>>> getTabs(@Query("type") String type);

    @GET("x/app/category/list?client=1")
    Observable<GeneralResponse<AllCategoryBean>> getAllCategories();

    /**
     * 获取游戏（list）信息
     */
    @GET("x/app/category/gameList?client=1")
    Observable<GeneralResponse<AllCategoryBean>> getGameCategories();


    @GET("x/app/category/sub/video/list?client=1")
    Observable<GeneralResponse<CategorySubBean>> getCategorySub(@Query("slug") String slug, @Query("type") String type);

    @GET("x/app/recommend/pastime")
    Observable<GeneralResponse<List<GiftRankBean>>> getPastimeGifts();

    /**
     * Both get_stream methods hit the same path; the second adds categoryId and type to the query,
     * so a caller picks the overload by whether it has a category.
     */
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStream(@Query("landscape") int landscape);
    @GET("user/live/get_stream")
    Observable<GeneralResponse<LiveStreamData>> getLiveStreamByCategory(@Query("landscape") int landscape,
                                                                        @Query("categoryId") int categoryId,
                                                                        @Query("type") int type);
    @GET("public/app/act")
    Observable<GeneralResponse<ListData<DialogConfig>>> getActivityDialogs();

    /**
     * HomeDataSource fills device and dev with the device id and app version, leaving only
     * position to its callers.
     */
    @GET("x/app/recommend/list")
    Observable<GeneralResponse<List<RecommendAnchorBean>>> getRecommendAnchors(@Query("position") String position,
                                                                               @Query("device") String device,
                                                                               @Query("dev") String dev);

    @GET("x/app/{tab}/feed?client=1")
    Observable<GeneralResponse<List<FeedBean>>> getFeed(@Path("tab") String tab);

    @GET("x/app/tag/room/video/list?client=1")
    Observable<GeneralResponse<TagRoomListBean>> getTagRoomList(@Query("tagId") String tagId,
                                                                @Query("slug") String slug,
                                                                @Query("page") String page,
                                                                @Query("type") String type);

    /**
     * Form-encoded POST that sends every entry of params as a form field; the raw GeneralResponse
     * means the reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("x/app/recommend/subscribe")
    Observable<GeneralResponse> subscribeRecommend(@FieldMap Map<String, Object> params);

    @GET("activity/regreward/get")
    Observable<GeneralResponse> getRegReward();

    /**
     * The push_id argument is sent as the form field client_id; unbindGetui posts the same field
     * to the unbind path.
     */
    @FormUrlEncoded
    @POST("user/getui/bind")
    Observable<GeneralResponse<Object>> bindGetui(@Field("client_id") String push_id);

    @FormUrlEncoded
    @POST("user/getui/unbind")
    Observable<GeneralResponse<Object>> unbindGetui(@Field("client_id") String client_id);

    @GET("user/feed/unbind")
    Observable<GeneralResponse<UploadPushIdModel>> unbindPushFeed(@Query("uid") String uid,
                                                                  @Query("umengDevice") String umengDevice,
                                                                  @Query("miuiRegId") String miuiRegId,
                                                                  @Query("meizuPushId") String meizuPushId,
                                                                  @Query("feedToken") String feedToken);


    /**
     * The address argument goes out as the form field position, with longitude and latitude sent
     * as strings.
     */
    @FormUrlEncoded
    @POST("user/location_v2")
    Observable<GeneralResponse<Object>> updateLocation(@Field("position") String address,
                                                       @Field("longitude") String longitude,
                                                       @Field("latitude") String latitude);

    /**
     * The phoneNumber argument is sent as the query parameter pip, after the fixed func=1.
     */
    @GET("x/video/chinaunicom/query?func=1")
    Observable<GeneralResponse<KingCardResultBean>> getKingCard(@Query("pip") String phoneNumber);


    @FormUrlEncoded
    @POST("user/wawa/reward/new")
    Observable<GeneralResponse<WwPrizeEntity>> claimWawaPrize(@Field("deviceId") String deviceId);

    @GET("user/wawa/is/new")
    Observable<GeneralResponse<WwPrizeEntity>> getWawaPrizeStatus();


    @GET("user/no/awardinfo")
    Observable<GeneralResponse<CashBack>> getCashBack();
    @GET
    Observable<GeneralResponse> getByUrl(@Url String url);

    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

    //宝箱配置
    @GET("public/config/box/app")
    Observable<GeneralResponse<BaoXiangConfig>> getTreasureBoxConfig();

    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> checkAuth();
}
