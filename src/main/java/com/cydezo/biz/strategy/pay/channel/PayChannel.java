/*
 * Contract for a payment provider, selected by the ALIPAY or WECHAT_PAY strings passed as payType;
 * pay reports its result as an Integer through the callback.
 */
package com.cydezo.biz.strategy.pay.channel;

import android.app.Activity;
import android.content.Context;

import la.shanggou.live.widget.Callback;

/**
 * 支付渠道
 */
public interface PayChannel {

    String ALIPAY = "aliPay";
    String WECHAT_PAY = "wechatPay";
    int TYPE_CODE_0 = 0;
    int TYPE_CODE_1 = 1;
    int TYPE_CODE_2 = 2;

    /**
     * 充值之前的准备方法
     */
    void prepare(Context context);

    /**
     * 充值的方法
     */
    void pay(String payType, Activity context, String payInfo, Callback<Integer> callback);

}
