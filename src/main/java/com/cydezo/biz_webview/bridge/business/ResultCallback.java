/*
 * Generic single-method callback that receives one result of type T.
 */
package com.cydezo.biz_webview.bridge.business;

public interface ResultCallback<T> {
    void onResult(T result);
}
