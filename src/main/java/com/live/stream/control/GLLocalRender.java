/*
 * Renders the local camera preview into a GL view and hands each rendered frame to a host Callback
 * for streaming. Each frame comes from a VideoCache, optionally goes through a beauty worker, and
 * is drawn into a pooled output texture of fixed landscape or portrait size before being drawn to
 * the screen. GLOnDrawFrame keeps that output texture until GLAfterDrawFrame passes it to
 * drawToServer and drops its reference. Settings such as capture method, anchor sticker data and
 * pool type are stored by callers and only applied on the next draw on the GL thread.
 * Frame-available notices from the cache are turned into redraw requests on the view.
 */
package com.live.stream.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.View;

import com.live.sensetime.effects.SenseMeApiInstance;
import com.live.stream.CallbackThread;
import com.live.stream.GLOutputTexture;
import com.live.stream.GLTexturePoolBase;
import com.live.stream.GLThreadFilter;
import com.live.stream.LinkMicPixerBuffer;
import com.live.stream.PerFormanceListener;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSFps;
import com.live.stream.utils.customVideoParam;
import com.live.zego.ve_gl.EglBase;

import java.util.List;

/** 本地渲染主体，如果美颜，预览等 */
@TargetApi(11)
public class GLLocalRender {
	private static final String TAG = "GLRender";
	private static final boolean LOG_THREADS = false;

	/**
	 * Number of after-draw passes skipped for streaming once a new VideoCache is attached; with 1,
	 * the first GLAfterDrawFrame sees 1, sends nothing and counts down to 0.
	 */
	private static final int ABANDON_COUNT = 1;

	/**
	 * Merges render requests: any number of requestRender calls that arrive during one wait lead
	 * to a single onFrameAvailable call. It also wakes every 30 ms to check the exit flag.
	 */
	static class FrameAvailableThread extends Thread{
		private boolean mShouldExit;
		private boolean mExited;
		private Object mThreadLock = new Object();
		private boolean mRequestRender = false;
		private GLLocalRender mGLLocalRender = null;

		FrameAvailableThread(GLLocalRender glLocalRender){
			mGLLocalRender = glLocalRender;
		}

