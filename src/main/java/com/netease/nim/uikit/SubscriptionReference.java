/*
 * Mutable holder for one value of type T; it starts as null and has no synchronization.
 */
package com.netease.nim.uikit;

public class SubscriptionReference<T> {
    private T val = null;

    public SubscriptionReference() {

    }

    public T get() {
        return val;
    }

    public void set(T newVal) {
        this.val = newVal;
    }
}
