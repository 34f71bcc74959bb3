/*
 * One recharge option from the payment list, with a local selection flag.
 */
package com.cydezo.biz.recharge.model;

public class Payment {
    public int id;
    public String desc;
    public Integer diamond;
    public Integer payMoney;

    /**
     * Selection state used only by the UI; it starts false and toString leaves it out.
     */
    public boolean isSelected = false;

    @Override
    public String toString() {
        return "Payment{" +
                "id=" + id +
                ", desc='" + desc + '\'' +
                ", diamond=" + diamond +
                ", payMoney=" + payMoney +
                '}';
    }
}
