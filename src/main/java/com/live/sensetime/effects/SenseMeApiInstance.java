/*
 * Process-wide singleton around a SenseTime human-action detector. The constructor copies model
 * and sticker files, checks the license, and starts creating the native detection handle on a
 * background thread. humanActionDetect runs detection on camera frames only after both the license
 * check and handle creation have succeeded. It picks an orientation value from the accelerometer
 * direction, the frame shape, the camera rotation and mirroring. mHumanActionHandleLock serialises
 * handle creation, detection and destruction, while onStart/onResume and onPause start and stop
 * the accelerometer behind that orientation.
 */
package com.live.sensetime.effects;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.live.stream.utils.Logs;
import com.sensetime.stmobile.Accelerometer;
import com.sensetime.stmobile.FileUtils;
import com.sensetime.stmobile.STLicenseUtils;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.model.STHumanAction;

import java.util.List;

public class SenseMeApiInstance {
    private static final String TAG = "SenseMeApiInstance";
    private static SenseMeApiInstance sInstance;
    public Context mContext = null;
    private Handler mMainHandler = null;

    /**
     * Shared by the creation thread, detecting callers and finalize, so these never touch
     * mSTHumanActionNative at the same time.
     */
    private Object mHumanActionHandleLock;
    /**
     * List returned by copying the 2D sticker zip files at construction, handed out as is by
     * getStickerModels.
     */
    private List<String> mStickerModels;

    private boolean mCheckedLicensed;

    /**
     * Set to true by the initHumanAction thread once createInstance returns 0; until then
     * humanActionDetect returns null.
     */
    private boolean mIsCreateHumanActionHandleSucceeded;

    private STMobileHumanActionNative mSTHumanActionNative;

    private Accelerometer mAccelerometer;

    private SenseMeApiInstance(Context context) {
        mAccelerometer = null;
        mHumanActionHandleLock = new Object();
        mCheckedLicensed = false;
        mIsCreateHumanActionHandleSucceeded = false;
        mSTHumanActionNative = new STMobileHumanActionNative();
        mAccelerometer = new Accelerometer(context.getApplicationContext());

        this.mContext = context;
        mMainHandler = new Handler(Looper.getMainLooper());
        // Files are copied before initHumanAction starts, because that thread loads the track
        // model from the path FileUtils reports.
        FileUtils.copyModelFiles(context);
        mStickerModels = FileUtils.copyStickerZipFiles(context, "2D");
        // A failed license check is only logged, on the main thread, but it keeps detection
        // disabled even if handle creation later succeeds.
        if (!STLicenseUtils.checkLicense(this.mContext)) {
            this.mMainHandler.post(new Runnable() {
                public void run() {
                    Logs.i(TAG, "SenseMeApiInstance checkLicense fail");
                }
            });
            this.mCheckedLicensed = false;
        } else {
            this.mCheckedLicensed = true;
        }

        // Returns before the handle exists; callers learn readiness through
        // isHuamanActionHandleSuccessed.
        initHumanAction();
    }

    /**
     * Maps accelerometer direction, frame shape (landscape is 0 when width < height, otherwise 1),
     * camera rotation and mirroring to a value from 0 to 3. For example, direction 0 with a
     * 720x1280 frame returns 3. Direction 0 with 1280x720 and rotation 6 falls through to 2.
     * Direction 1 with 1280x720, rotation 0 and no mirroring gives 3.
     */
    private int getCurrentOrientation(int cameraRotation, boolean cameraMirror, int width, int height) {
        int quarterTurn = 1;
        int direction = Accelerometer.getDirection();
        int landscape = width < height ? 0 : 1;
        if (direction == 0) {
            if (landscape == 0) {
                return 3;
            }
            if (cameraRotation != 6) {
                return 0;
            }
        } else if (direction == quarterTurn) {
            if (landscape != 0) {
                if (cameraRotation == 6 || cameraMirror) {
                    return quarterTurn;
                }
                return 3;
            }
        } else if (direction == 2) {
            if (landscape == 0) {
                return quarterTurn;
            }
            if (cameraRotation == 6) {
                return 0;
            }
        } else if (landscape != 0) {
            if (cameraRotation == 6 || cameraMirror) {
                return 3;
            }
            return quarterTurn;
        } else {
            return 0;
        }
        // Reached only by fall-through: direction 0 on a wide frame with rotation 6, direction 1
        // with width < height, or direction 2 on a wide frame with any rotation but 6.
        return 2;
    }

    /**
     * Only the first caller's context is used, and it is reduced to the application context before
     * construction.
     */
    public static SenseMeApiInstance getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SenseMeApiInstance.class) {
                if (sInstance == null) {
                    sInstance = new SenseMeApiInstance(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private void initHumanAction() {
        new Thread(new Runnable() {
            public void run() {
                synchronized (mHumanActionHandleLock) {
                    // Creation holds the lock, so finalize cannot destroy the handle while it is
                    // being built. A nonzero result is logged and leaves detection disabled.
                    int createInstanceFromAssetFile = mSTHumanActionNative.createInstance(FileUtils.getTrackModelPath(mContext), 131184);
                    if (createInstanceFromAssetFile == 0) {
                        mIsCreateHumanActionHandleSucceeded = true;
                    } else {
                        Logs.i(TAG, "initHumanAction fail:" + createInstanceFromAssetFile);
                    }
                }
            }
        }).start();
    }

    /**
     * Destroys the native handle under the same lock that detection uses.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        synchronized (this.mHumanActionHandleLock) {
            this.mSTHumanActionNative.destroyInstance();
        }
    }

    public Context getContext() {
        return this.mContext;
    }

    public List<String> getStickerModels() {
        return this.mStickerModels;
    }

    public STHumanAction humanActionDetect(byte[] imageData, int cameraRotation, boolean cameraMirror, int width, int height) {
        STHumanAction action = null;
        if (isHuamanActionHandleSuccessed()) {
            synchronized (this.mHumanActionHandleLock) {
                // The camera rotation is passed both directly and through getCurrentOrientation.
                // Holding the lock keeps the call from overlapping creation or destruction.
                action = this.mSTHumanActionNative.humanActionDetect(imageData, cameraRotation, 0x7L, getCurrentOrientation(cameraRotation, cameraMirror, width, height), width, height);
            }
            return action;
        }
        return null;
    }

    public boolean isHuamanActionHandleSuccessed() {
        return this.mCheckedLicensed && this.mIsCreateHumanActionHandleSucceeded;
    }

    public void onPause() {
        this.mAccelerometer.stop();
    }

    public void onResume() {
        this.mAccelerometer.start();
    }

    /**
     * Has the same effect as onResume; pair either one with onPause.
     */
    public void onStart() {
        if (this.mAccelerometer != null) {
            this.mAccelerometer.start();
        }
    }
}
