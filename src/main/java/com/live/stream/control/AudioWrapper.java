/*
 * Captures microphone PCM on a dedicated thread and hands each denoised block to one registered
 * callback. open chooses a device through chooseAudioDevice, starts recording, creates the
 * denoiser and starts the worker that runs fetchAudioFromDevice; release clears the loop flag,
 * interrupts and joins that worker, then frees the device and buffers. mLock serializes open and
 * release, and mLockEncoder keeps listener swaps from overlapping a delivery. The sample rate,
 * channel count and bit depth chosen at open are reported by the getters and passed with every
 * frame.
 */
package com.live.stream.control;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.live.stream.AudioDenoise;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.io.IOException;

public class AudioWrapper {
	private static final String TAG = "AudioWrapper";
	private AudioRecord mAudioRecord = null;
	private byte[] abufferRecord = null;
	private byte[] abufferDenoise = null;
	private Thread mAudioThread = null;
	private boolean aloop = false;
	private AudioDenoise audioDenoise = null;

	private int asample_rate = 44100;
	private int achannel = 1;
	private int abits = 16;
	private boolean mAudioOnly = false;
	private Object mLock = new Object();
	private Object mLockEncoder =new Object();
	private PcmDataCallback mListen = null;

	public interface PcmDataCallback {
		void onGetAudioPcmFrame(byte[] pcmFrameBuffer, int length, int sampleRate, int channel, int bitDepth);
	}

	public AudioWrapper(boolean audio_only) {
		this.mAudioOnly = audio_only;
	}

	private void fetchAudioFromDevice() {
		// Runs until release clears aloop or the worker is interrupted; a negative read also ends
		// the loop for good.
		while (aloop && mAudioRecord != null) {
			if (Thread.interrupted()) {
				break;
			}

			int readsize = mAudioRecord.read(abufferRecord, 0, abufferRecord.length);


			// has errors.
			if (readsize < 0) {
				Logs.e(TAG, "audio read error, error = " + readsize);
				break;
			}

			// zero bytes, ignore.
			if (readsize == 0) {
				Logs.i(TAG, "audio ignore, no data to read.");
				continue;
			}

			// The denoiser writes into abufferDenoise, which is twice the read buffer, and its
			// return value replaces readsize as the byte count to deliver.
			if (audioDenoise != null) {
				readsize = audioDenoise.denoise(abufferRecord, readsize, abufferDenoise, abufferDenoise.length);
			}

			if (readsize > 0) {
				onGetPcmFrame(abufferDenoise, readsize);
			}
		}
	}


	/**
	 * Holding mLockEncoder means setAudioListener waits for an in-flight callback, so a listener
	 * is never called after it has been replaced.
	 */
	@SuppressLint("NewApi")
	private void onGetPcmFrame(byte[] data, int size) {
		synchronized (mLockEncoder) {
			if (mListen != null)
				mListen.onGetAudioPcmFrame(data, size, asample_rate, achannel, abits);
		}
	}

