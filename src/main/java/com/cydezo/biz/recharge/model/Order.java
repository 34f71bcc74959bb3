/*
 * Order result from the recharge and red-packet order endpoints: credential, order id and
 * diamonds.
 */
package com.cydezo.biz.recharge.model;

public class Order {
    public String credential;
    public String orderId;
    public Long diamond;
}
