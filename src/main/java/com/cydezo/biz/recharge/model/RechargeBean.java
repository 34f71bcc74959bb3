/*
 * A recharge amount nb with its selection flag, both given at construction.
 */
package com.cydezo.biz.recharge.model;

public class RechargeBean {
    public int nb;
    public boolean isSelected;

    public RechargeBean(int nb, boolean isSelected) {
        this.nb = nb;
        this.isSelected = isSelected;
    }

}
