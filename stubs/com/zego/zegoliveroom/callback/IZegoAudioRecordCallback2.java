/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): recorded audio callback.
 */
package com.zego.zegoliveroom.callback;


public interface IZegoAudioRecordCallback2 {
    void onAudioRecordCallback(byte[] data, int dataLength, int sampleRate, int channelCount, int mask);
}
