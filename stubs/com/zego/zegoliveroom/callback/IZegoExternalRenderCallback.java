/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): buffers for externally rendered remote video.
 */
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoExternalRenderCallback {
    int dequeueInputBuffer(int textureType, int width, int height);

    ByteBuffer getInputBuffer(int index);

    void queueInputBuffer(int index, String streamID, int width, int height, int extraParam);
}
