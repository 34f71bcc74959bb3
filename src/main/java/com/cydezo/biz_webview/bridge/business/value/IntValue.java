/*
 * Mutable int box; the no-argument constructor leaves value at zero.
 */
package com.cydezo.biz_webview.bridge.business.value;

public class IntValue {
    public int value;

    public IntValue() {
    }

    public IntValue(int v) {
        value = v;
    }
}
