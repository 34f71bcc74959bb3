/*
 * Pairs a gift configuration with a count; the constructor sets both, but they stay public and
 * mutable.
 */
package com.cydezo.module.live_room.model.bean;

import la.shanggou.live.models.GiftConfig;

public class SendGiftEvent {

    public GiftConfig gift;
    public int num;

    public SendGiftEvent(GiftConfig gift, int num) {
        this.gift = gift;
        this.num = num;
    }
}
