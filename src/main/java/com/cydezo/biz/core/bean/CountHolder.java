/*
 * Mutable box around one int count, so the value can change after construction.
 */
package com.cydezo.biz.core.bean;

public class CountHolder {
    private int count;
    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
