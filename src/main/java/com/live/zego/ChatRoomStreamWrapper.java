/*
 * Adds video setup and teardown to the chat-room manager by overriding its init, destroy, start
 * and stop hooks. Init builds a 270x480 profile at 20 fps, swapping width and height to match the
 * display rotation, and creates a capture factory. Start and stop wrap the local preview,
 * resetting a buffer pool around it if one is set. The public buffer methods fall back to false or
 * null when no pool is set, and the draw methods do nothing while no capture factory exists.
 */
package com.live.zego;

import android.app.Activity;
import android.content.Context;

import com.live.stream.ChatRoomZegoCallBack;
import com.live.stream.LinkMicPixerBuffer;
import com.live.stream.utils.customVideoParam;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

public class ChatRoomStreamWrapper extends ZegoChatRoomManager {

	private static final String TAG = "zego";

	private ZegoAvConfig mZegoAvConfig;

	/**
	 * Created in initZegoSdkExtra and released and nulled in destroyZegoSdkExtra, so draw calls
	 * outside that span are ignored.
	 */
	private ZegoCaptureFactory capture = null;

	private ZegoBufferPool mZegoPool = null;

	public ChatRoomStreamWrapper(Context context, ChatRoomZegoCallBack callback,
			PcmDataCallback pcmCallback, AVEngineCallback engineCallback, boolean isHard) {
		super(context, callback, pcmCallback, engineCallback, isHard);
	}

	public boolean linkmicValid() {
		return mZegoPool!=null&& mZegoPool.linkmicValid();
	}

	public LinkMicPixerBuffer dequeueOutputBuffer() {
		return mZegoPool!=null?mZegoPool.getConsumerPixelBuffer():null;
	}

	/**
	 * Null buffers are dropped; otherwise the buffer goes back to the pool's producer side for
	 * reuse.
	 */
	public void releaseOutputBuffer(LinkMicPixerBuffer buffer) {
		if(buffer!=null && mZegoPool!=null){
			mZegoPool.returnProducerPixelBuffer(buffer);
		}
	}

	@Override
	void stopLinkMicExtra() {
		stopPreview();
		// The pool is reset on stop as well as on start, so the next session does not begin with
		// frames left from this one.
		if(mZegoPool!=null){mZegoPool.reInitBufferPool();}
	}

	@Override
	void destroyZegoSdkExtra() {
		mZegoAvConfig = null;

		if (capture != null) {
			capture.release();
			capture = null;
		}

		if(mZegoPool!=null){mZegoPool.reInitBufferPool();}
	}

	@Override
	void initZegoSdkExtra() {
		// The config survives re-initialisation and only destroy clears it, so a second init
		// reuses the object and overwrites its resolution and frame rate.
		if (null == mZegoAvConfig)
			mZegoAvConfig = new ZegoAvConfig(1);

		// mContext must be an Activity here, or the cast throws ClassCastException.
		int rotation = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getRotation();
		int width = 270;
		int height = 480;

		// rotation 1 and 3 are the landscape orientations
		if (rotation == 1 || rotation == 3) {
			// In landscape the sizes swap, e.g. rotation 1 gives 480x270 for both encode and
			// capture instead of 270x480.
			mZegoAvConfig.setVideoEncodeResolution(height, width);
			mZegoAvConfig.setVideoCaptureResolution(height, width);
		} else {
			mZegoAvConfig.setVideoEncodeResolution(width, height);
			mZegoAvConfig.setVideoCaptureResolution(width, height);
		}
		mZegoAvConfig.setVideoFPS(20);
		mZegoLiveRoom.setAVConfig(mZegoAvConfig);

		mZegoLiveRoom.setAppOrientation(rotation);

		if (null == capture)
			capture = new ZegoCaptureFactory();

		mApiInstance.setZegoVideoCaptureFactory(null);
	}

	@Override
	void startLinkMicExtra() {
		if (mZegoPool != null) {
			mZegoPool.reInitBufferPool();
			mZegoPool.startBufferPool();
		}
		startPreview();
	}

	/**
	 * Forwards to the capture factory and does nothing before init or after destroy.
	 */
	public void DrawRemoteClient(customVideoParam param,boolean isMirrorVideo,boolean isPortrait) {
		if(capture != null){
			capture.draw2RemoteClient(param,isMirrorVideo,isPortrait);
		}
	}

	public void EndDrawRemoteClient(){
		if(capture != null) capture.EndDraw();
	}


}