		private void GLThreadMainLoop(){
			while (true){
				boolean need_render = false;
				synchronized (mThreadLock) {
					try {
						// The timed wait means the exit and render flags are re-read at least
						// every 30 ms even without a notify.
						mThreadLock.wait(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (mShouldExit) return;
					need_render = mRequestRender;
					mRequestRender = false;
				}
				// Called outside mThreadLock, so requestRender callers are not blocked while
				// onFrameAvailable waits for mLock.
				if (need_render) mGLLocalRender.onFrameAvailable();

			}
		}

		/**
		 * Blocks until run() has set mExited, so it must not be called from this thread itself, or
		 * the loop would never end.
		 */
		public void requestExitAndWait() {
			synchronized (mThreadLock){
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

		public void requestRender(){
			synchronized (mThreadLock) {
				mRequestRender = true;
				mThreadLock.notifyAll();
			}
		}

		@Override
		public void run() {
			setName("FAvaiThread " + getId());
			GLThreadMainLoop();

			// mExited is set under the lock with notifyAll so a caller waiting in
			// requestExitAndWait wakes up.
			synchronized (mThreadLock) {
				mExited = true;
				mThreadLock.notifyAll();
			}
		}


	}

	/**
	 * While false, no FrameAvailableThread is started, and frame notices go through
	 * mFrameAvailableHander instead.
	 */
	private static boolean USING_FRAMEAVAILABLE_THREAD = false;

	/**
	 * Host side that learns of surface size changes and VideoCache creation and destruction, and
	 * receives each rendered texture through drawToServer.
	 */
	public interface Callback{
		void onSurfaceSizeChanged(int width,int height,int newWidth,int newHeight);
		void onVideoCacheAvailable(VideoCache videoCache);
		void onVideoCacheDestroy(VideoCache videoCache);
		boolean linkMicValid();
		LinkMicPixerBuffer dequeueOutputBuffer();
		void drawToServer(customVideoParam videoParam,boolean bSingleTexture);
		void releaseOutputBuffer(LinkMicPixerBuffer pixerBuffer);
		void endDrawToServer();
	}


	private int displayWidth = 0;
	private int displayHeight = 0;
	/**
	 * Output size of the texture pool; the constructor sets 1280x720 when horScreen is true and
	 * 720x1280 otherwise.
	 */
	private int finalWidth = 1280;
	private int finalheight = 720;

	private static int DETECT_SCALE_LEVEL = 2;
	private Context mContext = null;
	private GLThreadFilter screenDrawer = null;
	private GLTexturePoolBase texturePool = null;
	private GLOutputTexture outputTexture = null;
	/**
	 * Last texture drawn successfully; when a draw gets no new frame, this is redrawn so the
	 * preview keeps its last image.
	 */
	private int mFilterOutputTextureId = -1;
	private int texturePoolType = GLTexturePoolBase.POOL_TYPE_ARRAY;    //default
	private VideoCache mVideoCache = null;
	private int mAbandonFirstImageCount = 0;
	private long mInputTimeStamp = 0;
	private customVideoParam mVideoParam = null;
	private GLViewBase mLocalRender = null;
	private Object mLock = new Object();
	private FrameAvailableThread mGLRenderThread = null;
	private Handler mFrameAvailableHander = null;
	private Runnable mFrameAvailableRunable = null;

	private Callback mCallback = null;


	private int mCaptureType = 1; /* 0:camera  1:surface  2:producer; */
	private boolean mSingleHumanActionThread = false;
	/**
	 * Set by setCaptureMethod or setBeautyType and consumed once by the next GLOnDrawFrame, which
	 * pushes mCaptureType to the VideoCache.
	 */
	private boolean mChangedCapMethod = false;

	//beauty engine
	private BeautyWrapper mBeautyWrapper = null;
	private BeautyWrapper.BeautyWorker mBeautyWoker = null;
	/**
	 * lastTime, dotTime and frameNum drive doCurrentPreviewFpsCheck; tExtCost adds up the gaps
	 * between draws and tFrameCost the time spent in draws. notifyFps resets both.
	 */
	private long lastTime = 0;
	private long dotTime = 0;
	private long externTime = 0;
	private long  tExtCost = 0;
	private long tFrameCost = 0;
	private int frameNum = 0;
	private int frameCount = 0;
	private boolean dotNotify = false;
	private boolean isPublishStreaming = false;
	private QSFps pfps;
	private PerFormanceListener mPerformanceListener = null;
	private float humanCost = 0.0f;


	int x;  //anchor sticker x
	int y;  //y
	int W, H;
	/**
	 * The sticker fields above are filled together by generateAnchorStickerData and used once by
	 * the next draw, which clears need_generate.
	 */
	boolean need_generate = false;
	Bitmap bitmap = null;

	private GLViewBase.GLViewBaseListener mLocalListener = new GLViewBase.GLViewBaseListener() {

		@Override
		public void GLSurfaceCreate(EglBase.Context sharedContext, int versionMain, int versionSub, int width, int height) {
			displayWidth = width;
			displayHeight = height;
			// The screen filter is set up for the new display size before the cache is attached;
			// AttachVideoCache_internal does nothing if a cache already exists, so a resize keeps
			// the current cache.
			reInitGLFilter_internal();
			AttachVideoCache_internal(sharedContext);
			if (mCallback != null){
				mCallback.onSurfaceSizeChanged(versionMain,versionSub,width,height);
			}
		}

		@Override
		public void GLSurfaceSizeChange(EglBase.Context sharedContext, int versionMain, int versionSub, int newWidth, int newHeight) {
			Logs.i("GLRender", "SurfaceSizeChange to " + newWidth + " -" + newHeight);
			displayWidth = newWidth;
			displayHeight = newHeight;
			reInitGLFilter_internal();
			AttachVideoCache_internal(sharedContext);
			if (mCallback != null){
				mCallback.onSurfaceSizeChanged(versionMain,versionSub,newWidth,newHeight);
			}
		}

		@Override
		public void GLDestroyBeforeMakeCurrent() {
			mAbandonFirstImageCount = 0;
			// Drops redraw requests already posted to the handler so none reach the view while it
			// is being torn down.
			mFrameAvailableHander.removeCallbacks(mFrameAvailableRunable);
			if (mCallback != null && mVideoCache != null){
				mCallback.onVideoCacheDestroy(mVideoCache);
			}

			if (mCallback != null){
				mCallback.endDrawToServer();
			}

		}

		@Override
		public void GLDestroy() {
			// Releases GL objects and the VideoCache; the host was already told the cache is going
			// away in GLDestroyBeforeMakeCurrent.
			releaseGLFilter_internal();
			DetachVideoCache_internal();

			if (mBeautyWoker != null){
				mBeautyWrapper.releaseBeautyWorker(mBeautyWoker);
				mBeautyWoker = null;
			}
		}

		//视频开始渲染到屏幕上的逻辑
		@Override
		public boolean GLOnDrawFrame(EglBase.Context sharedContext, int versionMain, int versionSub) {

			if (null == mVideoCache) {
				return false;
			}

			int meTextureId = -1;  //美颜纹理id
			int textureId = -1;    //相机采样纹理的id
			int textureWidth = 0;
			int textureHeight = 0;
			long currentTimeMillis = System.currentTimeMillis();
			// externTime is 0 until one draw has completed, so the first draw adds no gap to
			// tExtCost.
			if (externTime != 0) {
				long tmpCost = currentTimeMillis - externTime;
				tExtCost += tmpCost;
			}

			// Can be null when no new frame is ready; textureId then stays -1 and only the last
			// texture is redrawn.
			VideoCache.TextureCache textureCache = mVideoCache.requestOneFrame();

			if (textureCache != null) {
				textureId = textureCache.textureID;
				textureWidth = textureCache.texWidth;
				textureHeight = textureCache.texHeight;
				mInputTimeStamp = textureCache.timestamp;
			}

			// Drops any reference left over from a draw whose after-draw step did not clear it.
			if (outputTexture != null) {
				outputTexture.decrement();
				outputTexture = null;
			}

			if (textureId >= 0) {
				/**
				 * 美颜
				 */
				if (!textureCache.beaufied) {
					// Created lazily here so it is built on the GL thread; GLDestroy releases it.
					if (mBeautyWoker == null) {
						mBeautyWoker = mBeautyWrapper.createBeautyWorker();
					}

					meTextureId = mBeautyWoker.doBeautyWork(textureCache, true); //执行美颜
				} else {
					meTextureId = textureCache.textureID;
				}

				// GLAfterDrawFrame sets the pool to null when the pool type changes, so it is
				// rebuilt here with the current texturePoolType.
				if (texturePool == null) {
					texturePool = GLTexturePoolBase.create(texturePoolType, finalWidth, finalheight);
				}
				// Surface-sourced frames pass false for both flags; other frames pass true and
				// their back-camera state.
				outputTexture = texturePool.DrawFrame(meTextureId, textureWidth, textureHeight,
						textureCache.bSurfaceSource?false:true,
						textureCache.bSurfaceSource?false : textureCache.bBackCamera);   //将纹理渲染到帧缓存中，在渲染到屏幕上

				// From here on, the size refers to the pool output, finalWidth by finalheight.
				textureWidth = finalWidth;
				textureHeight = finalheight;
			}

			// A new beauty texture is drawn when there is one; otherwise the previous one, if any,
			// is drawn at output size.
			if (meTextureId >= 0) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);  //清屏
				screenDrawer.DrawLocalPreview(meTextureId, textureWidth, textureHeight, true);  //渲染上屏

			} else if (mFilterOutputTextureId >= 0) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				screenDrawer.DrawLocalPreview(mFilterOutputTextureId, finalWidth, finalheight, true);
			}

			if (textureCache != null) {
				// The frame goes back to the cache only after drawing is done with its texture.
				mVideoCache.returnFrame(textureCache);
			}

			if (need_generate){
				need_generate = false;
				if (bitmap != null){
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();

					// Rounds down to even sizes; a 101x75 bitmap gives a 100x74 region, and only
					// that many pixels are read.
					width = width / 2;
					width *= 2;

					height = height / 2;
					height *= 2;

					int buffer[] = new int[width * height];
					bitmap.getPixels(buffer, 0, width, 0, 0, width, height);
					// Keeps the sticker inside W x H, then at least 0, then rounds down to even.
					// With W=720, width 200 and x=600, x becomes 520; x=521 becomes 520; x=-5
					// becomes 0.
					if (x + width > W){
						x = W - width;
					}

					if (y + height > H){
						y = H - height;
					}

					if (x < 0){
						x = 0;
					}

					if (y < 0){
						y = 0;
					}

					x = x / 2; //even number
					x *= 2;

					y = y / 2;
					y *= 2;

					if (screenDrawer != null){
						screenDrawer.setAnchorStickerData(buffer, width, height, W, H, x, y);
					}
				}else{
					if (screenDrawer != null){
						screenDrawer.closeAnchorSticker();
					}
				}
			}

			if (mChangedCapMethod){
				mChangedCapMethod = false;
				// glFinish makes queued GL work complete before the cache switches its capture
				// method.
				GLES20.glFinish();
				mVideoCache.setCaptureMethod(mCaptureType, mSingleHumanActionThread);
			}

			// No texture this pass: the fps and timing counters and mFilterOutputTextureId stay
			// unchanged.
			if (meTextureId < 0) {
				return false;
			}

			mFilterOutputTextureId = meTextureId;

			long delta = (System.currentTimeMillis() - currentTimeMillis);
			tFrameCost += delta;

			doCurrentPreviewFpsCheck();

			externTime = System.currentTimeMillis();

			return true;
		}


		/**
		 * 每次视频一帧渲染完成后的回调
		 */
		@Override
		public void GLAfterDrawFrame(EglBase.Context sharedContext, int versionMajor, int vserionMinor) {
			// Sends only when this draw made an output texture and the abandon count has run out;
			// the flag tells the host whether the pool is the single-texture type.
			if (mCallback != null && null != outputTexture && mAbandonFirstImageCount <= 0) {
				mVideoParam.reset();
				mVideoParam.localTexture = outputTexture;
				mVideoParam.timestamp_ns = mInputTimeStamp;
				mVideoParam.inLinkMic = mCallback.linkMicValid();

				mCallback.drawToServer(mVideoParam,(texturePool.poolType() == GLTexturePoolBase.POOL_TYPE_SINGLE));
			}

			// The renderer's reference is dropped once the host has had the texture.
			if (outputTexture != null) {
				outputTexture.decrement();
				outputTexture = null;

			}

			// A pool type change from enableMultiTextureOutput takes effect here; the next draw
			// builds a pool of the new type, and the old last texture id is cleared with it.
			if (texturePool != null && texturePool.poolType() != texturePoolType) {
				texturePool.release();
				texturePool = null;
				mFilterOutputTextureId = -1;
			}

			if (mAbandonFirstImageCount > 0) {
				mAbandonFirstImageCount--;
			}

		}
	};

