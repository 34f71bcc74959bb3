/*
 * Retrofit service interface whose @ApiConfig annotation names QmEndpoint as its endpoint. Each
 * method's HTTP verb, relative path, query parameters, path segments and form fields come only
 * from its annotations. Every method returns an RxJava Observable wrapping a GeneralResponse, and
 * Retrofit sends the request only once that Observable is subscribed. @FormUrlEncoded methods put
 * their @Field values in a form body, and methods without it send only the URL. The play-order
 * endpoints share the path x/billing/play/order/{order_id} and differ by verb: GET reads an order,
 * PUT updates it and POST changes its status, each with the same status and reason fields.
 */
package com.sh.sc.friend.api;

import com.sh.sc.friend.dto.FriendNearbyDTO;
import com.sh.sc.friend.model.DynamicCommentsBean;
import com.sh.sc.friend.model.DynamicList;
import com.sh.sc.friend.model.FilterBeanDTO;
import com.sh.sc.friend.model.MyPlayOrderData;
import com.sh.sc.friend.model.PlaceOrderDetail;
import com.sh.sc.friend.model.SkillPlaceOrderInfo;
import com.sh.sc.friend.model.SquareDynamicBean;
import com.sh.sc.friend.model.StarMoveBannerInfo;
import com.sh.sc.friend.model.YLCommentDetailBean;
import com.sh.sc.session.model.BeiBeiIsShowBean;
import com.sh.sc.session.model.RecommendContentBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * Description ：泉眼接口
 */
@ApiConfig(value = QmEndpoint.class)
public interface ApiServiceQM {

    /**
     * Interface fields are implicitly public static final. No method here reads these three
     * values, so they take effect only where callers pass them, for example as the limit argument
     * of the plaza-list call.
     */
    int LIKE_PAGE_SIZE=10;//点赞列表每一页的条数
    int PAGE_SIZE = 20;//分页加载的默认每页请求条数
    /**
     * It is five times PAGE_SIZE (100 against 20). Neither comment-list call sends a page size, so
     * this value matters only where callers apply it themselves.
     */
    int COMMENTS_PAGE_SIZE = 100;//分页加载的默认每页请求条数


    /**
     * 泉眼获取根据筛选条件的规划
     *
     * @param str_dev
     * @param page
     * @param latitude
     * @param longitude
     * @param str_type
     */
    @GET("x/app/index/gps-user")
    Observable<GeneralResponse<FriendNearbyDTO>> getNearbyPeople(
            @Query("dev") String str_dev,
            @Query("page") int page,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("type") String str_type
    );


    /**
     * 获取筛选分类
     */
    @GET("g/beibei/skill/sortlist")
    Observable<GeneralResponse<FilterBeanDTO>> getFilterLists();


    /**
     * 获取泉眼根据技能筛选的数据
     *
     * @param str_dev
     * @param mLatitude
     * @param mLongitude
     * @param str_gender
     * @param str_skillids
     * @param page
     */
    @GET("x/app/beibei/skill/filter")
    Observable<GeneralResponse<DynamicList>> getSkillFilter(
            @Query("dev") String str_dev,
            @Query("latitude") String mLatitude,
            @Query("longitude") String mLongitude,
            @Query("gender") String str_gender,
            @Query("skillids") String str_skillids,
            @Query("refresh") int page
    );


    /**
     * 获取附近动态
     */
    @GET("x/app/index/yuebei")
    Observable<GeneralResponse<DynamicList>> getDynamicList();


    /**
     * This overload hits the same yuebei path as the no-argument version but adds coordinates. The
     * Java order is longitude then latitude, unlike getNearbyPeople, but Retrofit names each query
     * from its annotation, so only the caller's argument order matters. A null argument drops that
     * parameter from the URL.
     */
    @GET("x/app/index/yuebei")
    Observable<GeneralResponse<DynamicList>> getDynamicList(@Query("longitude")String longitude, @Query("latitude") String latitude);

    /**
     * The name is shared, but this overload goes to a different path with a different response
     * type. Java picks it by argument types: (int, int) selects this call, and (String, String)
     * selects the yuebei one. The parameter called type is sent as limit, so page 1 with PAGE_SIZE
     * gives page=1&limit=20.
     */
    @GET("g/zone/dynamic/plaza-list")
    Observable<GeneralResponse<SquareDynamicBean.DataBean>> getDynamicList(@Query("page") int page, @Query("limit") int type);
    /**
     * 获取广场动态评论列表
     *
     * @param dynamicId
     * @param page
     */
    @GET("g/zone/comment/list")
    Observable<GeneralResponse<DynamicCommentsBean>> getCommentsList(@Query("dynamicId") int dynamicId, @Query("page") int page);

    /**
     * 点赞
     *
     * @param dynamicId
     * @param owId
     */
    @FormUrlEncoded
    @POST("g/zone/like")
    Observable<GeneralResponse<String>> like(@Field("dynamicId") String dynamicId, @Field("owId") String owId);

    /**
     * This posts to the same g/zone/like path as like. The form body has the same shape, since
     * Retrofit writes the int owId as its decimal string. Only the declared data type of the
     * response, Object instead of String, differs.
     */
    @FormUrlEncoded
    @POST("g/zone/like")
    Observable<GeneralResponse<Object>> reportLike(@Field("dynamicId") String dynamicId, @Field("owId") int owId);


    /**
     * 发表评论
     *
     * @param dynamicId
     * @param owId
     * @param content
     */
    @FormUrlEncoded
    @POST("g/zone/comment/add")
    Observable<GeneralResponse<Object>> reportComments(@Field("dynamicId") int dynamicId, @Field("owId") int owId, @Field("content") String content);

