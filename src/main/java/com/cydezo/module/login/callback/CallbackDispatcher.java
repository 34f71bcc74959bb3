/*
 * Wraps an optional Callback2 and forwards success and error results to it; when no callback was
 * given, both dispatch calls return without doing anything.
 */
package com.cydezo.module.login.callback;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class CallbackDispatcher<Response> {
    private final Callback2<Response> callback;

    public CallbackDispatcher(@Nullable Callback2<Response> callback) {
        this.callback = callback;
    }

    public void dispatchSuccess(@Nonnull Response result) {
        if (callback == null) {
            return;
        }

        callback.onSuccess2(result);
    }

    public void dispatchError(@Nullable Throwable throwable) {
        if (callback == null) {
            return;
        }

        // The throwable is passed on as received, including null.
        callback.onError(throwable);
    }
}
