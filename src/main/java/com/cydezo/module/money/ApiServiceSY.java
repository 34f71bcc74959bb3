/*
 * Retrofit declarations for the wallet and recharge requests: cash balance and cash exchange,
 * binding a withdrawal account, starlight exchange and its config, the exchange banners, creating
 * recharge orders, reporting the payment result, and the recharge and reward data. Each method
 * returns an RxJava Observable that makes the request when subscribed. Most responses are wrapped
 * in GeneralResponse, but getCashBalance and getCashTakeoutable map straight to their beans.
 * exchangeCash sends cash as a URL query even though it is a POST. createOrder and
 * createOrderCustom post to the same path: one sends a pid and the other a diamond amount, each
 * with the payment and owid fields.
 */
package com.cydezo.module.money;

import com.cydezo.biz.core.model.Banner;
import com.cydezo.module.money.model.CashBalanceBean;
import com.cydezo.module.money.model.CommonBean;
import com.cydezo.module.money.model.ExchangeConfig;
import com.cydezo.module.money.model.Order;
import com.cydezo.module.money.model.RichInfo;
import com.cydezo.module.money.model.RichPaymentData;
import com.sh.sc.session.model.PayGiftModel;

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
import tv.fennevel.api.impl.model.ListData;

/**
 * Binds this interface to SyEndpoint through ApiConfig, so every relative path below is resolved
 * against that endpoint.
 */
@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {

    /** 提现金额信息 */
    @GET("user/cash/info")
    Observable<CashBalanceBean> getCashBalance();

    /** 现金兑换 */
    @POST("user/cash/exchange")
    Observable<GeneralResponse<Object>> exchangeCash(@Query("cash") int cash);

    /**
     * Retrofit requires FormUrlEncoded on any method that uses Field parameters, and it sends them
     * as a form body; here the body carries only the mobile number.
     */
    @FormUrlEncoded
    @POST("user/takeout/voice")
    Observable<GeneralResponse<Object>> sendTakeoutVoice(@Field("mobile") String mobile);

    /** 充值状态 */
    @FormUrlEncoded
    @POST("user/pay/result")
    Observable<GeneralResponse<Object>> reportPayResult(@Field("payment") String payment,
                                                        @Field("orderId") String orderId,
                                                        @Field("status") int status,
                                                        @Field("data") String result);

    /** 绑定提现账号 */
    @FormUrlEncoded
    @POST("user/takeout/bind")
    Observable<GeneralResponse<Object>> bindTakeout(@Field("mobile") String mobile,
                                                    @Field("verify") String code,
                                                    @Field("openid") String openId,
                                                    @Field("accessToken") String accessToken);

    /** 星光兑换配置 */
    @GET("user/starlight/exchangeConfig")
    Observable<GeneralResponse<ListData<ExchangeConfig>>> getStarlightExchangeConfig();

    /** 星光兑换 */
    @FormUrlEncoded
    @POST("user/starlight/exchange")
    Observable<GeneralResponse<Object>> exchangeStarlight(@Field("starlight") int starlight);

    /** 兑换广告位*/
    @GET("public/reclame/1/app-exchange")
    Observable<GeneralResponse<ListData<Banner>>> getExchangeBanners();

    /** 充值奖励信息*/
    @FormUrlEncoded
    @POST("user/rich/payment_reward_info")
    Observable<GeneralResponse<PayGiftModel.PayGiftInfo>> getPaymentRewardInfo(@Field("diamond") int diamond);

    /** 充值单档位*/
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrder(@Field("pid") int pid, @Field("payment") String payment, @Field("owid") int owid);

    /** 自定义金额充值*/
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<Order>> createOrderCustom(@Field("diamond") int pid, @Field("payment") String payment, @Field("owid") int owid);

    /** 是否可提现*/
    @GET("user/cash/takeoutable")
    Observable<CommonBean> getCashTakeoutable();

    /** 是否可提现*/
    @GET("user/starlight/takeoutable")
    Observable<GeneralResponse<Object>> getStarlightTakeoutable();

    /**
     * Returns the recharge data wrapped in GeneralResponse.
     */
    @GET("user/rich/payment")
    Observable<GeneralResponse<RichPaymentData>> getPayment();

    /**
     * Gets the recharge reward configuration. getPaymentRewardInfo instead posts a diamond amount
     * and returns the reward for that amount.
     */
    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

    /**
     * Returns the User.Rich model from the live models package, unlike getRichInfo below, which
     * returns this module's RichInfo.
     */
    @GET("user/rich/get")
    Observable<GeneralResponse<User.Rich>> getRich();

    @GET("user/rich/info")
    Observable<GeneralResponse<RichInfo>> getRichInfo();
}
