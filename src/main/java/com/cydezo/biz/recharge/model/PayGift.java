/*
 * Payment gift entry with three nullable numbers, listed under RichPaymentData.payGift.
 */
package com.cydezo.biz.recharge.model;

public class PayGift {
    public Long e;
    public Float g;
    public Long s;
}
