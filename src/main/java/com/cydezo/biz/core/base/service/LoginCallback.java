package com.cydezo.biz.core.base.service;

/**
 * Result of an IM login started through {@link LoginService}.
 */
public interface LoginCallback {
    void onSuccess(String account, String token);

    void onFailed(int code);

    void onException(Throwable throwable);
}
