/*
 * Plain holder for one encoded span's start and end milliseconds and its frame count.
 */
package com.zenvano.momo.mediaencoder;

/**
 * 类描述 encode帧时间区间
 */
public class EncodeFrameInfo {
    public long startTimeMs;
    public long endTimeMs;
    public int frameCount;
}
