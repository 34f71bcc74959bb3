/*
 * Typed result callback: subclasses must handle onSuccess, while onStart and onError default to
 * doing nothing.
 */
package com.cydezo.core.callback;

/**
 * 结果回调
 */

public abstract class ResultCallback<T>{

    public abstract void onSuccess(T resp);

    public void onStart() {
    }

    public void onError(int errorCode, Throwable throwable) {
    }

}
