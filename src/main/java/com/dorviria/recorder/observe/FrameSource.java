/*
 * Supplies camera frames: FrameProducer attaches open()'s SurfaceTexture to its GL thread; stop()
 * calls close().
 */
package com.dorviria.recorder.observe;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

public interface FrameSource {
	/**
	 * 获得需要录制的视频尺寸
	 */
	Point getOutputSize();

	/**
	 * 获得预览输出尺寸
	 */
	Point getPreviewSize();

	/**
	 * 是否是前置摄像头
	 */
	boolean isFrontFacing();

	/**
	 * 是否已经结束
	 */
	boolean isFinished();

	long getFrameTime();

	SurfaceTexture open();

	void close();
}
