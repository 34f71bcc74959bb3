/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the object tracker. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile;

public class STMobileObjectTrackNative {
    public int createInstance() {
        return 0;
    }

    public void destroyInstance() {
    }
}
