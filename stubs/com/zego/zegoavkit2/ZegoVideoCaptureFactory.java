/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): factory of external capture devices.
 */
package com.zego.zegoavkit2;

public abstract class ZegoVideoCaptureFactory {
    public abstract ZegoVideoCaptureDevice create(String deviceId);

    public abstract void destroy(ZegoVideoCaptureDevice device);
}
