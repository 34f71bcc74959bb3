/*
 * Payment payload with an int amount, a return url and an int type.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

/**
 * 支付
 */
@Keep
public class Money {
    public int money;
    public String return_url;
    public int type;
}
