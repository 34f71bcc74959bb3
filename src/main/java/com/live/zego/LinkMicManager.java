/*
 * Runs a link-mic session on the base manager and adds a pixel-buffer pool that hands frames to a
 * consumer and reports first-frame and timeout events. Init sets a 540x960 profile at 20 fps,
 * oriented to the display, and enables the camera. startLinkMicExtra resets and starts the pool
 * before preview, and stopLinkMicExtra stops preview and then resets the pool. Callers take frames
 * with dequeueOutputBuffer and hand each one back through releaseOutputBuffer so the pool can
 * reuse it.
 */
package com.live.zego;

import android.app.Activity;
import android.content.Context;

import com.live.stream.LinkMicPixerBuffer;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.customVideoParam;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

public class LinkMicManager extends ZegoManager {

	private static final String TAG = "zego";

	private ZegoAvConfig mZegoAvConfig;

	private ZegoCaptureFactory capture = null;

	private ZegoBufferPool mZegoPool = null;

	public LinkMicManager(Context context, ZegoCallback callback,
                          PcmDataCallback pcmCallback, AVEngineCallback engineCallback, boolean isHard) {
		super(context, callback, pcmCallback, engineCallback, isHard);
		// Field initialisers run before the rest of the constructor body, so mZegoPoolListener is
		// already set when the pool receives it.
		mZegoPool= new ZegoBufferPool(mZegoPoolListener);
	}

	public boolean linkmicValid() {
		return mZegoPool!=null&&mZegoPool.linkmicValid();
	}

	public LinkMicPixerBuffer dequeueOutputBuffer() {
		// The caller holds the returned buffer until it passes it to releaseOutputBuffer.
		return mZegoPool!=null?mZegoPool.getConsumerPixelBuffer():null;
	}

	public void releaseOutputBuffer(LinkMicPixerBuffer buffer) {
		if(buffer!=null && mZegoPool!=null){
			mZegoPool.returnProducerPixelBuffer(buffer);
		}
	}

	@Override
	void stopLinkMicExtra() {
		stopPreview();
		if(mZegoPool!=null){mZegoPool.reInitBufferPool();}
	}

	@Override
	void destroyZegoSdkExtra() {
		mZegoAvConfig = null;

		if (capture != null) {
			capture.release();
			capture = null;
		}

		// The pool is only reset here, not nulled, because the constructor is the only place that
		// creates it and the next init needs it.
		if(mZegoPool!=null){mZegoPool.reInitBufferPool();}
	}

	@Override
	void initZegoSdkExtra() {

		if (null == mZegoAvConfig)
			mZegoAvConfig = new ZegoAvConfig(4);

		int rotation = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getRotation();
		int width = 540;
		int height = 960;

		// rotation 1 and 3 are the landscape orientations
		if (rotation == 1 || rotation == 3) {
			// Rotation 3, for example, gives 960x540.
			mZegoAvConfig.setVideoEncodeResolution(height, width);
			mZegoAvConfig.setVideoCaptureResolution(height,width);
		} else {
			mZegoAvConfig.setVideoEncodeResolution(width, height);
			mZegoAvConfig.setVideoCaptureResolution(width, height);
		}
		mZegoAvConfig.setVideoFPS(20);
		mZegoLiveRoom.setAVConfig(mZegoAvConfig);

		mZegoLiveRoom.setAppOrientation(rotation);

		if (null == capture)
			capture = new ZegoCaptureFactory();

		// Unlike the chat-room wrapper, this init turns the camera on.
		mZegoLiveRoom.enableCamera(true);
		mApiInstance.setZegoVideoCaptureFactory(null);
	}

	@Override
	void startLinkMicExtra() {
		// Resetting before starting gives each session a fresh pool.
		if (mZegoPool != null) {
			mZegoPool.reInitBufferPool();
			mZegoPool.startBufferPool();
		}
		startPreview();
	}



	public void DrawRemoteClient(customVideoParam param,boolean isMirrorVideo,boolean isPortrait) {
		if(capture != null){
			capture.draw2RemoteClient(param,isMirrorVideo,isPortrait);
		}
	}

	public void EndDrawRemoteClient(){
		if(capture != null) capture.EndDraw();
	}

	/**
	 * Each event is posted to mMainHandler, so mCallback runs on that handler's thread; the null
	 * check happens at run time because mCallback may change between post and run.
	 */
	private ZegoBufferPool.ZegoBufferPoolCallback mZegoPoolListener = new ZegoBufferPool.ZegoBufferPoolCallback() {
		@Override
		public void onFirstFrameComing() {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mCallback != null) {
						// The stream id is read when the runnable runs, not when the frame
						// arrived.
						mCallback.onFirstFrameComing(getPlayStreamId());
					}
				}
			});
		}

		@Override
		public void onFrameTimeOut() {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mCallback != null) {
						mCallback.onFrameTimeOut(getPlayStreamId());
					}
				}
			});
		}
	};
}
