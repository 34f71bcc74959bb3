/*
 * Declares three no-argument void callbacks, so implementers receive no result or error details.
 */
package com.velletix.xinyanoklsdk.channel;

/**
 * 一键登录状态监听接口
 */
public interface StateListener {

    void onStart();

    void onSuccess();

    void onFailure();

}
