/*
 * Stores the outcome of the floating-window permission guide and reports it to analytics. A grant
 * turns on the float-window, live-bar and permission flags. A cancel clears the permission flags,
 * so showPermissionDialog can show again. Both methods return true.
 */
package com.cydezo.biz.floatwindow;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

final class FloatWindowLeaveCallback implements FloatGuideCallback {
    /**
     * Sets the event type to windowleave and returns the same model; markLeaveGranted does exactly
     * the same.
     */
    static LogEventModel markLeaveCancelled(LogEventModel model) {
        model.eventType = "windowleave";
        return model;
    }

    @Override
    public boolean onGranted() {
        DogCat.getInstance().trackById(3156);

        FloatWindowHelper.setNeedShowFloatWindow(false);
        FloatWindowHelper.setLiveBar(true);
        FloatWindowHelper.setFloatWindow(true);
        FloatWindowHelper.setFloatWindowPermission(true);
        DogCat.getInstance().trackById(3154, FloatWindowSuccessTrack.INSTANCE);
        return true;
    }

    @Override
    public boolean onCancel() {
        DogCat.getInstance().trackById(3155);

        FloatWindowHelper.setOpenPermissionDialog(false);
        FloatWindowHelper.setFloatWindowPermission(false);
        DogCat.getInstance().trackById(3154, FloatWindowCancelTrack.INSTANCE);
        return true;
    }

    static LogEventModel markLeaveGranted(LogEventModel model) {
        model.eventType = "windowleave";
        return model;
    }
}
