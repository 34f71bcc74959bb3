/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): factory of external video filters.
 */
package com.zego.zegoavkit2.videofilter;

public abstract class ZegoVideoFilterFactory {
    protected abstract ZegoVideoFilter create();

    public abstract void destroy(ZegoVideoFilter filter);
}
