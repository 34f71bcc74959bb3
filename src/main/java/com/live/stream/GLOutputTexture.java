/*
 * Keeps one offscreen render target whose GPU work is fenced so a producer and up to two consumers
 * can use it across GL contexts. The producer calls DrawFrame, which first waits on the consumers'
 * read fences, renders, then puts down a write fence. A consumer calls waitWriteSync before
 * sampling and createReadSync after it. A reference count decides when the pool that owns the
 * texture gets it back. When fences are unsupported or have failed, each step falls back to
 * glFinish. The failure flag is shared through RootEglContextFactory.
 */
package com.live.stream;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;

import com.live.stream.utils.Logs;
import com.live.zego.ve_gl.RootEglContextFactory;

import java.util.concurrent.atomic.AtomicInteger;

public class GLOutputTexture extends GLThreadFilter {

    /**
     * Indices into readSyncs. Each kind of consumer owns one slot, so a fence from one consumer
     * never replaces the other's.
     */
    public static int READSYNC_VIDEOENCODER = 0;
    public static int READSYNC_ZEGOCAPTURE = 1;

    private static final String TAG = "OutputTexture";

    public interface EventListener
    {
        void OnTextureIdle(GLOutputTexture t);
    }

    /**
     * Number of current holders. A value of 0 means the texture may be handed out again.
     */
    private AtomicInteger mRefCount = new AtomicInteger(0);
    private FenceSync writeSync = new FenceSync();
    /**
     * Two slots, one per READSYNC index. The slots stay null when GPU sync is off, so every access
     * is guarded by mNeedGPUSync.
     */
    private FenceSync[] readSyncs = new FenceSync[2];

    /**
     * Stays -1 until the first DrawFrame stores the id returned by the filter.
     */
    private int mTextureId = -1;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private boolean mNeedGPUSync = true;

    private EventListener mEventListener = null;

    /**
     * avail tells whether sync holds a live GL sync handle. It is cleared each time the handle is
     * deleted, so a handle is never deleted twice or waited on after deletion.
     */
    static class FenceSync {
        boolean avail = false;
        long sync = 0;
    }

    public GLOutputTexture(EventListener listener, int width, int height, boolean needGPUSync) {
        super();

        mEventListener = listener;
        mTextureWidth = width;
        mTextureHeight = height;

        mNeedGPUSync = needGPUSync;
        if (mNeedGPUSync) {
            readSyncs[READSYNC_VIDEOENCODER] = new FenceSync();
            readSyncs[READSYNC_ZEGOCAPTURE] = new FenceSync();
        }

        Init(width, height);
    }

