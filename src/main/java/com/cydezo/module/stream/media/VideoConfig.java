package com.cydezo.module.stream.media;

import javax.annotation.Nonnegative;

/**
 * 视频配置参数
 */
public final class VideoConfig {
    /**
     * All four fields are fixed at construction.
     */
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitrate;

    public VideoConfig(@Nonnegative int width, @Nonnegative int height,
                       @Nonnegative int frameRate, @Nonnegative int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    /**
     * Preset configuration with video resolution 960 * 540, 20 fps and 1200kbps
     */
    public static VideoConfig preset540p20() {
        // Bitrate is stored as kbps times 1024, e.g. 1200 * 1024 = 1228800.
        return new VideoConfig(960, 540, 20, 1200 * 1024);
    }

    /**
     * Preset configuration with video resolution 960 * 540, 16 fps and 1000kbps
     */
    public static VideoConfig preset540p16() {
        return new VideoConfig(960, 540, 16, 1000 * 1024);
    }

    /**
     * Preset configuration with video resolution 1280 * 720, 24 fps and 1600kbps
     */
    public static VideoConfig preset720p() {
        return new VideoConfig(1280, 720, 24, 1600 * 1024);
    }

    /**
     * Preset configuration with video resolution 640 * 348, 24 fps and 800kbps
     */
    public static VideoConfig preset360p() {
        return new VideoConfig(640, 348, 24, 800 *1024);
    }

    public boolean isValid() {
        return width != 0 && height != 0 && frameRate != 0 && bitrate != 0;
    }



}
