package com.cydezo.biz_webview.p;

/**
 * Posted when the page reports gold coins received.
 */
public class ReceiveGoldCoinEvent {
}
