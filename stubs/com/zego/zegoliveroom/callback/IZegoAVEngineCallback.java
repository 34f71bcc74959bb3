/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): engine start/stop callback.
 */
package com.zego.zegoliveroom.callback;


public interface IZegoAVEngineCallback {
    void onAVEngineStart();

    void onAVEngineStop();
}
