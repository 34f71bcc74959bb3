/*
 * Sets the activity's requested orientation and, after start, follows the device sensor while the
 * screen is held in either landscape. The sensor only swaps between the two landscape sides and
 * never turns the screen to portrait, and it does nothing while the lock flag is set. Every change
 * goes through setOrientation, which skips a request equal to the current one.
 */
package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a live room between portrait and landscape. Once started, a landscape screen follows the
 * sensor between its two landscape sides unless the lock is enabled.
 */
public class OrientationLockHelper {

    private final Activity activity;
    private boolean lockEnabled;
    private OrientationEventListener listener;

    public OrientationLockHelper(Activity activity) {
        this.activity = activity;
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    public void start() {
        if (listener != null) {
            return;
        }
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                int requested = activity.getRequestedOrientation();
                if (lockEnabled || degrees == ORIENTATION_UNKNOWN
                        || (requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && requested != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                    return;
                }
                // Only readings strictly inside 60–120 or 240–300 act: 90 gives reverse landscape,
                // 270 gives landscape, and readings near 0 or 180 change nothing.
                if (degrees > 60 && degrees < 120) {
                    lockToReverseLandscape();
                } else if (degrees > 240 && degrees < 300) {
                    lockToLandscape();
                }
            }
        };
        // On a device that can't report orientation, the listener is created but never enabled,
        // and start will not try again because the listener is no longer null.
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public void lockToLandscape() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void lockToReverseLandscape() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public void toPortrait() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setOrientation(int orientation) {
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
