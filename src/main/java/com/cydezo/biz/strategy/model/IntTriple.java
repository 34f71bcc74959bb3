/*
 * Mutable holder of three public int values, set by the constructor and writable afterwards.
 */
package com.cydezo.biz.strategy.model;

public class IntTriple {
    public int first;
    public int second;
    public int third;

    public IntTriple(int i, int i2, int i3) {
        this.first = i;
        this.second = i2;
        this.third = i3;
    }
}
