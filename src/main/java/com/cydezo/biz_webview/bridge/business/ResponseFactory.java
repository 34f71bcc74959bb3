/*
 * Wraps result data and a Callback2 into a new CallbackRequest, so the receiver gets both the
 * value and the callback to answer through.
 */
package com.cydezo.biz_webview.bridge.business;

import com.cydezo.biz_webview.bridge.business.request.CallbackRequest;
import com.cydezo.bridge.callback.Callback2;

public class ResponseFactory {
    public static <T> CallbackRequest<T> createResponse(T data, Callback2 callback){
        CallbackRequest<T> request = new CallbackRequest<>();
        request.data = data;
        request.callback = callback;
        return request;
    }
}
