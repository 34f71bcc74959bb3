/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): auxiliary audio mixed into the stream.
 */
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int channelCount;
    public int sampleRate;
}
