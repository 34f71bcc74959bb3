/*
 * Mutable holder for one int count, which starts at zero.
 */
package com.cydezo.biz_webview.bridge.business.model;

public class IntHolder {

    public int count;

}
