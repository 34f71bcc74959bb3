/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the detection result of a frame. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile.model;

public class STHumanAction {
    private STMobile106[] mobileFaces = new STMobile106[0];

    public STMobile106[] getMobileFaces() {
        return mobileFaces;
    }

    public void replaceMobile106(STMobile106[] faces) {
        mobileFaces = faces;
    }
}
