// Stand-in for the ShareInstall SDK's pluggable HTTP result listener.
package com.sh.sdk.shareinstall.support.net.api;

public interface SupportHttpResultListener<T> {
    void onCallBackJsonData(T data);

    void onError(int code, String message);
}
