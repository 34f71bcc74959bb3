/*
 * A singleton analytics event whose buildParams passes the model to
 * PermissionPopWindow.fillTrackParams, ignores that call's return value, and returns the same
 * model.
 */
package com.cydezo.biz.floatwindow;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class WindowViewTrackEvent implements DogCat.TrackEvent {

    public final static WindowViewTrackEvent INSTANCE = new WindowViewTrackEvent();

    private WindowViewTrackEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        PermissionPopWindow.fillTrackParams(model);
        return model;
    }
}
