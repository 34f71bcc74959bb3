/*
 * Counts encoded audio and video samples in windows of about one second to report throughput and
 * frame rates, and keeps the stream settings callers pass in. Both write methods feed count. Once
 * at least 1000 ms have passed, count publishes the window's totals into the last* fields that the
 * getters read, then starts a new window. The writers, count's callers and the rate getters are
 * synchronized on the instance, so a reader on another thread sees the totals of a complete
 * window.
 */
package com.live.stream.rtmp;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * FLV muxer of the encoded samples. Nothing in the app opens a connection with it, so it only keeps the
 * stream settings and counts what is written: bytes per second and frames per second of each track.
 */
public class SrsHttpFlv {
    private boolean connected = false;
    private int reconnectCount = 0;
    private int streamType;
    private long stickerId;
    private int width;
    private int height;
    private int videoBitrate;
    private int videoFps;
    private int sampleRate;
    private int audioChannels;

    /**
     * The first window starts when the object is constructed, not when the first sample arrives.
     */
    private long windowStartMs = System.currentTimeMillis();
    private long windowBytes;
    private int windowVideoFrames;
    private int windowAudioFrames;
    private int lastKps;
    private float lastVideoFps;
    private float lastAudioFps;

    public synchronized void updateStreamParams(int width, int height, int bitrate, int fps, boolean reset) {
        this.width = width;
        this.height = height;
        this.videoBitrate = bitrate;
        this.videoFps = fps;
    }

    public synchronized void setAudioParams(int sampleRate, int bitDepth, int channels, int kbps) {
        this.sampleRate = sampleRate;
        this.audioChannels = channels;
    }

    public synchronized void writeVideoSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        windowVideoFrames++;
        count(info.size);
    }

    public synchronized void writeAudioSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        windowAudioFrames++;
        count(info.size);
    }

    private void count(int size) {
        windowBytes += size;
        long now = System.currentTimeMillis();
        long elapsed = now - windowStartMs;
        // Rates refresh only when a sample arrives; without samples the last values stay. Example:
        // 2,048,000 bytes over 1000 ms gives 2,048,000 * 1000 / 1000 / 1024 = 2000, and 30 video
        // frames over 1200 ms give 25 fps.
        if (elapsed >= 1000) {
            // Multiplying before dividing keeps precision, and the long arithmetic keeps the
            // product from overflowing.
            lastKps = (int) (windowBytes * 1000 / elapsed / 1024);
            lastVideoFps = windowVideoFrames * 1000f / elapsed;
            lastAudioFps = windowAudioFrames * 1000f / elapsed;
            windowStartMs = now;
            windowBytes = 0;
            windowVideoFrames = 0;
            windowAudioFrames = 0;
        }
    }

    public synchronized int CurrentKps() {
        return lastKps;
    }

    public synchronized float getNetVideoFps() {
        return lastVideoFps;
    }

    public synchronized float getNetAudioFps() {
        return lastAudioFps;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public boolean isConnected() {
        return connected;
    }

    public String initStatus() {
        // Gives, for example, "c0r0" when not connected and never reconnected.
        return "c" + (connected ? 1 : 0) + "r" + reconnectCount;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Clears the published rates and the byte count; the window start time and the frame counters
     * carry on.
     */
    public synchronized void release_quickly() {
        connected = false;
        windowBytes = 0;
        lastKps = 0;
        lastVideoFps = 0;
        lastAudioFps = 0;
    }
}
