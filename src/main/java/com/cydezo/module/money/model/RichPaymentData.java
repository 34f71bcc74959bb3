/*
 * Groups a list of Payment options with a list of PayGift entries.
 */
package com.cydezo.module.money.model;

import java.util.List;

public class RichPaymentData {
    public List<Payment> payment;
    public List<PayGift> payGift;
}
