// Stand-in for the China Unicom one-click login SDK's callback.
package com.sdk.base.api;

public interface CallBack<T> {
    void onSuccess(int status, String msg, int code, T response, String number);

    void onFailed(int status, int code, String msg, String number);
}
