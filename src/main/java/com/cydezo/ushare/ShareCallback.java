/*
 * Receives callbacks from the share helpers; onStart and onError do nothing unless overridden.
 */
package com.cydezo.ushare;

public abstract class ShareCallback {
    public void onStart() {

    }

    public abstract void onSuccess(Object... result);

    public void onError(int errCode, Throwable throwable) {

    }

}
