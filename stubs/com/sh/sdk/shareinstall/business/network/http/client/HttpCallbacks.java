// Stand-in for the ShareInstall SDK's HTTP callbacks.
package com.sh.sdk.shareinstall.business.network.http.client;

public class HttpCallbacks {
    public abstract static class ResponseCallback {
        public abstract void onSuccess(Object result);

        public abstract void onError(int code, String message);
    }
}
