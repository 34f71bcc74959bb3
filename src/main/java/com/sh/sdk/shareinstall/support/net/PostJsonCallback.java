/*
 * Adapts a JSON POST response to SupportHttpResultListener: the String result goes to
 * onCallBackJsonData, and onError relays the code and message as received.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpCallbacks.ResponseCallback;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;
import dev.lib.app.foundation.EmptyCheck;

final class PostJsonCallback extends ResponseCallback {
	final StringHttpClient outer;
	final SupportHttpResultListener listener;
	PostJsonCallback(StringHttpClient stringHttpClient, SupportHttpResultListener supportHttpResultListener) {
		outer = stringHttpClient;
		listener = supportHttpResultListener;
	}

	@Override public final void onSuccess(Object result) {
			String str = (String) result;
			if (!EmptyCheck.isEmpty(listener)) {
				listener.onCallBackJsonData(str);
			}
	}

	@Override public final void onError(int i, String message) {
			// Unlike the Legacy callbacks, this passes the error details to the listener, so it
			// can tell failures apart.
			if (!EmptyCheck.isEmpty(listener)) {
				listener.onError(i, message);
			}
		}
}
