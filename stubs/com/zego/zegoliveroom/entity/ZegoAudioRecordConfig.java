/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): settings for the recorded audio callback.
 */
package com.zego.zegoliveroom.entity;

public class ZegoAudioRecordConfig {
    public int mask;
    public int sampleRate;
    public int channels;
}
