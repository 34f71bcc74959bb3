/*
 * Stand-in for the Zego LiveRoom SDK (vendor, not served): an external video filter that the SDK feeds with frames.
 */
package com.zego.zegoavkit2.videofilter;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

/**
 * Declares the hooks of an external video filter, mirrored by the nested Client, so frames pass on
 * by buffer index or by texture.
 */
public abstract class ZegoVideoFilter {
    public interface Client {
        int dequeueInputBuffer(int width, int height, int stride);

        ByteBuffer getInputBuffer(int index);

        void queueInputBuffer(int index, int width, int height, int stride, long timestamp100n);

        SurfaceTexture getSurfaceTexture();

        void onProcessCallback(int textureId, int width, int height, long timestamp100n);

        void destroy();
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int supportBufferType();

    protected abstract int dequeueInputBuffer(int width, int height, int stride);

    protected abstract ByteBuffer getInputBuffer(int index);

    protected abstract void queueInputBuffer(int index, int width, int height, int stride, long timestamp100n);

    protected abstract SurfaceTexture getSurfaceTexture();

    protected abstract void onProcessCallback(int textureId, int width, int height, long timestamp100n);
}
