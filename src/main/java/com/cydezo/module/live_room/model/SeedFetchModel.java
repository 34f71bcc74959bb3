/*
 * Holds the result of one seed fetch: seeds still needed, next stage and money earned.
 */
package com.cydezo.module.live_room.model;

public class SeedFetchModel {

    /**
     * Shared marker 7; SeedInfoModel uses it as its default stage.
     */
    public static final int STAGE_EMPTY = 7; // 无种子

    public int nextCount; // 下一阶段还需领取的种子个数
    public int nextStage; // 下一阶段的排序
    public int money; // 此阶段获取的β币额
}
