/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): the sticker renderer. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile;

import android.content.Context;

import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STStickerInputParams;

public class STMobileStickerNative {
    public enum RenderStatus {
        ST_MATERIAL_BEGIN_RENDER, ST_MATERIAL_RENDERING, ST_MATERIAL_NO_RENDERING
    }

    public interface ItemCallback {
        void processTextureCallback(String materialName, RenderStatus status);
    }

    private static ItemCallback sCallback;
    private String sticker;

    public static void setCallback(ItemCallback callback) {
        sCallback = callback;
    }

    public int createInstance(Context context) {
        return 0;
    }

    public void setWaitingMaterialLoaded(boolean waiting) {
    }

    public int changeSticker(String path) {
        sticker = path;
        return 0;
    }

    public int getTriggerAction() {
        return 0;
    }

    public int processTexture(int textureIn, STHumanAction humanAction, int rotate, int frontRotate, int width,
                              int height, boolean needsMirroring, STStickerInputParams inputParams, int textureOut) {
        return -1;
    }

    public void removeAvatarModel() {
    }

    public void destroyInstance() {
        sticker = null;
    }
}
