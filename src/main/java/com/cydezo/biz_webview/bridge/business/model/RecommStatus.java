/*
 * Pair of boolean flags holding a status before and after.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class RecommStatus {
    public boolean beforeStatus;
    public boolean afterStatus;
}
