/*
 * Pairs a ByteBuffer with MediaCodec.BufferInfo metadata and a codec buffer index, which stays -1
 * until update sets it. The constructors either wrap a given buffer, copy a codec output buffer
 * into a new heap buffer, or allocate an empty buffer with a fixed capacity.
 */
package com.core.glcore.config;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class CodecBuffer {

    public final static int TYPE_CONFIG = 0;
    public final static int TYPE_FRAME = 1;

    private ByteBuffer data = null;
    private MediaCodec.BufferInfo info = null;
    private int index = -1;

    public CodecBuffer(ByteBuffer data) {
        this.data = data;
        this.info = new MediaCodec.BufferInfo();
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    /**
     * Reads info.size bytes starting at index 0 of buf rather than at info.offset, and leaves
     * buf's position at info.size. The copied metadata is kept apart from the caller's BufferInfo.
     */
    public CodecBuffer(ByteBuffer buf, MediaCodec.BufferInfo info){
        this.data = ByteBuffer.allocate(info.size);
        buf.position(0);
        buf.get(data.array(), 0, info.size);
        data.rewind();
        this.info = new MediaCodec.BufferInfo();
        this.info.size = info.size;
        this.info.offset = info.offset;
        this.info.flags = info.flags;
        this.info.presentationTimeUs = info.presentationTimeUs;
    }

    public CodecBuffer(int maxSize) {
        this.data = ByteBuffer.allocate(maxSize);
        this.info = new MediaCodec.BufferInfo();
    }

    public void update(int size, int offset, int flags, long presentationTimeUs, int index) {
        info.size = size;
        info.offset = offset;
        info.flags = flags;
        info.presentationTimeUs = presentationTimeUs;
        this.index = index;
    }

    public MediaCodec.BufferInfo getInfo() {
        return info;
    }

    public int getIndex() {
        return index;
    }

    public ByteBuffer getData() {
        return data;
    }
}
