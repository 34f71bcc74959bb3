/*
 * Holds process-wide payment settings in static fields: a debug flag, two mall URLs and the pay
 * channel that other code reads back through getChannel.
 */
package com.cydezo.biz.strategy.pay;

import androidx.annotation.NonNull;

import com.cydezo.biz.strategy.pay.channel.PayChannel;

/**
 * 支付配置
 */
public class PayConfig {

    public static String PROD_URL = "https://mall.example?ADTAG=ag.467nn";
    public static String BETA_URL = "https://beta-mall.example?ADTAG=ag.4675n";

    private static boolean debug;
    /**
     * Stays null until setChannel runs, so getChannel returns null before that, and nothing here
     * resets it.
     */
    private static PayChannel channel;

    /**
     * 设置调试标志
     *
     * @param debug 调试标志
     */
    public static void setDebug(boolean debug) {
        PayConfig.debug = debug;
    }

    /**
     * 返回调试标志
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * 设置充值渠道
     */
    public static void setChannel(@NonNull PayChannel payChannel) {
        channel = payChannel;
    }

    /**
     * 得到充值渠道,注意：在调用前必须调用 setChannel 设置渠道，否则得不到值
     */
    public static PayChannel getChannel() {
        return channel;
    }
}
