/*
 * Java front for a native audio ring buffer of the given size: write pushes bytes in, read pulls
 * up to size bytes out, and available reports what the native side says can be read, each call
 * forwarding straight to the stream library.
 */
package com.live.stream;

import java.lang.ref.WeakReference;

public class AudioRingBuffer {

    static {
        System.loadLibrary("stream");
    }
    private long nativeRingBufferInJava;

    public AudioRingBuffer(int size) {
        native_setup(new WeakReference<AudioRingBuffer>(this), size);
    }

    public int available() {
        return native_Available_read();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    public int read(byte[] buffer, int size) {
        return native_read(buffer, size);
    }

    /**
     * Runs the same native teardown that finalize runs, so a caller can free the buffer without
     * waiting for garbage collection.
     */
    public void release() {
        native_finalize();
    }

    public int write(byte[] buffer, int size) {
        return native_write(buffer, size);
    }

    private native int native_Available_read();

    private native void native_finalize();

    private native int native_read(byte[] buffer, int size);

    private native void native_setup(Object weakThis, int size);

    private native int native_write(byte[] buffer, int size);
}
