/*
 * A stateless event shared through INSTANCE; buildParams sets the event type on the model it is
 * passed and returns that same model.
 */
package com.cydezo.biz.floatwindow;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Marks the float window permission guide being opened.
 */
final class FloatWindowEnterTrack implements DogCat.TrackEvent {
    static final FloatWindowEnterTrack INSTANCE = new FloatWindowEnterTrack();

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        model.eventType = "windowenter";
        return model;
    }
}