	/**
	 * horScreen sets the output size and the beauty orientation; the SenseMe instance is started
	 * at the end.
	 */
	public GLLocalRender(Callback callback, PerFormanceListener performanceListener, Context context, boolean horScreen) {
		mCallback = callback;
		mPerformanceListener = performanceListener;
		mContext = context;
		finalWidth = (horScreen ? 1280 : 720);
		finalheight = (horScreen ? 720 : 1280);

		mBeautyWrapper = new BeautyWrapper(SenseMeApiInstance.getInstance(context),context);
		mBeautyWrapper.attachBeautyListener(beautyListenner);
		mBeautyWrapper.setOrientation(horScreen);
		dotNotify = false;
		isPublishStreaming = false;

		pfps = new QSFps(new QSFps.FpsCallback() {
			@Override
			public void notifyFps(float fps, float constFps) {
				// humanCost is the BeautyWrapper.humanCost total for the interval times constFps;
				// the static total is cleared for the next interval.
				humanCost = BeautyWrapper.humanCost * constFps;
				BeautyWrapper.humanCost = 0;
				Logs.isDebug();
				tExtCost = tFrameCost = frameCount = 0;
			}
		}, 0);

		mVideoParam = new customVideoParam();
		// Handler of the shared callback thread; cache notices from other threads are posted here.
		mFrameAvailableHander = CallbackThread.getCallbackThreadHandler();
		mFrameAvailableRunable = new Runnable() {
			@Override
			public void run() {
				onFrameAvailable_l();
			}
		};

		SenseMeApiInstance.getInstance(mContext).onStart();
	}

