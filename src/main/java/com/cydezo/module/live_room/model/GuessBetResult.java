package com.cydezo.module.live_room.model;

/**
 * 竞猜‘对赌’接口下注返回结果
 */

public class GuessBetResult {
    /**
     * 消耗的礼券数目
     */
    public int decAmount;
}
