/*
 * Adapts a flagged POST response to HttpResultListener: the result is cast to String for
 * onSuccess, and errors become onFailure without their code or message. Nothing is called when the
 * listener is empty.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpCallbacks.ResponseCallback;
import com.sh.sdk.shareinstall.core.gateway.HttpResultListener;
import dev.lib.app.foundation.EmptyCheck;

final class LegacyPostFlagCallback extends ResponseCallback {
    final LegacyHttpClient outer;
    final HttpResultListener listener;

    LegacyPostFlagCallback(LegacyHttpClient client, HttpResultListener httpResultListener) {
        outer = client;
        listener = httpResultListener;
    }

    @Override
    public final void onSuccess(Object data) {
        // Non-String results throw ClassCastException here.
        String result = (String) data;
        if (!EmptyCheck.isEmpty(listener)) {
            listener.onSuccess(result);
        }
    }

    @Override public final void onError(int i, String message) {
        if (!EmptyCheck.isEmpty(listener)) {
            listener.onFailure();
        }
    }
}
