/*
 * Immutable audio sample rate and bitrate for a stream push; the default is 44100 with 96 * 1024 =
 * 98304 for bitrate.
 */
package com.cydezo.module.stream.media;

import javax.annotation.Nonnegative;

/**
 * 音频推流属性
 */
public final class AudioParams {

    public final int sampleRate;
    public final int bitrate;

    public AudioParams(@Nonnegative int sampleRate, @Nonnegative int bitrate) {
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
    }

    public static AudioParams defaultParams() {
        return new AudioParams(44100, 96 * 1024);
    }
}
