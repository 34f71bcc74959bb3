/*
 * Holds sid, token and uid strings, the same fields as AppLoginInfo.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class LogInfo {
    public String sid;
    public String token;
    public String uid;
}
