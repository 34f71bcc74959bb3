/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): quality of a played stream.
 */
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public int quality;
    public double vnetFps;
    public double vkbps;
    public double anetFps;
    public double akbps;
}
