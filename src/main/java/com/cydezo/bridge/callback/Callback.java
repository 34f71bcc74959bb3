/*
 * Receives a reply as data, a numeric status code and a message.
 */
package com.cydezo.bridge.callback;

public interface Callback {
    <T> void onResponse(T data,int code,String message);
}
