/*
 * Wraps an optional SimpleCallback so senders can notify without null checks; with a null callback
 * both notifications do nothing.
 */
package com.cydezo.module.userpage.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CallbackWrapper<Response> {
    private final SimpleCallback<Response> callback;

    public CallbackWrapper(@Nullable SimpleCallback<Response> callback) {
        this.callback = callback;
    }

    /**
     * Package-private, so only code in this package can fire notifications.
     */
    void notifySuccess(@Nonnull Response response) {
        if (callback == null) {
            return;
        }

        callback.onSuccess(response);
    }

    void notifyFailure(@Nullable Throwable throwable) {
        if (callback == null) {
            return;
        }

        callback.onFailure(throwable);
    }

}
