/*
 * Declares two timestamped render calls, one of which draws into a SurfaceView at a given size.
 */
package com.core.glcore.render;

import android.view.SurfaceView;

public interface SurfaceRenderer {

    void renderToSurface(long timeStamp, SurfaceView view, int width, int height);

    void renderFrame(long timeStamp, int sourceInstance);
}
