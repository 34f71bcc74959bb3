/*
 * Mutable bag of encoder settings with public fields that callers set directly after construction.
 * The constructor supplies the defaults.
 */
package com.zenvano.momo.mediaencoder;

public class EncoderConfig {

    public final static int MODE_A = 0;
    public final static int MODE_B = 1;
    public final static int MODE_C = 2;

    /**
     * The three constants, 0 to 2, are the values defined for mode, and MODE_A is the default.
     */
    public int mode = MODE_A;

    public int rotation;
    public int videoFps;
    public int audioFps;
    public int colorFormat;
    public int keyFrameInterval;
    public int qualityLevel;
    public int channelCount;
    public int maxFileSize;
    public int audioBitrate;
    public int profile;
    public int level;
    public int bFrames;
    public int sampleRate;

    public int flagA;
    public int flagB;
    public int flagC;
    public int flagD;

    public EncoderConfig() {
        rotation = 0;
        videoFps = 20;
        audioFps = 20;
        colorFormat = 0;
        keyFrameInterval = 20;
        qualityLevel = 50;
        channelCount = 1;
        // 5 × 1024 × 1024 works out to 5,242,880.
        maxFileSize = 5 * 1024 * 1024;

        audioBitrate = 23;
        profile = 1;
        level = 0;
        bFrames = 2;
        sampleRate = 1;

        // All four flags start at zero, and only the caller changes them.
        flagA = 0;
        flagB = 0;
        flagC = 0;
        flagD = 0;
    }
}