	public float getHumanActionCost(){
		return humanCost;
	}

	public float getPreviewFps(){
		if (pfps != null)
			return pfps.getConstFps();

		return 0;
	}

	private void AttachVideoCache_internal(EglBase.Context sharedContext){
		if (null != mVideoCache) {
			return;
		}
		// Set only when a new cache is created, so its first frames are not streamed.
		mAbandonFirstImageCount = ABANDON_COUNT;
		mVideoCache = new VideoCache(mBeautyWrapper, sharedContext,mCaptureType ,mSingleHumanActionThread);
		mVideoCache.setOnFrameAvailableListener(new VideoCache.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable() {
				if (USING_FRAMEAVAILABLE_THREAD){
					if (mGLRenderThread != null){
						mGLRenderThread.requestRender();
					}
				}else{
					// Runs directly when already on the handler's thread; otherwise posts the
					// shared runnable.
					if (Thread.currentThread() ==  mFrameAvailableHander.getLooper().getThread()){
						onFrameAvailable_l();
					}else{
						mFrameAvailableHander.post(mFrameAvailableRunable);
					}
				}
			}
		});

		if (mCallback != null){
			mCallback.onVideoCacheAvailable(mVideoCache);
		}
	}

	private void DetachVideoCache_internal(){
		if (null == mVideoCache){
			return;
		}

		mVideoCache.release();
		mVideoCache = null;
	}

