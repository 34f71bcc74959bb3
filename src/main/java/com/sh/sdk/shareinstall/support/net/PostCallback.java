/*
 * Adapts a form POST response, sent with the flag fixed to false, to SupportHttpResultListener:
 * the String result goes to onCallBackJsonData, and errors are passed on with their code and
 * message.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpCallbacks.ResponseCallback;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;
import dev.lib.app.foundation.EmptyCheck;

final class PostCallback extends ResponseCallback {
	final StringHttpClient outer;
	final SupportHttpResultListener listener;
	PostCallback(StringHttpClient stringHttpClient, SupportHttpResultListener supportHttpResultListener) {
		outer = stringHttpClient;
		listener = supportHttpResultListener;
	}

	@Override public final void onSuccess(Object result) {
		String str = (String) result;
		// Nothing is called when the listener is empty, so the response is discarded.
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
