/*
 * Declares Retrofit endpoints for VIP plans, recharge orders and the user's balance data. Each
 * returns an RxJava Observable of GeneralResponse, and the request runs only when something
 * subscribes.
 */
package com.cydezo.biz.recharge.http;

import com.cydezo.biz.recharge.model.Order;
import com.cydezo.biz.recharge.model.RichPaymentData;
import com.cydezo.biz.recharge.model.VipPriceListData;

import io.reactivex.Observable;

import la.shanggou.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.impl.model.GeneralResponse;

public interface ApiInterfaceSY {

    @GET("vip/list")
    Observable<GeneralResponse<VipPriceListData>> getVipList();

    @FormUrlEncoded
    @POST("vip/create")
    Observable<GeneralResponse<Order>> createVipOrder(@Field("vid") String vid, @Field("channel") String channel);

    /**
     * Shares its path with createOrderByDiamond, but this variant sends a product id pid instead
     * of a diamond amount.
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrder(@Field("pid") int pid, @Field("payment") String payment, @Field("owid") int owid);

    /**
     * Uses the same order endpoint, with the amount given as a free diamond count sent as a long.
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrderByDiamond(@Field("diamond") long diamond, @Field("payment") String payment, @Field("owid")int owid);

    @GET("user/rich/payment")
    Observable<GeneralResponse<RichPaymentData>> getPayment();

    @GET("wuser/rich/get")
    Observable<GeneralResponse<User.Rich>> getRich();
}
