/*
 * Adapts a POST response whose flag the caller chose to SupportHttpResultListener, casting the
 * result to String for onCallBackJsonData and forwarding the error code and message unchanged.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpCallbacks.ResponseCallback;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;
import dev.lib.app.foundation.EmptyCheck;

final class PostFlagCallback extends ResponseCallback {
	final StringHttpClient outer;
	final SupportHttpResultListener listener;
	PostFlagCallback(StringHttpClient stringHttpClient, SupportHttpResultListener supportHttpResultListener) {
		outer = stringHttpClient;
		listener = supportHttpResultListener;
	}

	@Override public final void onSuccess(Object result) {
					// A result of any type other than String throws ClassCastException here.
					String str = (String) result;
					if (!EmptyCheck.isEmpty(listener)) {
						listener.onCallBackJsonData(str);
					}
				}

	@Override public final void onError(int i, String message) {
					if (!EmptyCheck.isEmpty(listener)) {
						listener.onError(i, message);
					}
				}
}
