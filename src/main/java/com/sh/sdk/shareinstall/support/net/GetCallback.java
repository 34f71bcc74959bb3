/*
 * Adapts a GET response callback to a SupportHttpResultListener: the sender's result is cast to
 * String and passed to onCallBackJsonData, and errors are passed on with their code and message
 * unchanged.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.network.http.client.HttpCallbacks.ResponseCallback;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;
import dev.lib.app.foundation.EmptyCheck;

final class GetCallback extends ResponseCallback {
	final StringHttpClient outer;
	final SupportHttpResultListener listener;
	GetCallback(StringHttpClient stringHttpClient, SupportHttpResultListener supportHttpResultListener) {
		outer = stringHttpClient;
		listener = supportHttpResultListener;
	}

	/**
	 * The cast assumes the sender delivers a String; any other type throws ClassCastException
	 * here.
	 */
	@Override public final void onSuccess(Object result) {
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
