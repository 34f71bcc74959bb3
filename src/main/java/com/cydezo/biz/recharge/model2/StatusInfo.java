package com.cydezo.biz.recharge.model2;

/**
 * Holds an amount and an enabled flag. Each single-argument constructor sets one field and leaves
 * the other at 0 or false.
 */
public class StatusInfo {
    public int amount;
    public boolean enabled;

    public StatusInfo(int amount) {
        this.amount = amount;
    }

    public StatusInfo(boolean enabled) {
        this.enabled = enabled;
    }

    public StatusInfo(int amount, boolean enabled) {
        this.amount = amount;
        this.enabled = enabled;
    }

    public StatusInfo() {
    }
}
