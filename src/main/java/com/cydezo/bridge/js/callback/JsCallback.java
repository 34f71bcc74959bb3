package com.cydezo.bridge.js.callback;

import androidx.annotation.Nullable;

import com.cydezo.bridge.callback.Callback2;

/**
 * Sends native data to JS under handlerName; the callback may be null.
 */
public interface JsCallback {
    /**
     * 返回数据给js
     * @param handlerName 处理器名
     * @param data 数据
     * @param callback js的回调接口
     */
    <T> void send(final String handlerName, final T data, @Nullable final Callback2 callback);

    /**
     * 返回数据给js
     * @param handlerName 处理器名
     * @param data 数据
     */
    <T> void send(final String handlerName, final T data);
}
