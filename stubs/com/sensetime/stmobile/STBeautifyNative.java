/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the beautify engine. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STHumanAction;

public class STBeautifyNative {
    private final float[] params = new float[32];
    private boolean created;

    public int createInstance() {
        created = true;
        return 0;
    }

    public int setParam(int type, float value) {
        if (!created || type < 0 || type >= params.length) {
            return -1;
        }
        params[type] = value;
        return 0;
    }

    public int processTexture(int textureIn, int width, int height, int rotate, STHumanAction humanAction,
                              int textureOut, STHumanAction humanActionOut) {
        return -1;
    }

    public void destroyBeautify() {
        created = false;
    }
}
