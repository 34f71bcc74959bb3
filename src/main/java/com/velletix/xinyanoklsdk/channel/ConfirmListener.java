/*
 * Implementers receive onConfirm or onCancel; neither callback carries any data.
 */
package com.velletix.xinyanoklsdk.channel;

/**
 * 确认授权页面监听接口
 */
public interface ConfirmListener {

    void onConfirm();

    void onCancel();

}
