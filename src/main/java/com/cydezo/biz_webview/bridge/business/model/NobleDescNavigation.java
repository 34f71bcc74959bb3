/*
 * anchorID is a boxed Integer, so unlike an int it can be left null.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

/**
 * 尊贵特权
 */
@Keep
public class NobleDescNavigation {
    public Integer anchorID;
    public String anchorNo = null;
    public String anchorName = null;
}
