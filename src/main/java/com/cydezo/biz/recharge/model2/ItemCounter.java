package com.cydezo.biz.recharge.model2;

/**
 * Holds a single count. setCount returns this, so calls can be chained.
 */
public class ItemCounter {

    private int count;

    public int getCount() {
        return count;
    }

    public ItemCounter setCount(int count) {
        this.count = count;
        return this;
    }
}
