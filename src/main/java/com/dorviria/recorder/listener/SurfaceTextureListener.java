/*
 * Callback for a SurfaceTexture becoming available and for its size changing.
 */
package com.dorviria.recorder.listener;

import android.graphics.SurfaceTexture;

import com.dorviria.KeepInterface;

@KeepInterface
public interface SurfaceTextureListener {

    void onTextureAvailable(SurfaceTexture surfaceTexture);

    void onTextureSizeChanged(
            SurfaceTexture surface, int width, int height);

}
