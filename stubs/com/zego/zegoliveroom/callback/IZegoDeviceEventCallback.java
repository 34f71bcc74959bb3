/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): device error callback.
 */
package com.zego.zegoliveroom.callback;


public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
