/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): sensor input of the sticker renderer. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile.model;

public class STStickerInputParams {
    private final float[] cameraQuaternion;
    private final boolean isFrontCamera;
    private final int customEvent;

    public STStickerInputParams(float[] cameraQuaternion, boolean isFrontCamera, int customEvent) {
        this.cameraQuaternion = cameraQuaternion;
        this.isFrontCamera = isFrontCamera;
        this.customEvent = customEvent;
    }
}
