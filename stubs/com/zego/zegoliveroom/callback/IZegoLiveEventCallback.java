/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): live event callback.
 */
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
