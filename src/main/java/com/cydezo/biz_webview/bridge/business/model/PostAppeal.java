/*
 * Appeal for an order, carrying reason text and a numeric reason id.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class PostAppeal {
    public String orderId;
    public String reason;
    public int reasonId;
}