	/**
	 * Path used by FrameAvailableThread; it holds mLock so the view cannot be swapped by
	 * setDisplayPreview during the call.
	 */
	private void onFrameAvailable(){
		synchronized (mLock){
			onFrameAvailable_l();
		}
	}

	private void onFrameAvailable_l(){
		if (mLocalRender != null){
			mLocalRender.onFrameAvailable();
		}
	}


	private void doCurrentPreviewFpsCheck() {
		// lastTime 0 marks a fresh start, as set by the constructor, onPause and onResume.
		if (lastTime == 0) { // init
			lastTime = System.nanoTime() / 1000000;
			dotTime = lastTime;
		}

		frameNum++;
		frameCount++;
		pfps.updateFps();
		// Checked only every 100 frames, and reported only once more than 10 s have passed; 300
		// frames over 12000 ms gives 300*1000/12000 = 25 fps. frameNum keeps counting until it is
		// reported.
		if (0 == (frameNum % 100)) {
			long currentTime = System.nanoTime() / 1000000;
			if (currentTime - lastTime > 10000) {
				float fps = (frameNum * 1000.f) / (currentTime - lastTime); //  fps
				frameNum = 0;
				String statInfo = "dynamicFps = " + fps;

				if (mPerformanceListener != null) {
					mPerformanceListener.CurrentPreviewFps(fps);
				}

				lastTime = currentTime;
			}

			// At most one dot event per publish session, at the first 100-frame check more than 30
			// s after startPublishStreaming; stopPublishingStream clears dotNotify.
			if (!dotNotify && currentTime - dotTime > 30 * 1000 && isPublishStreaming) {
				if (mPerformanceListener != null) {
					mPerformanceListener.notifyDotEvent();
				}
				dotNotify = true;
			}
		}
	}


