package com.cydezo.biz.recharge.model2;

/**
 * Holds an integer amount with an enabled flag. The one-argument constructor leaves enabled false.
 */
public class CoinInfo {
    public int amount;
    public boolean enabled;

    public CoinInfo(int amount) {
        this.amount = amount;
    }

    public CoinInfo(int amount, boolean enabled) {
        this.amount = amount;
        this.enabled = enabled;
    }

    public CoinInfo() {
    }
}
