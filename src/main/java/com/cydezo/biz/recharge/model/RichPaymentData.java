/*
 * Response body of getPayment, holding payment options plus gift entries.
 */
package com.cydezo.biz.recharge.model;

import java.util.List;

public class RichPaymentData {
    public List<Payment> payment;

    public List<PayGift> payGift;
}
