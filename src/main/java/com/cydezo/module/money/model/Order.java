/*
 * Result of creating an order: the order number and the credential used for the payment step.
 */
package com.cydezo.module.money.model;

public class Order {
    public String orderId;  // 订单号
    public String credential; //用于支付的凭证
}