    /**
     * 删除评论
     *
     * @param id
     */
    @FormUrlEncoded
    @POST("g/zone/comment/del")
    Observable<GeneralResponse> delComments(@Field("id") int id);


    /**
     *获取心情语录轮播图
     */
    @GET("x/app/starmove/total")
    Observable<GeneralResponse<StarMoveBannerInfo>> getStarMoveBanner();

    /**
     * 用户下单
     * @param sid
     * @param owid
     * @param pid
     * @param diamond
     * @param payment
     * @param price
     */
    @FormUrlEncoded
    @POST("x/billing/play/cart")
    Observable<GeneralResponse<SkillPlaceOrderInfo>> doPlaceOrder(@Field("sid") String sid, @Field("owid") int owid, @Field("skill_id") int pid, @Field("num") int diamond, @Field("datetime") String payment,@Field("price") int price);
    /**
     * 用户下单
     * @param sid
     * @param orderId
     */
    @FormUrlEncoded
    @POST("x/billing/play/checkout")
    Observable<GeneralResponse> doZSPayment(@Field("sid") String sid, @Field("order_id") String orderId);
    /**
     * 下单信息
     * @param orderId
     */
    @GET("x/billing/play/order/{order_id}")
    Observable<GeneralResponse<PlaceOrderDetail>> getPlaceOrderDetail(@Path("order_id") String orderId);
    /**
     * 下单更新
     * @param orderId
     * @param status
     * @param strTime
     */
    @FormUrlEncoded
    @PUT("x/billing/play/order/{order_id}")
    Observable<GeneralResponse<PlaceOrderDetail>> updatePlaceOrder(@Path("order_id") String orderId,@Field("status") int status, @Field("reason") String strTime);
    /**
     * 下单状态更新
     * @param orderId
     * @param status
     * @param strTime
     */
    @FormUrlEncoded
    @POST("x/billing/play/order/{order_id}")
    Observable<GeneralResponse> effectOrderStatus(@Path("order_id") String orderId,@Field("status") int status, @Field("reason") String strTime);
    /**
     * 获取我的下单列表
     */
    @GET("x/billing/play/order")
    Observable<GeneralResponse<MyPlayOrderData>> getPlayOrder(@Query("to_uid") String to_uid);

    /**
     * beibei是否展示
     */
    @GET("x/task/beibei/isShow")
    Observable<GeneralResponse<BeiBeiIsShowBean>> beibeiIsShow();

    /**
     * 娱壁评论点赞
     */
    @FormUrlEncoded
    @POST("x/app/pastime/comment-like")
    Observable<GeneralResponse<Object>> getYuleCommentZan(@Field("comment_id") int id);
    /**
     * 娱壁评论
     */
    @FormUrlEncoded
    @POST("x/app/pastime/comment")
    Observable<GeneralResponse<Object>> reportYuLeComments(@Field("pastime_id") int pastime_id, @Field("content") String content);
    /**
     * This overload adds an id form field between pastime_id and content. Retrofit encodes the
     * fields in declaration order. The two-argument overload never sends id.
     */
    @FormUrlEncoded
    @POST("x/app/pastime/comment")
    Observable<GeneralResponse<Object>> reportYuLeComments(@Field("pastime_id") int pastime_id,@Field("id") int id, @Field("content") String content);
    /**
     * 娱壁点赞
     */
    @FormUrlEncoded
    @POST("x/app/pastime/like")
    Observable<GeneralResponse<Object>> getYuleZan(@Field("pastime_id") int pastime_id);

    /********娱壁数据*******/
    @GET("x/app/pastime/category-recommend")
    Observable<GeneralResponse<ListData<RecommendContentBean>>> getWallpaperData(@Query("page") int page, @Query("childCategory") String name);



    /**
     * 删除自己的评论
     */
    @FormUrlEncoded
    @POST("x/app/pastime/comment-del")
    Observable<GeneralResponse<Object>> getDelete(@Field("comment_id") int id);
    /**
     * 评论投诉
     */
    @FormUrlEncoded
    @POST("x/app/pastime/comment-report")
    Observable<GeneralResponse<Object>> getReport(@Field("comment_id") int id, @Field("content") int content);
    /**
     * 娱壁投诉
     */
    @FormUrlEncoded
    @POST("x/app/pastime/report")
    Observable<GeneralResponse<Object>> getYuLeReport(@Field("pastime_id") int id, @Field("content") int content);
    /**
     * 娱壁关注
     */
    @FormUrlEncoded
    @POST("x/app/pastime/follow")
    Observable<GeneralResponse<Object>> getYuleFollow(@Field("author_id") int id);
    /**
     * 上报下载
     */
    @FormUrlEncoded
    @POST("x/app/pastime/carrier")
    Observable<GeneralResponse<Object>> getYuLeDataReport(@Field("pastime_id") int id, @Field("carrier") String carrier);
    /**
     * 娱壁详情
     */
    @GET("x/app/pastime/detail")
    Observable<GeneralResponse<RecommendContentBean>> getCommentDetailInfo(@Query("pastime_id") int page);
    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("x/app/pastime/collection")
    Observable<GeneralResponse> collectContent(@Field("pastime_id") int id, @Field("type") int code);

    /**
     * 评论列表
     */
    @GET("x/app/pastime/comment-list")
    Observable<GeneralResponse<ListData<YLCommentDetailBean>>> getCommentDetailList(@Query("pastime_id") int pastimeId, @Query("id") int id, @Query("page") int page);
    /**
     * This overload leaves out the id query. An int cannot be null, so the three-argument version
     * always sends id, even as 0, and dropping id requires this version.
     */
    @GET("x/app/pastime/comment-list")
    Observable<GeneralResponse<ListData<YLCommentDetailBean>>> getCommentDetailList(@Query("pastime_id") int pastimeId, @Query("page") int page);

}
