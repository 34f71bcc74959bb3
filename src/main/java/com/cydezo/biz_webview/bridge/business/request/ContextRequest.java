/*
 * Adds a Context, so showAlert can pass one along with the data and callback.
 */
package com.cydezo.biz_webview.bridge.business.request;

import android.content.Context;

public class ContextRequest<T> extends CallbackRequest<T> {
    public Context context;
}
