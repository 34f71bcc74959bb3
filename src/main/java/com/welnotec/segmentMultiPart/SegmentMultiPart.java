/*
 * Java handle to a native multi-part segmentation object. The static initializer loads the native
 * libraries once. Each instance then creates a native object, loads a model from a file or from
 * bytes, and processes MMFrame inputs, with its state guarded by the instance lock. Release frees
 * the native object on a background thread.
 */
package com.welnotec.segmentMultiPart;

import com.welnotec.MMFrame;
import com.welnotec.OsUtils;
import com.welnotec.ReadFile2Bytes;

public class SegmentMultiPart {

    /**
     * Zero means there is no native object: the libraries failed to load, creation was skipped, or
     * the object was already released.
     */
    private long mOBJPtr = 0;  //c++层对象的内存地址
    /**
     * True once a model load or a FillPoly_mask call has succeeded; ProcessFrame runs only while
     * it is set.
     */
    private boolean inited = false;

    private static native long nativeCreate();

    private static native boolean nativeFillPoly_mask(long mOBJPtr, MMFrame src, SegmentMultiPartParams parm, SegmentMultiPartInfo info);

    private static native boolean nativeLoadModel(long mOBJPtr, byte[] bytes);

    private static native boolean nativeLoadModelSync(long mOBJPtr, byte[] bytes);

    private static native boolean nativeProcessFrame(long mOBJPtr, MMFrame src, SegmentMultiPartParams parm, SegmentMultiPartInfo info);

    private static native void nativeRelease(long mOBJPtr);

    private static native void nativeReset(long mOBJPtr);

    /**
     * Set by Release until the background free finishes, so Create does not allocate during that
     * window.
     */
    private boolean releasing = false;

    /**
     * Cleared if the non-Windows library load fails, which makes most public calls return early.
     */
    private static boolean initok = true;

    private synchronized void ReleaseFunctor() {
        if (mOBJPtr != 0) {
            nativeRelease(mOBJPtr);
            mOBJPtr = 0;
            inited = false;
        }

        releasing = false;
    }

    static boolean init() {
        // On Windows the loads sit outside any try, so a missing library is thrown out of the
        // static initializer instead of clearing initok.
        if (OsUtils.isWindows()) {
            System.loadLibrary("mmcv_base");
            System.loadLibrary("mmcv_api_base");
            System.loadLibrary("mmcv_api_facerecognition");
            System.loadLibrary("mmcv_api_segmentMultiPart");
            return true;
        } else {
            try {

                // Loaded in this order; a failure at any step stops the remaining loads and clears
                // initok.
                System.loadLibrary("c++_shared");
                System.loadLibrary("MNN");
                System.loadLibrary("MNN_CL");
                System.loadLibrary("MNN_Express");
                System.loadLibrary("mmcv_base");
                System.loadLibrary("mmcv_api_base");
                System.loadLibrary("mmcv_api_facerecognition");
                System.loadLibrary("mmcv_api_segmentMultiPart");
                return true;
            } catch (Throwable t) {

                String msg = "failed to load native library" + t.getMessage();
                initok = false;
                return false;
            }
        }
    }

    static {
        init();
    }


    public SegmentMultiPart() {
        Create();
    }

    public synchronized void Create() {

        if (!initok)
            return;
        if (!releasing)
            mOBJPtr = nativeCreate();
    }

    public synchronized boolean FillPoly_mask(MMFrame src, SegmentMultiPartParams parm, SegmentMultiPartInfo info) {
        if (mOBJPtr != 0) {
            // Overwrites inited with the native result, so a false here blocks ProcessFrame until
            // a model load succeeds again.
            inited = nativeFillPoly_mask(mOBJPtr, src, parm, info);
        }
        return inited;
    }

    public synchronized boolean LoadModel(String filepath) {
        if (!initok)
            return false;
        if (OsUtils.maceSyncLoading())
            return false;
        // An already loaded model is not replaced: once inited is true, this call just returns
        // true.
        if (mOBJPtr != 0 && !inited) {
            byte[] bytes = ReadFile2Bytes.StringPath2Bytes(filepath);
            inited = nativeLoadModel(mOBJPtr, bytes);
        }

        return inited;
    }

    public synchronized boolean LoadModelSync(String filepath) {
        if (!initok)
            return false;
        if (mOBJPtr != 0 && !inited) {
            byte[] bytes = ReadFile2Bytes.StringPath2Bytes(filepath);
            inited = nativeLoadModelSync(mOBJPtr, bytes);
        }
        return inited;
    }

    public synchronized boolean ProcessFrame(MMFrame src, SegmentMultiPartParams parm, SegmentMultiPartInfo info) {
        if (!initok)
            return false;
        if (OsUtils.maceSyncLoading())
            return false;
        if (mOBJPtr != 0 && inited) {
            return nativeProcessFrame(mOBJPtr, src, parm, info);
        }
        return false;
    }

    public synchronized void Release() {
        // Runs ReleaseFunctor on a new thread. Because that method is synchronized, it waits for
        // any call holding the lock, then zeroes mOBJPtr and inited.
        releasing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReleaseFunctor();
            }
        }, "segmentationRelease").start();

    }

    public synchronized void Reset() {
        if (!initok)
            return;
        if (mOBJPtr != 0) {
            nativeReset(mOBJPtr);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Release also runs on finalization; after an explicit release, this second one finds
        // mOBJPtr already 0 and frees nothing.
        Release();
    }

    public synchronized boolean LoadModelSync(byte[] bytes) {
        // Unlike the other loaders, this one skips the initok check and relies on mOBJPtr staying
        // 0 when the libraries failed to load.
        if (mOBJPtr != 0 && !inited) {
            inited = nativeLoadModelSync(mOBJPtr, bytes);
        }
        return inited;
    }

    public synchronized boolean LoadModel(byte[] bytes) {
        if (!initok)
            return false;
        if (OsUtils.maceSyncLoading())
            return false;
        if (mOBJPtr != 0 && !inited) {
            inited = nativeLoadModel(mOBJPtr, bytes);
        }

        return inited;
    }

}