	/**
	 Opens the microphone at the first sample rate the device accepts and prepares the pcm buffers.
	 */
	public AudioRecord chooseAudioDevice() {
		// Rates are tried from highest to lowest and the first one that initializes wins; if none
		// does, the loop ends without assigning and mAudioRecord is returned unchanged, which is
		// null on the open path.
		for (int sample_rate : new int[]{44100, 22050, 11025}) {
			// stereo for audio-only streams, mono otherwise
			int channel = mAudioOnly ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
			// audio channel = left|right
			int channel_count = 2;
			if (channel == AudioFormat.CHANNEL_CONFIGURATION_MONO) {
				// audio channel = center
				channel_count = 1;
			}

			// audio format, PCM 16bits per sample
			int format = AudioFormat.ENCODING_PCM_16BIT;
			// pcm each sample bits
			int bytes_of_sample = 16 / 8;

			// the bytes of buffer for AudioRecord object: 20ms of pcm,
			// but at least twice the minimum buffer of the device.
			int record_buffer_size = 20 * sample_rate * channel_count * bytes_of_sample / 1000;

			// Worked example: mono at 44100 Hz gives 20 * 44100 * 1 * 2 / 1000 = 1764 bytes, which
			// is then raised to twice the device minimum when that is larger.
			record_buffer_size = Math.max(record_buffer_size, AudioRecord.getMinBufferSize(sample_rate, channel, format) * 2);

			// new AudioRecord.
			AudioRecord device = new AudioRecord(MediaRecorder.AudioSource.MIC, sample_rate, channel, format, record_buffer_size);
			// A device that failed to initialize is released before the next rate is tried, so no
			// failed AudioRecord is left holding the mic.
			if (device.getState() != AudioRecord.STATE_INITIALIZED) {
				Logs.e(TAG, "initialize the mic failed.");

				device.release();
				continue;
			}

			asample_rate = sample_rate;
			achannel = channel_count;
			abits = bytes_of_sample * 8;
			// Reads are capped at 4096 bytes, or at the record buffer size when that is smaller.
			mAudioRecord = device;
			// pcm buffer to read from audio device.
			abufferRecord = new byte[Math.min(4096, record_buffer_size)];
			// pcm buffer for denoise lib
			abufferDenoise = new byte[Math.min(4096, record_buffer_size) * 2];

			Logs.i(TAG, String.format("mic open %d,%d,%d,%d/%d,ret=%d",
				sample_rate, channel_count, abits, record_buffer_size, abufferRecord.length, device.getState()));

			break;
		}

		return mAudioRecord;
	}

	public int getAbits() {
		return abits;
	}

	public int getAchannel() {
		return achannel;
	}

	public int getAsample_rate() {
		return asample_rate;
	}

	public int open() throws IOException {
		synchronized (mLock) {
			// A second open while a device is held does nothing and returns -1.
			if (mAudioRecord != null)
				return -1;

			mAudioRecord = chooseAudioDevice();
			// When no rate works, error code 1 and event 2 are recorded before the IOException is
			// thrown.
			if (mAudioRecord == null) {
				Logs.e(TAG, String.format("mic find device mode failed."));
				QSError.aCodecInitRet = 1;
				QSError.emit(2);

				throw new IOException(String.format("open mic failed"));
			}

			// An exception from startRecording is only logged; the recording-state check below
			// decides between success and failure.
			try {
				mAudioRecord.startRecording();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// On failure the device and read buffer are dropped and error code 2 with event 3 is
			// recorded; no worker thread is started, and the method still returns 0.
			if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				mAudioRecord.release();
				mAudioRecord = null;
				if (abufferRecord != null)
					abufferRecord = null;

				QSError.aCodecInitRet = 2;
				QSError.emit(3);

				Logs.e(TAG, "start audio record failed.");
			} else {
				audioDenoise = new AudioDenoise(asample_rate, achannel);

				mAudioThread = new Thread(new Runnable() {
					public void run() {
						// Run the audio worker at urgent audio priority.
						Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

						fetchAudioFromDevice();
					}
				});
				// The flag is set before start so the worker's first loop check already sees it as
				// true.
				aloop = true;
				mAudioThread.start();
			}
		}

		return 0;
	}

	public void release() {
		synchronized (mLock) {
			// Clearing the flag first stops the loop at its next check, even if the interrupt
			// below is missed.
			aloop = false;

			if (mAudioThread != null) {
				Logs.i(TAG, "stop audio worker thread");
				// Interrupting and joining ensures no read is running on the device when it is
				// released below.
				mAudioThread.interrupt();
				try {
					mAudioThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mAudioThread = null;
			}

			if (audioDenoise != null) {
				audioDenoise = null;
			}

			if (mAudioRecord != null) {
				mAudioRecord.release();
				mAudioRecord = null;
			}

			if (abufferRecord != null) {
				abufferRecord = null;
			}

			if (abufferDenoise != null) {
				abufferDenoise = null;
			}
		}
	}

	/**
	 * Passing null stops delivery; frames are then read and denoised but dropped.
	 */
	public void setAudioListener(PcmDataCallback listener) {
		synchronized (mLockEncoder) {
			mListen = listener;
		}
	}

}
