/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): sound level of a stream.
 */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
