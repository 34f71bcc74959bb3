/*
 * Holds a charge limit and a lottery id, both ints.
 */
package com.cydezo.module.live_room.model;

public class LotLightSumModel {
    public int chargeLimit;
    public int lotId;
}
