/*
 * Native request to JavaScript naming a handler, with a callback id.
 */
package com.cydezo.bridge.msg.model;

/**
 * 原生到js的请求
 */
public class MsgNativeRequest<T> extends MsgNative<T> {
    public Integer callbackId;
    public String handlerName;
}
