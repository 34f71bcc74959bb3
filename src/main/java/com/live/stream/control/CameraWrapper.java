/*
 * Wraps a legacy android.hardware.Camera for live capture. It opens a camera by facing, sets up an
 * NV21 preview size, frame-rate range, focus and flash, and streams preview frames into buffers
 * lent by a VideoCache. Public calls post their work to the CallbackThread handler, and changes to
 * the camera object, the cache and the queued buffer list are made under lockCamera. Buffers move
 * in a loop: AddCallbackBuffer_l takes free buffers from the cache, queues them with the camera
 * and records them in mBufferCaches, and onPreviewFrame removes the filled one, returns it to the
 * cache and refills the queue. Touch input drives tap-to-focus with an animated indicator and
 * pinch zoom; preview only runs while a VideoCache is attached, since open_l and the reset paths
 * start it only when one is present.
 */
package com.live.stream.control;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.live.stream.CallbackThread;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

// 为避免并发问题, 对相机的操作大多 post 到 CallbackThread 的 handler 线程内执行

public class CameraWrapper {
    private static final String TAG = "CameraWrapper";
    private static final boolean CameraDebug = false;
    /**
     * Facing codes stored in mCameraType; findCameraId maps 0 to the back-facing camera and any
     * other value to the front-facing one.
     */
    private static final int CAMERA_TYPE_BACK = 0;
    private static final int CAMERA_TYPE_FRONT = 1;

    protected Camera mCamera = null;
    /**
     * Stays -1 until a camera is chosen; with -1, open_l tries the front camera first, then the
     * back.
     */
    protected int mCameraId = -1;
    protected int previewWidth = 0;
    protected int previewHeight = 0;
    /**
     * A value of -1 means no facing chosen yet; in that state setCameraType_internal only records
     * the choice and does not open anything.
     */
    private int mCameraType = -1;
    private Context mContext = null;

    /**
     * Desired torch state. It is kept even while the camera is closed or front-facing, so open_l
     * can apply it on the next back-camera open.
     */
    private boolean isOpenLight = false;

    private boolean cropRectPreview = true;  //true为camera中间方式， false为屏幕中心方式。

    private VideoCache mVideoCache = null;
    /**
     * Buffers currently queued with the camera through addCallbackBuffer. Each one leaves this
     * list when its frame arrives, or when the whole queue is handed back to the cache as invalid.
     */
    private ArrayList<VideoCache.VideoBufferCache> mBufferCaches = new ArrayList<VideoCache.VideoBufferCache>();
    private byte[] vbuffer;
    /**
     * Preview fps range as [min, max] in thousandths of a frame per second, chosen by
     * setFpsRange_l.
     */
    private int[] mFpsRange = null;
    /**
     * Preferred focus mode. It is applied on open and restored after each tap-to-focus pass;
     * switchFocusMode toggles it.
     */
    private String strFocusMode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;

    //定点对焦
    private ImageView imgFocusIcon = null;
    /**
     * Wall-clock time of the previous touch event, used by onTouchEvent to debounce taps.
     */
    private long mLastTouchEventTime = 0;

    /**
     * Guards mCamera, mVideoCache and mBufferCaches across the posted handler work, the camera
     * callbacks and touch handling.
     */
    private Object lockCamera = new Object();
    /**
     * Handler of CallbackThread; public methods post here so their camera calls run in order on
     * its thread.
     */
    private Handler mCameraHandler = null;

    // 贴纸
    int x = 0;
    int y = 0;

    /**
     * Per-second frame tally kept by onPreviewFrame: localTime adds up the milliseconds between
     * frames and frameCount counts them.
     */
    private long startTime = 0;
    private long lastTime = 0;

