/*
 * Couples a text with a Context; the empty constructor leaves both null.
 */
package com.cydezo.biz_webview.bridge.business.text;

import android.content.Context;

public class StringContext {
    public String text;
    public Context context;

    public StringContext(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    public StringContext() {
    }
}
