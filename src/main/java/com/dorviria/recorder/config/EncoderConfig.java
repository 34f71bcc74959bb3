/*
 * Plain mutable holders for encoder settings: per-instance video and audio values read by the
 * encoders, plus static audio fields shared by the whole process.
 */
package com.dorviria.recorder.config;

import android.media.AudioFormat;
import android.media.MediaFormat;

public class EncoderConfig {

	public VideoConfig video = new VideoConfig();

	public AudioConfig audio = new AudioConfig();

	/**
	 * Defaults: 640x480 H.264 at 30 fps, one key frame per second and 5,120,000 bits per second.
	 */
	public static class VideoConfig {
		public String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
		public int width = 640;
		public int height = 480;
		public int frameRate = 30;
		public int iFrameInterval = 1;
		public int bitRate = 5120000;
		public int rotation = 0;
	}

	public static class AudioConfig {
		/**
		 * These statics are shared by every AudioConfig; AudioEncoder passes audioSource to the
		 * suppressor.
		 */
		public static int audioChannelMode = 1;
		public static int audioSource = 1;
		public static boolean enableDenoise=true;
		public static boolean enableAgc;
		public static final int DEFAULT_SAMPLE_RATE = 16000;
		public static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
		public static final int DEFAULT_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
		public static final int DEFAULT_MIN_BUFFER = 32;
		/**
		 * At 16000 Hz, mono, 16-bit, 320 bytes hold 160 samples, or 10 ms; processPcm checks read
		 * sizes against it.
		 */
		public static final int FRAME_SIZE_BYTES = 320;
		public String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
		public int sampleRate = DEFAULT_SAMPLE_RATE;
		public int channelCount = 2;
		public int bitRate = 64000;
		public int inputBufferSize;

	}
}