    private long localTime = 0;
    private long frameCount = 0;
    private PreviewCallback mPreviewCallback = new PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The first frame only records a timestamp; each later frame adds its gap to
            // localTime.
            if(lastTime == 0) {
                lastTime = System.currentTimeMillis();
            } else {
                startTime = System.currentTimeMillis();
                localTime += startTime - lastTime;
                frameCount++;
                lastTime = startTime;
            }
            // Once more than a second has been summed, both counters start over. For example,
            // after 41 gaps of 25 ms the sum is 1025 ms, so both reset.
            if(localTime > 1000) {
                frameCount = 0;
                localTime = 0;
            }
            // The camera hands back the same array that was queued, so the buffer is found by
            // reference identity, not by content.
            synchronized(lockCamera) {
                if(mVideoCache == null) {
                    return;
                }
                VideoCache.VideoBufferCache vbuffer = null;
                for (int i = 0; i < mBufferCaches.size(); ++i) {
                    if (data == mBufferCaches.get(i).vbuffer) {
                        vbuffer = mBufferCaches.remove(i);
                        break;
                    }
                }
                // An unknown array means the camera and the list are out of step, so a full reset
                // is posted instead of being done inside the callback. The reset stops preview,
                // returns every queued buffer to the cache as invalid, then re-arms the callback
                // and buffers and restarts preview.
                if (vbuffer == null) {
                    Logs.w(TAG, "fetchVideoFromDevice no match buffer in cache");
                    mCameraHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lockCamera) {
                                if (mVideoCache != null) {
                                    if (mCamera != null) {
                                        mCamera.stopPreview();
                                    }

                                    while (!mBufferCaches.isEmpty()) {
                                        VideoCache.VideoBufferCache vbuffer = mBufferCaches.remove(0);
                                        mVideoCache.revertInvalidBufferFreeCache(vbuffer);
                                    }
                                }
                                mBufferCaches.clear();

                                if (mCamera != null && mVideoCache != null) {
                                    setCameraCallback_l();
                                    mCamera.startPreview();
                                }
                            }
                        }
                    });
                } else {
                    // Give the filled frame back to the cache, then queue whatever free buffers
                    // the cache now has so the camera keeps having buffers to fill.
                    mVideoCache.revertBufferFreeCache(vbuffer);
                    if (0 >= mBufferCaches.size()) {
                    }
                    if (mCamera != null) {
                        AddCallbackBuffer_l();
                    }
                }
            }
        }
    };

    Overlayer stickerAdder;

    /**
     * Captures the shared CallbackThread handler and creates the sticker overlayer. No camera is
     * opened here; opening happens through resume() or a camera switch.
     */
    public CameraWrapper(Context context) {
        this.mContext = context;
        mCameraHandler = CallbackThread.getCallbackThreadHandler();
        stickerAdder = new Overlayer();
    }

    /**
     * Drains the cache's free buffers into the camera queue until getBufferFreeCache returns null.
     * A buffer that is already queued is skipped. A buffer whose array is missing, or was sized
     * for other dimensions, is reallocated to the getYuvBuffer size for the current preview, e.g.
     * 1382400 bytes for 1280x720. Each buffer is also tagged with the camera facing. Requires
     * mCamera and mVideoCache non-null and lockCamera held.
     */
    private void AddCallbackBuffer_l() {
        while (true) {
            VideoCache.VideoBufferCache vbuffer = mVideoCache.getBufferFreeCache();
            if (vbuffer == null) {
                return;
            }
            if (mBufferCaches.contains(vbuffer)) {
                continue;
            }
            if (vbuffer.vbuffer == null || vbuffer.width != previewWidth || vbuffer.height != previewHeight) {
                vbuffer.vbuffer = new byte[getYuvBuffer(previewWidth, previewHeight, vbuffer)];
                vbuffer.width = previewWidth;
                vbuffer.height = previewHeight;
            }
            vbuffer.bBackCamera = mCameraType == CAMERA_TYPE_BACK;
            mCamera.addCallbackBuffer(vbuffer.vbuffer);
            mBufferCaches.add(vbuffer);
        }
    }

    /**
     * Maps a touch point in a width x height view to a focus rectangle in the camera's -1000..1000
     * coordinate space, with side coefficient*300 (300 for the 1.0 passed by onFocus_l). In
     * portrait the preview dimensions are swapped so that both aspect ratios are compared in
     * screen orientation.
     */
    private Rect calculateTapArea(float x, float y, int width, int height, float coefficient, Size previewSize) {
        int pWidth = previewSize.width;
        int pHeight = previewSize.height;
        final int focusAreaSize = Float.valueOf(coefficient * 300).intValue();
        if(!isHorScreen()) {
            pWidth = previewSize.height;
            pHeight = previewSize.width;
        }
        float widthRatio = pWidth / (float) pHeight;
        float heightRatio = width / (float) height;
        float xRatio = x / (float) width;
        float yRatio = y / (float) height;

        // Camera-centred mode: the view shows a centred crop of the frame with the view's aspect
        // ratio. For a 1000x1000 view over a 1280x720 frame, the visible part is 720x720 and
        // starts 280 px in. A tap at x=0 then maps to 280/1280 = 0.21875, and a tap at x=500 maps
        // to 0.5.
        if (cropRectPreview) {
            float previewWidth, previewHeight, previewLeft, previewTop;
            if (widthRatio < heightRatio) {
                previewWidth = pWidth;
                previewHeight = pWidth / heightRatio;
            } else {
                previewWidth = heightRatio * pHeight;
                previewHeight = pHeight;
            }
            previewLeft = (pWidth - previewWidth) / 2;
            previewTop = (pHeight - previewHeight) / 2;
            xRatio = (xRatio * previewWidth + previewLeft) / pWidth;
            yRatio = (yRatio * previewHeight + previewTop) / pHeight;
        } else {
            // Screen-centred mode: the whole frame is fitted inside the view with bars, and the
            // tap is measured against that fitted picture. A tap judged outside it yields the
            // rectangle from -999 to 999.
            float previewWidth, previewHeight, previewLeft, previewTop;
            if (widthRatio > heightRatio) {
                previewWidth = width;
                previewHeight = width / widthRatio;
            } else {
                previewWidth = widthRatio * height;
                previewHeight = height;
            }
            previewLeft = (width - previewWidth) / 2;
            previewTop = (height - previewHeight) / 2;
            if (x > previewLeft && x < width - previewLeft && y > previewTop && y > height - previewTop) {
                xRatio = (x - previewLeft) / previewWidth;
                yRatio = (y - previewTop) / previewHeight;
            } else {
                return new Rect(-999, -999, 999, 999);
            }
        }

        float focusX = xRatio;
        float focusY = yRatio;
        // In portrait the sensor's long axis runs down the screen, so view y becomes sensor x and
        // inverted view x becomes sensor y.
        if(!isHorScreen()) {
            focusX = yRatio;
            focusY = 1 - xRatio;
        }
        // 前置摄像头画面是镜像的
        if (mCameraType == CAMERA_TYPE_FRONT) {
            if (isHorScreen()) {
                focusX = 1 - focusX;
            } else {
                focusY = 1 - focusY;
            }
        }
        // Scale 0..1 to -1000..1000; for example 0.5 gives 0 and 0.25 gives -500.
        int centerX = (int) (focusX * 2000 - 1000);
        int centerY = (int) (focusY * 2000 - 1000);

        int left = clampMinPosition(centerX, focusAreaSize);
        int top = clampMinPosition(centerY, focusAreaSize);
        RectF rectF = new RectF(left, top, left + focusAreaSize, top + focusAreaSize);

        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
    }
    /**
     * Turns a centre into the left or top edge of a square of side focusAreaSize and keeps the
     * square inside -1000..1000. With a side of 300, centre -900 gives -1050, which is moved to
     * -999. Centre 900 gives 750, whose far edge 1050 passes 1000, so the edge becomes 699 and the
     * square spans 699..999.
     */
    private int clampMinPosition(int x, int focusAreaSize) {
        int result = x - focusAreaSize / 2;
        if (result <= -1000) {
            result = -999;
        } else if (result + focusAreaSize >= 1000) {
            result = 999 - focusAreaSize;
        }
        return result;
    }

    /**
     * Returns the index of the first camera whose facing matches: type 0 asks for back, anything
     * else for front. Returns -1 when no such camera exists.
     */
    private int findCameraId(int mCameraType) {
        int devId = -1;
        // Search for the camera facing the requested direction
        CameraInfo info = new CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == (mCameraType == 0 ? CameraInfo.CAMERA_FACING_BACK : CameraInfo.CAMERA_FACING_FRONT)) {
                devId = i;
                break;
            }
        }

        return devId;
    }

    /**
     * Runs one autofocus pass with the given parameters, focus areas included, by switching to
     * FOCUS_MODE_AUTO. When the pass completes, the callback holds the lock and, only if the
     * camera is still open, restores strFocusMode when supported, or else the mode in force before
     * this call. Returns false only if starting the pass threw; true does not mean focus
     * succeeded.
     */
    private boolean focus_l(Parameters parameters) {
        try {
            final String focusMode = parameters.getFocusMode();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.cancelAutoFocus();
            mCamera.setParameters(parameters);mCamera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    synchronized (lockCamera) {
                        if (mCamera == null) return;
                        mCamera.cancelAutoFocus();
                        Camera.Parameters params = mCamera.getParameters();
                        if (params.getSupportedFocusModes().contains(strFocusMode)) {
                            params.setFocusMode(strFocusMode);
                        } else {
                            params.setFocusMode(focusMode);
                        }
                        mCamera.setParameters(params);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Distance in pixels between the first two pointers; onTouchEvent calls it only when more than
     * one pointer is down.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Computes a planar YUV 4:2:0 buffer size. The luma stride is the width rounded up to 16, and
     * the chroma stride is half the width rounded up to 16; the strides are stored as [luma,
     * chroma, chroma]. For 1280x720 the strides are 1280 and 640, and the size is 921600 +
     * 2*230400 = 1382400 bytes. A width of 360 gives strides 368 and 192.
     */
    private int getYuvBuffer(int width, int height, VideoCache.VideoBufferCache vbuffer) {
        int stride = (int) Math.ceil(width / 16.0) * 16;
        int y_size = stride * height;
        int c_stride = (int) Math.ceil(width / 32.0) * 16;
        int c_size = c_stride * height / 2;
        int size = y_size + c_size * 2;

        if (vbuffer != null) {
            if (vbuffer.strides == null) {
                vbuffer.strides = new int[3];
            }
            vbuffer.strides[0] = stride;
            vbuffer.strides[2] = c_stride;
            vbuffer.strides[1] = c_stride;
        }

        return size;
    }

    /**
     * Ignores taps while the indicator is still shrinking, and ignores all taps on the front
     * camera. Otherwise it starts the focus pass, then centres the indicator on the touch, resets
     * its scale, cancels pending animation steps from an earlier tap and posts the shrink
     * animation.
     */
    private void handleFocusMetering_l(MotionEvent event, Camera camera, int width, int height) {

        if(mFocusInAnimation || mCameraType == CAMERA_TYPE_FRONT) {
            return;
        }

        onFocus_l(new Point((int) event.getX(), (int) event.getY()), width, height);

        if (imgFocusIcon == null) {
            return;
        }

        imgFocusIcon.setX(event.getX() - imgFocusIcon.getWidth() / 2);
        imgFocusIcon.setY(event.getY() - imgFocusIcon.getHeight() / 2);
        imgFocusIcon.setVisibility(View.VISIBLE);
        imgFocusIcon.clearAnimation();
        imgFocusIcon.removeCallbacks(mFocusAnimationRunnable);
        imgFocusIcon.removeCallbacks(mFocusGoneRunnable);
        imgFocusIcon.animate().scaleX(1f).scaleY(1f).setDuration(0).setListener(null);
        imgFocusIcon.postDelayed(mFocusAnimationRunnable, 0);
    }

    /**
     * True while the 200 ms shrink animation runs; mFocusAnimatorListener sets and clears it, and
     * handleFocusMetering_l reads it to drop taps meanwhile.
     */
    private boolean mFocusInAnimation = false;
    private Runnable mFocusAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            imgFocusIcon.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200).setListener(mFocusAnimatorListener);
        }
    };
    private Runnable mFocusGoneRunnable = new Runnable() {
        @Override
        public void run() {
            imgFocusIcon.setVisibility(View.GONE);
            imgFocusIcon.animate().scaleX(1f).scaleY(1f).setDuration(0).setListener(null);
        }
    };
    /**
     * After the shrink ends, the indicator stays visible for 600 ms before mFocusGoneRunnable
     * hides it and restores full scale.
     */
    private Animator.AnimatorListener mFocusAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mFocusInAnimation = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mFocusInAnimation = false;
            imgFocusIcon.removeCallbacks(mFocusGoneRunnable);
            imgFocusIcon.postDelayed(mFocusGoneRunnable, 600);

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Finger spacing at the last pinch event; each move compares against it and then replaces it.
     */
    private float oldDist = 1f;
    /**
     * Moves zoom by one step per call and stays within 0..getMaxZoom; devices without zoom only
     * log.
     */
    private void handleZoom_l(boolean isZoomIn, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            int maxZoom = params.getMaxZoom();
            int zoom = params.getZoom();
            if (isZoomIn && zoom < maxZoom) {
                zoom++;
            } else if (zoom > 0) {
                zoom--;
            }
            params.setZoom(zoom);
            camera.setParameters(params);
        } else {
            Logs.i(TAG,"zoom not supported");
        }
    }

    /**
     * Returns false when no camera is open. Devices that report no focus areas get a plain
     * autofocus pass. Others get a single area, weighted 100, around the tap before the pass.
     */
    private boolean onFocus_l(Point point, int width, int height) {

        if (mCamera == null) {
            return false;
        }
        Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() <= 0) {
            return focus_l(parameters);
        }

        Size previewSize = parameters.getPreviewSize();
        Rect focusRect = calculateTapArea(point.x, point.y, width, height, 1.f,previewSize);
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Area> focusAreas = new ArrayList<Area>();
            focusAreas.add(new Area(focusRect, 100));
            parameters.setFocusAreas(focusAreas);
        } else {
            Logs.i(TAG,"focus areas not supported");
        }

        return focus_l(parameters);
    }

    /**
     * The flag is set before anything is applied, so a request made while the camera is closed or
     * front-facing takes effect on the next back-camera open. If setParameters throws, the camera
     * is released and reopened with the same id, and open_l then applies the torch because the
     * flag is already set.
     */
    private void openFlashLight_internal() {
        synchronized (lockCamera) {
            if (isOpenLight) return;
            isOpenLight = true;
            if (mCamera != null && !isFrontCamera()) {
                try {
                    Camera.Parameters p = mCamera.getParameters();
                    final List<String> flashModes = p.getSupportedFlashModes();
                    String flashMode = CameraUtil.getOptimalFlashMode(flashModes, true);
                    if (flashMode == null) return;
                    p.setFlashMode(flashMode);
                    mCamera.setParameters(p);
                } catch (RuntimeException re) {
                    quit_l();
                    open_l(mCameraId, mCameraType);
                }
            }
        }
    }

    /**
     * Locked entry to open_l, used by resume().
     */
    private void open(int cameraId, int cameraType) {
        synchronized (lockCamera) {
            open_l(cameraId, cameraType);
        }
    }

    /**
     * Opens and configures the camera unless one is already open. The parameters are built and
     * applied once, and preview starts only when a VideoCache is attached. Any failure logs, emits
     * QSError 9 and releases the camera, leaving mCamera null.
     */
    private void open_l(int cameraId, int cameraType) {
        Size size;
        try {
            if (mCamera != null) return;
            this.mCameraId = cameraId;
            this.mCameraType = cameraType;
            if (mCameraId == -1) {
                mCameraId = findCameraId(CAMERA_TYPE_FRONT);
                mCameraType = CAMERA_TYPE_FRONT;
                if (mCameraId == -1) {
                    mCameraId = findCameraId(CAMERA_TYPE_BACK);
                    mCameraType = CAMERA_TYPE_BACK;
                }
            }
            mCamera = Camera.open(mCameraId);
            Camera.Parameters params = mCamera.getParameters();
            if (params.getSupportedFocusModes().contains(strFocusMode)) {
                params.setFocusMode(strFocusMode);
            }
            // Must run before the range is read below. When no range qualifies, mFpsRange is null
            // and the read throws into the catch.
            setFpsRange_l(params);
            size = CameraUtil.getOptimalPreviewSize(params.getSupportedPreviewSizes());
            String sizeMessage = "CameraUtil.getOptimalPreviewSize is "+String.format("%dx%d",size.width,size.height);
            previewWidth = size.width;
            previewHeight = size.height;

            params.setPreviewSize(size.width, size.height);
            params.setPreviewFormat(ImageFormat.NV21);


            if (isOpenLight && mCameraType != CAMERA_TYPE_FRONT) {
                final List<String> flashModes = params.getSupportedFlashModes();
                String flashMode = CameraUtil.getOptimalFlashMode(flashModes, true);
                if (flashMode != null) params.setFlashMode(flashMode);
            }

            params.setPreviewFpsRange(mFpsRange[0], mFpsRange[1]);
            mCamera.cancelAutoFocus();
            mCamera.setParameters(params);
            if (mVideoCache != null) {
                setCameraCallback_l();
                mCamera.startPreview();
            }
        } catch (Exception e) {
            Logs.e(TAG, "[CAMERA ID] open = " + e.toString());
            QSError.emit(9);
            e.printStackTrace();
            quit_l();
        }
    }

    /**
     * Releases the camera if one is open. The buffered callback is detached before release, then
     * each queued buffer goes back to the cache as invalid, since the released camera will not
     * fill it.
     */
    private void quit_l() {
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.release();
            mCamera = null;
            if (mVideoCache != null) {
                while (!mBufferCaches.isEmpty()) {
                    VideoCache.VideoBufferCache vbuffer = mBufferCaches.remove(0);
                    mVideoCache.revertInvalidBufferFreeCache(vbuffer);
                }
            }
            mBufferCaches.clear();
        }
    }

    /**
     * Binds the camera to the current cache. With a cache, it sets the cache's SurfaceTexture as
     * the preview target, installs mPreviewCallback, tells the cache the preview size and facing,
     * then queues buffers and calls CallFrameAvailable. With no cache, it detaches both. An
     * IOException from setPreviewTexture is ignored. Needs mCamera non-null and the lock held;
     * callers start preview afterwards.
     */
    private void setCameraCallback_l() {
        try {
            if (mVideoCache == null) {
                mCamera.setPreviewTexture(null);
                mCamera.setPreviewCallbackWithBuffer(null);
            } else {
                mCamera.setPreviewTexture(mVideoCache.getSurfaceTexture());
                mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
                mVideoCache.setInputTextureSize(previewWidth, previewHeight);
                mVideoCache.setBackCamera(mCameraType == CAMERA_TYPE_BACK);
            }
        } catch (IOException e) {
        }
        if (mVideoCache != null) {
            AddCallbackBuffer_l();
            mVideoCache.CallFrameAvailable();
        }

    }

    /**
     * Before any camera has been chosen, this only records the id and type without opening;
     * resume() opens it later. After that, it switches only when the requested facing differs from
     * the current one.
     */
    private void setCameraType_internal(boolean isCameraBack) {
        if (mCameraType == -1) {
            if (isCameraBack) {
                mCameraId = findCameraId(CAMERA_TYPE_BACK);
                mCameraType = CAMERA_TYPE_BACK;
            } else {
                mCameraId = findCameraId(CAMERA_TYPE_FRONT);
                mCameraType = CAMERA_TYPE_FRONT;
            }
            return;
        }
        if (isCameraBack) {
            if (mCameraType != CAMERA_TYPE_BACK) {
                switchCamera_internal();
            }
        } else {
            if (mCameraType != CAMERA_TYPE_FRONT) {
                switchCamera_internal();
            }
        }
    }

    /**
     * Picks the supported range whose maximum reaches 25 fps (25000) and has the smallest such
     * maximum; on a tie the earliest range is kept. For example, [15000,15000], [15000,30000],
     * [30000,30000], [24000,60000] yields [15000,30000].
     */
    private void setFpsRange_l(Camera.Parameters p) {
        int desired_fps = 25;
        // Shadows the class TAG, so the error below is logged under this name while the loop logs
        // under CameraWrapper.TAG.
        final String TAG = "VideoParam";
        int[] guessRate = null;
        if (p != null && p.getSupportedPreviewFpsRange() != null) {
            List<int[]> rates = p.getSupportedPreviewFpsRange();
            for (int[] line : rates) {
                Logs.w(CameraWrapper.TAG, "fps list:" + line[0] + "-" + line[1]);
                if (line[1] >= desired_fps * 1000) {
                    if (guessRate == null) {
                        guessRate = line;
                    } else {
                        if (guessRate[1] > line[1]) {
                            guessRate = line;
                        }
                    }
                }

            }

        }
        if (guessRate == null) {
            Logs.e(TAG, String.format("Not support fps: %d", desired_fps));
        }
        mFpsRange = guessRate;
    }

    /**
     * Swaps the frame sink. The old cache is detached first: preview stops, its listener is
     * removed and its queued buffers are returned to it as invalid, so the queue never mixes
     * buffers from two caches. The new cache's listener refills the queue when buffers free up and
     * schedules a full reset on a flush. If a camera is open, callbacks are rebound, and preview
     * restarts only when the new cache is non-null.
     */
    private void setVideoCache_internal(final VideoCache videoCache) {
        synchronized (lockCamera) {
            if(mVideoCache == videoCache) {
                return;
            }
            if (mVideoCache != null) {
                if (mCamera != null) mCamera.stopPreview();
                mVideoCache.setOnBufferAvailableListener(null);
                while (!mBufferCaches.isEmpty()) {
                    VideoCache.VideoBufferCache vbuffer = mBufferCaches.remove(0);
                    mVideoCache.revertInvalidBufferFreeCache(vbuffer);
                }
                mBufferCaches.clear();
            }

            mVideoCache = videoCache;
            if (mVideoCache != null) {
                mVideoCache.setOnBufferAvailableListener(new VideoCache.OnBufferAvailableListener() {
                    @Override
                    public void onBufferAvailable() {
                        // Refills inline, on whatever thread the cache calls from, guarded by the
                        // lock.
                        synchronized (lockCamera) {
                            if (mCamera != null && mVideoCache != null) {
                                AddCallbackBuffer_l();
                            }
                        }
                    }

                    @Override
                    public void onBufferFlush() {
                        // A flush is posted to the handler rather than handled inline. There,
                        // preview stops and queued buffers return as invalid, then the callback
                        // and buffers are set up again and preview restarts.
                        mCameraHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lockCamera) {
                                    if (mVideoCache != null) {
                                        if (mCamera != null) {
                                            mCamera.stopPreview();
                                        }
                                        while (!mBufferCaches.isEmpty()) {
                                            VideoCache.VideoBufferCache vbuffer = mBufferCaches.remove(0);
                                            mVideoCache.revertInvalidBufferFreeCache(vbuffer);
                                        }
                                    }
                                    mBufferCaches.clear();
                                    if (mCamera != null && mVideoCache != null) {
                                        setCameraCallback_l();
                                        mCamera.startPreview();
                                    }
                                }
                            }
                        });

                    }
                });
            }

            if (mCamera == null) return;
            setCameraCallback_l();
            if(mVideoCache != null) {
                mCamera.startPreview();
            }
        }
    }

    /**
     * Toggles the facing. Does nothing if no camera faces the other way or if the found id equals
     * the current one. Otherwise it releases and reopens within one lock hold, so other locked
     * work never sees the camera half-switched.
     */
    private void switchCamera_internal() {
        int cameraType;
        if (mCameraType == CAMERA_TYPE_BACK) {
            cameraType = CAMERA_TYPE_FRONT;
        } else {
            cameraType = CAMERA_TYPE_BACK;
        }
        int cameraId = findCameraId(cameraType);
        if (cameraId < 0 || cameraId == mCameraId) {
            return;
        }
        synchronized (lockCamera) {
            quit_l();
            open_l(cameraId, cameraType);
        }
    }

    /**
     * Toggles strFocusMode between continuous-picture and auto, changing it only when the target
     * mode is supported. Parameters are reapplied either way, after cancelling any autofocus.
     */
    private void switchFocusMode() {
        synchronized (lockCamera) {

            if (mCamera != null) {
                Camera.Parameters params = mCamera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                if (strFocusMode.equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    if (focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                        strFocusMode = Parameters.FOCUS_MODE_AUTO;
                        params.setFocusMode(strFocusMode);
                    }
                } else {
                    if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        strFocusMode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                        params.setFocusMode(strFocusMode);
                    }
                }
                mCamera.cancelAutoFocus();
                mCamera.setParameters(params);
            }
        }
    }

    /**
     * Posts to the handler and returns before the torch changes.
     */
    public void closeFlashLight() {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeFlashLight_internal();
            }
        });
    }

    /**
     * Mirror of openFlashLight_internal. It clears the flag first, so a later open does not
     * request the torch, and it reopens the camera if applying the mode throws.
     */
    public void closeFlashLight_internal() {
        synchronized (lockCamera) {
            if (!isOpenLight) return;
            isOpenLight = false;
            if (mCamera != null && !isFrontCamera()) {
                try {
                    Camera.Parameters p = mCamera.getParameters();
                    final List<String> flashModes = p.getSupportedFlashModes();
                    String flashMode = CameraUtil.getOptimalFlashMode(flashModes, false);
                    if (flashMode == null) return;
                    p.setFlashMode(flashMode);
                    mCamera.setParameters(p);
                } catch (RuntimeException re) {
                    quit_l();
                    open_l(mCameraId, mCameraType);
                }
            }
        }
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public boolean isFrontCamera() {
        return mCameraType == CAMERA_TYPE_FRONT;
    }

    /**
     * Landscape returns true; portrait and any other reported orientation return false.
     */
    public boolean isHorScreen() {

        Configuration mConfiguration = mContext.getResources().getConfiguration();

        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            return true;

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {

            return false;

        }

        return false;

    }

    public boolean isOpenFlashLight() {
        return isOpenLight;
    }

    /**
     * Consumes every event. The timestamp updates on each event, including moves, so a
     * single-pointer event triggers focus only if more than a second has passed since the previous
     * event of any kind. For example, a tap after 2 s idle focuses, but its own move and up events
     * that follow within the second do not. With two or more pointers, a pointer-down stores the
     * spacing, and each move zooms one step in or out as the spacing grows or shrinks.
     */
    public boolean onTouchEvent(View v, MotionEvent event) {
        long lastEventTime = mLastTouchEventTime;
        mLastTouchEventTime = System.currentTimeMillis();
        synchronized(lockCamera) {
            if (event.getPointerCount() == 1) {
                if (mLastTouchEventTime - lastEventTime < 1000) return true;
                int width = v.getWidth();
                int height = v.getHeight();
                if (width <= 0 || height <= 0) return true;
                handleFocusMetering_l(event, mCamera, width, height);
            } else {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = getFingerSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float newDist = getFingerSpacing(event);
                        if (newDist > oldDist) {
                            handleZoom_l(true, mCamera);
                        } else if (newDist < oldDist) {
                            handleZoom_l(false, mCamera);
                        }
                        oldDist = newDist;
                        break;
                }
            }
            return true;
        }
    }

    public void openFlashLight() {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                openFlashLight_internal();
            }
        });
    }

    /**
     * Posts the release; the camera stays open until the handler runs it.
     */
    public void quit() {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lockCamera) {
                    quit_l();
                }
            }
        });
    }

    /**
     * Reopens with the last id and type; open_l does nothing if a camera is already open.
     */
    public void resume() {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                open(mCameraId, mCameraType);
            }
        });
    }

    public void setCameraType(final boolean isCameraBack) {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                setCameraType_internal(isCameraBack);
            }
        });
    }

    public void setFocusView(ImageView imageView) {
        this.imgFocusIcon = imageView;
    }

    public void setStickerBitmap(Bitmap bitmap) {
        stickerAdder.useBitmap(bitmap);
    }

    /**
     * Rounds each coordinate toward zero to an even value; for example, (7, 5) becomes (6, 4).
     */
    public void setStickerPosition(int x, int y) {
        x = x / 2 * 2;
        y = y / 2 * 2;
        this.x = x;
        this.y = y;
    }
    /**
     * Unlike the other public calls, this one waits until the handler has swapped the cache.
     * Calling it on the handler's own thread would block forever, because the posted work could
     * not run. If the wait is interrupted, it may return before the swap happens.
     */
    public void setVideoCache(final VideoCache videoCache) {
        final CountDownLatch barrier = new CountDownLatch(1);
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                setVideoCache_internal(videoCache);
                barrier.countDown();
            }
        });
        try {
            barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public void switchCamera() {
        mCameraHandler.post(new Runnable() {
            @Override
            public void run() {
                switchCamera_internal();
            }
        });
    }

    /**
     * Out-of-range values land one step inside the bound: clamp(1200, -1000, 1000) gives 999 and
     * clamp(-1200, -1000, 1000) gives -999.
     */
    private static int clamp(int value, int min, int max) {
        if (value > max) {
            return max - 1;
        }
        if (value < min) {
            return min + 1;
        }
        return value;
    }

}
