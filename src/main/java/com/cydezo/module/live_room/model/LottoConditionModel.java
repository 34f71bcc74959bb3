/*
 * Holds three int settings: colour bullet-comment, scope and type.
 */
package com.cydezo.module.live_room.model;

public class LottoConditionModel {
    public int colorDanMu;
    public int scope;
    public int type;
}
