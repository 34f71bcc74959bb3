/*
 * Serializable count and stage of seeds, with a validity check on the stage.
 */
package com.cydezo.module.live_room.model;

import java.io.Serializable;

public class SeedInfoModel implements Serializable {

    private static final int STAGE_AVALID = 6;

    public int count; //种子数目

    // 当前所在阶段的排序(稀有×2>金钢×2>闪亮×2>各×1)
    // 服务器写死7，代表无种子
    public int stage = SeedFetchModel.STAGE_EMPTY;

    /**
     * True when stage is at most 6: stage 6 gives true, the default 7 gives false.
     */
    public boolean isAvalid() {
        return stage <= SeedInfoModel.STAGE_AVALID;
    }
}
