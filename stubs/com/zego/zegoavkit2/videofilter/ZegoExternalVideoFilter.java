/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): registry of the external video filter factory.
 */
package com.zego.zegoavkit2.videofilter;

public class ZegoExternalVideoFilter {
    private static ZegoVideoFilterFactory factory;

    public static boolean setVideoFilterFactory(ZegoVideoFilterFactory filterFactory, int channel) {
        factory = filterFactory;
        return true;
    }
}
