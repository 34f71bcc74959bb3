/*
 * Encodes rendered video frames to H.264 through a MediaCodec input Surface and writes each
 * encoded sample to an SrsHttpFlv writer. Draw queues a frame to an input worker thread, which
 * runs UpdateEncoderInput_l. That method paces frames, lazily builds the EGL context, codec, input
 * surface and drawer, renders the local and optional remote textures, swaps buffers, and then asks
 * the output worker to drain the codec. mAtomicLock guards the writer and the input worker's
 * lifecycle. EndDraw_l tears down the codec and GL state; it is called from the input worker's
 * DoExit and when UpdateEncoderInput_l has to rebuild the codec.
 */
package com.live.stream.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.live.stream.GLOutputTexture;
import com.live.stream.GLRemoteTexturePool;
import com.live.stream.GLThreadFilter;
import com.live.stream.control.AtomicLock;
import com.live.stream.rtmp.SrsHttpFlv;
import com.live.stream.utils.CustomThread;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSFps;
import com.live.stream.utils.customVideoParam;
import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.EglBase14;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoder {
	/**
	 * When true, startMediaCodec_l starts a dedicated output thread, so codecEncoding_l hands
	 * draining to that thread instead of draining inline with a 10 ms timeout.
	 */
	private static final boolean FORCE_USE_ENCODEROUTPUT = true;
	private static final String TAG = "VideoEncoder";
	private static final	int	VIDEO_TRACK = 100;
	/**
	 * Nanoseconds per millisecond, used to turn System.nanoTime into milliseconds and to step
	 * output timestamps.
	 */
	private static final long NANOMSEC = 1000000L;
	private static final int RW_TYPE_RT = 0;
	private static final int RW_TYPE_FILLET = 1;
	private static final int RW_TYPE_PK = 2;
	
	private String VCODEC = "video/avc";
	private EncoderOutputThread	mEncoderOutputThread = null;
	private EncoderInputThread	mEncoderInputThread = null;
	private boolean	mMirror = false;
	private boolean mPkMode = true;
	private int	mStreamType = 0;
	private float	mCodecFps = 24;
	private int		mBps = 0;
	/**
	 * Size given to the constructor; mCodecWidth/mCodecHeight hold the current encode size, which
	 * becomes 2*single by single in the PK double layout.
	 */
	private int	mCodecOriginWidth = 0;
	private int mCodecOriginHeight = 0;
	private int		mCodecWidth = 0;
	private	int		mCodecHeight = 0;

	/**
	 * One 3:4 portrait pane fitted inside the original size, evened down; for 720x1280 the ratio
	 * is 0.5625 < 0.75, so the pane is 720x960.
	 */
	private int 	mSingleWidth = 0;
	private int 	mSingleHeight = 0;

	/**
	 * Frame rate configured into the codec; mAverageFps is the smoothed measured rate, and the two
	 * counters record how many samples drift more than 3 fps from it.
	 */
	private float mMediaCodecFps = 24;
	private float mAverageFps = 24;
	private int mDiffFpsCount = 0;
	private int mTotalFpsCount = 0;

	private MediaCodec mCodec = null;
	private MediaCodec.BufferInfo mBufferInfo = null;
	private Surface mMediaCodecSurface = null;
	private QSFps	qsFps;
	private SrsHttpFlv rtmp = null;
	private boolean mMuxerStarted = false;
	/**
	 * Base subtracted from every output presentation time so the stream's timestamps start near
	 * zero.
	 */
	private long presentationTimeUs = 0;
	/**
	 * Pacing state: lasttime is the millisecond time of the last accepted frame, intervals is the
	 * target gap, and balance is lateness credit capped at four intervals.
	 */
	private long lasttime = 0;
	private long intervals = 0;
	private long balance = 0;
	private EglBase codecEglBase = null;
	private GLThreadFilter codecDrawer = null;
	private boolean isEGL14 = false;
	private AtomicLock mAtomicLock = new AtomicLock();
	private GLRemoteTexturePool mRtPool = null;
	/**
	 * Remote pane rectangle in codec pixels, set by setPkMode and read by drawRemoteAnchor.
	 */
	private int mRemoteWinX;
	private int mRemoteWinY;
	private int mRemoteWinW;
	private int mRemoteWinH;
	private int mRWType;

	/**
	 * Holds frames handed in by Draw and renders them on its own worker; mFreeQueue recycles
	 * holder objects so steady drawing allocates none.
	 */
	static class EncoderInputThread extends CustomThread {
		private VideoEncoder mVideoEncoder;
		private ConcurrentLinkedQueue<customVideoParam>	mPictureQueue = null;
		private ConcurrentLinkedQueue<customVideoParam>	mFreeQueue = null;
		
		EncoderInputThread(VideoEncoder h) {
			super("EncoderInput");
			mVideoEncoder = h;
			mPictureQueue = new ConcurrentLinkedQueue<customVideoParam>();
			mFreeQueue = new ConcurrentLinkedQueue<customVideoParam>();
		}
		
		public void release() {
			mVideoEncoder = null;
			while (!mPictureQueue.isEmpty()) {
				customVideoParam picture = mPictureQueue.poll();
				picture.unref();
			}
			mFreeQueue.clear();
		}
		
		/**
		 * With dropIfBusy the new frame is discarded while an earlier one is still pending, which
		 * keeps a slow encoder from building a backlog; otherwise frames queue without limit.
		 */
		public void requestDrawSurface(customVideoParam picture, boolean dropIfBusy) {
			if (dropIfBusy && !mPictureQueue.isEmpty()) {
				return;
			}
			
			customVideoParam newPicture = null;
			if (mFreeQueue.isEmpty()) {
				newPicture = new customVideoParam();
			} else {
				newPicture = mFreeQueue.poll();
			}
			// Takes a reference on the caller's frame so its textures stay usable until the worker
			// has drawn them.
			newPicture.ref(picture);
			
			mPictureQueue.add(newPicture);
			requestWorker();
		}
		
		@Override
		public void DoWork() {
			if (!mPictureQueue.isEmpty()) {
				customVideoParam picture = mPictureQueue.poll();
				mVideoEncoder.UpdateEncoderInput_l(picture);

				picture.unref();

				mFreeQueue.add(picture);
			}
		}
		
		@Override
		public void DoExit() {
			// Codec and GL teardown runs first, from the worker's exit path, before leftover
			// frames are unreferenced and recycled.
			mVideoEncoder.EndDraw_l();
			
			while (!mPictureQueue.isEmpty()) {
				customVideoParam picture = mPictureQueue.poll();
				picture.unref();

				mFreeQueue.add(picture);
			}
		}
	}
	
	/**
	 * Keeps only the newest timestamp, so several requests made before the worker runs collapse
	 * into one drain.
	 */
	static class EncoderOutputThread extends CustomThread {
		private VideoEncoder mVideoEncoder;
		private long	mLastTimestamp = -1;
		
		EncoderOutputThread(VideoEncoder e) {
			super("EncoderOutput");
			mVideoEncoder = e;
		}
		
		public void release() {
			mVideoEncoder = null;
		}
		
		public void requestDrainBuffer(long timestamp) {
			mLastTimestamp = timestamp;
			requestWorker();
		}
		
		@Override
		public void DoWork() {
			// A value of -1 means no frame has been submitted yet, so there is nothing to drain.
			if (mLastTimestamp >= 0) {
				mVideoEncoder.drainMediaEncoder_l(false, 25000, mLastTimestamp);
			}
		}
	}
	
	/**
	 * Worked example: 720x1280 at 24 fps gives a 720x960 pane and intervals = 1000/24 = 41 ms.
	 */
	public VideoEncoder(int width, int height, int bps, int fps) {
		mCodecWidth = width;
		mCodecOriginWidth = width;
		mCodecHeight = height;
		mCodecOriginHeight = height;

		//按照3:4的人像比例缩放直播人像

		float ratio = mCodecOriginWidth * 1.0f / mCodecOriginHeight;

		mSingleWidth = ratio < (3.0f / 4) ?
				mCodecOriginWidth : (int)(mCodecOriginHeight * (3.0f / 4));

		mSingleHeight = ratio < (3.0f / 4) ?
				(int)(mCodecOriginWidth / (3.0f / 4)) : mCodecOriginHeight;

		mSingleWidth -= (mSingleWidth % 2);
		mSingleHeight -= (mSingleHeight %2);

		mBps = bps;
		mCodecFps = fps;
		intervals = (long)((1000.0f / mCodecFps));
		mBufferInfo = new MediaCodec.BufferInfo();
		mAverageFps = mMediaCodecFps = fps;

		qsFps = new QSFps(new QSFps.FpsCallback() {
			@Override
			public void notifyFps(float fps, float constFps) {
				// Each sample halves the weight of the old average: with an average of 24 and a
				// report of 15 the average becomes 19.5, which lies outside ±3 of a codec rate of
				// 24 and so counts as a drift.
				mAverageFps = (mAverageFps + fps) / 2;
				if(!isWithInRange(mMediaCodecFps,mAverageFps,3)){
					mDiffFpsCount++;
				}
				mTotalFpsCount++;
			}
		}, 1);
		// non-PK mode by default
		setPkMode(false);
	}
	
	private void EndDraw_l() {
		if(mRtPool != null){
			mRtPool = null;
			GLRemoteTexturePool.releaseRemoteTexturePool();
		}
		if (codecEglBase != null) {
			if (codecEglBase.hasSurface()) {
				codecEglBase.makeCurrent();
			}
			if (codecDrawer != null) {
				codecDrawer.release();
				codecDrawer = null;
			}
			if (codecEglBase.hasSurface()) {
				codecEglBase.releaseSurface();
			}
			codecEglBase.release();
			codecEglBase = null;
			RootEglContextFactory.releaseRootEglBaseContext();
		}
		stopAndReleaseMediaCodec_l();
		MediaCodecInputSurfaceRelease_l();
		lasttime = 0;
		mDiffFpsCount = 0;
		mTotalFpsCount = 0;
	}

	private void MediaCodecInputSurfaceRelease_l() {
		if (mMediaCodecSurface != null) {
			mMediaCodecSurface.release();
			mMediaCodecSurface = null;
		}
	}
	
	/**
	 * Returns the first encoder that lists VCODEC (case-insensitive). A non-null name narrows this
	 * to the first encoder whose name contains it; def is returned when none match.
	 */
	private MediaCodecInfo chooseVideoEncoder(String name, MediaCodecInfo def) {
		int nbCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < nbCodecs; i++) {
			MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
			if (!mci.isEncoder()) {
				continue;
			}
	
			String[] types = mci.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				if (types[j].equalsIgnoreCase(VCODEC)) {
					if (null == name) {
						return mci;
					}
	
					if (mci.getName().contains(name)) {
						return mci;
					}
				}
			}
		}
		return def;
	}
	
	private void codecEncoding_l(long timestamp) {
		if (mEncoderOutputThread != null) {
			mEncoderOutputThread.requestDrainBuffer(timestamp);
		} else {
			drainMediaEncoder_l(false, 10000, timestamp);
		}
	}

	/**
	 * Writes every ready output buffer to rtmp and stops at the first INFO_TRY_AGAIN_LATER or at
	 * an end-of-stream flag. With endOfStream true it only signals end of input to the surface and
	 * returns.
	 */
	private void drainMediaEncoder_l(boolean endOfStream, int timeoutUs, long timestamp) {
		if (mCodec == null) {
			// not working
			return;
		}
		
		try {
			if (endOfStream) {
				mCodec.signalEndOfInputStream();
			} else {
				ByteBuffer[] encoderOutputBuffers = mCodec.getOutputBuffers();
				while (true) {
					int encoderStatus = mCodec.dequeueOutputBuffer(mBufferInfo, timeoutUs);
					if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
						// no output available yet
						if (!endOfStream) {
							break; 		// out of while
						}
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						// On older APIs the output buffer array can be replaced, so the indices
						// that follow must use the fresh array.
						encoderOutputBuffers = mCodec.getOutputBuffers();
					} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						// mMuxerStarted gates writing: samples carrying data that arrive before
						// the first format change are released unwritten.
						if (mMuxerStarted) {
							Logs.e(TAG, "format changed twice");
							mCodec.releaseOutputBuffer(encoderStatus, false);
							continue;
						}
						mMuxerStarted = true;
					} else {
						ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
						if (encoderOutputBuffer == null) {
							Logs.e(TAG, "encoderOutputBuffer " + encoderStatus + " was null");
							mCodec.releaseOutputBuffer(encoderStatus, false);
							continue;
						}
						
						if (0 != mBufferInfo.size) {
							if (!mMuxerStarted) {
								Logs.e(TAG, "muxer hasn't started");
								mCodec.releaseOutputBuffer(encoderStatus, false);
								continue;
							}
							
							//adjust the ByteBuffer values to match BufferInfo

							encoderOutputBuffer.position(mBufferInfo.offset);
							encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
							if (isEGL14) {
								// On the EGL14 path the codec's time already comes from
								// swapBuffers(picture.timestamp_ns), so only the base is removed.
								// Otherwise a timestamp of 5,000,000,000 ns becomes 5,000,000 µs
								// minus the base.
								mBufferInfo.presentationTimeUs = mBufferInfo.presentationTimeUs - presentationTimeUs;
							} else {
								if (timestamp <= 0) {
									mBufferInfo.presentationTimeUs = System.nanoTime() / 1000;
									mBufferInfo.presentationTimeUs = mBufferInfo.presentationTimeUs - presentationTimeUs;
								} else {
									mBufferInfo.presentationTimeUs = timestamp / 1000;
									mBufferInfo.presentationTimeUs = mBufferInfo.presentationTimeUs - presentationTimeUs;
									// each further output of this drain is stamped 30 ms later
									timestamp += 30 * NANOMSEC;
								}
							}

							// Frames stamped before the base would go negative, so they are
							// clamped to zero.
							if (mBufferInfo.presentationTimeUs < 0) {
								mBufferInfo.presentationTimeUs = 0;
							}
							// A failed write is only logged; the buffer is still released below so
							// the codec does not run out of buffers.
							if (rtmp != null) {
								try {
									rtmp.writeVideoSample(encoderOutputBuffer, mBufferInfo);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						
						// Every dequeued buffer goes back to the codec, including zero-size ones
						// that are never written.
						mCodec.releaseOutputBuffer(encoderStatus, false);
						
						if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							break; // out of while
						}
					}
				}
			}
		} catch (Exception e) {
			Logs.e(TAG, e.toString());
		}
	}

	private void drawLocalAnchor(int localTexture, int Oldw, int Oldh) {

		int w = mCodecWidth;
		int h = mCodecHeight;
		// In the double layout the local picture fills the left pane only; otherwise it fills the
		// whole frame.
		if (mCodecWidth == 2 * mSingleWidth) {
			w = mSingleWidth;
			h = mSingleHeight;
		}
		codecDrawer.DrawEncoderLocal(localTexture,
				Oldw, Oldh,
				0, 0,
				w, h,
				mMirror);
	}

	private void drawRemoteAnchor(int remoteTexture, int remoteOldw, int remoteOldh) {
		codecDrawer.DrawEncoderRemote(remoteTexture,
				remoteOldw, remoteOldh,
				mRemoteWinX, mRemoteWinY,
				mRemoteWinW,mRemoteWinH);

	}

	/**
	 * Created once per codec; MediaCodec allows this only after configure and before start, which
	 * is the order UpdateEncoderInput_l follows.
	 */
	private Surface getMediaCodecInputSurface_l() {
		if (mCodec == null) {
			return null;
		}
		
		if (mMediaCodecSurface == null) {
			if (mCodec != null) {
				mMediaCodecSurface = mCodec.createInputSurface();
			}
		}
		
		return mMediaCodecSurface;
	}
	
	/**
	 * Returns 0 on success or when the codec already exists, and -1 when there is no writer or
	 * configuration fails. Bitrate is mBps*1024, so 800 gives 819200; key frames come every 2 s,
	 * with Baseline profile, level 3.2 and CBR.
	 */
	private int prepareMediaCodec_l() {
		if (mCodec != null) {
			// already called
			Logs.w(TAG, "prepareMediaCodec already called");
			return 0;
		}
		
		if (null == rtmp) {
			Logs.w(TAG, "rtmp == null");
			return -1;
		}
		
		try {
			MediaFormat format = MediaFormat.createVideoFormat(VCODEC, mCodecWidth, mCodecHeight);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
			format.setInteger(MediaFormat.KEY_BIT_RATE, mBps * 1024);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) mMediaCodecFps);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
			format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
			format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel32);
			format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

			mCodec = MediaCodec.createEncoderByType(VCODEC);
			mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mMuxerStarted = false;
		} catch (Exception e) {
			Logs.i(TAG, "prepareMediaCodec_l found exception");
			QSError.vCodecInitRet = 1;
			// Failure is reported through QSError with the current size, frame rate and bitrate,
			// and the half-built codec is released so the next frame retries from scratch.
			QSError.emit(5, mCodecWidth, mCodecHeight, (int)mCodecFps, mBps, 0, 0);
			releaseMediaCodecEncoder_l();
			e.printStackTrace();
			return -1;
		}
		
		QSError.emit(27, mCodecWidth, mCodecHeight, (int)mCodecFps, mBps, 0, 0);
		return 0;
	}
	
	/**
	 * Stops the output worker before the codec is released, so that worker never drains a released
	 * codec.
	 */
	private void releaseDrainThread_l() {
		if (mEncoderOutputThread != null) {
			mEncoderOutputThread.requestExitAndWait();
			try {
				mEncoderOutputThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mEncoderOutputThread.release();
			mEncoderOutputThread = null;
		}
	}
	
	private void releaseInputThread_l() {
		if (mEncoderInputThread != null) {
			mEncoderInputThread.requestExitAndWait();
			try {
				mEncoderInputThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mEncoderInputThread.release();
			mEncoderInputThread = null;
		}
	}
	
	private void releaseMediaCodecEncoder_l() {
		try {
			if (mCodec != null) {
				mCodec.stop();
			}
		} catch (Exception e) {
			Logs.w(TAG, "releaseMediaCodecEncoder error!");
		}
		if (mCodec != null) {
			mCodec.release();
			mCodec = null;
		}
	}
	
	/**
	 * If start fails the codec is released and mCodec becomes null, so later drains return at
	 * once.
	 */
	private void startMediaCodec_l() {
		try {
			if (mCodec != null) {
				mCodec.start();
			}
		} catch (Exception e) {
			Logs.i(TAG, "start mediacodec fail");
			QSError.emit(6, mCodecWidth, mCodecHeight, (int)mCodecFps, mBps, 0, 0);
			e.printStackTrace();
			releaseMediaCodecEncoder_l();
			return;
		}
		if (FORCE_USE_ENCODEROUTPUT) {
			mEncoderOutputThread = new EncoderOutputThread(this);
			mEncoderOutputThread.start();
		}
	}
	
	/**
	 * Order matters: stop the drainer, signal end of stream, then stop and release the codec.
	 */
	private void stopAndReleaseMediaCodec_l() {
		releaseDrainThread_l();
		
		drainMediaEncoder_l(true, 20000, 0);
	
		releaseMediaCodecEncoder_l();
	}
	
	public void Draw(customVideoParam picture, boolean dropIfBusy) {
		// TryLock makes Draw drop the frame rather than block while release or startWorking holds
		// the lock.
		if (!mAtomicLock.TryLock()) {
			return;
		}
		
		// Without a writer the input worker is shut down, which also ends its codec and GL state.
		if (rtmp == null) {
			releaseInputThread_l(); 
			mAtomicLock.unLock();
			return;
		}
		
		if (mEncoderInputThread == null) {
			mEncoderInputThread = new EncoderInputThread(this);
			mEncoderInputThread.start();
		}
		mEncoderInputThread.requestDrawSurface(picture, dropIfBusy);
		
		mAtomicLock.unLock();
	}
	
	public void	EndDraw() {
		// Does nothing when the lock is busy.
		if (mAtomicLock.TryLock()) {
			releaseInputThread_l();
			mAtomicLock.unLock();
		}
	}


	/**
	 * Inclusive band: with dst 24 and factor 3, any src from 21 to 27 is in range.
	 */
	private boolean isWithInRange(float dst, float src, float factor) {
		if(dst + factor < src){
			return false;
		}
		if(dst - factor > src){
			return false;
		}
		return true;
	}

	public void UpdateEncoderInput_l(customVideoParam picture) {
		// if fps change errCount+1 if errCount more than 10 in 20 frames
		// delete mediaCodec , reset the fps and make another
		if(mTotalFpsCount > 20){
			if(mDiffFpsCount >= 10){
				EndDraw_l();
				// Example: a measured average of 17.4 gives a codec rate of 18.4, written as 18 in
				// the format; EndDraw_l cleared the codec, so it is rebuilt at this rate further
				// down.
				mMediaCodecFps = mAverageFps + 1;
				if(mMediaCodecFps <= 0){
					mMediaCodecFps = mCodecFps;
				}
				if(mMediaCodecFps < 4){
					mMediaCodecFps = 4;
				}
				Logs.i(TAG, "restart mediacodec fps:" + mMediaCodecFps);
			}
			mTotalFpsCount = 0;
			mDiffFpsCount = 0;
		}

		// A frame is accepted only when gap + balance reaches intervals. With intervals 41,
		// balance 10 and gap 35 the total is 45, so the frame is accepted and balance becomes 10 +
		// 35 - 41 = 4.
		long currTime = System.nanoTime() / NANOMSEC;
		long gap = currTime - lasttime;
		if (gap + balance < intervals) {
			return;
		}

		GLRemoteTexturePool.GLRemoteTexture remoteTexture = null;
		
		// Link-mic frames take the newest remote texture; leaving link-mic gives the pool back.
		if (picture.inLinkMic) {
			if(mRtPool == null){
				mRtPool = GLRemoteTexturePool.getRemoteTexturePool();
			}
			remoteTexture = mRtPool.getNewestRemoteTexture();
		} else {
			if(mRtPool != null){
				mRtPool = null;
				GLRemoteTexturePool.releaseRemoteTexturePool();
			}
		}
		// PK layout switches change the codec size and notify the writer, then tear everything
		// down so the codec and drawer are rebuilt at the new size. The switch to double waits
		// until a remote texture exists.
		if(mPkMode) {
			if (picture.inLinkMic) {
				if (remoteTexture != null && mCodecWidth == mCodecOriginWidth && mCodecHeight == mCodecOriginHeight) {
					Logs.d(TAG, "pk single->double");
					mCodecWidth = 2 * mSingleWidth;
					mCodecHeight = mSingleHeight;
					if (rtmp != null) {
						rtmp.updateStreamParams(mCodecWidth, mCodecHeight, mBps, (int) mCodecFps, true);
					}
					EndDraw_l();
				}
			} else {
				if (mCodecWidth == 2 * mSingleWidth && mCodecHeight == mSingleHeight) {
					Logs.d(TAG, "pk double->single");
					mCodecWidth = mCodecOriginWidth;
					mCodecHeight = mCodecOriginHeight;
					if (rtmp != null) {
						rtmp.updateStreamParams(mCodecWidth, mCodecHeight, mBps, (int) mCodecFps, false);
					}

					EndDraw_l();
				}
			}
		}
		// When lasttime is 0 (first frame, or just after EndDraw_l) the balance is left untouched.
		if(lasttime > 0){
			balance = balance + gap - intervals;
			if(balance < 0){
				balance = 0;
			}
			if(balance > intervals * 4){
				balance = intervals * 4;
			}
		}
		lasttime = System.nanoTime() / NANOMSEC;
		
		//prepare videoencoder
		if (codecEglBase == null) {
			// Shares the root EGL context so textures from the capture side can be sampled; an
			// EglBase14 instance selects the timestamped swap.
			codecEglBase = EglBase.create(RootEglContextFactory.getRootEglBaseContext(true),
					EglBase.CONFIG_RECORDABLE, RootEglContextFactory.isOpenGLES30);

			if (codecEglBase instanceof EglBase14) {
				isEGL14 = true;
				Logs.i(TAG, "EGL14 enabled");
			} else {
				isEGL14 = false;
			}
		}
		// Order here is configure, then create the input surface, bind an EGL surface to it, and
		// start the codec.
		if (!codecEglBase.hasSurface()) {
			// ensure mediacodec input surface is valid
			if (getMediaCodecInputSurface_l() == null) {
				if (prepareMediaCodec_l() < 0) {
					// On failure this frame is skipped and the next one retries, because mCodec
					// stays null.
					return;
				}
			}
			
			try {
				codecEglBase.createSurface(getMediaCodecInputSurface_l());
				startMediaCodec_l();
			} catch (RuntimeException e) {
				codecEglBase.releaseSurface();
				e.printStackTrace();
				throw e;
			}
			codecEglBase.makeCurrent();
		}
		
		// create codec drawer
		if (codecDrawer == null) {
			// Sized to the current codec size; after EndDraw_l it is recreated, so it follows PK
			// size changes.
			codecDrawer = new GLThreadFilter();
			codecDrawer.Init(mCodecWidth, mCodecHeight);
		}
		
		// draw
		try {
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			// Waits for the producer's writes before sampling; the read syncs created after
			// drawing let producers wait before they overwrite the textures.
			picture.localTexture.waitWriteSync();

			// Stream type 2 skips all drawing and encodes the cleared frame.
			if (mStreamType != 2) {
				drawLocalAnchor(picture.getLocalTextureId(),
						picture.getLocalWidth(),
						picture.getLocalHeight());
				picture.localTexture.createReadSync(GLOutputTexture.READSYNC_VIDEOENCODER);
				if (remoteTexture != null) {
					drawRemoteAnchor(remoteTexture.getTextureId(),
							remoteTexture.getWidth(),
							remoteTexture.getHeight());
					remoteTexture.createReadSync();
					// The pool hold is released here and the variable cleared so the check after
					// the try block does not release it twice.
					remoteTexture.decrement();
					remoteTexture = null;
				}
			}

			if (isEGL14) {
				((EglBase14) codecEglBase).swapBuffers(picture.timestamp_ns);
			} else {
				codecEglBase.swapBuffers();
			}
			picture.unref();

			codecEncoding_l(picture.timestamp_ns);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Reached with a held texture only when drawing threw before the remote draw finished.
		if(remoteTexture != null)
			remoteTexture.decrement();
		// Counts encoded frames; QSFps feeds the notifyFps callback used by the drift check.
		qsFps.updateFps();
	}
	
	public float getCodecFps() {
		if (qsFps != null) {
			return qsFps.getConstFps();
		}
		
		return 0;
	}
	
	public void release() {
		// Blocking Lock, unlike Draw's TryLock; clearing rtmp stops the next Draw from restarting
		// the worker.
		mAtomicLock.Lock();
		
		rtmp = null;
		releaseInputThread_l();
		
		mAtomicLock.unLock();
	}
	
	public void setMirror(boolean mirror) {
		mMirror = mirror;
	}

	public void setPkMode(boolean pkMode) {
		mPkMode = pkMode;
		// PK puts the remote pane in the right half. Otherwise it is a small window at fixed
		// fractions of the original size: for 720x1280 it is at 485,643 with size 213x377.
		if (mPkMode) {
			mRemoteWinX = mSingleWidth;
			mRemoteWinY = 0;
			mRemoteWinW = mSingleWidth;
			mRemoteWinH = mSingleHeight;
			mRWType = RW_TYPE_PK;
		} else {
			mRemoteWinX = mCodecOriginWidth * 253 / 375;
			mRemoteWinY = mCodecOriginHeight * 336 / 668;
			mRemoteWinW = mCodecOriginWidth * 111 / 375;
			mRemoteWinH = mCodecOriginHeight * 197 / 668;
			mRWType = RW_TYPE_RT;
		}
	}

	public void setRemoteWinowFillet(boolean fillet){
		// Ignored in PK mode.
		if (mPkMode) {
			return;
		}
		
		if (fillet) {
			mRWType = RW_TYPE_FILLET;
		} else {
			mRWType = RW_TYPE_RT;
		}
	}
	
	public void setStreamType(int type) {
		mStreamType = type;
	}
	
	public void setVideoBitrate(int bps) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (mCodec != null) {
				Bundle bitrate = new Bundle();
				bitrate.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps * 1024);
			}
		}
	}
	
	// thread safe
	public void startWorking(SrsHttpFlv rtmp, long presentationTimeUs) {
		// A null writer is ignored and any current one is kept; writer and time base change
		// together under the lock.
		if (rtmp == null) {
			return;
		}

		mAtomicLock.Lock();
		this.rtmp = rtmp;
		this.presentationTimeUs = presentationTimeUs;
		mAtomicLock.unLock();
	}
	
	public void stopWorking() {
		// The next Draw sees no writer and releases the input worker.
		mAtomicLock.Lock();
		this.rtmp = null;
		mAtomicLock.unLock();
	}
}
