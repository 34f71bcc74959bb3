/*
 * Runs a Zego video filter that takes camera frames through a SurfaceTexture, passes them through
 * SenseTime beauty and style-filter engines on a dedicated GL thread, and draws the result into a
 * Surface wrapped around the SDK client's SurfaceTexture. allocateAndStart creates the thread, two
 * shared EGL contexts and the input texture. dequeueInputBuffer rebuilds the output surface
 * whenever the frame size changes, onFrameAvailable does the per-frame work, and stopAndDeAllocate
 * tears everything down on the same thread. Callers block on CountDownLatch barriers until GL work
 * finishes, and the human-action handle is created on its own thread under a lock.
 */
package com.live.zego.filter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.live.sensetime.effects.SenseMeManager;
import com.live.stream.control.GLLocalRender;
import com.live.utils.FileUtils;
import com.live.zego.ve_gl.EglBase;
import com.live.zego.ve_gl.EglBase14;
import com.live.zego.ve_gl.GlRectDrawer;
import com.live.zego.ve_gl.GlUtil;
import com.live.zego.ve_gl.RootEglContextFactory;
import com.sensetime.stmobile.Accelerometer;
import com.sensetime.stmobile.LogUtils;
import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STMobileFaceAttributeNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobileObjectTrackNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.STMobileStreamFilterNative;
import com.sensetime.stmobile.model.STHumanAction;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 使用SurfaceTexture零拷贝来传递视频数据。
 *
 * 其实通道是Camera->SurfaceTexture->TextureId->VideoFilter->EGL->SurfaceTexture->TextureID->SDK
 */
public class VideoFilterSurfaceTexture2 extends ZegoVideoFilter implements SurfaceTexture.OnFrameAvailableListener {

    static private String TAG = "VideoFilterSurfaceTexture2";

    /**
     * Wall-clock milliseconds of the last throttled check in onFrameAvailable; refreshed only once
     * the whole-second difference exceeds 2, so 2999 ms gives 2 and waits, while 3000 ms gives 3
     * and refreshes.
     */
    private long mCurrentTime;

    private HandlerThread mThread = null;
    /**
     * Volatile because stopAndDeAllocate nulls it on the caller's thread while other threads may
     * read it.
     */
    private volatile Handler mHandler = null;
    private Client mClient = null;

    private EglBase mDummyContext = null;        // 因为本示例需要显示和编码的数据来源为SurfaceTexture，所以需要创建一个OpenGL环境来处理数据，这个环境称为DummyContext
    /**
     * Recordable context sharing the dummy context's objects, so textures made in one are usable
     * in the other; it owns the window surface built on the client's SurfaceTexture.
     */
    private EglBase mEglContext = null;
    /**
     * Input size drives the RGBA buffer and effect textures; adjustViewPort later forces it to
     * equal the output size.
     */
    private int mInputWidth = 0;
    private int mInputHeight = 0;
    private int mOutputWidth = 0;
    private int mOutputHeight = 0;
    /**
     * Camera frames arrive here; it is detached from the dummy context and reattached to
     * mEglContext through mCopyTextureId on the first frame.
     */
    private SurfaceTexture mInputSurfaceTexture = null;
    private int mInputTextureId = 0;
    /**
     * One-element arrays holding GL texture names; null means not yet allocated, so
     * onFrameAvailable creates them lazily at the current input size.
     */
    private int[] mBeautifyTextureId;
    private int[] mTextureOutId;
    private int[] mVideoEncoderTexture;
    /**
     * Holds width*height*4 RGBA bytes filled by preProcess and read by face detection; nulled on
     * resize so the next frame reallocates it.
     */
    private ByteBuffer mRGBABuffer;
    private STGLRender mGLRender;
    private STBeautifyNative mStBeautifyNative;
    private STMobileStickerNative mStStickerNative;
    private STMobileHumanActionNative mSTHumanActionNative;
    private STMobileObjectTrackNative mSTMobileObjectTrackNative;
    private STMobileFaceAttributeNative mSTFaceAttributeNative;
    private STHumanAction mHumanActionBeautyOutput;
    private STMobileStreamFilterNative mSTMobileStreamFilterNative;
    private int mHumanActionCreateConfig;

