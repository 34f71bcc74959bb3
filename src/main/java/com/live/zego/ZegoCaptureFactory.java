/*
 * Supplies the Zego SDK with a custom capture device that takes frames as GL textures and draws
 * them onto the surface texture the SDK client provides. Callers pass frames through
 * draw2RemoteClient, which forwards them only after startCapture, and the device queues them on a
 * lazily started RemoteInputThread that owns the EGL context and draws each one. mAtomicLock
 * guards creation and teardown of that thread, shared by drawing, EndDraw and release. The SDK
 * drives the lifecycle: allocateAndStart stores the client, startCapture and stopCapture gate
 * drawing, and stopAndDeAllocate ends drawing and destroys the client.
 */
package com.live.zego;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.View;

import com.live.stream.GLOutputTexture;
import com.live.stream.control.AtomicLock;
import com.live.stream.utils.CustomThread;
import com.live.stream.utils.Logs;
import com.live.stream.utils.customVideoParam;
import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.EglBase14;
import com.live.zego.ve_gl.GlRectDrawer;
import com.live.zego.ve_gl.RootEglContextFactory;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ZegoCaptureFactory extends ZegoVideoCaptureFactory {
	/**
	 * The device handed to the SDK, kept so the outer methods can reach it; create replaces it,
	 * destroy and release clear it.
	 */
	private ZegoCaptureClient mDevice 	= null;
	/**
	 * Set by the device's startCapture and cleared by stopCapture; the outer draw2RemoteClient
	 * requires it.
	 */
	private boolean		mVideoCapStarted	= false;
	
	/**
	 * Shared by the outer class and the device to serialise starting and stopping the render
	 * thread; draw calls only try it and drop the frame if it is busy.
	 */
	private AtomicLock	mAtomicLock = new AtomicLock();
	
	//-----------------------------------------
	// ZegoVideoCaptureFactory
	//-----------------------------------------
	@Override
	public ZegoVideoCaptureDevice create(String deviceId) {
		mDevice = new ZegoCaptureClient();
		return mDevice;
	}

	/**
	 * Stops and joins the kept device's render thread, then clears the reference.
	 */
	@Override
	public void destroy(ZegoVideoCaptureDevice device) {
		if (mDevice != null) {			
			mDevice.release();
			mDevice = null;
		}
	}
	

	@Override
	protected void finalize() throws Throwable {
		if (mDevice != null) {			
			mDevice.release();
			mDevice = null;
		}
		super.finalize();
	}	
	
	private class ZegoCaptureClient extends ZegoVideoCaptureDevice {
		/**
		 * Set in allocateAndStart and cleared in stopAndDeAllocate; supplies the surface texture
		 * frames are drawn on.
		 */
		ZegoVideoCaptureDevice.Client mClient	= null;

		private static final String TAG 		= "ZegoCaptureClient";
		/**
		 * Created on the render thread for the first frame and torn down by EndDraw_l when that
		 * thread exits.
		 */
		private EglBase captureEglBase		= null;
		private GlRectDrawer captureDrawer	= null;
		private boolean mIsCapture 			= false;
		private boolean mHasFirstDraw		= false;
		/**
		 * Identity texture transform set in allocateAndStart and passed to every draw.
		 */
		private float[] matrix;
		
		private RemoteInputThread mRemoteInputThread = null;
		
		/**
		 * Render worker: requestDrawSurface queues a reference to a frame and calls requestWorker,
		 * DoWork draws the oldest queued frame, and DoExit tears down GL state on this same
		 * thread. Spent frame holders go to mFreeQueue, so new ones are allocated only when it is
		 * empty.
		 */
		class RemoteInputThread extends CustomThread {
			private ZegoCaptureClient mCaptureClient 	= null;
			private ConcurrentLinkedQueue<customVideoParam> mPictureQueue 	= null;
			private ConcurrentLinkedQueue<customVideoParam> mFreeQueue 		= null;	
			public boolean mMirror = false;

			RemoteInputThread(ZegoCaptureClient client) {
				super("RemoteInput");
				mCaptureClient = client;
				mPictureQueue  = new ConcurrentLinkedQueue<customVideoParam>();
				mFreeQueue	   = new ConcurrentLinkedQueue<customVideoParam>();
			}
			
			public void requestDrawSurface(customVideoParam param, boolean dropIfBusy, boolean mirror) {
				// With dropIfBusy set, a frame arriving while another is still pending is dropped;
				// without it every frame is queued.
				if(!dropIfBusy || mPictureQueue.isEmpty()){
					customVideoParam param_copy;
					if(mFreeQueue.isEmpty()){
						param_copy = new customVideoParam();
					} 
					else{
						param_copy = mFreeQueue.poll();
					}
					// The holder takes a reference with ref and is paired with unref after drawing
					// or on exit.
					param_copy.ref(param);
					mPictureQueue.add(param_copy);
					// The mirror flag is shared, not stored per frame, so the latest request
					// decides how every pending frame is flipped.
					mMirror = mirror;
					requestWorker();
				}				
			}
			
			@Override
			public void DoExit() {
				// GL objects are released here because they belong to this thread's context;
				// queued frames are then unreferenced without being drawn.
				mCaptureClient.EndDraw_l();
				while(!mPictureQueue.isEmpty()){
					customVideoParam param = mPictureQueue.poll();
					param.unref();
					mFreeQueue.add(param);
				}
			}

			@Override
			public void DoWork() {
				if(!mPictureQueue.isEmpty()){
					customVideoParam param = mPictureQueue.poll();		
					
					// draw the frame, in opengl-thread.
					mCaptureClient.UpdateRemoteInput_l(param,mMirror);
					
					param.unref();
					mFreeQueue.add(param);
				}
			}
			
			/**
			 * Called after the thread has been joined; drops the client link and unreferences any
			 * frames still queued.
			 */
			public void release(){
				mCaptureClient = null;
				while(!mPictureQueue.isEmpty()){
					customVideoParam param = mPictureQueue.poll();
					param.unref();
				}
				mFreeQueue.clear();
			}
		}
		
		/**
		 * Stops the render thread only if the lock is free at that moment; if another call holds
		 * it, teardown is skipped. mHasFirstDraw is reset either way so the next frame logs again.
		 */
		void EndDraw() {
			if (mAtomicLock.TryLock()) {
				releaseInputThread_l();
				mAtomicLock.unLock();
			}
			mHasFirstDraw = false;
		}
		
		// Called when RemoteInputThread is exiting.
		void EndDraw_l() {
			// The context is made current only when a surface exists, before the drawer's GL
			// objects are released; the shared root context is released afterwards.
			if (captureEglBase != null) {		
				if (captureEglBase.hasSurface())
					captureEglBase.makeCurrent();
				
				if (captureDrawer != null) {
					captureDrawer.release();
					captureDrawer = null;
				}
				
				captureEglBase.releaseSurface();			
				captureEglBase.release();			
				captureEglBase = null;
				
				RootEglContextFactory.releaseRootEglBaseContext();
			}					
		}
		
		//-----------------------------------------
		//release RemoteInputThread when:
		//	1. stopandDeallocate
		//  2. finalize/release/destroy
		//-----------------------------------------
		private void releaseInputThread_l() {
			// Joining waits for the thread to end, so DoExit's GL teardown has finished before
			// release clears its queues.
			if (mRemoteInputThread != null) {
				mRemoteInputThread.requestExitAndWait();
				
				try {
					mRemoteInputThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				mRemoteInputThread.release();
				mRemoteInputThread = null;
			}
		}
		
		//render the live frame. in opengl-thread
		public void UpdateRemoteInput_l(customVideoParam param,boolean bFlipVertical) {
			// Runs on the render thread: on first use it creates an EGL context sharing the root
			// context, binds it to the client's surface texture, then clears, draws the texture,
			// flipped vertically when asked, and swaps.
			if (!mHasFirstDraw){
				mHasFirstDraw = true;
				Logs.i(TAG, "First Draw2RemoteClient");
			}
			
			if (captureEglBase == null) {
				EglBase.Context shared_context = RootEglContextFactory.getRootEglBaseContext(true);
				captureEglBase = EglBase.create(shared_context, EglBase.CONFIG_RECORDABLE,
						RootEglContextFactory.isOpenGLES30);
			}
			
			// The surface is sized from the frame that creates it; later frames of another size
			// reuse that surface.
			if (!captureEglBase.hasSurface()) {
				SurfaceTexture surfaceTexture = mClient.getSurfaceTexture();
				surfaceTexture.setDefaultBufferSize(param.getLocalWidth(),param.getLocalHeight());
				
				// create surface texture of encode.
				try {
					captureEglBase.createSurface(surfaceTexture);
				} catch (RuntimeException e) {
					// A failed surface creation releases any partial surface and rethrows, leaving
					// captureEglBase without a surface.
					captureEglBase.releaseSurface();				
					throw e;				
				}				
				
				captureEglBase.makeCurrent();
			}
			
			if (captureDrawer == null) {
				captureDrawer = new GlRectDrawer();
			}

			try {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				
				// Waits for writes to the texture before sampling it, and creates a read sync
				// tagged for this capture after drawing.
				param.localTexture.waitWriteSync();
				if (bFlipVertical) {
					captureDrawer.drawRgbFlipY(param.getLocalTextureId(), matrix,
							param.getLocalWidth(), param.getLocalHeight(), 0, 0, param.getLocalWidth(), param.getLocalHeight());
				}else{
					captureDrawer.drawRgb(param.getLocalTextureId(), matrix,
							param.getLocalWidth(), param.getLocalHeight(), 0, 0, param.getLocalWidth(), param.getLocalHeight());
				}				
				param.localTexture.createReadSync(GLOutputTexture.READSYNC_ZEGOCAPTURE);

				// swap the back-frame to front.
				if (captureEglBase instanceof EglBase14) {
					EglBase14 egl14 = (EglBase14) captureEglBase;
					egl14.swapBuffers(param.timestamp_ns);
				} else {
					captureEglBase.swapBuffers();
				}				
			} catch (RuntimeException e) {
				e.printStackTrace();
			}	
		}
		
		
		//-----------------------------------------
		// ZegoVideoCaptureDevice method
		//-----------------------------------------
		@Override
		protected int supportBufferType() {
			return 4;
		}

		@Override
		protected void allocateAndStart(
				com.zego.zegoavkit2.ZegoVideoCaptureDevice.Client client) {
			mClient = client;
			matrix = new float[16];			
			Matrix.setIdentityM(matrix, 0);			
			Logs.i(TAG, "simple allocateAndStart");
		}
	
		/**
		 * Frames are accepted only while capturing with a client; if the lock is busy the frame is
		 * dropped rather than blocking the caller. The render thread starts on the first accepted
		 * frame.
		 */
		public void draw2RemoteClient(customVideoParam param,boolean dropIfBusy,boolean mirror) {
			if (mIsCapture && mClient != null) {			
				if (mAtomicLock.TryLock()) {
					if (mRemoteInputThread == null) {
						mRemoteInputThread = new RemoteInputThread(this);
						mRemoteInputThread.start();
					}
						
					mRemoteInputThread.requestDrawSurface(param, dropIfBusy, mirror);
					mAtomicLock.unLock();
				}				
			}
		}
		
		@Override
		protected void finalize() throws Throwable {
	     	release();
	     	super.finalize();
		}		
		
		// EndDraw(requestExitAndWait) 
		void release() {
			// Unlike EndDraw, this waits for the lock, so the thread is stopped even if a draw
			// call holds it; mHasFirstDraw is left unchanged.
			mAtomicLock.Lock();
			releaseInputThread_l();		
			mAtomicLock.unLock();			
		}

		@Override
		protected int startCapture() {
			Logs.i(TAG, "simple startCapture");		
			mIsCapture = true;
			// Also marks the factory as started, which the outer draw2RemoteClient requires;
			// clearing mHasFirstDraw makes the next drawn frame log again.
			mVideoCapStarted = true;

			mHasFirstDraw	 = false;
			return 0;
		}

		@Override
		protected int startPreview() {
			return this.startCamera();
		}

		@Override
		protected void stopAndDeAllocate() {
	        // The render thread is stopped before the client is destroyed, since that thread draws
	        // into the client's surface texture.
	        EndDraw();
			mClient.destroy();    // 释放了的
			mClient = null;
		}

		@Override
		protected int stopCapture() {
			// Stops accepting new frames; the render thread and any queued frame remain until
			// EndDraw or release.
			mVideoCapStarted = false;
			mIsCapture = false;
			return 0;
		}

		@Override
		protected int stopPreview() {
			return this.stopCamera();
		}

		/**
		 * This and the remaining device controls return 0 and change nothing.
		 */
		@Override
		protected int enableTorch(boolean enable) {
			return 0;
		}

		protected int startCamera() {
			return 0;
		}

		@Override
		protected int setView(View view) {
			return 0;
		}

		@Override
		protected int setViewMode(int mode) {
			return 0;
		}

		@Override
		protected int setViewRotation(int rotation) {
			return 0;
		}

		@Override
		protected int setCaptureRotation(int rotation) {
			return 0;
		}

		@Override
		protected int setFrontCam(int frontCam) {
			return 0;
		}

		@Override
		protected int setResolution(int width, int height) {
			return 0;
		}

		@Override
		protected int setFrameRate(int frameRate) {
			return 0;
		}

		@Override
		protected int takeSnapshot() {
			return 0;
		}

		@Override
		protected int setPowerlineFreq(int freq) {
			return 0;
		}

		protected int stopCamera() {
			return 0;
		}
	}
	
	/**
	 * Forwards to the kept device and does nothing when there is none.
	 */
	public void EndDraw() {
		if (mDevice != null) {
			mDevice.EndDraw();
		} 
	}
	
	public void release() {// 释放
		if (mDevice != null) {
			mDevice.release();
			mDevice = null;		
		}
	}

	/**
	 * Dropped unless a device exists and its capture has started.
	 */
	public void draw2RemoteClient(customVideoParam param,boolean dropIfBusy,boolean mirror) {
		if (mDevice != null && mVideoCapStarted) {
			mDevice.draw2RemoteClient(param, dropIfBusy, mirror);
		}
		
	}
}
