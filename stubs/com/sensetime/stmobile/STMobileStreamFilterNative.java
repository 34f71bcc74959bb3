/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the style filter. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile;

public class STMobileStreamFilterNative {
    private String style;

    public int createInstance() {
        return 0;
    }

    public int setStyle(String modelPath) {
        style = modelPath;
        return 0;
    }

    public int setParam(int type, float value) {
        return 0;
    }

    public int processTexture(int textureIn, int width, int height, int textureOut) {
        return -1;
    }

    public void destroyInstance() {
        style = null;
    }
}