    /**
     * Zero means the input SurfaceTexture is not attached to mEglContext yet.
     */
    private int mCopyTextureId = 0;
    private Surface mOutputSurface = null;
    private boolean mIsEgl14 = false;
    private GlRectDrawer mDrawer = null;
    private float[] transformationMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};


    private boolean mShowOriginal = false;
    private boolean mNeedBeautify = true;
    private boolean mNeedFilter = true;
    /**
     * While true, onFrameAvailable returns at once; set during output rebuilds and after stop.
     */
    private boolean mIsPaused = false;
    private Context mContext;
    /**
     * Detection flags built by setHumanActionDetectConfig and passed to every humanActionDetect
     * call.
     */
    private long mDetectConfig = 0;
    /**
     * Set on the background creation thread only when the handle is created; until then no
     * beautify pass, draw or swap happens.
     */
    private boolean mIsCreateHumanActionHandleSucceeded = false;
    /**
     * Serialises creating the human-action handle with destroying it in stopAndDeAllocate.
     */
    private Object mHumanActionHandleLock = new Object();

    private GLLocalRender mFuRender;
    /**
     * Only stores the arguments; all native handles and GL objects are created in
     * allocateAndStart.
     */
    public VideoFilterSurfaceTexture2(Context context, GLLocalRender glLocalRender) {
        this.mContext = context;
        this.mFuRender = glLocalRender;
    }

    /**
     * 美颜初始化
     */
    private void initBeauty() {
        // Runs on the GL thread while the dummy context is current.
        mStBeautifyNative.createInstance();
    }

    private void initFilter() {
        mSTMobileStreamFilterNative.createInstance();
    }



    /**
     * 初始化HumanAction
     */
    private void initHumanAction() {
        // Model loading runs on a separate thread so allocateAndStart returns without waiting;
        // holding the lock makes a later destroyInstance wait until creation ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mHumanActionHandleLock)
                {
                    int result = mSTHumanActionNative.createInstanceFromAssetFile(FileUtils.getActionModelName(), mHumanActionCreateConfig, mContext.getAssets());
                    if (result == 0) {
                        mIsCreateHumanActionHandleSucceeded = true;
                        mSTHumanActionNative.setParam(2, 0.35f);
                    }
                }
            }
        }).start();
    }

    private void initObjectTrack() {
        mSTMobileObjectTrackNative.createInstance();
    }


    /**
     * 视频画面输入SDK之前被调用，用于接收 Zego SDK 的输入
     *
     * @param client
     */
    @Override
    protected void allocateAndStart(Client client) {
        // Frees framebuffers left by a renderer from an earlier start before a new one replaces
        // it.
        if (mGLRender != null) {
            mGLRender.destroyFrameBuffers();
        }
        mGLRender = new STGLRender();



        // Only Java wrappers are built here; their native instances are created later, some on the
        // GL thread and some on the caller's thread.
        mStBeautifyNative=new STBeautifyNative();
        mSTHumanActionNative = new STMobileHumanActionNative();
        mStStickerNative = new STMobileStickerNative();
        mHumanActionBeautyOutput = new STHumanAction();
        mSTMobileStreamFilterNative = new STMobileStreamFilterNative();
        mSTMobileObjectTrackNative = new STMobileObjectTrackNative();
        mSTFaceAttributeNative = new STMobileFaceAttributeNative();

        // Passed unchanged to createInstanceFromAssetFile, so it must be set before
        // initHumanAction runs.
        mHumanActionCreateConfig = 131184;

        mClient = client;

        // Every GL call in this class goes through this thread's handler.
        mThread = new HandlerThread("video-filter");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        // Zeroing the size makes the first dequeueInputBuffer see a change and build the output
        // surface.
        mInputWidth = 0;
        mInputHeight = 0;
        CountDownLatch barrier = new CountDownLatch(1);

        // 这里有点长，因为涉及到OpenGL的初始化工作
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The pbuffer context gives this thread a current GL context before any surface
                // from the SDK exists.
                mDummyContext = EglBase.create(null, EglBase.CONFIG_PIXEL_BUFFER, RootEglContextFactory.isOpenGLES30);
                try {
                    mDummyContext.createDummyPbufferSurface();
                    mDummyContext.makeCurrent();
                } catch (RuntimeException e) {
                    // Clean up before rethrowing the exception.
                    mDummyContext.releaseSurface();
                    throw e;
                }

                // The OES texture is made in the dummy context and the SurfaceTexture is then
                // detached, so onFrameAvailable can attach it to mEglContext; mInputTextureId
                // stays allocated until release deletes it.
                mInputTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
                // Frame callbacks go to the looper of the thread that created the SurfaceTexture,
                // which is this handler thread, so onFrameAvailable runs alongside the other GL
                // work.
                mInputSurfaceTexture.setOnFrameAvailableListener(VideoFilterSurfaceTexture2.this);
                mInputSurfaceTexture.detachFromGLContext();

                // The same arguments are applied again in setOutputSurface after each rebuild.
                mGLRender.adjustTextureBuffer(180, false, true);

                // Shares the dummy context so the input texture and renderer objects stay valid
                // after switching to this context.
                mEglContext = EglBase.create(mDummyContext.getEglBaseContext(), EglBase.CONFIG_RECORDABLE, RootEglContextFactory.isOpenGLES30);
                mIsEgl14 = EglBase14.isEGL14Supported();

                // Released before the beauty and filter instances are created, so allocateAndStart
                // may return while those steps still run on the GL thread.
                barrier.countDown();

                initBeauty();
                initFilter();
                enableBeautify(true);
            }
        });

        try {
            barrier.await();    // 等待OpenGL执行了上面的操作再执行后面的代码。
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mIsPaused = false;

        // These run on the caller's thread after the barrier; the human-action handle finishes
        // later on its own thread.
        initHumanAction();
        initObjectTrack();
    }

    /**
     * 释放OpenGL环境、纹理及美颜滤镜相关资源
     */
    private void release(){
        // Runs on the GL thread; the dummy context is made current so the input texture, effect
        // textures and renderer framebuffers are deleted in the context that made them, before
        // that context is released.
        mInputSurfaceTexture.release();
        mInputSurfaceTexture = null;
        mDummyContext.makeCurrent();
        if (mInputTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = 0;
        }
        mSTHumanActionNative.reset();
        mStBeautifyNative.destroyBeautify();

        mStStickerNative.removeAvatarModel();
        mStStickerNative.destroyInstance();
        mSTMobileStreamFilterNative.destroyInstance();

        if (mRGBABuffer != null) {
            mRGBABuffer.clear();
        }
        mRGBABuffer = null;
        deleteTextures();
        mGLRender.destroyFrameBuffers();

        mDummyContext.release();
        mDummyContext = null;

        // The copy texture and drawer live in mEglContext, and making it current needs a surface,
        // so they are freed only when one exists.
        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mCopyTextureId}, 0);
                mCopyTextureId = 0;
            }
        }

        mEglContext.release();
        mEglContext = null;

        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
    }

    @Override
    protected void stopAndDeAllocate() {
        // Teardown is posted to the GL thread and awaited so no GL call runs after the thread
        // quits.
        CountDownLatch barrier = new CountDownLatch(1);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                release();
                barrier.countDown();
            }
        });

        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The handler is dropped before the thread quits so its looper receives no new posts.
        mHandler = null;
        mThread.quit();
        mThread = null;

        mClient.destroy();
        mClient = null;

        // Waits here if initHumanAction is still creating the handle.
        synchronized (mHumanActionHandleLock){
            mSTHumanActionNative.destroyInstance();
        }
        mSTFaceAttributeNative.destroyInstance();
        mSTMobileObjectTrackNative.destroyInstance();

        // Blocks any frame callback still queued from reaching the released contexts.
        mIsPaused = true;
    }

    /**
     * 主要用于通知后面处理编码，内部类会使用，不需要上层应用处理
     *
     * @param index
     * @param width
     * @param height
     * @param timeStamp
     */
    @Override
    protected void onProcessCallback(int index, int width, int height, long timeStamp) {
    }

    @Override
    protected ByteBuffer getInputBuffer(int index) {
        // Frames travel through textures here, so no memory buffer is handed out.
        return null;
    }

    /**
     * 通知处理的buffer，内部使用，不需要上层应用处理
     *
     * @param index
     * @param length
     * @param format
     * @param timestamp_100n
     */
    @Override
    protected void queueInputBuffer(int index, int length, int format, int rotation, long timestamp_100n) {

    }

    /**
     * 通知处理帕，内部使用，不需要上层应用处理
     *
     * @param width
     * @param height
     * @param format
     */
    @Override
    protected int dequeueInputBuffer(int width, int height, int format) {
        // Accepts only a row stride of exactly four bytes per pixel; width 720 needs 2880, any
        // other value returns -1.
        if (format != width * 4) {
            return -1;
        }

        // The output surface is rebuilt only when the size changes, which always includes the
        // first call after a start.
        if (mInputWidth != width || mInputHeight != height) {
            if (mClient.dequeueInputBuffer(width, height, format) < 0) {
                return -1;
            }

            mInputWidth = width;
            mInputHeight = height;

            // The client's SurfaceTexture becomes the output target; it is wrapped on the GL
            // thread while this caller waits.
            final SurfaceTexture surfaceTexture = mClient.getSurfaceTexture();
            final CountDownLatch barrier = new CountDownLatch(1);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setOutputSurface(surfaceTexture, width, height);
                    barrier.countDown();
                }
            });

            try {
                barrier.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 返回当前滤镜接收渲染的 Surface 对象，在上层启动预览送显之前被调用
     */
    @Override
    protected SurfaceTexture getSurfaceTexture() {
        // Null before allocateAndStart and after release.
        return mInputSurfaceTexture;
    }

    /**
     * 返回支持的 buffer 类型
     *
     * @return
     */
    @Override
    protected int supportBufferType() {
        return 8;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Two checks: this early return, plus the one before updateTexImage.
        if (mIsPaused) {
            return;
        }
        mEglContext.makeCurrent();
        // Drawer and copy texture are rebuilt lazily because setOutputSurface deletes them and
        // detaches the input SurfaceTexture.
        if (mDrawer == null) {
            mDrawer = new GlRectDrawer();
        }
        if (mCopyTextureId == 0) {
            mCopyTextureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            surfaceTexture.attachToGLContext(mCopyTextureId);
        }
        if (mInputSurfaceTexture != null && !mIsPaused) {
            // Latches the newest camera frame into mCopyTextureId; its timestamp later becomes the
            // presentation time of the swapped frame.
            mInputSurfaceTexture.updateTexImage();
            long timeStampNs = surfaceTexture.getTimestamp();

            // Sized from the input size, for example 1280x720 gives 3686400 bytes.
            if(mRGBABuffer == null) {
                mRGBABuffer = ByteBuffer.allocate(mInputHeight * mInputWidth * 4);
            }

            if(mBeautifyTextureId == null){
                mBeautifyTextureId = new int[1];
                mBeautifyTextureId[0] = 0;
                GlUtil.initEffectTexture(mInputWidth,mInputHeight,mBeautifyTextureId, GLES20.GL_TEXTURE_2D);
            }

            if(mTextureOutId == null){
                mTextureOutId = new int[1];
                mTextureOutId[0] = 0;
                GlUtil.initEffectTexture(mInputWidth,mInputHeight,mTextureOutId,
                        GLES20.GL_TEXTURE_2D);
            }

            if (mVideoEncoderTexture == null) {
                mVideoEncoderTexture = new int[1];
                mVideoEncoderTexture[0] = 0;
            }

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            mRGBABuffer.rewind();
            // 将OES纹理转换为RGBA数据，为摄像头纹理
            int textureId = mGLRender.preProcess(mCopyTextureId, mRGBABuffer);


            if(null != mFuRender){
                float[] beautyFloats = mFuRender.getSMBeautyParams();

                if(null != beautyFloats){

                    long end = System.currentTimeMillis();
                    if((end - mCurrentTime) / 1000 > 2){
                        String filename = "get-"+",i0="+beautyFloats[0] + ",i1=" + beautyFloats[1];

                        mCurrentTime = System.currentTimeMillis();
                    }


                    // Value i goes to SenseMeManager.beautyTypes[i], so the array must be no
                    // longer than beautyTypes.
                    for(int i = 0; i < beautyFloats.length; i++){
                        mStBeautifyNative.setParam(SenseMeManager.beautyTypes[i],beautyFloats[i]);
                    }
                }
            }



            // If beautify is off, no draw, swap or detach happens for the frame.
            if (mNeedBeautify){
                // 开始特效绘制
                if (mIsCreateHumanActionHandleSucceeded) {

                    // Always 2; the same value feeds detection and the beauty pass.
                    int orientation = getCurrentOrientation();
                    STHumanAction humanAction = mSTHumanActionNative.humanActionDetect(mRGBABuffer.array(),
                            6,
                            mDetectConfig,
                            orientation,
                            mInputWidth, mInputHeight);

                    // 磨皮,美白,美型
                    if (mStBeautifyNative.processTexture(textureId,
                            mInputWidth,
                            mInputHeight,
                            orientation,
                            humanAction,
                            mBeautifyTextureId[0],
                            mHumanActionBeautyOutput) == 0
                    ){
                        textureId = mBeautifyTextureId[0];
                    }


                    // 滤镜处理
                    if (mNeedFilter && null != mFuRender) {
                        int filterIndex = mFuRender.getFilterType();

                        List<String> filterModelPaths = mFuRender.getFilterModelPaths();
                        if (null != filterModelPaths) {
                            String filterModelPath = "";
                            try {
                                // Index 0, or an index the list lacks (caught below), leaves the
                                // empty string that setStyle receives.
                                if (filterIndex != 0) {
                                    filterModelPath = filterModelPaths.get(filterIndex);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mSTMobileStreamFilterNative.setStyle(filterModelPath);
                            mSTMobileStreamFilterNative.setParam(0,0.85f); //滤镜强度
                        }

                        long timestamp = System.currentTimeMillis();

                        int processRet = mSTMobileStreamFilterNative.processTexture(textureId,
                                mInputWidth,
                                mInputHeight,
                                mTextureOutId[0]);


                        LogUtils.i(TAG,"filter cost time: %d",(System.currentTimeMillis() - timestamp));

                        // On a nonzero result the beautified texture is drawn instead of the
                        // filtered one.
                        if(processRet == 0){
                            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                            mGLRender.onDrawFrame(mTextureOutId[0]);
                        }else{
                            GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                            mGLRender.onDrawFrame(textureId);
                        }
                        // The EGL14 swap stamps the output with the camera timestamp; the older
                        // path swaps without one.
                        if (mIsEgl14) {
                            ((EglBase14) mEglContext).swapBuffers(timeStampNs);
                        } else {
                            mEglContext.swapBuffers();
                        }
                    }
                    else {
                        // 回写美颜结果数据给SDK
                        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
                        mGLRender.onDrawFrame(textureId);
                        if (mIsEgl14) {
                            ((EglBase14) mEglContext).swapBuffers(timeStampNs);
                        } else {
                            mEglContext.swapBuffers();
                        }

                    }
                }
                // Releases the context so setOutputSurface and release can make it current later.
                mEglContext.detachCurrent();
            }
        }
    }

    /**
     * 当Surface大小变化后，会触发此函数
     *
     * @param surfaceTexture
     * @param w
     * @param h
     */
    private void setOutputSurface(final SurfaceTexture surfaceTexture, int w, int h){

        // Pauses frame handling, drops the drawer and copy texture bound to the old surface,
        // detaches the input SurfaceTexture, then builds a new window surface and resets renderer
        // buffers, the RGBA buffer and effect textures so the next frame reallocates them at the
        // new size.
        mIsPaused = true;
        if (mEglContext.hasSurface()) {
            mEglContext.makeCurrent();
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }

            if (mCopyTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mCopyTextureId}, 0);
                mCopyTextureId = 0;
                // Detached here so the next frame's attachToGLContext succeeds with a fresh
                // texture.
                mInputSurfaceTexture.detachFromGLContext();
            }

            mEglContext.swapBuffers();
            mEglContext.releaseSurface();
            mEglContext.detachCurrent();
        }
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }

        // setDefaultBufferSize needs API level 15 or later; older devices keep the
        // SurfaceTexture's default size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            surfaceTexture.setDefaultBufferSize(w, h);
        }

        mOutputSurface = new Surface(surfaceTexture);
        mOutputWidth = w;
        mOutputHeight = h;
        mEglContext.createSurface(mOutputSurface);
        mEglContext.makeCurrent();
        mGLRender.destroyFrameBuffers();
        mGLRender.destroyResizeFrameBuffers();

        if (mRGBABuffer != null) {
            mRGBABuffer.clear();
        }
        mRGBABuffer = null;

        deleteInternalTextures();
        mGLRender.adjustTextureBuffer(180, false, true);
        adjustViewPort(w, h);
        // Runs after adjustViewPort, so the renderer is set up with the new size rather than the
        // old input size.
        mGLRender.init(mInputWidth, mInputHeight);

        mEglContext.detachCurrent();

        mIsPaused = false;
    }

    /**
     * 调整画面显示顶点
     *
     * @param outWidth
     * @param outHeight
     */
    private void adjustViewPort(int outWidth, int outHeight) {
        // Sets the input size equal to the output size, so a 640x360 surface makes all four fields
        // 640 and 360 and the vertex buffer maps that size onto itself.
        mOutputWidth = outWidth;
        mOutputHeight = outHeight;
        mInputWidth = outWidth;
        mInputHeight = outHeight;
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        mGLRender.calculateVertexBuffer(mOutputWidth, mOutputHeight, mInputWidth, mInputHeight);
    }

    /**
     * 开启美颜功能
     *
     * @param enable
     */
    public void enableBeautify(boolean enable) {
        mNeedBeautify = enable;
        // Recomputes the detection flags from the flag and the sticker's trigger actions.
        setHumanActionDetectConfig(mNeedBeautify, mStStickerNative.getTriggerAction());
    }

    public STBeautifyNative getBeautifyController() {
        return mStBeautifyNative;
    }

    private void setHumanActionDetectConfig(boolean needFaceDetect, long action) {
        // With face detection on, bit 1 is added to the action mask; for example action 0 gives 1.
        if (needFaceDetect) {
            mDetectConfig = 1L | action;
        } else {
            mDetectConfig = action;
        }
    }

    private void deleteCameraPreviewTexture() {
        // Uses -1 as its empty marker and always leaves -1 behind.
        if (mInputTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mInputTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
        mInputTextureId = -1;
    }

    private void deleteInternalTextures() {
        //需要确保在opengl线程中调用
        if (mBeautifyTextureId != null) {
            int[] textures = new int[1];
            textures[0] = mBeautifyTextureId[0];
            GLES20.glDeleteTextures(1, textures, 0);
            mBeautifyTextureId = null;
        }
        if (mTextureOutId != null) {
            int[] textures = new int[1];
            textures[0] = mTextureOutId[0];
            GLES20.glDeleteTextures(1, textures, 0);
            mTextureOutId = null;
        }
    }

    /**
     * Called from release while the dummy context is current.
     */
    public void deleteTextures() {
        deleteCameraPreviewTexture();
        deleteInternalTextures();
    }

    // 根据加速度计方向、像素格式与画面横竖计算检测方向
    private int getCurrentOrientation(int pixelFormat, boolean mirrored, int width, int height) {
        int direction = Accelerometer.getDirection();
        int defaultOrientation = 1;
        int landscape;
        if (width < height) {
            landscape = 0;
        } else {
            landscape = 1;
        }
        if (direction == 0) {
            if (landscape == 0) {
                return 3;
            }
            if (pixelFormat != 6) {
                return 0;
            }
        } else if (direction == 1) {
            if (landscape != 0) {
                if (pixelFormat == 6 || mirrored) {
                    return defaultOrientation;
                }
                return 3;
            }
        } else {
            if (direction != 2) {
                if (landscape != 0) {
                    if (pixelFormat == 6 || mirrored) {
                        return 3;
                    }
                    return defaultOrientation;
                }
                return 0;
            }
            if (landscape == 0) {
                return defaultOrientation;
            }
            if (pixelFormat == 6) {
                return 0;
            }
        }
        return 2;
    }

    private int getCurrentOrientation() {
        // Fixed value used as the detection and beauty orientation for every frame.
        return 2;
    }


}
