/*
 * Routes each result to exactly one handler: the primary if present, otherwise the fallback,
 * otherwise a log line. The fallback is a replacement, not an addition, so a non-null primary
 * means the fallback never runs.
 */
package com.cydezo.module.userpage.http;

import com.cydezo.lib.util.LogUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class FallbackCallback<Response> implements ResponseCallback<Response> {
    private final String TAG = FallbackCallback.class.getSimpleName();

    private final ResponseCallback<Response> primary, fallback;

    public FallbackCallback(@Nullable ResponseCallback<Response> primary, @Nullable ResponseCallback<Response> fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public void onSuccess(@Nonnull Response entry) {
        if (primary != null) {
            primary.onSuccess(entry);
        } else if (fallback != null) {
            fallback.onSuccess(entry);
        } else {
            // Both handlers are null: the success is logged and otherwise lost.
            LogUtil.Logger.e(TAG, ", [onResponse], handler is missing ...");
        }
    }

    @Override
    public void onFailure(@Nullable Throwable throwable) {
        if (primary != null) {
            primary.onFailure(throwable);
        } else if (fallback != null) {
            fallback.onFailure(throwable);
        } else {
            // The cast selects the logging overload that takes an Object message.
            LogUtil.Logger.w(TAG, (Object) ", [throwable], handler is missing ...");
        }
    }
}
