/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the face attribute detector. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile;

public class STMobileFaceAttributeNative {
    public void destroyInstance() {
    }
}
