/*
 * Base for native-to-JavaScript messages, holding a typed data payload.
 */
package com.cydezo.bridge.msg.model;

public class MsgNative<T> {
    public T data;
}
