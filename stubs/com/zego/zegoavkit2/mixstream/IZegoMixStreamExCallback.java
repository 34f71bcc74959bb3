/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): mix task result callback.
 */
package com.zego.zegoavkit2.mixstream;

public interface IZegoMixStreamExCallback {
    void onMixStreamExConfigUpdate(int errorCode, String mixStreamID, ZegoMixStreamResultEx result);
}
