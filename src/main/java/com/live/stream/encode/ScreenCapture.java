/*
 * Captures the screen through a MediaProjection virtual display into a SurfaceTexture, redraws
 * each frame (or a fixed bitmap) with OpenGL onto the input surface of an H.264 MediaCodec
 * encoder, and writes the encoded samples to an SrsHttpFlv sink. Call setCodecProperties first,
 * then startWorking, which starts a codec HandlerThread and posts CaptureInitTask there. That task
 * builds the EGL context, the encoder, the textures and the virtual display, then posts a draw
 * loop that reposts itself while mIsRecording holds. Frame-available callbacks arrive on a
 * separate handler thread and reach the draw loop through requestDraw and mSync. release clears
 * mIsRecording, so the next loop pass tears everything down in onStop.
 */
package com.live.stream.encode;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.live.stream.rtmp.SrsHttpFlv;
import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.EglBase14;
import com.live.zego.ve_gl.GlRectDrawer;
import com.live.zego.ve_gl.GlUtil;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenCapture {

	private VirtualDisplay.Callback mCallback;
	private int mBitRate;
	private int mFps;
	private Bitmap mBitmap;
	private int mDensity;
	private int mCodecWidth;
	private int mCodecHeight;
	private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
	private static final int IFRAME_INTERVAL = 2; // 2 seconds between I-frames
	private static final String TAG = "xiaoxi";
	private static final boolean DEBUG = true;
	private static final int VIDEO_TRACK = 100;
	private MediaProjection mMediaProjection;
	/**
	 * Read only by getStatus.
	 */
	private AtomicBoolean mQuit = new AtomicBoolean(false);
	private MediaCodec.BufferInfo mBufferInfo;
	private MediaCodec mCodec;
	public  Surface mCodecSurface;
	private boolean mIsRecScreen;
	private SrsHttpFlv rtmp;
	private boolean mMuxerStarted = false;
	private HandlerThread codecThread = null;
	private Handler codecHandler = null;
	/**
	 * Volatile because it is written by startWorking and release on the caller's thread and read
	 * on the codec thread.
	 */
	private volatile boolean mIsRecording;
	/**
	 * Set by the frame listener and cleared by the draw loop, always while holding mSync.
	 */
	private boolean requestDraw;
	private final Object mSync = new Object();
	private final CaptureInitTask mCaptureInitTask = new CaptureInitTask();
	private Handler mFrameAvailableHandler;
	/**
	 * Base time in microseconds, subtracted from System.nanoTime()/1000 to give each sample's
	 * timestamp.
	 */
	public long presentationTimeUs;
	
	/**
	 * The thread started here delivers SurfaceTexture frame callbacks and virtual display
	 * callbacks, so they never block the codec thread that draws.
	 */
	public ScreenCapture(){
		final HandlerThread thread = new HandlerThread(TAG);
		thread.start();
		mBufferInfo = new MediaCodec.BufferInfo();
		mFrameAvailableHandler = new Handler(thread.getLooper());
	}
	
	/**
	 * Returns 0 on success or if the encoder already exists, and -1 if no rtmp sink is set or
	 * configuring the encoder throws.
	 */
	private int prepareMediaCodec() {
        int ret = 0;

        if (mCodec != null) {
            if (DEBUG)
                Logs.w(TAG, "prepareMediaCodec already called");
            return ret;
        }
        if(rtmp==null){
        	Logs.w(TAG, "rtmp == null");
        	return -1;
        }

        try {
        	
        	MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,mCodecWidth, mCodecHeight);

            // Surface color format means input frames come through mCodecSurface, not through
            // input byte buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

            mCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec requires the input surface to be created after configure and before
            // start.
            mCodecSurface = mCodec.createInputSurface();
            mCodec.start();
            
        } catch (Exception e) {
            ret = -1;
            e.printStackTrace();
            Logs.i(TAG, "prepareMediaCodec_l found exception");
        }
        return ret;
    }
	
	/**
	 * codectime and codecfps count encoded samples within one-second windows.
	 */
	long codectime=0;
	long codecfps=0;
	/**
	 * With endOfStream true it only signals end of input; otherwise it polls output with a zero
	 * timeout and forwards each ready, non-empty buffer to rtmp without blocking.
	 */
	public void drainEncoder(final boolean endOfStream) {
        final int TIMEOUT_USEC = 0;
        //endOfStream为true时，向编码器发出输入结束信号
        if (endOfStream) {
        	try {
	            mCodec.signalEndOfInputStream();
        	}catch( final RuntimeException e){
        		e.toString();
        	}
            return;
        }

        try {
        	ByteBuffer[] encoderOutputBuffers = mCodec.getOutputBuffers();
            while (true) {
                int encoderStatus = mCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
                //如果列队等待时间为0且缓存区还未满，则调用该方法马上返回一个状态
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (!endOfStream) {
                        // No output is ready yet; the draw loop calls this again after the next
                        // frame.
                        break;      // out of while
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    encoderOutputBuffers = mCodec.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                	
                    // The first format change marks output as ready; samples that arrive before it
                    // are released unsent.
                    if (mMuxerStarted) {
    					mCodec.releaseOutputBuffer(encoderStatus, false);
    					continue;
                    }
                    mMuxerStarted = true;
                } else {
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                    if (encodedData == null) {
                        String message = "encoderOutputBuffer " + encoderStatus + " was null";
						mCodec.releaseOutputBuffer(encoderStatus, false);
						continue;
                    }
                    if (mBufferInfo.size != 0) {
                        if (!mMuxerStarted) {
                            mCodec.releaseOutputBuffer(encoderStatus, false);
                            continue;
                        }
                        encodedData.position(mBufferInfo.offset);
                        encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                        
                        //时间戳相对于开始时间计算，负值归零
                        long timeUs = System.nanoTime()/ 1000;
                        // For example, a base of 5,000,000 µs and a current time of 5,040,000 µs
                        // give a timestamp of 40,000 µs; a negative result is clamped to 0.
                        mBufferInfo.presentationTimeUs = timeUs - presentationTimeUs;
                        if(mBufferInfo.presentationTimeUs < 0)
                        	mBufferInfo.presentationTimeUs = 0;
                        
                        // The counter restarts once more than a second has passed since codectime.
                        if (timeUs - codectime > 1000000) {
                    		codecfps = 0;
                    		codectime = timeUs;
                    	} else {
                    		codecfps++;
                    	}
                        if (rtmp!=null) {
                            try {
                                    //encodedData编码后的数据，写入rtmp
                                    rtmp.writeVideoSample(encodedData, mBufferInfo);
                            }catch (Exception e){
                                    e.printStackTrace();
                            }
                        }
                    }
                    // Each output buffer goes back to the codec after it is written so the encoder
                    // can reuse it.
                    mCodec.releaseOutputBuffer(encoderStatus, false);
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;      // out of while
                    }
                }
            }
        }catch( final RuntimeException e){
        	e.toString();
        }
    }
	
	public final boolean getStatus() {
        return !mQuit.get();
    }
	
	/**
	 * Tasks are silently dropped until startWorking has created the codec thread, and again once
	 * recording stops.
	 */
	public void queue(final Runnable task){
		if ((codecHandler != null) && mIsRecording)
			codecHandler.post(task);
	}
	
	/**
	 * The notify wakes a draw loop blocked in mSync.wait, so it sees the cleared flag and runs
	 * onStop.
	 */
	public final void release() {
        synchronized (mSync) {
            mIsRecording = false;
            mSync.notifyAll();
        }
    }
	
	@TargetApi(21)
	public void setCodecProperties(final MediaProjection projection, final Bitmap bmp, final int w,final int h, final int screenWidth,final int screenHeight,final int density,final int kbps,final int fps) {
        mMediaProjection = projection;
        // Converts to bits per second, e.g. 800 kbps gives 819,200.
        mBitRate = kbps*1024;
        mFps = fps;
        mBitmap = bmp;
        mDensity = density;
        mCodecWidth = w;
        mCodecHeight = h;
    }
	
	/**
	 * The codec thread and the init task are created only on the first call; later calls only
	 * replace the sink and the base time.
	 */
	public void startWorking(final SrsHttpFlv rtmp, final long presentationTimeUs) {
		this.rtmp = rtmp;
		this.presentationTimeUs = presentationTimeUs;
		if (DEBUG) 
			Logs.d(TAG, "startWorking");
		mIsRecording = true;
		if (codecThread == null) {
			codecThread = new HandlerThread("ScreenCaptureThread");
			codecThread.start();
			codecHandler = new Handler(codecThread.getLooper());
			codecHandler.post(mCaptureInitTask);
		}
	}
	
	@TargetApi(21)
	private final class CaptureInitTask implements Runnable {
        private EglBase codecEglBase = null;
        private GlRectDrawer codecDrawer = null;
        private int mSufTexId;
        private int mBmpTexId;
        private SurfaceTexture mSurfaceTexture;
        private Surface mDisplaySurface;
        private VirtualDisplay display;
        /**
         * Frame interval in milliseconds, e.g. 25 fps gives 40.
         */
        private long intervals;
        private final float[] mTexMatrix = new float[16];
        long avtime=0;
		long avfps=0;
        /**
         * Runs on mFrameAvailableHandler's thread; it only flags a pending frame and wakes the
         * draw loop, which does the texture update on the GL thread.
         */
        private final SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {

			@Override
			public void onFrameAvailable(final SurfaceTexture st) {
				final long timeUs = new Date().getTime();
				if (timeUs - avtime > 1000) {
					avfps = 0;
					avtime = timeUs;
				} else {
					avfps++;
				}
				if (mIsRecording) {
					synchronized (mSync) {
						requestDraw = true;
						mSync.notifyAll();
					}
				}
			}
          
        };
        
        /**
         * Releases the display-side surfaces and projection first, then signals end of input and
         * stops the encoder.
         */
        protected void onStop() {
            if (mDisplaySurface != null) {
                mDisplaySurface.release();
                mDisplaySurface = null;
            }
            if(mSurfaceTexture != null){
            	mSurfaceTexture.release();
            	mSurfaceTexture=null;
            }
            if (mCodecSurface != null) {
            	mCodecSurface.release();
    			mCodecSurface = null;
            }
            if (display != null) {
                    display.release();

            }
            if (mMediaProjection != null) {
                    mMediaProjection.stop();
                    mMediaProjection = null;
            }
            
            mBufferInfo = null;
            drainEncoder(true);
            if (mCodec != null) {
                    mCodec.stop();
                    mCodec.release();
                    mCodec = null;
            }
    }
        private final ModifyTask mModifyTask = new ModifyTask();
        /**
         * One reused instance switches between screen and bitmap on the codec thread, so
         * back-to-back calls keep only the last value.
         */
        private class ModifyTask implements Runnable {
            private boolean bRecScreen;
            public void run() {
                mIsRecScreen = bRecScreen;
            }
            
            public void setbRecScreen(boolean bRecScreen) {
				this.bRecScreen = bRecScreen;
			}
        }
        
        public void turnScreenOn(boolean bRecScreen) {
        	mModifyTask.setbRecScreen(bRecScreen);
        	queue(mModifyTask);
        }
        
        @Override
        public void run() {
            // Order matters: the EGL window surface needs the encoder's input surface, the texture
            // calls need the context current, and the virtual display needs mDisplaySurface before
            // the draw loop starts.
            mIsRecScreen = true;
    		if (codecEglBase == null)
    			codecEglBase = EglBase.create(null, EglBase.CONFIG_RECORDABLE, RootEglContextFactory.isOpenGLES30);
    		if (!codecEglBase.hasSurface()) {
    			// If the encoder cannot be prepared, run returns without posting the draw loop.
    			if (mCodecSurface == null)
					if (prepareMediaCodec()<0)
						return;
					try {
    					codecEglBase.createSurface(mCodecSurface);
                    } catch (RuntimeException e) {
                    	codecEglBase.releaseSurface();
                        e.printStackTrace();
                        throw e;
                    }
    		}

            try {
            	codecEglBase.makeCurrent();
                mSufTexId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mSurfaceTexture = new SurfaceTexture(mSufTexId);
                // Matching the buffer size to the encoder size makes display frames arrive at
                // encoding resolution.
                mSurfaceTexture.setDefaultBufferSize(mCodecWidth,mCodecHeight);
                mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener, mFrameAvailableHandler);
                mDisplaySurface = new Surface(mSurfaceTexture);
            } catch (final RuntimeException e) {
                e.printStackTrace();
            }

            // The bitmap is uploaded once into a 2D texture, which is drawn when screen capture is
            // switched off.
            if (mBitmap != null) {
	            mBmpTexId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mBmpTexId);
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            intervals =  (long) (1000f / mFps);
            // Auto-mirror makes the display show the device screen's content into mDisplaySurface.
            display = mMediaProjection.createVirtualDisplay("Capturing Display",mCodecWidth, mCodecHeight, mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mDisplaySurface, null, mFrameAvailableHandler);
            queue(mDrawLoop);

        }
        
        long lasttime =0;
    	long tasktime =0;
    	long taskfps =0;
    	long idlefps =0;
    	long dropfps =0;
        /**
         * Limits drawing to one frame per interval; balance carries time overrun into later
         * passes. With 40 ms intervals, a 50 ms pass leaves balance 10, so a pass 25 ms later
         * waits only 5 ms because 10+25 reaches 40 after 5 more.
         */
        private final Runnable mDrawLoop = new Runnable() {
        	long balance=0;
        	boolean newTexture=false;
        	boolean inWait = false;
			@Override
			public void run() {
				synchronized (mSync) {
                    if (mIsRecording) {
                    	try {
    						newTexture = inWait = false;
                    		if (requestDraw) {
								mSurfaceTexture.updateTexImage();
								mSurfaceTexture.getTransformMatrix(mTexMatrix);
								requestDraw = false;
								newTexture = true;
							}
                    		
                    		//加入简单的控制降低编码帧率到指定值
                    		long timeUs = new Date().getTime();
                    		long diffUs = timeUs - lasttime;
                    		// wait releases mSync so the listener can set requestDraw; any frame
                    		// latched during the wait replaces the earlier one and counts in
                    		// dropfps.
                    		while (balance + diffUs < intervals) {
                    			mSync.wait(intervals - diffUs - balance);
    							if (requestDraw) {
    								mSurfaceTexture.updateTexImage();
    								mSurfaceTexture.getTransformMatrix(mTexMatrix);
    								requestDraw = false;
    								newTexture = true;
    								dropfps++;
    							}
    							inWait = true;
    							timeUs = new Date().getTime();
                        		diffUs = timeUs - lasttime;
    						}
						    if (lasttime > 0) {
                        		balance += diffUs - intervals;
                        		if (balance < 0)
                        			balance = 0;
								// Caps the carried overrun at four intervals (160 ms at 25 fps) so
								// a long stall cannot trigger a burst of unthrottled frames.
								if (balance > 4*intervals)
									balance = 4*intervals;//需要一个上限
                        	}
						    if (!newTexture)
                        		idlefps++;
						    lasttime = new Date().getTime();
                    	}catch (final InterruptedException e) {
    						return;
    					}
                    }
                }
				
				// taskfps, idlefps and dropfps reset together at each one-second window.
				final long timeUs = new Date().getTime();
				if (timeUs - tasktime > 1000) {
					taskfps = 0;
					idlefps = 0;
					dropfps = 0;
					tasktime = timeUs;
				} else {
					taskfps++;
				}
				
				// While recording it draws, swaps into the encoder, drains output and reposts
				// itself; otherwise it tears down through onStop.
				if(mIsRecording) {
					//media codec编码RGB
					codecEglBase.makeCurrent();
					if(codecDrawer == null)
						codecDrawer = new GlRectDrawer();
					if (mIsRecScreen)
						codecDrawer.drawOes(mSufTexId, mTexMatrix, mCodecWidth,mCodecHeight, 0, 0, mCodecWidth,mCodecHeight);
					else 
						codecDrawer.drawRgb(mBmpTexId, mTexMatrix, mCodecWidth,mCodecHeight, 0, 0, mCodecWidth,mCodecHeight);
					// EglBase14 passes the SurfaceTexture timestamp to the swap so the encoder's
					// input frame carries the capture time.
					if (codecEglBase instanceof EglBase14) {
						EglBase14 eglbase14 = (EglBase14) codecEglBase;
						eglbase14.swapBuffers(mSurfaceTexture.getTimestamp());
					}else {
						codecEglBase.swapBuffers();
					}
					
					// 缓出新的帧数据(endOfStream=false)
					drainEncoder(false);
					
					//loop
					queue(this);
					
				}else {
					//录制已停止，释放资源
					onStop();
				}
			}
        	
        };
	}
}
