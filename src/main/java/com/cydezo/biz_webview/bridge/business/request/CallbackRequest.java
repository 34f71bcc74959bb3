/*
 * Pairs a data value of type T with the bridge callback that answers it.
 */
package com.cydezo.biz_webview.bridge.business.request;

import com.cydezo.bridge.callback.Callback;

public class CallbackRequest<T> {
    public T data;
    public Callback callback;
}
