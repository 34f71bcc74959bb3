/*
 * Mutable per-frame record FrameProducer reuses and sends to every observer.
 */
package com.dorviria.recorder.config;

import com.dorviria.egl.EglHelper;

public class FrameData {

	public int textureId;

	public int width;

	public int height;

	public long timestamp;

	public long frameTime;

	public boolean endOfStream;

	public EglHelper eglHelper;

	public long threadId;

}
