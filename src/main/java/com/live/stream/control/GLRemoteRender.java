/*
 * Draws pixel buffers supplied by a GLLocalRender.Callback onto a GLSurfaceView or TextureView
 * through a GLViewBase wrapper. When the message center reports a remote picture, the listener
 * asks the wrapper for a render; on the GL thread GLOnDrawFrame dequeues a buffer, uploads it into
 * a pooled texture, draws it scaled to the display size and returns the buffer to the callback.
 * Surface callbacks keep the display size current and forward the view rectangle to the callback,
 * and GLDestroy frees the drawer and pool while the context is current. onResume registers the
 * listener; onPause and release unregister it.
 */
package com.live.stream.control;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.live.stream.GLRemoteTexturePool;
import com.live.stream.GLThreadFilter;
import com.live.stream.LinkMicPixerBuffer;
import com.live.zego.ZegoMessageCenter;
import com.live.zego.ve_gl.EglBase;

import java.nio.ByteBuffer;

/**
 * 接收外部渲染结果，并执行渲染的调用类
 */
public class GLRemoteRender implements GLViewBase.GLViewBaseListener{

    private static final String TAG = "RemoteVideoRender";

    /**
     * Current view wrapper; null after release, after setDisplayPreview(null), or when the view is
     * neither a GLSurfaceView nor a TextureView.
     */
    private GLViewBase mRender=null;
    private GLLocalRender.Callback mCallback = null;
    /**
     * Guards mRender, and mCallback in release, between the lifecycle methods, setDisplayPreview
     * and the frame listener.
     */
    private Object mLock = new Object();
    /**
     * Created on the first drawn frame, when a GL context is current, and released in GLDestroy so
     * it is rebuilt after a pause.
     */
    private GLThreadFilter RemoteDrawer = null;
    private GLRemoteTexturePool mRtPool=null;
    /**
     * Surface size from the last create or size-change callback; it is the target size for
     * drawing.
     */
    private int displayWidth = 0;
    private int displayHeight = 0;

    private boolean pkMode = false;

    /**
     * Any message other than REMOTE_PICTURE_COMING is ignored.
     */
    private ZegoMessageCenter.MessageListener remoteListener = new ZegoMessageCenter.MessageListener() {
        @Override
        public void onMessage(int messageID) {
            switch (messageID) {
                case ZegoMessageCenter.REMOTE_PICTURE_COMING: {
                    synchronized (mLock) {
                        if (mRender != null) {
                            // Only requests a render; the drawing itself happens later in
                            // GLOnDrawFrame on the GL thread.
                            mRender.onFrameAvailable();
                        }
                    }
                }
                break;
            }
        }
    };

    public GLRemoteRender(View view, GLLocalRender.Callback callback) {
        mCallback = callback;
        // Stays null when the view is not a GLSurfaceView or TextureView.
        mRender = GLViewBase.create(view,this);

        // Lets this surface be layered above another media surface in the same window.
        if(view !=null && view instanceof GLSurfaceView){
            ((GLSurfaceView)view).setZOrderMediaOverlay(true);
        }
    }

    @Override
    public void GLDestroyBeforeMakeCurrent() {

    }

    @Override
    public void GLDestroy() {
        // Runs on the GL thread during the wrapper's pause, while the context is current, so both
        // objects can be freed; both are recreated on the next drawn frame.
        if(RemoteDrawer!=null){
            RemoteDrawer.release();
            RemoteDrawer =null;
        }
        if(mRtPool!=null){
            mRtPool=null;
            GLRemoteTexturePool.releaseRemoteTexturePool();
        }
    }

    @Override
    public boolean GLOnDrawFrame(EglBase.Context eglContext, final int width, final int height) {
        if(RemoteDrawer==null){
            RemoteDrawer = new GLThreadFilter();
            // The drawer is initialised with the display size known at this moment.
            RemoteDrawer.Init(displayWidth, displayHeight);
        }

        // When no buffer is ready the method returns false, so the wrapper skips GLAfterDrawFrame.
        LinkMicPixerBuffer pixerBuffer = mCallback.dequeueOutputBuffer();
        if(pixerBuffer != null) {
                GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );

                if(mRtPool == null){
                    mRtPool = GLRemoteTexturePool.getRemoteTexturePool();
                }
                GLRemoteTexturePool.GLRemoteTexture remoteTexture;

                ByteBuffer mRgbaBuffer = pixerBuffer.buffer;
                if(mRgbaBuffer !=null) {
                    // Uploads the RGBA bytes at the frame's own size, then draws with both the
                    // frame size and the display size so the drawer can map one onto the other.
                    remoteTexture = mRtPool.updateTextureImage(pixerBuffer.width, pixerBuffer.height, mRgbaBuffer);
                    RemoteDrawer.DrawRemotePreview(remoteTexture.getTextureId(), pixerBuffer.width, pixerBuffer.height, displayWidth, displayHeight);
                }

                // Blocks until all GL commands have completed, so the GPU is done reading the
                // bytes before the buffer goes back to the callback.
                GLES20.glFinish();
            // The buffer is handed back even when its ByteBuffer was null.
            mCallback.releaseOutputBuffer(pixerBuffer);
            return true;
        }
        return false;
    }

    @Override
    public void GLAfterDrawFrame(EglBase.Context eglContext, int width, int height) {

    }

    @Override
    public void GLSurfaceCreate(EglBase.Context eglContext, int left, int top, int width, int height) {
        // left and top are the view's global visible position, supplied by the wrapper.
        displayWidth = width;
        displayHeight = height;
        if(mCallback!=null) {
            mCallback.onSurfaceSizeChanged(left, top, width, height);
        }
    }

    @Override
    public void GLSurfaceSizeChange(EglBase.Context eglContext, int left, int top, int width, int height) {
        displayWidth = width;
        displayHeight = height;
        if(mCallback!=null) {
            mCallback.onSurfaceSizeChanged(left, top, width, height);
        }
    }

    public void onPause() {
        // Unregistering first stops new render requests; the wrapper's onPause then waits for
        // GLDestroy to run on the GL thread.
        ZegoMessageCenter.removeListener(remoteListener);
        synchronized (mLock) {
            if(mRender!=null) {
                mRender.onPause();
            }
        }
    }

    public void onResume() {
        // Registers before resuming so frames that arrive during the resume trigger a render.
        ZegoMessageCenter.addListener(remoteListener);
        synchronized (mLock) {
            if(mRender!=null) {
                mRender.onResume();
            }
        }
    }

    public void release() {
        // Releasing the wrapper runs its pause path, which destroys the GL objects, before the
        // callback is cleared.
        ZegoMessageCenter.removeListener(remoteListener);
        synchronized ( mLock) {
            if(mRender != null){
                mRender.release();
                mRender = null;
            }
            mCallback=null;
        }
    }

    public void setDisplayPreview(View view) {
        synchronized (mLock) {
            // A different view, or null, releases the old wrapper and its GL resources; an
            // unchanged view keeps it.
            if(mRender!=null && !mRender.isView(view)) {
                //remove mRender mSurfaceView
                mRender.release();
                mRender=null;
            }

            if(view != null && mRender == null) {
                // create renderer for the new view
                mRender = GLViewBase.create(view, this);
            }

            // Same layering setting as in the constructor, applied to the new view.
            if(view !=null && view instanceof GLSurfaceView){
                //set surface can be top
                ((GLSurfaceView)view).setZOrderMediaOverlay(true);
            }
        }
    }

    public void setPkMode(boolean mode){
        pkMode = mode;
    }
}
