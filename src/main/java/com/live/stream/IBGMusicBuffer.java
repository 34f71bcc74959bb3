/*
 * Supplies background music PCM data in loops, along with its rate, channel count, bit depth and
 * sample layout.
 */
package com.live.stream;

public interface IBGMusicBuffer {
    public int loopRead(byte[] buffer, int len);
    public int rate();
    public int channel();
    public int bits();
    public int sampleCount();
    public int bytesPerSample();
    public boolean MusicAvail();
}