    public GLOutputTexture(EventListener listener, int width, int height) {
        this(listener, width, height, true);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int DrawFrame(int TextureID, int Rotate, int Mode, boolean bExchangeXY, boolean bExchangeUV)
    {
        // Any consumer's GPU reads of the previous frame must finish before this frame overwrites
        // the target.
        waitReadSyncs();
        mTextureId = super.DrawFrame(TextureID, Rotate, Mode, mTextureWidth, mTextureHeight, bExchangeXY, bExchangeUV);

        if (mNeedGPUSync) {
            if (RootEglContextFactory.isFenceSyncAvail) {
                // The previous frame's fence is deleted before a new one is made, so only one
                // write fence exists at a time.
                if (writeSync.avail) {
                    GLES30.glDeleteSync(writeSync.sync);
                    writeSync.avail = false;

                    int err = GLES20.glGetError();
                    if (err != 0) {
                        Logs.i(TAG, "deleteSync for writeSync error = " + err);

                        RootEglContextFactory.setFenceSyncError(true);
                    }
                }

                // Once any fence call has reported a GL error, fences are skipped and glFinish
                // blocks until the GPU is done instead.
                if (!RootEglContextFactory.fenceSyncError) {
                    // With flags 0 the fence is not flushed automatically. The glFlush below sends
                    // it to the GPU so that a wait in another context can complete.
                    long sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                    if (sync > 0) {
                        writeSync.sync = sync;
                        writeSync.avail = true;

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
                // no fence sync support: block until the GPU is done
                GLES20.glFinish();
            }
        }
        else {
            // Without GPU sync the commands are only flushed. Ordering is left to the caller.
            GLES20.glFlush();
        }

        // Always returns 0. The rendered texture is read through getTextureId.
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void waitWriteSync() {
        if (mNeedGPUSync && RootEglContextFactory.isFenceSyncAvail) {
            if (writeSync.avail) {
                // The timeout is in nanoseconds: 500000000 is 0.5 s. The fence is kept and is only
                // deleted by the next DrawFrame or by release.
                int ret = GLES30.glClientWaitSync(writeSync.sync, 0, 500000000);

                // Results other than these two, such as GL_TIMEOUT_EXPIRED, are logged, and the
                // caller proceeds anyway.
                if (ret != GLES30.GL_ALREADY_SIGNALED && ret != GLES30.GL_CONDITION_SATISFIED) {
                    Logs.i(TAG, "waitWriteSync failed ret = " + ret);
                }

                int err = GLES20.glGetError();
                if (err != 0) {
                    Logs.i(TAG, "WaitSync for writeSync error = " + err);

                    RootEglContextFactory.setFenceSyncError(true);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void waitReadSyncs() {
        if (mNeedGPUSync && RootEglContextFactory.isFenceSyncAvail) {
            for (int i = 0; i < readSyncs.length; i++) {
                if (readSyncs[i].avail) {
                    // The wait result is not checked. The fence is deleted either way, which frees
                    // the slot for the next createReadSync.
                    GLES30.glClientWaitSync(readSyncs[i].sync, 0, 500000000);

                    GLES30.glDeleteSync(readSyncs[i].sync);
                    readSyncs[i].avail = false;

                    int err = GLES20.glGetError();
                    if (err != 0) {
                        Logs.i(TAG, "DeleteSync for readSync error = " + err);

                        RootEglContextFactory.setFenceSyncError(true);
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void createReadSync(int readSyncType) {
        if (mNeedGPUSync && RootEglContextFactory.isFenceSyncAvail) {
            if (readSyncs[readSyncType].avail) {
                GLES30.glDeleteSync(readSyncs[readSyncType].sync);
                readSyncs[readSyncType].avail = false;

                int err = GLES20.glGetError();
                if (err != 0) {
                    Logs.i(TAG, "DeleteSync for readSync error = " + err);

                    RootEglContextFactory.setFenceSyncError(true);
                }
            }

            if (!RootEglContextFactory.fenceSyncError) {
                long sync = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                if (sync > 0) {
                    readSyncs[readSyncType].sync = sync;
                    readSyncs[readSyncType].avail = true;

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
            // With no sync objects to use, glFinish makes the consumer's reads complete before the
            // producer can draw again.
            GLES20.glFinish();
        }
    }

    public void increment()
    {
        mRefCount.incrementAndGet();
    }

    public void decrement()
    {
        // The listener fires only on the change to 0. A texture with a null listener still tracks
        // its count for idle().
        if(mRefCount.decrementAndGet()==0)
        {
            if(mEventListener!=null)
            {
                mEventListener.OnTextureIdle(this);
            }
        }
    }

    public boolean idle()
    {
        return (mRefCount.get() == 0);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void release()
    {
        // Pending GPU reads and the last write are awaited before their fences and the filter's
        // resources are deleted.
        waitReadSyncs();
        waitWriteSync();

        if (mNeedGPUSync && RootEglContextFactory.isFenceSyncAvail)
        {
            if (writeSync.avail) {
                GLES30.glDeleteSync(writeSync.sync);
                writeSync.avail = false;

                int err = GLES20.glGetError();
                if (err != 0) {
                    Logs.i(TAG, "DeleteSync for writeSync error = " + err);

                    RootEglContextFactory.setFenceSyncError(true);
                }
            }

            for (int i = 0; i < readSyncs.length; i++) {
                FenceSync readSync = readSyncs[i];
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
        }

        // The parent's resources are freed only after every fence wait above has returned.
        super.release();
    }

    public int getWidth()
    {
        return mTextureWidth;
    }

    public int getHeight()
    {
        return mTextureHeight;
    }

    public int getTextureId()
    {
        return mTextureId;
    }
}
