/*
 * One VIP plan's prices and length, plus a selection flag.
 */
package com.cydezo.biz.recharge.model;

public class VipPriceItemBean {
    public int vid;
    public int month;
    public int money; //RMB月价
    public int origin_money;//原价RMB月价
    public int days;
    public long origin_diamond;//原价钻石
    public long diamond;//现价钻石

    public boolean isSelected = false;

    /**
     * Sets only the selection flag, so every price field stays zero until something assigns it.
     */
    public VipPriceItemBean(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
