package com.cydezo.biz.floatwindow;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Marks the guide being left with the permission granted.
 */
final class FloatWindowSuccessTrack implements DogCat.TrackEvent {
    static final FloatWindowSuccessTrack INSTANCE = new FloatWindowSuccessTrack();

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        return FloatWindowLeaveCallback.markLeaveGranted(model);
    }
}
