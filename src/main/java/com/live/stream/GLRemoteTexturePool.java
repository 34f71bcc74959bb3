/*
 * Uploads CPU frames into at most two GL textures, so one frame can be written while a reader
 * holds the other. updateTextureImage reuses the idle texture with the oldest timestamp.
 * getNewestRemoteTexture hands out the idle texture with the newest timestamp and raises its
 * reference count. Once the count drops back to 0, the listener returns the texture to the idle
 * list under mSignal. The list and its waiters share mSignal as their lock. One pool instance is
 * shared process-wide and reference counted through getRemoteTexturePool and
 * releaseRemoteTexturePool.
 */
package com.live.stream;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;

import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.GlUtil;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GLRemoteTexturePool {
    /**
     * A texture with a reader fence. The fence lets the next upload wait until a reader's GPU
     * sampling is done.
     */
    public static class GLRemoteTexture
    {
        public interface EventListener
        {
            void OnTextureIdle(GLRemoteTexture t);
        }

        private AtomicInteger mRefCount = new AtomicInteger(0);
        private FenceSync readSync = new FenceSync();

        private int mTextureId = -1;
        private int mWidth = 0;
        private int mHeight = 0;
        /**
         * Set from System.nanoTime after each upload. The pool compares these values to pick the
         * newest or the oldest texture.
         */
        private long mUpdateTs = 0;

        private EventListener mEventListener = null;

        static class FenceSync {
            boolean avail = false;
            long sync = 0;
        }

        public GLRemoteTexture(EventListener listener) {
            super();

            mEventListener = listener;

            // The texture object is created at construction, so the constructor must run on a
            // thread with a current GL context.
            mTextureId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void waitReadSync() {
            if (RootEglContextFactory.isFenceSyncAvail) {
                if (readSync.avail) {
                    // Waits up to 0.5 s (the timeout is in nanoseconds), then deletes the fence
                    // whatever the result.
                    GLES30.glClientWaitSync(readSync.sync, 0, 500000000);
                    GLES30.glDeleteSync(readSync.sync);
                    readSync.avail = false;

                    int err = GLES20.glGetError();
                    if (err != 0) {
                        Logs.i(TAG, "DeleteSync for readSync error = " + err);

                        RootEglContextFactory.setFenceSyncError(true);
                    }
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void createReadSync() {
            if (RootEglContextFactory.isFenceSyncAvail) {
                if (readSync.avail) {
                    GLES30.glDeleteSync(readSync.sync);
                    readSync.avail = false;

                    int err = GLES20.glGetError();
                    if (err != 0) {
                        Logs.i(TAG, "DeleteSync for readSync error = " + err);

                        RootEglContextFactory.setFenceSyncError(true);
                    }
                }

                if (!RootEglContextFactory.fenceSyncError) {
                    // The fence is flushed below because flags 0 does not flush it, and a wait in
                    // the uploading context needs it submitted.
                    long sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                    if (sync > 0) {
                        readSync.sync = sync;
                        readSync.avail = true;

                        GLES30.glFlush();
                    }
                    else {
                        GLES20.glFinish();
                    }
                }
                else {
                    GLES20.glFinish();
                }
            }
            else {
                GLES20.glFinish();
            }
        }

        public void increment()
        {
            mRefCount.getAndIncrement();
        }

        public void decrement()
        {
            // When a reader releases its last hold, the listener puts this texture back on the
            // idle list.
            if(mRefCount.decrementAndGet()==0)
            {
                if(mEventListener!=null)
                {
                    mEventListener.OnTextureIdle(this);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        private void release()
        {
            waitReadSync();

            if (RootEglContextFactory.isFenceSyncAvail) {
                if (readSync.avail) {
                    GLES30.glDeleteSync(readSync.sync);
                    readSync.avail = false;

                    int err = GLES20.glGetError();
                    if (err != 0) {
                        Logs.i(TAG, "DeleteSync for readSync error = " + err);

                        RootEglContextFactory.setFenceSyncError(true);
                    }
                }
            }

            try {
                // A failure while deleting the texture is printed and does not stop the release.
                // The id is reset to -1 either way.
                GlUtil.deleteTexture(mTextureId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            mTextureId = -1;
        }

        /**
         * Uploads an RGBA frame into the texture and records the update time.
         */
        public void updateTextureImage(int width, int height, ByteBuffer data)
        {
            // Keeps the upload from overwriting pixels that a reader's GPU commands are still
            // sampling.
            waitReadSync();

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);

            // Copy the RGBA frame to the texture.
            data.position(0);
            // The buffer must hold width*height*4 bytes. For example, 640x480 needs 1,228,800
            // bytes.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            mWidth = width;
            mHeight = height;

            // The upload is complete before the timestamp is set, so a reader on another context
            // never gets a texture whose upload is unfinished.
            GLES20.glFinish();

            mUpdateTs = System.nanoTime();
        }

        public int getWidth()
        {
            return mWidth;
        }

        public int getHeight()
        {
            return mHeight;
        }

        public int getTextureId()
        {
            return mTextureId;
        }
    }

    private ArrayList<GLRemoteTexture> mTextures = new ArrayList<GLRemoteTexture>();
    private ArrayList<GLRemoteTexture> mIdleTextures = new ArrayList<GLRemoteTexture>();
    private Object mSignal = new Object();
    private static final String TAG = "RemoteTexture";

    /**
     * Returns null when no texture is idle. Otherwise the texture is removed from the idle list
     * and held until the caller's decrement.
     */
    public GLRemoteTexture getNewestRemoteTexture() {
        GLRemoteTexture newest = null;
        GLRemoteTexture temp;

        synchronized (mSignal) {
            for (int i = 0; i < mIdleTextures.size(); ++i) {
                temp = mIdleTextures.get(i);
                if (newest != null) {
                    // Strict comparison: when two timestamps are equal, the texture earlier in the
                    // list is kept.
                    if (temp.mUpdateTs > newest.mUpdateTs) {
                        newest = temp;
                    }
                }
                else {
                    newest = temp;
                }
            }

            if (newest != null) {
                mIdleTextures.remove(newest);
            }
        }

        if (newest != null) {
            newest.increment();
        }
        return newest;
    }

    public void release() {
        try {
            synchronized (mSignal)
            {
                // The loop runs under mSignal, and wait releases that lock. This lets the listener
                // add returned textures and notify.
                while(mIdleTextures.size() != mTextures.size())
                {
                    Logs.w("GLRemoteTexturePool", "textures are busy");
                    mSignal.wait(10);
                }
                mIdleTextures.clear();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        // All GPU work is finished before the textures are deleted.
        RootEglContextFactory.waitGPUProcessComplete();
        for(int i = 0; i < mTextures.size(); ++i)
        {
            mTextures.get(i).release();
        }
        mTextures.clear();
    }

    public GLRemoteTexture updateTextureImage(int width, int height, ByteBuffer data)
    {
        GLRemoteTexture t = null;
        // The first two calls each create a new texture. Later calls only reuse one, so the pool
        // never holds more than two.
        if(mTextures.size()<2)
        {
            t = new GLRemoteTexture(new GLRemoteTexture.EventListener() {
                @Override
                public void OnTextureIdle(GLRemoteTexture t) {
                    synchronized (mSignal)
                    {
                        if(!mIdleTextures.contains(t))
                        {
                            mIdleTextures.add(t);
                        }
                        mSignal.notifyAll();
                    }
                }
            });
            mTextures.add(t);
        }

        // Example: A was updated at 100 and B at 200, and both are idle. The call reuses A. If B
        // is held by a reader, A is still picked. If both are held, the list is empty.
        if(t==null)
        {
            // reuse the idle texture that was updated longest ago
            synchronized (mSignal)
            {
                for(int i=0;i<mIdleTextures.size();++i) {
                    GLRemoteTexture temp = mIdleTextures.get(i);
                    if(t != null) {
                        if (temp.mUpdateTs < t.mUpdateTs) {
                            t = temp;
                        }
                    }
                    else {
                        t = temp;
                    }
                }
                // The chosen texture is taken off the idle list, so getNewestRemoteTexture cannot
                // hand it out while the upload runs.
                mIdleTextures.remove(t);
            }

            if(t==null)
            {
                // Thrown when both textures are held by readers and none is idle.
                throw new RuntimeException("can not get remote texture when updateTextureImage");
            }
        }

        t.updateTextureImage(width, height, data);

        synchronized (mSignal)
        {
            // New and reused textures alike become available to readers only after their upload
            // has finished.
            mIdleTextures.add(t);
        }

        return t;
    }

    private static GLRemoteTexturePool s_rtPool = null;
    private static AtomicInteger s_rtPoolRef = new AtomicInteger(0);

    /**
     * Each call must be paired with one releaseRemoteTexturePool. The pool is released when the
     * count returns to 0.
     */
    public static GLRemoteTexturePool getRemoteTexturePool() {
        synchronized (GLRemoteTexturePool.class) {
            if (s_rtPool == null)
            {
                s_rtPool = new GLRemoteTexturePool();
            }

            s_rtPoolRef.incrementAndGet();
            return s_rtPool;
        }
    }

    public static void releaseRemoteTexturePool() {
        synchronized (GLRemoteTexturePool.class) {
            // The last holder releases and drops the instance. The next getRemoteTexturePool then
            // builds a new one.
            if (s_rtPoolRef.decrementAndGet() == 0) {
                s_rtPool.release();
                s_rtPool = null;
            }
        }
    }
}