	/** anchor sticker API */
	public void generateAnchorStickerData(Bitmap bit, int w, int h, int tx, int ty){
		// Only stores the data; the next draw on the GL thread clamps the position and applies it,
		// or closes the sticker if bit is null.
		bitmap = bit;
		W = w;
		H = h;
		x = tx;
		y = ty;
		need_generate = true;
	}



	/**
	 * 显示上渲染视频图像
	 * @param surface
	 */
	public void setDisplayPreview(View surface) {
		// A null surface stops the helper thread and releases the current view; a different view
		// replaces the current one, and the same view is kept.
		if (USING_FRAMEAVAILABLE_THREAD) {
			if (surface != null && mGLRenderThread == null){
				mGLRenderThread = new FrameAvailableThread(GLLocalRender.this);
				mGLRenderThread.start();
			}
			if (surface == null && mGLRenderThread != null){
				mGLRenderThread.requestExitAndWait();
				mGLRenderThread = null;
			}
		}
		synchronized (mLock) {
			if(mLocalRender != null && (mLocalRender.isView(surface) == false)){
				mLocalRender.release();
				mLocalRender = null;
			}

			if (surface != null && mLocalRender == null) {
				mLocalRender = GLViewBase.create(surface, mLocalListener);  //surface以GL的形式显示
			}
		}
	}

	public void onPause() {
		synchronized (mLock){
			if (null != mLocalRender) {
				mLocalRender.onPause();
			}
		}

		// Counters are reset so the next fps interval does not include paused time; stats are
		// dumped only if some frames were counted.
		lastTime = 0;
		frameNum = 0;
		if (pfps != null) {
			if (pfps.getConstFps() > 0.1f){
				pfps.dumpStatis();
			}
			pfps.reset();
		}

		SenseMeApiInstance.getInstance(mContext).onPause();
	}

	public void onResume() {
		SenseMeApiInstance.getInstance(mContext).onResume();
		lastTime = 0;
		frameNum = 0;
		if (pfps != null) {
			pfps.reset();
		}

		synchronized (mLock){
			if (mLocalRender != null) {
				mLocalRender.onResume();
			}
		}
	}

	public void release() {
		synchronized (mLock) {
			if (null != mLocalRender) {
				mLocalRender.release();
			}
			mLocalRender = null;
		}
		// clean beauty
		if (mBeautyWrapper != null) {
			mBeautyWrapper.detachBeautyListener(beautyListenner);
		}
		if (USING_FRAMEAVAILABLE_THREAD) {
			if (mGLRenderThread != null){
				mGLRenderThread.requestExitAndWait();
				mGLRenderThread = null;
			}
		}

		SenseMeApiInstance.getInstance(mContext).onPause();
	}

	/**
	 * Init runs on every surface create or resize with the current display size; an existing
	 * texture pool is kept.
	 */
	private void reInitGLFilter_internal() {
		if (null == screenDrawer) {
			screenDrawer = new GLThreadFilter();
		}

		screenDrawer.Init(displayWidth, displayHeight);

		if (texturePool == null) {
			texturePool = GLTexturePoolBase.create(texturePoolType, finalWidth, finalheight);
		}
	}

	private void releaseGLFilter_internal() {
		if (null != screenDrawer) {
			screenDrawer.release();
			screenDrawer = null;
		}

		if (null != outputTexture) {
			outputTexture.decrement();
			outputTexture = null;
		}

		if (null != texturePool) {
			texturePool.release();
			texturePool = null;
		}

		mFilterOutputTextureId = -1;

		mVideoParam.reset();
	}

	/*****************************************************************************************/

	/*
	* use SMBeauty set texture
	* beauty and filter
	* */

	public void setFilterType(int type) {
		mBeautyWrapper.setFilterType(type);
	}

