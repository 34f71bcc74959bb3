/*
 * Pools camera frames and turns them into GL textures for a render thread. Producers take a free
 * VideoBufferCache with getBufferFreeCache, fill it and queue it with revertBufferFreeCache, while
 * the GL consumer calls requestOneFrame and returnFrame, which are passed on to one of three
 * factory strategies picked from the input type and the detect-thread flag.
 * SurfaceTextureVideoCache draws straight from the external OES texture, YUVVideoCache draws the
 * newest buffer on the calling thread, and YUVVideoCacheWithSingleThread draws on its own thread
 * into a pool of textures. setCaptureMethod swaps the strategy at runtime, releasing the old one
 * first, and release tears everything down.
 */
package com.live.stream.control;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import com.live.sensetime.effects.SenseMeManager;
import com.live.stream.CallbackThread;
import com.live.stream.GLThreadFilter;
import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.GlUtil;
import com.live.zego.ve_gl.RootEglContextFactory;
import com.sensetime.stmobile.model.STHumanAction;
import com.sensetime.stmobile.model.STMobile106;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoCache {
	/**
	 * Input modes: 0 draws only from the SurfaceTexture, 1 takes CPU buffers from a callback, and
	 * 2 takes buffers but draws the texture from the OES input (see YUVVideoCache).
	 */
	public static final int INPUT_SINGLE_SURFACE = 0;
	public static final int INPUT_SINGLE_CALLBACK = 1;
	public static final int INPUT_DOUBLE = 2;
	
	private static final String TAG = "VideoCache";
	/**
	 * Number of TextureCache slots owned by the threaded factory.
	 */
	private static final int MAXTEXTURESIZE = 2;
	/**
	 * Number of VideoBufferCache slots in the pool used by the buffer modes.
	 */
	private static final int MAXBUFFERSIZE = 4;
	private SurfaceTexture mSurfaceTexture = null;
	private int mInputTextureId = -1;
	private int mInputWidth = 0; 
	private int mInputHeight = 0;
	private boolean mBackCamera = false;
	/**
	 * Free buffers producers may fill; mBufferCaches holds filled buffers waiting for the
	 * consumer, and mBufferArray keeps every allocated buffer so release can reach them whichever
	 * queue they sit in.
	 */
	private ConcurrentLinkedQueue<VideoBufferCache> mBufferFreeCaches = null;
	private ConcurrentLinkedQueue<VideoBufferCache> mBufferCaches = null;
	private VideoBufferCache[] mBufferArray = null;
	/**
	 * Turns on logging and, in YUVVideoCache, a frame-rate throttle.
	 */
	public  static boolean VC_DEBUG = false;
	private int mInputType = INPUT_SINGLE_CALLBACK;
	/**
	 * Picks the threaded factory in callback mode and changes who is told when a buffer is queued.
	 */
	private boolean Need_HumanDetectThread = true;
	/**
	 * Divisor for the detection readback size, e.g. 1280x720 input is read back as 640x360.
	 */
	private static int DETECT_SCALE_LEVEL = 2;
	private EglBase.Context mParentEglContext = null;
	/**
	 * Millisecond timings written by SurfaceTextureVideoCache on each frame that runs detection.
	 */
	public long costHumanAction;
	public long costReadPixel;
	public long costUpdateTex;
	
	/**
	 * One CPU frame; timestamp is set to System.nanoTime when the buffer is queued, and pixerFmt
	 * becomes 6 when SurfaceTextureVideoCache allocates its readback buffer.
	 */
	public static class VideoBufferCache {
		public byte[] vbuffer = null; 
		public ByteBuffer mRGBABuffer = null;
		long timestamp;
		public int width = 0;
		public int height = 0;
		public int[] strides = null;
		public int pixerFmt = 1;
		boolean bBackCamera = false;
		/**
		 * Drops references so the arrays can be collected; timestamp and bBackCamera are left as
		 * they are.
		 */
		public void release()
		{
			vbuffer = null;
			strides = null;
			mRGBABuffer = null;
			width = 0;
			height = 0;
			pixerFmt = 1;
		}
	};
	
	/**
	 * One drawn frame handed to the consumer: texture id, size, optional detection result, and the
	 * drawers that produced it, which the cache owns and which are created lazily.
	 */
	public static class TextureCache {
		public boolean beaufied = false;
		public boolean yuvdrawed = false;
		public int textureID = -1;
		public GLThreadFilter yuvDrawer = null;
		public GLThreadFilter qmBeautyDrawer = null;
		public SenseMeManager smBeautyDrawer = null;
		public boolean humanDetected = false;
		public STHumanAction action = null;
		public int texHeight = 0;
		public int texWidth = 0;
		boolean bBackCamera = false;
		boolean bSurfaceSource = false;
		long timestamp;
		
		public void release()
		{
			// Waits for pending GPU work before releasing the drawers, so their GL resources are
			// not freed while commands using them may still be queued.
			RootEglContextFactory.waitGPUProcessComplete();
			if(yuvDrawer != null) {
				yuvDrawer.release();
				yuvDrawer = null;
			}

			if(qmBeautyDrawer != null) {
				qmBeautyDrawer.release();
				qmBeautyDrawer = null;
			}

			if(smBeautyDrawer != null) {
				smBeautyDrawer.release();
				smBeautyDrawer = null;
			}
			textureID = -1;
			yuvdrawed = false;
			beaufied = false;
			texHeight = 0;
			texWidth = 0;
			action = null;
			humanDetected = false;
		}
		
		/**
		 * Clears only per-frame state, keeping drawers and sizes, so the slot is reused for the
		 * next frame without new GL objects.
		 */
		public void resetHumanAction() {
			humanDetected = false;
			action = null;
			yuvdrawed = false;
			beaufied = false;
			textureID = -1;
		}
	};
	
	/**
	 * Contract for the three strategies: requestOneFrame on the GL thread, returnFrame once the
	 * frame is used, onFrameAvailable when a producer queues a buffer, release_factory at
	 * teardown.
	 */
	public interface TextureCacheFactoryInterface {
		TextureCache requestOneFrame();
		void returnFrame(TextureCache cache);
		void release_factory();
		void onFrameAvailable();
		void enableHumanAction(boolean enable);
	}
	
	/**
	 * Keeps a single TextureCache and returns that same object on every call, so the consumer must
	 * be done with one frame before asking for the next.
	 */
	static class YUVVideoCache implements BeautyWrapper.BeautyListenner, TextureCacheFactoryInterface {
		private VideoCache mVideoCache = null;
		private BeautyWrapper.HuamanActionWoker mHumanActionWoker = null;
		private TextureCache mTextureCache = null;
		private float[] mPreviewMatrix = new float[16];
		private boolean mNeedHumanAction = false;
		private boolean mEnableHumanAction = true;
		private boolean mSMBeautyChanged = true;

		public YUVVideoCache(VideoCache videoCache) {
    		mVideoCache = videoCache;
    		mTextureCache = new TextureCache();
    		mHumanActionWoker =  mVideoCache.mBeautyWrapper.createHumanActionWoker();
    		mVideoCache.mBeautyWrapper.attachBeautyListener(this);
    		// Target gap for the debug throttle: 1000/24 = 41 ms.
    		intervals = 1000/24;
    	}
		
		@Override
		public void enableHumanAction(boolean enable) {
			mEnableHumanAction = enable;
		}
		
		@Override
		public void SMBeautyParamChanged()
		{
			mSMBeautyChanged = true;
		}
		
		@Override
		public void release_factory() {
			mVideoCache.mBeautyWrapper.detachBeautyListener(this);
			if(mTextureCache != null) {
				mTextureCache.release();
				mTextureCache = null;
			}
			if(mHumanActionWoker != null) {
				mVideoCache.mBeautyWrapper.releaseHumanActionWorker(mHumanActionWoker);
				mHumanActionWoker = null;
			}
		}

		/**
		 * Time of the last accepted frame in ms; balance is slack carried over from frames that
		 * came in later than the target gap.
		 */
		private long lasttime = 0;
		private long intervals = 0;
		private long balance = 0;
		@Override
		public TextureCache requestOneFrame() {
			// Latched on every call, even when no buffer is ready and null is returned.
			mVideoCache.mSurfaceTexture.updateTexImage();
			VideoBufferCache bufferCache = mVideoCache.getBufferCache();
			if(bufferCache == null)
			{
				return null;
			}
			
			// Throttle trace with intervals 41: last accepted at 1000 and a buffer at 1030 with
			// balance 0 gives 30 < 41, so it is dropped and its buffer goes back to the pool; at
			// 1050 it passes and balance becomes 9; at 1082, 32 + 9 is not below 41, so it passes
			// and balance returns to 0.
			if(VC_DEBUG)
			{
				long pts = System.nanoTime()/1000000;
				if((pts - lasttime)  + balance < intervals)
				{
					mVideoCache.revertBufferCache(bufferCache);
					return null;
				}
				// Skipped for the first accepted frame, so the gap from time zero is not added to
				// balance.
				if(lasttime > 0)
				{
					balance += (pts - lasttime);
					balance -= intervals;
					
					// Clamped to 0..164 ms so one long stall cannot let a long run of frames
					// through unthrottled.
					if(balance < 0) balance = 0;
					if(balance > intervals*4) balance = intervals * 4; 
					
				}
				lasttime = System.nanoTime()/1000000;
			}
			
			
			
			// Created once, with the size of the first buffer seen.
			if(mTextureCache.yuvDrawer == null)
			{
				mTextureCache.yuvDrawer = new GLThreadFilter();
				mTextureCache.yuvDrawer.Init(bufferCache.width, bufferCache.height);
			}
			
	    	// In this mode the picture comes from the OES input texture and input size; the buffer
	    	// supplies only timestamp, recorded size, camera facing and the data for detection.
	    	if (mVideoCache.mInputType == INPUT_DOUBLE)
	    	{
	    		mVideoCache.mSurfaceTexture.getTransformMatrix(mPreviewMatrix);
	    		mTextureCache.timestamp = bufferCache.timestamp;
	    		mTextureCache.textureID = mTextureCache.yuvDrawer.OesDrawFrame(
	    				mVideoCache.mInputTextureId, 
	    				mPreviewMatrix, 
	    				mVideoCache.mInputWidth,
						mVideoCache.mInputHeight, 
	    				0, 0, null, bufferCache.bBackCamera);
	    		mTextureCache.bSurfaceSource = false;
	    	} else {
	    		mTextureCache.textureID = mTextureCache.yuvDrawer.YuvDrawFrame(
	    				bufferCache.vbuffer, 
	    				bufferCache.width, 
	    				bufferCache.height);
	    		mTextureCache.timestamp = bufferCache.timestamp;
	    		mTextureCache.bSurfaceSource = false;
	    	}
	    	
	    	mTextureCache.texWidth = bufferCache.width;
	    	mTextureCache.texHeight = bufferCache.height;
	    	mTextureCache.yuvdrawed = true;
	    	mTextureCache.bBackCamera = bufferCache.bBackCamera;

	    	// Recomputed only after the beauty listener flags a change; detection is needed unless
	    	// parameters 3, 4 and 5 are all below 0.001.
	    	if(mSMBeautyChanged) {
				float[] fparams = mVideoCache.mBeautyWrapper.getSMBeautyParams();
				if(fparams[3] < 0.001 && fparams[4] < 0.001 && fparams[5] < 0.001) {
					mNeedHumanAction = false;
				} else {
					mNeedHumanAction = true;
				}
				mSMBeautyChanged = false;
			}
			
			// An open sticker forces detection even when enableHumanAction(false) was called.
			if((mNeedHumanAction && mEnableHumanAction)
					|| (mVideoCache.mBeautyWrapper.isStickerOpen()))
	    	{
	    		mHumanActionWoker.doHumanActionWork(bufferCache, mTextureCache);
	    	}
        	
        	// Returned after drawing and detection, which also fires onBufferAvailable so the
        	// producer can refill.
        	mVideoCache.revertBufferCache(bufferCache);
        	
        	return mTextureCache;
		}

		@Override
		public void returnFrame(TextureCache cache) {
			// The argument is ignored because the single owned cache is the only one ever handed
			// out.
			mTextureCache.resetHumanAction();
		}

		@Override
		public void closeSticker() {
		}

		@Override
		public void onFrameAvailable() {
		}

		@Override
		public void openSticker(String s) {
		}
		
		
	}

	/**
	 * Runs upload and detection on its own thread into MAXTEXTURESIZE (2) slots, moving each
	 * through free queue, thread fill, ready queue, consumer poll, and back via returnFrame.
	 * revertFreeTextureCache moves a filled cache to the ready queue, while revertTextureCache
	 * moves a used one back to the free queue.
	 */
	static class YUVVideoCacheWithSingleThread implements TextureCacheFactoryInterface {
		private VideoCache mVideoCache = null;
		private ConcurrentLinkedQueue<TextureCache> mTextureFreeCaches = null;
		private ConcurrentLinkedQueue<TextureCache> mTextureCaches = null;
		private TextureCache[] mTextureCacheArray = null;
		/**
		 * Set by the thread after it publishes a texture and cleared when the consumer polls; the
		 * end of a drain pass uses it to send another notification when textures are still ready
		 * but none was published since the last poll.
		 */
		private boolean mHasNotifyFrame = false;
		private HumanActionDetectThread mHumanThread = null;
		
		public YUVVideoCacheWithSingleThread(VideoCache videoCache) {
			mVideoCache = videoCache;
			mTextureFreeCaches = new ConcurrentLinkedQueue<TextureCache>();
			mTextureCaches = new ConcurrentLinkedQueue<TextureCache>();
			mTextureCacheArray = new TextureCache[MAXTEXTURESIZE];
			for(int i = 0; i < MAXTEXTURESIZE; i ++)
			{
				TextureCache cache = new TextureCache();
				mTextureCacheArray[i] = cache;
				mTextureFreeCaches.add(cache);
			}
			
			// The thread runs from here until release_factory stops it.
			mHumanThread = new HumanActionDetectThread(this, mVideoCache, mVideoCache.mParentEglContext);
			mHumanThread.start();
		}
		
		/**
		 * Wakes every 30 ms, or sooner on notify, and drains ready buffers; mShouldExit and
		 * mExited are read and written under mThreadLock as the stop handshake.
		 */
		static class HumanActionDetectThread extends Thread {
			private boolean mExited;
			private boolean mShouldExit;
			private Object mThreadLock = new Object();
			private VideoCache mVideoCache = null;
			private YUVVideoCacheWithSingleThread mYuvVideoCache = null;
			private BeautyWrapper.HuamanActionWoker mHumanActionWoker = null;
			private EglBase mEglBase;
			
			HumanActionDetectThread(
					YUVVideoCacheWithSingleThread yuvVideoCache, 
					VideoCache videoCache,
					EglBase.Context parent)
			{
				mVideoCache = videoCache;
				mYuvVideoCache = yuvVideoCache;
				// The context is created on the constructing thread but made current only in the
				// main loop; the pbuffer gives makeCurrent a surface, since this thread draws only
				// into textures.
				mEglBase = EglBase.create(parent, 
						EglBase.CONFIG_RECORDABLE,
						RootEglContextFactory.isOpenGLES30);
				mEglBase.createDummyPbufferSurface();
			}
			
			private void doHumanActionAndYuvDraw()
			{
				TextureCache textureCache = null;
				VideoBufferCache bufferCache = null;
				STHumanAction action = null;
				
				// getBufferCache is polled before the exit flag is tested, so on exit one buffer
				// may still be held; the tail of this method returns it.
				while((bufferCache = mVideoCache.getBufferCache()) != null && !mShouldExit) {
					
		    		// Created lazily on this thread and released by the main loop on this same
		    		// thread.
		    		if(mHumanActionWoker == null)
		    			mHumanActionWoker =  mVideoCache.mBeautyWrapper.createHumanActionWoker();
		    		// Detection runs on the CPU buffer before a texture slot is claimed.
		    		action = mHumanActionWoker.doHumanActionWork(bufferCache);
		    		// Waits in 30 ms steps for a free slot; revertTextureCache wakes it early, and
		    		// an exit request ends the wait with textureCache still null.
		    		while(true) {
			    		textureCache = mYuvVideoCache.getFreeTextureCache();
						
						if(textureCache == null) 
						{
							synchronized(mThreadLock)
							{
								try {
									mThreadLock.wait(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if(mShouldExit) {
									break;
								}
							}
						} else {
							break;
						}
		    		}
		    		
		    		// Leaving with the buffer and any claimed slot still held lets the tail hand
		    		// them back.
		    		if(mShouldExit) {
		    			break;
		    		}
					
					if(textureCache != null)
					{
			    		textureCache.action = action;
			    		textureCache.humanDetected = true;
			    		if(textureCache.yuvDrawer == null)
			    		{
			    			textureCache.yuvDrawer = new GLThreadFilter();
			    			textureCache.yuvDrawer.Init(bufferCache.width, bufferCache.height);
			    		}
	    	    		textureCache.textureID = textureCache.yuvDrawer.YuvDrawFrame(
	    	    				bufferCache.vbuffer, 
	    	    				bufferCache.width, 
	    	    				bufferCache.height);
			    		
			    		textureCache.texWidth = bufferCache.width;
			    		textureCache.texHeight = bufferCache.height;
			    		textureCache.timestamp = bufferCache.timestamp;
			    		textureCache.yuvdrawed = true;
			    		textureCache.bSurfaceSource = false;
				    	textureCache.bBackCamera = bufferCache.bBackCamera;
						// Publishes to the ready queue and notifies the frame listener, then
						// records that a notification was sent.
						mYuvVideoCache.revertFreeTextureCache(textureCache);
						mYuvVideoCache.mHasNotifyFrame = true;
					}
					
		        	mVideoCache.revertBufferCache(bufferCache);
		        	// Cleared so the tail does not hand the same slot back a second time.
		        	textureCache = null;
				}
				
		    	// Re-notifies when textures are still ready but nothing was published since the
		    	// consumer last polled.
		    	if(mYuvVideoCache.mTextureCaches.size() > 0 
		    			&& !mYuvVideoCache.mHasNotifyFrame 
		    			&& !mShouldExit
		    			&& mVideoCache.mFrameListener != null) {
		    		mVideoCache.mFrameListener.onFrameAvailable();	
		    	}
		    	if(bufferCache != null) {
		    		mVideoCache.revertBufferCache(bufferCache);
		    	}
		    	if(textureCache != null) {
		    		mYuvVideoCache.revertFreeTextureCache(textureCache);
		    	}
			}
			
			/**
			 * Binds the EGL context to this thread, then each pass waits up to 30 ms, checks for
			 * exit and drains buffers; the worker and EGL context are released here, on the thread
			 * that used them.
			 */
			private void HumanActionMainLoop()
			{
				mEglBase.makeCurrent();
				
				while(true) {
					synchronized(mThreadLock)
					{
						try {
							mThreadLock.wait(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(mShouldExit) {
							break;
						}
					}
					doHumanActionAndYuvDraw();
				}
				
				if(mHumanActionWoker != null){
					mVideoCache.mBeautyWrapper.releaseHumanActionWorker(mHumanActionWoker);
					mHumanActionWoker = null;
				}

				mEglBase.release();
				mEglBase = null;
			}
			
			@Override
		    public void run() {
		        setName("HumanDetThread " + getId());
		        HumanActionMainLoop();
		        // Sets mExited under the lock and wakes requestExitAndWait.
		        synchronized(mThreadLock)
		        {
		        	mExited = true;
		        	mThreadLock.notifyAll();
		        }
		    }
			
			/**
			 * Blocks the caller until the thread has left its loop, rechecking every 30 ms; an
			 * interrupt restores the interrupt flag and keeps waiting.
			 */
			public void requestExitAndWait() {
		        synchronized(mThreadLock) {
		        	mShouldExit = true;
		        	mThreadLock.notifyAll();
		        	while (!mExited) {
		        		try {
							mThreadLock.wait(30);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
						}
		        	}
		        }
			}
			
			/**
			 * A notify sent while the thread is busy is lost, but the 30 ms timeout still picks up
			 * the waiting buffer.
			 */
			public void requestHumanAction()
			{
				synchronized(mThreadLock)
		        {
		        	mThreadLock.notifyAll();
		        }
			}
		}
		
		private TextureCache getFreeTextureCache()
		{
			// Null when both slots are in use, either ready or held by the consumer.
			TextureCache cache = mTextureFreeCaches.poll();
			
			if(VC_DEBUG) 
				Logs.i(TAG, "getFreeTextureCache textureCache = " + cache);
			return cache;
		}
		
		private TextureCache getTextureCache()
		{
			TextureCache cache = mTextureCaches.poll();
			
			if(VC_DEBUG) 
				Logs.i(TAG, "getTextureCache textureCache = " + cache);
			
			// Cleared on every poll, even an empty one, so the thread will notify again for frames
			// still ready.
			mHasNotifyFrame = false;
			
			return cache;
		}
		
		private void requestHumanAction()
		{
			if(mHumanThread != null) {
				mHumanThread.requestHumanAction();
			}
		}
		
		private void revertFreeTextureCache(TextureCache cache)
		{
			if(cache != null)
			{
				mTextureCaches.add(cache);
				if(VC_DEBUG) 
					Logs.i(TAG, "revertFreeTextureCache textureCache = " + cache);
				if(mVideoCache.mFrameListener != null) {
					mVideoCache.mFrameListener.onFrameAvailable();
				}
			}
		}
		
		/**
		 * Resets per-frame state, frees the slot and wakes the thread, which may be blocked
		 * waiting for one.
		 */
		private void revertTextureCache(TextureCache cache)
		{
			if(cache != null)
			{
				cache.resetHumanAction();
				mTextureFreeCaches.add(cache);
				if(VC_DEBUG) Logs.i(TAG, "revertTextureCache textureCache = " + cache);
				mHumanThread.requestHumanAction();
			}
		}

		@Override
		public void release_factory() {
			// The thread is stopped first so it no longer touches the queues or textures while
			// they are released.
			if(mHumanThread != null) {
				mHumanThread.requestExitAndWait();
				mHumanThread = null;
			}
			if(mTextureCacheArray != null) {
				for(int i = 0; i < mTextureCacheArray.length; i ++)
				{
					if(mTextureCacheArray[i] != null) {
						mTextureCacheArray[i].release();
						mTextureCacheArray[i] = null;
					}
				}
				mTextureCacheArray = null;
			}
			if(mTextureFreeCaches != null) {
				mTextureFreeCaches.clear();
				mTextureFreeCaches = null;
			}
			if(mTextureCaches != null) {
				mTextureCaches.clear();
				mTextureCaches = null;
			}
		}

		@Override
		public TextureCache requestOneFrame() {
			// Returns null when no drawn texture is ready.
			mVideoCache.mSurfaceTexture.updateTexImage();
	    	return this.getTextureCache();
		}

		@Override
		public void returnFrame(TextureCache cache) {
			revertTextureCache(cache);
		}

		@Override
		public void onFrameAvailable() {
			requestHumanAction();
		}

		/**
		 * Ignored: this thread runs detection on every buffer.
		 */
		@Override
		public void enableHumanAction(boolean enable) {
		}
	}
	
	/**
	 * Single-surface strategy with no producer buffers; it draws from the OES texture and, when
	 * detection is needed, reads a downscaled copy into its own mBufferCache.
	 */
	static class SurfaceTextureVideoCache implements BeautyWrapper.BeautyListenner, TextureCacheFactoryInterface {
		private VideoCache mVideoCache = null;
		private BeautyWrapper.HuamanActionWoker mHumanActionWoker = null;
		private TextureCache mTextureCache = null;
		private VideoBufferCache mBufferCache = null;
		private float[] mPreviewMatrix = new float[16];
		private boolean mNeedReadData = false;
		private boolean mSMBeautyChanged = true;
		
		public SurfaceTextureVideoCache(VideoCache videoCache) {
    		mVideoCache = videoCache;
    		mBufferCache = new VideoBufferCache();
    		mTextureCache = new TextureCache();
    		mHumanActionWoker =  mVideoCache.mBeautyWrapper.createHumanActionWoker();
    		mVideoCache.mBeautyWrapper.attachBeautyListener(this);
    	}

		@Override
		public void SMBeautyParamChanged() {
			mSMBeautyChanged = true;
		}
		
		@Override
		public void enableHumanAction(boolean enable) {
		}
		
		@Override
		public void release_factory() {
			mVideoCache.mBeautyWrapper.detachBeautyListener(this);
			if(mTextureCache != null) {
				mTextureCache.release();
				mTextureCache = null;
			}
			if(mBufferCache != null) {
				mBufferCache.release();
				mBufferCache = null;
			}
			if(mHumanActionWoker != null) {
				mVideoCache.mBeautyWrapper.releaseHumanActionWorker(mHumanActionWoker);
				mHumanActionWoker = null;
			}
		}

		@Override
		public TextureCache requestOneFrame() {
			
			// Start time for the cost fields, so they include updateTexImage.
			long cur = System.currentTimeMillis();
			
	    	mVideoCache.mSurfaceTexture.updateTexImage();
	    	// Returns null until setInputTextureSize has given a nonzero size, though the texture
	    	// is still latched.
	    	if(mVideoCache.mInputWidth == 0 || mVideoCache.mInputHeight == 0) {
	    		return null;
	    	}

    		mVideoCache.mSurfaceTexture.getTransformMatrix(mPreviewMatrix);
    		// Stamped at draw time, since no producer buffer carries a capture time here.
    		mTextureCache.timestamp = System.nanoTime();
    		
    		if(mTextureCache.yuvDrawer == null)
    		{
    			mTextureCache.yuvDrawer = new GLThreadFilter();
    			mTextureCache.yuvDrawer.Init(mVideoCache.mInputWidth, mVideoCache.mInputHeight);
    		}

    		mTextureCache.texWidth = mVideoCache.mInputWidth;
    		mTextureCache.texHeight = mVideoCache.mInputHeight;
    		// Cleared first so action stays null unless this call's detection sets it.
    		mTextureCache.resetHumanAction();

        	boolean doHumanAction = false;
        	// Detection is done only for the SenseTime beauty type and only while its parameters 3
        	// to 5 are not all below 0.001.
        	if(mVideoCache.mBeautyWrapper.getBeautyType() == BeautyWrapper.BEAUTY_TYPE_SENSETIME) {
        		if(mSMBeautyChanged) {
    				float[] fparams = mVideoCache.mBeautyWrapper.getSMBeautyParams();
    				if(fparams[3] < 0.001 && fparams[4] < 0.001 && fparams[5] < 0.001) {
    					mNeedReadData = false;
    				} else {
    					mNeedReadData = true;
    				}
    				mSMBeautyChanged = false;
    			}
        		doHumanAction = mNeedReadData;
        	} else {
        		doHumanAction = false;
        	}

        	if(doHumanAction)
        	{
        		int detectWidth = mVideoCache.mInputWidth /DETECT_SCALE_LEVEL;
    			int detectHeight = mVideoCache.mInputHeight /DETECT_SCALE_LEVEL;

        		// Reallocated only when the detection size changes; 4 bytes per pixel, e.g.
        		// 640x360 gives 921600 bytes.
        		if(mBufferCache.vbuffer == null 
        				|| mBufferCache.width != detectWidth
        				|| mBufferCache.height != detectHeight)
    			{
        			mBufferCache.vbuffer = new byte[detectWidth * detectHeight * 4];
        			mBufferCache.width = detectWidth;
        			mBufferCache.height = detectHeight;
        			mBufferCache.pixerFmt = 6;
    			}
        		
        		mTextureCache.textureID = mTextureCache.yuvDrawer.OesDrawFrame(
        				mVideoCache.mInputTextureId, 
        				mPreviewMatrix, 
        				mVideoCache.mInputWidth,
						mVideoCache.mInputHeight, 
        				detectWidth, detectHeight, mBufferCache.vbuffer,
        				mVideoCache.mBackCamera);
        		
        		// Covers latch, draw and readback since cur; costUpdateTex is only what passed
        		// since this value was taken.
        		mVideoCache.costReadPixel = System.currentTimeMillis() - cur;
        		mVideoCache.costUpdateTex = System.currentTimeMillis() - cur - mVideoCache.costReadPixel;
        		
        		mHumanActionWoker.doHumanActionWork(mBufferCache, mTextureCache);
        		
        		// Remainder after the two earlier costs, which is the detection time.
        		mVideoCache.costHumanAction = System.currentTimeMillis() - cur
        				- mVideoCache.costReadPixel 
        				- mVideoCache.costUpdateTex;
        		
        		STHumanAction action = mTextureCache.action;
        		if(action != null)
        		{
        			STMobile106[] arrays = action.getMobileFaces();
        			if(arrays != null && arrays.length > 0)
        			{
        				// Landmarks found on the small image are scaled to texture size, e.g.
        				// 1280/640 = 2.0 on each axis.
        				if(mTextureCache.texWidth != mBufferCache.width 
        						|| mTextureCache.texHeight != mBufferCache.height)
        				{
        					float sw = (float)(mTextureCache.texWidth)/(float)(mBufferCache.width);
        					float sh = (float)(mTextureCache.texHeight)/(float)(mBufferCache.height);
        					for(int i = 0; i < arrays.length; i++)
        					{
        						arrays[i].scale(sw, sh);
        					}
        					
        					mTextureCache.action.replaceMobile106(arrays);
        				}
        			}
        		}
        	} else {
        		mTextureCache.textureID = mTextureCache.yuvDrawer.OesDrawFrame(
        				mVideoCache.mInputTextureId, 
        				mPreviewMatrix, 
        				mVideoCache.mInputWidth,
						mVideoCache.mInputHeight, 
						0, 0, null,
						mVideoCache.mBackCamera);
        		// Marks detection as done with a null action, since no detection ran.
        		mTextureCache.humanDetected = true;
        	}
        	
        	mTextureCache.yuvdrawed = true;
        	mTextureCache.bSurfaceSource = false;
        	mTextureCache.bBackCamera = mVideoCache.mBackCamera;
        	
        	return mTextureCache;
		}

		@Override
		public void returnFrame(TextureCache cache) {
			mTextureCache.resetHumanAction();
		}

		@Override
		public void closeSticker() {
		}

		@Override
		public void onFrameAvailable() {
		}

		@Override
		public void openSticker(String s) {
		}
	}
	
	/**
	 * Generates the OES input texture, builds the SurfaceTexture through CallbackThread, and sets
	 * up the buffer pool and strategy for the chosen mode.
	 */
	public VideoCache(BeautyWrapper wrapper, EglBase.Context parent, int inputType, boolean needHumanDetctThread)
	{
		mBeautyWrapper = wrapper;
		mInputType = inputType;
		Need_HumanDetectThread = needHumanDetctThread;
    	mParentEglContext = parent;
    	mInputTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    	CallbackThread.ExcuteRunable(new Runnable(){
			@Override
			public void run() {
				mSurfaceTexture = new SurfaceTexture(mInputTextureId);
			}
    	});
    	mBufferFreeCaches = new ConcurrentLinkedQueue<VideoBufferCache>();
		mBufferCaches = new ConcurrentLinkedQueue<VideoBufferCache>();
    	mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener(){
			@Override
			public void onFrameAvailable(SurfaceTexture surface) {
				// Only surface mode is driven by camera frames here; buffer modes are signalled by
				// revertBufferFreeCache.
				if(mInputType == INPUT_SINGLE_SURFACE) {
					if(mFrameListener != null) {
						mFrameListener.onFrameAvailable();
					}
				}
			}
    	});
    	
    	// Surface mode needs no buffer pool, so mBufferArray stays null.
    	if(mInputType == INPUT_SINGLE_SURFACE) {
    		mTextureCacheFactory = new SurfaceTextureVideoCache(this);
    	} else {
			mBufferArray = new VideoBufferCache[MAXBUFFERSIZE];
	    	for(int i = 0 ; i < mBufferArray.length; i ++)
			{
	    		VideoBufferCache cache = new VideoBufferCache();
				cache.vbuffer = null;
				cache.height = 0;
				cache.width = 0;
				mBufferArray[i] = cache;
				mBufferFreeCaches.add(cache);
			}
    		
    		// INPUT_DOUBLE always gets YUVVideoCache, whatever the flag.
    		if(Need_HumanDetectThread && (mInputType == INPUT_SINGLE_CALLBACK)) {
    			mTextureCacheFactory = new YUVVideoCacheWithSingleThread(this);
    		} else {
    			mTextureCacheFactory = new YUVVideoCache(this);
    		}
    	}
	}
	
	/**
	 * Moves all but the newest ready buffer back to the free pool without firing
	 * onBufferAvailable, then returns the newest, e.g. 3 ready gives 2 freed and 1 returned, or
	 * null when none is ready.
	 */
	private VideoBufferCache getBufferCache()
	{
		VideoBufferCache bufferCache = null;//poll the first new frame, not the first proc frame
		boolean notify = false;
		
		while(mBufferCaches.size() > 1)
		{
			mBufferFreeCaches.add(mBufferCaches.poll());
		}
		
		if(Need_HumanDetectThread == false 
				&& mBufferCaches.size() > 2) {
			notify = true;
		}
		bufferCache = mBufferCaches.poll();
		
		if(notify){
			if(mFrameListener != null) {
				mFrameListener.onFrameAvailable();
			}
		}
		
		return bufferCache;
	}
	
	/**
	 * Returns a consumed buffer and tells the producer a slot is free; null is ignored.
	 */
	private void revertBufferCache(VideoBufferCache cache)
	{
		if(cache != null)
		{
			mBufferFreeCaches.add(cache);
			if(mBufferListener != null) {
				mBufferListener.onBufferAvailable();
			}
		}
	}

	/**
	 * Lets outside code fire the frame listener directly.
	 */
	public void CallFrameAvailable() {
		if(mFrameListener != null) {
			mFrameListener.onFrameAvailable();
		}
	}
	
	//should be called in GLThread only
	public TextureCache requestOneFrame() {
		// May return null when no frame is ready; a non-null result must be passed back through
		// returnFrame.
		return this.mTextureCacheFactory.requestOneFrame();
	}
	
	public void returnFrame(TextureCache cache) {
		if(cache == null) return;
		
		this.mTextureCacheFactory.returnFrame(cache);
	}

	public SurfaceTexture getSurfaceTexture() {
		return mSurfaceTexture;
	}
	
	/**
	 * Used by surface mode and INPUT_DOUBLE for drawing; a zero size suppresses frames in surface
	 * mode.
	 */
	public void setInputTextureSize( int width, int height )
	{
		mInputWidth = width;
		mInputHeight = height;
	}

	/**
	 * Null in surface mode or when all four buffers are in use; a filled buffer goes back through
	 * revertBufferFreeCache, an unused one through revertInvalidBufferFreeCache.
	 */
	public VideoBufferCache getBufferFreeCache() {
		VideoBufferCache bufferCache = null;
		if(mInputType != INPUT_SINGLE_SURFACE) {
			bufferCache = mBufferFreeCaches.poll();
			if(VC_DEBUG)
				Logs.i(TAG, "getBufferFreeCache bufferCache = " + bufferCache);
		}
		return bufferCache;
	}
	
	public void revertBufferFreeCache(VideoBufferCache bufferCache)
	{
		if(bufferCache != null)
		{
			// The stamp is the queue time, later copied into the TextureCache.
			bufferCache.timestamp = System.nanoTime();
			mBufferCaches.add(bufferCache);
			
			if(VC_DEBUG) 
				Logs.i(TAG, "revertBufferFreeCache bufferCache = " + bufferCache);
			
			// Only the threaded factory acts on onFrameAvailable; the other two ignore it.
			if(Need_HumanDetectThread) {
				if(mTextureCacheFactory != null) {
					mTextureCacheFactory.onFrameAvailable();
				}
			} else {
		    	if(mFrameListener != null) {
		    		mFrameListener.onFrameAvailable();	
		    	}
			}
		}
	}
	
	/**
	 * Back to the free pool with no queueing or notification.
	 */
	public void revertInvalidBufferFreeCache(VideoBufferCache bufferCache)
	{
		if(bufferCache != null)
		{
			mBufferFreeCaches.add(bufferCache);
		}
	}
	
	public void release() {
		// Listeners are cleared first so no callback fires during teardown.
		mFrameListener = null;
		mBufferListener = null;
		if(mSurfaceTexture != null)
			mSurfaceTexture.release();
		
		if(mInputTextureId >= 0)
		{
			try {
				GlUtil.deleteTexture(mInputTextureId);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		
		mInputTextureId = -1;

		// For the threaded strategy this blocks until its thread exits.
		if(mTextureCacheFactory != null) {
			mTextureCacheFactory.release_factory();
			mTextureCacheFactory = null;
		}
		
		if(mBufferArray != null) {
			for(int i = 0; i < mBufferArray.length; i ++)
			{
				if(mBufferArray[i] != null) {
					mBufferArray[i].release();
					mBufferArray[i] = null;
				}
			}
			mBufferArray = null;
		}
		
		if(mBufferFreeCaches != null) {
			mBufferFreeCaches.clear();
			mBufferFreeCaches = null;
		}
		
		if(mBufferCaches != null) {
			mBufferCaches.clear();
			mBufferCaches = null;
		}
	}

	public void setBackCamera(boolean back) {
		mBackCamera = back;
	}
	
	/**
	 * Fired when a frame may be ready for requestOneFrame.
	 */
	public static interface OnFrameAvailableListener {
		public void onFrameAvailable();
	}
	
	/**
	 * onBufferAvailable follows each freed consumed buffer; onBufferFlush follows setCaptureMethod
	 * dropping queued buffers.
	 */
	public static interface OnBufferAvailableListener {
		public void onBufferAvailable();
		public void onBufferFlush();
	}

	private OnFrameAvailableListener mFrameListener = null;
	public void setOnFrameAvailableListener(OnFrameAvailableListener listener)
	{
		mFrameListener = listener;
	}
	
	private OnBufferAvailableListener mBufferListener = null;
	public void setOnBufferAvailableListener(OnBufferAvailableListener listener)
	{
		mBufferListener = listener;
	}
	
	private BeautyWrapper mBeautyWrapper = null;
	private TextureCacheFactoryInterface mTextureCacheFactory = null;

	/**
	 * Rebuilds only when the method changes, or when it stays INPUT_SINGLE_CALLBACK and the flag
	 * flips, e.g. callback with true then false swaps the threaded factory for YUVVideoCache. The
	 * old factory is released before the new one is built.
	 */
	public void setCaptureMethod(int method, boolean needHumanDetecThread) {
		if(mInputType != method 
				|| (mInputType == method 
				&& mInputType == INPUT_SINGLE_CALLBACK 
				&& needHumanDetecThread != Need_HumanDetectThread))
		{
			if(mTextureCacheFactory != null) {
				mTextureCacheFactory.release_factory();
				mTextureCacheFactory = null;
			}
			mInputType = method;
			Need_HumanDetectThread = needHumanDetecThread;
			if(mInputType == INPUT_SINGLE_SURFACE) {
	    		mTextureCacheFactory = new SurfaceTextureVideoCache(this);
	    		mSurfaceTexture.updateTexImage();
	    	} else {
	    		// The buffer pool is created once and kept across later switches, including to
	    		// surface mode.
	    		if(mBufferArray == null) {
	    			mBufferArray = new VideoBufferCache[MAXBUFFERSIZE];
	    	    	for(int i = 0 ; i < mBufferArray.length; i ++)
	    			{
	    	    		VideoBufferCache cache = new VideoBufferCache();
	    				cache.vbuffer = null;
	    				cache.height = 0;
	    				cache.width = 0;
	    				mBufferArray[i] = cache;
	    				mBufferFreeCaches.add(cache);
	    			}
	    		}
	    		// Queued frames of the old mode are dropped into the free pool, and the producer
	    		// is told through onBufferFlush.
	    		while(mBufferCaches.size() > 0) {
	    			this.mBufferFreeCaches.add(mBufferCaches.poll());
	    		}
	    		if(mBufferListener != null) {
	    			mBufferListener.onBufferFlush();
	    		}
	    		if(mInputType == INPUT_SINGLE_CALLBACK && Need_HumanDetectThread) {
	    			mTextureCacheFactory = new YUVVideoCacheWithSingleThread(this);
	    		} else {
	    			mTextureCacheFactory = new YUVVideoCache(this);
	    		}
	    		
	    		mSurfaceTexture.updateTexImage();
	    	}
		}
	}

	public void enableHumanAction(boolean enable) {
		// Only YUVVideoCache acts on this flag.
		mTextureCacheFactory.enableHumanAction(enable);
	}
}
