/*
 * A stateless event, shared through INSTANCE, whose buildParams leaves the marking of the model to
 * FloatWindowLeaveCallback.markLeaveCancelled and returns what that gives back.
 */
package com.cydezo.biz.floatwindow;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Marks the guide being left without the permission.
 */
final class FloatWindowCancelTrack implements DogCat.TrackEvent {
    static final FloatWindowCancelTrack INSTANCE = new FloatWindowCancelTrack();

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        return FloatWindowLeaveCallback.markLeaveCancelled(model);
    }
}
