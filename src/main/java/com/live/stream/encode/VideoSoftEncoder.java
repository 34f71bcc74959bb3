/*
 * Wraps a native software video encoder from the "stream" library. The constructor sets
 * resolution, frame rate, a GOP of 48, bitrate and the "veryfast" preset, then opens the encoder,
 * and the public methods pass NV21 frames to native code for encoding or NV12 conversion.
 */
package com.live.stream.encode;

import java.lang.ref.WeakReference;

public class VideoSoftEncoder {

	private long nativeVideoEncoderInJava;
	private int mWidth = 0;
	private int mHeight = 0;

	static {
        System.loadLibrary("stream");
    }
	
	public VideoSoftEncoder(int width, int height,int bitrate,int fps) {
		prepareSoftCodec(width,height,bitrate,fps);
	}

	private void prepareSoftCodec(int width,int height,int bitrate,int fps) {
		mWidth = width;
		mHeight = height;
		// The weak reference lets native code refer back to this object without keeping it from
		// being collected; setup runs before any setter.
		native_setup(new WeakReference<VideoSoftEncoder>(this));
		native_setEncoderResolution(mWidth, mHeight);
		native_setEncoderFps(fps);
		native_setEncoderGop(48);
		// Bitrate is given in kbps and converted with a factor of 1024, e.g. 500 gives 512,000.
		native_setEncoderBitrate(bitrate*1024);
		native_setEncoderPreset("veryfast");
		native_openSoftEncoder();
	}
				
	public int NV21SoftEncode(byte[] i420, int enc_width, int enc_height, boolean bigEnd, int degree,long presentationTimeUs) {
		return native_NV21SoftEncode(i420, enc_width, enc_height, bigEnd, degree,presentationTimeUs);
	}

	public byte[] NV21ToNV12(byte[] nv21, int width, int height,boolean bigEnd, int degree) {
		return native_NV21ToNV12(nv21, width, height, bigEnd, degree);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		native_finalize();
	}

	private native int native_NV21SoftEncode(byte[] i420, int width, int height, boolean bigEnd, int degree,long presentationTimeUs);

	private native byte[] native_NV21ToNV12(byte[] nv21, int width, int height,boolean bigEnd, int degree);

	private native void native_setup(Object videocapture_this);

	private native void native_closeSoftEncoder();

	private native boolean native_openSoftEncoder();

	private native void native_setEncoderResolution(int outWidth, int outHeight);

	private native void native_setEncoderGop(int mGop);

	private native void native_setEncoderFps(int mFps);

	private native void native_setEncoderPreset(String preset);

	private native void native_setEncoderBitrate(int mEncBitrate);

	private native void native_finalize();
}
