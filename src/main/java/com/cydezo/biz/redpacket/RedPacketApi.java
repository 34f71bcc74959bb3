/*
 * Retrofit endpoints on the SY endpoint for cash red packets: sending them, fetching amount and
 * count options, grabbing them, and creating orders. Three methods post to user/pay/order and
 * differ only in the fields they send. createCashOrder marks its order with the isCash field.
 */
package com.cydezo.biz.redpacket;

import com.cydezo.biz.recharge.model.Order;
import com.sh.sc.session.model.GradRedPacketRoomResultModel;
import com.sh.sc.session.model.RedPacketRoomINormModel;

import io.reactivex.Observable;

import la.shanggou.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
public interface RedPacketApi {
    /**
     * 发红包
     */
    @FormUrlEncoded
    @POST("activity/cashpacket/send")
    Observable<GeneralResponse<RedPacketRoomINormModel>> sendRedPacket(@Field("owid") int owid, @Field("code") String code, @Field("num") int num, @Field("money") int money);

    /**
     * 创建现金订单
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createCashOrder(@Field("diamond") int diamond, @Field("payment") String payment,
                                                       @Field("isCash") int isCash);

    /**
     * 获取现金红包金额及红包数量
     */
    @GET("activity/cashpacket/norms")
    Observable<GeneralResponse<RedPacketRoomINormModel>> getRedPacketNorms(@Query("owid") int owid);

    /**
     * 抢现金红包
     */
    @FormUrlEncoded
    @POST("activity/cashpacket/grab")
    Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(@Field("owid") int owid, @Field("id") int id);

    /**
     * Uses the same order endpoint as createCashOrder, but ties the order to a room owid instead
     * of the isCash flag.
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrderCustom(@Field("diamond") int diamond, @Field("payment") String payment, @Field("owid") int owid);

    /**
     * Fetches the user's balance data as User.Rich from user/rich/get.
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> getRich();
}
