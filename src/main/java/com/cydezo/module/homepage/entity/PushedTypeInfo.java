package com.cydezo.module.homepage.entity;

public class PushedTypeInfo {

    /**
     * Defaults to 0 when the key is absent, which falls under the image-recommendation case.
     */
    public int type; // 1-直播间推荐   2-游戏推荐  // 3-赛秀话题   // 其他图片推荐
}