	public void setBeautyType(int type) {
		mBeautyWrapper.setBeautyType(type);
		// QMTV and NO select capture type 0, and SENSETIME selects 1; any other type leaves the
		// capture method unchanged. The change is applied on the next draw.
		if (type == BeautyWrapper.BEAUTY_TYPE_QMTV || type == BeautyWrapper.BEAUTY_TYPE_NO){
			mCaptureType = 0;
			mChangedCapMethod = true;
		}else if (type == BeautyWrapper.BEAUTY_TYPE_SENSETIME){
			mCaptureType = 1;
			mChangedCapMethod = true;
		}
	}

	BeautyWrapper.BeautyListenner beautyListenner = new BeautyWrapper.BeautyListenner() {
		@Override
		public void SMBeautyParamChanged() {
			// Reads the parameters back from the wrapper; the returned array is not used. The
			// sticker callbacks below do nothing.
			if (mBeautyWrapper != null) {
				mBeautyWrapper.getSMBeautyParams();
			}
		}

		@Override
		public void openSticker(String list) {
		}

		@Override
		public void closeSticker() {

		}
	};

	public void openSticker(String list) {
		if (null != mBeautyWrapper) {
			mBeautyWrapper.openSticker(list);
		}
	}

	public void closeSticker() {
		if (null != mBeautyWrapper) {
			mBeautyWrapper.closeSticker();
		}
	}

	public void openEffect() {
		// Sets the type on the wrapper directly, so unlike setBeautyType it does not change the
		// capture method.
		mBeautyWrapper.setBeautyType(BeautyWrapper.BEAUTY_TYPE_QMTV);
	}

	public void closeEffect() {
		mBeautyWrapper.setBeautyType(BeautyWrapper.BEAUTY_TYPE_NO);
	}

	/** get and change  beauty filter parameters(grind, white on disdplay) */
	public float[] getSMBeautyParams() {
		return mBeautyWrapper.getSMBeautyParams();
	}
	public void setSMBeautyParam(int type, float value) {
		mBeautyWrapper.setSMBeautyParam(type, value);
	}


	public int getBeautyType() {
		return mBeautyWrapper.getBeautyType();
	}

	public List<String> getFilterModelPaths() {
		return mBeautyWrapper.getFilterModelPaths();
	}

	public int getFilterType() {
		return mBeautyWrapper.getFilterType();
	}

	public int getDotBeautyType() {
		int type = mBeautyWrapper.getDotBeautyType();
		// With producer capture, types 4 and up are shifted by 4, so 5 becomes 9.
		if (mCaptureType == 2 && type >= 4) {
			type = type + 4;
		}
		return type;
	}

	public void startPublishStreaming(){
		isPublishStreaming = true;
		dotTime = System.nanoTime() / 1000000;
	}

	public void enableMultiTextureOutput(boolean enable){
		// Stored only; GLAfterDrawFrame swaps the pool when its type differs.
		if (enable == true){
			texturePoolType = GLTexturePoolBase.POOL_TYPE_ARRAY;
		}else{
			texturePoolType = GLTexturePoolBase.POOL_TYPE_SINGLE;
		}
	}

	public boolean isMultiTextureOutput(){
		return (texturePoolType == GLTexturePoolBase.POOL_TYPE_ARRAY);
	}

	public void stopPublishingStream(){
		isPublishStreaming = false;
		dotNotify = false;
	}

	public void setCaptureMethod(boolean bProdu, boolean bCam,boolean bSingle){
		// bProdu takes priority over bCam; the choice is applied on the next draw.
		if (bProdu){
			mCaptureType = 2;   //PRODUCE 用feeder client的方式
		}else{
			if(bCam){
				mCaptureType = 0;   //CAMERA 用系统的采集方式
			}else{
				mCaptureType = 1;   //SURFACE 用SurfaceTexture摄像头
			}
		}

		mSingleHumanActionThread = bSingle;
		mChangedCapMethod = true;
	}

	public boolean isHorScreen(){
		// Reads the current device configuration, not the horScreen value given to the
		// constructor.
		return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** use SenseMe Object ,HumanAction */
	public void enableHumanAction(boolean enable){
		// Ignored until a surface has been created and a VideoCache exists.
		if (mVideoCache != null) {
			mVideoCache.enableHumanAction(enable);
		}
	}

}
