/*
 * One preset recharge option; PayInfoAdapter unboxes diamond and payMoney when binding a row, so
 * both must be non-null for that row to bind.
 */
package com.cydezo.module.money.model;

public class Payment {

    public int id;
    public String desc;
    public Integer diamond;
    public Integer payMoney;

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
