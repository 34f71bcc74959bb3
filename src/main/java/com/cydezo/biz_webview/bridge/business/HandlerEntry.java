/*
 * Pairs an action method name with the Handler2 that serves it, as two public mutable fields.
 */
package com.cydezo.biz_webview.bridge.business;

import com.cydezo.bridge.handler.Handler2;

public class HandlerEntry {

    public String methodName;
    public Handler2 handler;
}
