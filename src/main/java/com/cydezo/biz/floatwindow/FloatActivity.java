/*
 * Requests the draw-over-other-apps permission through a short-lived activity and reports the
 * result to callers. startWithCallback answers at once when permission is already held; otherwise
 * it stores the caller in a static pending list, installs a static dispatcher and launches this
 * activity. onCreate opens either the standard system settings page or a ROM-specific page.
 * onActivityResult re-checks permission and notifies the dispatcher, which fans the outcome out to
 * the pending list and empties it; the activity then finishes.
 */
package com.cydezo.biz.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.cydezo.biz.floatwindow.rom.RomChecker;
import com.cydezo.biz.floatwindow.rom.RomLauncherA;
import com.cydezo.biz.floatwindow.rom.RomLauncherB;
import com.cydezo.biz.floatwindow.rom.RomLauncherC;
import com.cydezo.biz.floatwindow.rom.RomLauncherD;
import com.cydezo.biz.floatwindow.rom.RomLauncherE;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {
    /**
     * Passed to every settings page launch and matched in onActivityResult; a result with any
     * other code notifies no one but still finishes the activity.
     */
    public static final int REQUEST_CODE = 736535906;
    /**
     * Static dispatcher, replaced on each startWithCallback, that forwards the outcome to every
     * pending caller.
     */
    private static PropTrackEvent callback;
    private static List<PropTrackEvent> callbacks = new ArrayList<>();
    private Activity activity;

    /**
     * Opens the system overlay settings screen for this package; any exception from starting it is
     * swallowed.
     */
    @RequiresApi(api = 23)
    private void requestOverlayPermission() {
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == REQUEST_CODE) {
            // Permission is re-checked here rather than inferred from the result code.
            if (FloatPermissionHelper.checkPermission((Context) this)) {
                PropTrackEvent listener = callback;
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                PropTrackEvent listener = callback;
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        // From API 23 only one ROM gets a vendor page and all others use the standard intent;
        // below 23 the ROM checks run in order, the first match wins, and if none matches no page
        // is opened.
        if (Build.VERSION.SDK_INT >= 23) {
            if (RomChecker.isRomC()) {
                RomLauncherB.openPermissionPage(this.activity, REQUEST_CODE);
            } else {
                requestOverlayPermission();
            }
        } else if (RomChecker.isRomD()) {
            RomLauncherC.openPermissionPage(this.activity, REQUEST_CODE);
        } else if (RomChecker.isRomC()) {
            RomLauncherB.openPermissionPage(this.activity, REQUEST_CODE);
        } else if (RomChecker.isRomB()) {
            RomLauncherA.openPermissionPage(this.activity, REQUEST_CODE);
        } else if (RomChecker.isRomA()) {
            RomLauncherE.openPermissionPage(this.activity, REQUEST_CODE);
        } else if (RomChecker.isRomE()) {
            RomLauncherD.openPermissionPage(this.activity, REQUEST_CODE);
        }
    }

    public static synchronized void startWithCallback(Context context, PropTrackEvent propTrackEvent) {
        synchronized (FloatActivity.class) {
            if (FloatPermissionHelper.hasPermission(context)) {
                propTrackEvent.onSuccess();
                return;
            }
            // Clearing before the add below leaves only the newest caller pending, so an earlier
            // caller that was still waiting is dropped.
            if (callbacks != null) {
                callbacks.clear();
            }
            callback = new PropTrackEvent() {
                @Override
                public void onFailure() {
                    for (PropTrackEvent pending : FloatActivity.callbacks) {
                        pending.onFailure();
                    }
                    FloatActivity.callbacks.clear();
                }

                @Override
                public void onSuccess() {
                    for (PropTrackEvent pending : FloatActivity.callbacks) {
                        pending.onSuccess();
                    }
                    FloatActivity.callbacks.clear();
                }
            };
            Intent intent = new Intent(context, FloatActivity.class);
            // NEW_TASK is needed because the context passed in may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Added after startActivity, which returns before the activity is created, so the
            // caller is already in the list when a result arrives.
            callbacks.add(propTrackEvent);
        }
    }
}
