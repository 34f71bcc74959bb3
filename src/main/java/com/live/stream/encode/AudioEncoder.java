/*
 * Encodes raw PCM to AAC with Android MediaCodec and writes each encoded frame to the muxer given
 * to start. onGetPcmFrame appends PCM to a ring buffer under mLock, starting a worker thread on
 * first use and waking it. The worker drains the buffer in 1024-sample chunks and creates the
 * codec when the first chunk arrives. start must run first: frames are ignored while no muxer is
 * set. A change of sample rate, channels or bit depth, like release, stops the worker and discards
 * the buffer so both are rebuilt.
 */
package com.live.stream.encode;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.live.stream.AudioRingBuffer;
import com.live.stream.rtmp.SrsHttpFlv;
import com.live.stream.utils.CustomThread;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioEncoder {
    private static final String TAG = "AudioEncoder";

    /**
     * Routes the thread's work hook to draining the ring buffer and its exit hook to releasing the
     * codec.
     */
    static class AudioCodecThread extends CustomThread {
        private AudioEncoder mEncoder;

        AudioCodecThread(AudioEncoder encoder) {
            super("AudioEncoder");
            mEncoder = encoder;
        }

        @Override
        public void DoExit() {
            mEncoder.releaseMediaCodec();
        }

        @Override
        public void DoWork() {
            mEncoder.doEncodeWork();
        }

        public void requestEncode() {
            requestWorker();
        }
    }

    public static final int ABITRATE_KBPS = 24;
    private static final String ACODEC = "audio/mp4a-latm"; // AAC format
    /*
    **
    ** 音频硬编码相关
     */
    // audio AAC encoder.
    private MediaCodec mAudioCodec = null;
    // the buffer information for audio HW encoder.
    private MediaCodec.BufferInfo aebi = null;
    // output stream muxer
    private SrsHttpFlv mMuxer;
    // audio temp buffer
    private byte[] mSerializeBuffer = null;
    /**
     * Last timestamp queued to the codec, in microseconds after mSysTimeUs; start resets it to 0.
     */
    private long mCurrentPts = 0;

    private long mSysTimeUs;
    /*
    **
    ** 音频编码线程
     */
    private AudioCodecThread mEncoderThread = null;
    private AudioRingBuffer mAudioRingBuffer = null;
    /*
     ** Raw Audio Params
     */
    private int mSampleRate = 44100;
    private int mChannelCount = 2;
    private int mBitDepth = 16;
    // 每个采样的字节数
    private int mBytesPerSample = 4;

    private int mStreamType = 0; // Video

    private Object mLock = new Object();

    public AudioEncoder() {
        aebi = new MediaCodec.BufferInfo();
    }

    /**
     * Called from the worker's DoWork. Only whole chunks are read, and any remainder stays
     * buffered; e.g. at 4 bytes per sample, 10000 buffered bytes give two 4096-byte chunks and
     * leave 1808.
     */
    private void doEncodeWork() {
        if (mAudioRingBuffer == null) {
            return;
        }
        // Cleared by releaseMediaCodec, so after a reset it is sized again for the current bytes
        // per sample.
        if (mSerializeBuffer == null) {
            // 硬编码时，一次性送入1024个采样
            mSerializeBuffer = new byte[1024 * mBytesPerSample];
        }

        while (true) {
            int availableSize = mAudioRingBuffer.available();
            if (availableSize < mSerializeBuffer.length) {
                break;
            }
            // The sample count passed on is the backlog measured before this read, chunk included,
            // and it backdates the timestamp.
            mAudioRingBuffer.read(mSerializeBuffer, mSerializeBuffer.length);

            // Well done, we got the correct pcm data.
            encodeAudioData(mSerializeBuffer, mSerializeBuffer.length, availableSize / mBytesPerSample);
        }
    }

    /**
     * Called with mLock held. The buffer holds 88200 sample frames, two seconds at 44100 Hz.
     */
    private void doGetPcmFrame_l(byte[] audio, int length) {
        if (mAudioRingBuffer == null) {
            mAudioRingBuffer = new AudioRingBuffer(mBytesPerSample * 88200);
        }

        if (mEncoderThread == null) {
            mEncoderThread = new AudioCodecThread(this);
            mEncoderThread.start();
        }

        mAudioRingBuffer.write(audio, length);

        mEncoderThread.requestEncode();
    }

    @SuppressLint("NewApi")
    private void encodeAudioData(byte[] audioFrame, int length, int samples) {

        // Feeds one chunk, then drains the encoded frames; an IllegalStateException releases the
        // codec so the next chunk builds a new one, and without a muxer the chunk is dropped.
        try {
            if (mAudioCodec == null) {
                int result = prepareAndStartAudioCodec();
                if (result < 0) {
                    return;
                }
            }

            ByteBuffer[] inBuffers = mAudioCodec.getInputBuffers();
            ByteBuffer[] outBuffers = mAudioCodec.getOutputBuffers();

            // feed the encoder with pcm frame.
            int inputBufferIndex = mAudioCodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer bb = inBuffers[inputBufferIndex];
                ((Buffer) bb).clear();
                // In share mode the chunk is zeroed in place before the copy, so the encoder
                // receives silence.
                if (mStreamType == 1) {
                    // for ppt(Share Picture) set mute.
                    for (int i = 0; i < length; i++) {
                        audioFrame[i] = 0;
                    }
                }
                bb.put(audioFrame, 0, length);
                // Time since start minus the backlog's duration, truncated to whole milliseconds;
                // e.g. 2048 samples at 44100 Hz give 2048*1000/44100 = 46 ms, so 46000 us is
                // subtracted.
                long pts = System.nanoTime() / 1000 - mSysTimeUs - (samples * 1000 / mSampleRate) * 1000;
                // Keeps timestamps strictly rising: a value not above the last becomes the last
                // plus 1000 us.
                if (pts <= mCurrentPts) {
                    pts = mCurrentPts + 1000;
                }

                mCurrentPts = pts;
                mAudioCodec.queueInputBuffer(inputBufferIndex, 0, length, mCurrentPts, 0);
            }

            // process the encoded audio frames.
            int outputBufferIndex = -1;
            // Polls with zero timeout until dequeueOutputBuffer returns a negative code, such as
            // no output ready, so every frame ready now is sent.
            do {
                outputBufferIndex = mAudioCodec.dequeueOutputBuffer(aebi, 0);
                if (outputBufferIndex >= 0) {
                    ByteBuffer outputBuffer = outBuffers[outputBufferIndex];
                    onEncodedAacFrame(outputBuffer, aebi);
                    mAudioCodec.releaseOutputBuffer(outputBufferIndex, false);
                }
            } while (outputBufferIndex >= 0);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            releaseMediaCodec();
        }
    }

    // when got encoded aac frame from audio encoder.
    @SuppressLint("NewApi")
    private void onEncodedAacFrame(ByteBuffer et, MediaCodec.BufferInfo bi) {
        try {
            if (mMuxer != null) {
                mMuxer.writeAudioSample(et, bi);
            }
        } catch (Exception e) {
            Logs.e(TAG, "muxer write audio sample failed.");
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 without a muxer, which makes encodeAudioData drop the chunk.
     */
    private int prepareAndStartAudioCodec() {
        if (mAudioCodec != null) {
            Logs.w(TAG, "audioEncoder already exist!!!");
            return 0;
        }

        if (mMuxer == null) {
            return -1;
        }

        try {
            mAudioCodec = MediaCodec.createEncoderByType(ACODEC);
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaCodec();
        }
        final MediaFormat audioFormat = MediaFormat.createAudioFormat(ACODEC,
                mSampleRate,
                mChannelCount);
        // Stereo gives 2 * 24 * 1000 = 48000 bit/s, and setAudioParams below receives the same
        // rate as 48 kbps.
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mChannelCount * ABITRATE_KBPS * 1000);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        mAudioCodec.configure(audioFormat, null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        mMuxer.setAudioParams(mSampleRate, mBitDepth, mChannelCount, mChannelCount * ABITRATE_KBPS);
        mAudioCodec.start();

        QSError.emit(28);

        return 0;
    }

    /**
     * A failing stop is only logged so release still runs; dropping the serialize buffer makes the
     * next chunk allocate one for the current format.
     */
    private void releaseMediaCodec() {
        if (mAudioCodec != null) {
            try {
                mAudioCodec.stop();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            mAudioCodec.release();
            mAudioCodec = null;
        }

        if (mSerializeBuffer != null) {
            mSerializeBuffer = null;
        }
    }

    @SuppressLint("NewApi")
    private void release_l() {
        // Called with mLock held. The worker is asked to exit and is joined before the ring buffer
        // it reads is released.
        if (mEncoderThread != null) {
            mEncoderThread.requestExitAndWait();
            try {
                mEncoderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mEncoderThread = null;
        }

        if (mAudioRingBuffer != null) {
            mAudioRingBuffer.release();
            mAudioRingBuffer = null;
        }
    }

    /**
     * Skips unchanged formats. Otherwise the worker and buffered PCM are dropped before the fields
     * change, so old-format data is not encoded as new; e.g. mono 16-bit gives 1 * 16 / 8 = 2
     * bytes per sample.
     */
    private void setACodecParams_l(int sampleRate, int channel, int bit) {
        if (mSampleRate == sampleRate && mChannelCount == channel && mBitDepth == bit) {
            return;
        }
        release_l();
        Logs.i(TAG, String.format("audioCodecParams from %d-%d-%d to %d-%d-%d",
                mSampleRate,
                mChannelCount,
                mBitDepth,
                sampleRate,
                channel,
                bit));

        mSampleRate = sampleRate;
        mChannelCount = channel;
        mBitDepth = bit;
        mBytesPerSample = mChannelCount * mBitDepth / 8;
    }

    public int getAbits() {
        return mBitDepth;
    }

    public int getAchannel() {
        return mChannelCount;
    }

    public int getAsample_rate() {
        return mSampleRate;
    }

    public void onGetPcmFrame(byte[] audio, int length, int sampleRate,
                              int channel, int bit) {
        if (mMuxer == null) {
            // if audio not start, ignore
            return;
        }

        synchronized (mLock) {
            setACodecParams_l(sampleRate, channel, bit);
            doGetPcmFrame_l(audio, length);
        }
    }

    public void release() {
        synchronized (mLock) {
            release_l();
        }
    }

    public void setACodecParams(int sampleRate, int channel, int bit) {
        synchronized (mLock) {
            setACodecParams_l(sampleRate, channel, bit);
        }
    }

    public void setStreamType(int Type) {
        mStreamType = Type;
    }

    @SuppressLint("NewApi")
    public void start(SrsHttpFlv muxer, long sysTimeUs) {
        // Tears down any previous worker and buffer before binding the new muxer and start time.
        synchronized (mLock) {
            release_l();
            mMuxer = muxer;
            mSysTimeUs = sysTimeUs;
            mCurrentPts = 0;
        }
    }

    public void onGetPcmFrame(byte[] data, int size) {
        if (mMuxer == null) {
            // if audio not start, ignore
            return;
        }

        synchronized (mLock) {
            doGetPcmFrame_l(data, size);
        }
    }
}
