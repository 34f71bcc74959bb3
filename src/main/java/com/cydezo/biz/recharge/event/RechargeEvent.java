package com.cydezo.biz.recharge.event;

/**
 * A finished recharge: its kind and the amount bought.
 */
public class RechargeEvent {
    public final int type;
    public final int amount;

    public RechargeEvent(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
