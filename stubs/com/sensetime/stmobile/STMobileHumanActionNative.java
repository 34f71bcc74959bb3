/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the face and body detector. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile;

import android.content.res.AssetManager;

import com.sensetime.stmobile.model.STHumanAction;

public class STMobileHumanActionNative {
    private boolean created;

    public int createInstance(String modelPath, int config) {
        created = true;
        return 0;
    }

    public int createInstanceFromAssetFile(String assetName, int config, AssetManager assets) {
        created = true;
        return 0;
    }

    public int setParam(int type, float value) {
        return created ? 0 : -1;
    }

    public STHumanAction humanActionDetect(byte[] image, int format, long config, int rotate, int width, int height) {
        return created ? new STHumanAction() : null;
    }

    public void reset() {
    }

    public void destroyInstance() {
        created = false;
    }
}
