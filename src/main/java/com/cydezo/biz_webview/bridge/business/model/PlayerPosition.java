/*
 * Position given as width, height, top and left integers.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class PlayerPosition {
    public int width;
    public int height;
    public int top;
    public int left;
}
