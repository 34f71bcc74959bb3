/*
 * Coordinates one AAC audio encoder with either a camera video encoder or a screen-capture
 * encoder, chosen by whichever setCodecProperties overload ran last. Settings are kept in fields
 * and, when a video encoder exists, forwarded to it at once. start then builds any missing
 * encoders and hands them the same muxer and start time. Unless audio-only, start needs non-zero
 * size, frame rate and bitrate. stop or release tears every encoder down, so a later start builds
 * fresh ones.
 */
package com.live.stream.encode;

import android.graphics.Bitmap;
import android.media.projection.MediaProjection;

import com.live.stream.rtmp.SrsHttpFlv;
import com.live.stream.utils.customVideoParam;

public class AVEncoder {
    private static final String TAG = "AVEncoder";

    private static final int CODEC_MODE_CAMERA = 0; // for video codec
    private static final int CODEC_MODE_SCREEN = 1; // for ScreenCapture codec

    private boolean mMirror;
    private boolean mAudioOnly;
    private boolean mStarted;
    /**
     * Like codecPkMode and streamType, this is stored so start can pass it to a camera encoder
     * that is built later.
     */
    private boolean mRWFillet;
    private boolean codecPkMode = true;
    private long mCodecTimeUs;
    private int streamType;
    private int codecWidth; // Local width
    private int codecHeight; // Local height
    private int codecKBps; // Local Kbps
    private int codecFps; // Local Frame Per second
    private int codecMode; // 0: Codec Video, 1: codec ScreenCapture

    private VideoEncoder vCodec;
    private AudioEncoder aCodec;
    private ScreenCapture sCodec;

    private Bitmap screenBitmap;
    private MediaProjection mediaProjection;

    private int screenWidth;
    private int screenHeight;
    private int screenDpi;

    public AVEncoder(boolean audioOnly) {
        codecMode = CODEC_MODE_CAMERA;
        mAudioOnly = audioOnly;
    }

    /**
     * Drawing only reaches a camera encoder after start; in screen mode or before start the call
     * does nothing.
     */
    public void Draw(customVideoParam t, boolean send) {
        if (vCodec != null) {
            vCodec.Draw(t, send);
        }
    }

    public void EndDraw() {
        if (vCodec != null) {
            vCodec.EndDraw();
        }
    }

    /**
     * Reports the running camera encoder's rate when there is one, otherwise the frame rate stored
     * by setCodecProperties.
     */
    public float getCodecFps() {
        if (vCodec != null) {
            return vCodec.getCodecFps();
        }
        return codecFps;
    }


    public void onGetPcmFrame(byte[] data, int size, int sampleRate,
                              int channel, int bit) {
        if (aCodec != null) {
            aCodec.onGetPcmFrame(data, size, sampleRate, channel, bit);
        }
    }

    public void release() {
        stop();
    }

    public void setCodecPkMode(boolean mode) {
        codecPkMode = mode;
        if (vCodec != null) {
            vCodec.setPkMode(mode);
        }
    }

    public void setCodecProperties(int Width, int Height, int fps, int Kbps) {
        codecWidth = Width;
        codecHeight = Height;
        codecFps = fps;
        codecKBps = Kbps;
        codecMode = CODEC_MODE_CAMERA;
    }

    public void setLocalRect(int l, int r, int t, int b) {
    }

    public void setMirror(boolean mode) {
        mMirror = mode;
        if (vCodec != null) {
            vCodec.setMirror(mode);
        }
    }

    public void setRemoteWinowFillet(boolean mode) {
        mRWFillet = mode;
        if (vCodec != null) {
            vCodec.setRemoteWinowFillet(mode);
        }
    }

    public void setRemotRect(int l, int r, int t, int b) {
    }

    // Type:0: Video 1: ppt(Share)
    public void setStreamType(int Type) {
        // The audio encoder zeroes its PCM when the type is 1, so sharing a picture sends silent
        // audio.
        streamType = Type;
        if (vCodec != null) {
            vCodec.setStreamType(Type);
        }

        if (aCodec != null) {
            aCodec.setStreamType(Type);
        }
    }

    /**
     * Not stored, so it only changes a camera encoder that is already running; the next start uses
     * the Kbps given to setCodecProperties.
     */
    public void setVideoBitrate(int kbps) {
        if (vCodec != null) {
            vCodec.setVideoBitrate(kbps);
        }
    }

    public void setCodecProperties(MediaProjection mediaProjection, Bitmap screenBitmap, int Width, int Height, int sWidth, int sHeight, int dpi, int Kbps, int fps) {
        codecWidth = Width;
        codecHeight = Height;
        codecFps = fps;
        codecKBps = Kbps;
        codecMode = CODEC_MODE_SCREEN;
        this.mediaProjection = mediaProjection;
        this.screenWidth = sWidth;
        this.screenHeight = sHeight;
        this.screenDpi = dpi;
        this.screenBitmap = screenBitmap;
    }

    public void start(SrsHttpFlv muxer, long sysTimeUs) {
        if (mAudioOnly == false) {
            // Without a complete video configuration, start records the time and returns early, so
            // no encoder is created, not even the audio one.
            if (codecWidth == 0 || codecHeight == 0 || codecFps == 0 || codecKBps == 0) {
                mStarted = true;
                mCodecTimeUs = sysTimeUs;
                return;
            }
        }

        mCodecTimeUs = sysTimeUs;
        // Encoders are created only when absent, so a second start without stop reuses them and
        // calls their start methods again with the new muxer and time.
        if (aCodec == null) {
            aCodec = new AudioEncoder();
            aCodec.setStreamType(streamType);
        }

        if (mAudioOnly == false) {
            if (vCodec == null && codecMode == CODEC_MODE_CAMERA) {
                vCodec = new VideoEncoder(codecWidth, codecHeight, codecKBps, codecFps);
            }

            if (sCodec == null && codecMode == CODEC_MODE_SCREEN) {
                sCodec = new ScreenCapture();
                sCodec.setCodecProperties(mediaProjection, screenBitmap, codecWidth, codecHeight, screenWidth, screenHeight, screenDpi, codecKBps, codecFps);
            }
        }

        // Camera settings made before this point are pushed to the encoder before it starts
        // working, so stream type, PK mode and fillet take effect even if set before start.
        aCodec.start(muxer, sysTimeUs);
        if (mAudioOnly == false) {
            if (codecMode == CODEC_MODE_CAMERA) {
                vCodec.setStreamType(streamType);
                vCodec.setPkMode(codecPkMode);
                vCodec.setRemoteWinowFillet(mRWFillet);
                vCodec.startWorking(muxer, sysTimeUs);
            } else if (codecMode == CODEC_MODE_SCREEN) {
                sCodec.startWorking(muxer, sysTimeUs);
            }
        }
    }

    /**
     * Each encoder is released and nulled so the next start constructs new ones; the camera
     * encoder stops working before it is released.
     */
    public void stop() {
        if (aCodec != null) {
            aCodec.release();
            aCodec = null;
        }

        if (vCodec != null) {
            vCodec.stopWorking();
            vCodec.release();
            vCodec = null;
        }

        if (sCodec != null) {
            sCodec.release();
            sCodec = null;
        }
    }
}
