/*
 * Adapts a GET response callback to the older HttpResultListener: a successful result is cast to
 * String and given to onSuccess, while any error becomes a bare onFailure call.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpCallbacks.ResponseCallback;
import com.sh.sdk.shareinstall.core.gateway.HttpResultListener;
import dev.lib.app.foundation.EmptyCheck;

final class LegacyGetCallback extends ResponseCallback {
    final LegacyHttpClient outer;
    final HttpResultListener listener;

    LegacyGetCallback(LegacyHttpClient client, HttpResultListener httpResultListener) {
        outer = client;
        listener = httpResultListener;
    }

    @Override
    public final void onSuccess(Object data) {
        String result = (String) data;
        if (!EmptyCheck.isEmpty(listener)) {
            listener.onSuccess(result);
        }
    }

    /**
     * The error code and message are dropped, so the listener cannot tell one failure from
     * another.
     */
    @Override public final void onError(int i, String message) {
        if (!EmptyCheck.isEmpty(listener)) {
            listener.onFailure();
        }
    }
}
