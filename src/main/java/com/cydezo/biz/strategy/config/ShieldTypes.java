/*
 * String keys for the shield and animation switches, plus the default shield type.
 */
package com.cydezo.biz.strategy.config;

/**
 * 用于存放各种个屏蔽相关的配置
 */
public class ShieldTypes {
    /**
     * Separate keys for gift, approach and noble special effects, each matched by exact value.
     */
    public final static String shieldGiftSpecialKey = "SHIELD_GIFT_SPECIAL";
    public final static String shieldApproachSpecialKey = "SHIELD_APPROACH_SPECIAL";
    public final static String shieldNobleSpecialKey = "SHIELD_NOBLE_SPECIAL";

    /**
     * 开启动画key
     **/
    public final static String screenAnimationBootKey = "SCREEN_ANIMATION_BOOT";

    /**
     * 默认的屏蔽类型
     */
    public static final int defaultType = 1;
}
