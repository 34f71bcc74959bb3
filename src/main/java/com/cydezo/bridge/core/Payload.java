/*
 * Pairs a typed data value with a Callback in two public fields.
 */
package com.cydezo.bridge.core;

import com.cydezo.bridge.callback.Callback;

public class Payload<T> {
    public T data;
    public Callback callback;
}
