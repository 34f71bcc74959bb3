/*
 * Plain data holder pairing an order id with its credential string.
 */
package com.cydezo.biz.core.model;

public class Order {

    public String orderId;

    public String credential;
}
