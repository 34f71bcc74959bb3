/*
 * Plain data holder pairing a category and a name with an integer range value; each of the three
 * fields has an unchecked getter and setter, and none is given an initial value.
 */
package com.cydezo.biz.core.model;

public class TurnoffEffectsBean {
    private String cate;
    private int lowsv_range;
    private String name;

    public String getCate() {
        return this.cate;
    }

    public int getLowsv_range() {
        return this.lowsv_range;
    }

    public String getName() {
        return this.name;
    }

    public void setCate(String str) {
        this.cate = str;
    }

    public void setLowsv_range(int i) {
        this.lowsv_range = i;
    }

    public void setName(String str) {
        this.name = str;
    }
}
