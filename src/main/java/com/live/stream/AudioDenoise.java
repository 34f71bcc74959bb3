/*
 * Wraps a native denoiser from the stream library: the constructor hands the sample rate, channel
 * count and a weak reference to itself to native setup, denoise passes input and output byte
 * arrays through, and finalization triggers native teardown.
 */
package com.live.stream;

import java.lang.ref.WeakReference;

public class AudioDenoise {

    static {
        System.loadLibrary("stream");
    }
    private long nativeDenoiseInJava;
    private int mSamplerate;
    private int mChannel;

    public AudioDenoise(int samplerate, int channel) {
        this.mSamplerate = samplerate;
        this.mChannel = channel;
        native_setup(new WeakReference<AudioDenoise>(this), this.mSamplerate, this.mChannel);
    }

    /**
     * Returns whatever native_denoise returns; both sizes travel alongside the arrays rather than
     * being taken from their lengths.
     */
    public int denoise(byte[] originbuf, int originSize, byte[] buffer,
            int bufferSize) {
        return native_denoise(originbuf, originSize, buffer, bufferSize);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    private native int native_denoise(byte[] originbuf, int originSize,
            byte[] buffer, int bufferSize);

    private native void native_finalize();

    private native void native_setup(Object weak_this, int samplerate, int channel);
}
