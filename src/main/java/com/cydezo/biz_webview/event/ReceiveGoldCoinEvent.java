package com.cydezo.biz_webview.event;

/**
 * Posted when the page reports gold coins received.
 */
public class ReceiveGoldCoinEvent {
}
