/*
 * Constants for the global entry animation: a type code and a boot source key.
 */
package com.cydezo.module.live_room.w;

public class ScreenAnimationConstants {

    /**
     * 全局入口动画类型
     */
    public final static int SCREEN_ANIMATION_TYPE = 1;
    /**
     * 入口动画来源-boot
     */
    public final static String SCREEN_ANIMATION_BOOT= "SCREEN_ANIMATION_BOOT";
}
