/*
 * Reports a start, a failure with a numeric code and message, or a success with a code and an
 * order number.
 */
package com.velletix.xinyanoklsdk.Interface;

public interface ResultCallBack {

    void onStart();

    void onFailed(int code,String msg);

    void onSuccess(String code, String orderNo);
}
