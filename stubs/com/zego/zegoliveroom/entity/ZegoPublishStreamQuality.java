/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): quality of the published stream.
 */
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public int quality;
    public double vnetFps;
    public double vkbps;
}
