/*
 * Same contract as ResultCallback, except that onSuccess receives any number of untyped result
 * values.
 */
package com.cydezo.core.callback;

/**
 * 结果回调
 */

public abstract class VarargsCallback {

    public abstract void onSuccess(Object... resp);

    public void onStart() {
    }

    public void onError(int errorCode, Throwable throwable) {
    }
}
