/*
 * Mutable holder of two public int values set by the constructor.
 */
package com.cydezo.biz.strategy.model;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
