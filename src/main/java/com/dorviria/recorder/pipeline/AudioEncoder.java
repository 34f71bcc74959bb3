/*
 * Records stereo 16-bit PCM from the microphone, optionally runs it through AudioNS noise
 * suppression, encodes it to AAC with MediaCodec and hands encoded samples to a Muxer. start()
 * opens the recorder, suppressor and codec, then launches a worker thread that calls
 * encodeFrame(false) until requestStop() is called or the codec reports end of stream. The thread
 * then runs releaseResources(), which queues one last end-of-stream frame before releasing
 * everything. setConfig and setOutputListener must be called before start.
 */
package com.dorviria.recorder.pipeline;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;

import com.talvetra.momo.audio.ns.AudioNS;
import com.dorviria.gl.utils.CodecUtils;
import com.dorviria.log.Logger;
import com.dorviria.recorder.config.EncoderConfig;
import com.dorviria.recorder.media.muxer.MediaSample;
import com.dorviria.recorder.media.muxer.Muxer;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class AudioEncoder {

	/**
	 * Waits at most 1 ms for a codec buffer, so an empty queue never holds the worker long.
	 */
	private static final int TIMEOUT_US = 1000;
	private static final String TAG_PREFIX = "lclclc_soundRecord_";
	/**
	 * Bytes read from AudioRecord per frame; also the AudioRecord buffer size.
	 */
	private int bufferSize = 0;

	private Muxer outputListener;

	private AudioRecord audioRecord;

	private MediaCodec encoder;

	private AudioNS noiseSuppressor;

	private EncoderConfig config = new EncoderConfig();

	private boolean started = false;

	/**
	 * Muxer track returned on INFO_OUTPUT_FORMAT_CHANGED; -1 until then.
	 */
	private int trackIndex = -1;

	/**
	 * Base for presentation timestamps, taken right after the worker starts.
	 */
	private long startTimeNs = 0;

	private boolean stopRequested = false;

	/**
	 * Holds remainCount bytes the suppressor did not consume, placed ahead of the next read.
	 */
	private byte[] carryBuffer;

	private int remainCount;

	/**
	 * Suppressor output; its first "handle" bytes are copied back into the codec input.
	 */
	private byte[] processBuffer;
	private static final int AUDIO_SOURCE_MIC = 1;

	private void initNoiseSuppressor() {
		noiseSuppressor = new AudioNS();
		
		noiseSuppressor.init(config.audio.sampleRate, 2 * 8, EncoderConfig.AudioConfig.audioSource,
				1);
		processBuffer = new byte[4416];
	}

	private void initEncoder() {
		try {
			MediaFormat format = createFormat(config.audio);
			encoder = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
		} catch (IOException e) {
			Logger.printError(e);
		}
	}

	private void initAudioRecord() {
		// At the default 16000 Hz, stereo, 16-bit, 3072 bytes are 768 sample frames, or 48 ms per
		// read.
		bufferSize = 3072;
		audioRecord = new AudioRecord(AUDIO_SOURCE_MIC, config.audio.sampleRate,
				AudioFormat.CHANNEL_IN_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();

	}

	private void releaseResources() {
		// Runs while started is still true, so the end-of-stream input is queued and the output
		// drained; clearing started first would make this call return at once.
		encodeFrame(true);
		// The recorder is only released if start() ran.
		if (started) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
		if (encoder != null) {
			encoder.stop();
			encoder.release();
			encoder = null;
		}

		if (noiseSuppressor != null) {
			noiseSuppressor.release();
		}
		remainCount = 0;
		carryBuffer = null;
		processBuffer = null;
		started = false;
	}

	public void start() {
		// Calls while already started are ignored.
		if (!started) {
			stopRequested = false;
			initAudioRecord();
			initNoiseSuppressor();
			initEncoder();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// encodeFrame returns false until started is set below, so the loop only spins
					// until then.
					while (!stopRequested) {
						if (encodeFrame(false)) {
							break;
						}
					}
					releaseResources();
				}
			}).start();
			startTimeNs = SystemClock.elapsedRealtimeNanos();
			started = true;
		}
	}

	private boolean noiseSuppressEnabled = true;

	public void setNoiseSuppressEnabled(boolean suppressEnabled) {
		this.noiseSuppressEnabled = suppressEnabled;
	}

	// Runs noise suppression; bytes it does not consume are kept in carryBuffer for the next call
	private int processPcm(byte[] src ) {
		int processed = 0;
		// Leftover from the previous call exists, so src is appended after it and the combined
		// bytes are processed; what remains is moved to the front. carryBuffer holds 640 plus the
		// first read's length, so remainCount plus src.length must stay within that.
		if (remainCount > 0) {
			System.arraycopy(src, 0, carryBuffer, remainCount, src.length);
			int size = remainCount + src.length;
			processed = noiseSuppressor.process(size, carryBuffer, processBuffer);
			remainCount = size - processed;
			if (remainCount > 0) {
				System.arraycopy(carryBuffer, processed, carryBuffer, 0, remainCount);
			}
		} else if (src.length % EncoderConfig.AudioConfig.FRAME_SIZE_BYTES != 0) {
			processed = noiseSuppressor.process(src.length, src, processBuffer);
			remainCount =  src.length - processed;
			if (carryBuffer == null) {
				carryBuffer = new byte[ 640 + src.length];
			}
			System.arraycopy(src, processed, carryBuffer, 0, remainCount);
		} else {
			processed = noiseSuppressor.process(src.length, src, processBuffer);
		}
		return processed;
	}

	private synchronized boolean encodeFrame(boolean endOfStream) {
		// Before start and after release this does nothing and reports no end of stream.
		if (!started) {
			return false;
		}
		// With no free input buffer within 1 ms, this round only drains output.
		final int index = encoder.dequeueInputBuffer(TIMEOUT_US);
		if (index >= 0) {
			ByteBuffer inputBuffer = CodecUtils.getInputBuffer(encoder, index);
			inputBuffer.clear();
			// Example: 25 ms after start, 25,000,000 ns / 1000 gives 25000 µs.
			long presentationTimeUs = (SystemClock.elapsedRealtimeNanos() - startTimeNs) / 1000L;
			// AudioRecord.read does not move the buffer position, so the get below copies from
			// index 0.
			int length = audioRecord.read(inputBuffer, bufferSize);
			Logger.logAlways(TAG_PREFIX, "audioEncodeStep: length:" + length + ",record buffer size:" + bufferSize);
			// A negative length is an AudioRecord error code, and nothing is queued.
			if (length >= 0) {
				if (noiseSuppressEnabled) {
					byte[] data = new byte[length];
					inputBuffer.get(data,0,length);
					Logger.logAlways(TAG_PREFIX, "audioEncodeStep: dataSize:" + data.length + "\uff0c" +
							"need handle count :" + (remainCount + data.length));
					int handle = processPcm(data);
					Logger.logAlways(TAG_PREFIX,"audioEncodeStep: handle count:"+handle);
					// Suppressed bytes overwrite the raw ones from offset 0 and only "handle"
					// bytes are queued; unconsumed input waits in carryBuffer. The end-of-stream
					// flag is set only by the call from releaseResources.
					inputBuffer.position(0);
					Logger.logAlways(TAG_PREFIX,"audioEncodeStep: remainCount:"+remainCount);
					inputBuffer.put(processBuffer,0,handle);
					encoder.queueInputBuffer(index, 0, handle, presentationTimeUs,
							endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
				}else {
					encoder.queueInputBuffer(index, 0, length, presentationTimeUs,
							endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
				}
			}
		}
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		// Drains until the codec reports INFO_TRY_AGAIN_LATER; other negative statuses just loop
		// again.
		while (true) {
			final int outIndex = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
			if (outIndex >= 0) {
				if (outputListener != null) {
					outputListener.writeSample(
							trackIndex,
							new MediaSample(CodecUtils.getOutputBuffer(encoder, outIndex), bufferInfo)
					);
				}
				encoder.releaseOutputBuffer(outIndex, false);
				// Exact flag equality; on end of stream the stop flag is raised and true ends the
				// worker loop.
				if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
					requestStop();
					return true;
				}
			} else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				break;
			} else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// MediaCodec reports the output format before the first encoded buffer, so
				// trackIndex is set before writeSample uses it.
				trackIndex = outputListener.addTrack(encoder.getOutputFormat());
			}
		}
		return false;
	}

	/**
	 * Only raises a flag; the worker stops after its current encodeFrame returns.
	 */
	public void requestStop() {
		stopRequested = true;
	}

	public void setConfig(EncoderConfig config) {
		this.config = config;
	}

	/**
	 * AAC-LC at the configured sample rate, channel count and bitrate.
	 */
	protected MediaFormat createFormat(EncoderConfig.AudioConfig config) {
		MediaFormat format = MediaFormat.createAudioFormat(config.mimeType, config.sampleRate, config.channelCount);
		format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, config.sampleRate);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE,
				MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		return format;
	}

	public void setOutputListener(Muxer outputListener) {
		this.outputListener = outputListener;
	}
}
