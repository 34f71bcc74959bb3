/*
 * Order id with its total price as an int and balance as a long.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class PlaceOrderInfo {
    public String orderId;
    public int totalPrice;
    public long balance;
}
